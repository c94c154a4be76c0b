/*
 * Wraps many small deferred tasks as one Runnable type. kind picks a case in run(), and first and
 * second hold the objects that case casts and works on. A caller must pair each kind with the
 * matching types, or the casts throw. The cases touch capture callbacks, camera use-case state,
 * image capture and saving, surface termination, audio capture, encoder buffers, and a default
 * that completes a TaskCompletionSource. The task runs on whatever executor or thread it is posted
 * to.
 */
package app.camera.runtime;

import android.content.ContentValues;
import android.hardware.camera2.CameraDevice;
import android.net.Uri;
import android.os.Build;
import android.util.Size;

import androidx.camera.core.h_2$d;
import androidx.camera.core.p_2$b;

import audio.AudioCapture;
import audio.AudioCaptureException;
import audio.SampleBufferProvider;
import cameracore.CameraLog;
import cameracore.CoreRunnable;
import cameracore.ImageSaveException;
import cameraimpl.CaptureCallback;
import cameraimpl.ImageSource;
import cameraimpl.LazySurface;
import cameraimpl.StateStream;
import concurrent.ObservableFuture;
import config.AppConfig;
import device.StateCallbacks;
import encoder.BufferSlot;
import encoder.BufferSlotImpl;
import encoder.MediaEncoder;
import futures.FutureAdapter;
import futureutil.FutureTools;
import result.CaptureOutcome;
import support.Failures;
import video.AudioErrorForwarder;
import video.VideoPipeline;
import work.DeferredCall;

import com.google.android.gms.tasks.TaskCompletionSource;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.RejectedExecutionException;

public final class TaskRunnable implements Runnable {
    // Selects which task run() performs with the two captured values.
    public final int kind;
    public final Object first;
    public final Object second;

    /**
     * Fixes kind at 1 and swaps the argument order: the outcome goes into first and the callback
     * into second, which is what case 1 expects.
     */
    public TaskRunnable(CaptureCallback callback, CaptureOutcome outcome) {
        this.kind = 1;
        this.second = callback;
        this.first = outcome;
    }

