// Stand-in for the device's JPEG encoder behind YuvImage.compressToJpeg (native code that
// Robolectric does not provide): NV21 frames (Y, then V/U pairs at half resolution) to JPEG
// through java.awt and ImageIO.
package camerastub;

import android.graphics.YuvImage;
import java.awt.image.BufferedImage;
import java.io.OutputStream;
import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.stream.ImageOutputStream;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(YuvImage.class)
public class ShadowYuvImage {
  @Implementation
  protected static boolean nativeCompressToJpeg(byte[] yuv, int format, int width, int height,
      int[] offsets, int[] strides, int quality, OutputStream stream, byte[] storage) {
    BufferedImage rgb = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
    for (int j = 0; j < height; j++) {
      for (int i = 0; i < width; i++) {
        int y = at(yuv, offsets[0] + j * strides[0] + i, 0);
        // The format argument is never read: every frame is taken as NV21, while Android's
        // YuvImage also encodes YUY2.
        int c = offsets[1] + j / 2 * strides[1] + i / 2 * 2;
        int v = at(yuv, c, 128) - 128, u = at(yuv, c + 1, 128) - 128;
        rgb.setRGB(i, j, clamp(y + 1.402 * v) << 16 | clamp(y - 0.344 * u - 0.714 * v) << 8 | clamp(y + 1.772 * u));
      }
    }
    ImageWriter writer = ImageIO.getImageWritersByFormatName("jpeg").next();
    try (ImageOutputStream out = ImageIO.createImageOutputStream(stream)) {
      ImageWriteParam param = writer.getDefaultWriteParam();
      param.setCompressionMode(ImageWriteParam.MODE_EXPLICIT);
      param.setCompressionQuality(quality / 100f);
      writer.setOutput(out);
      writer.write(null, new IIOImage(rgb, null, null), param);
      return true;
    } catch (Exception e) {
      // Encoding failures return false instead of reaching the caller.
      return false;
    } finally {
      writer.dispose();
    }
  }

  /** A byte past the end of a short frame (the device's encoder would read beyond it) counts as blank. */
  private static int at(byte[] data, int index, int blank) {
    return index < data.length ? data[index] & 255 : blank;
  }

  private static int clamp(double d) {
    return (int) Math.max(0, Math.min(255, Math.round(d)));
  }
}
