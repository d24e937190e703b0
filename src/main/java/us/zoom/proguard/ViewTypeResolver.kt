package us.zoom.proguard

import androidx.recyclerview.widget.RecyclerView

public abstract interface ViewTypeResolver {
    // Returns the view type registered for the given renderer class.
    public abstract fun <T, VH : RecyclerView.ViewHolder> resolveViewType(rendererClasses: Class<out ItemRenderer<T, VH>>): Int

    /**
     * The lookup uses the renderer's runtime class, so subclasses resolve to their own
     * registration rather than the declared type's.
     */
    public fun <T, VH : RecyclerView.ViewHolder> getViewType(renderer: ItemRenderer<T, VH>): Int {
        return resolveViewType(renderer::class.java)
    }
}
