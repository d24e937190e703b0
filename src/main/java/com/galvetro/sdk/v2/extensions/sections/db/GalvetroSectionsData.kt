/*
 * Room database holding Section and Level tables, one file per end point. initialize builds the
 * database under a name derived from the end point, then stores that end point on the instance.
 * Each query wrapper blocks its caller while the matching DAO call runs on the IO dispatcher.
 */
package com.galvetro.sdk.v2.extensions.sections.db

import android.util.Log
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.galvetro.sdk.v2.core.GalvetroSDK
import com.galvetro.sdk.v2.core.auth.EndPoint
import com.galvetro.sdk.v2.core.db.GalvetroBaseDatabase
import com.galvetro.sdk.v2.core.db.GalvetroData
import com.galvetro.sdk.v2.extensions.sections.db.dao.LevelDao
import com.galvetro.sdk.v2.extensions.sections.db.dao.SectionDao
import com.galvetro.sdk.v2.extensions.sections.db.model.Level
import com.galvetro.sdk.v2.extensions.sections.db.model.Section
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import java.util.UUID

/**
 * This database has data for Sections and Levels
 *
 * Get the appropriate database through GalvetroData.getSectionsDatabase()
 */
@Database(entities = [Section::class, Level::class], version = 2, exportSchema = true)
abstract class GalvetroSectionsData: RoomDatabase(), GalvetroBaseDatabase {

    abstract fun sectionDao(): SectionDao

    abstract fun levelDao(): LevelDao

    /**
     * This is set only by initialize, after build, so reading it on an instance made elsewhere
     * throws UninitializedPropertyAccessException. getSectionsDatabase compares this value to find
     * an existing database.
     */
    override lateinit var endPoint: EndPoint

    fun getSectionByCode(code: String): Section? {
        // runBlocking holds the calling thread until the query finishes, so these getters return
        // plain values to callers that do not suspend.
        return runBlocking(Dispatchers.IO) {
            sectionDao().getSectionByCode(code)
        }
    }

    fun getSections(): List<Section> {
        return runBlocking(Dispatchers.IO) {
            sectionDao().getSections()
        }
    }

    fun getLevels(): List<Level> {
        return runBlocking(Dispatchers.IO) {
            levelDao().getLevels()
        }
    }

    fun getLevelByCode(code: String): Level? {
        return runBlocking(Dispatchers.IO) {
            levelDao().getLevelByCode(code)
        }
    }

    fun getLevelByZoneAndLevel(zoneCode: String, level: Int): Level? {
        return runBlocking(Dispatchers.IO) {
            levelDao().getLevelByZoneAndLevel(zoneCode, level)
        }
    }

    companion object {
        const val KEY: String = "sections"

        /**
         * No migrations are added, so with fallbackToDestructiveMigration an older schema version
         * is dropped and recreated on open, and its stored rows are lost.
         */
        fun initialize(endPoint: EndPoint): GalvetroSectionsData {
            val db = Room.databaseBuilder(GalvetroSDK.context, GalvetroSectionsData::class.java, getDatabaseName(endPoint))
                .fallbackToDestructiveMigration()
                .build()
            db.endPoint = endPoint
            return db
        }

        /** The database file name is a UUID derived from the end point's host, venue and this key. */
        private fun getDatabaseName(endPoint: EndPoint): String {
            // nameUUIDFromBytes is deterministic, so the same host, venue and key always reopen
            // the same file, while another venue on that host gets its own file.
            val baseString = "${endPoint.baseHostUrl}:${endPoint.venueCode}:$KEY"
            val uuid = UUID.nameUUIDFromBytes(baseString.toByteArray()).toString()
            if (GalvetroData.showLog) {
                Log.i("CompathionData", "$baseString: $uuid")
            }
            return uuid
        }
    }
}
