/*
 * Room database for one endpoint's points of interest, categories, areas, tags, path nodes and
 * tenants, stored in a file named by a UUID derived from host, venue and "pois". Callers get it
 * through getPoisDatabase, which keeps at most one instance per endpoint in galvetroDataSet under
 * databaseLock. initialize must assign endPoint before any getter runs, because the getters for
 * POIs, tenants and path nodes stamp it onto each returned object. Every read wrapper turns a
 * suspend DAO call into a blocking call. The extra methods look up a file name in the core
 * database's key-value store and resolve it inside a private app directory named after the host
 * URL alone.
 */
package com.galvetro.sdk.v2.extensions.pois.db

import android.content.Context
import android.util.Log
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.galvetro.sdk.v2.core.GalvetroSDK
import com.galvetro.sdk.v2.core.auth.EndPoint
import com.galvetro.sdk.v2.core.db.GalvetroBaseDatabase
import com.galvetro.sdk.v2.core.db.GalvetroData
import com.galvetro.sdk.v2.extensions.pois.db.dao.AreaDao
import com.galvetro.sdk.v2.extensions.pois.db.dao.CategoryDao
import com.galvetro.sdk.v2.extensions.pois.db.dao.PathDao
import com.galvetro.sdk.v2.extensions.pois.db.dao.PoiDao
import com.galvetro.sdk.v2.extensions.pois.db.dao.TagDao
import com.galvetro.sdk.v2.extensions.pois.db.dao.TenantDao
import com.galvetro.sdk.v2.extensions.pois.db.model.Area
import com.galvetro.sdk.v2.extensions.pois.db.model.Category
import com.galvetro.sdk.v2.extensions.pois.db.model.PoiCategoryCrossRef
import com.galvetro.sdk.v2.extensions.pois.db.model.CategoryWithPois
import com.galvetro.sdk.v2.extensions.pois.db.model.NodeConvey
import com.galvetro.sdk.v2.extensions.pois.db.model.NodeInPath
import com.galvetro.sdk.v2.extensions.pois.db.model.NodeToNodeRoute
import com.galvetro.sdk.v2.extensions.pois.db.model.Poi
import com.galvetro.sdk.v2.extensions.pois.db.model.PoiWithoutRelations
import com.galvetro.sdk.v2.extensions.pois.db.model.Tag
import com.galvetro.sdk.v2.extensions.pois.db.model.TenantOccupantCategoryCrossRef
import com.galvetro.sdk.v2.extensions.pois.db.model.PoiTagCrossRef
import com.galvetro.sdk.v2.extensions.pois.db.model.Tenant
import com.galvetro.sdk.v2.extensions.pois.db.model.TenantWithoutRelations
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.util.UUID
import kotlinx.coroutines.sync.withLock

@Database(
    entities = [
        PoiWithoutRelations::class,

        Category::class,
        PoiCategoryCrossRef::class,

        Area::class,

        Tag::class,
        PoiTagCrossRef::class,

        NodeConvey::class,
        NodeInPath::class,
        NodeToNodeRoute::class,

        TenantWithoutRelations::class,
        TenantOccupantCategoryCrossRef::class,

    ],
    version = 69,
)
abstract class GalvetroPoisData(): RoomDatabase(), GalvetroBaseDatabase {

    /**
     * Set by initialize right after build; the getters that stamp endPoint throw
     * UninitializedPropertyAccessException if an instance is used before this is assigned.
     */
    override lateinit var endPoint: EndPoint

    companion object {
        const val KEY = "pois"

        private fun getDatabaseName(endPoint: EndPoint): String {
            // For example, host "h" and venue "v" give the key "h:v:pois", so two venues on the
            // same host get different database files.
            val baseKey = "${endPoint.baseHostUrl}:${endPoint.venueCode}:${KEY}"
            // nameUUIDFromBytes is deterministic (MD5 name-based), so the same endpoint always
            // reopens the same file rather than creating a new one.
            val uuid = UUID.nameUUIDFromBytes(baseKey.toByteArray()).toString()
            if (GalvetroData.showLog) {
                Log.i("CompathionData", "$baseKey: $uuid")
            }
            return uuid
        }

        @JvmStatic
        fun initialize(endPoint: EndPoint): GalvetroPoisData {
            val db = Room.databaseBuilder(
                context = GalvetroSDK.context,
                klass = GalvetroPoisData::class.java,
                name = getDatabaseName(endPoint))
                .allowMainThreadQueries()
                .build()

            // Assigned outside the builder because Room creates the instance itself.
            db.endPoint = endPoint

            return db
        }
    }

