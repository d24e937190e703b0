/*
 * Pairs an object type with its id, both non-null strings.
 */
package com.galvetro.sdk.v2.core.analytics.model

data class AnalyticItem(
    val objectType : String,
    val objectId : String)
