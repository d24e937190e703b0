/*
 * Converts PoiWithoutRelations to and from JSON with Moshi, mapping wire names such as
 * "display_address" and "office_hour" onto its properties. fromJson reads each known name into a
 * local and keeps a bit mask of which defaulted constructor parameters were present. It then calls
 * either the primary constructor or, through reflection, Kotlin's defaults constructor, so that
 * absent parameters take their declared defaults. Five properties outside the constructor are
 * assigned on the built object afterwards. toJson writes the properties back under the same names,
 * so the options table, the fromJson branch numbers and the constructor parameter positions must
 * stay in step.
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
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

/**
 * Moshi adapter for PoiWithoutRelations. Constructor parameters are read into locals and passed to
 * a constructor, while amenityCategories, endPoint, nickname, occupantCategories and tagList are
 * assigned as properties afterwards.
 */
public class PoiWithoutRelationsJsonAdapter(moshi: Moshi) : JsonAdapter<PoiWithoutRelations>() {
  /**
   * selectName returns the index of a matched name. Those indices are also the fromJson branch
   * numbers and, for the first 32 entries, the constructor parameter positions used as mask bits,
   * so inserting or reordering a name shifts all three. Index 25 "parent" feeds parentId, while
   * index 28 "is_parent" feeds the parent flag.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("code", "name", "type", "category", "area",
      "area_name", "coordinates", "image_url", "logo", "image", "imageList", "images", "display_address", "zone_code",
      "level", "icons", "description", "office_hour", "tel", "schedule", "bookmark_order", "website", "isBrandNew",
      "ref_id", "ref_id2", "parent", "alias", "full_location", "is_parent", "promotion_list", "sort_order",
      "is_display_name", "amenity_categories", "endPoint", "nickname", "occupant_categories", "tags")

  /**
   * One adapter serves every property of its type, so stringAdapter also reads type, category,
   * area, areaName, refId and refId2. The last argument only names a property for Moshi's
   * messages.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "code")

  private val translatableAdapter: JsonAdapter<Translatable> = moshi.adapter(Translatable::class.java, emptySet(),
      "name")

  private val latLngAdapter: JsonAdapter<LatLng> = moshi.adapter(LatLng::class.java, emptySet(), "latLng")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "imageUrl")

  private val nullableImageInfoAdapter: JsonAdapter<ImageInfo?> = moshi.adapter(ImageInfo::class.java, emptySet(),
      "logo")

  private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "imageList")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "level")

  private val nullableListOfImageInfoAdapter: JsonAdapter<List<ImageInfo>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ImageInfo::class.java), emptySet(), "mapIcons")

  /**
   * Non-nullable Int adapter shared by bookmarkOrder and sortOrder; a JSON null for either ends in
   * unexpectedNull.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "bookmarkOrder")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "brandNew")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(),
      "amenityDisplay")

  /**
   * Shared by amenityCategories and occupantCategories, which fromJson treats as non-null, so a
   * JSON null for either is rejected rather than stored.
   */
  private val listOfCategoriesFromPoiApiAdapter: JsonAdapter<List<CategoriesFromPoiApi>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, CategoriesFromPoiApi::class.java), emptySet(),
      "amenityCategories")

  private val nullableListOfTagAdapter: JsonAdapter<List<Tag>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Tag::class.java), emptySet(), "tagList")

  private val nullableEndPointAdapter: JsonAdapter<EndPoint?> = moshi.adapter(EndPoint::class.java, emptySet(),
      "endPoint")

  @Volatile
  private var constructorRef: Constructor<PoiWithoutRelations>? = null

  /**
   * The capacity 41 is the exact length of the appended text: 21 for the prefix with its opening
   * parenthesis, 19 for the type name and 1 for the closing parenthesis.
   */
  public override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("PoiWithoutRelations").append(')')
  }

  /**
   * Locals start null or false so that absence can be detected after the loop. Required values
   * without a default are checked only once the object has ended, via missingProperty, while a
   * JSON null for a non-nullable value fails at once via unexpectedNull.
   */
  public override fun fromJson(reader: JsonReader): PoiWithoutRelations {
    var code: String? = null
    var name: Translatable? = null
    var type: String? = null
    var category: String? = null
    var area: String? = null
    var areaName: String? = null
    var latLng: LatLng? = null
    var imageUrl: String? = null
    var logo: ImageInfo? = null
    var image: ImageInfo? = null
    var imageList: List<String>? = null
    var images: List<String>? = null
    var address: Translatable? = null
    var zoneCode: String? = null
    var level: Int? = null
    var mapIcons: List<ImageInfo>? = null
    var description: Translatable? = null
    var openingHours: Translatable? = null
    var phoneNumber: Translatable? = null
    var schedule: Translatable? = null
    var bookmarkOrder: Int? = null
    var website: Translatable? = null
    // This false start never reaches the object when isBrandNew is absent. Bit 22 then stays set,
    // so the direct path is skipped and the defaults constructor supplies the declared default
    // instead.
    var brandNew: Boolean = false
    var refId: String? = null
    var refId2: String? = null
    var parent: Boolean = false
    var parentId: String? = null
    var alias: List<String>? = null
    var fullLocation: Translatable? = null
    var promotionList: List<String>? = null
    var sortOrder: Int? = null
    var amenityDisplay: Boolean? = null
    var amenityCategories: List<CategoriesFromPoiApi>? = null
    var endPoint: EndPoint? = null
    // endPoint and nickname may legitimately be null. A separate flag therefore tells an explicit
    // JSON null, which must overwrite, apart from an absent key, which must leave the object's own
    // value.
    var endPointSet: Boolean = false
    var nickname: String? = null
    var nicknameSet: Boolean = false
    var occupantCategories: List<CategoriesFromPoiApi>? = null
    var tagList: List<Tag>? = null
    // A cleared bit marks a constructor parameter that was read and must not take its default value.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // Unknown names yield -1 and go to the skip branch. No else branch is needed because
      // selectName returns only -1 or an index into options.
      when (reader.selectName(options)) {
        // code has no default in the constructor, so no mask bit is cleared; only its presence is
        // checked after the loop.
        0 -> code = stringAdapter.fromJson(reader) ?: throw unexpectedNull("code", "code", reader)

        1 -> {
          name = translatableAdapter.fromJson(reader) ?: throw unexpectedNull("name", "name", reader)
          // Clearing bit 1 tells the defaults constructor that name was supplied. The bit position
          // must equal the parameter's position in the constructor, here the second parameter.
          mask0 = mask0 and (1 shl 1).inv()
        }

        2 -> type = stringAdapter.fromJson(reader) ?: throw unexpectedNull("type", "type", reader)

        3 -> category = stringAdapter.fromJson(reader) ?: throw unexpectedNull("category", "category", reader)

        4 -> area = stringAdapter.fromJson(reader) ?: throw unexpectedNull("area", "area", reader)

        5 -> areaName = stringAdapter.fromJson(reader) ?: throw unexpectedNull("areaName", "area_name", reader)

        6 -> latLng = latLngAdapter.fromJson(reader) ?: throw unexpectedNull("latLng", "coordinates", reader)

        7 -> imageUrl = nullableStringAdapter.fromJson(reader)

        8 -> logo = nullableImageInfoAdapter.fromJson(reader)

        9 -> image = nullableImageInfoAdapter.fromJson(reader)

        10 -> imageList = nullableListOfStringAdapter.fromJson(reader)

        11 -> images = nullableListOfStringAdapter.fromJson(reader)

        12 -> {
          address = translatableAdapter.fromJson(reader) ?:
              throw unexpectedNull("address", "display_address", reader)
          mask0 = mask0 and (1 shl 12).inv()
        }

        13 -> zoneCode = nullableStringAdapter.fromJson(reader)

        14 -> level = nullableIntAdapter.fromJson(reader)

        15 -> mapIcons = nullableListOfImageInfoAdapter.fromJson(reader)

        16 -> {
          description = translatableAdapter.fromJson(reader) ?:
              throw unexpectedNull("description", "description", reader)
          mask0 = mask0 and (1 shl 16).inv()
        }

        17 -> {
          openingHours = translatableAdapter.fromJson(reader) ?:
              throw unexpectedNull("openingHours", "office_hour", reader)
          mask0 = mask0 and (1 shl 17).inv()
        }

        18 -> {
          phoneNumber = translatableAdapter.fromJson(reader) ?: throw unexpectedNull("phoneNumber", "tel", reader)
          mask0 = mask0 and (1 shl 18).inv()
        }

        19 -> {
          schedule = translatableAdapter.fromJson(reader) ?: throw unexpectedNull("schedule", "schedule", reader)
          mask0 = mask0 and (1 shl 19).inv()
        }

        // bookmarkOrder is a primitive parameter with no mask bit, so it is required: if absent,
        // it ends in missingProperty after the loop.
        20 -> bookmarkOrder = intAdapter.fromJson(reader) ?:
            throw unexpectedNull("bookmarkOrder", "bookmark_order", reader)

        21 -> {
          website = translatableAdapter.fromJson(reader) ?: throw unexpectedNull("website", "website", reader)
          mask0 = mask0 and (1 shl 21).inv()
        }

        22 -> {
          brandNew = booleanAdapter.fromJson(reader) ?: throw unexpectedNull("brandNew", "isBrandNew", reader)
          mask0 = mask0 and (1 shl 22).inv()
        }

        23 -> {
          refId = stringAdapter.fromJson(reader) ?: throw unexpectedNull("refId", "ref_id", reader)
          mask0 = mask0 and (1 shl 23).inv()
        }

        24 -> {
          refId2 = stringAdapter.fromJson(reader) ?: throw unexpectedNull("refId2", "ref_id2", reader)
          mask0 = mask0 and (1 shl 24).inv()
        }

        25 -> parentId = nullableStringAdapter.fromJson(reader)

        26 -> alias = nullableListOfStringAdapter.fromJson(reader)

        27 -> {
          fullLocation = translatableAdapter.fromJson(reader) ?:
              throw unexpectedNull("fullLocation", "full_location", reader)
          mask0 = mask0 and (1 shl 27).inv()
        }

        28 -> {
          parent = booleanAdapter.fromJson(reader) ?:
              throw unexpectedNull("parent", "is_parent", reader)
          mask0 = mask0 and (1 shl 28).inv()
        }

        29 -> promotionList = nullableListOfStringAdapter.fromJson(reader)

        30 -> sortOrder = intAdapter.fromJson(reader) ?: throw unexpectedNull("sortOrder", "sort_order", reader)

        31 -> amenityDisplay = nullableBooleanAdapter.fromJson(reader)

        32 -> amenityCategories = listOfCategoriesFromPoiApiAdapter.fromJson(reader) ?:
            throw unexpectedNull("amenityCategories", "amenity_categories", reader)

        33 -> {
          endPoint = nullableEndPointAdapter.fromJson(reader)
          endPointSet = true
        }

        34 -> {
          nickname = nullableStringAdapter.fromJson(reader)
          nicknameSet = true
        }

        35 -> occupantCategories = listOfCategoriesFromPoiApiAdapter.fromJson(reader) ?:
            throw unexpectedNull("occupantCategories", "occupant_categories", reader)

        36 -> tagList = nullableListOfTagAdapter.fromJson(reader)

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipName and skipValue together drop both the key and its whole value, nested objects
          // included, leaving the reader at the next name.
          reader.skipValue()
        }
      }
    }
    // Construction happens only after the closing brace is consumed, so every key is known,
    // whatever order the keys came in, before any default is decided.
    reader.endObject()
    val result: PoiWithoutRelations
    // The constant is -1 with exactly the twelve defaulted bits cleared: bits 1, 12, 16 to 19, 21
    // to 24, 27 and 28. Their values sum to 435097602, and -1 - 435097602 gives -435097603. Any
    // defaulted key left absent keeps its bit set, so the mask differs and the else branch runs.
    // The casts below cannot fail on this path, because each of those locals was assigned from a
    // read that throws on null.
    if (mask0 == -435097603) {
      // Every defaulted parameter was read, so the primary constructor can be called directly.
      result = PoiWithoutRelations(
          code = code ?: throw missingProperty("code", "code", reader),
          name = name as Translatable,
          type = type ?: throw missingProperty("type", "type", reader),
          category = category ?: throw missingProperty("category", "category", reader),
          area = area ?: throw missingProperty("area", "area", reader),
          areaName = areaName ?: throw missingProperty("areaName", "area_name", reader),
          latLng = latLng ?: throw missingProperty("latLng", "coordinates", reader),
          imageUrl = imageUrl,
          logo = logo,
          image = image,
          imageList = imageList,
          images = images,
          address = address as Translatable,
          zoneCode = zoneCode,
          level = level,
          mapIcons = mapIcons,
          description = description as Translatable,
          openingHours = openingHours as Translatable,
          phoneNumber = phoneNumber as Translatable,
          schedule = schedule as Translatable,
          bookmarkOrder = bookmarkOrder ?: throw missingProperty("bookmarkOrder", "bookmark_order", reader),
          website = website as Translatable,
          brandNew = brandNew,
          refId = refId as String,
          refId2 = refId2 as String,
          parentId = parentId,
          alias = alias,
          fullLocation = fullLocation as Translatable,
          parent = parent,
          promotionList = promotionList,
          sortOrder = sortOrder ?: throw missingProperty("sortOrder", "sort_order", reader),
          amenityDisplay = amenityDisplay
      )
    } else {
      // Some parameters were absent; use the synthetic defaults constructor with the bit mask.
      val localConstructor: Constructor<PoiWithoutRelations> = this.constructorRef ?:
          PoiWithoutRelations::class.java.getDeclaredConstructor(String::class.java, Translatable::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java, LatLng::class.java,
          String::class.java, ImageInfo::class.java, ImageInfo::class.java, List::class.java, List::class.java,
          Translatable::class.java, String::class.java, Int::class.javaObjectType, List::class.java,
          Translatable::class.java, Translatable::class.java, Translatable::class.java, Translatable::class.java,
          Int::class.javaPrimitiveType, Translatable::class.java, Boolean::class.javaPrimitiveType,
          String::class.java, String::class.java, String::class.java, List::class.java, Translatable::class.java,
          Boolean::class.javaPrimitiveType, List::class.java, Int::class.javaPrimitiveType,
          Boolean::class.javaObjectType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
          .also { this.constructorRef = it }
      // The defaults constructor takes the 32 properties, then the Int mask, then a marker, which
      // the final null fills. For each parameter whose bit is still set, the value passed is
      // ignored and the declared default is used, so an unread null name or false brandNew never
      // reaches the object. The lookup's parameter types must match the declaration exactly,
      // primitive versus boxed included (level boxed, bookmarkOrder primitive); otherwise
      // getDeclaredConstructor throws NoSuchMethodException.
      result = localConstructor.newInstance(
          code ?: throw missingProperty("code", "code", reader),
          name,
          type ?: throw missingProperty("type", "type", reader),
          category ?: throw missingProperty("category", "category", reader),
          area ?: throw missingProperty("area", "area", reader),
          areaName ?: throw missingProperty("areaName", "area_name", reader),
          latLng ?: throw missingProperty("latLng", "coordinates", reader),
          imageUrl,
          logo,
          image,
          imageList,
          images,
          address,
          zoneCode,
          level,
          mapIcons,
          description,
          openingHours,
          phoneNumber,
          schedule,
          bookmarkOrder ?: throw missingProperty("bookmarkOrder", "bookmark_order", reader),
          website,
          brandNew,
          refId,
          refId2,
          parentId,
          alias,
          fullLocation,
          parent,
          promotionList,
          sortOrder ?: throw missingProperty("sortOrder", "sort_order", reader),
          amenityDisplay,
          mask0,
          null
      )
    }
    // The five properties assigned from here on are not constructor parameters, so they can only
    // be set on the finished object. The elvis form keeps the object's initial value when the key
    // was absent.
    result.amenityCategories = amenityCategories ?: result.amenityCategories
    // Assigns even when the value read was null, because the flag records that the key was
    // present.
    if (endPointSet) {
      result.endPoint = endPoint 
    }
    if (nicknameSet) {
      result.nickname = nickname
    }
    result.occupantCategories = occupantCategories ?: result.occupantCategories
    // tagList is nullable, yet with the elvis form an explicit JSON null for tags also leaves the
    // object's initial value.
    result.tagList = tagList ?: result.tagList
    return result
  }

  /**
   * Field names and order mirror options but for tags, which is only read, so output read back by
   * fromJson hits the same branches.
   * Nullable properties are written as explicit nulls, not omitted.
   */
  public override fun toJson(writer: JsonWriter, relations: PoiWithoutRelations?) {
    // Writing starts only after this check, so a null value leaves the writer untouched.
    if (relations == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("code")
    stringAdapter.toJson(writer, relations.code)
    writer.name("name")
    translatableAdapter.toJson(writer, relations.name)
    writer.name("type")
    stringAdapter.toJson(writer, relations.type)
    writer.name("category")
    stringAdapter.toJson(writer, relations.category)
    writer.name("area")
    stringAdapter.toJson(writer, relations.area)
    writer.name("area_name")
    stringAdapter.toJson(writer, relations.areaName)
    writer.name("coordinates")
    latLngAdapter.toJson(writer, relations.latLng)
    writer.name("image_url")
    nullableStringAdapter.toJson(writer, relations.imageUrl)
    writer.name("logo")
    nullableImageInfoAdapter.toJson(writer, relations.logo)
    writer.name("image")
    nullableImageInfoAdapter.toJson(writer, relations.image)
    writer.name("imageList")
    nullableListOfStringAdapter.toJson(writer, relations.imageList)
    writer.name("images")
    nullableListOfStringAdapter.toJson(writer, relations.images)
    writer.name("display_address")
    translatableAdapter.toJson(writer, relations.address)
    writer.name("zone_code")
    nullableStringAdapter.toJson(writer, relations.zoneCode)
    writer.name("level")
    nullableIntAdapter.toJson(writer, relations.level)
    writer.name("icons")
    nullableListOfImageInfoAdapter.toJson(writer, relations.mapIcons)
    writer.name("description")
    translatableAdapter.toJson(writer, relations.description)
    writer.name("office_hour")
    translatableAdapter.toJson(writer, relations.openingHours)
    writer.name("tel")
    translatableAdapter.toJson(writer, relations.phoneNumber)
    writer.name("schedule")
    translatableAdapter.toJson(writer, relations.schedule)
    writer.name("bookmark_order")
    intAdapter.toJson(writer, relations.bookmarkOrder)
    writer.name("website")
    translatableAdapter.toJson(writer, relations.website)
    writer.name("isBrandNew")
    booleanAdapter.toJson(writer, relations.brandNew)
    writer.name("ref_id")
    stringAdapter.toJson(writer, relations.refId)
    writer.name("ref_id2")
    stringAdapter.toJson(writer, relations.refId2)
    // Written under "parent", the key fromJson maps to parentId, while the boolean parent goes
    // under "is_parent" below.
    writer.name("parent")
    nullableStringAdapter.toJson(writer, relations.parentId)
    writer.name("alias")
    nullableListOfStringAdapter.toJson(writer, relations.alias)
    writer.name("full_location")
    translatableAdapter.toJson(writer, relations.fullLocation)
    writer.name("is_parent")
    booleanAdapter.toJson(writer, relations.parent)
    writer.name("promotion_list")
    nullableListOfStringAdapter.toJson(writer, relations.promotionList)
    writer.name("sort_order")
    intAdapter.toJson(writer, relations.sortOrder)
    writer.name("is_display_name")
    nullableBooleanAdapter.toJson(writer, relations.amenityDisplay)
    writer.name("amenity_categories")
    // amenityCategories and occupantCategories go through the non-null list adapter, matching
    // fromJson, which rejects a JSON null for either.
    listOfCategoriesFromPoiApiAdapter.toJson(writer, relations.amenityCategories)
    writer.name("endPoint")
    nullableEndPointAdapter.toJson(writer, relations.endPoint)
    writer.name("nickname")
    nullableStringAdapter.toJson(writer, relations.nickname)
    writer.name("occupant_categories")
    listOfCategoriesFromPoiApiAdapter.toJson(writer, relations.occupantCategories)
    writer.endObject()
  }
}
