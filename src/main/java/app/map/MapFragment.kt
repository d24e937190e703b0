/*
 * Hosts an indoor map screen. It attaches a shared CustomMapFragment under a fixed tag, builds
 * lookup tables from the SDK's categories and POIs, and drives several panels: a grid of
 * bookmarked items, a POI detail sheet, a search overlay, an advanced search panel and a
 * navigation menu. onCreateView resolves the map before onViewCreated registers map listeners and
 * fills the sheets, so every later `map` access relies on that order. Map callbacks for POI
 * clicks, level changes, location updates and navigation progress update shared flags such as
 * navigating, searchActive and poiClicked, and those flags decide which panel reappears when
 * another one closes. A launch request read from the arguments is applied only after the map
 * reports that its initialization succeeded.
 */
package app.map

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.speech.RecognizerIntent
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.PagerSnapHelper
import com.bumptech.glide.Glide
import com.galvetro.sdk.CustomMapFragment
import com.galvetro.sdk.GeometryUtil
import com.galvetro.sdk.LocaleHelper
import com.galvetro.sdk.SDK
import com.galvetro.sdk.data.db.realm.Category
import com.galvetro.sdk.data.db.realm.Poi
import com.galvetro.sdk.data.db.realm.Tenant
import com.galvetro.sdk.data.model.VenueLocation
import com.galvetro.sdk.voice.PathInstructionVoice
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.melravex.pref.LocationPrefs
import com.melravex.ui.HkchActivity
import com.melravex.ui.advancedSearch.AdvancedSearchView
import com.melravex.ui.navigation.NavigationView
import app.R
import app.model.CardInfo
import app.model.PoiRequest
import app.model.SavedLocation
import app.model.ServiceDirectoryListItem
import app.databinding.DetailContentBinding
import app.databinding.NestedListBinding
import app.databinding.SearchScreenBinding
import helper.LanguageSwitcher
import helper.NavigationSettings
import helper.PermissionHelper
import data.MapPoi
import adapter.HotspotAdapter
import data.PoiLookup
import data.SearchHistory
import data.SpeechMatcher
import data.AppState

/**
 * The host is cast to HkchActivity both when the map is attached and when the view is destroyed,
 * so any other host activity makes those casts throw ClassCastException.
 */
class MapFragment : Fragment() {

    /**
     * startPathToPoi replaces this for every computed live path. It stays null until the first
     * live navigation, which is why setVoiceAssist and onProgress reach it through safe calls.
     */
    private var voice: PathInstructionVoice? = null
    /**
     * Either reused from the parent fragment manager under mapTag or created in
     * resolveTranslatables. Other code reads it through the `map` property.
     */
    private var mapFragment: CustomMapFragment? = null
    private val mapTag = "CUSTOMMAPFRAGMENT"
    /**
     * Set from the launch request's category slug and shown as the category line of the next POI
     * detail. onPoiClick clears it afterwards, so later clicks show an empty category line.
     */
    private var selectedCategory: Category? = null
    /**
     * Destination of live navigation, set in onStart(destination). onProgress plans the path to it
     * again.
     */
    private var selectedPoi: Poi? = null
    /**
     * Landmark currently highlighted as nearest to the user. It is compared on each location
     * update so that an unchanged nearest landmark skips the highlight and image reload.
     */
    private var selectedTenant: Tenant? = null
    lateinit var binding: SearchScreenBinding

    val dataApi = SDK.getInstance().dataApi
    lateinit var hotspotBinding: NestedListBinding
    lateinit var poiBinding: DetailContentBinding
    private lateinit var bottomSheetBehaviorHotspot: BottomSheetBehavior<View>
    private lateinit var bottomSheetBehaviorPoi: BottomSheetBehavior<View>

    /**
     * setupHotspotSheet does not fill this. onHotspotItemClick clears it and stores only the slug
     * of the last tapped category card.
     */
    private val searchResultIds = ArrayList<String>()
    /**
     * Keyed by category slug. It holds every category, top-level ones included, because
     * setupHotspotSheet stores each one before the parent check.
     */
    private val categoriesBySlug = HashMap<String, Category>()
    /**
     * POI code mapped to the number of amenity plus occupant categories of that POI.
     */
    private val poiCategoryCounts = HashMap<String, Int>()
    /**
     * Parent id mapped to its child categories, in the order the SDK lists them.
     */
    private val categoriesByParent = HashMap<String, ArrayList<Category>>()
    /**
     * Category slug mapped to every POI that carries that category in either its amenity list or
     * its occupant list.
     */
    private val poisByCategorySlug = HashMap<String, ArrayList<Poi>>()
    /**
     * Appended to by loadLandmarkShops with every resolvable shop POI of every landmark.
     */
    private val landmarkPois = arrayListOf<Poi>()

    /**
     * True while the category search overlay is shown. While it is set, onPoiUnclick does not
     * bring the hotspot sheet back.
     */
    private var searchActive = false
    /**
     * True while the navigation menu is on screen. The detail sheet's action button and
     * handleBackPressed check it.
     */
    private var navigating = false
    /**
     * True from a navigation start until arrival, failure or end. It keeps the hotspot sheet
     * hidden while a path runs.
     */
    private var poiClicked = false
    private var showingSearchResults = false
    /**
     * Starts enabled. It is passed to each new voice and to the navigation menu whenever the menu
     * opens.
     */
    private var voiceAssistEnabled = true
    /**
     * Parcelable request read from the arguments under actionAtLaunchKey. It is acted on once the
     * map has initialized.
     */
    private var launchAction: PoiRequest? = null
    private var launchPoi: Poi? = null

