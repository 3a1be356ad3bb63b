/*
 * Pairs an image loader with its bitmap cache, shares one instance through a volatile field, and
 * sizes the cache from the heap.
 */
package networking

import cache.BitmapCache

class ImageLoader(val cache: BitmapCache) {
    companion object {
        @Volatile
        var instance: ImageLoader? = null

        // an eighth of the heap, in KB
        val cacheSize = (Runtime.getRuntime().maxMemory() / 1024 / 8).toInt()
    }
}
