/* Stand-in for the mini-app page's action sheet (its menu of page actions is drawn by the mini-app engine, not here). */
package us.zoom.zapp.customview.actionsheet

import androidx.fragment.app.Fragment

class ZappActionSheetComponent(private val fragment: Fragment) {
    var initialized = false
        private set

    fun initialize() {
        initialized = true
    }
}