    abstract fun poiDao(): PoiDao
    abstract fun categoryDao(): CategoryDao
    abstract fun areaDao(): AreaDao
    abstract fun tagDao(): TagDao
    abstract fun pathDao(): PathDao
    abstract fun tenantDao(): TenantDao

    // POI
    fun getPois(): List<Poi> {
        // Blocks the caller until the IO dispatcher finishes the query.
        val poisLocal = runBlocking(Dispatchers.IO) {
            poiDao().getPois()
        }
        // Each POI gets this database's endPoint so it knows which endpoint it came from.
        poisLocal.forEach { poiWithLocation ->
            poiWithLocation.poi.endPoint = endPoint
        }
        return poisLocal
    }

    fun getPoiByCode(code: String): Poi? {
        return runBlocking(Dispatchers.IO) {
            poiDao().getPoiByCode(code)?.also {
                it.poi.endPoint = endPoint
            }
        }
    }

    /**
     * The argument is a category id; the query matches POIs linked to that id through the
     * POI_CATEGORY join table.
     */
    fun getPoisByCategory(category: String): List<Poi> {
        val poisLocal = runBlocking(Dispatchers.IO) {
            poiDao().getPoisByCategory(category)
        }
        poisLocal.forEach { poiWithLocation ->
            poiWithLocation.poi.endPoint = endPoint
        }
        return poisLocal
    }

    // AREA
    fun getPoiAreas(): List<Area> {
        // Areas and categories are returned as loaded, with no endPoint stamped on them.
        return runBlocking(Dispatchers.IO) {
            areaDao().getPoiAreas()
        }
    }

    fun getAreaByCode(code: String): Area? {
        return runBlocking(Dispatchers.IO) {
            areaDao().getArea(code)
        }
    }

    // CATEGORY
    fun getCategories(): List<Category> {
        return runBlocking(Dispatchers.IO) {
            categoryDao().getCategories()
        }
    }

    fun getCategoriesWithPois(): List<CategoryWithPois> {
        return runBlocking(Dispatchers.IO) {
            categoryDao().getCategoriesWithPois()
        }
    }

    // TENANT
    fun getTenants(): List<Tenant> {
        // Tenants are stamped inside the IO block, unlike POIs, which are stamped after it; either
        // way they return already stamped.
        return runBlocking(Dispatchers.IO) {
            val tenants = tenantDao().getTenants()
            tenants.forEach {
                it.tenant.endPoint = endPoint
            }
            tenants
        }
    }

    fun getTenantsByType(type: String): List<Tenant> {
        return runBlocking(Dispatchers.IO) {
            val tenants = tenantDao().getTenantsByType(type)
            tenants.forEach {
                it.tenant.endPoint = endPoint
            }
            tenants
        }
    }

    fun getTenantsByCode(code: String): Tenant? {
        return runBlocking(Dispatchers.IO) {
            tenantDao().getTenantsByCode(code)?.also {
                it.tenant.endPoint = endPoint
            }
        }
    }

    // PATH
    fun getNodeInPath(): List<NodeInPath> {
        // The only path getter that stamps endPoint; the single-node, section, convey and route
        // lookups return rows unchanged.
        return runBlocking(Dispatchers.IO) {
            pathDao().getNodeInPath().also { nodes ->
                nodes.forEach {
                    it.endPoint = endPoint
                }
            }
        }
    }

    fun getNodeInPathByNode(nodeNum: String): NodeInPath? {
        return runBlocking(Dispatchers.IO) {
            pathDao().getNodeInPathByNode(nodeNum)
        }
    }

    /**
     * The section is matched as a substring of nodePair, so the result can contain several nodes.
     */
    fun getNodeInPathWithSection(section: String): List<NodeInPath> {
        return runBlocking(Dispatchers.IO) {
            pathDao().getNodeInPathWithSection(section)
        }
    }

