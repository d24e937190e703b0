package app.map

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import hk.org.ha.hago.R

/** A gap between the items of a horizontal list (none before the first). */
class ItemSpacingDecoration(context: Context) : RecyclerView.ItemDecoration() {
    private val spacing = context.resources.getDimensionPixelSize(R.dimen.poi_image_spacing)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Position 0 gets no gap, nor does NO_POSITION (-1), which a removed view reports.
        if (parent.getChildAdapterPosition(view) > 0) outRect.left = spacing
    }
}
