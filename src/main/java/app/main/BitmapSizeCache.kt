/*
 * Caches bitmaps by key, evicting least recently used ones past maxSize.
 */
package app.main

import android.graphics.Bitmap
import androidx.collection.LruCache

class BitmapSizeCache<K : Any>(maxSize: Int, private val kind: Int) : LruCache<K, Bitmap>(maxSize)
{
    /**
     * Kind 0, e.g. 100 rows of 4096 bytes, weighs 400.
     */
    override fun sizeOf(key: K, value: Bitmap): Int = when(kind)
    {
        // Size in kilobytes
        0 -> value.height * value.rowBytes / 1024
        else -> super.sizeOf(key, value)
    }
}
