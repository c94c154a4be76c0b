/*
 * Runs one of two follow-ups on the loading screen, chosen by mode: mode 0 reveals the start
 * button, and any other mode opens the dashboard and closes the loading screen.
 */
package app.camera.handlers;

import android.content.Intent;
import android.view.View;

import com.bradator.secure.ioscamera.ui.activities.DashboardActivity;
import com.bradator.secure.ioscamera.ui.activities.LoadingActivity;

import viewbinding.LottieLayoutBinding;

public final class LoadingRunnable2 implements Runnable {
    public final int mode;
    public final LoadingActivity activity;

    public LoadingRunnable2(LoadingActivity loadingActivity, int mode) {
        this.mode = mode;
        this.activity = loadingActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.mode) {
            case 0:
                // Swap the loading view for the start button
                LoadingActivity loadingActivity = this.activity;
                // When skipStart is set, the button is never shown and startReady is left
                // unchanged.
                if (!loadingActivity.skipStart) {
                    LottieLayoutBinding lottieLayoutBinding = loadingActivity.binding;
                    lottieLayoutBinding.loadingView.setVisibility(View.GONE);
                    LottieLayoutBinding lottieLayoutBinding2 = loadingActivity.binding;
                    lottieLayoutBinding2.startButton.setVisibility(View.VISIBLE);
                    // startReady becomes true only after the button is visible.
                    loadingActivity.startReady = true;
                }
                return;
            default:
                LoadingActivity loadingActivity2 = this.activity;
                // The dashboard is started with initCode 1, and finish() keeps Back from returning
                // here.
                loadingActivity2.startActivity(new Intent(loadingActivity2, DashboardActivity.class).putExtra("initCode", 1));
                loadingActivity2.finish();
                return;
        }
    }
}