    /**
     * Any kind outside 0 to 17 reaches the default case, which needs a DeferredCall and a
     * TaskCompletionSource.
     */
    public TaskRunnable(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.kind;
        // These locals are used only by case 6. error, message and exc stay null unless a save
        // step fails.
        androidx.camera.core.m_2.b_2 error = null;
        Exception exc = null;
        Uri uri = null;
        String message = null;
        switch (i) {
            case 0:
                CameraControls cameraControls = (CameraControls) this.first;
                CaptureCallback callback = (CaptureCallback) this.second;
                CameraControls.CallbackSet callbackSet = cameraControls.sessionCallbacks;
                // The callback is removed from both callbacks and callbackExecutors so the two
                // collections stay in step.
                callbackSet.callbacks.remove(callback);
                callbackSet.callbackExecutors.remove(callback);
                return;
            case 1:
                CaptureCallback captureCallback = (CaptureCallback) this.second;
                captureCallback.onCaptureCompleted((CaptureOutcome) this.first);
                return;
            case 2:
                CameraDeviceController controller = (CameraDeviceController) this.first;
                String useCaseName = (String) this.second;
                // getClass() serves as a null check: it throws NullPointerException when
                // controller is null.
                controller.getClass();
                controller.debugLog("Use case " + useCaseName + " INACTIVE", null);
                // The use case is marked inactive before refreshSessionConfig so that the refresh
                // already sees it as inactive.
                controller.useCaseTracker.markInactive(useCaseName);
                controller.refreshSessionConfig();
                return;
            case 3:
                StateCallbacks.Forwarding forwarding = (StateCallbacks.Forwarding) this.first;
                forwarding.delegate.onOpened((CameraDevice) this.second);
                return;
            case 4:
                androidx.camera.core.h_2 imageCapture = (androidx.camera.core.h_2) this.first;
                androidx.camera.core.h_2.k_2 takeRequest = (androidx.camera.core.h_2.k_2) this.second;
                androidx.camera.core.h_2.g_2 defaults = androidx.camera.core.h_2.H;
                imageCapture.getClass();
                // Case 4 fails the take request with an ImageSaveException of code 4, whose
                // message includes imageCapture.
                ImageSaveException notBound = new ImageSaveException(4, "Not bound to a valid Camera [" + imageCapture + "]", null);
                ((h_2$d) takeRequest).val$e.a(notBound);
                return;
            case 5:
                androidx.camera.core.h_2.h_3 imageReceiver = (androidx.camera.core.h_2.h_3) this.first;
                androidx.camera.core.l_2 image = (androidx.camera.core.l_2) this.second;
                h_2$d pendingCapture = (h_2$d) imageReceiver.e;
                // Case 5 hands the received image and the values stored on the pending capture to
                // a new m_2 task, run on the capture's n executor.
                pendingCapture.this$0.n.execute(new androidx.camera.core.m_2(image, pendingCapture.val$a, image.y().d(), pendingCapture.val$b, pendingCapture.val$c, pendingCapture.this$0.G, pendingCapture.val$d));
                return;
            case 6:
                androidx.camera.core.m_2 saver = (androidx.camera.core.m_2) this.first;
                File tempFile = (File) this.second;
                saver.getClass();
                // Every failure in this save path is reported with FILE_IO_FAILED.
                androidx.camera.core.m_2.b_2 saveError = androidx.camera.core.m_2.b_2.FILE_IO_FAILED;
                tempFile.getClass();
                try {
                    androidx.camera.core.h_2.m_2 options = saver.d;
                    // The insert path runs only when a, b and c of the options are all non-null;
                    // otherwise nothing is written and uri stays null.
                    boolean toMediaStore = options.b != null && options.a != null && options.c != null;
                    if (!toMediaStore) {
                        options.getClass();
                    } else {
                        try {
                            ContentValues contentValues;
                            if (options.c != null) {
                                contentValues = new ContentValues(saver.d.c);
                            } else {
                                contentValues = new ContentValues();
                            }
                            // From API 29 the row is inserted with is_pending set to 1, which
                            // keeps it hidden from other apps while it is pending.
                            if (Build.VERSION.SDK_INT >= 29) {
                                contentValues.put("is_pending", 1);
                            }
                            androidx.camera.core.h_2.m_2 insertOptions = saver.d;
                            uri = insertOptions.a.insert(insertOptions.b, contentValues);
                            // A null result from insert means no row was created, so the copy is
                            // skipped.
                            if (uri == null) {
                                error = saveError;
                                message = "Failed to insert URI.";
                            } else {
                                // saver.d(uri) runs even when the copy fails.
                                if (!saver.a(tempFile, uri)) {
                                    error = saveError;
                                    message = "Failed to save to URI.";
                                }
                                saver.d(uri);
                            }
                        } catch (IOException | IllegalArgumentException e) {
                            error = saveError;
                            message = "Failed to write destination file.";
                            exc = e;
                        }
                    }
                } finally {
                    // The temp file is deleted in finally, so it goes whether the save worked or
                    // threw.
                    tempFile.delete();
                }
                // On error only saver.c is called and the success callback is not posted.
                if (error != null) {
                    saver.c(error, message, exc);
                    return;
                }
                try {
                    // On success the uri, which is null when the insert path was skipped, goes to
                    // a CoreRunnable on the executor e. If that executor rejects it, the rejection
                    // is logged and dropped.
                    saver.e.execute(new CoreRunnable(1, saver, uri));
                    return;
                } catch (RejectedExecutionException rejected) {
                    CameraLog.error("ImageSaver", "Application executor rejected executing OnImageSavedCallback.onImageSaved callback. Skipping.");
                    return;
                }
            case 7:
                androidx.camera.core.n_2 source = (androidx.camera.core.n_2) this.first;
                source.getClass();
                ((ImageSource.ImageListener) this.second).onImageAvailable(source);
                return;
            case 8:
                p_2$b listenerHolder = (p_2$b) this.first;
                ((ImageSource.ImageListener) this.second).onImageAvailable(listenerHolder.this$0);
                return;
            case 9:
                ((androidx.camera.core.t_2.e_2) this.first).b((androidx.camera.core.t_2.d_2) this.second);
                return;
            case 10:
                // Case 10 blocks this thread on terminationFuture. On normal completion it
                // decrements the active count and logs it with the total.
                LazySurface surface = (LazySurface) this.first;
                String stackTrace = (String) this.second;
                Size defaultSize = LazySurface.DEFAULT_SIZE;
                surface.getClass();
                try {
                    surface.terminationFuture.get();
                    surface.logCounts(LazySurface.activeCount.decrementAndGet(), LazySurface.totalCount.get(), "Surface terminated");
                    return;
                } catch (Exception e2) {
                    CameraLog.error("DeferrableSurface", "Unexpected surface termination for " + surface + "\nStack Trace:\n" + stackTrace);
                    synchronized (surface.lock) {
                        throw new IllegalArgumentException(String.format("DeferrableSurface %s [closed: %b, use_count: %s] terminated with unexpected exception.", surface, Boolean.valueOf(surface.closed), Integer.valueOf(surface.useCount)), e2);
                    }
                }
            case 11:
                // The throw null after raise means this case never returns normally; second is not
                // used.
                Failures.raise(this.first);
                throw null;
            case 12:
                VideoPipeline videoPipeline = (VideoPipeline) this.first;
                androidx.camera.core.t_2 surfaceRequest = (androidx.camera.core.t_2) this.second;
                // The request is stored on the pipeline before applySurfaceRequest runs.
                videoPipeline.surfaceRequest = surfaceRequest;
                videoPipeline.applySurfaceRequest(surfaceRequest);
                return;
            case 13:
                AudioCapture audioCapture = (AudioCapture) this.first;
                SampleBufferProvider bufferProvider = (SampleBufferProvider) this.second;
                // Ordinals 0 and 1 swap in the new provider only if it differs, so passing the
                // same provider again does nothing. Ordinal 2 fails with the released assertion,
                // and any other ordinal is ignored.
                int state = Ordinals.ordinal(audioCapture.state);
                if (state == 0 || state == 1) {
                    if (audioCapture.bufferProvider != bufferProvider) {
                        audioCapture.setBufferProvider(bufferProvider);
                        return;
                    }
                    return;
                } else if (state != 2) {
                    return;
                } else {
                    throw new AssertionError("AudioRecorder is released");
                }
            case 14:
                AudioCapture failedCapture = (AudioCapture) this.first;
                Throwable th = (Throwable) this.second;
                // The audio callback must be an AudioErrorForwarder, or the cast throws.
                AudioErrorForwarder errorForwarder = (AudioErrorForwarder) failedCapture.callback;
                errorForwarder.getClass();
                CameraLog.errorWithCause("Recorder", "Error occurred after audio source started.", th);
                // Every error is logged, but only an AudioCaptureException reaches the consumer.
                if (th instanceof AudioCaptureException) {
                    errorForwarder.consumer.accept(th);
                    return;
                }
                return;
            case 15:
                MediaEncoder mediaEncoder = (MediaEncoder) this.first;
                BufferSlotImpl releasedSlot = (BufferSlotImpl) this.second;
                // The released slot is dropped from acquiredBuffers.
                mediaEncoder.acquiredBuffers.remove(releasedSlot);
                return;
            case 16:
                StateStream.Listener listener = (StateStream.Listener) this.first;
                listener.onUpdate((SampleBufferProvider.State) this.second);
                return;
            case 17:
                MediaEncoder.BufferInput bufferInput = (MediaEncoder.BufferInput) this.first;
                FutureAdapter.Completion completion = (FutureAdapter.Completion) this.second;
                SampleBufferProvider.State inputState = bufferInput.state;
                // Only an ACTIVE provider acquires a buffer. The result is propagated into
                // completion, and cancelling completion runs DispatchRunnable 11 with the slot
                // future. The future is tracked in pendingFutures, and ListenerRunnable 13 runs on
                // the encoder executor once it completes.
                if (inputState == SampleBufferProvider.State.ACTIVE) {
                    ObservableFuture<BufferSlot> slotFuture = bufferInput.this$0.acquireBuffer();
                    FutureTools.propagate(true, slotFuture, completion, AppConfig.directExecutor());
                    completion.addCancellationListener(new DispatchRunnable(11, bufferInput, slotFuture), AppConfig.directExecutor());
                    bufferInput.pendingFutures.add(slotFuture);
                    slotFuture.addListener(new ListenerRunnable(13, bufferInput, slotFuture), bufferInput.this$0.encoderExecutor);
                    return;
                }
                // INACTIVE fails with "BufferProvider is not active."; any other non-ACTIVE state
                // fails with "Unknown state".
                completion.fail(inputState == SampleBufferProvider.State.INACTIVE ? new IllegalStateException("BufferProvider is not active.") : new IllegalStateException("Unknown state: " + bufferInput.state));
                return;
            default:
                DeferredCall deferredCall = (DeferredCall) this.first;
                TaskCompletionSource taskCompletionSource = (TaskCompletionSource) this.second;
                deferredCall.getClass();
                try {
                    // The value returned by call() becomes the task result, and any Exception it
                    // throws becomes the task exception. An Error is not caught.
                    taskCompletionSource.setResult(deferredCall.call());
                    return;
                } catch (Exception e3) {
                    taskCompletionSource.setException(e3);
                    return;
                }
        }
    }
}
