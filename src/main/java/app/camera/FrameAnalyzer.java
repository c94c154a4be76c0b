/*
 * Turns each camera analysis frame into an upright Bitmap for a listener. analyze copies the Y
 * plane, then the third plane's bytes, into one NV21 array. It compresses that to a full-quality
 * JPEG, decodes it back into a Bitmap, and rotates it using a stored front/back camera flag. It
 * then passes the bitmap on and closes the frame. The fields hold the latest frame's intermediate
 * values, and each call overwrites them.
 */
package app.camera;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.YuvImage;

import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageProxy;

import com.bradator.secure.ioscamera.ui.activities.DashboardActivity;
import com.bradator.secure.ioscamera.ui.activities.MainActivity;

import java.io.ByteArrayOutputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.LinkedList;

import listeners.BitmapListener;
import jp.co.cyberagent.android.gpuimage.GPUImage;

public final class FrameAnalyzer implements ImageAnalysis.Analyzer {

    public final BitmapListener listener;

    public ByteBuffer yBuffer;

    public ByteBuffer vBuffer;

    public Integer yLength;

    public Integer uvLength;

    public byte[] nv21;

    public YuvImage yuvImage;

    public ByteArrayOutputStream jpegStream;

    public Bitmap bitmap;

    public Matrix rotationMatrix;

    public FrameAnalyzer(MainActivity context, BitmapUiCallback callback) {
        super();
        this.listener = callback;
        new GPUImage(context);
    }

    @Override
    public final void analyze(ImageProxy image) {
        yBuffer = image.getPlanes()[0].getBuffer();
        vBuffer = image.getPlanes()[2].getBuffer();
        yLength = yBuffer != null ? yBuffer.remaining() : null;
        uvLength = vBuffer != null ? vBuffer.remaining() : null;
        // Y bytes fill the start of the array and the third plane's bytes follow from offset
        // yLength. For example, 1000 luma bytes plus 499 chroma bytes give 1499 bytes.
        nv21 = new byte[yLength + uvLength];
        if (yBuffer != null) yBuffer.get(nv21, 0, yLength);
        if (vBuffer != null) vBuffer.get(nv21, yLength, uvLength);
        yuvImage = new YuvImage(nv21, ImageFormat.NV21, image.getWidth(), image.getHeight(), null);
        jpegStream = new ByteArrayOutputStream();
        if (yuvImage != null) {
            yuvImage.compressToJpeg(new Rect(0, 0, yuvImage.getWidth(), yuvImage.getHeight()),
                    100, jpegStream);
        }

        byte[] data = jpegStream != null ? jpegStream.toByteArray() : null;
        bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
        rotationMatrix = new Matrix();
        SharedPreferences prefs = DashboardActivity.prefs;
        // The flag defaults to false, so a missing value counts as the back camera.
        boolean isFront = DashboardActivity.DashboardPrefsHolder.getPrefs().getBoolean("isFront", false);
        if (isFront) {
            if (rotationMatrix != null) rotationMatrix.postRotate(270f);
        } else {
            if (rotationMatrix != null) rotationMatrix.postRotate(90f);
        }
        // Applying the matrix here produces the rotated copy. For example, a 640x480 frame turned
        // 90 or 270 degrees comes out 480x640.
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                bitmap.getHeight(), rotationMatrix, true);

        listener.onBitmap(bitmap);
        // Closing the frame after the listener returns releases it so the analyzer can receive the
        // next frame.
        image.close();
    }
}
