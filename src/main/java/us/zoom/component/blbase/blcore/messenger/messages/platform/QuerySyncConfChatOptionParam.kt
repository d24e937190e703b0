/*
 * Serializable value pairing an integer type with a string, compared field by field.
 */
package us.zoom.component.blbase.blcore.messenger.messages.platform

import java.io.Serializable

data class QuerySyncConfChatOptionParam(val type: Int, val confData: String) : Serializable
