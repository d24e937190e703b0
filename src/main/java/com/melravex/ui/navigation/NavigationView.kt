/*
 * The constructor inflates navigation_view into this FrameLayout and looks up its views in
 * Binding; the !! make a missing id fail there. Origin and destination are held untyped and shown
 * through nameOf. The start tap reads the accessible-route checkbox at that moment. While
 * setVoiceAssist sets the switch, the settingVoice flag mutes its listener, so only user toggles
 * reach onVoiceAssistChanged.
 */
package com.melravex.ui.navigation

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.Switch
import android.widget.TextView
import app.LanguageSettings
import com.galvetro.sdk.LocaleHelper
import data.MapPoi
import hk.org.ha.hago.R

/**
 * The navigation menu of the map screens: the origin (none means the current location) and the
 * destination, the accessible-route option, the voice-assist switch, start and close. Start asks
 * for live navigation from the current location when no origin is set, else for a route between
 * the two. The POIs are v1 (Realm) Pois or v2 MapPois, as the screen hands them.
 */
class NavigationView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    /**
     * onNavigate receives only the destination, for a start from the current location.
     * onDemonstrate receives both ends. disabledPath is the checkbox state at the start tap.
     */
    interface OnInteractionListener {
        fun onNavigate(destination: Any, disabledPath: Boolean)
        fun onDemonstrate(origin: Any, destination: Any, disabledPath: Boolean)
        fun onVoiceAssistChanged(voiceAssist: Boolean)
        fun onClose()
    }

    class Binding(val root: View) {
        val originText: TextView = root.findViewById<TextView>(R.id.nav_origin_text)!!
        val destinationText: TextView = root.findViewById<TextView>(R.id.nav_destination_text)!!
        val optionsLayout: LinearLayout = root.findViewById<LinearLayout>(R.id.nav_options_layout)!!
        val disabledPathCheck: CheckBox = root.findViewById<CheckBox>(R.id.nav_disabled_path)!!
        val infoPanel: LinearLayout = root.findViewById<LinearLayout>(R.id.nav_info_panel)!!
        val voiceSwitch: Switch = root.findViewById<Switch>(R.id.nav_voice_switch)!!
        val startButton: Button = root.findViewById<Button>(R.id.nav_start_button)!!
        val closeButton: Button = root.findViewById<Button>(R.id.nav_close_button)!!
    }

    /**
     * With attachToRoot true, inflate returns this view itself, so Binding searches this view's
     * inflated children.
     */
    val binding = Binding(LayoutInflater.from(context).inflate(R.layout.navigation_view, this, true))
    private var listener: OnInteractionListener? = null
    /**
     * Null means the current location.
     */
    private var origin: Any? = null
    /**
     * Null until setPoiDestination is called; until then, start taps are ignored.
     */
    private var destination: Any? = null
    /**
     * True only while setVoiceAssist is changing the switch.
     */
    private var settingVoice = false

    init {
        binding.startButton.setOnClickListener {
            // A tap before any destination is set does nothing.
            val to = destination ?: return@setOnClickListener
            val from = origin
            if (from == null) listener?.onNavigate(to, binding.disabledPathCheck.isChecked)
            else listener?.onDemonstrate(from, to, binding.disabledPathCheck.isChecked)
        }
        binding.closeButton.setOnClickListener { listener?.onClose() }
        binding.voiceSwitch.setOnCheckedChangeListener { _, checked ->
            if (!settingVoice) listener?.onVoiceAssistChanged(checked)
        }
    }

    fun setOnInteractionListener(listener: OnInteractionListener?) {
        this.listener = listener
    }

    fun setPoiOrigin(poi: Any?) {
        origin = poi
        // Passing null resets the origin to the current location and shows the
        // map_current_location text.
        binding.originText.text = if (poi == null) context.getString(R.string.map_current_location) else nameOf(poi)
    }

    fun setPoiDestination(poi: Any) {
        destination = poi
        binding.destinationText.text = nameOf(poi)
    }

    fun setVoiceAssist(enabled: Boolean) {
        // The flag is cleared right after the assignment, so user toggles that follow reach the
        // listener again.
        settingVoice = true
        binding.voiceSwitch.isChecked = enabled
        settingVoice = false
    }

    /** Shows or hides the origin and destination rows. */
    fun setInfoExpanded(expanded: Boolean) {
        // GONE frees their space; optionsLayout and infoPanel are not touched.
        val visibility = if (expanded) View.VISIBLE else View.GONE
        binding.originText.visibility = visibility
        binding.destinationText.visibility = visibility
    }

    /**
     * v1 Realm Pois get their name through LocaleHelper for this context, and MapPois in
     * LanguageSettings.locale. Any other object falls back to toString.
     */
    private fun nameOf(poi: Any): String = when (poi) {
        is com.galvetro.sdk.data.db.realm.Poi -> LocaleHelper.getName(context, poi.name)
        is MapPoi -> poi.poi.name.toString(LanguageSettings.locale)
        else -> poi.toString()
    }
}
