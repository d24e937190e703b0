/*
 * Shows saved locations in a vertical list with dividers and turns a tap into a map request.
 * onCreateView inflates the layout, sets up the RecyclerView and attaches a SavedLocationAdapter
 * whose selection listener is onPoiCodeSelected. That callback puts a PoiRequest with action
 * "showPoi" and the tapped code into a Bundle under MapFragment's launch key, then asks the
 * hosting activity to open the map.
 */
package app.poi

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import app.databinding.SavedLocationsBinding
import app.map.MapFragment
import app.model.PoiRequest
import com.melravex.ui.HkchActivity

class PoiListFragment : Fragment(){
    /**
     * This is assigned in onCreateView, so reading it earlier throws.
     */
    lateinit var binding: SavedLocationsBinding

    private fun onPoiCodeSelected(poiCode: String) {
        val bundle = Bundle()
        bundle.putParcelable(MapFragment.actionAtLaunchKey, PoiRequest("showPoi", poiCode))
        (activity as HkchActivity).openMap(bundle)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = SavedLocationsBinding.inflate(inflater)
        binding.savedLocations.layoutManager = LinearLayoutManager(context)
        binding.savedLocations.addItemDecoration(
            DividerItemDecoration(
                context,
                DividerItemDecoration.VERTICAL
            )
        )
        val adapter = SavedLocationAdapter(requireContext())
        adapter.setSelectionListener(this::onPoiCodeSelected)
        binding.savedLocations.adapter = adapter
        return binding.root
    }
}
