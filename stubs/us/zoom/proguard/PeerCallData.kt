// Stand-in for the SIP component's outgoing-call peer description (a plain value the dialer fills).
package us.zoom.proguard

import com.belrozo.videobox.ptapp.PhoneProtos

class PeerCallData @JvmOverloads constructor(
    private val peerUri: String?,
    private val peerName: String? = null,
    private val countryCode: Int = 0,
    private val numberType: Int = 0,
    private val pushCallActionType: Int = 0,
    private val emCallType: Int = 0,
    private val emCallActionType: Int = 0,
    private val peerLocation: String? = null,
    private val flags: Long = 0,
    private val peerData: String? = null,
    private val nomadicInfo: PhoneProtos.CmmSIPCallNomadicInfoProto? = null,
    private val cdrInfo: PhoneProtos.CmmSIPCallCDRInfoProto? = null
) {
    fun getPeerUri(): String? = peerUri
    fun getPeerName(): String? = peerName
    fun getCountryCode(): Int = countryCode
    fun getNumberType(): Int = numberType
    fun getPushCallActionType(): Int = pushCallActionType
    fun getEmCallType(): Int = emCallType
    fun getEmCallActionType(): Int = emCallActionType
    fun getPeerLocation(): String? = peerLocation
    fun getFlags(): Long = flags
    fun getPeerData(): String? = peerData
    fun getNomadicInfo(): PhoneProtos.CmmSIPCallNomadicInfoProto? = nomadicInfo
    fun getCdrInfo(): PhoneProtos.CmmSIPCallCDRInfoProto? = cdrInfo
}
