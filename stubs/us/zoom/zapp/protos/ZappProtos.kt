/*
 * Stand-in for the mini-app engine's generated protobuf messages (the .proto and the native side
 * that reads them are not here): the messages the zapp code builds, reads or parses, with only
 * the fields it sets or reads. toByteArray writes the fields in order.
 */
package us.zoom.zapp.protos

import java.io.ByteArrayOutputStream
import java.io.DataOutputStream

object ZappProtos {
    /**
     * Writes the fields in the order given through DataOutputStream: strings as length-prefixed
     * modified UTF-8, ints as four big-endian bytes, byte arrays and maps behind a four-byte
     * count, and anything else, null included, not at all; a protobuf-generated message's
     * toByteArray writes the protobuf wire format instead, with each field tagged by its number.
     */
    private fun write(vararg fields: Any?): ByteArray {
        val bytes = ByteArrayOutputStream()
        DataOutputStream(bytes).use { out ->
            fun put(field: Any?) {
                when (field) {
                    is String -> out.writeUTF(field)
                    is Int -> out.writeInt(field)
                    is Boolean -> out.writeBoolean(field)
                    is ByteArray -> { out.writeInt(field.size); out.write(field) }
                    is Map<*, *> -> { out.writeInt(field.size); field.forEach { (k, v) -> put(k); put(v) } }
                }
            }
            fields.forEach(::put)
        }
        return bytes.toByteArray()
    }

    class ZappContext(val appId: String = "", val homeUrl: String = "", val httpsHeadersMap: Map<String, String> = emptyMap())

    class ZappAuthInfo

    class ZappAuthorizeResult

    data class OpenLauncherExtraPara(val appId: String = "", val channelId: String = "", val inClientOauthUrl: String = "") {
        fun toByteArray() = write(appId, channelId, inClientOauthUrl)

        class Builder {
            private var m = OpenLauncherExtraPara()
            fun setAppId(v: String) = apply { m = m.copy(appId = v) }
            fun setChannelId(v: String) = apply { m = m.copy(channelId = v) }
            fun setInClientOauthUrl(v: String) = apply { m = m.copy(inClientOauthUrl = v) }
            fun build() = m
        }

        companion object {
            @JvmStatic fun newBuilder() = Builder()
        }
    }

    data class ZappOpenLauncherParam(
        val runningEnv: Int = 0, val purpose: Int = 0, val needNavigate: Boolean = false,
        val extraParas: OpenLauncherExtraPara = OpenLauncherExtraPara(),
    ) {
        fun toByteArray() = write(runningEnv, purpose, needNavigate, extraParas.toByteArray())

        class Builder {
            private var m = ZappOpenLauncherParam()
            fun setRunningEnv(v: Int) = apply { m = m.copy(runningEnv = v) }
            fun setPurpose(v: Int) = apply { m = m.copy(purpose = v) }
            fun setNeedNavigate(v: Boolean) = apply { m = m.copy(needNavigate = v) }
            fun setExtraParas(v: OpenLauncherExtraPara) = apply { m = m.copy(extraParas = v) }
            fun build() = m
        }

        companion object {
            @JvmStatic fun newBuilder() = Builder()
        }
    }

    data class ZappOpenAppParam(
        val appId: String = "", val action: Int = 0, val runningEnv: Int = 0, val allowAllWhiteDomains: Boolean = false,
        val invitationUUID: String = "", val openPurpose: Int = 0, val isTransferredApp: Boolean = false,
        val targetUrl: String = "", val needNavigate: Boolean = false, val type: Int = 0, val navigationCheckType: Int = 0,
        val exTraParas: Map<String, String> = emptyMap(),
    ) {
        fun toByteArray() = write(
            appId, action, runningEnv, allowAllWhiteDomains, invitationUUID, openPurpose, isTransferredApp,
            targetUrl, needNavigate, type, navigationCheckType, exTraParas,
        )

        class Builder {
            private var m = ZappOpenAppParam()
            fun setAppId(v: String) = apply { m = m.copy(appId = v) }
            fun setAction(v: Int) = apply { m = m.copy(action = v) }
            fun setRunningEnv(v: Int) = apply { m = m.copy(runningEnv = v) }
            fun setAllowAllWhiteDomains(v: Boolean) = apply { m = m.copy(allowAllWhiteDomains = v) }
            fun setInvitationUUID(v: String) = apply { m = m.copy(invitationUUID = v) }
            fun setOpenPurpose(v: Int) = apply { m = m.copy(openPurpose = v) }
            fun setIsTransferredApp(v: Boolean) = apply { m = m.copy(isTransferredApp = v) }
            fun setTargetUrl(v: String) = apply { m = m.copy(targetUrl = v) }
            fun setNeedNavigate(v: Boolean) = apply { m = m.copy(needNavigate = v) }
            fun setType(v: Int) = apply { m = m.copy(type = v) }
            fun setNavigationCheckType(v: Int) = apply { m = m.copy(navigationCheckType = v) }
            fun putAllExTraParas(v: Map<String, String>) = apply { m = m.copy(exTraParas = m.exTraParas + v) }
            fun build() = m
        }

        companion object {
            @JvmStatic fun newBuilder() = Builder()
        }
    }

    /** An app of the lab list; its fields are read by the engine only, so they stay as bytes here. */
    class ZoomLabAppInfo(private val data: ByteArray = ByteArray(0)) {
        fun toByteArray() = data.copyOf()

        class Builder {
            fun build() = ZoomLabAppInfo()
        }

        companion object {
            @JvmStatic fun newBuilder() = Builder()
            /**
             * This only copies the bytes, so it accepts any input, while a generated parseFrom
             * decodes them and throws InvalidProtocolBufferException on malformed data.
             */
            @JvmStatic fun parseFrom(bytes: ByteArray) = ZoomLabAppInfo(bytes.copyOf())
        }
    }
}
