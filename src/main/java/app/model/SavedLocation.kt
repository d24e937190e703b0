/*
 * Pairs a hospital card entry with a point of interest, giving value equality and hashing over
 * exactly those two fields.
 */
package app.model

import an.CardInfo
import com.galvetro.sdk.data.db.realm.Poi

class SavedLocation(
    val hospital: CardInfo.Hospital,
    val poi: Poi,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SavedLocation) return false

        if (hospital != other.hospital) return false
        if (poi != other.poi) return false

        return true
    }

    override fun hashCode(): Int {
        var result = hospital.hashCode()
        // Standard 31-multiplier combination, so swapping the hospital and poi values generally
        // yields a different hash.
        result = 31 * result + poi.hashCode()
        return result
    }

    override fun toString(): String {
        return "SavedLocation($hospital, ${poi.code}: ${poi.name.en}"
    }
}
