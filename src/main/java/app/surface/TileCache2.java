package app.surface;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.norlavik.library.model.TileKey;

/** LRU cache of tile bitmaps, sized by their byte count */
public final class TileCache2 extends LruCache<TileKey, Bitmap> {
    /**
     * The capacity is a byte budget, for example 64 MB of a 256 MB heap limit.
     */
    public TileCache2() {
        // use a quarter of the available memory
        super((int) (Runtime.getRuntime().maxMemory() / 4));
    }

    /**
     * 256x256 ARGB_8888 bitmap: 1024 row bytes x 256 = 262,144.
     */
    @Override public int sizeOf(TileKey key, Bitmap value) {
        if (value != null) {
            return value.getRowBytes() * value.getHeight();
        } else {
            return super.sizeOf(key, value);
        }
    }
}
