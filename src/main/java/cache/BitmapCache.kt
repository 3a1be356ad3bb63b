/*
 * LRU bitmap cache whose maxKb budget is measured by sizeOf in whole kilobytes per bitmap.
 */
package cache

import android.graphics.Bitmap
import android.util.LruCache

class BitmapCache(maxKb: Int) : LruCache<String, Bitmap>(maxKb) {
    override fun sizeOf(key: String, value: Bitmap) = value.byteCount / 1024
}
