package com.galvetro.sdk.v2.extensions.sections.db.model

/**
 * Pairs one Section with a separate list of Level values.
 */
data class SectionWithLevel(
  val section: Section,
  val levels: List<Level>,
)
