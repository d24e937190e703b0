/*
 * Receives text sink callbacks and fans them out to any number of listeners through one shared
 * singleton that is both the observer and the observable. Each callback first writes its arguments
 * to the log, then passes them unchanged to every registered observer through the dispatcher.
 * Registration, removal and iteration are all left to that one dispatcher instance, so observers
 * added through observe are the ones reached by each later callback.
 */
package us.zoom.component.sdk.meetingsdk.sink.ltt

import androidx.annotation.Keep
import us.zoom.proguard.ZmLog
import us.zoom.proguard.Observable
import us.zoom.proguard.LTTTextSinkObserver
import us.zoom.proguard.ObserverDispatcher

/**
 * The androidx Keep annotation stops code shrinking from removing or renaming this object and its
 * members.
 */
@Keep
object ZmLTTTextSink : LTTTextSinkObserver, Observable<LTTTextSinkObserver> {

    private const val TAG = "ZmLTTTextSink"

    // Forwards each sink callback to every registered observer.
    private val delegate = ObserverDispatcher<LTTTextSinkObserver>("LTTTextSink")

    /**
     * Observers receive only callbacks that arrive after this call; nothing in this object stores
     * earlier events to replay.
     */
    override fun observe(observer: LTTTextSinkObserver) {
        delegate.observe(observer)
    }

    /**
     * The block runs with each observer as its receiver, so a call such as OnStatusUpdated(...)
     * inside it targets that observer rather than this object.
     */
    override fun dispatchToObservers(block: LTTTextSinkObserver.() -> Unit) {
        delegate.dispatchToObservers(block)
    }

    override fun unobserve(observer: LTTTextSinkObserver) {
        delegate.unobserve(observer)
    }

    override fun OnEventSpeakingLanguageIncorrect(
        confInstType: Int,
        roomID: Int,
        configuredLanguage: Int,
        potentialLanguage: Int
    ) {
        // Logging happens before dispatch, so the event is recorded even before any observer has
        // run.
        ZmLog.log(
            TAG,
            "OnEventSpeakingLanguageIncorrect called, confInstType=$confInstType, roomID=$roomID, configuredLanguage=$configuredLanguage, potentialLanguage=$potentialLanguage"
        )
        dispatchToObservers { OnEventSpeakingLanguageIncorrect(confInstType, roomID, configuredLanguage, potentialLanguage) }
    }

    override fun OnLTTTextMessageReceived(
        confInstType: Int,
        roomID: Int,
        contentArray: ByteArray,
        op: Int
    ) {
        // Only the metadata is logged here; contentArray is left out of the message.
        ZmLog.log(TAG, "OnLTTTextMessageReceived called, confInstType=$confInstType, roomID=$roomID, op=$op")
        // The lambda captures contentArray, so every observer gets the same ByteArray instance,
        // not a copy.
        dispatchToObservers { OnLTTTextMessageReceived(confInstType, roomID, contentArray, op) }
    }

    override fun OnMeetingSpeakingLanguageUpdated(
        confInstType: Int,
        roomID: Int,
        newLanguage: Int,
        oldLanguage: Int
    ) {
        ZmLog.log(
            TAG,
            "OnMeetingSpeakingLanguageUpdated called, confInstType=$confInstType, roomID=$roomID, newLanguage=$newLanguage, oldLanguage=$oldLanguage"
        )
        dispatchToObservers { OnMeetingSpeakingLanguageUpdated(confInstType, roomID, newLanguage, oldLanguage) }
    }

    override fun OnMeetingSpeakingLanguageUpdatedByUser(
        confInstType: Int,
        roomID: Int,
        newLanguage: Int
    ) {
        ZmLog.log(
            TAG,
            "OnMeetingSpeakingLanguageUpdatedByUser called, confInstType=$confInstType, roomID=$roomID, newLanguage=$newLanguage"
        )
        dispatchToObservers { OnMeetingSpeakingLanguageUpdatedByUser(confInstType, roomID, newLanguage) }
    }

    override fun OnStartLTTRequestApproved(confInstType: Int, roomID: Int) {
        ZmLog.log(TAG, "OnStartLTTRequestApproved called, confInstType=$confInstType, roomID=$roomID")
        dispatchToObservers { OnStartLTTRequestApproved(confInstType, roomID) }
    }

    override fun OnStartLTTRequestReceived(
        confInstType: Int,
        roomID: Int,
        userFrom: Long,
        enableTranslation: Boolean
    ) {
        ZmLog.log(
            TAG,
            "OnStartLTTRequestReceived called, confInstType=$confInstType, roomID=$roomID, userFrom=$userFrom, enableTranslation=$enableTranslation"
        )
        dispatchToObservers { OnStartLTTRequestReceived(confInstType, roomID, userFrom, enableTranslation) }
    }

    override fun OnStatusUpdated(confInstType: Int, roomID: Int, status: Int) {
        ZmLog.log(TAG, "OnStatusUpdated called, confInstType=$confInstType, roomID=$roomID, status=$status")
        dispatchToObservers { OnStatusUpdated(confInstType, roomID, status) }
    }

    override fun SinkSub(
        confInstType: Int,
        roomID: Int,
        language: Int,
        source: Int,
        success: Boolean
    ) {
        ZmLog.log(
            TAG,
            "SinkSub called, confInstType=$confInstType, roomID=$roomID, language=$language, source=$source, success=$success"
        )
        // The success flag and other values are forwarded exactly as received, with no filtering
        // of failed results.
        dispatchToObservers { SinkSub(confInstType, roomID, language, source, success) }
    }
}
