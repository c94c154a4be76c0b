// Stand-in for the camera device under Robolectric (test support only; not app code, not a
// library copy): a capture session that "captures" frames of the source image into the
// request's ImageReaders and reports matching capture results.
package camerastub;

import android.hardware.camera2.CameraCaptureSession.CaptureCallback;
import android.hardware.camera2.CameraCaptureSession.StateCallback;
import android.hardware.camera2.CameraMetadata;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;
import android.hardware.camera2.impl.CameraCaptureSessionImpl;
import android.media.ImageReader;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Surface;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadows.TotalCaptureResultBuilder;
import org.robolectric.util.ReflectionHelpers;

@Implements(value = CameraCaptureSessionImpl.class, isInAndroidSdk = false)
public class ShadowCaptureSession {
  /**
   * Frames come every 33 ms whatever frame duration or FPS range the request asks for, and AE and
   * AWB are always reported converged, with no search as on a device.
   */
  private static final long FRAME_MS = 33;
  private static final AtomicInteger SEQUENCE = new AtomicInteger();
  private static final AtomicLong FRAME_NUMBER = new AtomicLong();
  private static final AtomicLong LAST_TIMESTAMP = new AtomicLong();
  private static volatile CaptureRequest lastRequest;

  @RealObject private CameraCaptureSessionImpl session;
  private Runnable repeating; // the scheduled repeating-request loop, if any
  private Handler repeatingTimer;
  private int generation; // bumped by abort/close so pending captures are dropped
  private boolean closed;
  private int afScanFrames = -1; // >0 scanning after AF_TRIGGER_START, 0 locked, -1 idle

  @Resetter
  public static void reset() {
    LAST_TIMESTAMP.set(0); // Robolectric restarts its clock for each test
    lastRequest = null;
  }

  /** The request of the last frame captured, so a test can see what the camera was asked. */
  public static CaptureRequest lastRequest() {
    return lastRequest;
  }

  // Every capture / repeating variant, Handler and Executor forms.
  @Implementation protected int capture(CaptureRequest r, CaptureCallback cb, Handler h) { return burst(List.of(r), cb, h, null); }
  @Implementation protected int captureSingleRequest(CaptureRequest r, Executor e, CaptureCallback cb) { return burst(List.of(r), cb, null, e); }
  @Implementation protected int captureBurst(List<CaptureRequest> rs, CaptureCallback cb, Handler h) { return burst(rs, cb, h, null); }
  @Implementation protected int captureBurstRequests(List<CaptureRequest> rs, Executor e, CaptureCallback cb) { return burst(rs, cb, null, e); }
  /**
   * A repeating sequence here never gets onCaptureSequenceCompleted or onCaptureSequenceAborted
   * when it is stopped or replaced, which Android sends once its last result is out.
   */
  @Implementation protected int setRepeatingRequest(CaptureRequest r, CaptureCallback cb, Handler h) { return repeat(List.of(r), cb, h, null); }
  @Implementation protected int setSingleRepeatingRequest(CaptureRequest r, Executor e, CaptureCallback cb) { return repeat(List.of(r), cb, null, e); }
  @Implementation protected int setRepeatingBurst(List<CaptureRequest> rs, CaptureCallback cb, Handler h) { return repeat(rs, cb, h, null); }
  @Implementation protected int setRepeatingBurstRequests(List<CaptureRequest> rs, Executor e, CaptureCallback cb) { return repeat(rs, cb, null, e); }

  @Implementation
  protected synchronized void stopRepeating() {
    if (repeating != null) repeatingTimer.removeCallbacks(repeating);
    repeating = null;
  }

  @Implementation
  protected synchronized void abortCaptures() {
    stopRepeating();
    generation++;
  }

  @Implementation
  protected void close() {
    synchronized (this) {
      if (closed) return;
      closed = true;
      abortCaptures();
    }
    StateCallback state = ReflectionHelpers.getField(session, "mStateCallback");
    if (state != null) state.onClosed(session);
  }

  /** Timer on the caller's handler, or on the main looper for the Executor forms. */
  private static Handler timer(Handler h) {
    // With an Executor the frames are timed on the main looper, so a test must run that looper for
    // any frame to arrive.
    return h != null ? h : new Handler(Looper.getMainLooper());
  }

  private static Executor callbacks(Handler h, Executor e) {
    return h != null ? h::post : e;
  }

  /**
   * Requests are taken after close too (only work pending at close is dropped), unlike Android,
   * which throws IllegalStateException for a capture on a closed session.
   */
  private synchronized int burst(List<CaptureRequest> rs, CaptureCallback cb, Handler h, Executor e) {
    int seq = SEQUENCE.incrementAndGet(), gen = generation;
    Executor ex = callbacks(h, e);
    timer(h).post(() -> {
      synchronized (this) {
        if (gen != generation) {
          if (cb != null) ex.execute(() -> cb.onCaptureSequenceAborted(session, seq));
          return;
        }
      }
      long last = -1;
      for (CaptureRequest r : rs) last = frame(r, cb, ex, seq);
      long lastFrame = last;
      if (cb != null) ex.execute(() -> cb.onCaptureSequenceCompleted(session, seq, lastFrame));
    });
    return seq;
  }

