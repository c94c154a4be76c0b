/*
 * Handles the result of saving a still photo. On success it flashes topDivider for 80 ms, appends
 * the saved file to AppState.photoFiles and loads that file into previewImage with Glide. On
 * failure it only logs.
 */
package app.camera;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import androidx.camera.core.ImageCapture;
import androidx.camera.core.ImageCaptureException;

import com.bumptech.glide.Glide;

import com.bradator.secure.ioscamera.ui.activities.MainActivity;

import java.io.File;
import java.util.ArrayList;

import state.AppState;
import viewbinding.CameraScreenBinding;

public final class PhotoCaptureCallback implements ImageCapture.OnImageSavedCallback {
    public final String fileName;
    public final Context context;

    @Override
    public final void onError(ImageCaptureException exception) {
        Log.e("TAG", "Photo capture failed: " + exception.getMessage(), exception);
    }

    @Override
    public final void onImageSaved(ImageCapture.OutputFileResults output) {
        CameraScreenBinding binding = MainActivity.binding;
        MainActivity.Companion.getBinding().topDivider.setVisibility(View.VISIBLE);
        // new Handler() binds to the calling thread's Looper, so this callback needs a thread that
        // has one.
        new Handler().postDelayed(new HideViewRunnable(), 80L);
        // The path is rebuilt from outputDir and fileName rather than read from output, so the
        // capture must have been written under exactly that name.
        File file = new File(CaptureControl.outputDir, fileName + ".jpg");
        ArrayList<File> imageList = AppState.photoFiles;
        imageList.add(file);
        Context context = this.context;
        Glide.with(context).load(imageList.get(imageList.size() - 1)).into(MainActivity.Companion.getBinding().previewImage);
        Log.d("TAG", "Photo capture succeeded: " + output.getSavedUri());
    }

    public PhotoCaptureCallback(String fileName, MainActivity activity) {
        this.fileName = fileName;
        this.context = activity;
    }
}
