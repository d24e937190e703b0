package com.melravex.ui

import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import app.databinding.MainBinding
import app.map.MapFragment
import app.map.MapViewFragment
import app.model.SdkInitConfig
import app.poi.PoiListFragment
import com.galvetro.sdk.DataApi
import com.galvetro.sdk.SDK
import com.galvetro.sdk.SDKConfig
import com.galvetro.sdk.v2.core.GalvetroSDK
import com.galvetro.sdk.v2.core.api.ApiCallback
import com.galvetro.sdk.v2.core.auth.Authentication
import com.galvetro.sdk.v2.extensions.pois.api.preparePoisApi
import com.galvetro.sdk.v2.extensions.sections.api.prepareSectionsApi
import hk.org.ha.hago.R
import java.util.EnumSet
import util.AppConfig

/**
 * The map screens' host: MainBinding's content frame shows the web map (MapViewFragment) or the
 * saved locations (PoiListFragment), switched by the bottom navigation. The Intent's extras are
 * the map's launch arguments (a PoiRequest under MapFragment.actionAtLaunchKey) and the web map's
 * settings (string extras MAP_URL, MAP_CODE, BUILDING_CODE, SERVER_VENUE_CODE, IMAGE_HOST_URL), which
 * it puts in AppConfig. SERVER_VENUE_CODE names the venue of either map, whose data it syncs (setUpSdk)
 * before it opens the map.
 */
class HkchActivity : AppCompatActivity() {
    lateinit var binding: MainBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = MainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.bottomNavigation.setOnItemSelectedListener { item ->
            if (item.itemId == R.id.nav_saved) {
                showMap(PoiListFragment(), SAVED_TAG, binding.contentFrame.id)
            } else if (supportFragmentManager.findFragmentByTag(MapFragment.TAG) == null) {
                // Opened without the launch arguments.
                openMap(null)
            }
            // Returning true shows the tab as selected.
            true
        }
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                val map = supportFragmentManager.findFragmentByTag(MapFragment.TAG)
                // The map decides whether back closes the screen; with no map shown, back always
                // finishes.
                val done = when (map) {
                    is MapViewFragment -> map.handleBackPress()
                    is MapFragment -> map.handleBackPressed()
                    else -> true
                }
                if (done) finish()
            }
        })
        val venueCode = intent.getStringExtra(SERVER_VENUE_CODE)
        // Without MAP_URL, mapConfig keeps whatever value it had, and openMap chooses the map by
        // it.
        intent.getStringExtra(MAP_URL)?.let { mapUrl ->
            AppConfig.mapConfig = AppConfig.MapConfig(
                SdkInitConfig("v2", "web", mapUrl, intent.getStringExtra(MAP_CODE), intent.getStringExtra(BUILDING_CODE)),
                AppConfig.VenueConfig(venueCode),
                intent.getStringExtra(IMAGE_HOST_URL))
        }
        // Only on first creation. After recreation the fragment manager restores the shown
        // fragment, and the SDK is not set up again.
        if (savedInstanceState == null) setUpSdk(venueCode) { openMap(intent.extras) }
    }

    /**
     * Sets up the SDK that the map reads, then calls done on the main thread: for the web map (v2)
     * GalvetroSDK logs in to the venue and syncs its POIs and sections; for the native map (v1) SDK
     * syncs the venue through DataApi, with its landmarks. Servers and credentials are the app's
     * settings (system properties venue.v1.* and venue.v2.*: server, clientId, clientSecret, user,
     * password). The map also opens when the sync fails, with what an earlier sync stored.
     */
    private fun setUpSdk(venueCode: String?, done: () -> Unit) {
        // SDK callbacks may come on other threads. The isDestroyed check stops a fragment
        // transaction on a finished activity.
        val ready = { runOnUiThread { if (!isDestroyed) done() } }
        if (AppConfig.mapConfig?.sdkConfig?.sdkVersion == "v2") {
            // A null venue code is passed as an empty string.
            GalvetroSDK.initialize(this, setting("v2.server"), venueCode.orEmpty(), setting("v2.user"), setting("v2.password"),
                setting("v2.clientId"), setting("v2.clientSecret"), object : Authentication.OnAuthenticationListener {
                    override fun onLogin() {
                        GalvetroSDK.galvetroApiClient.apply {
                            preparePoisApi()
                            prepareSectionsApi()
                            addCallback(object : ApiCallback {
                                override fun onProgress(p: Double) {}
                                // Success and failure both open the map.
                                override fun onSuccess() = ready()
                                override fun onFail() = ready()
                            })
                            updateApi()
                        }
                    }

                    // A failed login still opens the map, with whatever data is stored.
                    override fun onLoginFailed(error: Throwable) = ready()
                })
        } else {
            val config = SDKConfig(venueCode, setting("v1.server"), SDKConfig.ServerCredential(setting("v1.clientId"),
                setting("v1.clientSecret"), setting("v1.user"), setting("v1.password")))
                .setEnabledOptionalApis(EnumSet.of(SDKConfig.OptionalApi.Landmark))
            val dataApi = SDK.initialize(this, config).dataApi
            dataApi.addDataUpdateCallback(object : DataApi.DataUpdateCallback {
                override fun onProgress(progress: Int) {}
                // Removed first, so later updates do not call ready again.
                override fun onFinished() { dataApi.removeDataUpdateCallback(this); ready() }
                override fun onFailed() { dataApi.removeDataUpdateCallback(this); ready() }
            })
            dataApi.initialize()
        }
    }

    /**
     * A missing property reads as an empty string.
     */
    private fun setting(name: String) = System.getProperty("venue.$name", "")

    /**
     * Shows the map in the content frame, with the given launch arguments: the web map for a v2
     * SDK config, else the native map (SdkInitConfig's default is v1, native).
     */
    fun openMap(bundle: Bundle?) {
        val fragment = if (AppConfig.mapConfig?.sdkConfig?.sdkVersion == "v2") MapViewFragment() else MapFragment()
        // Null arguments mean the map has no launch action.
        fragment.arguments = bundle
        showMap(fragment, MapFragment.TAG, binding.contentFrame.id)
        binding.bottomNavigation.menu.findItem(R.id.nav_map).isChecked = true
    }

    fun showMap(fragment: Fragment, tag: String, containerId: Int) {
        // commitAllowingStateLoss still runs after onSaveInstanceState, for example on a late SDK
        // callback, but the change may be lost if the state is restored.
        supportFragmentManager.beginTransaction().replace(containerId, fragment, tag).commitAllowingStateLoss()
    }

    fun removeFragment(tag: String) {
        val fragment = supportFragmentManager.findFragmentByTag(tag) ?: return
        supportFragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss()
    }

    companion object {
        private const val SAVED_TAG = "SavedLocations"
        const val MAP_URL = "mapUrl"
        const val MAP_CODE = "mapCode"
        const val BUILDING_CODE = "buildingCode"
        const val SERVER_VENUE_CODE = "serverVenueCode"
        const val IMAGE_HOST_URL = "imageHostUrl"
    }
}
