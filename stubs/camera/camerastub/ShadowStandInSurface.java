// Stand-in for the camera device and display under Robolectric (test support only; not app code,
// not a library copy): the surfaces the stand-in makes (an ImageReader's, the display's) are valid,
// as a device's are; every other Surface keeps Robolectric's native graphics.
package camerastub;

import android.view.Surface;
import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowNativeSurface;
import org.robolectric.util.ReflectionHelpers;

@Implements(Surface.class)
public class ShadowStandInSurface extends ShadowNativeSurface {
  private static final Set<Surface> MADE = Collections.synchronizedSet(Collections.newSetFromMap(new WeakHashMap<>()));

  @RealObject private Surface surface;

  /** A surface of a stand-in buffer queue (a reader's, the display's, an encoder's): valid until released. */
  static <S extends Surface> S valid(S surface) {
    MADE.add(surface);
    return surface;
  }

  @Implementation
  protected boolean isValid() {
    // Marked surfaces stay valid until released, even after their reader or encoder is closed,
    // unlike on a device.
    if (MADE.contains(surface)) return true;
    long pointer = ReflectionHelpers.getField(surface, "mNativeObject");
    return pointer != 0 && nativeIsValid(pointer);
  }

  @Override
  @Implementation
  protected void release() {
    MADE.remove(surface);
    super.release();
  }
}
