/*
 * Finds the message list layout's title bar, back and close buttons, refresh container, recycler
 * list and empty-state stub once, when the binding is made, and exposes them as fields. The
 * private constructor makes inflate the only way to get one.
 */
package us.zoom.proguard

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import us.zoom.videomeetings.R

/** The views of the message list layout (R.layout.message_list). */
class MessageListBinding private constructor(val root: View) {
    /**
     * requireViewById throws if an id is absent from root, so a layout missing any of these views
     * fails at construction.
     */
    val titleBar: View = root.requireViewById<View>(R.id.titleBar)
    val titleText: TextView = root.requireViewById<TextView>(R.id.titleText)
    val btnBack: ImageView = root.requireViewById<ImageView>(R.id.btnBack)
    val btnClose: ImageView = root.requireViewById<ImageView>(R.id.btnClose)
    val swipeRefreshLayout: SwipeRefreshLayout = root.requireViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)
    val cmlListView: RecyclerView = root.requireViewById<RecyclerView>(R.id.cmlListView)
    val cmlVsEmpty: ViewStub = root.requireViewById<ViewStub>(R.id.cmlVsEmpty)

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): MessageListBinding {
            // The parent is not attached here, so inflate returns the layout's own root. The
            // lookups then search that layout and not the whole parent.
            val root = inflater.inflate(R.layout.message_list, parent, false)
            // When parent is null, attachToParent has no effect.
            if (attachToParent) parent?.addView(root)
            return MessageListBinding(root)
        }
    }
}
