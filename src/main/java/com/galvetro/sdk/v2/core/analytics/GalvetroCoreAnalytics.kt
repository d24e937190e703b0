package com.galvetro.sdk.v2.core.analytics

/**
 * True only with object_type plus at least one of object_id or object_slug; the values may be
 * null.
 */
internal fun Map<String, Any?>.isDataValid(): Boolean =
    this.containsKey("object_type") && (this.containsKey("object_id") || this.containsKey("object_slug"))
