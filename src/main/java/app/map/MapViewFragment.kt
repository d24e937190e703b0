/*
 * Drives a venue map screen. On creation it runs a chain of permission requests: location, then
 * Bluetooth on API 31 and above, then camera when AR is enabled. Only when that chain succeeds
 * does loadMap build the hotspot grid, the POI detail sheet and the search wiring, and hand the
 * venue to the map view. Map callbacks come back through listener objects: readiness applies any
 * launch action from the fragment arguments, POI clicks open or close the detail sheet, and
 * location updates feed MapLocationHelper. The flags navigationStarted, navigating, arNavigating
 * and searchFocused are shared by the sheet, search and back-press code to decide which panel is
 * shown.
 */
package app.map

import util.AppConfig
import util.PoiUtils
import util.SearchUtils
import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.speech.RecognizerIntent
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.PagerSnapHelper
import app.databinding.DetailContentBinding
import app.databinding.MapScreenBinding
import app.databinding.NestedListBinding
import app.model.PoiRequest
import model.PoiSortItem
import app.model.SavedLocationV2
import app.model.ServiceDirectoryListItem
import com.bumptech.glide.Glide
import com.galvetro.sdk.data.model.VenueLocation
import com.galvetro.sdk.v2.core.model.LocationData
import com.galvetro.sdk.v2.core.utils.Coroutines
import com.galvetro.sdk.v2.extensions.pois.db.model.Category
import com.galvetro.sdk.v2.extensions.pois.db.model.Poi
import com.galvetro.sdk.v2.modules.mapview.util.OnLocationManagerListener
import com.galvetro.sdk.v2.modules.mapview.util.OnMapInitializationListener
import com.galvetro.sdk.v2.modules.mapview.util.OnNavigationListener
import com.galvetro.sdk.v2.modules.mapview.util.OnPoiClickListener
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.melravex.R
import com.melravex.pref.LocationPrefs
import com.melravex.ui.advancedSearch.AdvancedSearchView
import com.melravex.ui.navigation.NavigationView
import kotlinx.coroutines.delay
import app.LanguageSettings as LocaleHelper
import data.LanguageHelper
import data.MapDataHelper
import data.MapLocationHelper
import data.MapPoi
import org.altbeacon.beacon.BeaconManager
import adapter.HotspotAdapter
import java.util.Locale

class MapViewFragment : Fragment() {
    /**
     * Set in onCreateView. hotspotBinding and poiBinding below are taken from this binding's panel
     * and bottomPanel rather than inflated separately.
     */
    lateinit var binding: MapScreenBinding
    lateinit var hotspotBinding: NestedListBinding
    lateinit var poiBinding: DetailContentBinding
    lateinit var dataHelper : MapDataHelper

    /**
     * True while the top search view has focus. hidePoiSheet reads it so that closing a POI does
     * not bring the hotspot sheet back over the category search.
     */
    private var searchFocused = false
    /**
     * True while the navigation panel is open for planning. It is set by onNavigateClick or a
     * navigate launch action and cleared by resetNavigationViews. It blocks opening the panel a
     * second time and makes back press close the panel first.
     */
    private var navigationStarted = false
    /**
     * True once a route has actually started, either from the panel callbacks or from the map's
     * onStart. It keeps the hotspot sheet hidden in setSearchFocused and hidePoiSheet until
     * NavigationCallback resets it.
     */
    private var navigating = false
    /**
     * Set only by the map's onStart navigation callback. While it is true, location updates also
     * refresh navigation, reshowing the fragment skips the search reset, and back press stops
     * navigation.
     */
    private var arNavigating = false

    private lateinit var bottomSheetBehaviorHotspot: BottomSheetBehavior<View>
    private lateinit var bottomSheetBehaviorPoi: BottomSheetBehavior<View>

