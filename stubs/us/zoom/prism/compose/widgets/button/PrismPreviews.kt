/* Stand-in for the prism @PrismPreviews multi-preview annotation: marks a composable as a design-time preview. */
package us.zoom.prism.compose.widgets.button

import androidx.compose.ui.tooling.preview.Preview

@Preview(name = "Prism")
annotation class PrismPreviews
