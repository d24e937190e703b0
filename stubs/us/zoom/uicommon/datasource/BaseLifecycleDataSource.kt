/* Stand-in for the meeting library's data-source base: holds the activity it reads from. */
package us.zoom.uicommon.datasource

import androidx.fragment.app.FragmentActivity

open class BaseLifecycleDataSource<T : FragmentActivity>(private var activity: T?) {
    fun attach(activity: T) {
        this.activity = activity
    }

    fun getActivity(): T? = activity
}
