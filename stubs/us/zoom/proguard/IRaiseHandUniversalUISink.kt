/* Stand-in for us.zoom.proguard.IRaiseHandUniversalUISink: the callbacks that ZmRaiseHandUniversalUISink receives from the native meeting engine and forwards. */
package us.zoom.proguard

interface IRaiseHandUniversalUISink {
    fun OnRaiseHandIndexArrayChanged(confInstType: Int, roomID: Int)
}
