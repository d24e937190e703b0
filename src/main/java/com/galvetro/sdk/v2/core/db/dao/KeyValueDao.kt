/*
 * Room key-value store over key_values, with columns k and v. It supports insert or replace, and
 * lookup or deletion by key. A fixed query returns only the value of the device_slug entry, as a
 * String.
 */
package com.galvetro.sdk.v2.core.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.galvetro.sdk.v2.core.db.model.KeyValue

@Dao
abstract class KeyValueDao {

    /**
     * On a key conflict, the old row is replaced instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun addKeyValue(keyValue: KeyValue)

    /**
     * The column name k is quoted with backticks. Returns null when no row has the key.
     */
    @Query("SELECT * FROM key_values where `k` = :key")
    abstract suspend fun getKeyValue(key: String): KeyValue?

    @Query("SELECT v FROM key_values where `k` = 'device_slug'")
    abstract suspend fun getDeviceSlug(): String?

    @Query("delete FROM key_values where `k` = :key")
    abstract suspend fun deleteKeyValue(key: String)

}
