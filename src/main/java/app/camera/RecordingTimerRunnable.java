/*
 * Drives the on-screen timer for a recording. Each run shows the time since AppState.startTime in
 * actionLabel and reposts itself one second later on CaptureControl.handler. A limit comes from
 * DashboardActivity preferences: slowmo_time in recording mode and timelapse_time in timelapse
 * mode, 6000 ms by default, with 0 meaning no limit. When the limit is reached, it stops
 * CaptureControl.activeRecording, clears the handler, shows Processing... and the saving dialog,
 * and stops ticking.
 */
package app.camera;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Handler;
import android.util.Log;

import com.bradator.secure.ioscamera.ui.activities.DashboardActivity;

import androidx.camera.video.Recording;
import state.AppState;

import java.util.concurrent.TimeUnit;

import viewbinding.CameraScreenBinding;

public final class RecordingTimerRunnable implements Runnable {
    public final CameraScreenBinding binding;
    public final boolean recording;
    public final Recording recorder;
    public final boolean timelapse;

    @SuppressLint({"DefaultLocale"})
    @Override
    public final void run() {
        long startTime = AppState.startTime;
        long timeInMilliseconds = System.currentTimeMillis() - startTime;
        Log.d("logkey", String.valueOf(timeInMilliseconds));
        TimeUnit unit = TimeUnit.MILLISECONDS;
        // E.g. 3,725,000 ms gives 1 hour, 62 - 60 = 2 minutes and 3725 - 3720 = 5 seconds, shown
        // as 01:02:05.
        String hms = String.format("%02d:%02d:%02d", unit.toHours(timeInMilliseconds), unit.toMinutes(timeInMilliseconds) - TimeUnit.HOURS.toMinutes(unit.toHours(timeInMilliseconds)), unit.toSeconds(timeInMilliseconds) - TimeUnit.MINUTES.toSeconds(unit.toMinutes(timeInMilliseconds)));
        binding.actionLabel.setText(hms);
        Dialog dialog;
        // recording is checked first, so timelapse only matters when recording is false; with both
        // false the timer just ticks.
        if (recording) {
            SharedPreferences preferences = DashboardActivity.preferences;
            // The limit is checked once per tick, so with 6000 the stop comes on the first tick at
            // or past 6000 ms elapsed.
            if (DashboardActivity.Companion.getPreferences().getInt("slowmo_time", 6000) != 0
                    && timeInMilliseconds >= DashboardActivity.Companion.getPreferences().getInt("slowmo_time", 6000)) {
                Handler handler = CaptureControl.handler;
                if (handler != null) {
                    // A null token removes every pending post on the handler, including this
                    // runnable's next tick.
                    handler.removeCallbacksAndMessages(null);
                }

                Recording activeRecorder = CaptureControl.activeRecording;
                if (activeRecorder != null) {
                    activeRecorder.stop();
                }

                binding.actionLabel.setText("Processing...");
                // Clearing activeRecording makes the shared state show that no recording is
                // running.
                CaptureControl.activeRecording = null;
                Log.e("logkey", "stopRecInner");
                dialog = CaptureControl.savingDialog;
                if (dialog != null) {
                    // The saving dialog stays up until other code dismisses it, such as
                    // SaveFailedRunnable on failure.
                    dialog.show();
                }
                // Returning skips the repost below, which ends the ticks.
                return;
            }
        } else if (timelapse) {
            SharedPreferences preferences = DashboardActivity.preferences;
            if (DashboardActivity.Companion.getPreferences().getInt("timelapse_time", 6000) != 0
                    && timeInMilliseconds >= DashboardActivity.Companion.getPreferences().getInt("timelapse_time", 6000)) {
                Recording activeRecorder = CaptureControl.activeRecording;
                if (activeRecorder != null) {
                    activeRecorder.stop();
                }

                binding.actionLabel.setText("Processing...");
                Handler handler = CaptureControl.handler;
                if (handler != null) {
                    handler.removeCallbacksAndMessages(null);
                }

                CaptureControl.activeRecording = null;
                Log.e("logkey", "stopRec");
                dialog = CaptureControl.savingDialog;
                if (dialog != null) {
                    dialog.show();
                }
                return;
            }
        }

        // Reschedules itself 1000 ms later. Ticking stops at the limit or when handler is null.
        Handler handler = CaptureControl.handler;
        if (handler != null) {
            handler.postDelayed(this, 1000L);
        }
    }

    public RecordingTimerRunnable(CameraScreenBinding binding, boolean recording, Recording recorder, boolean timelapse) {
        this.binding = binding;
        this.recording = recording;
        this.recorder = recorder;
        this.timelapse = timelapse;
    }
}
