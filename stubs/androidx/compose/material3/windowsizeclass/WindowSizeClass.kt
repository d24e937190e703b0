/* Stand-in for material3-window-size-class's WindowSizeClass (library not served): the two size classes the pages read. */
package androidx.compose.material3.windowsizeclass

/**
 * Both size classes are plain Int here, unlike the library, which uses WindowWidthSizeClass and
 * WindowHeightSizeClass.
 */
class WindowSizeClass(val widthSizeClass: Int, val heightSizeClass: Int)
