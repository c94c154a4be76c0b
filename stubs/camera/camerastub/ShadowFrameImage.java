// Stand-in for the camera device under Robolectric (test support only; not app code, not a
// library copy): the Image an ImageReader hands out, backed by a frame's byte planes.
package camerastub;

import android.graphics.ImageFormat;
import android.media.Image;
import java.nio.ByteBuffer;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;

@Implements(className = "android.media.ImageReader$SurfaceImage", isInAndroidSdk = false)
public class ShadowFrameImage {
  private ShadowFrameImageReader.Frame frame;
  private Image.Plane[] planes;

  static void attach(Image image, ShadowFrameImageReader.Frame frame) {
    ShadowFrameImage shadow = Shadow.extract(image);
    shadow.frame = frame;
    shadow.planes = null;
  }

  @Implementation
  protected int nativeGetFormat(int readerFormat) {
    return readerFormat;
  }

  @Implementation
  protected int nativeGetWidth() {
    return frame.width();
  }

  @Implementation
  protected int nativeGetHeight() {
    return frame.height();
  }

  @Implementation
  protected long getTimestamp() {
    return frame.timestamp();
  }

  /** A phone's YUV planes (Y; U and V at half size, interleaved, pixel stride 2) or a single JPEG plane. */
  @Implementation
  protected Image.Plane[] getPlanes() {
    // There is no check that the image is still open: Android throws IllegalStateException from
    // getPlanes after close, while here the frame's planes still come back.
    if (planes == null) {
      byte[][] data = frame.planes();
      boolean yuv = frame.format() == ImageFormat.YUV_420_888;
      planes = new Image.Plane[data.length];
      for (int i = 0; i < data.length; i++) {
        int rowStride = !yuv ? 0 : i == 0 ? frame.width() : 2 * ((frame.width() + 1) / 2);
        planes[i] = new BytePlane(data[i], rowStride, !yuv ? 0 : i == 0 ? 1 : 2);
      }
    }
    return planes.clone();
  }

  private static final class BytePlane extends Image.Plane {
    private final ByteBuffer buffer;
    private final int rowStride, pixelStride;

    BytePlane(byte[] bytes, int rowStride, int pixelStride) {
      this.buffer = ByteBuffer.allocateDirect(bytes.length).put(bytes);
      this.buffer.rewind();
      this.rowStride = rowStride;
      this.pixelStride = pixelStride;
    }

    @Override public ByteBuffer getBuffer() { return buffer; }
    @Override public int getRowStride() { return rowStride; }
    @Override public int getPixelStride() { return pixelStride; }
  }
}
