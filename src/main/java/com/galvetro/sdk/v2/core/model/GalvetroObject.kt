/*
 * Abstract base for objects that report an id and a type string and can build their own Android
 * view for an optional endpoint.
 */
package com.galvetro.sdk.v2.core.model

import android.content.Context
import android.view.View
import com.galvetro.sdk.v2.core.auth.EndPoint

/**
 * The represents the Galvetro Object
 */
abstract class GalvetroObject {
    abstract fun getId(): String
    abstract fun getType(): String
    abstract fun renderView(context: Context?, endPoint: EndPoint?): View?
}
