/*
 * Abstract suspend contract for level records, which subclasses implement to delete them, look one
 * up by code or by zone code and level number, or list them.
 */
package com.galvetro.sdk.v2.extensions.sections.db.dao

import com.galvetro.sdk.v2.extensions.sections.db.model.Level

abstract class LevelDao {

    /*
            Delete
     */
    abstract suspend fun deleteAllLevels()

    /*
            Get
     */
    abstract suspend fun getLevelByZoneAndLevel(zoneCode: String, level: Int): Level?

    abstract suspend fun getLevelByCode(code: String): Level?

    abstract suspend fun getLevels(): List<Level>
}
