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
import hk.org.ha.hago.R
import util.AppConfig

/**
 * The map screens' host: MainBinding's content frame shows the web map (MapViewFragment) or the
 * saved locations (PoiListFragment), switched by the bottom navigation. The Intent's extras are
 * the map's launch arguments (a PoiRequest under MapFragment.actionAtLaunchKey) and the web map's
 * settings (string extras MAP_URL, MAP_CODE, BUILDING_CODE, SERVER_VENUE_CODE, IMAGE_HOST_URL), which
 * it puts in AppConfig.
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
                openMap(null)
            }
            true
        }
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                val map = supportFragmentManager.findFragmentByTag(MapFragment.TAG)
                val done = when (map) {
                    is MapViewFragment -> map.handleBackPress()
                    is MapFragment -> map.handleBackPressed()
                    else -> true
                }
                if (done) finish()
            }
        })
        intent.getStringExtra(MAP_URL)?.let { mapUrl ->
            AppConfig.mapConfig = AppConfig.MapConfig(
                SdkInitConfig("v2", "web", mapUrl, intent.getStringExtra(MAP_CODE), intent.getStringExtra(BUILDING_CODE)),
                AppConfig.VenueConfig(intent.getStringExtra(SERVER_VENUE_CODE)),
                intent.getStringExtra(IMAGE_HOST_URL))
        }
        if (savedInstanceState == null) openMap(intent.extras)
    }

    /**
     * Shows the map in the content frame, with the given launch arguments: the web map for a v2
     * SDK config, else the native map (SdkInitConfig's default is v1, native).
     */
    fun openMap(bundle: Bundle?) {
        val fragment = if (AppConfig.mapConfig?.sdkConfig?.sdkVersion == "v2") MapViewFragment() else MapFragment()
        fragment.arguments = bundle
        showMap(fragment, MapFragment.TAG, binding.contentFrame.id)
        binding.bottomNavigation.menu.findItem(R.id.nav_map).isChecked = true
    }

    fun showMap(fragment: Fragment, tag: String, containerId: Int) {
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
