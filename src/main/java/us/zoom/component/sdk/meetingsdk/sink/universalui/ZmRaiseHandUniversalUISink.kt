/*
 * Singleton that receives raise-hand index-array change callbacks and passes them on to listeners
 * of the same interface. Listeners join and leave through observe and unobserve. Each incoming
 * callback is logged with its conference instance type and room, then replayed with the same
 * arguments through one shared dispatcher.
 */
package us.zoom.component.sdk.meetingsdk.sink.universalui

import androidx.annotation.Keep

import us.zoom.proguard.IRaiseHandUniversalUISink
import us.zoom.proguard.Observable
import us.zoom.proguard.ObserverDispatcher
import us.zoom.proguard.ZmLog

@Keep
object ZmRaiseHandUniversalUISink : IRaiseHandUniversalUISink, Observable<IRaiseHandUniversalUISink> {
    private const val TAG = "ZmRaiseHandUniversalUISink"

    /**
     * One dispatcher holds the observer set used by observe, unobserve and dispatchToObservers.
     * Because the object also implements the sink interface, it can both receive calls and forward
     * them.
     */
    private val observerDispatcher: ObserverDispatcher<IRaiseHandUniversalUISink> =
        ObserverDispatcher("InterpretationSink")

    override fun dispatchToObservers(block: IRaiseHandUniversalUISink.() -> Unit) {
        observerDispatcher.dispatchToObservers(block)
    }

    override fun observe(observer: IRaiseHandUniversalUISink) {
        observerDispatcher.observe(observer)
    }

    override fun unobserve(observer: IRaiseHandUniversalUISink) {
        observerDispatcher.unobserve(observer)
    }

    override fun OnRaiseHandIndexArrayChanged(confInstType: Int, roomID: Int) {
        ZmLog.log(TAG, "OnRaiseHandIndexArrayChanged called, confInstType=" + confInstType + ", roomID=" + roomID)
        // Forwards the change to every registered observer
        dispatchToObservers {
            this.OnRaiseHandIndexArrayChanged(confInstType, roomID)
        }
    }
}
