/*
 * Cache metadata keyed by package, resource id and density; only the density is exposed.
 */
package app.cache

class ResourceMetadata(private val packageName: String, private val resId: Int, private val density: Int) : CacheEntry.CacheMetadata() {

    fun getDensity(): Int = density
}
