/*
 * Abstract suspend contract for section records. Its one concrete method walks each section,
 * writes it through addSection, stamps the section's code on each of its levels, then writes those
 * levels through addLevels.
 */
package com.galvetro.sdk.v2.extensions.sections.db.dao

import com.galvetro.sdk.v2.extensions.sections.db.model.Level
import com.galvetro.sdk.v2.extensions.sections.db.model.Section

abstract class SectionDao {

    /*
            Insert
     */
    open suspend fun insertSectionsWithLevel(sections: List<Section>) {
        sections.forEach {
            addSection(it)
            // This changes the caller's Level objects in place, so sectionCode stays set on them
            // afterwards.
            it.levels.forEach { level ->
                level.sectionCode = it.code
            }
            // An empty levels list still reaches addLevels.
            addLevels(it.levels)
        }
    }

    protected abstract suspend fun addSection(sections: Section)

    protected abstract suspend fun addLevels(levels: List<Level>)

    /*
            Delete
     */
    abstract suspend fun deleteAllSections()

    /*
            Get
     */
    abstract suspend fun getSectionByCode(code: String): Section?

    abstract suspend fun getSections(): List<Section>
}
