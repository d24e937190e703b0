/* Stand-in for the mini-app fragments' start arguments ("ZAPP_START_ARGUMENTS"): the instance (main app or meeting) the page opens in. */
package us.zoom.proguard

import android.os.Parcel
import android.os.Parcelable
import us.zoom.zapp.data.ZappAppInst

class ZappStartArguments(val appInst: ZappAppInst) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeString(appInst.name)

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ZappStartArguments> {
            override fun createFromParcel(source: Parcel) = ZappStartArguments(ZappAppInst.valueOf(source.readString()!!))
            override fun newArray(size: Int) = arrayOfNulls<ZappStartArguments>(size)
        }
    }
}
