/* Stand-in for the prism full-screen dialog toolbar: a row with a close button, the title and a confirm button. */
package us.zoom.prism.dialog

import android.content.Context
import android.util.AttributeSet
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import us.zoom.prism.R

class ZMPrismFullScreenDialogToolbar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {
    val btnClose = Button(context).apply { setText(R.string.zm_btn_close_zoom) }
    val title = TextView(context)
    val btnConfirm = Button(context).apply { setText(R.string.zm_btn_confirm_zoom) }

    init {
        addView(btnClose)
        addView(title, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(btnConfirm)
    }
}