  private synchronized int repeat(List<CaptureRequest> rs, CaptureCallback cb, Handler h, Executor e) {
    stopRepeating();
    int seq = SEQUENCE.incrementAndGet();
    Executor ex = callbacks(h, e);
    Handler t = repeatingTimer = timer(h);
    repeating = new Runnable() {
      private int next;

      @Override
      public void run() {
        synchronized (ShadowCaptureSession.this) {
          if (repeating != this) return;
        }
        frame(rs.get(next++ % rs.size()), cb, ex, seq);
        t.postDelayed(this, FRAME_MS);
      }
    };
    t.post(repeating);
    return seq;
  }

  /** One frame: started, images into the target readers, then the completed result. */
  private long frame(CaptureRequest r, CaptureCallback cb, Executor ex, int seq) {
    long ts = LAST_TIMESTAMP.updateAndGet(p -> Math.max(p + 1000, SystemClock.elapsedRealtimeNanos()));
    long n = FRAME_NUMBER.incrementAndGet();
    lastRequest = r;
    if (cb != null) ex.execute(() -> cb.onCaptureStarted(session, r, ts, n));
    Integer orientation = r.get(CaptureRequest.JPEG_ORIENTATION);
    for (Surface s : r.getTargets()) {
      ImageReader reader = ShadowFrameImageReader.readerFor(s);
      if (reader != null) ShadowFrameImageReader.deliver(reader, ts, orientation == null ? 0 : orientation);
      else ShadowSurfaceEncoder.encode(s);
    }
    TotalCaptureResult result = result(r, ts, seq, n);
    if (cb != null) ex.execute(() -> cb.onCaptureCompleted(session, r, result));
    return n;
  }

  /** The request's settings echoed back, converged 3A states, and the frame's timestamp. */
  private synchronized TotalCaptureResult result(CaptureRequest r, long ts, int seq, long frameNumber) {
    // AF: after a START trigger, scan for a few frames (as a lens would), then stay locked
    int trigger = orZero(r.get(CaptureRequest.CONTROL_AF_TRIGGER)), afMode = orZero(r.get(CaptureRequest.CONTROL_AF_MODE));
    // Focus always takes three scanning frames after a START trigger and then locks, where a
    // device lens takes as long as it needs and may report NOT_FOCUSED_LOCKED.
    if (trigger == CameraMetadata.CONTROL_AF_TRIGGER_START) afScanFrames = 3;
    if (trigger == CameraMetadata.CONTROL_AF_TRIGGER_CANCEL) afScanFrames = -1;
    int afState;
    if (afScanFrames > 0) afState = CameraMetadata.CONTROL_AF_STATE_ACTIVE_SCAN;
    else if (afScanFrames == 0) afState = CameraMetadata.CONTROL_AF_STATE_FOCUSED_LOCKED;
    else if (afMode == CameraMetadata.CONTROL_AF_MODE_CONTINUOUS_PICTURE
        || afMode == CameraMetadata.CONTROL_AF_MODE_CONTINUOUS_VIDEO) afState = CameraMetadata.CONTROL_AF_STATE_PASSIVE_FOCUSED;
    else afState = CameraMetadata.CONTROL_AF_STATE_INACTIVE;
    if (afScanFrames > 0) afScanFrames--;

    TotalCaptureResultBuilder b = TotalCaptureResultBuilder.newBuilder().setSequenceId(seq);
    for (CaptureRequest.Key<?> k : r.getKeys()) echo(b, r, k);
    b.set(CaptureResult.SENSOR_TIMESTAMP, ts)
        .set(CaptureResult.CONTROL_AF_STATE, afState)
        .set(CaptureResult.CONTROL_AE_STATE, CameraMetadata.CONTROL_AE_STATE_CONVERGED)
        .set(CaptureResult.CONTROL_AWB_STATE, CameraMetadata.CONTROL_AWB_STATE_CONVERGED)
        .set(CaptureResult.FLASH_STATE, CameraMetadata.FLASH_STATE_READY)
        .set(CaptureResult.LENS_STATE, CameraMetadata.LENS_STATE_STATIONARY);
    TotalCaptureResult result = b.build();
    ReflectionHelpers.setField(CaptureResult.class, result, "mRequest", r);
    ReflectionHelpers.setField(CaptureResult.class, result, "mFrameNumber", frameNumber);
    return result;
  }

  private static int orZero(Integer i) {
    return i == null ? 0 : i;
  }

  private static <T> void echo(TotalCaptureResultBuilder b, CaptureRequest r, CaptureRequest.Key<T> k) {
    T v = r.get(k);
    if (v != null) b.set(new CaptureResult.Key<>(k.getName(), k.getNativeKey().getTypeReference()), v);
  }
}
