// Stand-in for the display under Robolectric (test support only; not app code, not a library
// copy): a SurfaceView whose holder has a surface, and which reports it created and sized when the
// view asks for a size, as the window system does. CameraX's PreviewView draws the preview into
// it; the capture session stand-in passes over surfaces that are not an ImageReader's.
package camerastub;

import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import java.util.ArrayList;
import java.util.List;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowView;

@Implements(SurfaceView.class)
public class ShadowDisplaySurfaceView extends ShadowView {
  private final Holder holder = new Holder();

  @Implementation
  protected void onAttachedToWindow() {}

  @Implementation
  protected SurfaceHolder getHolder() {
    return holder;
  }

  /** The holder: one surface; a requested size arrives as surfaceCreated then surfaceChanged. */
  static final class Holder implements SurfaceHolder {
    private final List<Callback> callbacks = new ArrayList<>();
    private final Surface surface = ShadowStandInSurface.valid(new Surface());
    private final Rect frame = new Rect();
    private boolean created;

    @Override public void addCallback(Callback callback) { callbacks.add(callback); }
    @Override public void removeCallback(Callback callback) { callbacks.remove(callback); }
    @Override public boolean isCreating() { return false; }
    @Override public void setType(int type) {}
    @Override public void setSizeFromLayout() {}
    @Override public void setFormat(int format) {}
    @Override public void setKeepScreenOn(boolean screenOn) {}
    /**
     * lockCanvas always gives null here, so drawing through a canvas does nothing; on a device it
     * gives a canvas once the surface exists.
     */
    @Override public Canvas lockCanvas() { return null; }
    @Override public Canvas lockCanvas(Rect dirty) { return null; }
    @Override public void unlockCanvasAndPost(Canvas canvas) {}
    @Override public Rect getSurfaceFrame() { return frame; }
    @Override public Surface getSurface() { return surface; }

    @Override
    public void setFixedSize(int width, int height) {
      new Handler(Looper.getMainLooper()).post(() -> {
        frame.set(0, 0, width, height);
        for (Callback callback : new ArrayList<>(callbacks)) {
          if (!created) callback.surfaceCreated(this);
          callback.surfaceChanged(this, PixelFormat.RGBA_8888, width, height);
        }
        created = true;
      });
    }
  }
}
