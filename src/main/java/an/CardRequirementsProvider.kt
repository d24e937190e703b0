package an

import app.model.SdkInitConfig
import util.AppConfig

/** What the current card needs to draw the map screens: its SDK config and image host (from AppConfig). */
object CardRequirementsProvider {
    class ImageHostConfig(val hostUrl: String)

    class Requirements(val sdkInitConfig: SdkInitConfig?, val imageHostConfig: ImageHostConfig?)

    /**
     * Null without a map config; a null image host URL gives a null imageHostConfig.
     */
    @JvmStatic
    fun current(): Requirements? = AppConfig.mapConfig?.let { config ->
        Requirements(config.sdkConfig, config.imageHostUrl?.let { ImageHostConfig(it) })
    }
}
