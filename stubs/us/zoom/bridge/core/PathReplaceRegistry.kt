/* Stand-in for the router's path-replace registry: interceptors registered under a path rewrite the paths they watch. */
package us.zoom.bridge.core

import us.zoom.proguard.PathReplaceInterceptor

object PathReplaceRegistry {
    private val interceptors = mutableMapOf<String, PathReplaceInterceptor>()

    fun register(path: String, interceptor: PathReplaceInterceptor) {
        interceptors[path] = interceptor
    }

    fun replace(path: String): String = interceptors.values.firstOrNull { it.watch(path) }?.replace(path) ?: path
}
