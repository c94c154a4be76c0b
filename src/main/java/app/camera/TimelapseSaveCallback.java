package app.camera;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import app.camera.runtime.DelayedShutterTask;

import java.io.File;

import processing.ProcessingListener;

/**
 * Mirrors VideoSaveCallback: success goes to DelayedShutterTask mode 15, and failure goes to
 * SaveFailedRunnable mode 1. The intermediate file is deleted only after a successful save.
 */
public final class TimelapseSaveCallback implements ProcessingListener {
    public final File file;
    public final File outputFile;
    public final Activity activity;

    public TimelapseSaveCallback(File file, File outputFile, Activity activity) {
        this.file = file;
        this.outputFile = outputFile;
        this.activity = activity;
    }

    @Override
    public final void onSaved() {
        new Handler(Looper.getMainLooper()).post(new DelayedShutterTask(15, outputFile, activity));
        file.delete();
    }

    @Override
    public final void onFailed() {
        new Handler(Looper.getMainLooper()).post(new SaveFailedRunnable(activity, 1));
    }

    @Override
    public final void onProgress(float progress) {
        // Progress is not shown for this save
    }
}
