/*
 * Tests the POI extension against a stub venue server: preparePoisApi queues the POI downloads,
 * V2Session.runBatch runs them, and the endpoint's POI database is then queried. setUp logs in and
 * adds the landmark and office tenant types, so tenant downloads join each batch. Other tests
 * check that an unchanged venue is not downloaded twice, that forceUpdate replaces tenants, the
 * path-graph lookups, and how the POI JSON adapters read unusual fields.
 */
package com.galvetro.sdk.v2.extensions.pois

import com.galvetro.sdk.v2.V2Session
import com.galvetro.sdk.v2.core.GalvetroSDK
import com.galvetro.sdk.v2.core.api.deserializer.ImageInfoTypeAdapter
import com.galvetro.sdk.v2.core.api.deserializer.LatLngTypeAdapter
import com.galvetro.sdk.v2.core.api.deserializer.TranslatableTypeAdapter
import com.galvetro.sdk.v2.core.auth.EndPoint
import com.galvetro.sdk.v2.extensions.pois.api.addOptionalApi
import com.galvetro.sdk.v2.extensions.pois.api.appendBeaconManifestApi
import com.galvetro.sdk.v2.extensions.pois.api.appendTenantApi
import com.galvetro.sdk.v2.extensions.pois.api.model.TenantType
import com.galvetro.sdk.v2.extensions.pois.api.preparePoisApi
import com.galvetro.sdk.v2.extensions.pois.db.GalvetroPoisData
import com.galvetro.sdk.v2.extensions.pois.db.getPoisDatabase
import com.galvetro.sdk.v2.extensions.pois.db.model.PoiWithoutRelations
import com.galvetro.sdk.v2.extensions.sections.api.prepareSectionsApi
import com.galvetro.sdk.v2.extensions.sections.db.getSectionsDatabase
import com.galvetro.sdk.v2.stub.V2VenueServer
import com.squareup.moshi.Moshi
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The venue's POIs, categories, areas, paths, tenants and files synced into Room, and the queries on them. */
@RunWith(RobolectricTestRunner::class)
class PoisSyncTest {
    private lateinit var server: V2VenueServer
    private lateinit var endPoint: EndPoint

    @Before
    fun setUp() {
        server = V2VenueServer().start()
        endPoint = V2Session.login(server)
        GalvetroSDK.galvetroApiClient.addOptionalApi(TenantType.LANDMARK, TenantType.OFFICE)
    }

    @After
    fun tearDown() {
        server.stop()
    }

    /**
     * Prepares and runs one POI batch, failing the test if the batch does not succeed, and returns
     * the database it filled.
     */
    private fun syncPois(): GalvetroPoisData {
        GalvetroSDK.galvetroApiClient.preparePoisApi()
        assertTrue(V2Session.runBatch())
        return runBlocking { GalvetroSDK.galvetroData.getPoisDatabase(endPoint) }
    }

    @Test
    fun poisAndSectionsSyncIntoRoomInOneBatch() {
        // Sections and the beacon manifest are queued before syncPois so they join the same batch.
        GalvetroSDK.galvetroApiClient.prepareSectionsApi()
        GalvetroSDK.galvetroApiClient.appendBeaconManifestApi(endPoint)
        val db = syncPois()

        val cafe = db.getPoiByCode("cafe")!!
        assertEquals("Harbour Cafe", cafe.poi.name.en)
        assertEquals(listOf("shop"), cafe.categories.map { it.slug })
        assertEquals(setOf("toilet-g", "toilet-1"), db.getPoisByCategory("toilet").map { it.poi.code }.toSet())
        assertEquals(2, db.getCategoriesWithPois().single { it.category.slug == "toilet" }.pois.size)
        assertEquals("Unit G01", db.getAreaByCode("AR1")!!.name)
        assertEquals(listOf("fountain"), db.getTenantsByType("landmark").map { it.tenant.code })
        assertTrue(db.getGeoJson().contains("FeatureCollection"))
        // Fingerprint and beacon-manifest data for the endpoint come back as files rather than
        // rows.
        assertTrue(db.getFingerprintData(endPoint)!!.length() > 0)
        assertTrue(db.getBeaconManifestData(endPoint)!!.readText().contains("\"major\""))
        val sections = runBlocking { GalvetroSDK.galvetroData.getSectionsDatabase(endPoint) }
        assertEquals("A-1", sections.getLevelByZoneAndLevel("A", 1)!!.code)
    }

