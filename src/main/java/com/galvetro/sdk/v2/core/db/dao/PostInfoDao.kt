/*
 * Room access to post_info rows grouped by content_key: insert or replace one row or a list, read
 * or delete by key, and read or delete everything.
 */
package com.galvetro.sdk.v2.core.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.galvetro.sdk.v2.core.db.model.PostInfo

@Dao
abstract class PostInfoDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun addPostInfo(postInfo: PostInfo)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun addPostInfoList(postInfoList: List<PostInfo>)

    /**
     * Returns a list, which is empty when no row has the key.
     */
    @Query("SELECT * FROM post_info where content_key = :contentKey")
    abstract suspend fun getPostInfo(contentKey: String): List<PostInfo>

    /**
     * Removes every row sharing the key and leaves the other keys untouched.
     */
    @Query("DELETE FROM post_info where content_key = :contentKey")
    abstract suspend fun deletePostInfo(contentKey: String)

    /**
     * Clears rows of every content_key.
     */
    @Query("DELETE FROM post_info")
    abstract suspend fun deleteAllPostInfo()

    /**
     * No filter is applied. An empty table gives an empty list.
     */
    @Query("SELECT * FROM post_info")
    abstract suspend fun getAllPostInfo(): List<PostInfo>
}
