/*
 * Room access to two tables: device, read as a single row, and device_slugs, handled as a whole
 * list. Every insert replaces on key conflict, and every delete clears its whole table.
 */
package com.galvetro.sdk.v2.core.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.galvetro.sdk.v2.core.db.model.Device
import com.galvetro.sdk.v2.core.db.model.DeviceSlug

@Dao
abstract class DeviceDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insertDevice(device: Device)

    /**
     * The query has no filter or limit: Room returns the first row when several exist, and null
     * when the table is empty.
     */
    @Query("SELECT * FROM device")
    abstract suspend fun getDevice(): Device?

    @Query("delete FROM device")
    abstract suspend fun deleteDevice()

    /**
     * Appends to or overwrites rows in device_slugs. Call deleteAllDevices first to drop slugs
     * missing from the new list.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insertAllDevices(devices: List<DeviceSlug>)

    @Query("select * from device_slugs")
    abstract suspend fun getAllDevices(): List<DeviceSlug>

    @Query("delete from device_slugs")
    abstract suspend fun deleteAllDevices()

}
