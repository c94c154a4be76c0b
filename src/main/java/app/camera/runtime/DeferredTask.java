/*
 * Must run on the main thread, since it touches views and starts a Glide load.
 * DelayedShutterTask's kind 15 path calls run() directly.
 */
package app.camera.runtime;

import android.app.Activity;
import android.app.Dialog;

import com.bumptech.glide.Glide;

import java.io.File;

import app.camera.CaptureControl;
import state.AppState;
import viewbinding.CameraScreenBinding;

/**
 * Finishes a converted recording on the main thread: closes the saving dialog, resets the
 * timer label, adds the file to the media list and shows it as the thumbnail.
 */
public final class DeferredTask implements Runnable {
    public final CameraScreenBinding binding;
    public final File file;
    public final Activity activity;
    public final int kind;

    public DeferredTask(CameraScreenBinding binding, File file, Activity activity, int kind) {
        this.binding = binding;
        this.file = file;
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // Null until toggleRecording has built a dialog, in which case the dismiss is skipped.
        Dialog dialog = CaptureControl.savingDialog;
        if (dialog != null) {
            dialog.dismiss();
        }
        binding.actionLabel.setText("00:00:00");
        AppState.mediaFiles.add(file);
        // Glide loads the file off the main thread and ties the request to the activity's
        // lifecycle, dropping it if the activity is destroyed first.
        Glide.with(activity).load(file).into(binding.previewImage);
    }
}
