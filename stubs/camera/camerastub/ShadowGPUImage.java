// Stand-in for the GPU under Robolectric (test support only; not app code, not a library copy):
// gpuimage draws a filter with OpenGL ES into an offscreen EGL surface, which Robolectric has not.
// GPUImage.getBitmapWithFilterApplied(Bitmap) here draws nothing: it returns the frame unfiltered
// and keeps the filter the app set on the GPUImage, so the app's choice can be seen.
package camerastub;

import android.graphics.Bitmap;
import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.annotation.Resetter;
import org.robolectric.util.ReflectionHelpers;

@Implements(value = GPUImage.class, isInAndroidSdk = false)
public class ShadowGPUImage {
  private static GPUImageFilter lastFilter;

  @RealObject private GPUImage gpuImage;

  @Implementation
  protected Bitmap getBitmapWithFilterApplied(Bitmap bitmap) {
    // Returns the given bitmap itself, unfiltered, where the library draws the filter and returns
    // a new bitmap.
    lastFilter = ReflectionHelpers.getField(gpuImage, "filter");
    return bitmap;
  }

  /** The filter of the last frame asked for. */
  public static GPUImageFilter lastFilter() {
    return lastFilter;
  }

  @Resetter
  public static void reset() {
    lastFilter = null;
  }
}
