/*
 * Converts TenantWithoutRelations to and from JSON with Moshi, mapping the API's keys onto the
 * class's properties. fromJson matches each key against a fixed option table and hands the value
 * to a delegate adapter built once in the constructor. It also records in a bit mask which
 * defaulted constructor parameters were seen. Depending on that mask it calls the Kotlin
 * constructor directly or a reflected defaults constructor, then assigns endPoint,
 * occupantCategories and sortOrder as properties. toJson writes the same keys back in table order.
 */
package com.galvetro.sdk.v2.extensions.pois.db.model

import com.galvetro.sdk.v2.core.auth.EndPoint
import com.galvetro.sdk.v2.core.db.ImageInfo
import com.galvetro.sdk.v2.core.db.Translatable
import com.mapbox.mapboxsdk.geometry.LatLng
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util

/**
 * Delegate adapters come from the Moshi instance passed in. Per-read state lives only in
 * fromJson's local variables, so the fields hold nothing but delegates and the cached constructor.
 */
class TenantWithoutRelationsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TenantWithoutRelations>() {
  /**
   * The position of each key here is the index selectName returns, so the when branches in
   * fromJson depend on this order, and inserting a key shifts every later branch. Several keys
   * differ from the property names: anchor feeds coordinates, tel feeds phoneNumber, node_nums
   * feeds nodeNumList and node_id feeds nodeNum.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("_id",
      "tenant_type", "slug", "code", "name", "display_address", "description", "fullAddress",
      "building_code", "image_url", "image", "logo", "imageList", "anchor", "tel",
      "office_hour", "level_name", "category_name", "shops", "node_nums", "promotion_list",
      "master_code", "full_location", "level", "ref_id", "ref_id2", "node_id", "endPoint",
      "occupant_categories", "sort_order")

  /**
   * Used for the non-null String properties; fromJson turns a null result into an unexpectedNull
   * error rather than accepting it.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  /**
   * Shared by every Translatable property, all of which are non-null here, so a JSON null for any
   * of them fails.
   */
  private val translatableAdapter: JsonAdapter<Translatable> =
      moshi.adapter(Translatable::class.java, emptySet(), "name")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "fullAddress")

  private val nullableImageInfoAdapter: JsonAdapter<ImageInfo?> =
      moshi.adapter(ImageInfo::class.java, emptySet(), "image")

  /**
   * Serves imageList, shops, node_nums and promotion_list alike.
   */
  private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
      emptySet(), "imageList")

  private val nullableLatLngAdapter: JsonAdapter<LatLng?> =
      moshi.adapter(LatLng::class.java, emptySet(), "coordinates")

  private val nullableEndPointAdapter: JsonAdapter<EndPoint?> =
      moshi.adapter(EndPoint::class.java, emptySet(), "endPoint")

  /**
   * Non-null list type: an explicit null for occupant_categories throws instead of clearing the
   * list.
   */
  private val listOfCategoriesFromPoiApiAdapter: JsonAdapter<List<CategoriesFromPoiApi>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, CategoriesFromPoiApi::class.java),
      emptySet(), "occupantCategories")

  /**
   * Uses the boxed Integer type so that a JSON null can be carried through as a Kotlin null for
   * sortOrder.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> =
      moshi.adapter(Int::class.javaObjectType, emptySet(), "sortOrder")

  @Volatile
  private var constructorRef: Constructor<TenantWithoutRelations>? = null

  /**
   * 44 is the exact length of the resulting text: 21 + 22 + 1 characters.
   */
  override fun toString(): String = buildString(44) {
    append("GeneratedJsonAdapter(").append("TenantWithoutRelations").append(')')
  }

  /**
   * An absent key leaves its local at null, and duplicate keys are not rejected, so the last
   * occurrence wins. The mask and the two Set flags are what tell absent apart from explicit null
   * where that matters.
   */
  override fun fromJson(reader: JsonReader): TenantWithoutRelations {
    var id: String? = null
    var type: String? = null
    var slug: String? = null
    var code: String? = null
    var name: Translatable? = null
    var displayAddress: Translatable? = null
    var description: Translatable? = null
    var fullAddress: String? = null
    var buildingCode: String? = null
    var imageUrl: String? = null
    var image: ImageInfo? = null
    var logo: ImageInfo? = null
    var imageList: List<String>? = null
    var coordinates: LatLng? = null
    var phoneNumber: Translatable? = null
    var officeHours: Translatable? = null
    var levelName: Translatable? = null
    var categoryName: Translatable? = null
    var shops: List<String>? = null
    var nodeNums: List<String>? = null
    var promotionList: List<String>? = null
    var masterCode: String? = null
    var fullLocation: Translatable? = null
    var level: String? = null
    var refId: String? = null
    var refId2: String? = null
    var nodeId: String? = null
    var endPoint: EndPoint? = null
    // Records that the key was present even when its value is null, so an explicit null overwrites
    // the property while an absent key leaves whatever the constructor produced.
    var endPointSet = false
    var occupantCategories: List<CategoriesFromPoiApi>? = null
    var sortOrder: Int? = null
    var sortOrderSet = false
    // Each cleared bit marks a parameter with a default value that was present in the JSON.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // For required fields without defaults, a JSON null fails here immediately, while an
        // absent key is caught after the loop by missingProperty.
        0 -> id = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("id", "_id", reader)
        1 -> type = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("type", "tenant_type", reader)
        2 -> slug = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("slug", "slug", reader)
        3 -> code = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("code", "code", reader)
        4 -> {
          name = translatableAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("name", "name", reader)
          // The bit is cleared only after a successful non-null read, so a failed read never marks
          // the parameter as supplied.
          mask0 = mask0 and 0x10.inv()
        }
        5 -> {
          displayAddress = translatableAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("displayAddress", "display_address", reader)
          mask0 = mask0 and 0x20.inv()
        }
        6 -> {
          description = translatableAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("description", "description", reader)
          mask0 = mask0 and 0x40.inv()
        }
        // These nullable parameters have no default to track, so a missing key and an explicit
        // null both reach the constructor as null.
        7 -> fullAddress = nullableStringAdapter.fromJson(reader)
        8 -> buildingCode = nullableStringAdapter.fromJson(reader)
        9 -> imageUrl = nullableStringAdapter.fromJson(reader)
        10 -> image = nullableImageInfoAdapter.fromJson(reader)
        11 -> logo = nullableImageInfoAdapter.fromJson(reader)
        12 -> imageList = nullableListOfStringAdapter.fromJson(reader)
        // The JSON key for this slot is anchor, decoded as a LatLng.
        13 -> coordinates = nullableLatLngAdapter.fromJson(reader)
        14 -> {
          phoneNumber = translatableAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("phoneNumber", "tel", reader)
          mask0 = mask0 and 0x4000.inv()
        }
        15 -> {
          officeHours = translatableAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("officeHours", "office_hour", reader)
          mask0 = mask0 and 0x8000.inv()
        }
        16 -> {
          levelName = translatableAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("levelName", "level_name", reader)
          mask0 = mask0 and 0x10000.inv()
        }
        17 -> {
          categoryName = translatableAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("categoryName", "category_name", reader)
          mask0 = mask0 and 0x20000.inv()
        }
        18 -> shops = nullableListOfStringAdapter.fromJson(reader)
        19 -> nodeNums = nullableListOfStringAdapter.fromJson(reader)
        20 -> promotionList = nullableListOfStringAdapter.fromJson(reader)
        21 -> masterCode = nullableStringAdapter.fromJson(reader)
        22 -> {
          fullLocation = translatableAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("fullLocation", "full_location", reader)
          mask0 = mask0 and 0x400000.inv()
        }
        23 -> level = nullableStringAdapter.fromJson(reader)
        24 -> {
          // Unlike the other required strings, refId has a default (bit 24), so an absent ref_id
          // falls back to it, but an explicit null still throws.
          refId = stringAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("refId", "ref_id", reader)
          mask0 = mask0 and 0x1000000.inv()
        }
        25 -> refId2 = nullableStringAdapter.fromJson(reader)
        26 -> nodeId = nullableStringAdapter.fromJson(reader)
        27 -> {
          endPoint = nullableEndPointAdapter.fromJson(reader)
          endPointSet = true
        }
        // occupantCategories is not a constructor argument; its value is only assigned after
        // construction.
        28 -> occupantCategories = listOfCategoriesFromPoiApiAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("occupantCategories", "occupant_categories",
            reader)
        29 -> {
          sortOrder = nullableIntAdapter.fromJson(reader)
          sortOrderSet = true
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue consumes the full value, including any nested object or array, so the loop
          // resumes at the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    val result: TenantWithoutRelations
    // 0xfebc3f8f is -1 with exactly the nine defaulted-parameter bits cleared (4–6, 14–17, 22 and
    // 24), so equality means every defaulted parameter was read.
    if (mask0 == 0xfebc3f8f.toInt()) {
      // All parameters with defaults were read, so the primary constructor is called directly.
      if (id == null) {
        // These checks appear in both branches because the four required strings have no default
        // and no mask bit.
        throw Util.missingProperty("id", "_id", reader)
      }
      if (type == null) {
        throw Util.missingProperty("type", "tenant_type", reader)
      }
      if (slug == null) {
        throw Util.missingProperty("slug", "slug", reader)
      }
      if (code == null) {
        throw Util.missingProperty("code", "code", reader)
      }
      // The casts cannot fail here, because a cleared bit means the matching local was assigned a
      // non-null value.
      result = TenantWithoutRelations(
          id = id,
          type = type,
          slug = slug,
          code = code,
          name = name as Translatable,
          displayAddress = displayAddress as Translatable,
          description = description as Translatable,
          fullAddress = fullAddress,
          buildingCode = buildingCode,
          imageUrl = imageUrl,
          image = image,
          logo = logo,
          imageList = imageList,
          coordinates = coordinates,
          phoneNumber = phoneNumber as Translatable,
          officeHours = officeHours as Translatable,
          levelName = levelName as Translatable,
          categoryName = categoryName as Translatable,
          shops = shops,
          nodeNumList = nodeNums,
          promotionList = promotionList,
          masterCode = masterCode,
          fullLocation = fullLocation as Translatable,
          level = level,
          refId = refId as String,
          refId2 = refId2,
          nodeNum = nodeId
      )
    } else {
      // Some defaults are needed, so the synthetic defaults constructor is called with the mask.
      val localConstructor: Constructor<TenantWithoutRelations> = this.constructorRef
          ?: TenantWithoutRelations::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, String::class.java, String::class.java, Translatable::class.java,
          Translatable::class.java, Translatable::class.java, String::class.java,
          String::class.java, String::class.java, ImageInfo::class.java, ImageInfo::class.java,
          List::class.java, LatLng::class.java, Translatable::class.java,
          Translatable::class.java, Translatable::class.java, Translatable::class.java,
          List::class.java, List::class.java, List::class.java, String::class.java,
          Translatable::class.java, String::class.java, String::class.java, String::class.java,
          String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      if (id == null) {
        throw Util.missingProperty("id", "_id", reader)
      }
      if (type == null) {
        throw Util.missingProperty("type", "tenant_type", reader)
      }
      if (slug == null) {
        throw Util.missingProperty("slug", "slug", reader)
      }
      if (code == null) {
        throw Util.missingProperty("code", "code", reader)
      }
      // For each defaulted parameter, a set bit in the trailing mask makes the constructor ignore
      // the passed value and use the default. For example, a document lacking only tel leaves bit
      // 14 set, so phoneNumber gets its default. The final null fills the DefaultConstructorMarker
      // slot that the looked-up signature requires.
      result = localConstructor.newInstance(
          id,
          type,
          slug,
          code,
          name,
          displayAddress,
          description,
          fullAddress,
          buildingCode,
          imageUrl,
          image,
          logo,
          imageList,
          coordinates,
          phoneNumber,
          officeHours,
          levelName,
          categoryName,
          shops,
          nodeNums,
          promotionList,
          masterCode,
          fullLocation,
          level,
          refId,
          refId2,
          nodeId,
          mask0,
          /* DefaultConstructorMarker */ null
      )
    }
    // These assignments come after construction because endPoint, occupantCategories and sortOrder
    // are not constructor parameters.
    if (endPointSet) {
      result.endPoint = endPoint
    }
    // occupant_categories can never be read as null, so a null local means the key was absent and
    // the constructed value is kept.
    result.occupantCategories = occupantCategories ?: result.occupantCategories
    if (sortOrderSet) {
      result.sortOrder = sortOrder
    }
    return result
  }

  /**
   * Writes every property under its JSON key in the same order as options. Whether a name with a
   * null value appears in the output is left to the writer's serializeNulls setting.
   */
  override fun toJson(writer: JsonWriter, value_: TenantWithoutRelations?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("_id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("tenant_type")
    stringAdapter.toJson(writer, value_.type)
    writer.name("slug")
    stringAdapter.toJson(writer, value_.slug)
    writer.name("code")
    stringAdapter.toJson(writer, value_.code)
    writer.name("name")
    translatableAdapter.toJson(writer, value_.name)
    writer.name("display_address")
    translatableAdapter.toJson(writer, value_.displayAddress)
    writer.name("description")
    translatableAdapter.toJson(writer, value_.description)
    writer.name("fullAddress")
    nullableStringAdapter.toJson(writer, value_.fullAddress)
    writer.name("building_code")
    nullableStringAdapter.toJson(writer, value_.buildingCode)
    writer.name("image_url")
    nullableStringAdapter.toJson(writer, value_.imageUrl)
    writer.name("image")
    nullableImageInfoAdapter.toJson(writer, value_.image)
    writer.name("logo")
    nullableImageInfoAdapter.toJson(writer, value_.logo)
    writer.name("imageList")
    nullableListOfStringAdapter.toJson(writer, value_.imageList)
    writer.name("anchor")
    // coordinates goes back out under anchor, mirroring the read side, just as nodeNum is written
    // under node_id.
    nullableLatLngAdapter.toJson(writer, value_.coordinates)
    writer.name("tel")
    translatableAdapter.toJson(writer, value_.phoneNumber)
    writer.name("office_hour")
    translatableAdapter.toJson(writer, value_.officeHours)
    writer.name("level_name")
    translatableAdapter.toJson(writer, value_.levelName)
    writer.name("category_name")
    translatableAdapter.toJson(writer, value_.categoryName)
    writer.name("shops")
    nullableListOfStringAdapter.toJson(writer, value_.shops)
    writer.name("node_nums")
    nullableListOfStringAdapter.toJson(writer, value_.nodeNumList)
    writer.name("promotion_list")
    nullableListOfStringAdapter.toJson(writer, value_.promotionList)
    writer.name("master_code")
    nullableStringAdapter.toJson(writer, value_.masterCode)
    writer.name("full_location")
    translatableAdapter.toJson(writer, value_.fullLocation)
    writer.name("level")
    nullableStringAdapter.toJson(writer, value_.level)
    writer.name("ref_id")
    stringAdapter.toJson(writer, value_.refId)
    writer.name("ref_id2")
    nullableStringAdapter.toJson(writer, value_.refId2)
    writer.name("node_id")
    nullableStringAdapter.toJson(writer, value_.nodeNum)
    writer.name("endPoint")
    nullableEndPointAdapter.toJson(writer, value_.endPoint)
    writer.name("occupant_categories")
    // Written with the non-null list adapter, matching fromJson, which rejects a null for this
    // key.
    listOfCategoriesFromPoiApiAdapter.toJson(writer, value_.occupantCategories)
    writer.name("sort_order")
    nullableIntAdapter.toJson(writer, value_.sortOrder)
    writer.endObject()
  }
}
