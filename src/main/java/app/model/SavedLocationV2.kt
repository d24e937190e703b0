/*
 * Pairs a hospital card entry with a PoiWithoutRelations, giving equality and hashing over both
 * fields.
 */
package app.model

import an.CardInfo
import com.galvetro.sdk.v2.extensions.pois.db.model.PoiWithoutRelations

class SavedLocationV2(
    val hospital: CardInfo.Hospital,
    val poi: PoiWithoutRelations,
) {
    /**
     * Equal only to another SavedLocationV2, never to a SavedLocation holding the same values,
     * since the type check rejects it.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SavedLocationV2) return false

        if (hospital != other.hospital) return false
        if (poi != other.poi) return false

        return true
    }

    override fun hashCode(): Int {
        var result = hospital.hashCode()
        result = 31 * result + poi.hashCode()
        return result
    }

    override fun toString(): String {
        return "SavedLocationV2($hospital, ${poi.code}: ${poi.name.en}"
    }
}
