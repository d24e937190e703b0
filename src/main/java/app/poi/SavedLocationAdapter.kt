/*
 * Lists saved locations from two preference stores as RecyclerView rows and lets the user open or
 * remove them. loadItems reads both stores and merges them into items: the SavedLocation records
 * come first, with their POIs converted through StoredPoi, followed by the SavedLocationV2 records
 * as they are. Binding labels each row's hospital, shows the POI name and address in the current
 * language, and wires the row tap and the remove button. A tap forwards the POI code to the
 * selection listener. Remove deletes matching entries from the stores, reloads items and notifies
 * the removed and shifted rows.
 */
package app.poi

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.LanguageSettings
import app.R
import an.CardInfo
import an.CardInfo.Hospital
import app.data.StoredPoi
import app.model.SavedLocation
import app.model.SavedLocationV2
import com.galvetro.sdk.v2.extensions.pois.db.model.PoiWithoutRelations
import com.galvetro.sdk.views.ResizeableTextView
import com.melravex.pref.SavedLocationPref
import com.melravex.pref.SavedLocationV2Pref

class SavedLocationAdapter(private val context: Context) : RecyclerView.Adapter<SavedLocationAdapter.SavedLocationViewHolder>() {
    /**
     * This stays null until setSelectionListener is called, and taps are dropped while it is null.
     */
    private var selectionListener: PoiSelectionListener? = null
    /**
     * These are snapshots of the two stores, refreshed by each loadItems; removal searches them
     * rather than items.
     */
    private var hospitalPrefs: ArrayList<SavedLocation> = ArrayList()
    private var poiPrefs: ArrayList<SavedLocationV2> = ArrayList()
    /**
     * Rows in display order, where position p binds items[p]. Each load rebuilds this as a new
     * list.
     */
    private var items: MutableList<MySavedLocation> = ArrayList()

    init {
       loadItems()
    }

    private fun loadItems() {
        hospitalPrefs = SavedLocationPref.getSavedLocations(context)
        poiPrefs = SavedLocationV2Pref.getSavedLocations(context)
        items = ArrayList()
        // Example: two SavedLocation records and one SavedLocationV2 record give three items, with
        // the first two at indices 0 and 1.
        items.addAll(hospitalPrefs.map { MySavedLocation(it.hospital, StoredPoi.from(it.poi).toPoiWithoutRelations()) })
        items.addAll(poiPrefs.map { MySavedLocation(it.hospital, it.poi) })
    }

    private fun onPoiClicked(poi: PoiWithoutRelations, view: View) {
        selectionListener?.onPoiCodeSelected(poi.code)
    }

    /**
     * Removal matches on the bound item rather than on position, so the right entries are found
     * even if rows have shifted since binding.
     */
    private fun onRemoveClicked(position: Int, savedLocation: MySavedLocation,view: View) {
        var changed = false
        // Matching is by hospital and POI code, so the tapped row's own entry is found.
        val hkchLoc = hospitalPrefs.find { it.hospital == savedLocation.hospital && it.poi.code == savedLocation.poi.code }
        // The same location may exist in both stores; both copies are removed.
        if (hkchLoc != null) {
            changed = true
            SavedLocationPref.removeSavedLocation(context, hkchLoc)
        }
        val poiLoc = poiPrefs.find { it.hospital == savedLocation.hospital && it.poi.code == savedLocation.poi.code }
        if (poiLoc != null) {
            changed = true
            SavedLocationV2Pref.removeSavedLocation(context, poiLoc)
        }
        // Nothing is notified or reloaded when neither store held the location.
        if (changed) {
            // Each row of a removed copy is notified, the later one first.
            val removed = items.indices.filter { items[it].hospital == savedLocation.hospital && items[it].poi.code == savedLocation.poi.code }
            // The indices were collected before this reload, so they point into the list the
            // RecyclerView still shows.
            loadItems()
            // Example: with five rows and one match at index 1, row 1 is removed, then the changed
            // range starts at 1 with count 4 − 1 = 3, covering the new rows 1 to 3.
            removed.reversed().forEach { notifyItemRemoved(it) }
            // Rows from the first removed one on shift up, so they are rebound to refresh their
            // captured positions.
            notifyItemRangeChanged(removed.first(), itemCount - removed.first())
        }
    }

    fun setSelectionListener(selectionListener: PoiSelectionListener?) {
        this.selectionListener = selectionListener
    }

    /**
     * Equality compares the hospital and the whole POI, unlike removal, which compares only POI
     * codes.
     */
    class MySavedLocation(val hospital: Hospital, val poi: PoiWithoutRelations) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is MySavedLocation) return false

            if (hospital != other.hospital) return false
            if (poi != other.poi) return false

            return true
        }

        override fun hashCode(): Int {
            var result = hospital.hashCode()
            result = 31 * result + poi.hashCode()
            return result
        }

        override fun toString(): String {
            return "MySavedLocation(hospital=$hospital, poi=$poi)"
        }
    }

    override fun onBindViewHolder(holder: SavedLocationViewHolder, position: Int) {
        val item = items[position]
        // For any other hospital, the label text is not set here.
        when (item.hospital) {
            Hospital.HKCH -> holder.hospitalView.setText(R.string.hkch)
            Hospital.TSWH -> holder.hospitalView.setText(R.string.tswh)
            Hospital.KWH -> holder.hospitalView.setText(R.string.kwh)
            Hospital.QEH -> holder.hospitalView.setText(R.string.qeh)
            else -> { }
        }
        val poiRel = item.poi
        holder.nameView.text = poiRel.name.toString(LanguageSettings.locale)
        holder.addressView.text = poiRel.address.toString(LanguageSettings.locale)
        // Only locations in the current hospital can be opened; others are dimmed.
        if (item.hospital == CardInfo.currentHospital) {
            holder.itemView.setOnClickListener { onPoiClicked(poiRel, it) }
            holder.itemView.alpha = 1F
        } else {
            // The listener is cleared explicitly because holders are reused across rows, and a
            // dimmed row must not keep an earlier row's tap action.
            holder.itemView.setOnClickListener(null)
            holder.itemView.alpha = 0.4F
        }
        holder.removeButton.setText(R.string.remove)
        // The lambda keeps this bind's item, which onRemoveClicked then matches against both
        // stores.
        holder.removeButton.setOnClickListener { onRemoveClicked(position, item, it) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SavedLocationViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // The parent is passed for layout params but the view is not attached, since RecyclerView
        // attaches it itself.
        val cellForProduct = inflater.inflate(R.layout.item_saved_location, parent, false)
        return SavedLocationViewHolder(cellForProduct)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Declared as a fun interface so that a method reference, such as the fragment's
     * onPoiCodeSelected, can serve as the listener.
     */
    fun interface PoiSelectionListener {
        fun onPoiCodeSelected(poiCode: String)
    }

    /**
     * Views are looked up once per holder; if the layout lacks any of these ids, creation fails
     * with NullPointerException from !!.
     */
    inner class SavedLocationViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val hospitalView: ResizeableTextView = itemView.findViewById<ResizeableTextView>(R.id.hospital)!!
        val nameView: ResizeableTextView = itemView.findViewById<ResizeableTextView>(R.id.poi_name)!!
        val addressView: ResizeableTextView = itemView.findViewById<ResizeableTextView>(R.id.poi_address)!!
        val removeButton: ResizeableTextView = itemView.findViewById<ResizeableTextView>(R.id.remove_button)!!
    }
}
