/*
 * Bluetooth switches arrive as ACTION_STATE_CHANGED broadcasts to one receiver, which start
 * registers on the given context and stop unregisters. The started flag makes both calls
 * idempotent: a second start does not register twice, and stop before start skips
 * unregisterReceiver, which throws for a receiver that is not registered. The callback is looked
 * up at each broadcast, so it can be set before or after start. getBluetoothOnState asks the
 * adapter directly and needs no start.
 */
package com.galvetro.sdk.v2.plugins.mapview.webskl.util

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

/**
 * Tells whether Bluetooth is on, and (once started) reports each switch on or off to the callback.
 */
class BluetoothStateDetector(private val context: Context) {

    private var stateChangeCallback: ((Boolean) -> Unit)? = null

    private var started = false

    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(ctx: Context?, intent: Intent?) {
            if (intent?.action != BluetoothAdapter.ACTION_STATE_CHANGED) return
            // STATE_TURNING_ON, STATE_TURNING_OFF and a missing extra (read as ERROR) match no
            // branch, so the callback sees only the settled on and off states.
            when (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR)) {
                BluetoothAdapter.STATE_ON -> stateChangeCallback?.invoke(true)
                BluetoothAdapter.STATE_OFF -> stateChangeCallback?.invoke(false)
            }
        }
    }

    fun start() {
        if (started) return
        started = true
        context.registerReceiver(receiver, IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED))
    }

    fun stop() {
        if (!started) return
        started = false
        context.unregisterReceiver(receiver)
    }

    fun getBluetoothOnState(): Boolean {
        val manager = context.getSystemService(Context.BLUETOOTH_SERVICE) as? BluetoothManager
        // False when the device has no BluetoothManager service or no adapter.
        return manager?.adapter?.isEnabled == true
    }

    fun setStateChangeCallback(callback: (Boolean) -> Unit) {
        stateChangeCallback = callback
    }
}
