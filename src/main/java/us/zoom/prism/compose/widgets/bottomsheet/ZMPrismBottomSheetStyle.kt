package us.zoom.prism.compose.widgets.bottomsheet

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import us.zoom.proguard.PrismTheme

/**
 * Variations support for the bottom sheet.
 */
sealed class ZMBottomSheetVariations {

    /**
     * Returns the color of the container that wraps the bottom sheet and the top bar.
     */
    @get:Composable
    abstract val containerColor: Color

    /**
     * Returns the color of the drag handle.
     */
    @get:Composable
    abstract val dragHandleColor: Color

    /**
     * Returns the color of the sheet.
     */
    @get:Composable
    abstract val sheetContainerColor: Color

    /**
     * Returns the color of the icons and text that appear in the top bar.
     */
    @get:Composable
    abstract val topBarContentColor: Color

    /** Default variation. **/
    object Default : ZMBottomSheetVariations() {

        /** Returns the color of the container that wraps the bottom sheet and the top bar. */
        override val containerColor: Color
            /**
             * Composable getter because PrismTheme values are read from composition and follow the
             * active theme.
             */
            @Composable
            get() {
                return PrismTheme.bottomSheetColors.containerColor
            }

        /** Returns the color of the drag handle. */
        override val dragHandleColor: Color
            @Composable
            get() {
                return PrismTheme.bottomSheetColors.dragHandleColor
            }

        /** Returns the color of the sheet. */
        override val sheetContainerColor: Color
            @Composable
            get() {
                return PrismTheme.bottomSheetColors.sheetContainerColor
            }

        /** Returns the color of the icons and text that appear in the top bar. */
        override val topBarContentColor: Color
            @Composable
            get() {
                return PrismTheme.bottomSheetColors.topBarContentColor
            }
    }
}