    /**
     * Registered as a property initializer, so it exists from construction. It is handed to
     * LanguageHelper.switchLanguage, and its result arrives in onSpeechResult.
     */
    private val speechLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        onSpeechResult(it)
    }


    /**
     * The request read from the fragment arguments. loadLaunchArguments rebuilds it and
     * applyLaunchAction consumes it once the map reports ready.
     */
    private var launchAction = null as PoiRequest?
    private var launchPoi: MapPoi? = null

    /**
     * Category label for the next detail sheet. It is set only for a showPoi launch whose POI
     * resolves, is read by bindPoiDetails, and is cleared at the end of showPoiDetails, so only
     * the first sheet after launch shows it.
     */
    private var selectedCategory: Category? = null

    /**
     * Set once in mapInitListener. It gates applyLaunchAction in onHiddenChanged and the language
     * setup, since both talk to the map.
     */
    private var mapReady = false

    /**
     * Callbacks from the navigation panel. Both start actions mark the route as running, close the
     * panel and hide the search controls before asking the map for a route; hiding the search also
     * drops the map's bottom margin.
     */
    private val navigationListener = object: NavigationView.OnInteractionListener {
        override fun onNavigate(
            destination: Any,
            bikeEnabled: Boolean
        ) {
            // Only a MapPoi carries a refId the map understands. Any other destination is ignored
            // and the panel stays open.
            if (destination !is MapPoi) return
            navigating = true
            resetNavigationViews()
            setMapSearchHidden(true)
            binding.map.startNavigationFromCurrentLocation(destination.poi.refId, bikeEnabled)
        }

        override fun onVoiceAssistChanged(enabled: Boolean) {
        }

        override fun onDemonstrate(
            origin: Any,
            destination: Any,
            bikeEnabled: Boolean
        ) {
            // Both ends must be MapPoi here. A demonstration uses an explicit origin rather than
            // the current location.
            if (origin is MapPoi && destination is MapPoi) {
                navigating = true
                resetNavigationViews()
                setMapSearchHidden(true)
                binding.map.startNavigation(origin.poi.refId, destination.poi.refId, bikeEnabled)
            }
        }

        // Closing only hides the panel. navigating is left untouched because no route was started.
        override fun onClose() {
            resetNavigationViews()
        }
    }

    private val mapInitListener = object : OnMapInitializationListener {
        // Order matters here. The flag must be set before configureMapLanguage, which returns
        // early without it. The launch action also needs a ready map to place markers or show the
        // navigation panel.
        override fun onMapReady() {
            mapReady = true
            configureMapLanguage()
            applyLaunchAction()
        }
    }

    /**
     * Endpoints of map-driven navigation. They are captured in NavigationCallback.onStart, cleared
     * on arrive, end or failure, and read by locationListener.
     */
    private var navigationOrigin: Poi? = null
    private var navigationDestination: Poi? = null

    /**
     * Turns map POI clicks into entries from the local MapPoi list, so the detail sheet shows the
     * app's own data.
     */
    private val poiClickListener = object : OnPoiClickListener {
        override fun onPoiClick(poi: Any) {
            // Matches on refId because the map hands back only its own object. A click whose refId
            // has no MapPoi in dataHelper.pois closes the sheet instead.
            val clickedPoi = dataHelper.pois.firstOrNull { it.poi.refId == (poi as? Poi)?.poi?.refId }

            if (clickedPoi != null ) {
                showPoiDetails(clickedPoi)
            } else {
                hidePoiSheet()
            }
        }

        override fun onPoiUnclick() {
            hidePoiSheet()
        }
    }

    /**
     * Every position update is stored through MapLocationHelper. During map-driven navigation the
     * update also refreshes the route with the captured endpoints.
     */
    private val locationListener = object : OnLocationManagerListener {
        override fun onLocationUpdated(location: LocationData) {
            // levelInt may be null. In that case a fixed fallback level is passed, so
            // VenueLocation always receives an Int.
            val venueLocation = VenueLocation(location.latitude, location.longitude, location.levelInt ?: -100000, location.zoneCode)

            MapLocationHelper.updateLocation(requireContext(), venueLocation)

            // Copied to a local so that the null check and the call see the same value.
            val destination = navigationDestination

            // The origin may still be null at this point; only the destination is required.
            if (arNavigating && destination != null) {
                MapLocationHelper.refreshNavigation(requireContext(), venueLocation, navigationOrigin, destination)
            }
        }
    }

    /**
     * This and the next three maps are filled by setupHotspotSheet. Here a repeated slug replaces
     * the earlier category.
     */
    private val categoriesBySlug = HashMap<String, Category>()
    /**
     * For each POI code, the combined number of categories and subcategories attached to that POI.
     */
    private val poiCountByCode = HashMap<String, Int>()
    /**
     * Child categories grouped under their parentId. Categories with a blank parentId are not
     * listed.
     */
    private val categoriesByParent = HashMap<String, MutableList<Category>>()
    /**
     * The POIs reachable from each category or subcategory slug. onHotspotItemClick uses it to
     * jump straight to a category's only POI.
     */
    private val poisByCategorySlug = HashMap<String, MutableList<MapPoi>>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Only the bindings and data helper are set up here. The sheets are configured later in
        // loadMap, after permissions are granted.
        binding = MapScreenBinding.inflate(inflater)
        hotspotBinding = binding.panel
        poiBinding = binding.bottomPanel
        dataHelper = MapDataHelper.create(requireContext())
        // The permission chain ends either in loadMap on success or in a warning dialog on denial,
        // so nothing map-related runs while permissions are refused.
        startPermissionFlow()

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * When a hidden fragment is shown again, it rereads the launch arguments and replays them if
     * the map is already up. A first launch instead waits for onMapReady.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            // Search mode is left untouched during AR navigation. It is also skipped before
            // loadMap has created the hotspot sheet behavior, which setSearchFocused needs.
            if (!arNavigating && ::bottomSheetBehaviorHotspot.isInitialized) setSearchModeEnabled(false)

            loadLaunchArguments()
            if (mapReady) applyLaunchAction()
        }
    }

    /**
     * Fills the detail sheet from the POI's localized fields, using the current LocaleHelper
     * locale.
     */
    private fun bindPoiDetails(poi: MapPoi) {
        // Empty when no launch category is pending, which is the usual case.
        poiBinding.textFive.text = selectedCategory?.name?.toString(LocaleHelper.locale)
            ?: ""
        poiBinding.textSix.text = poi.poi.name.toString(LocaleHelper.locale)
        poiBinding.textFour.text = poi.poi.address.toString(LocaleHelper.locale)

        // Turns the two characters backslash and n in the stored text into a real line break, so
        // "Desk" and "Lobby" joined that way show on two lines.
        val phoneNumber = poi.poi.phoneNumber.toString(LocaleHelper.locale)
            .replace("\\n", "\n")

        // With no phone number, the phone label, the value and the call icon are all hidden, so
        // the call action cannot be reached.
        if (phoneNumber.isEmpty()) {
            poiBinding.textThree.visibility = View.GONE
            poiBinding.textEight.visibility = View.GONE
            poiBinding.thirdIcon.visibility = View.GONE
        } else {
            poiBinding.textThree.visibility = View.VISIBLE
            poiBinding.textEight.visibility = View.VISIBLE
            poiBinding.textEight.text = phoneNumber
            poiBinding.thirdIcon.visibility = View.VISIBLE
        }

        // The schedule gets the same backslash-n to line-break conversion as the phone number.
        poiBinding.textSeven.text = poi.poi.schedule.toString(LocaleHelper.locale)
            .replace("\\n", "\n")
    }

    /**
     * Only a showPoi action resolves anything up front. navigate and searchPoi are resolved later,
     * in applyLaunchAction.
     */
    private fun loadLaunchArguments() {
        // Null when the fragment has no arguments or nothing stored under this key.
        launchAction = arguments?.getParcelable(MapFragment.actionAtLaunchKey)
        val categorySlug: String?

        if (launchAction?.action == "showPoi") {
            // Looked up in dataHelper by POI code. An unknown code leaves launchPoi null and skips
            // the category lookup.
            launchPoi = dataHelper.findPoi(launchAction?.poiCode)
            categorySlug = launchAction?.categorySlug

            if (launchPoi != null) {
                selectedCategory = dataHelper.findCategory(categorySlug)
            }
        }
    }

    /**
     * Builds the hotspot grid in four steps: index all categories and POIs into the lookup maps,
     * collect the entries that have a bookmark order, sort them, and turn them into grid items.
     */
    private fun setupHotspotSheet() {
        bottomSheetBehaviorHotspot = BottomSheetBehavior.from(hotspotBinding.root)
        bottomSheetBehaviorHotspot.state = BottomSheetBehavior.STATE_COLLAPSED
        hotspotBinding.descriptionText.setText(R.string.hotspot_title)

        val categories = dataHelper.categories
        val pois = dataHelper.pois

        val sortableItems = ArrayList<PoiSortItem>()

        // Every category is indexed by slug. Only child categories go on into the parent index and
        // the list of grid candidates.
        for (category in categories) {
            categoriesBySlug[category.slug] = category

            val parentId = category.parentId

            if (parentId.isNullOrBlank()) {
                continue
            }

            categoriesByParent.getOrPut(parentId) { mutableListOf() }.add(category)

            val bookmarkOrder = category.bookmarkOrder

            // A child category joins the grid unless its order is exactly 0, and a missing order
            // is kept and sorted as 0. For orders null, 0 and 5, the first and last are added,
            // with orders 0 and 5.
            if (bookmarkOrder == null || bookmarkOrder != 0) {
                sortableItems += PoiSortItem(bookmarkOrder ?: 0).apply {
                    this.category = category
                }
            }
        }

        // Each POI is listed under every category and subcategory it names. It then joins the grid
        // if its own bookmark order is nonzero.
        for (mapPoi in pois) {
            val expandedCategories = mutableListOf<Category>()
            mapPoi.categories?.let { expandedCategories += it }
            mapPoi.subcategories?.let { expandedCategories += it }
            poiCountByCode[mapPoi.poi.code] = expandedCategories.size

            for (categoryRef in expandedCategories) {
                poisByCategorySlug.getOrPut(categoryRef.slug) { mutableListOf() }.add(mapPoi)
            }

            if (mapPoi.poi.bookmarkOrder != 0) {
                sortableItems += PoiSortItem(mapPoi.poi.bookmarkOrder).apply {
                    poi = mapPoi
                }
            }
        }

        // sortBy is stable, so equal orders keep their insertion order. Categories, added in the
        // first loop, stay ahead of POIs with the same order: a category and a POI both at 2 show
        // the category first.
        sortableItems.sortBy { it.order }

        val listItems = ArrayList<ServiceDirectoryListItem>()

        // Items that carry a category become TYPE_ONE entries keyed by slug. The rest carry a POI
        // and become TYPE_TWO entries keyed by POI code, which onHotspotItemClick relies on.
        for (item in sortableItems) {
            val category = item.category

            if (category != null) {
                listItems += ServiceDirectoryListItem(
                    ServiceDirectoryListItem.TYPE_ONE,
                    category.slug,
                    category.name.toString(LocaleHelper.locale),
                    "",
                    PoiUtils.imageUrl(category.logo?.url)
                )
            } else {
                val poiItem = item.poi!!
                // The image comes from the first subcategory's logo when that list is non-empty.
                // An empty subcategory list falls back to the first category, and two empty lists
                // give an empty image string.
                val image = if (poiItem.subcategories == null || poiItem.subcategories!!.isNotEmpty()) {
                    PoiUtils.imageUrl(poiItem.subcategories?.get(0)?.logo?.url)
                } else if (poiItem.categories == null || poiItem.categories!!.isNotEmpty()) {
                    PoiUtils.imageUrl(poiItem.categories?.get(0)?.logo?.url)
                } else {
                    ""
                }

                listItems += ServiceDirectoryListItem(
                    ServiceDirectoryListItem.TYPE_TWO,
                    poiItem.poi.code,
                    poiItem.poi.name.toString(LocaleHelper.locale),
                    "",
                    image
                )
            }
        }

        // Four columns. Item clicks go to onHotspotItemClick.
        hotspotBinding.recyclerView.layoutManager = GridLayoutManager(context, 4)
        hotspotBinding.recyclerView.adapter = HotspotAdapter(
            listItems,
            Glide.with(this),
        ) { onHotspotItemClick(it) }
    }

    /**
     * A POI item places its marker directly. A category item places a marker only when exactly one
     * POI belongs to it; with zero or several, the hotspot sheet is hidden.
     */
    private fun onHotspotItemClick(item: ServiceDirectoryListItem) {
        if (item.type == ServiceDirectoryListItem.TYPE_TWO) {
            val poi = dataHelper.findPoi(item.id)
            if (poi != null) {
                binding.map.setPoiMarker(poi.poi.refId)
            }

            return
        }

        val poisInCategory = poisByCategorySlug[item.id]

        if (poisInCategory != null && poisInCategory.size == 1) {
            binding.map.setPoiMarker(poisInCategory[0].poi.refId)
        } else {
            hotspotBinding.root.visibility = View.GONE
        }
    }

    /**
     * Prepares the POI detail sheet hidden and collapsed, with a horizontally paging image strip
     * and fixed labels. showPoiDetails later fills and reveals it.
     */
    private fun setupPoiSheet() {
        poiBinding.root.visibility = View.GONE
        bottomSheetBehaviorPoi = BottomSheetBehavior.from(poiBinding.root)
        bottomSheetBehaviorPoi.state = BottomSheetBehavior.STATE_COLLAPSED
        // The collapsed sheet keeps this height visible.
        bottomSheetBehaviorPoi.peekHeight = resources.getDimensionPixelOffset(R.dimen.peek_height)

        // showPoiDetails casts this adapter back to PoiImagesAdapter, so it must stay that type.
        poiBinding.itemsList.adapter = PoiImagesAdapter(Glide.with(this))
        poiBinding.itemsList.addItemDecoration(ItemSpacingDecoration(requireContext()))
        poiBinding.itemsList.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        // Snaps the strip so that one image settles in place at a time.
        PagerSnapHelper().attachToRecyclerView(poiBinding.itemsList)

        poiBinding.textOne.setText(R.string.label_address)
        poiBinding.textTwo.setText(R.string.label_schedule)
        poiBinding.textThree.setText(R.string.label_phone)
        poiBinding.actionButton.setText(R.string.action_navigate)
    }

    /**
     * Wires the top search view, the back button and the advanced search panel. Focus or a click
     * opens category search and closing drops it. Typed text both queries dataHelper and filters
     * the category list.
     */
    private fun setupSearchView() {
        binding.searchView.setOnQueryTextFocusChangeListener{ view, hasFocus ->
            onSearchFocusChange(view, hasFocus)
        }
        binding.searchView.setOnClickListener{ onSearchViewClick(it) }
        binding.searchView.setOnCloseListener { onSearchClose() }
        binding.searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String?): Boolean {
                return false
            }

            override fun onQueryTextChange(newText: String): Boolean {
                // Searches only when the trimmed text has at least two characters: " a " trims to
                // one character and is skipped, while "ab" is searched.
                if (newText.trim().length >= 2) {
                    dataHelper.search(newText)
                }

                // The filter runs on every change, including short or empty text, and receives the
                // untrimmed string.
                binding.categorySearch.applyFilter(newText)
                // Returning false leaves the default SearchView handling in place.
                return false
            }
        })
        // The back button opens advanced search rather than leaving the screen.
        binding.backButton.setOnClickListener {
            onAdvancedSearchClick(it)
        }
        // A submitted advanced query is moved into the normal search view. Setting its text runs
        // onQueryTextChange, which starts the search.
        binding.advancedSearch.setOnQuerySubmitLisener(object  : AdvancedSearchView.QuerySubmitListener {
            override fun onQuerySubmitted(query: String) {
                (requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                    .hideSoftInputFromWindow(requireActivity().currentFocus?.windowToken, 0)

                // Leaving search mode first restores the normal bar. Expanding the search view
                // then shows the query.
                setSearchModeEnabled(false)
                binding.searchView.isIconified = false
                binding.searchView.setQuery(query, false)
            }

            override fun onLanguageSelected(lang: AdvancedSearchView.Language) {
                // The language choice goes to LanguageHelper together with speechLauncher, so any
                // recognized speech returns through onSpeechResult.
                LanguageHelper.switchLanguage(requireContext(), speechLauncher, lang)
            }
        })
    }

    /**
     * Only gaining focus matters. Losing focus does not end category search; that happens through
     * close, back press or a selected result.
     */
    private fun onSearchFocusChange(v: View, hasFocus: Boolean) {
        if (hasFocus) setSearchFocused(true)
    }

    /**
     * A click on a view that already has focus does nothing.
     */
    private fun onSearchViewClick(v: View) {
        if (!v.hasFocus()) setSearchFocused(true)
    }

    /**
     * Returns false so that SearchView still performs its own collapse.
     */
    private fun onSearchClose(): Boolean {
        setSearchFocused(false)
        return false
    }

    private fun onAdvancedSearchClick(v: View) {
        setSearchModeEnabled(true)
    }

    /**
     * Switches between advanced search and the normal map bar. Category search is always dropped
     * first. Because setSearchFocused(false) may show the hotspot sheet again, the last line sets
     * its final visibility.
     */
    private fun setSearchModeEnabled(enable: Boolean) {
        setSearchFocused(false)

        if (enable) {
            binding.map.removePoiMarker()
        }

        binding.advancedSearch.visibility = if (enable) View.VISIBLE else View.GONE
        binding.bottomBar.visibility = if (enable) View.GONE else View.VISIBLE
        hotspotBinding.root.visibility = if (enable) View.GONE else View.VISIBLE
    }

    /**
     * Called from focus, click, close, back press, search mode, POI selection and launch actions.
     * When disabling, it needs bottomSheetBehaviorHotspot to be initialized.
     */
    private fun setSearchFocused(enabled: Boolean) {
        searchFocused = enabled

        if (enabled) {
            // Entering category search clears any marker and hides the hotspot sheet, so the
            // category list takes its place.
            binding.map.removePoiMarker()
            binding.searchView.isIconified = false
            binding.categorySearch.visibility = View.VISIBLE
            // Set again on every focus. Selecting a POI ends the search and places that POI's
            // marker.
            binding.categorySearch.setOnSearchClickListener { poi -> onSearchSubmitFromPoi(poi) }
            hotspotBinding.root.visibility = View.GONE
        } else {
            binding.categorySearch.visibility = View.GONE

            // The hotspot sheet comes back only when no POI is selected and no route is running,
            // so it does not cover the detail sheet or navigation.
            if (binding.map.clickedPoi == null && !navigating) {
                bottomSheetBehaviorHotspot.state = BottomSheetBehavior.STATE_COLLAPSED
                showHotspotSheet()
            }
        }
    }

    /**
     * Category search is closed and the keyboard hidden before the marker is placed.
     */
    private fun onSearchSubmitFromPoi(poi: MapPoi) {
        setSearchFocused(false)
        (requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .hideSoftInputFromWindow(binding.categorySearch.windowToken, 0)
        Coroutines.main {
            // Short pause before the marker is placed
            delay(500)
            binding.map.setPoiMarker(poi.poi.refId)
        }
    }

    /**
     * Hiding clears the marker and the search state and drops the map's bottom margin for
     * navigation. Showing restores the search bar, the collapsed hotspot sheet and the margin.
     */
    private fun setMapSearchHidden(hidden: Boolean) {
        if (hidden) {
            binding.map.removePoiMarker()
            binding.searchView.isIconified = true
            binding.searchView.clearFocus()
            binding.searchView.visibility = View.GONE
            binding.backButton.visibility = View.GONE
            hotspotBinding.root.visibility = View.GONE

            setMapPadding(false)
        } else {
            binding.searchView.visibility = View.VISIBLE
            binding.backButton.visibility = View.VISIBLE
            bottomSheetBehaviorHotspot.state = BottomSheetBehavior.STATE_COLLAPSED
            showHotspotSheet()

            setMapPadding(true)
        }
    }

    /**
     * Scrolled back to the top, so the sheet reopens at its start.
     */
    private fun showHotspotSheet() {
        hotspotBinding.root.visibility = View.VISIBLE
        hotspotBinding.root.scrollTo(0, 0)
    }

    /**
     * Stops every monitored and ranged region on the application-wide BeaconManager and removes
     * all notifiers. It then disables scheduled scan jobs and lets the manager shut down when
     * idle.
     */
    private fun stopBeaconService() {
        Log.d(TAG, "stopBeaconService")
        val beaconRanger = BeaconManager.getInstanceForApplication(requireContext())

        for(region in beaconRanger.monitoredRegions) {
            beaconRanger.stopMonitoring(region)
        }

        for (region in beaconRanger.rangedRegions) {
            beaconRanger.stopRangingBeacons(region);
        }

        beaconRanger.removeAllMonitorNotifiers()
        beaconRanger.removeAllRangeNotifiers()
        beaconRanger.setEnableScheduledScanJobs(false)
        beaconRanger.shutdownIfIdle()
    }

    /**
     * Voice search. It walks the recognizer's candidate phrases in order and puts the first one
     * that finds any POI into the search view. If none finds one, the first candidate is used.
     */
    private fun onSpeechResult(result: ActivityResult) {
        val data = result.data

        if (result.resultCode == Activity.RESULT_OK && data != null) {
            val matches = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS)

            if (matches == null) return

            // Each phrase is searched against every loaded category's POIs. With matches ["cafe",
            // "caffe"] where only "caffe" finds results, "caffe" is chosen.
            val categories = PoiUtils.loadCategories(requireContext())
            var spokenText = matches[0]

            for (text in matches) {
                val results = ArrayList<Any>()

                for (category in categories) {
                    results.addAll(SearchUtils.search(text, category.pois))
                }

                if (results.size > 0) {
                    spokenText = text
                    break
                }
            }

            // The same hand-off as an advanced search submit: leave search mode, expand the search
            // view and set the text, which runs the normal query.
            setSearchModeEnabled(false)
            binding.searchView.isIconified = false
            binding.searchView.setQuery(spokenText, false)
        }
    }

    // We launch the process in the logic order. The various permissions are asked for in a chain one after the other.
    private fun startPermissionFlow() {
        // A denial at any step shows a warning whose OK button finishes the activity. Success of
        // the whole chain runs loadMap.
        PermissionRequester().apply {
            setPermissionGrantedCallback { loadMap() }
            setPermissionDeniedCallback { showPermissionWarning() }
        }.start()
    }

    /**
     * Receives navigation events from the map. onStart records the endpoints and sets the flags.
     * Arrive, end and failure clear them and bring back the search bar and the hotspot sheet.
     */
    inner class NavigationCallback : OnNavigationListener {
        private var navigationActive = false

        override fun onArNavigation(start: Boolean) {
        }

        override fun onArrive() {
            resetNavigationState()
        }

        override fun onEnd() {
            resetNavigationState()
        }

        /**
         * A failure resets the state first and then reports it in a dialog.
         */
        override fun onFailed(error: Throwable?) {
            error?.printStackTrace()
            resetNavigationState()
            AlertDialog.Builder(context!!)
                .setTitle(resources.getString(R.string.dialog_title))
                .setMessage(resources.getString(R.string.navigation_failed_message))
                .setPositiveButton(resources.getString(R.string.ok), null)
                .show()
        }

        override fun onStart(origin: Any?, destination: Any?) {
            arNavigating = true
            // An endpoint that is not a Poi is stored as null. A null destination stops the
            // location-driven refresh, which requires one.
            navigationOrigin = origin as? Poi
            navigationDestination = destination as? Poi
            startNavigationState()
        }

        private fun resetNavigationState() {
            arNavigating = false
            navigating = false
            navigationOrigin = null
            navigationDestination = null
            setMapSearchHidden(false)
        }

        /**
         * Clears MapLocationHelper's navigation cache for the new route and sets all the
         * navigation flags.
         */
        private fun startNavigationState() {
            MapLocationHelper.clearNavigationCache(requireContext())
            arNavigating = true
            navigating = true
            navigationActive = true
        }
    }

    /**
     * Runs the permission chain: location, then Bluetooth on API 31 and above, then camera when AR
     * is enabled. Each step either requests what is missing through an activity result launcher,
     * whose callback checks again and moves on, or goes straight to the next step.
     */
    inner class PermissionRequester {
        private var onAllGranted: (() -> Unit)? = null
        private var onPermissionDenied: ((String) -> Unit)? = null
        /**
         * Both are requested together by the location launcher. The check afterwards tests coarse
         * before fine.
         */
        private val permissions = arrayOf(
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
        )

        fun setPermissionGrantedCallback(callback: () -> Unit) {
            this.onAllGranted = callback
        }

        fun setPermissionDeniedCallback(callback: (String) -> Unit) {
            this.onPermissionDenied = callback
        }

        fun start() {
            requestLocationPermissions()
        }

        /**
         * The launchers are registered when the requester is built, which happens in onCreateView
         * through startPermissionFlow.
         */
        private val locationLauncher = registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions()
        ) {
            checkLocationPermissionsInternal()
        }

        private val bluetoothLauncher = registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions()
        ) {
            checkBluetoothPermissionsInternal()
        }

        /**
         * The camera result is not examined: whether granted or not, the chain completes.
         */
        private val cameraLauncher = registerForActivityResult(
            ActivityResultContracts.RequestPermission()
        ) {
            onAllGranted?.invoke()
        }

        fun isPermissionGranted(context: Context, permission: String): Boolean {
            return ContextCompat.checkSelfPermission(
                context,
                permission
            ) == PackageManager.PERMISSION_GRANTED
        }

        // Uses ActivityResultContracts; ACCESS_COARSE_LOCATION and ACCESS_FINE_LOCATION are requested together.
        private fun requestLocationPermissions() {
            val coarseLocationAccessDenied = !isPermissionGranted(
                requireContext(),
                Manifest.permission.ACCESS_COARSE_LOCATION
            )

            val fineLocationAccessdenied = !isPermissionGranted(
                requireContext(), Manifest.permission.ACCESS_FINE_LOCATION
            )

            when {
                // If either location permission is missing, an explanation dialog comes first.
                // Continue requests both; Cancel or back reports fine location as denied.
                coarseLocationAccessDenied || fineLocationAccessdenied -> {
                    AlertDialog.Builder(requireContext())
                        .setTitle("Use your precise location")
                        .setMessage("As required by Android policy, the app needs precise location access permission to be granted in order to detect nearby BLE devices")
                        .setPositiveButton("Continue") { _, _ ->
                            locationLauncher.launch(permissions)
                        }
                        .setNegativeButton("Cancel") { _, _ ->
                            onPermissionDenied?.invoke(Manifest.permission.ACCESS_FINE_LOCATION)
                        }
                        .setOnCancelListener {
                            onPermissionDenied?.invoke(Manifest.permission.ACCESS_FINE_LOCATION)  // Handling the last case when the user use the back button instead of the negative button
                        }
                        .show()

                    return
                }
                else -> {
                    // Both are already granted, so the dialog is skipped and the chain moves on to
                    // Bluetooth.
                    requestBluetoothPermissions()
                }
            }
        }

        /**
         * Runs after the location request returns. It reports the first missing permission, coarse
         * before fine, or else continues to Bluetooth. The launcher ignores the Boolean result.
         */
        private fun checkLocationPermissionsInternal(): Boolean {
            val coarseLocationPermissionGranted = isPermissionGranted(
                requireContext(),
                Manifest.permission.ACCESS_COARSE_LOCATION
            )
            val fineLocationPermissionGranted =
                isPermissionGranted(requireContext(), Manifest.permission.ACCESS_FINE_LOCATION)

            when {
                coarseLocationPermissionGranted == false -> {
                    onPermissionDenied?.invoke(Manifest.permission.ACCESS_COARSE_LOCATION)
                    return false
                }
                fineLocationPermissionGranted == false -> {
                    onPermissionDenied?.invoke(Manifest.permission.ACCESS_FINE_LOCATION)
                    return false
                }
                else -> {
                    requestBluetoothPermissions()
                    return true
                }
            }
        }

        private fun requestBluetoothPermissions() {
            // Below API 31, BLUETOOTH_SCAN and BLUETOOTH_CONNECT are not runtime permissions. The
            // chain ends in success right here, which skips the camera step as well.
            if (Build.VERSION.SDK_INT < 31) {
                onAllGranted?.invoke()
                return
            }

            val bluetoothScanGranted =
                isPermissionGranted(requireContext(), Manifest.permission.BLUETOOTH_SCAN)
            val bluetoothConnectPermissionGranted =
                isPermissionGranted(requireContext(), Manifest.permission.BLUETOOTH_CONNECT)

            // Only the missing permissions are requested: with SCAN granted and CONNECT missing,
            // the launcher gets just BLUETOOTH_CONNECT.
            if (!bluetoothScanGranted || !bluetoothConnectPermissionGranted) {
                val permissions = ArrayList<String>()

                if (!bluetoothScanGranted) permissions.add(Manifest.permission.BLUETOOTH_SCAN)
                if (!bluetoothConnectPermissionGranted) permissions.add(Manifest.permission.BLUETOOTH_CONNECT)

                bluetoothLauncher.launch(permissions.toTypedArray())
            } else {
                requestCameraPermission()
            }
        }

        /**
         * Runs after the Bluetooth request. It reports SCAN before CONNECT if either is still
         * missing, and otherwise moves on to the camera step.
         */
        private fun checkBluetoothPermissionsInternal(): Boolean {
            val bluetoothScanPermissionGranted = isPermissionGranted(
                requireContext(),
                Manifest.permission.BLUETOOTH_SCAN
            )
            val bluetoothConnectPermissionGranted = isPermissionGranted(
                requireContext(),
                Manifest.permission.BLUETOOTH_CONNECT
            )

            when {
                bluetoothScanPermissionGranted == false -> {
                    onPermissionDenied?.invoke(Manifest.permission.BLUETOOTH_SCAN)
                    return false
                }
                bluetoothConnectPermissionGranted == false -> {
                    onPermissionDenied?.invoke(Manifest.permission.BLUETOOTH_CONNECT)
                    return false
                }
                else -> {
                    requestCameraPermission()
                    return true
                }
            }
        }

        /**
         * The camera is asked for only when the AR flag in AppConfig is true and the permission is
         * missing. Every outcome, including Cancel or back, ends in onAllGranted.
         */
        private fun requestCameraPermission() {
            val cameraAceessGranted =  isPermissionGranted(requireContext(), Manifest.permission.CAMERA)

            // A missing map config or SDK config counts as AR disabled.
            val shouldRequestCamera = AppConfig.mapConfig?.sdkConfig?.arEnabled ?: false

            if (!cameraAceessGranted && shouldRequestCamera) {
                AlertDialog.Builder(requireContext())
                    .setTitle("Use camera for AR")
                    .setMessage("As required by Android policy, the app needs camera access permission to be granted in order to use AR navigation")
                    .setPositiveButton("Continue") { _, _ ->
                        cameraLauncher.launch(Manifest.permission.CAMERA)
                    }
                    .setNegativeButton("Cancel") { dialog, _ ->
                        dialog.dismiss()
                        onAllGranted?.invoke()
                    }
                    .setOnCancelListener {
                        onAllGranted?.invoke()
                    }
                    .show()
            } else {
                onAllGranted?.invoke()
            }
        }

        /**
         * Used as the denial callback. It ignores which permission failed, and its OK button
         * finishes the host activity.
         */
        fun showPermissionWarning() {
            AlertDialog.Builder(requireContext())
                .setTitle("Warning")
                .setMessage("Please enable all the necessary permission to see the location map.")
                .setPositiveButton("OK") {  _, _ ->
                    requireActivity().finish()
                }
                .show()
        }
    }

    /**
     * Closes only the planning panel and restores the bottom bar. navigating and arNavigating are
     * left as they are.
     */
    private fun resetNavigationViews() {
        binding.navigation.visibility = View.GONE
        binding.bottomBar.visibility = View.VISIBLE
        navigationStarted = false
    }

    /**
     * Hides the map's own UI elements named in the list and sets the map language from
     * LocaleHelper. It does nothing until the map is ready.
     */
    private fun configureMapLanguage() {
        if (!mapReady) return

        binding.map.hideUIElement(
            listOf(
                "mapSearchBottomSheet",
                "navigatePlanTopSheet",
                "poiDetailPopup",
                "navigatePlanBottomSheet",
                "mapLogo"
            )
        )

        val locale = LocaleHelper.locale

        // A locale with country TW is passed to the map as zh-HK. Every other locale is passed
        // unchanged.
        binding.map.setLanguage(
            if (locale.country == "TW")
                Locale("zh", "HK")
            else
                locale
        )
    }

    /**
     * Replaces the hotspot sheet with the detail sheet and fills it. It then binds the action
     * buttons to this POI, clears the search bar, and asks MapLocationHelper to focus the POI by
     * code.
     */
    private fun showPoiDetails(poi: MapPoi) {
        bottomSheetBehaviorHotspot.state = BottomSheetBehavior.STATE_COLLAPSED
        hotspotBinding.root.visibility = View.GONE

        bottomSheetBehaviorPoi.state = BottomSheetBehavior.STATE_COLLAPSED
        poiBinding.root.visibility = View.VISIBLE

        bindPoiDetails(poi)

        // The listeners are bound again on every call, so they capture the POI currently shown.
        poiBinding.actionButton.setOnClickListener { onNavigateClick(poi) }
        poiBinding.firstIcon.setOnClickListener { onSaveClick(poi) }
        poiBinding.secondIcon.setOnClickListener { onShareClick(poi) }
        poiBinding.headerImage.setOnClickListener { onRemoveMarkerClick() }
        poiBinding.thirdIcon.setOnClickListener { onCallClick(poi) }

        binding.searchView.isIconified = true
        binding.searchView.clearFocus()

        (poiBinding.itemsList.adapter as PoiImagesAdapter).submitImages(poi.poi.images ?: listOf())
        MapLocationHelper.focusPoi(requireContext(), poi.poi.code)
        // Clearing this here makes the launch category label apply only to the first detail sheet
        // shown.
        selectedCategory = null
    }

    /**
     * Opens the navigation panel with this POI as the destination. The panel's own callbacks start
     * the route.
     */
    private fun onNavigateClick(poi: MapPoi) {
        // A second tap while the panel is open is ignored until resetNavigationViews clears the
        // flag.
        if (navigationStarted) return

        val navigation = binding.navigation

        navigation.setOnInteractionListener(navigationListener)
        navigation.setInfoExpanded(true)
        navigation.visibility = View.VISIBLE
        navigation.binding.infoPanel.visibility = View.GONE
        // A null origin leaves the start point open. onNavigate then routes from the
        // current location.
        navigation.setPoiOrigin(null)
        navigation.setPoiDestination(poi)
        binding.bottomBar.visibility = View.GONE

        navigationStarted = true
    }

    /**
     * Stores the POI under the current AppConfig.userId through LocationPrefs, then confirms with
     * a dialog.
     */
    private fun onSaveClick(poi: MapPoi) {
        LocationPrefs.save(requireContext(), SavedLocationV2(AppConfig.userId, poi.poi))

        AlertDialog.Builder(requireContext())
                .setTitle(R.string.dialog_title)
                .setMessage(R.string.saved_message)
                .setPositiveButton(R.string.ok, this::dismissDialog)
                .create()
                .show()
    }

    private fun dismissDialog(dialog: DialogInterface, i: Int) {
        dialog.dismiss()
    }

    /**
     * Shares a plain-text summary of the POI through the system chooser.
     */
    private fun onShareClick(poi: MapPoi) {
        val title = poi.poi.name.toString(LocaleHelper.locale)
        val address = getString(R.string.label_address)
        val addr = poi.poi.address.toString(LocaleHelper.locale)
        val phone = getString(R.string.label_phone)
        val phoneNumb = poi.poi.phoneNumber.toString(LocaleHelper.locale)
        val schedule = getString(R.string.label_schedule)
        val timings = poi.poi.schedule.toString(LocaleHelper.locale)
        // Produces four lines: the name, then the address, phone and schedule, each after its
        // resource label and a colon. An empty field still keeps its labelled line.
        val txt = "$title\n$address: $addr\n$phone: $phoneNumb\n$schedule: $timings"

        val sendIntent: Intent = Intent().apply {
            action = Intent.ACTION_SEND
            type = "text/plain"
            putExtra(Intent.EXTRA_TEXT, txt)
        }

        val shareIntent = Intent.createChooser(sendIntent, getString(R.string.share_chooser_title))
        this.startActivity(shareIntent)
    }

    private fun onRemoveMarkerClick() {
        binding.map.removePoiMarker()
    }

    /**
     * Opens the dialer with the trimmed number. ACTION_DIAL does not place the call itself.
     */
    private fun onCallClick(poi: MapPoi) {
        val phoneNumber = poi.poi.phoneNumber.toString(LocaleHelper.locale).trim()

        if (phoneNumber.isBlank()) return

        val intent = Intent(Intent.ACTION_DIAL)

        intent.data = Uri.parse("tel: $phoneNumber")
        startActivity(intent)
    }

    /**
     * Hides the detail sheet. The hotspot sheet comes back unless category search or a route is
     * active.
     */
    private fun hidePoiSheet() {
        poiBinding.root.visibility = View.GONE

        if (!searchFocused && !navigating) {
            showHotspotSheet()
        }
    }

    /**
     * Sets the bottom margin while the search bar is visible and removes it during navigation. The
     * map then takes focus.
     */
    private fun setMapPadding(bindMargin: Boolean) {
        binding.map.layoutParams = (binding.map.layoutParams as ViewGroup.MarginLayoutParams).apply {
            bottomMargin = if (bindMargin) resources.getDimensionPixelOffset(R.dimen.map_bottom_margin) else 0
        }
        binding.map.requestFocus()
    }

    /**
     * Applies the launch request to a ready map. showPoi marks the POI resolved in
     * loadLaunchArguments, navigate opens the navigation panel with the given endpoints, and
     * searchPoi fills and focuses the search. Any other action string is ignored.
     */
    private fun applyLaunchAction() {
        val action = launchAction ?: return

        when (action.action) {
            "showPoi" -> {
                Log.d(MapFragment.TAG, "ActionAtLaunch. Show POI code='${action.poiCode}'")

                launchPoi?.let { binding.map.setPoiMarker(it.poi.refId) }
            }
            "navigate" -> {
                // Both endpoints are resolved by code through PoiUtils. A missing origin is
                // allowed and left open in the panel; a missing destination stops here with a log
                // line.
                val originPoi = PoiUtils.findPoi(action.originCode, requireContext())
                val destinationPoi = PoiUtils.findPoi(action.destinationCode, requireContext())

                if (destinationPoi == null) {
                    Log.d(MapFragment.TAG, "ActionAtLaunch. Fail to start navigation due to unknown destination code='${action.destinationCode}'")
                    return
                }

                binding.navigation.setOnInteractionListener(navigationListener)
                binding.navigation.visibility = View.VISIBLE
                binding.navigation.binding.infoPanel.visibility = View.GONE
                binding.navigation.setPoiOrigin(originPoi)
                binding.navigation.setPoiDestination(destinationPoi)
                binding.bottomBar.visibility = View.GONE
                // Marks the panel as open, so Navigate taps and back press behave as if the user
                // had opened it.
                navigationStarted = true
            }
            "searchPoi" -> {
                // Setting the query runs onQueryTextChange, so the search and filter happen before
                // category search is shown.
                binding.searchView.setQuery(action.searchQuery, false)
                setSearchFocused(true)
            }
        }
    }

    /**
     * Runs only after every permission step. The arguments are read first, so the launch action is
     * ready by the time the map calls onMapReady.
     */
    private fun loadMap() {
        loadLaunchArguments()

        val mapUrl = AppConfig.mapConfig?.sdkConfig?.mapUrl
        val mapCode = AppConfig.mapConfig?.sdkConfig?.mapCode
        val mapConfigCode = AppConfig.mapConfig?.sdkConfig?.buildingCode

        // Without a URL or a code, neither the map nor the sheets and search view are set up.
        if (mapUrl == null || mapCode == null) {
            Log.e(TAG, "mapUrl or mapCode not provided, thus web map aborted")
            return
        }

        // Beacon scanning is stopped and the UI is built before the map is initialized, so the map
        // listeners that open sheets find them configured.
        stopBeaconService()
        setupHotspotSheet()
        setupPoiSheet()
        setupSearchView()

        // The config is reset before venueConfig is read. The load options then carry the URL, the
        // AR info-view flag and, when present, the building code as mapCode and the server venue
        // code.
        AppConfig.mapConfig?.reset()
        val venueConfig = AppConfig.mapConfig?.venueConfig
        val loadConfig = mutableMapOf<String,Any>().apply {
            set("opt-map-url", mapUrl)
            set("hideNavInfoViewInAR", true)

            mapConfigCode?.let { this["mapCode"] = it }
            venueConfig?.serverVenueCode?.let { this["serverVenueCode"] = it }
        }

        // The listeners are attached before setVenue is called with the venue code and the load
        // options.
        binding.map.initialize("map-type-web")
        binding.map.setOnMapInitializationListener(mapInitListener)
        binding.map.setOnPoiClickListener(poiClickListener)
        binding.map.setOnLocationManagerListener(locationListener)
        binding.map.setOnNavigationListener(NavigationCallback())
        binding.map.setVenue(mapCode, loadConfig)
    }

    /**
     * Undoes one layer per back press, checked in this order: navigation panel, advanced search,
     * category search, running AR navigation, selected POI marker. Returns true only when none of
     * these applies.
     */
    fun handleBackPress(): Boolean {
        return when {
            navigationStarted -> {
                resetNavigationViews()
                false
            }
            binding.advancedSearch.visibility == View.VISIBLE -> {
                setSearchModeEnabled(false)
                false
            }
            binding.categorySearch.visibility == View.VISIBLE -> {
                setSearchFocused(false)
                false
            }
            arNavigating -> {
                binding.map.stopNavigation()
                false
            }
            binding.map.clickedPoi != null -> {
                binding.map.removePoiMarker()
                false
            }
            else -> true
        }
    }

    /**
     * Log tag for this fragment's own messages. The launch action logs use MapFragment.TAG
     * instead.
     */
    private val TAG = "MapViewFragment"
}
