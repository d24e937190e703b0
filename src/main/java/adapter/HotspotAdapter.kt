/*
 * Binds a fixed list of directory items to grid cells. Each cell shows the item's name and an icon
 * fetched through the shared Glide request manager, and the whole cell routes a tap to the
 * supplied callback.
 */
package adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.model.ServiceDirectoryListItem
import com.bumptech.glide.RequestManager
import hk.org.ha.hago.R

/** The hotspot grid of the map screens: one icon and name per category or POI; a tap hands the item on. */
class HotspotAdapter(
    private val items: List<ServiceDirectoryListItem>,
    private val requestManager: RequestManager,
    private val onClick: (ServiceDirectoryListItem) -> Unit,
) : RecyclerView.Adapter<HotspotAdapter.ViewHolder>() {

    /**
     * requireViewById throws when the inflated layout lacks either id, so a mismatched layout
     * fails when the holder is created, not later during binding.
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val icon: ImageView = view.requireViewById(R.id.hotspot_icon)
        val name: TextView = view.requireViewById(R.id.hotspot_name)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_hotspot, parent, false))

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        holder.name.text = item.name
        // One drawable serves both while the icon loads and when the load fails.
        requestManager.load(item.iconUrl).placeholder(R.drawable.map_icon_placeholder)
            .error(R.drawable.map_icon_placeholder).into(holder.icon)
        // The listener is replaced on every bind and captures this position's item, so a recycled
        // cell never reports the item it showed before.
        holder.itemView.setOnClickListener { onClick(item) }
    }
}
