/*
 * Turns pinch gestures into zoom: each scale event multiplies the current zoom ratio by the
 * gesture's factor and applies it. It then picks the normal zoom UI at 1.2 or above and wide
 * below.
 */
package app.camera;

import android.content.Context;
import android.view.ScaleGestureDetector;

import androidx.camera.core.Camera;
import androidx.camera.core.CameraControl;
import androidx.camera.core.ImageCapture;
import androidx.camera.core.ZoomState;

import com.bradator.secure.ioscamera.ui.activities.MainActivity;

public final class ZoomScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
    public final Camera helper;
    public final CameraControl zoomControl;
    public final Context context;

    @Override
    public final boolean onScale(ScaleGestureDetector detector) {
        ZoomState zoomState = helper.getCameraInfo().getZoomState().getValue();
        // E.g. ratio 1.0 and factor 1.3 give 1.3 and normal zoom, while 1.0 and 1.1 give 1.1 and
        // wide. With no zoom state yet, 0.0 is sent and wide is chosen.
        Float scale = zoomState != null ? Float.valueOf(zoomState.getZoomRatio() * detector.getScaleFactor()) : null;
        zoomControl.setZoomRatio(scale != null ? scale.floatValue() : 0.0F);
        if ((scale != null ? scale.floatValue() : 0.0F) >= 1.2F) {
            ImageCapture camera = CaptureControl.camera;
            CaptureControl.actions.selectNormalZoom(context);
        } else if ((scale != null ? scale.floatValue() : 0.0F) < 1.2F) {
            ImageCapture camera = CaptureControl.camera;
            CaptureControl.actions.selectWideZoom(context);
        }

        // Returning true marks the event handled, so the detector measures the next factor from
        // this event.
        return true;
    }

    public ZoomScaleListener(Camera helper, CameraControl zoomControl, MainActivity activity) {
        this.helper = helper;
        this.zoomControl = zoomControl;
        this.context = activity;
    }
}
