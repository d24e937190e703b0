/* Stand-in for the router's path-replace interceptor: which paths it watches and what it replaces them with. */
package us.zoom.proguard

abstract class PathReplaceInterceptor {
    abstract fun replace(path: String): String
    abstract fun watch(path: String): Boolean
}
