/*
 * Declares the Room database for one endpoint's core tables and the companion factory that opens
 * it. initialize derives a stable file name from the endpoint's host and venue code, builds the
 * database and then attaches the EndPoint. Each endpoint therefore maps to its own file, and
 * opening the same endpoint again reuses that file.
 */
package com.galvetro.sdk.v2.core.db

import android.util.Log
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.galvetro.sdk.v2.core.GalvetroSDK
import com.galvetro.sdk.v2.core.auth.EndPoint
import com.galvetro.sdk.v2.core.db.dao.BatchPositionDao
import com.galvetro.sdk.v2.core.db.dao.DealDao
import com.galvetro.sdk.v2.core.db.dao.DeviceDao
import com.galvetro.sdk.v2.core.db.dao.InfoDao
import com.galvetro.sdk.v2.core.db.dao.KeyValueDao
import com.galvetro.sdk.v2.core.db.dao.NotificationDao
import com.galvetro.sdk.v2.core.db.dao.PhotoDao
import com.galvetro.sdk.v2.core.db.dao.PostInfoDao
import com.galvetro.sdk.v2.core.db.dao.TrackingItemDao
import com.galvetro.sdk.v2.core.db.dao.UpdateTrackerDao
import com.galvetro.sdk.v2.core.db.dao.VenueDao
import com.galvetro.sdk.v2.core.db.model.BatchPosition
import com.galvetro.sdk.v2.core.db.model.Deal
import com.galvetro.sdk.v2.core.db.model.Device
import com.galvetro.sdk.v2.core.db.model.DeviceSlug
import com.galvetro.sdk.v2.core.db.model.Info
import com.galvetro.sdk.v2.core.db.model.KeyValue
import com.galvetro.sdk.v2.core.db.model.Notification
import com.galvetro.sdk.v2.core.db.model.Photo
import com.galvetro.sdk.v2.core.db.model.PostInfo
import com.galvetro.sdk.v2.core.db.model.TrackingItem
import com.galvetro.sdk.v2.core.db.model.UpdateTracker
import com.galvetro.sdk.v2.core.db.model.Venue
import java.util.UUID

/**
 * The core database of one endpoint: devices, deals, notifications, photos, posts, key values,
 * update trackers and the analytics queues. Get it through GalvetroData.getCoreDatabase().
 */
@Database(
    entities = [BatchPosition::class, Deal::class, Device::class, DeviceSlug::class, Info::class, KeyValue::class,
        Notification::class, Photo::class, PostInfo::class, TrackingItem::class, UpdateTracker::class, Venue::class],
    version = 1,
)
abstract class GalvetroCoreData : RoomDatabase(), GalvetroBaseDatabase {

    /**
     * Set by initialize right after build. As a lateinit property, it throws if read on an
     * instance where it was never assigned.
     */
    override lateinit var endPoint: EndPoint

    abstract fun batchPositionDao(): BatchPositionDao
    abstract fun dealDao(): DealDao
    abstract fun deviceDao(): DeviceDao
    abstract fun infoDao(): InfoDao
    abstract fun keyValueDao(): KeyValueDao
    abstract fun notificationDao(): NotificationDao
    abstract fun photoDao(): PhotoDao
    abstract fun postInfoDao(): PostInfoDao
    abstract fun trackingItemDao(): TrackingItemDao
    abstract fun updateTrackerDao(): UpdateTrackerDao
    abstract fun venueDao(): VenueDao

    companion object {
        const val KEY = "core"

        fun initialize(endPoint: EndPoint): GalvetroCoreData {
            // Example: host h and venue v1 give the key h:v1:core. nameUUIDFromBytes turns that
            // key into a name-based UUID that is the same on every run for the same bytes, so one
            // endpoint always gets one file name, and a different KEY would give a different name.
            val baseKey = "${endPoint.baseHostUrl}:${endPoint.venueCode}:$KEY"
            val name = UUID.nameUUIDFromBytes(baseKey.toByteArray()).toString()
            // Logging of the key and the derived name happens only when GalvetroData.showLog is
            // set.
            if (GalvetroData.showLog) {
                Log.i("CompathionData", "$baseKey: $name")
            }
            // No migrations are given, so fallbackToDestructiveMigration lets Room drop and
            // recreate every table when the stored version differs. Queued rows are discarded
            // instead of the open failing.
            val db = Room.databaseBuilder(GalvetroSDK.context, GalvetroCoreData::class.java, name)
                .fallbackToDestructiveMigration()
                .build()
            // build does not open the file, so assigning the endpoint here still comes before any
            // DAO can run a query.
            db.endPoint = endPoint
            return db
        }
    }
}
