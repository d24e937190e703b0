/* Stand-in for the router's route annotation: the path a page or service is registered under. */
package us.zoom.annotation

@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class ZmRoute(val path: String)
