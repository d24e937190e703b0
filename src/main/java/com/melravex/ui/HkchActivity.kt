package com.melravex.ui

import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import app.databinding.MainBinding
import app.map.MapFragment
import app.map.MapViewFragment
import app.poi.PoiListFragment
import hk.org.ha.hago.R

/**
 * The map screens' host: MainBinding's content frame shows the web map (MapViewFragment) or the
 * saved locations (PoiListFragment), switched by the bottom navigation. The Intent's extras are
 * the map's launch arguments (a PoiRequest under MapFragment.actionAtLaunchKey).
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
                val map = supportFragmentManager.findFragmentByTag(MapFragment.TAG) as? MapViewFragment
                if (map == null || map.handleBackPress()) finish()
            }
        })
        if (savedInstanceState == null) openMap(intent.extras)
    }

    /** Shows the web map in the content frame, with the given launch arguments. */
    fun openMap(bundle: Bundle?) {
        val fragment = MapViewFragment()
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
    }
}
