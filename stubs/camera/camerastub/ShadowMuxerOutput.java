// Stand-in for the camera device under Robolectric (test support only; not app code, not a
// library copy): the muxer keeps its own handle on the output file, as Android's does (it dups the
// descriptor it is given). CameraX closes its ParcelFileDescriptor right after making the muxer;
// Robolectric's MediaMuxer wrote to that closed descriptor, so a recording stayed empty.
package camerastub;

import android.media.MediaMuxer;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaMuxer;
import org.robolectric.util.ReflectionHelpers;

@Implements(MediaMuxer.class)
public class ShadowMuxerOutput extends ShadowMediaMuxer {
  @Implementation
  protected static long nativeSetup(FileDescriptor fd, int format) throws IOException {
    int handle = ReflectionHelpers.getField(fd, "fd");
    // Instead of duplicating the descriptor, opens a new stream on the same file, which needs
    // /proc/self/fd on the host.
    return ShadowMediaMuxer.nativeSetup(new FileOutputStream("/proc/self/fd/" + handle).getFD(), format);
  }
}
