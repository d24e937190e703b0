package com.galvetro.sdk.v2.core.db.model

@com.squareup.moshi.JsonClass(generateAdapter = true)
@androidx.room.Entity(tableName = "updateTracker")
data class UpdateTracker(

    /**
     * 중복 insert 방지용
     */
    @androidx.room.PrimaryKey
    var apiCallDescription: String,

    /**
     * 마지막 업데이트 일
     */
    var latestAt: Long
)
