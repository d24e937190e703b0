/*
 * Groups a category with its MapPoi list and carries a mutable selected flag alongside them.
 */
package app.model

import com.galvetro.sdk.v2.extensions.pois.db.model.Category
import data.MapPoi

class TupleCategoryPoisV2(
    val category: Category,
    val pois: List<MapPoi>,
) {
    // Not part of equality
    var selected: Boolean = false

    /**
     * Because selected is left out here and in hashCode, toggling it never changes a tuple's
     * equality or its hash.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TupleCategoryPoisV2) return false

        if (category != other.category) return false
        if (pois != other.pois) return false

        return true
    }

    override fun hashCode(): Int {
        var result = category.hashCode()
        result = 31 * result + pois.hashCode()
        return result
    }

    override fun toString(): String {
        return "TupleCategoryPoisV2(category=$category, pois=$pois)"
    }
}