    @Test
    fun unchangedVenueIsNotFetchedAgain() {
        syncPois()
        val db = syncPois()

        // Each download is served once over two syncs, so the second sync fetched nothing again.
        for (path in listOf("pois.json", "categories.json", "areas.zip", "paths.zip", "geojson.zip", "/landmark", "sitesignals.zip")) {
            assertEquals(path, 1, server.served(path))
        }
        // The data from the first sync is all still there: 4 POIs, 3 areas, 5 path nodes and 2
        // tenants.
        assertEquals(4, db.getPois().size)
        assertEquals(3, db.getPoiAreas().size)
        assertEquals(5, db.getNodeInPath().size)
        assertEquals(2, db.getTenants().size)
    }

    @Test
    fun resyncReplacesTenantsOfEachType() {
        GalvetroSDK.galvetroApiClient.appendTenantApi(endPoint)
        assertTrue(V2Session.runBatch())
        server.removeTenant("mgmt-office")
        // forceUpdate makes the tenant call download again; the removed office does not linger, so
        // each type's tenants are replaced, not merged.
        GalvetroSDK.galvetroApiClient.forceUpdate = true
        GalvetroSDK.galvetroApiClient.appendTenantApi(endPoint)
        assertTrue(V2Session.runBatch())

        val db = runBlocking { GalvetroSDK.galvetroData.getPoisDatabase(endPoint) }
        assertEquals(listOf("fountain"), db.getTenants().map { it.tenant.code })
        assertEquals(2, server.served("/landmark"))
    }

    @Test
    fun pathGraphAnswersNodeConveyAndRouteQueries() {
        val db = syncPois()

        // Section keys join zone and level with a bar; A|1 holds nodes 4 and 5.
        assertEquals(setOf("4", "5"), db.getNodeInPathWithSection("A|1").map { it.nodeNum }.toSet())
        assertEquals(0, db.getNodeInPathByNode("3")!!.level)
        // Node 3 reaches node 4 in A|1 by lift.
        val lift = db.getNodeConveyByNodeAndSectionPart("3", "A|1")!!
        assertEquals("4", lift.outNode)
        assertEquals("lift", lift.conveyorType)
        assertEquals(3, db.getRouteByNodeToNode("1-2")!!.route.size)
        // A POI's node is the nearest one on its own zone and level; a tenant's is the one it names.
        assertEquals("1", db.getPoiByCode("cafe")!!.poi.getNode().nodeNum)
        assertEquals("5", db.getPoiByCode("toilet-1")!!.poi.getNode().nodeNum)
        assertEquals("2", db.getTenantsByCode("fountain")!!.tenant.getNode()!!.nodeNum)
    }

    @Test
    fun tenantWithOnlyANodeIdFindsThatNode() {
        // The copy is given the endpoint before getNode is called; with nodeNumList null it still
        // finds node 2 through its node ID.
        val fountain = syncPois().getTenantsByCode("fountain")!!.tenant.copy(nodeNumList = null).also { it.endPoint = endPoint }
        assertEquals("2", fountain.getNode()!!.nodeNum)
    }

    /** A POI as the POI API's converter reads it, with the given fields added. */
    private fun poi(fields: String) = Moshi.Builder().add(TranslatableTypeAdapter.Factory).add(ImageInfoTypeAdapter.Factory)
        .add(LatLngTypeAdapter.Factory).build().adapter(PoiWithoutRelations::class.java).fromJson("""{"code": "kiosk", "type": "poi",
            "category": "shop", "area": "AR1", "area_name": "G01", "coordinates": [114.0, 22.0], "bookmark_order": 0, "sort_order": 0, $fields}""")!!

    @Test
    fun poiTagsAreRead() {
        // Each tag object becomes a tagList entry; only its slug is checked.
        assertEquals(listOf("wifi"), poi(""""tags": [{"slug": "wifi", "tag_type": "facility", "name": {"en": "Wi-Fi"}}]""").tagList.map { it.slug })
    }

    @Test
    fun poiWithEmptyImagesAndIconsReadsBackEmpty() {
        val db = runBlocking { GalvetroSDK.galvetroData.getPoisDatabase(endPoint) }
        // The POI goes into the database through the DAO and back out, so empty image and icon
        // arrays come back as empty lists, not null.
        runBlocking { db.poiDao().insertPois(listOf(poi(""""images": [], "icons": []"""))) }
        val kiosk = db.getPoiByCode("kiosk")!!.poi
        assertEquals(emptyList<String>(), kiosk.images)
        assertEquals(emptyList<Any>(), kiosk.mapIcons)
    }

    @Test
    fun nullLogoLeavesTheNextFieldsReadable() {
        // A null logo must not throw the reader off: level, which follows it, still reads 1.
        assertEquals(1, poi(""""logo": null, "level": 1""").level)
    }

    @Test
    fun plainTextNameLeavesTheNextFieldsReadable() {
        // A name given as a plain string rather than a language object still parses, and level
        // after it still reads 1.
        assertEquals(1, poi(""""name": "Kiosk", "level": 1""").level)
    }
}
