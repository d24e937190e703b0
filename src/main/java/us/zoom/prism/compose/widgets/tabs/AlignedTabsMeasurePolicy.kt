/*
 * Gives the last child, a tab row, a width equal to the summed widths of the other children, each
 * counted as at least 90dp and capped at the available width. The other children are only
 * measured, never placed, and the layout takes the row's size.
 */
package us.zoom.prism.compose.widgets.tabs

import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.dp
import kotlin.math.min

internal object AlignedTabsMeasurePolicy : MeasurePolicy {

    override fun MeasureScope.measure(
            measurables: List<Measurable>,
            constraints: Constraints,
    ): MeasureResult {
        val shortestTabWidth = 90.dp.roundToPx()
        val availableWidth = constraints.maxWidth

        val desiredTabWidths = measurables
                .subList(0, measurables.size - 1) // the last one is the dynamically aligned one
                .map { measurable -> measurable.measure(constraints) }
                .sumOf { placeable -> if (placeable.width < shortestTabWidth) shortestTabWidth else placeable.width }
        // Example at density 1: labels of 60 and 120 px count as 90 and 120, giving 210, and a
        // maxWidth of 150 cuts this to 150.
        val dividerWidth = min(availableWidth, desiredTabWidths)
        val alignedTabs = measurables.last().measure(
                constraints.copy(maxWidth = dividerWidth),
        )
        val height = alignedTabs.height
        return layout(dividerWidth, height) {
            alignedTabs.placeRelative(0, 0)
        }
    }
}
