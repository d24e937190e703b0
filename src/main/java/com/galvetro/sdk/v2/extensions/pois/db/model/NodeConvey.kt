/*
 * Holds one conveyor link from an in-node to an out-node. Its type string falls back to the
 * unknown conveyor value when the JSON leaves it out.
 */
package com.galvetro.sdk.v2.extensions.pois.db.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NodeConvey(
    val nodeNum: String,
    val sectionPart: String,
    @Json(name = "in_node")
    val inNode: String,
    @Json(name = "out_node")
    val outNode: String,
    @Json(name = "type")
    val conveyorType: String =
        ConveyorType.CONVEYOR_TYPE_UNKNOWN.value
)
