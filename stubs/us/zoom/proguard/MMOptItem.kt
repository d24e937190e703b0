/* Stand-in for the chat compose box's option item: a unique key with its label and icon. */
package us.zoom.proguard

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

data class MMOptItem(val key: Int, @StringRes val labelRes: Int, @DrawableRes val iconRes: Int)
