/*
 * Analyzes each camera frame in several steps. When AppState.useYuvPath is set, it copies the Y
 * and V plane bytes into an NV21 YuvImage, compresses that to JPEG, decodes it and rotates it by
 * 270° for the front camera or 90° otherwise. The result is stored in AppState.lastBitmap. Each
 * frame it then computes the mean brightness of the Y plane, passes the frame to an ML Kit text
 * recognizer whose callbacks receive the ImageProxy, and reports the mean through
 * listener.onZoomChanged. Public fields hold the latest frame's intermediate values and are
 * overwritten on each call.
 */
package app.camera;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.media.Image;
import android.os.SystemClock;

import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageProxy;

import com.google.android.gms.tasks.Task;
import com.google.mlkit.vision.common.InputImage;
import com.google.mlkit.vision.text.Text;
import com.google.mlkit.vision.text.TextRecognition;
import com.google.mlkit.vision.text.TextRecognizer;
import com.google.mlkit.vision.text.latin.TextRecognizerOptions;
import com.bradator.secure.ioscamera.ui.activities.DashboardActivity;

import java.io.ByteArrayOutputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.concurrent.Executor;

import state.AppState;
import app.listeners.FrameAnalysisListener;
import app.camera.runtime.TextRecognitionFailedListener;
import app.camera.runtime.TextRecognizedListener;

public final class TextImageAnalyzer implements ImageAnalysis.Analyzer {
    /**
     * A single Latin-script recognizer client is created per analyzer and reused for every frame.
     */
    public final TextRecognizer recognizer;

    public TextImageAnalyzer(final OcrResultListener listener) {
        this.listener = listener;
        recognizer = TextRecognition.getClient(TextRecognizerOptions.DEFAULT_OPTIONS);
    }

    public ByteBuffer yBuffer;
    public ByteBuffer vBuffer;
    public Integer yRemaining;
    public Integer vRemaining;
    public byte[] yuvData;
    public YuvImage yuvImage;
    public ByteArrayOutputStream jpegStream;
    public Bitmap bitmap;
    public Matrix rotationMatrix;
    public Double averageValue;

    @SuppressLint("UnsafeOptInUsageError")
    @Override
    public final void analyze(ImageProxy imageProxy) {

        byte[] jpegData;

        if (AppState.useYuvPath) {
            yBuffer = imageProxy.getPlanes()[0].getBuffer();

            vBuffer = imageProxy.getPlanes()[2].getBuffer();


            yRemaining = yBuffer != null ? Integer.valueOf(yBuffer.remaining()) : null;
            vRemaining = vBuffer != null ? Integer.valueOf(vBuffer.remaining()) : null;


            // Y bytes fill offsets 0 to yRemaining - 1 and V bytes follow straight after, starting
            // at offset yRemaining.
            yuvData = new byte[yRemaining + vRemaining];


            if (yBuffer != null) {
                // The bulk get advances the Y buffer's position to its limit, which is why the
                // brightness step must rewind it.
                yBuffer.get(yuvData, 0, yRemaining);
            }
            if (vBuffer != null) {
                vBuffer.get(yuvData, yRemaining, vRemaining);
            }


            yuvImage = new YuvImage(yuvData, ImageFormat.NV21, imageProxy.getWidth(), imageProxy.getHeight(), null);
            jpegStream = new ByteArrayOutputStream();

            if (yuvImage != null) {
                // Encodes the full frame at JPEG quality 100.
                yuvImage.compressToJpeg(new Rect(0, 0, yuvImage.getWidth(), yuvImage.getHeight()), 100, jpegStream);
            }


            jpegData = jpegStream != null ? jpegStream.toByteArray() : null;


            bitmap = BitmapFactory.decodeByteArray(jpegData, 0, jpegData.length);


            rotationMatrix = new Matrix();

            // The stored "isFront" preference picks the rotation, defaulting to the back-camera
            // 90°.
            boolean isFront = DashboardActivity.DashboardPrefsHolder.getPrefs().getBoolean("isFront", false);
            if (isFront) {

                if (rotationMatrix != null)
                    rotationMatrix.postRotate(270);
            } else {
                if (rotationMatrix != null)
                    rotationMatrix.postRotate(90);
            }


            // The filtered rotation swaps the dimensions, so a 640×480 frame becomes 480×640.
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), rotationMatrix, true);
            AppState.lastBitmap = bitmap;

        }


        // Average brightness of the Y plane
        yBuffer = imageProxy.getPlanes()[0].getBuffer();
        byte[] yData = null;
        if (yBuffer != null) {
            ((Buffer) yBuffer).rewind();
            yData = new byte[yBuffer.remaining()];
            yBuffer.get(yData);
        }
        ArrayList<Integer> yList = null;
        if (yData != null) {
            yList = new ArrayList<>(yData.length);
            for (byte b : yData) {
                // Masking turns signed bytes into 0..255 luminance, so byte -1 counts as 255.
                yList.add(b & 0xFF);
            }
        }
        Double average = null;
        if (yList != null) {
            int count = 0;
            double sum = 0.0;
            for (Object obj : yList) {
                sum += ((Number) obj).intValue();
                count++;
                if (count < 0) throw new ArithmeticException("Count overflow has happened.");
            }
            // An empty plane yields NaN, which is passed on to the listener unchanged.
            average = count == 0 ? Double.NaN : sum / count;
        }
        averageValue = average;
        Image image = imageProxy.getImage();
        if (image != null) {
            int rotationDegrees = imageProxy.getImageInfo().getRotationDegrees();
            // Passing the frame's rotation degrees lets the recognizer read the text upright.
            InputImage inputImage = InputImage.fromMediaImage(image, rotationDegrees);
            Task<Text> task = recognizer.process(inputImage);
            task
                    .addOnSuccessListener(new TextRecognizedListener(this, imageProxy))
                    .addOnFailureListener(new TextRecognitionFailedListener(imageProxy));


        }

        // 0.0 is sent only when no Y buffer was available; otherwise the mean, or NaN for an empty
        // plane.
        listener.onZoomChanged(averageValue != null ? averageValue : 0.0);
    }

    public final FrameAnalysisListener listener;
}
