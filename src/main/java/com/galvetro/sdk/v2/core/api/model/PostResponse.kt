/*
 * Abstract POST reply base; subclasses supply a mutable id and result.
 */
package com.galvetro.sdk.v2.core.api.model

abstract class PostResponse {
    abstract var id: String
    abstract var result: String
}
