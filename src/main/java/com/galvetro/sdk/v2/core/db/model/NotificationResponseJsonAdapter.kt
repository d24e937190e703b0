/*
 * Converts NotificationResponse to and from a JSON object with a "data" key, holding the
 * notification list, and a "latest_at" key, holding an optional Long. It uses one Moshi adapter
 * for the list and one for the nullable Long. fromJson reads the keys in any order and skips
 * unknown ones. It also records in a bit mask whether "data" was seen. toJson always writes both
 * keys.
 */
package com.galvetro.sdk.v2.core.db.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("DEPRECATED_SINCE_KOTLIN")
internal class NotificationResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<NotificationResponse>() {
  /**
   * selectName returns 0 for "data" and 1 for "latest_at", which must match the branches in
   * fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("data", "latest_at")

  private val listOfNotificationAdapter: JsonAdapter<List<Notification>> =
      moshi.adapter<List<Notification>>(Types.newParameterizedType(List::class.java, Notification::class.java), emptySet(),
      "notifications")

  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType, emptySet(),
      "latestAt")

  @Volatile
  private var constructorRef: Constructor<NotificationResponse>? = null

  override fun toString(): String = "GeneratedJsonAdapter(NotificationResponse)"

  override fun fromJson(reader: JsonReader): NotificationResponse {
    var notifications: List<Notification>? = null
    var latestAt: Long? = null
    // All bits start set. Bit 0 stands for notifications and is cleared once "data" is read.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          notifications = listOfNotificationAdapter.fromJson(reader)
          if (notifications == null) {
            // An explicit "data": null is rejected here, while an absent "data" key is not.
            throw Util.unexpectedNull("notifications", "data", reader)
          }
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          // latestAt has no mask bit, so an absent or null "latest_at" both leave it null.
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
    // {"data":[],"latest_at":7} clears bit 0, giving -2, so the plain constructor runs.
    // {"latest_at":7} keeps -1 and takes the reflective path, where the set bit makes
    // NotificationResponse use its own default for notifications.
    return if (mask0 == -2) {
      NotificationResponse(
        notifications = notifications!!,
        latestAt = latestAt
      )
    } else {
      // The trailing Int parameter receives the mask, and the marker parameter is passed null.
      val localConstructor:
          Constructor<NotificationResponse> =
          this.constructorRef ?: NotificationResponse::class.java.getDeclaredConstructor(List::class.java, Long::class.javaObjectType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              this.constructorRef = it
              }
      localConstructor.newInstance(
          notifications,
          latestAt,
          mask0,
          /*c*/null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: NotificationResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("data")
    listOfNotificationAdapter.toJson(writer, value_.notifications)
    writer.name("latest_at")
    // A null latestAt goes through nullableLongAdapter as JSON null. Whether the key is kept
    // depends on the writer's serializeNulls setting.
    nullableLongAdapter.toJson(writer, value_.latestAt)
    writer.endObject()
  }
}
