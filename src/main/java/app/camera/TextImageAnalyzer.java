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

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.mlkit_vision_common.zzkc;
import com.google.android.gms.internal.mlkit_vision_common.zzke;
import com.google.android.gms.internal.mlkit_vision_text_common.zzmx;
import com.google.android.gms.internal.mlkit_vision_text_common.zzni;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.vision.text.internal.TextRecognizerImpl;
import com.bradator.secure.ioscamera.ui.activities.DashboardActivity;

import java.io.ByteArrayOutputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.concurrent.Executor;

import state.AppState;
import app.listeners.FrameAnalysisListener;
import app.camera.runtime.g0_2;
import x.a1_2;

/**
 * Per-frame analyzer. It can build a rotated bitmap from the Y and V bytes, then averages the Y
 * bytes, submits the frame for text recognition and reports the average to the listener on every
 * frame.
 */
public final class TextImageAnalyzer implements androidx.camera.core.e_2.a_2 {
    public final TextRecognizerImpl recognizer;

    public TextImageAnalyzer(final OcrResultListener listener) {
        this.listener = listener;
        d9.a_2 options = d9.a_2.c;
        c9.j_2 recognizerFactory = x8.h_2.c().a(c9.j_2.class);
        c9.b_2 recognizerTask = (c9.b_2) recognizerFactory.a.get(options);
        x8.d_2 executorSelector = recognizerFactory.b;
        Executor executor = options.b;
        // The executor from options wins; the selector's executor is used only when options supply
        // none.
        if (executor == null) {
            executor = (Executor) executorSelector.a.get();
        }
        zzmx logger = zzni.zzb(options.a());
        recognizer = new TextRecognizerImpl(recognizerTask, executor, logger, options);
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
    public final void a(a1_2 imageProxy) {

        byte[] jpegData;

        if (AppState.useYuvPath) {
            yBuffer = ((androidx.camera.core.a_2.a_3) imageProxy.g()[0]).a();

            vBuffer = ((androidx.camera.core.a_2.a_3) imageProxy.g()[2]).a();


            yRemaining = yBuffer != null ? Integer.valueOf(yBuffer.remaining()) : null;
            vRemaining = vBuffer != null ? Integer.valueOf(vBuffer.remaining()) : null;


            // The Y bytes come first and the V bytes start at offset yRemaining. For example, 1000
            // + 499 remaining gives a 1499-byte array.
            yuvData = new byte[yRemaining + vRemaining];


            if (yBuffer != null) {
                // get advances the buffer position, which is why the brightness pass below rewinds
                // yBuffer.
                yBuffer.get(yuvData, 0, yRemaining);
            }
            if (vBuffer != null) {
                vBuffer.get(yuvData, yRemaining, vRemaining);
            }


            yuvImage = new YuvImage(yuvData, ImageFormat.NV21, imageProxy.g, imageProxy.h, null);
            jpegStream = new ByteArrayOutputStream();

            if (yuvImage != null) {
                yuvImage.compressToJpeg(new Rect(0, 0, yuvImage.getWidth(), yuvImage.getHeight()), 100, jpegStream);
            }


            jpegData = jpegStream != null ? jpegStream.toByteArray() : null;


            bitmap = BitmapFactory.decodeByteArray(jpegData, 0, jpegData.length);


            rotationMatrix = new Matrix();

            // The rotation follows the stored isFront flag: 270 degrees when it is true, 90
            // otherwise.
            boolean isFront = DashboardActivity.DashboardPrefsHolder.getPrefs().getBoolean("isFront", false);
            if (isFront) {

                if (rotationMatrix != null)
                    rotationMatrix.postRotate(270);
            } else {
                if (rotationMatrix != null)
                    rotationMatrix.postRotate(90);
            }


            // A 90 or 270 degree turn swaps the sides, so 640x480 becomes 480x640. Passing true
            // filters while scaling.
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), rotationMatrix, true);
            // Publishes the rotated frame for readers of AppState.
            AppState.lastBitmap = bitmap;

        }


