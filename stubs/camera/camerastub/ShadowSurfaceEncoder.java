// Stand-in for the camera device under Robolectric (test support only; not app code, not a
// library copy): lets a MediaCodec encoder take a persistent input surface and emit one
// sample per camera frame drawn into that surface. A sample is a JPEG of the frame, not H.264,
// and Robolectric's MediaMuxer writes samples back to back: the "video" file is a run of JPEGs.
package camerastub;

import android.graphics.ImageFormat;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.view.Surface;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

@Implements(MediaCodec.class)
public class ShadowSurfaceEncoder extends ShadowMediaCodec {
  private static final Map<Surface, MediaCodec> INPUTS = Collections.synchronizedMap(new WeakHashMap<>());
  private static final int SLOTS = 8;

  @RealObject private MediaCodec codec;
  private boolean surfaceInput, started;
  private final ByteBuffer[] out = new ByteBuffer[SLOTS];
  private int next;
  private long lastUs;

  /**
   * Called by the capture session for a target surface that is an encoder's input. Like a real
   * camera feeding an encoder surface, the sample time is monotonic (what CameraX reads as uptime:
   * System.nanoTime, which Robolectric does not simulate), not the sensor timestamp.
   */
  static boolean encode(Surface surface) {
    MediaCodec codec = INPUTS.get(surface);
    if (codec == null) return false;
    ((ShadowSurfaceEncoder) Shadow.extract(codec)).emit(System.nanoTime() / 1000, MediaCodec.BUFFER_FLAG_KEY_FRAME);
    return true;
  }

  /** MediaCodec.createPersistentInputSurface(): setInputSurface only accepts this (hidden) type. */
  @Implementation
  protected static Surface native_createPersistentInputSurface() {
    return ShadowStandInSurface.valid((Surface) ReflectionHelpers.callConstructor(ReflectionHelpers.loadClass(
        MediaCodec.class.getClassLoader(), "android.media.MediaCodec$PersistentSurface")));
  }

  @Implementation
  protected void native_setInputSurface(Surface surface) {
    surfaceInput = true;
    INPUTS.put(surface, codec);
  }

  @Implementation
  @Override
  protected void native_start() {
    super.native_start();
    started = true;
  }

  @Implementation
  protected void native_stop() {
    // Stopping only stops emitting frames; the codec is not reset as Android's stop would.
    started = false;
  }

  @Implementation
  protected void signalEndOfInputStream() {
    emit(-1, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
  }

  @Implementation
  @Override
  protected ByteBuffer getBuffer(boolean input, int index) {
    // Output buffers are not released for surface input; slots are reused round robin, so a buffer
    // the app still holds is replaced after eight more frames, where a device waits for its
    // release.
    return surfaceInput && !input ? out[index] : super.getBuffer(input, index);
  }

  @Implementation
  @Override
  protected void releaseOutputBuffer(int index, boolean render) {
    if (!surfaceInput) super.releaseOutputBuffer(index, render);
  }

  @Implementation
  @Override
  protected void releaseOutputBuffer(int index, long renderTimestampNs) {
    if (!surfaceInput) super.releaseOutputBuffer(index, renderTimestampNs);
  }

  /** Posts an output buffer holding the frame as JPEG (empty for end of stream). */
  private synchronized void emit(long presentationUs, int flags) {
    if (!started) return;
    int index = next++ % SLOTS;
    MediaFormat f = codec.getInputFormat();
    byte[] payload = flags == MediaCodec.BUFFER_FLAG_END_OF_STREAM ? new byte[0] : FrameSource.planes(
        f.getInteger(MediaFormat.KEY_WIDTH), f.getInteger(MediaFormat.KEY_HEIGHT), ImageFormat.JPEG, 0)[0];
    out[index] = ByteBuffer.allocateDirect(payload.length).put(payload);
    out[index].flip();
    MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
    lastUs = presentationUs < 0 ? lastUs + 1 : presentationUs;
    info.set(0, payload.length, lastUs, flags);
    ReflectionHelpers.callInstanceMethod(MediaCodec.class, codec, "postEventFromNative",
        ClassParameter.from(int.class, 1), ClassParameter.from(int.class, 2),
        ClassParameter.from(int.class, index), ClassParameter.from(Object.class, info));
  }
}
