/*
 * A process-wide singleton that receives spoken-interpretation callbacks and fans each one out to
 * registered observers. Every callback method first writes its arguments to ZmLog under TAG. It
 * then passes the same arguments, unchanged, to the observers held by one shared
 * ObserverDispatcher. Observers join with observe and leave with unobserve. Because the sink is an
 * object, that registration is shared by every caller in the process. @Keep stops code shrinking
 * from removing or renaming the object and its callback methods.
 */
package us.zoom.component.sdk.meetingsdk.sink.interpretation

import androidx.annotation.Keep
import us.zoom.proguard.InterpretationSinkCallback
import us.zoom.proguard.Observable
import us.zoom.proguard.ObserverDispatcher
import us.zoom.proguard.ZmLog

/**
 * **************************************************************************
 *
 * Interpretation
 *
 * **************************************************************************
 */

@Keep
object ZmInterpretationSink : InterpretationSinkCallback, Observable<InterpretationSinkCallback> {

    private const val TAG = "ZmInterpretationSink"

    /**
     * The single dispatcher that stores the observer registrations for the whole process; the
     * string passed in names it.
     */
    private val observerDispatcher = ObserverDispatcher<InterpretationSinkCallback>("InterpretationSink")

    // region Implement Observable {@link us.zoom.proguard.Observable}

    override fun dispatchToObservers(block: (InterpretationSinkCallback) -> Unit) {
        // Delegates entirely to the dispatcher. Each callback below calls this with a lambda that
        // repeats the same call on one observer.
        observerDispatcher.dispatchToObservers(block)
    }

    /**
     * Registering here affects every later dispatch from any callback, because the dispatcher is
     * shared state.
     */
    override fun observe(observer: InterpretationSinkCallback) {
        observerDispatcher.observe(observer)
    }

    override fun unobserve(observer: InterpretationSinkCallback) {
        observerDispatcher.unobserve(observer)
    }
    // endregion

    // region Implement InterpretationSinkCallback {@link us.zoom.proguard.InterpretationSinkCallback}

    override fun OnInterpretationStart(confInstType: Int, roomID: Int) {
        // The log is written before dispatch, so the event is recorded even if an observer throws
        // during the fan-out.
        ZmLog.log(
            TAG,
            "OnInterpretationStart called, confInstType=$confInstType, roomID=$roomID"
        )
        dispatchToObservers {
            it.OnInterpretationStart(confInstType, roomID)
        }
    }

    override fun OnInterpretationStop(confInstType: Int, roomID: Int) {
        ZmLog.log(
            TAG,
            "OnInterpretationStop called, confInstType=$confInstType, roomID=$roomID"
        )
        dispatchToObservers {
            it.OnInterpretationStop(confInstType, roomID)
        }
    }

    /**
     * userID is a Long while roomID and changeType are Int. All four values are forwarded without
     * conversion.
     */
    override fun OnInterpreterInfoChanged(confInstType: Int, roomID: Int, userID: Long, changeType: Int) {
        ZmLog.log(
            TAG,
            """OnInterpreterInfoChanged called, confInstType=$confInstType, roomID=$roomID, userID=$userID, changeType=$changeType"""
        )
        dispatchToObservers {
            it.OnInterpreterInfoChanged(confInstType, roomID, userID, changeType)
        }
    }

    override fun OnInterpreterListChanged(confInstType: Int, roomID: Int) {
        ZmLog.log(
            TAG,
            "OnInterpreterListChanged called, confInstType=$confInstType, roomID=$roomID"
        )
        dispatchToObservers {
            it.OnInterpreterListChanged(confInstType, roomID)
        }
    }

    /**
     * listenLanguage arrives as an Int code and is forwarded as is; no mapping to a language
     * happens in this sink.
     */
    override fun OnInterpreterListenLanChanged(confInstType: Int, roomID: Int, listenLanguage: Int) {
        ZmLog.log(
            TAG,
            """OnInterpreterListenLanChanged called, confInstType=$confInstType, roomID=$roomID, listenLanguage=$listenLanguage"""
        )
        dispatchToObservers {
            it.OnInterpreterListenLanChanged(confInstType, roomID, listenLanguage)
        }
    }

    override fun OnParticipantActiveLanChanged(confInstType: Int, roomID: Int, userID: Long) {
        ZmLog.log(
            TAG,
            """OnParticipantActiveLanChanged called, confInstType=$confInstType, roomID=$roomID, userID=$userID"""
        )
        dispatchToObservers {
            it.OnParticipantActiveLanChanged(confInstType, roomID, userID)
        }
    }

    /**
     * Unlike OnParticipantActiveLanChanged, this callback carries no userID, so observers receive
     * only the conference type and room.
     */
    override fun OnParticipantActiveLanInvalid(confInstType: Int, roomID: Int) {
        ZmLog.log(
            TAG,
            "OnParticipantActiveLanInvalid called, confInstType=$confInstType, roomID=$roomID"
        )
        dispatchToObservers {
            it.OnParticipantActiveLanInvalid(confInstType, roomID)
        }
    }
    // endregion
}
