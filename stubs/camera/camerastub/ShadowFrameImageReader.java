// Stand-in for the camera device under Robolectric (test support only; not app code, not a
// library copy): an ImageReader whose surface receives frames from ShadowCaptureSession.
package camerastub;

import android.media.Image;
import android.media.ImageReader;
import android.view.Surface;
import java.lang.ref.WeakReference;
import java.util.ArrayDeque;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

@Implements(ImageReader.class)
public class ShadowFrameImageReader {
  private static final int ACQUIRE_SUCCESS = 0, ACQUIRE_NO_BUFS = 1, ACQUIRE_MAX_IMAGES = 2;
  /** Which reader owns which surface, so capture requests can find their targets. */
  private static final Map<Surface, ImageReader> READERS = Collections.synchronizedMap(new WeakHashMap<>());

  @RealObject private ImageReader reader;
  private final ArrayDeque<Frame> queue = new ArrayDeque<>();
  private Surface surface;
  private int acquired;

  /** One frame waiting in (or taken from) a reader. */
  record Frame(int width, int height, int format, long timestamp, byte[][] planes) {}

  /** The reader behind a surface, or null when the surface is not an ImageReader's. */
  static ImageReader readerFor(Surface s) {
    return READERS.get(s);
  }

  /** Queues a frame drawn from the source image and tells the reader's listener. */
  static void deliver(ImageReader reader, long timestamp, int jpegOrientation) {
    // Readers of any size and format get frames, scaled from the one image, where a device streams
    // only the sizes its camera lists.
    int w = reader.getWidth(), h = reader.getHeight(), format = reader.getImageFormat();
    byte[][] planes = FrameSource.planes(w, h, format, jpegOrientation);
    ShadowFrameImageReader shadow = Shadow.extract(reader);
    synchronized (shadow) {
      // like a camera buffer queue: at most maxImages pending, the oldest is dropped
      if (shadow.queue.size() >= reader.getMaxImages()) shadow.queue.poll();
      shadow.queue.add(new Frame(w, h, format, timestamp, planes));
    }
    ReflectionHelpers.callStaticMethod(ImageReader.class, "postEventFromNative",
        ClassParameter.from(Object.class, new WeakReference<>(reader)));
  }

  @Implementation
  protected synchronized Surface nativeGetSurface() {
    if (surface == null) {
      surface = ShadowStandInSurface.valid(new Surface());
      READERS.put(surface, reader);
    }
    return surface;
  }

  /** Hands the next queued frame to a new SurfaceImage (API 34+ signature). */
  @Implementation
  protected synchronized int nativeImageSetup(Image image) {
    if (queue.isEmpty()) return ACQUIRE_NO_BUFS;
    if (acquired >= reader.getMaxImages()) return ACQUIRE_MAX_IMAGES;
    acquired++;
    ShadowFrameImage.attach(image, queue.poll());
    return ACQUIRE_SUCCESS;
  }

  @Implementation
  protected synchronized void nativeReleaseImage(Image image) {
    if (acquired > 0) acquired--;
  }

  @Implementation
  protected synchronized void nativeClose() {
    queue.clear();
    // The surface is only taken out of the map and stays valid, where a closed reader's surface on
    // a device is abandoned.
    if (surface != null) READERS.remove(surface);
  }
}
