/*
 * Routes every touch on a view to a caller-supplied scale detector and to a gesture detector built
 * here. A single tap moves the focus chip to the touch point and asks CameraControl to focus and
 * meter there. The chip is hidden again after a delay. A fling is classed by its dominant axis:
 * horizontal flings go to onSwipe and vertical flings to onPanelVisibility on the listener. The
 * on-screen preview and chip panel are reached through MainActivity.ActivityBindings, so the
 * binding must exist before the first tap.
 */
package app.camera;

import android.graphics.PointF;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import androidx.annotation.NonNull;

import com.bradator.secure.ioscamera.ui.activities.MainActivity;

import app.listeners.SwipeListener;
import app.camera.runtime.HideFocusChipRunnable;
import androidx.camera.core.CameraControl;
import androidx.camera.core.FocusMeteringAction;
import androidx.camera.core.MeteringPoint;
import androidx.camera.core.SurfaceOrientedMeteringPointFactory;

public final class GestureTouchListener implements View.OnTouchListener {


    public GestureDetector gestureDetector;
    public final ScaleGestureDetector scaleDetector;


    /**
     * The scale detector is kept as given, while the gesture detector is built from the activity
     * context with a GestureListener wrapping the listener and camera control.
     */
    public GestureTouchListener(final CameraControl cameraControl, MainActivity context, PanelToggleListener listener, ScaleGestureDetector scaleDetector) {
        this.scaleDetector = scaleDetector;
        gestureDetector = new GestureDetector(context, new GestureListener(listener, cameraControl));
    }

    public final static class GestureListener extends GestureDetector.SimpleOnGestureListener {
        public final CameraControl controller;

        public final SwipeListener listener;

        public GestureListener(final PanelToggleListener listener, final CameraControl controller) {
            this.listener = listener;
            this.controller = controller;
        }

        /**
         * Returning true claims the down event, so GestureDetector keeps receiving the rest of the
         * gesture; without it, taps and flings would never be reported.
         */
        @Override
        public boolean onDown(@NonNull final MotionEvent e) {
            return true;
        }


        @Override
        public boolean onSingleTapUp(@NonNull final MotionEvent event) {

            View preview = MainActivity.ActivityBindings.getBinding().previewView;

            // The factory is sized to the preview's pixel dimensions, so the tap's view
            // coordinates map onto the preview surface when the point is created.
            SurfaceOrientedMeteringPointFactory factory = new SurfaceOrientedMeteringPointFactory(preview.getWidth(), preview.getHeight());
            MeteringPoint meteringPoint = factory.createPoint(event.getX(), event.getY());


            MainActivity.ActivityBindings.getBinding().chipPanel.setVisibility(View.VISIBLE);
            // The chip's top-left corner is placed 80 px left of and above the tap; a tap at (300,
            // 500) puts the chip at (220, 420).
            MainActivity.ActivityBindings.getBinding().chipPanel.setX(event.getX() - 80);
            MainActivity.ActivityBindings.getBinding().chipPanel.setY(event.getY() - 80);

            // Focus and meter on the tapped point
            this.controller.startFocusAndMetering(new FocusMeteringAction.Builder(meteringPoint).disableAutoCancel().build());
            // Hides the focus chip 1500 ms later on the current thread's looper.
            new Handler().postDelayed(new HideFocusChipRunnable(), 1500L);


            // The superclass returns false, so the tap is handled here but not reported as
            // consumed.
            return super.onSingleTapUp(event);
        }

        @Override
        public boolean onFling(@NonNull final MotionEvent e1, @NonNull final MotionEvent e2, final float velocityX, final float velocityY) {
            // Stays false unless a fling passes both thresholds on its dominant axis; any
            // exception is printed and the fling reported as unhandled.
            boolean result = false;
            try {
                final float diffY = e2.getY() - e1.getY();
                final float diffX = e2.getX() - e1.getX();
                // Example: diffX = -150, diffY = 40 and velocityX = -800 make the fling
                // horizontal, and it passes both thresholds, so onSwipe(true) is called for a
                // leftward fling. A downward vertical fling calls onPanelVisibility(false).
                if (Math.abs(diffX) > Math.abs(diffY)) {
                    if (Math.abs(diffX) > SWIPE_DISTANCE_THRESHOLD && Math.abs(velocityX) > SWIPE_VELOCITY_THRESHOLD) {
                        if (diffX > 0) listener.onSwipe(false);
                        else listener.onSwipe(true);
                        result = true;
                    }
                } else if (Math.abs(diffY) > SWIPE_DISTANCE_THRESHOLD && Math.abs(velocityY) > SWIPE_VELOCITY_THRESHOLD) {
                    if (diffY > 0) listener.onPanelVisibility(false);
                    else listener.onPanelVisibility(true);
                    result = true;
                }


            } catch (final Exception exception) {
                exception.printStackTrace();
            }
            return result;
        }

        /**
         * Distance is in pixels and velocity in pixels per second; both checks are strictly
         * greater than 100.
         */
        private static final int SWIPE_DISTANCE_THRESHOLD = 100;
        private static final int SWIPE_VELOCITY_THRESHOLD = 100;
    }


    // Every touch event goes to both detectors
    @Override
    public boolean onTouch(View v, final MotionEvent event) {
        // The scale detector's result is ignored; only the gesture detector's return value decides
        // whether the touch is consumed.
        scaleDetector.onTouchEvent(event);
        return gestureDetector.onTouchEvent(event);
    }

}
