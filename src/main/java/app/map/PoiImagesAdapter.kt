package app.map

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ImageItemBinding
import com.bumptech.glide.RequestManager
import hk.org.ha.hago.R

/** The POI sheet's image strip: one image item per image address. */
class PoiImagesAdapter(private val glide: RequestManager) : RecyclerView.Adapter<PoiImagesAdapter.Holder>() {
    private val images = ArrayList<String>()

    class Holder(val binding: ImageItemBinding) : RecyclerView.ViewHolder(binding.root)

    fun submitImages(list: List<String>) {
        images.clear()
        images.addAll(list)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(ImageItemBinding.bind(LayoutInflater.from(parent.context).inflate(R.layout.image_item, parent, false)))

    override fun getItemCount() = images.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        glide.load(images[position]).placeholder(R.drawable.map_icon_placeholder).into(holder.binding.icon)
    }
}
