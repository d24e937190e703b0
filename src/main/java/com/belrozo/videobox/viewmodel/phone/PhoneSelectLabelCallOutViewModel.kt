/*
 * Two LiveData streams, each exposed read-only, that the setters fill with a new Event on every
 * call. selectLabelType stores whatever number it is given.
 */
package com.belrozo.videobox.viewmodel.phone

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** The call-out label type being chosen (0 none, 1 mobile, 2 home, 3 office, 4 other) and the chosen label's text. */
class PhoneSelectLabelCallOutViewModel : ViewModel(), DefaultLifecycleObserver {
    class Event<T>(private val content: T) {
        fun getContent(): T = content
    }

    private val labelType = MutableLiveData<Event<Int?>>()
    private val labelState = MutableLiveData<Event<String?>>()

    fun labelTypeData(): LiveData<Event<Int?>> = labelType

    fun labelStateData(): LiveData<Event<String?>> = labelState

    fun selectLabelType(type: Int) {
        // setValue must run on the main thread; it replaces the previous Event, and observers that
        // attach later receive that latest one.
        labelType.value = Event(type)
    }

    fun updateLabel(label: String?) {
        labelState.value = Event(label)
    }
}
