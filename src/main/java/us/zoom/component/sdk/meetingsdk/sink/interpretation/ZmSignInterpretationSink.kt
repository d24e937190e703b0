/*
 * A singleton sink for sign-language interpretation callbacks that follows the same pattern: log
 * each call, then forward it to observers. Its ObserverDispatcher is separate, so its
 * registrations are independent of the spoken-interpretation sink. The batch callbacks carry
 * per-user data as arrays, and those arrays go to observers as received.
 */
package us.zoom.component.sdk.meetingsdk.sink.interpretation

import androidx.annotation.Keep
import us.zoom.proguard.Observable
import us.zoom.proguard.ObserverDispatcher
import us.zoom.proguard.SignInterpretationSinkCallback
import us.zoom.proguard.ZmLog

@Keep
object ZmSignInterpretationSink : SignInterpretationSinkCallback, Observable<SignInterpretationSinkCallback> {

    private const val TAG = "ZmSignInterpretationSink"

    private val observerDispatcher = ObserverDispatcher<SignInterpretationSinkCallback>("SignInterpretationSink")

    // region Implement Observable {@link us.zoom.proguard.Observable}

    override fun dispatchToObservers(block: (SignInterpretationSinkCallback) -> Unit) {
        observerDispatcher.dispatchToObservers(block)
    }

    override fun observe(observer: SignInterpretationSinkCallback) {
        observerDispatcher.observe(observer)
    }

    override fun unobserve(observer: SignInterpretationSinkCallback) {
        observerDispatcher.unobserve(observer)
    }
    // endregion

    // region Implement SignInterpretationSinkCallback {@link us.zoom.proguard.SignInterpretationSinkCallback}

    override fun OnBatchSignLanguageInterpreterAllowedToTalkStatusChanged(
        confInstType: Int,
        roomID: Int,
        userIDArray: LongArray,
        isAllowTalkArray: BooleanArray
    ) {
        // Only confInstType and roomID are logged, so the log does not show which users or values
        // changed.
        ZmLog.log(
            TAG,
            "OnBatchSignLanguageInterpreterAllowedToTalkStatusChanged called, confInstType=$confInstType, roomID=$roomID"
        )
        dispatchToObservers {
            // The arrays are passed by reference, not copied. Every observer therefore sees the
            // same array objects, and one that writes into them changes what the others read.
            it.OnBatchSignLanguageInterpreterAllowedToTalkStatusChanged(
                confInstType,
                roomID,
                userIDArray,
                isAllowTalkArray
            )
        }
    }

    /**
     * Nothing here checks that userIDArray and optionsArray have the same length; both are
     * forwarded untouched.
     */
    override fun OnBatchSignLanguageInterpreterUserStatusChanged(
        confInstType: Int,
        roomID: Int,
        userIDArray: LongArray,
        optionsArray: LongArray
    ) {
        ZmLog.log(
            TAG,
            "OnBatchSignLanguageInterpreterUserStatusChanged called, confInstType=$confInstType, roomID=$roomID"
        )
        dispatchToObservers {
            it.OnBatchSignLanguageInterpreterUserStatusChanged(
                confInstType,
                roomID,
                userIDArray,
                optionsArray
            )
        }
    }

    /**
     * Both the old and the new status are forwarded, so an observer can see the transition without
     * keeping its own copy of the previous status.
     */
    override fun OnSignLanguageInterpretationStatusChange(confInstType: Int, roomID: Int, oldStatus: Int, newStatus: Int) {
        ZmLog.log(
            TAG,
            "OnSignLanguageInterpretationStatusChange called, confInstType=$confInstType, roomID=$roomID, oldStatus=$oldStatus, newStatus=$newStatus"
        )
        dispatchToObservers {
            it.OnSignLanguageInterpretationStatusChange(confInstType, roomID, oldStatus, newStatus)
        }
    }
    // endregion
}