    /**
     * Reverses what the "navigate" launch action and the detail sheet's action button show. It
     * hides the menu, restores the bottom sheet and clears the navigating flag.
     */
    private fun hideNavigationUi() {
        binding.navigationMenu.visibility = View.GONE
        binding.bottomSheet.visibility = View.VISIBLE
        navigating = false
    }

    /**
     * Counterpart of startPathToPoi, which makes filterRow visible. INVISIBLE keeps the row's
     * layout space, so the surrounding views do not shift.
     */
    private fun hidePathLoading() {
        binding.filterRow.visibility = View.INVISIBLE
    }

    /**
     * Non-null view of mapFragment. It throws NullPointerException if read before
     * resolveTranslatables has assigned the fragment.
     */
    private val map get() = mapFragment!!

    /**
     * Called from the map's initialization-success callback, so markers and navigation act on a
     * ready map. Any action string other than the three handled ones does nothing.
     */
    private fun applyLaunchAction() {
        val request = launchAction ?: return
        when (request.action) {
            "showPoi" -> {
                Log.d(TAG, "ActionAtLaunch. Show POI code='" + request.poiCode + "'")
                // launchPoi was resolved in readLaunchArguments. If the code did not resolve, no
                // marker is added.
                launchPoi?.let { map.addMarkerToPoi(it.code) }
            }
            "navigate" -> {
                // Only the destination must resolve. A missing origin reaches the menu as null,
                // the same value the detail sheet's action button passes.
                val origin = PoiLookup.findPoi(request.originCode)
                val destination = PoiLookup.findPoi(request.destinationCode)
                if (destination == null) {
                    Log.d(TAG, "ActionAtLaunch. Fail to start navigation due to unknown destination code='" + request.destinationCode + "'")
                    return
                }
                binding.navigationMenu.visibility = View.VISIBLE
                binding.navigationMenu.binding.optionsLayout.visibility = View.GONE
                binding.navigationMenu.setPoiOrigin(origin)
                binding.navigationMenu.setPoiDestination(destination)
                binding.navigationMenu.setVoiceAssist(voiceAssistEnabled)
                binding.bottomSheet.visibility = View.GONE
                navigating = true
            }
            "searchPoi" -> {
                // Fills the bar without submitting, then opens the category search overlay, which
                // also wires its result-click listener.
                binding.searchBar.setQuery(request.searchQuery, false)
                setSearchActiveView(true)
            }
        }
    }

    /**
     * Clearing through Glide cancels any load still in flight, so a late image cannot reappear in
     * the hidden view.
     */
    private fun hideLandmarkImage() {
        binding.logoImage.visibility = View.GONE
        Glide.with(this).clear(binding.logoImage)
    }

    /**
     * Fills the detail text rows from localized fields. Literal backslash-n sequences in the phone
     * and schedule become real line breaks, so "9:00\\n18:00" shows on two lines. An empty phone
     * hides the phone label, value and dial icon together.
     */
    private fun showPoiDetails(poi: Poi) {
        // The category line comes from selectedCategory, not from the POI itself, and is blank
        // when none is set.
        selectedCategory?.let {
            poiBinding.textFive.text = LocaleHelper.getName(context, it.name)
        } ?: run { poiBinding.textFive.text = "" }
        poiBinding.textSix.text = LocaleHelper.getName(context, poi.name)
        poiBinding.textFour.text = LocaleHelper.getName(context, poi.displayAddress)
        val phone = LocaleHelper.getName(context, poi.phoneNumber).replace("\\n", "\n")
        if (phone.isEmpty()) {
            poiBinding.textThree.visibility = View.GONE
            poiBinding.textEight.visibility = View.GONE
            poiBinding.thirdIcon.visibility = View.GONE
        } else {
            poiBinding.textThree.visibility = View.VISIBLE
            poiBinding.textEight.visibility = View.VISIBLE
            poiBinding.textEight.text = phone
            poiBinding.thirdIcon.visibility = View.VISIBLE
        }
        poiBinding.textSeven.text = LocaleHelper.getName(context, poi.schedule).replace("\\n", "\n")
    }

    /**
     * Keeps three copies in step: the field used for later voices and menu openings, the
     * navigation menu, and the current voice if one exists.
     */
    private fun setVoiceAssist(enabled: Boolean) {
        voiceAssistEnabled = enabled
        binding.navigationMenu.setVoiceAssist(enabled)
        voice?.setVoiceAssist(enabled)
    }

    /**
     * Unresolvable shop codes are skipped. Entries are appended to landmarkPois; the list is never
     * reset first.
     */
    private fun loadLandmarkShops() {
        dataApi.landmarks.forEach { lm ->
            lm.shops.forEach { code ->
                dataApi.getPoiByCode(code)?.let { landmarkPois.add(it) }
            }
        }
    }

