/* Stand-in for ui-tooling-preview's @Preview (library not served): marks a composable as a design-time preview; no effect at run time. */
package androidx.compose.ui.tooling.preview

@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.FUNCTION, AnnotationTarget.ANNOTATION_CLASS)
annotation class Preview(val name: String = "", val showBackground: Boolean = false)
