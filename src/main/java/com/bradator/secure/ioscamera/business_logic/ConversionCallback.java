/*
 * Receives the outcome of one CommandRunner conversion started by VideoEditorService. On success
 * the output file is added to AppState.savedVideos and the input file is deleted. In both outcomes
 * the service leaves the foreground and removes its notification, and a failure also posts a
 * ServiceRunnableLambda to the main thread.
 */
package com.bradator.secure.ioscamera.business_logic;

import videoedit.CommandCallback;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import state.AppState;

import java.io.File;

import lambdas.ServiceRunnableLambda;

public final class ConversionCallback implements CommandCallback {
    public final File outputFile;
    public final File inputFile;
    public final VideoEditorService service;

    @Override
    public final void onSuccess() {
        int stateFlag = AppState.stateFlag;
        AppState.savedVideos.add(this.outputFile);
        this.inputFile.delete();
        this.service.stopForeground(true);
    }

    public ConversionCallback(File file, File file2, VideoEditorService videoEditorService) {
        this.outputFile = file;
        this.inputFile = file2;
        this.service = videoEditorService;
    }

    @Override
    public final void onFailure() {
        this.service.stopForeground(true);
        new Handler(Looper.getMainLooper()).post(new ServiceRunnableLambda(this.service, 11));
    }

    @Override
    public final void onProgress(float f) {
        Log.e("logkey", "Progress: " + f);
    }
}