    /**
     * Builds the slug, parent and POI indexes in one pass over the SDK data. It turns every
     * bookmarked child category and bookmarked POI into a card of a four-column grid, sorted by
     * bookmark order.
     */
    private fun setupHotspotSheet() {
        binding.resultsList.layoutManager = LinearLayoutManager(context)

        bottomSheetBehaviorHotspot = BottomSheetBehavior.from(hotspotBinding.root)
        bottomSheetBehaviorHotspot.setState(BottomSheetBehavior.STATE_COLLAPSED)
        hotspotBinding.descriptionText.setText(R.string.hotspot_description)

        val categories = dataApi.categories
        val pois = dataApi.pois

        // Each CardInfo carries exactly one of category or poi. The mapping below relies on that
        // to pick the card type.
        val list = arrayListOf<CardInfo<Category, Poi>>()
        for (category in categories) {
            categoriesBySlug[category.slug] = category
            val parentId = category.parentId
            // Only child categories are grouped by parent and offered as bookmarks
            if (parentId.isNullOrBlank()) continue
            if (!categoriesByParent.containsKey(parentId)) categoriesByParent[parentId] = ArrayList()
            categoriesByParent[parentId]?.add(category)
            // A bookmarkOrder of 0 means not bookmarked. Top-level categories never become cards
            // because the continue above skips them first.
            if (category.bookmarkOrder != 0) { val c = CardInfo<Category, Poi>(category.bookmarkOrder); c.category = category; list.add(c) }
        }

        for (poi in pois) {
            // Shadows the outer list. It holds the POI's amenity categories followed by its
            // occupant categories, and each null list contributes nothing.
            val categories = arrayListOf<Category>()
            poi.amenityCategories?.let { categories.addAll(it) }
            poi.occupantCategories?.let { categories.addAll(it) }

            poiCategoryCounts[poi.code] = categories.size
            for (category in categories) {
                val slug = category.slug
                if (!poisByCategorySlug.containsKey(slug)) poisByCategorySlug[slug] = ArrayList()
                poisByCategorySlug[slug]?.add(poi)
            }

            // POI cards share the ordering space with category cards, so a POI with order 2 sits
            // between categories with orders 1 and 3.
            if (poi.bookmarkOrder != 0) { val c = CardInfo<Category, Poi>(poi.bookmarkOrder); c.poi= poi; list.add(c) }
        }

        // Ascending by order; cards with orders 3, 1, 2 end up as 1, 2, 3. The sort is stable, so
        // cards with equal orders keep their insertion order, with categories ahead of POIs.
        list.sortWith { c1, c2 -> c1.order - c2.order }
        // Category cards become TYPE_ONE keyed by slug. POI cards become TYPE_TWO keyed by POI
        // code, with no subtitle.
        val templateList = list.map {
            if(it.category != null) {
                val category = it.category!!
                ServiceDirectoryListItem(ServiceDirectoryListItem.TYPE_ONE, category.slug, LocaleHelper.getName(context, category.name), "", PoiLookup.imageUrl(category.logoUrl))
            } else {
                val poi = it.poi!!
                ServiceDirectoryListItem(
                        ServiceDirectoryListItem.TYPE_TWO,
                        poi.code,
                        LocaleHelper.getName(context, poi.name),
                        "",
                        if(poi.occupantCategories==null || poi.occupantCategories!!.size==0) {
                            if(poi.amenityCategories==null || poi.amenityCategories!!.size==0) {
                                ""
                            } else {
                                PoiLookup.imageUrl(poi.amenityCategories!![0].logoUrl)
                            }
                        } else {
                            PoiLookup.imageUrl(poi.occupantCategories!![0].logoUrl)
                        })
            }
        }

        hotspotBinding.recyclerView.layoutManager = GridLayoutManager(context, 4)
        // The adapter shows items in the sorted order, and each tap is routed to
        // onHotspotItemClick.
        hotspotBinding.recyclerView.adapter = HotspotAdapter(templateList, Glide.with(this)) { item -> onHotspotItemClick(this, item) }
    }

