/*
 * Room row keyed by api_call, so each description has at most one row, holding its latestAt Long.
 */
package com.galvetro.sdk.v2.core.db.model

@com.squareup.moshi.JsonClass(generateAdapter = true)
@androidx.room.Entity(tableName = "update_tracker")
data class UpdateTracker(

    /**
     * 중복 insert 방지용
     */
    @androidx.room.PrimaryKey
    @androidx.room.ColumnInfo(name = "api_call")
    var apiCallDescription: String,

    /**
     * 마지막 업데이트 일
     */
    var latestAt: Long
)
