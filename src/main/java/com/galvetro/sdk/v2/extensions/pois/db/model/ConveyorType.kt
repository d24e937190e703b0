/*
 * Lists conveyor kinds such as escalator, lift and stair, each carrying its own string in the
 * value property.
 */
package com.galvetro.sdk.v2.extensions.pois.db.model

@Suppress("EnumEntryName")
public enum class ConveyorType(public val value: String) {
  CONVEYOR_TYPE_UNKNOWN(""),
  CONVEYOR_TYPE_ESCALATOR("escalator"),
  CONVEYOR_TYPE_LIFT("lift"),
  CONVEYOR_TYPE_STAIR("stair"),
  CONVEYOR_TYPE_INTERZONE("interzone"),
  CONVEYOR_TYPE_INTERPART("interpart")
}
