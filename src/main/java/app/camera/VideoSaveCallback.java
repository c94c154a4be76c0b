/*
 * Listens to a video processing job. Success posts a DeferredTask of mode 4 with the screen
 * binding, outputFile and activity, and failure posts SaveFailedRunnable mode 0. Progress is only
 * logged.
 */
package app.camera;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import app.camera.runtime.DeferredTask;

import java.io.File;

import processing.ProcessingListener;
import viewbinding.CameraScreenBinding;

public final class VideoSaveCallback implements ProcessingListener {
    public final File file;
    public final CameraScreenBinding recorder;
    public final File outputFile;
    public final Activity activity;

    public VideoSaveCallback(File file, CameraScreenBinding recorder, File outputFile, Activity activity) {
        this.file = file;
        this.recorder = recorder;
        this.outputFile = outputFile;
        this.activity = activity;
    }

    @Override
    public final void onSaved() {
        // Both outcomes post to the main looper so UI work runs there whichever thread calls the
        // listener.
        new Handler(Looper.getMainLooper()).post(new DeferredTask(recorder, outputFile, activity, 4));
        // The intermediate file is deleted once outputFile is saved; only outputFile is handed
        // on.
        file.delete();
    }

    @Override
    public final void onFailed() {
        // On failure the intermediate file is kept.
        new Handler(Looper.getMainLooper()).post(new SaveFailedRunnable(activity, 0));
    }

    @Override
    public final void onProgress(float progress) {
        Log.e("logkey", "Progress: " + progress);
    }
}
