/*
 * Receives feature lifecycle callbacks (switch begin, creation, material preparation, destruction
 * and switch result) as a single listener and fans each one out to the observers registered with
 * it. Each callback first writes a debug log line with the conference instance type and room ID,
 * then forwards its arguments unchanged through the dispatcher. Observers are added and removed
 * with observe and unobserve.
 */
package us.zoom.component.sdk.meetingsdk.sink.meeting

import androidx.annotation.Keep

import us.zoom.proguard.ZmLog
import us.zoom.proguard.Observable
import us.zoom.proguard.ObserverDispatcher
import us.zoom.proguard.FeatureUISinkListener

/**
 * Keep stops code shrinking from removing or renaming this object.
 */
@Keep
object ZmFeatureUISink : FeatureUISinkListener, Observable<FeatureUISinkListener> {
    private const val TAG = "ZmFeatureUISink"

    /**
     * Holds the registered observers; every observer-facing call on this object goes through it.
     */
    private val delegate = ObserverDispatcher<FeatureUISinkListener>("FeatureUISink")

    override fun OnBeginSwitchFeature(
        confInstType: Int,
        roomID: Int,
        newRoomBytes: ByteArray,
        oldRoomBytes: ByteArray,
        swithDetailsBytes: ByteArray,
    ) {
        // The byte-array payloads are never logged, only passed on.
        ZmLog.d(TAG, "OnBeginSwitchFeature called, confInstType=$confInstType, roomID=$roomID")
        // Inside the lambda the receiver is each observer, so this call reaches the observer
        // rather than re-entering this method.
        dispatchToObservers { this.OnBeginSwitchFeature(confInstType, roomID, newRoomBytes, oldRoomBytes, swithDetailsBytes) }
    }

    override fun OnFeatureCreated(confInstType: Int, roomID: Int, isOK: Boolean, featureType: Int) {
        ZmLog.d(
            TAG,
            "OnFeatureCreated called, confInstType=$confInstType, roomID=$roomID, isOK=$isOK, featureType=$featureType"
        )
        dispatchToObservers { this.OnFeatureCreated(confInstType, roomID, isOK, featureType) }
    }

    override fun OnFeatureDestroying(confInstType: Int, roomID: Int, featureType: Int) {
        ZmLog.d(
            TAG,
            "OnFeatureDestroying called, confInstType=$confInstType, roomID=$roomID, featureType=$featureType"
        )
        dispatchToObservers { this.OnFeatureDestroying(confInstType, roomID, featureType) }
    }

    override fun OnPrepareFeatureMaterial(confInstType: Int, roomID: Int, featureType: Int) {
        ZmLog.d(
            TAG,
            "OnPrepareFeatureMaterial called, confInstType=$confInstType, roomID=$roomID, featureType=$featureType"
        )
        dispatchToObservers { this.OnPrepareFeatureMaterial(confInstType, roomID, featureType) }
    }

    override fun OnSwitchFeature(
        confInstType: Int,
        roomID: Int,
        finalRoomBytes: ByteArray,
        switchResultBytes: ByteArray,
    ) {
        ZmLog.d(TAG, "OnSwitchFeature called, confInstType=$confInstType, roomID=$roomID")
        dispatchToObservers { this.OnSwitchFeature(confInstType, roomID, finalRoomBytes, switchResultBytes) }
    }

    /**
     * All five callbacks route through here, so the dispatcher alone decides delivery order and
     * behaviour with no observers.
     */
    override fun dispatchToObservers(block: FeatureUISinkListener.() -> Unit) {
        delegate.dispatchToObservers(block)
    }

    override fun observe(observer: FeatureUISinkListener) {
        delegate.observe(observer)
    }

    override fun unobserve(observer: FeatureUISinkListener) {
        delegate.unobserve(observer)
    }
}
