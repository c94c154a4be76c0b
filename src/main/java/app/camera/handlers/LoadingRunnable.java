/*
 * Timer task for the loading screen. It acts only if no ad listener has set adDone, and it then
 * sets timerDone so that those listeners stop short. Kind 0 finishes loading. Any other kind
 * instead hides the animation view and shows the root view.
 */
package app.camera.handlers;

import android.view.View;

import com.bradator.secure.ioscamera.ui.activities.LoadingActivity;

import viewbinding.LottieLayoutBinding;

public final class LoadingRunnable implements Runnable {
    public final int kind;
    public final LoadingActivity activity;
    public LoadingRunnable(LoadingActivity activity, int k){
        this.kind = k;
        this.activity = activity;
    }
    @Override
    public final void run() {
        switch (this.kind){
            case 0: {
                if (!activity.adDone) {
                    activity.finishLoading();
                    activity.timerDone = true;
                }
                break;
            }
            default: {
                if (!activity.adDone) {
                    LottieLayoutBinding binding = activity.binding;
                    binding.animationView.setVisibility(View.GONE);
                    LottieLayoutBinding binding1 = activity.binding;
                    binding1.rootView.setVisibility(View.VISIBLE);
                    activity.timerDone = true;
                }
                break;
            }
        }
    }
}
