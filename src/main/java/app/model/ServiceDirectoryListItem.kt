/*
 * Holds an entry with a numeric type tag, an id, a name and an optional address and icon URL,
 * compared by value across all five fields.
 */
package app.model

class ServiceDirectoryListItem(
    val type: Int,
    val id: String,
    val name: String,
    val address: String?,
    val iconUrl: String?,
) {
    /**
     * TYPE_ONE and TYPE_TWO are the values defined for type, but the constructor accepts any Int.
     */
    companion object {
        @JvmStatic
        val TYPE_ONE = 1

        @JvmStatic
        val TYPE_TWO = 2
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ServiceDirectoryListItem) return false

        if (type != other.type) return false
        if (id != other.id) return false
        if (name != other.name) return false
        if (address != other.address) return false
        if (iconUrl != other.iconUrl) return false

        return true
    }

    override fun hashCode(): Int {
        // Seeds the hash with the raw type tag, and a null address or iconUrl contributes 0 before
        // the next multiply by 31.
        var result = type
        result = 31 * result + id.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + (address?.hashCode() ?: 0)
        result = 31 * result + (iconUrl?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ServiceDirectoryListItem(type=$type, id=$id, name=$name, address=$address, iconUrl=$iconUrl)"
    }
}