        // Average brightness of the Y plane
        yBuffer = ((androidx.camera.core.a_2.a_3) imageProxy.g()[0]).a();
        byte[] yData = null;
        // The rewind is needed after the YUV path consumed the buffer. Without it, remaining is 0,
        // the list is empty and the average is NaN.
        if (yBuffer != null) {
            ((Buffer) yBuffer).rewind();
            yData = new byte[yBuffer.remaining()];
            yBuffer.get(yData);
        }
        ArrayList<Integer> yList = null;
        if (yData != null) {
            yList = new ArrayList<>(yData.length);
            for (byte b : yData) {
                // Masking maps signed bytes to 0..255, so byte -1 counts as 255.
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
                // count wrapping past Integer.MAX_VALUE turns negative and is rejected here.
                if (count < 0) throw new ArithmeticException("Count overflow has happened.");
            }
            // An empty plane gives NaN, not null, so NaN reaches the listener instead of 0.0.
            average = count == 0 ? Double.NaN : sum / count;
        }
        averageValue = average;
        // Recognition runs only when an image is present. Brightness is reported either way.
        Image image = imageProxy.I();
        if (image != null) {
            int rotationDegrees = imageProxy.e.d();
            long timestampMs = SystemClock.elapsedRealtime();
            z8.a_2 inputImage;
            int byteLength;
            Preconditions.checkNotNull(image, "Please provide a valid image");
            // Any other angle makes checkArgument throw IllegalArgumentException.
            boolean valid =
                    (rotationDegrees == 0 || rotationDegrees == 90 || rotationDegrees == 180 || rotationDegrees == 270);
            Preconditions.checkArgument(valid, "Invalid rotation. Only 0, 90, 180, 270 are supported currently.");
            boolean supportedFormat =
                    (image.getFormat() == ImageFormat.JPEG || image.getFormat() == ImageFormat.YUV_420_888);
            Preconditions.checkArgument(supportedFormat, "Only JPEG and YUV_420_888 are supported now");
            Image.Plane[] planesBefore = image.getPlanes();
            // A JPEG frame is decoded and rotated by rotationDegrees before wrapping. byteLength
            // is the raw buffer limit.
            if (image.getFormat() == ImageFormat.JPEG) {
                ByteBuffer bufferAfter = image.getPlanes()[0].getBuffer();
                byteLength = bufferAfter.limit();
                Preconditions.checkArgument(image.getFormat() == ImageFormat.JPEG, "Only JPEG is supported now");
                Image.Plane[] planes = image.getPlanes();
                // A JPEG frame must have exactly one plane. Any other count throws.
                if (planes != null && planes.length == 1) {
                    ByteBuffer jpegByteBuffer = planes[0].getBuffer();
                    ((Buffer) jpegByteBuffer).rewind();
                    byte[] imageInBuffer = new byte[jpegByteBuffer.remaining()];
                    jpegByteBuffer.get(imageInBuffer);
                    Bitmap decodedImage =
                            BitmapFactory.decodeByteArray(imageInBuffer, 0, imageInBuffer.length);
                    Bitmap rotatedImage = a9.b_2.b(decodedImage, rotationDegrees,
                            decodedImage.getWidth(), decodedImage.getHeight());
                    inputImage = new z8.a_2(rotatedImage);
                } else {
                    throw new IllegalArgumentException("Unexpected image format, JPEG should have " + "exactly 1 image plane");
                }
            } else {
                // Rewinding lets each plane be read from its start, even after earlier reads.
                for (Image.Plane plane : planesBefore) {
                    if (plane.getBuffer() != null) {
                        Buffer buf = plane.getBuffer();
                        buf.rewind();
                    }
                }

                int width = image.getWidth();
                int height = image.getHeight();
                inputImage = new z8.a_2(image, width, height,
                        rotationDegrees);
                // This treats the frame as 4:2:0, 1.5 times the first plane. For example, a limit
                // of 307200 gives 460800.
                byteLength = image.getPlanes()[0].getBuffer().limit() * 3 / 2;
            }

            zzke.zza(zzkc.zzb("vision-common"), image.getFormat(), 5, timestampMs,
                    image.getHeight(), image.getWidth(), byteLength, rotationDegrees);


            Task task;
            // Holding the recognizer lock keeps the closed check and the submission together.
            synchronized (recognizer) {
                Preconditions.checkNotNull(inputImage, "InputImage can not be null");

                t8.a_2 exception;

                if (recognizer.a.get()) {
                    exception = new t8.a_2("This detector is already closed!", 14);
                    task = Tasks.forException(exception);

                } else if (inputImage.c < 32 || inputImage.d < 32) {
                    exception =
                            new t8.a_2("InputImage width and height should be at least 32!", 3);
                    task = Tasks.forException(exception);
                } else {
                    task = recognizer.b.a(recognizer.d, new a9.d_2(recognizer, inputImage), recognizer.c.getToken());
                }
            }

            task
                    .addOnSuccessListener(new w.d_2(13, this, imageProxy))
                    .addOnFailureListener(new g0_2(imageProxy, 17));


        }

        // Called on every frame. 0.0 is sent only when averageValue is null.
        listener.onZoomChanged(averageValue != null ? averageValue : 0.0);
    }

    public final FrameAnalysisListener listener;
}
