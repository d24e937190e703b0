/*
 * Abstract source of a current map location and an optional path node, where either lookup may
 * block and throw InterruptedException.
 */
package com.galvetro.sdk.v2.extensions.pois.model

import com.galvetro.sdk.v2.core.model.MapLocation
import com.galvetro.sdk.v2.extensions.pois.db.model.NodeInPath

abstract class Navigation() {
    @Throws(InterruptedException::class)
    abstract fun getMapLocation(): MapLocation

    @Throws(InterruptedException::class)
    abstract fun getNode(): NodeInPath?
}