    /**
     * A POI card puts a marker on that POI. A category card whose slug maps to exactly one POI
     * jumps straight to it. A slug with zero POIs, no entry or several POIs, for example three
     * cafés, swaps the grid for the results list and records the slug.
     */
    private fun onHotspotItemClick(fragment: MapFragment,item: ServiceDirectoryListItem) {
        if(item.type == ServiceDirectoryListItem.TYPE_TWO) {
            fragment.map.addMarkerToPoi(item.id)
        } else {
            val pois = fragment.poisByCategorySlug.get(item.id)
            if(pois!=null && pois.size==1) {
                fragment.map.addMarkerToPoi(pois[0].code)
            } else {
                fragment.showingSearchResults = true
                fragment.searchResultIds.clear(); fragment.searchResultIds.add(item.id)
                fragment.hotspotBinding.root.visibility = View.GONE
                fragment.binding.resultsList.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Besides parsing the launch request, this registers every map, navigation-menu and navigation
     * callback. It needs `map` to be set already, which onCreateView guarantees.
     */
    private fun readLaunchArguments() {
        launchAction = arguments?.getParcelable(actionAtLaunchKey)
        launchAction?.let {
            if(it.action == "showPoi") {
                // A request without a poiCode is looked up as an empty string.
                launchPoi = PoiLookup.findPoi(it.poiCode ?: "")
                val category = it.categorySlug
                // The category is resolved only when the POI was found, and the first category
                // whose slug matches wins.
                if (launchPoi != null) {
                    val categories = SDK.getInstance().dataApi.categories
                    for(cat in categories) {
                        if(cat.slug == category) {
                            selectedCategory = cat
                            break
                        }
                    }
                }
            }
        }

        // Failure is ignored, so a launch action is never applied when the map fails to
        // initialize.
        map.setOnMapInitializationDoneListener(object : CustomMapFragment.OnMapInitializationDoneListener {
            override fun onSuccess() = applyLaunchAction()
            override fun onFailed() {}
        })

        // The camera is not moved automatically; onPoiClick moves it explicitly with goToPosition.
        map.setAutomaticallyMoveCameraToFocus(false)

        map.setOnPoiClickListener(object : CustomMapFragment.OnPoiClickListener {
            // Swaps the hotspot sheet for the detail sheet, fills it, and sets every detail button
            // listener again on each click. Each listener therefore captures this POI and replaces
            // the one bound to the previously clicked POI.
            override fun onPoiClick(poi: Poi) {
                bottomSheetBehaviorHotspot.setState(BottomSheetBehavior.STATE_COLLAPSED)
                hotspotBinding.root.visibility = View.GONE

                bottomSheetBehaviorPoi.setState(BottomSheetBehavior.STATE_COLLAPSED)
                poiBinding.root.visibility = View.VISIBLE

                map.goToPosition(poi.venueLocation, 19.0, null, null, doubleArrayOf(0.0, 0.0, 0.0, 1000.0))

                showPoiDetails(poi)

                val categorySlug = selectedCategory?.slug

                poiBinding.actionButton.setOnClickListener{view: View? ->
                    if(navigating) return@setOnClickListener
                    binding.navigationMenu.visibility = View.VISIBLE
                    binding.navigationMenu.binding.optionsLayout.visibility = View.GONE
                    // Passes no origin, so the menu starts without a chosen starting point.
                    binding.navigationMenu.setPoiOrigin(null)
                    binding.navigationMenu.setPoiDestination(poi)
                    binding.navigationMenu.setVoiceAssist(voiceAssistEnabled)
                    binding.bottomSheet.visibility = View.GONE
                    navigating = true
                }

                poiBinding.firstIcon.setOnClickListener { view: View? ->
                    LocationPrefs.save(requireContext(), SavedLocation(AppState.deviceId(), poi))

                    AlertDialog.Builder(requireContext())
                            .setTitle(R.string.dialog_title)
                            .setMessage(R.string.dialog_message)
                            .setPositiveButton(R.string.ok) { dialog, _ ->
                                dialog.dismiss()
                            }
                            .create()
                            .show()
                }

                poiBinding.secondIcon.setOnClickListener { view: View? ->
                    val place = LocaleHelper.getName(requireContext(), poi.name)+"\n"+
                            getString(R.string.label_address)+": "+LocaleHelper.getName(requireContext(), poi.displayAddress)+"\n"+
                            getString(R.string.label_phone)+": "+LocaleHelper.getName(requireContext(), poi.phoneNumber)+"\n"+
                            getString(R.string.label_schedule)+": "+LocaleHelper.getName(requireContext(), poi.schedule)

                    val sendIntent = Intent()
                    sendIntent.action = Intent.ACTION_SEND
                    sendIntent.type = "text/plain"
                    sendIntent.putExtra(Intent.EXTRA_TEXT, place)

                    val shareIntent = Intent.createChooser(sendIntent, getString(R.string.share))
                    startActivity(shareIntent)
                }

                poiBinding.headerImage.setOnClickListener{ view: View? ->
                  map.removeCurrentPoiMarker()
                }

                poiBinding.thirdIcon.setOnClickListener{view: View? ->
                     val phone = LocaleHelper.getName(requireContext(), poi.phoneNumber).trim()
                    if (!phone.isBlank()) {
                        val intent = Intent(Intent.ACTION_DIAL)
                        intent.data = Uri.parse("tel: $phone")
                        startActivity(intent)
                    }
                }

                // Collapses the search bar so it does not stay expanded over the detail sheet.
                binding.searchBar.setIconified(true)
                binding.searchBar.clearFocus()

                (poiBinding.itemsList.adapter as PoiImagesAdapter).submitImages(poi.images)
                NavigationSettings.showPoi(requireContext(), poi.code)
                // Consumed once: only the first POI shown after launch gets the launch category
                // line.
                selectedCategory = null
            }

            // The hotspot sheet comes back only when neither the search overlay nor a navigation
            // path is active.
            override fun onPoiUnclick() {
                poiBinding.root.visibility = View.GONE
                if (!searchActive && !poiClicked) {
                    hotspotBinding.root.visibility = View.VISIBLE
                }
            }
        })

        // The landmark image depends on the level in view, so each level change rechecks it.
        map.setOnLevelChangeListener { level -> onLevelChanged(this, level) }

        // Registered only when tracking is enabled at setup time. Enabling tracking later does not
        // add the listener.
        if (NavigationSettings.isLocationTrackingEnabled()) {
            map.setOnLocationUpdatedListener(object : CustomMapFragment.OnLocationUpdatedListener {
                override fun onLocationUpdated(location: VenueLocation) {
                    NavigationSettings.recordLocation(requireContext(), location)
                    // Starts from 1E9, so only landmarks found within
                    // NavigationSettings.distanceLimit can replace the initial null.
                    var minDist = 1E9
                    var nearestLandMark: Tenant? = null

                    // A landmark with shops is measured to its first shop's node, and only when
                    // the user is on that shop's level and zone; otherwise its distance is
                    // MAX_VALUE. A landmark without shops uses its own node and level, with no
                    // zone check.
                    dataApi.landmarks.forEach { landMark ->
                        val dist = when {
                            landMark.shops.size > 0 -> {
                                dataApi.getPoiByCode(landMark.shops[0])?.run {
                                    if (location.level == this.level && location.zone == this.zoneCode) {
                                        val latLng = dataApi.getLatLngOfNodeId(this.node)
                                        GeometryUtil.distance(location.longitude, location.latitude, location.level, latLng.longitude, latLng.latitude, this.level)
                                    } else Double.MAX_VALUE
                                } ?: Double.MAX_VALUE
                            }
                            landMark.node != null -> {
                                val latLng = dataApi.getLatLngOfNodeId(landMark.node)
                                val level = dataApi.getLevelByCode(landMark.level)
                                GeometryUtil.distance(location.longitude, location.latitude, location.level, latLng.longitude, latLng.latitude, level.level)
                            }
                            else -> Double.MAX_VALUE
                        }

                        // With a limit of 20 and landmarks at 12 and 8, the one at 8 wins; if both
                        // are at 25, none is chosen. The strict comparison keeps the earlier
                        // landmark on a tie.
                        if (dist < minDist && dist <= NavigationSettings.distanceLimit) {
                            minDist = dist
                            nearestLandMark = landMark
                        }
                    }

                    nearestLandMark?.run {
                        // return@run yields Unit, which is non-null, so the elvis branch below
                        // does not run and the highlight and image stay as they are.
                        if (selectedTenant == this) return@run
                        selectedTenant = this
                        map.addHighlight(this)
                        updateLandmarkImage()
                    } ?: run {
                        selectedTenant = null
                        map.removeHighlight()
                        updateLandmarkImage()
                    }
                }
            })
        }

        binding.navigationMenu.setOnInteractionListener(object: NavigationView.OnInteractionListener {
            override fun onNavigate(destination: Any, disabledPath: Boolean) {
                // Only POI destinations start live navigation; any other destination type is
                // ignored.
                if(destination is Poi) {
                    map.navigateFromCurrentLocation(destination, mapOf("disabledPath" to disabledPath))
                }
            }

            override fun onDemonstrate(origin: Any, destination: Any, disabledPath: Boolean) {
                // Both ends must be POIs. The camera then jumps to the origin, where the
                // demonstration begins.
                if(origin is Poi && destination is Poi) {
                    map.demonstrateNavigation(origin, destination, mapOf("disabledPath" to disabledPath))
                    map.goToPosition(origin.venueLocation, null, null, null, null)
                }
            }

            override fun onVoiceAssistChanged(voiceAssist: Boolean) {
                setVoiceAssist(voiceAssist)
            }

            override fun onClose() {
                hideNavigationUi()
            }
        })

        // One instance serves both the demonstration and live navigation, so its pathStarted flag
        // is shared between them.
        val callbacks = NavigationCallbacks()
        map.setNavigationDemonstrationCallback(callbacks)
        map.setNavigationFromCurrentLocationCallback(callbacks)

        val requirements = AppState.requirements()
        // The tap-to-move listener is installed only when the requirements report that mock
        // location is enabled.
        if(requirements!=null && requirements.isMockLocationEnabled()) {
            map.setOnMapClickListener { location, poi ->
                onMapClicked(location, poi)
            }
        }
    }

    // Tapping an empty spot of the map moves the simulated location there
    private fun onMapClicked(location: VenueLocation, poi : Poi?) : Boolean {
        // A tap on a POI does not move the location. The method returns false in every case.
        if(poi==null) {
            SDK.getInstance().locationEngine.injectMockLocation(location)
        }
        return false
    }

    /**
     * isChecked is set before the listener is attached, so the initial value does not trigger
     * onVoiceToggle.
     */
    private fun setupLocationComponent() {
        binding.toggleSwitch.isChecked = voiceAssistEnabled
        binding.toggleSwitch.setOnCheckedChangeListener { _, enabled -> onVoiceToggle(this, enabled) }
    }

    /**
     * Enabling without permission shows a rationale whose positive action requests the permission.
     * Voice assist is switched at once in every case, without waiting for the permission result.
     */
    private fun onVoiceToggle(fragment: MapFragment, enabled: Boolean) {
        if (enabled && !PermissionHelper.hasPermission(fragment.requireContext())) {
            PermissionHelper.showRationale(fragment.requireContext(),null,{ _, _ -> onVoicePermissionGranted(fragment) })
        }
        fragment.setVoiceAssist(enabled)
    }

    private fun onVoicePermissionGranted(fragment: MapFragment) {
        PermissionHelper.requestPermission(fragment.requireActivity())
    }

    /**
     * Starts hidden until a POI is clicked. Images scroll horizontally, and the snap helper stops
     * on one image at a time.
     */
    private fun setupPoiSheet() {
        poiBinding.root.visibility = View.GONE
        bottomSheetBehaviorPoi = BottomSheetBehavior.from(poiBinding.root)
        bottomSheetBehaviorPoi.setState(BottomSheetBehavior.STATE_COLLAPSED)
        poiBinding.itemsList.adapter = PoiImagesAdapter(Glide.with(this))
        poiBinding.itemsList.addItemDecoration(ItemSpacingDecoration(requireContext()))
        poiBinding.itemsList.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        val snapHelper = PagerSnapHelper()
        snapHelper.attachToRecyclerView(poiBinding.itemsList)
        poiBinding.textOne.setText(R.string.label_address)
        poiBinding.textThree.setText(R.string.label_phone)
        poiBinding.textTwo.setText(R.string.label_schedule)
        poiBinding.actionButton.setText(R.string.navigate)
    }

    private fun setupSearch() {
        binding.searchBar.setOnQueryTextFocusChangeListener { _, hasFocus -> onSearchFocusChange(this, hasFocus)}
        binding.searchBar.setOnClickListener{ view -> onSearchClick(this, view) }

        binding.searchBar.setOnCloseListener{ onSearchClose(this) }

        binding.searchBar.setOnQueryTextListener(object : SearchView.OnQueryTextListener {

            override fun onQueryTextSubmit(query: String): Boolean {
                // Returning false leaves submission to SearchView's default handling.
                return false
            }

            override fun onQueryTextChange(newText: String): Boolean {
                // Only text of two or more non-space characters is saved: " a " is skipped and
                // "ab" is kept. Because this runs on every change, "ca", "caf" and "cafe" are each
                // saved as they are typed.
                if (newText.trim().length >= 2) {
                    SearchHistory.save(newText)
                }
                // The filter runs for every change, including the empty string.
                binding.categorySearch.applyFilter(newText)
                return false
            }
        })

        binding.menuButton.setOnClickListener { view -> onAdvancedSearchClick(this, view) }

        binding.advancedSearch.setOnQuerySubmitLisener(object: AdvancedSearchView.QuerySubmitListener {
            override fun onLanguageSelected(lang: AdvancedSearchView.Language) {
                // this@MapFragment passes the fragment rather than the listener object.
                LanguageSwitcher.select(this@MapFragment, lang)
            }
            override fun onQuerySubmitted(query: String) {
                val imm = requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                val view = requireActivity().currentFocus
                // currentFocus can be null, in which case a null window token is passed.
                imm.hideSoftInputFromWindow(view?.windowToken, 0)

                // The chosen query is placed into the expanded main search bar without submitting
                // it.
                setAdvancedSearchVisible(false)
                binding.searchBar.setIconified(false)
                binding.searchBar.setQuery(query, false)
            }
        })
    }

    private fun onSearchFocusChange(fragment: MapFragment, hasFocus: Boolean) {
        if (hasFocus) fragment.setSearchActiveView(true)
    }

    /**
     * Acts only when the bar lacks focus; when the bar gains focus, onSearchFocusChange handles
     * it.
     */
    private fun onSearchClick(fragment: MapFragment, view: View) {
        if (!view.hasFocus()) fragment.setSearchActiveView(true)
    }

    /**
     * Returning false lets SearchView carry out its own close behaviour after the overlay is
     * dismissed.
     */
    private fun onSearchClose(fragment: MapFragment) : Boolean{
        fragment.setSearchActiveView(false)
        return false
    }

    private fun onAdvancedSearchClick(fragment: MapFragment, view: View) {
        fragment.setAdvancedSearchVisible(true)
    }

    /**
     * Always ends search mode first. The bottom sheet and hotspot sheet then take the opposite
     * visibility of the advanced panel; closing it shows the hotspot sheet without checking for a
     * selected POI.
     */
    private fun setAdvancedSearchVisible(visible: Boolean) {
        setSearchActiveView(false)
        if (visible) {
            map.removeCurrentPoiMarker()
        }
        binding.advancedSearch.visibility = if (visible) View.VISIBLE else View.GONE
        binding.bottomSheet.visibility = if (visible) View.GONE else View.VISIBLE
        hotspotBinding.root.visibility = if (visible) View.GONE else View.VISIBLE
    }

    /**
     * Activating removes any POI marker, expands the bar, shows the category results and sets
     * their click listener again. Deactivating brings the hotspot sheet back only when no POI is
     * selected on the map and no path is running.
     */
    private fun setSearchActiveView(active: Boolean) {
        searchActive = active
        if (active) {
            map.removeCurrentPoiMarker()
            binding.searchBar.setIconified(false)
            binding.categorySearch.visibility = View.VISIBLE
            binding.categorySearch.setOnSearchClickListener { poi -> onSearchSubmit(this, poi) }
            hotspotBinding.root.visibility = View.GONE
        } else {
            binding.categorySearch.visibility = View.GONE

            if (map.clickedPoi == null && !poiClicked) {
                bottomSheetBehaviorHotspot.setState(BottomSheetBehavior.STATE_COLLAPSED)
                hotspotBinding.root.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Closes the overlay and hides the keyboard, then adds the marker 500 ms later on the current
     * thread's looper.
     */
    private fun onSearchSubmit(fragment: MapFragment, poi: MapPoi) {
        fragment.setSearchActiveView(false)

        val imm = fragment.requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        val view = fragment.binding.categorySearch.windowToken
        imm.hideSoftInputFromWindow(view, 0)

        val task = Handler()
        task.postDelayed(Runnable {
            fragment.map.addMarkerToPoi(poi.poi.code)
        }, 500)
    }

    /**
     * true is used when a path starts: it hides the search bar, menu button and hotspot sheet and
     * removes the marker. false restores them, collapses the hotspot sheet and hides the landmark
     * image.
     */
    private fun setSearchOverlayVisible(visible: Boolean) {
        if (visible) {
            map.removeCurrentPoiMarker()
            binding.searchBar.setIconified(true)
            binding.searchBar.clearFocus()
            binding.searchBar.visibility = View.GONE
            binding.menuButton.visibility = View.GONE
            hotspotBinding.root.visibility = View.GONE
        } else {
            binding.searchBar.visibility = View.VISIBLE
            binding.menuButton.visibility = View.VISIBLE
            bottomSheetBehaviorHotspot.state = BottomSheetBehavior.STATE_COLLAPSED
            hotspotBinding.root.visibility = View.VISIBLE
            hideLandmarkImage()
        }
    }

    /**
     * Shows the selected landmark's image only when its level is the one in view. It prefers the
     * landmark's own imageUrl, then the first image of its first shop, and otherwise hides the
     * image. A landmark with no URL whose first shop has two images shows the first of them.
     */
    private fun updateLandmarkImage() {
        selectedTenant?.run {
            val level = dataApi.getLevelByCode(this.level)
            if (level.level == map.levelInView) {
                val shop: Poi? = if (this.shops.size > 0) dataApi.getPoiByCode(this.shops[0]) else null
                val imageUrl = PoiLookup.imageUrl(this.imageUrl)
                if (!imageUrl.isNullOrBlank()) {
                    binding.logoImage.visibility = View.VISIBLE
                    Glide.with(this@MapFragment).load(imageUrl).into(binding.logoImage)
                } else {
                    if(shop!=null && shop.images.size>0) {
                        binding.logoImage.visibility = View.VISIBLE
                        Glide.with(this@MapFragment).load(shop.images[0]).into(binding.logoImage)
                    } else {
                        hideLandmarkImage()
                    }
                }
            } else {
                hideLandmarkImage()
            }
        } ?: hideLandmarkImage()
    }

    /**
     * pathStarted is never reset within an instance. Arrival, failure and end restore the search
     * UI only if some start callback ran first.
     */
    inner class NavigationCallbacks : CustomMapFragment.NavigationDemonstrationCallback, CustomMapFragment.NavigationCallback {
        private var pathStarted = false
        /**
         * Demonstration start: it does not call startPathToPoi, so no voice or instruction text is
         * created here.
         */
        override fun onStart(from: Any?, to: Any?) {
            poiClicked = true
            hideNavigationUi()
            pathStarted = true
            setSearchOverlayVisible(true)
        }
        /**
         * Live start expects a Poi; any other type throws at the cast. It stores the destination
         * and computes the path and voice for it.
         */
        override fun onStart(destination: Any) {
            selectedPoi = destination as Poi
            pathStarted = true
            poiClicked = true
            hideNavigationUi()
            setSearchOverlayVisible(true)
            startPathToPoi(selectedPoi, false)
        }

        override fun onArrive() {
            poiClicked = false
            if (pathStarted) setSearchOverlayVisible(false)
            hidePathLoading()
        }

        override fun onProgress(locationRatio: Double, headingToDestination: Boolean, finalDestination: Boolean) {
            // Treated as -1 while voice is unset; live navigation sets it in onStart, but a
            // demonstration path does not call startPathToPoi. A return of -1 leaves the current
            // instruction text.
            val position = voice?.doSpeakFromPosition() ?: -1
            // An index other than -1 replaces the shown instruction text with the instruction at
            // that index.
            if(position != -1) {
                showInstructionAt(position)
            }
            // Heading to an intermediate stop, that is, not the final destination, triggers
            // planning the path to selectedPoi again, which also creates a new voice.
            if(headingToDestination && !finalDestination) {
                startPathToPoi(selectedPoi, false)
            }
        }

        /**
         * Besides the same cleanup as onEnd, it shows an error dialog. context!! throws if the
         * fragment is detached when this arrives.
         */
        override fun onFailed() {
            poiClicked = false
            if (pathStarted) setSearchOverlayVisible(false)
            hidePathLoading()

            AlertDialog.Builder(context!!)
                    .setTitle(resources.getString(R.string.dialog_title))
                    .setMessage(resources.getString(R.string.error_message))
                    .setPositiveButton(resources.getString(R.string.ok), null)
                    .show()
        }

        override fun onEnd() {
            poiClicked = false
            if (pathStarted) setSearchOverlayVisible(false)
            hidePathLoading()
        }
    }

    /**
     * An existing map fragment is reused as is; the colour, zoom, tilt and bearing settings apply
     * only to a newly created one. The map is then handed to the host to show in the
     * R.id.map_fragment container.
     */
    private fun resolveTranslatables() {
        val mapNavigationPathColor = ContextCompat.getColor(requireContext(), R.color.primary)
        val existingFragment = parentFragmentManager.findFragmentByTag(mapTag)
        if (existingFragment != null) {
            mapFragment = existingFragment as CustomMapFragment
        }
        if (mapFragment == null) {
            mapFragment = CustomMapFragment()
            map.setNavigationLineBackgroundColor(mapNavigationPathColor)
            map.setSubViewTextColor(mapNavigationPathColor)
            map.setFocusOnBlueDotAtStart(false)
            map.setMinZoom(17.00)
            map.setMaxZoom(20.00)
            map.setInitialZoom(19.30)
            map.setInitialTilt(30.0)
            // The bearing comes from the requirements' map settings, and is 0.0 when any part of
            // that chain is null.
            map.setInitialBearing(AppState.requirements()?.mapSettings()?.bearing() ?: 0.0)
        }

        (activity as HkchActivity).showMap(
            map,
            mapTag,
            R.id.map_fragment
        )
    }

    /**
     * The level argument is not used; updateLandmarkImage reads map.levelInView itself.
     */
    private fun onLevelChanged(fragment: MapFragment, level: Int) {
        fragment.updateLandmarkImage()
    }

    /**
     * Shows filterRow, plans a path from the current location and replaces any earlier voice. The
     * first instruction text appears at once, and it is spoken once text-to-speech reports it is
     * ready.
     */
    private fun startPathToPoi(poi: Poi?, disabledPath: Boolean) {
        binding.filterRow.visibility = View.VISIBLE
        val path = dataApi.getLocationToPoiPath(map.currentLocation, poi, disabledPath, 10.0)
        voice = PathInstructionVoice(requireContext(), path, arrayListOf("hkchd-entrance", "hkchd-public-toilet", "hkchd-accessible-toilet"))
        voice!!.setVoiceAssist(voiceAssistEnabled)
        voice!!.initTextToSpeech { onTtsInit(this) }
        binding.emptyText.text = LocaleHelper.getName(requireContext(), voice!!.instructionList[0].message)
    }

    /**
     * Speaks instruction 0, the same instruction startPathToPoi has just put on screen.
     */
    private fun onTtsInit(fragment: MapFragment) {
        fragment.voice!!.speakInstruction(0,true)
    }

    /**
     * The index comes from the voice's doSpeakFromPosition in onProgress.
     */
    private fun showInstructionAt(index: Int) {
        binding.emptyText.text = LocaleHelper.getName(requireContext(), voice!!.instructionList[index].message)
    }

    /**
     * Closes the topmost open panel or action. Returns true when there is nothing left to close.
     */
    fun handleBackPressed(): Boolean {
        // Order per press: navigation menu, advanced search, category search, ongoing navigation,
        // selected marker. With search open and a POI selected, the first press closes search, the
        // second removes the marker and the third returns true.
        if (navigating) {
            hideNavigationUi()
            return false
        }
        if (binding.advancedSearch.visibility == View.VISIBLE) {
            setAdvancedSearchVisible(false)
            return false
        }
        if (binding.categorySearch.visibility == View.VISIBLE) {
            setSearchActiveView(false)
            return false
        }
        if (map.isNavigationOngoing) {
            map.endNavigation()
            return false
        }
        if (map.clickedPoi != null) {
            map.removeCurrentPoiMarker()
            return false
        }
        return true
    }

    companion object {
        /**
         * Argument key under which the launch PoiRequest Parcelable is expected.
         */
        val actionAtLaunchKey = "actionAtLaunch"

        val TAG = "MapFragment"
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Handles only successful results for request code 10 that carry data.
        if(resultCode == Activity.RESULT_OK && data!=null && requestCode == 10) {
            val results = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS)
            if (results != null) {
                val matches = PoiLookup.tupleCategories()
                // Falls back to the top candidate. Otherwise the first candidate that
                // SpeechMatcher matches to any POI wins: for candidates ["cafe", "caffe"] where
                // only "caffe" matches, "caffe" is used.
                var result = results[0]
                for (str in results) {
                    val ids = arrayListOf<Any>()
                    for(match in matches) {
                        ids.addAll(SpeechMatcher.match(str, match.pois))
                    }
                    if(ids.size > 0) {
                        result = str
                        break
                    }
                }

                // The chosen phrase is placed into the expanded search bar without submitting it.
                setAdvancedSearchVisible(false)
                binding.searchBar.setIconified(false)
                binding.searchBar.setQuery(result, false)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflated without a parent. initView then resolves the map before onViewCreated needs it.
        binding = SearchScreenBinding.inflate(inflater)
        initView()
        return binding.root
    }

    private fun initView() {
        hotspotBinding = binding.listSection
        poiBinding = binding.detailSection
        resolveTranslatables()
    }

    /**
     * Order matters here. readLaunchArguments needs the map resolved in onCreateView, and
     * setupHotspotSheet and setupPoiSheet create the sheet behaviours and adapter that map
     * callbacks use later.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        readLaunchArguments()
        loadLandmarkShops()
        setupHotspotSheet()
        setupPoiSheet()
        setupSearch()
        setupLocationComponent()
    }

    /**
     * Asks the host to remove the map fragment registered under mapTag when this view goes away.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        (activity as HkchActivity).removeFragment(mapTag)
    }
}
