package com.galvetro.sdk.v2.core.db

import com.galvetro.sdk.v2.core.auth.EndPoint

/** A database that belongs to one EndPoint; GalvetroData keeps one of each kind per EndPoint. */
interface GalvetroBaseDatabase {
    /**
     * GalvetroCoreData.initialize sets this right after building, before it returns the database.
     */
    var endPoint: EndPoint
}