    fun getNodeConveyByNodeAndSectionPart(nodeNum: String, sectionPart: String): NodeConvey? {
        return runBlocking(Dispatchers.IO) {
            pathDao().getNodeConveyByNodeAndSectionPart(nodeNum, sectionPart)
        }
    }

    fun getRouteByNodeToNode(nodeToNode: String): NodeToNodeRoute? {
        return runBlocking(Dispatchers.IO) {
            pathDao().getNodeToNodeRouteByNodeToNode(nodeToNode)
        }
    }

    // EXTRA
    fun getBeaconManifestData(endPoint: EndPoint): File? {
        // This uses the endPoint argument rather than the field, and with no dispatcher the lookup
        // runs on the calling thread. It returns null when the key is absent. File does not check
        // existence, so the returned path may not exist.
        return runBlocking {
            val coreDb = GalvetroSDK.galvetroData.getCoreDatabase(endPoint)
            coreDb.keyValueDao().getKeyValue("BEACONMANIFEST")
        }?.let {
            // Downloaded files live in a private directory named after the host URL's UUID
            val baseKey = endPoint.baseHostUrl
            val uuid = UUID.nameUUIDFromBytes(baseKey.toByteArray()).toString()
            File(GalvetroSDK.context.getDir(uuid, Context.MODE_PRIVATE), it.value)
        }
    }

    /**
     * Resolved the same way as the beacon manifest, but from the FINGERPRINT key.
     */
    fun getFingerprintData(endPoint: EndPoint): File? {
        return runBlocking {
            val coreDb = GalvetroSDK.galvetroData.getCoreDatabase(endPoint)
            coreDb.keyValueDao().getKeyValue("FINGERPRINT")
        }?.let {
            val baseKey = endPoint.baseHostUrl
            val uuid = UUID.nameUUIDFromBytes(baseKey.toByteArray()).toString()
            File(GalvetroSDK.context.getDir(uuid, Context.MODE_PRIVATE), it.value)
        }
    }

    fun getGeoJson(): String {
        // The GEOJSON key is read from the core database of this instance's own endPoint.
        val result = runBlocking(Dispatchers.IO) {
            val keyDb = GalvetroSDK.galvetroData
                .getCoreDatabase(endPoint)
                .keyValueDao()

            keyDb.getKeyValue("GEOJSON")?.value
        }

        val geojsonUrl = endPoint.baseHostUrl
        val venueUuid = UUID.nameUUIDFromBytes(geojsonUrl.toByteArray()).toString()

        val venueFile = File(GalvetroSDK.context.getDir(venueUuid, Context.MODE_PRIVATE), result)

        // FileInputStream throws FileNotFoundException when the named file is missing.
        val `is` = FileInputStream(venueFile)
        val buffer = ByteArrayOutputStream()

        // The file is copied in 1024-byte chunks until read returns -1. use closes the stream even
        // if a read throws.
        val tempArray = ByteArray(1024)
        `is`.use { input ->
            var len: Int
            while ((input.read(tempArray).also { len = it }) != -1) {
                buffer.write(tempArray, 0, len)
            }
        }

        // The bytes are decoded with the platform default charset.
        return buffer.toString()
    }
}

/**
 * Extension to get/create the Galvetro Pois database for the given endpoint.
 * @param endPoint The end point of the database.
 */
suspend fun GalvetroData.getPoisDatabase(endPoint: EndPoint) : GalvetroPoisData {
    // Holding the lock across lookup and creation keeps two concurrent callers from each creating
    // and registering a database for the same endpoint.
    databaseLock.withLock {
        val databases = galvetroDataSet.filter {
            // Matches rely on EndPoint equality, so two equal endpoints share one database.
            it is GalvetroPoisData && it.endPoint == endPoint
        }
        val data : GalvetroBaseDatabase
        // Exactly one match is reused, none creates and registers a new database, and more than
        // one is treated as a broken invariant and throws.
        if (databases.size == 1) {
            data = databases.first()
        } else if (databases.isNotEmpty()) {
            Log.e("CompathionData","getPoisDatabase results: $databases")
            throw Exception("There should not exist multiple Pois Database for EndPoint ${endPoint.baseHostUrl}, venue ${endPoint.venueCode}")
        } else {
            data = GalvetroPoisData.initialize(endPoint)
            galvetroDataSet.add(data)
        }

        return data as GalvetroPoisData
    }
}
