/* Stand-in for the prism spacer helpers HorizontalSpacer / VerticalSpacer (sizes in dp) and spacer (a square gap of a size). */
package us.zoom.proguard

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

@Composable
fun HorizontalSpacer(width: Float) = Spacer(Modifier.width(width.dp))

@Composable
fun VerticalSpacer(height: Float) = Spacer(Modifier.height(height.dp))

@Composable
fun spacer(size: Dp, modifier: Modifier) = Spacer(modifier.size(size))
