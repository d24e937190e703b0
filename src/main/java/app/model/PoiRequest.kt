package app.model

import android.os.Parcel
import android.os.Parcelable

/**
 * What a map screen does when it opens, handed in its arguments: "showPoi" (poiCode, with the
 * category it was picked from), "navigate" (originCode to destinationCode) or "searchPoi"
 * (searchQuery).
 */
class PoiRequest @JvmOverloads constructor(
    val action: String?,
    val poiCode: String? = null,
    val categorySlug: String? = null,
    val originCode: String? = null,
    val destinationCode: String? = null,
    val searchQuery: String? = null,
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The write order must match the read order in createFromParcel.
        dest.writeString(action)
        dest.writeString(poiCode)
        dest.writeString(categorySlug)
        dest.writeString(originCode)
        dest.writeString(destinationCode)
        dest.writeString(searchQuery)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PoiRequest> {
            // Read in the written order: action, poiCode, categorySlug, originCode,
            // destinationCode, searchQuery.
            override fun createFromParcel(source: Parcel) = PoiRequest(source.readString(), source.readString(),
                source.readString(), source.readString(), source.readString(), source.readString())

            override fun newArray(size: Int) = arrayOfNulls<PoiRequest>(size)
        }
    }
}
