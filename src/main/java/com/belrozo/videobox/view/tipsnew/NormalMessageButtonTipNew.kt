/*
 * Dialog-style tip fragment that stores the message and then shows itself under the message's tag,
 * but only when it is not already added. onCreateTip builds a tip holding one TextView with that
 * text.
 */
package com.belrozo.videobox.view.tipsnew

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import us.zoom.androidlib.app.ZMTipFragment
import us.zoom.androidlib.widget.ZMTip
import us.zoom.proguard.TipMessage

/** Tip showing one message, shown under the message's tag. */
class NormalMessageButtonTipNew : ZMTipFragment() {
    private var message: TipMessage? = null

    fun showforCS(fm: FragmentManager, message: TipMessage) {
        this.message = message
        // When the tip is already added, only the stored message changes; the shown text stays as
        // it is until the tip is built again.
        if (!isAdded) show(fm, message.tag)
    }

    override fun onCreateTip(context: Context, inflater: LayoutInflater, savedInstanceState: Bundle?): ZMTip {
        val tip = ZMTip(context)
        tip.addView(TextView(context).apply { text = message?.message })
        return tip
    }
}
