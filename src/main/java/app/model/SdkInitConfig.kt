package app.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Configuration used to initialise the SDK.
 *
 * @property sdkVersion The version of the SDK to be used.
 * @property mapType The type of map to be used.
 * @property mapUrl Location of the map file.
 * @property mapCode Code of the map.
 * @property buildingCode Building code of the map.
 * @property arEnabled Whether AR is enabled or not.
 */
@Parcelize
class SdkInitConfig(
    val sdkVersion: String = "v1",
    val mapType: String = "native",
    val mapUrl: String? = null,
    val mapCode: String? = null,
    val buildingCode: String? = null,
    val arEnabled: Boolean = false,
) : Parcelable {
    /**
     * Equality covers every constructor property, so two configs built from the same values
     * compare equal even though they are distinct instances.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SdkInitConfig) return false

        return sdkVersion == other.sdkVersion &&
                mapType == other.mapType &&
                mapUrl == other.mapUrl &&
                mapCode == other.mapCode &&
                buildingCode == other.buildingCode &&
                arEnabled == other.arEnabled
    }

    /**
     * Must stay consistent with equals: null fields contribute 0 and arEnabled contributes 1 or 0,
     * combined with the usual 31 multiplier.
     */
    override fun hashCode(): Int {
        var result = sdkVersion.hashCode()
        result = 31 * result + mapType.hashCode()
        result = 31 * result + (mapUrl?.hashCode() ?: 0)
        result = 31 * result + (mapCode?.hashCode() ?: 0)
        result = 31 * result + (buildingCode?.hashCode() ?: 0)
        result = 31 * result + (if (arEnabled) 1 else 0)
        return result
    }

    override fun toString(): String {
        // The printed prefix is "InitSDKConfig", not the class name, so log searches for
        // SdkInitConfig will not match this text.
        return "InitSDKConfig(" +
                "sdkVersion=$sdkVersion, " +
                "mapType=$mapType, " +
                "mapUrl=$mapUrl, " +
                "mapCode=$mapCode, " +
                "buildingCode=$buildingCode, " +
                "arEnabled=$arEnabled" +
                ")"
    }

    companion object {
    }
}
