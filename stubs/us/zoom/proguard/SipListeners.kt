/*
 * Stand-ins for the SIP component's listener marker (ISipListenerBase) and the store of the push
 * token key and schema the SIP engine sets up.
 */
package us.zoom.proguard

import us.zoom.androidlib.util.IListener

interface ISipListenerBase : IListener

object PushTokenKeySchemaHelper {
    private val schemas = HashMap<String, String>()

    @JvmStatic
    fun setPushTokenKeySchema(key: String, schema: String) {
        synchronized(schemas) { schemas[key] = schema }
    }
}
