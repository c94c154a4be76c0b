package app.camera;

import android.content.Context;
import android.view.ScaleGestureDetector;

import cameraapi.CameraHandle;
import cameraapi.ZoomControl;
import cameraapi.ZoomLevel;

import com.bradator.secure.ioscamera.ui.activities.MainActivity;

public final class ZoomScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
    public final CameraHandle helper;
    public final ZoomControl zoomControl;
    public final Context context;

    @Override
    public final boolean onScale(ScaleGestureDetector detector) {
        ZoomLevel zoomState = (ZoomLevel) helper.getInfo().getZoomState().getValue();
        // New ratio is the current ratio times the gesture scale factor; for example, 1.0 × 1.3 =
        // 1.3. With no zoom state, 0.0 is passed on.
        Float scale = zoomState != null ? Float.valueOf(zoomState.getRatio() * detector.getScaleFactor()) : null;
        zoomControl.setZoom(scale != null ? scale.floatValue() : 0.0F);
        // 1.2 is the same ratio the normal-zoom button sets. At 1.2 or above normal zoom is
        // selected, and below it wide zoom is selected, so exactly one branch always runs.
        if ((scale != null ? scale.floatValue() : 0.0F) >= 1.2F) {
            androidx.camera.core.h_2 camera = CaptureControl.camera;
            CaptureControl.actions.selectNormalZoom(context);
        } else if ((scale != null ? scale.floatValue() : 0.0F) < 1.2F) {
            androidx.camera.core.h_2 camera = CaptureControl.camera;
            CaptureControl.actions.selectWideZoom(context);
        }

        // Returning true marks the event handled, so the next scale factor is measured from this
        // event rather than accumulated.
        return true;
    }

    public ZoomScaleListener(CameraHandle helper, ZoomControl zoomControl, MainActivity activity) {
        this.helper = helper;
        this.zoomControl = zoomControl;
        this.context = activity;
    }
}
