/*
 * Relays multi-conference sub-meeting events to registered listeners. Each callback on this single
 * shared object first writes its name and all arguments to ZmLog under one tag, then hands the
 * same arguments, unchanged, to the listeners through dispatchToObservers. Registration is not
 * implemented here: the Observable interface is delegated to an ObserverDispatcher instance, so
 * listeners register with this object and are reached through that dispatcher. The code that calls
 * these callbacks holds this object as a MultiConfEventListener.
 */
package us.zoom.component.sdk.meetingsdk.sink.meeting

import androidx.annotation.Keep

import us.zoom.proguard.MultiConfEventListener
import us.zoom.proguard.Observable
import us.zoom.proguard.ObserverDispatcher
import us.zoom.proguard.ZmLog

@Keep
object ZmMultiConfEventSink : MultiConfEventListener, Observable<MultiConfEventListener> by ObserverDispatcher("MultiConfEventSink") {
    /**
     * The log tag shared by every callback below, so all entries from this sink can be filtered
     * together.
     */
    private const val TAG = "ZmMultiConfEventSink"

    override fun OnBeginJoinSub(confInstType: Int, roomID: Int, reason: Int, sponsorJoinIndex: Int) {
        // Logging happens before dispatch, so the event is recorded even if a listener throws or
        // none are registered.
        ZmLog.log(TAG, "OnBeginJoinSub called, confInstType=$confInstType, roomID=$roomID, reason=$reason, sponsorJoinIndex=$sponsorJoinIndex")
        // The lambda runs once for each observer that the dispatcher visits. It passes the
        // arguments through unchanged, which keeps each listener's parameter order the same as the
        // incoming call.
        dispatchToObservers { listener -> 
            listener.OnBeginJoinSub(confInstType, roomID, reason, sponsorJoinIndex)
        }
    }

    override fun OnBeginLeaveSub(confInstType: Int, roomID: Int, reason: Int, sponsorJoinIndex: Int) {
        ZmLog.log(TAG, "OnBeginLeaveSub called, confInstType=$confInstType, roomID=$roomID, reason=$reason, sponsorJoinIndex=$sponsorJoinIndex")
        dispatchToObservers { listener -> 
            listener.OnBeginLeaveSub(confInstType, roomID, reason, sponsorJoinIndex)
        }
    }

    /**
     * This is the only callback that carries two room IDs. newRoomID and oldRoomID must stay in
     * this order when they are forwarded.
     */
    override fun OnBeginSwitchSub(confInstType: Int, newRoomID: Int, oldRoomID: Int, reason: Int, sponsorJoinIndex: Int) {
        ZmLog.log(TAG, "OnBeginSwitchSub called, confInstType=$confInstType, newRoomID=$newRoomID, oldRoomID=$oldRoomID, reason=$reason, sponsorJoinIndex=$sponsorJoinIndex")
        dispatchToObservers { listener -> 
            listener.OnBeginSwitchSub(confInstType, newRoomID, oldRoomID, reason, sponsorJoinIndex)
        }
    }

    /**
     * The Begin callbacks carry reason and sponsorJoinIndex. This one and the other completion
     * callbacks carry errorCode, and the sink passes it on without reading it.
     */
    override fun OnJoinSub(confInstType: Int, roomID: Int, errorCode: Int) {
        ZmLog.log(TAG, "OnJoinSub called, confInstType=$confInstType, roomID=$roomID, errorCode=$errorCode")
        dispatchToObservers { listener -> 
            listener.OnJoinSub(confInstType, roomID, errorCode)
        }
    }

    override fun OnLeaveSub(confInstType: Int, roomID: Int, errorCode: Int) {
        ZmLog.log(TAG, "OnLeaveSub called, confInstType=$confInstType, roomID=$roomID, errorCode=$errorCode")
        dispatchToObservers { listener -> 
            listener.OnLeaveSub(confInstType, roomID, errorCode)
        }
    }

    /**
     * When hasOldState is false, oldState is still forwarded, so listeners need to check the flag
     * before using it.
     */
    override fun OnLocalStateChanged(confInstType: Int, hasOldState: Boolean, oldState: Int, newState: Int) {
        ZmLog.log(TAG, "OnLocalStateChanged called, confInstType=$confInstType, hasOldState=$hasOldState, oldState=$oldState, newState=$newState")
        dispatchToObservers { listener -> 
            listener.OnLocalStateChanged(confInstType, hasOldState, oldState, newState)
        }
    }

    override fun OnPrepareSubConfMaterial(confInstType: Int, roomID: Int) {
        ZmLog.log(TAG, "OnPrepareSubConfMaterial called, confInstType=$confInstType, roomID=$roomID")
        dispatchToObservers { listener -> 
            listener.OnPrepareSubConfMaterial(confInstType, roomID)
        }
    }

    override fun OnSignDisclaimer(confInstType: Int, roomID: Int, reason: Int, sponsorJoinIndex: Int) {
        ZmLog.log(TAG, "OnSignDisclaimer called, confInstType=$confInstType, roomID=$roomID, reason=$reason, sponsorJoinIndex=$sponsorJoinIndex")
        dispatchToObservers { listener -> 
            listener.OnSignDisclaimer(confInstType, roomID, reason, sponsorJoinIndex)
        }
    }

    /**
     * The isOK result and subInstHandle reach listeners exactly as received. Nothing here checks
     * or stores the handle.
     */
    override fun OnSubConfCreated(confInstType: Int, roomID: Int, isOK: Boolean, subInstHandle: Long) {
        ZmLog.log(TAG, "OnSubConfCreated called, confInstType=$confInstType, roomID=$roomID, isOK=$isOK, subInstHandle=$subInstHandle")
        dispatchToObservers { listener -> 
            listener.OnSubConfCreated(confInstType, roomID, isOK, subInstHandle)
        }
    }

    /**
     * This callback passes on the same subInstHandle that OnSubConfCreated reported.
     */
    override fun OnSubConfDestroying(confInstType: Int, roomID: Int, subInstHandle: Long) {
        ZmLog.log(TAG, "OnSubConfDestroying called, confInstType=$confInstType, roomID=$roomID, subInstHandle=$subInstHandle")
        dispatchToObservers { listener -> 
            listener.OnSubConfDestroying(confInstType, roomID, subInstHandle)
        }
    }

    /**
     * Like the other completion callbacks, this one is logged and then forwarded; there is no
     * other handling.
     */
    override fun OnSwitchSub(confInstType: Int, roomID: Int, errorCode: Int) {
        ZmLog.log(TAG, "OnSwitchSub called, confInstType=$confInstType, roomID=$roomID, errorCode=$errorCode")
        dispatchToObservers { listener -> 
            listener.OnSwitchSub(confInstType, roomID, errorCode)
        }
    }
}
