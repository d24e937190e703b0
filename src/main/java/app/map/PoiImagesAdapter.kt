/*
 * Shows a replaceable list of image URLs as square, center-cropped image views built in code. Each
 * view loads through Glide with one drawable for both loading and failure.
 */
package app.map

import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager
import hk.org.ha.hago.R

/** The POI sheet's photo strip: one image per URL. */
class PoiImagesAdapter(private val requestManager: RequestManager) : RecyclerView.Adapter<PoiImagesAdapter.ViewHolder>() {
    private var images: List<String> = emptyList()

    class ViewHolder(val image: ImageView) : RecyclerView.ViewHolder(image)

    /**
     * The caller's list is kept by reference. notifyDataSetChanged redraws every row, since no
     * diff is computed.
     */
    fun submitImages(list: List<String>) {
        images = list
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // The poi_image_size dimension sets both the width and the height, which makes each photo
        // square.
        val size = parent.resources.getDimensionPixelSize(R.dimen.poi_image_size)
        val image = ImageView(parent.context)
        // A view built in code needs RecyclerView.LayoutParams from the start, because no inflater
        // supplies them.
        image.layoutParams = RecyclerView.LayoutParams(size, size)
        image.scaleType = ImageView.ScaleType.CENTER_CROP
        return ViewHolder(image)
    }

    override fun getItemCount() = images.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        requestManager.load(images[position]).placeholder(R.drawable.map_icon_placeholder)
            .error(R.drawable.map_icon_placeholder).into(holder.image)
    }
}
