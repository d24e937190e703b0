/* Stand-in for the router's contract of a service that registers path-replace interceptors. */
package us.zoom.bridge.core.interfaces.service

import us.zoom.proguard.PathReplaceInterceptor

interface PathReplaceInterceptorRegisterService {
    fun registerPathReplaceInterceptor(pathReplaceInterceptorMap: MutableMap<String, PathReplaceInterceptor>)
}
