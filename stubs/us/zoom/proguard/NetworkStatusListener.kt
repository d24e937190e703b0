/* Stand-in for the meeting library's app-event listener that PTUI fans events out to. */
package us.zoom.proguard

interface NetworkStatusListener {
    fun onPTAppEvent(eventId: Int, param: Long)
    fun onPTAppCustomEvent(actionId: Int, param: Long)
    fun onDataNetworkStatusChanged(connected: Boolean)
}
