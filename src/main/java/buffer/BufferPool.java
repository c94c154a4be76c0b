package buffer;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

/**
 * Glide's ArrayPool under the name com.bumptech.glide.load.a_2 uses.
 */
public interface BufferPool extends ArrayPool {
}
