package com.belrozo.videobox.fragment.tablet.settings

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import us.zoom.videomeetings.R

/** A settings page: its title row (txtTitle) is set once the view exists; row clicks come to onClick. */
abstract class SettingFragmentBase : Fragment(), View.OnClickListener {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The title is set only once the view exists, since getTitleView looks it up in the view.
        updateTitle()
    }

    open fun updateTitle() {}

    /**
     * Null before the view is created or if the layout has no txtTitle.
     */
    fun getTitleView(): TextView? = view?.findViewById(R.id.txtTitle)

    override fun onClick(v: View?) {}
}
