// Stand-in for the display under Robolectric (test support only; not app code, not a library
// copy): a VideoView is a SurfaceView, so it takes the display surface stand-in too; its own
// playback code runs as it is.
package camerastub;

import android.widget.VideoView;
import org.robolectric.annotation.Implements;

@Implements(VideoView.class)
public class ShadowDisplayVideoView extends ShadowDisplaySurfaceView {}
