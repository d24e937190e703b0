/*
 * Groups a category with its list of points of interest, comparing and hashing by both.
 */
package app.model

import com.galvetro.sdk.data.db.realm.Category
import com.galvetro.sdk.data.db.realm.Poi

class TupleCategoryPois(
    val category: Category,
    val pois: List<Poi>,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TupleCategoryPois) return false

        if (category != other.category) return false
        // List equality is element-wise and order-sensitive, so the same POIs in another order
        // make the tuples unequal.
        if (pois != other.pois) return false

        return true
    }

    override fun hashCode(): Int {
        var result = category.hashCode()
        result = 31 * result + pois.hashCode()
        return result
    }

    override fun toString(): String {
        return "TupleCategoryPois(category=$category, pois=$pois)"
    }
}
