/*
 * Lets Room store a CategoryType column as the enum's name string and read it back, writing null
 * for a null value and reading unknown names as null instead of throwing.
 */
package com.galvetro.sdk.v2.extensions.pois.db

import androidx.room.TypeConverter
import com.galvetro.sdk.v2.extensions.pois.db.model.CategoryType

/**
 * TypeConverters to convert from CategoryType to String and back.
 */
class CategoryTypeTypeConverter {

    @TypeConverter
    fun enumToString(value: CategoryType?): String? {
        return value?.toString()
    }

    @TypeConverter
    fun stringToEnum(value: String): CategoryType? {
        return try {
            CategoryType.valueOf(value)
        } catch (e: IllegalArgumentException) {
            null
        }
    }
}
