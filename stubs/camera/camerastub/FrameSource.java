// Stand-in for the camera device under Robolectric (test support only; not app code, not a
// library copy): turns one image file into camera frames (YUV planes as a phone's camera lays them
// out, or JPEG with EXIF).
package camerastub;

import android.graphics.ImageFormat;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import javax.imageio.ImageIO;

final class FrameSource {
  /** Set this system property to an image path to change what the cameras "see". */
  static final String PROPERTY = "camerastub.image";
  static final String DEFAULT = "camerastub/default_frame.png";

  /** Converted frames, keyed by image path, size, format and JPEG orientation. */
  private static final Map<String, byte[][]> CACHE = new ConcurrentHashMap<>();

  private FrameSource() {}

  /** Plane bytes for a frame of this size and format: Y, U, V (chroma interleaved), one JPEG plane, or none. */
  static byte[][] planes(int w, int h, int format, int jpegOrientation) {
    String path = System.getProperty(PROPERTY, "");
    return CACHE.computeIfAbsent(path + "|" + w + "x" + h + "|" + format + "|" + jpegOrientation,
        k -> {
          if (format == ImageFormat.YUV_420_888) return toYuv(scaled(path, w, h));
          if (format == ImageFormat.JPEG) return new byte[][] {toJpeg(scaled(path, w, h), jpegOrientation)};
          // Formats other than YUV_420_888 and JPEG get no planes here, while a device camera
          // fills those formats with image data.
          return new byte[0][];
        });
  }

  private static BufferedImage scaled(String path, int w, int h) {
    BufferedImage out = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
    Graphics2D g = out.createGraphics();
    g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
    g.drawImage(load(path), 0, 0, w, h, null);
    g.dispose();
    return out;
  }

  /** The property's file, else the default from the class path, else from the project root. */
  private static BufferedImage load(String path) {
    try {
      if (!path.isEmpty()) return ImageIO.read(new File(path));
      try (InputStream in = FrameSource.class.getClassLoader().getResourceAsStream(DEFAULT)) {
        if (in != null) return ImageIO.read(in);
      }
      return ImageIO.read(new File("stubs/camera/" + DEFAULT));
    } catch (Exception e) {
      throw new IllegalStateException("camerastub: cannot read image '" + path + "'", e);
    }
  }

  /**
   * BT.601 full-range YUV, chroma subsampled 2x2, laid out as a phone's camera gives it: V and U
   * interleaved (VUVU..., pixel stride 2), plane 2 starting at the first V and plane 1 at the first U,
   * so that Y followed by plane 2 is NV21.
   */
  private static byte[][] toYuv(BufferedImage img) {
    int w = img.getWidth(), h = img.getHeight(), cw = (w + 1) / 2, ch = (h + 1) / 2;
    byte[] y = new byte[w * h], vu = new byte[2 * cw * ch];
    for (int j = 0; j < h; j++) {
      for (int i = 0; i < w; i++) {
        int p = img.getRGB(i, j), r = (p >> 16) & 255, g = (p >> 8) & 255, b = p & 255;
        y[j * w + i] = (byte) clamp(0.299 * r + 0.587 * g + 0.114 * b);
        if (j % 2 == 0 && i % 2 == 0) {
          int c = 2 * ((j / 2) * cw + i / 2);
          vu[c] = (byte) clamp(0.5 * r - 0.419 * g - 0.081 * b + 128);
          vu[c + 1] = (byte) clamp(-0.169 * r - 0.331 * g + 0.5 * b + 128);
        }
      }
    }
    return new byte[][] {y, Arrays.copyOfRange(vu, 1, vu.length), Arrays.copyOf(vu, vu.length - 1)};
  }

  private static int clamp(double d) {
    return (int) Math.max(0, Math.min(255, Math.round(d)));
  }

  /** JPEG from ImageIO with an EXIF APP1 segment (orientation only) inserted after SOI. */
  private static byte[] toJpeg(BufferedImage img, int degrees) {
    try {
      ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
      ImageIO.write(img, "jpg", jpeg);
      byte[] body = jpeg.toByteArray();
      int o = switch (((degrees % 360) + 360) % 360) { case 90 -> 6; case 180 -> 3; case 270 -> 8; default -> 1; };
      byte[] exif = {
        (byte) 0xFF, (byte) 0xE1, 0, 34, 'E', 'x', 'i', 'f', 0, 0, // APP1, length 34
        'M', 'M', 0, 42, 0, 0, 0, 8, // big-endian TIFF header, IFD0 at offset 8
        0, 1, 1, 18, 0, 3, 0, 0, 0, 1, 0, (byte) o, 0, 0, // 1 entry: Orientation SHORT
        0, 0, 0, 0 // no next IFD
      };
      ByteArrayOutputStream out = new ByteArrayOutputStream(body.length + exif.length);
      out.write(body, 0, 2);
      out.write(exif);
      out.write(body, 2, body.length - 2);
      return out.toByteArray();
    } catch (Exception e) {
      throw new IllegalStateException("camerastub: JPEG encoding failed", e);
    }
  }
}
