/*
 * Reads and writes TenantResponse JSON. fromJson walks the object's keys and fills local variables
 * through the list, String and Long adapters. It also records in a bitmask which of the three
 * defaulted lists appeared. When all three appeared it calls the normal constructor. Otherwise it
 * looks up Kotlin's default-arguments constructor by reflection once, caches it in constructorRef,
 * and passes the mask so that absent lists become empty. toJson writes all five keys in a fixed
 * order.
 */
package com.galvetro.sdk.v2.extensions.pois.db.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress(
  "DEPRECATION",
  "ArrayInDataClass",
  "RedundantVisibilityModifier",
  "UNCHECKED_CAST",
  "ProtectedInFinal",
  "PLATFORM_CLASS_MAPPED_TO_KOTLIN",
)
public class TenantResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<TenantResponse>() {
  /**
   * The index order here must match the when branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("data", "buildings",
      "poi_buildings", "version", "latest_at")

  private val listOfTenantWithoutRelationsAdapter:
      JsonAdapter<List<TenantWithoutRelations>> = moshi.adapter(Types.newParameterizedType(List::class.java,
      TenantWithoutRelations::class.java), emptySet(), "tenants")

  private val listOfBuildingAdapter: JsonAdapter<List<Building>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Building::class.java), emptySet(),
      "buildings")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "version")

  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType, emptySet(),
      "latestAt")

  /**
   * Cached across calls. Volatile lets other threads see the value once it is set, and concurrent
   * first calls may each look it up and store the same constructor.
   */
  @Volatile
  private var constructorRef: Constructor<TenantResponse>? = null

  public override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("TenantResponse").append(')') }

  public override fun fromJson(reader: JsonReader): TenantResponse {
    var tenants: List<TenantWithoutRelations>? = null
    var buildings: List<Building>? = null
    var poiBuildings: List<Building>? = null
    var version: String? = null
    var latestAt: Long? = null
    // All bits start set. Bits 0, 1 and 2 are cleared when data, buildings and poi_buildings are
    // read, and a bit that is still set tells the default-arguments constructor to use that
    // parameter's default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          tenants = listOfTenantWithoutRelationsAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("tenants", "data", reader)
          mask0 = mask0 and 1.inv()
        }
        1 -> {
          buildings = listOfBuildingAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("buildings", "buildings", reader)
          mask0 = mask0 and 2.inv()
        }
        2 -> {
          poiBuildings = listOfBuildingAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("poiBuildings", "poi_buildings", reader)
          mask0 = mask0 and 4.inv()
        }
        3 -> {
          // version and latestAt have no default value, so they take no mask bit and accept a JSON
          // null.
          version = nullableStringAdapter.fromJson(reader)
        }
        4 -> {
          latestAt = nullableLongAdapter.fromJson(reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // This value is -1 with the three low bits cleared, meaning every list was present. If only
    // data was present, mask0 is 0xfffffffe, bits 1 and 2 stay set, and the reflective path
    // supplies empty buildings and poiBuildings.
    if (mask0 == 0xfffffff8.toInt()) {
      return TenantResponse(
        tenants!!,
        buildings!!,
        poiBuildings!!,
        version,
        latestAt
      )
    }
    val localConstructor: Constructor<TenantResponse>? = constructorRef
    return if (localConstructor == null) {
      // The parameter types follow TenantResponse's constructor order, then the Int mask and the
      // marker. Any change to the class's properties must be mirrored here.
      val constructorRef : Constructor<TenantResponse> = (TenantResponse::class.java.getDeclaredConstructor(List::class.java, List::class.java, List::class.java, String::class.java, Long::class.javaObjectType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).apply {
          this@TenantResponseJsonAdapter.constructorRef = this }
      )
      // Null list arguments are ignored wherever their mask bit is set, and the final null fills
      // the marker slot.
      constructorRef.newInstance(
        tenants,
          buildings,
          poiBuildings,
          version,
          latestAt,
          mask0,
          null
      )
    } else {
      localConstructor.newInstance(
        tenants,
          buildings,
          poiBuildings,
          version,
          latestAt,
          mask0,
          null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: TenantResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("data")
    listOfTenantWithoutRelationsAdapter.toJson(writer, value_.tenants)
    writer.name("buildings")
    listOfBuildingAdapter.toJson(writer, value_.buildings)
    writer.name("poi_buildings")
    listOfBuildingAdapter.toJson(writer, value_.poiBuildings)
    writer.name("version")
    nullableStringAdapter.toJson(writer, value_.version)
    writer.name("latest_at")
    nullableLongAdapter.toJson(writer, value_.latestAt)
    writer.endObject()
  }
}
