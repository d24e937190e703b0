/*
 * Stand-in for us.zoom.proguard.ScenePageFactory: builds the page that a scene shows (the speaker
 * page, from its own DI container) and gives the application context the scene pages use.
 */
package us.zoom.proguard

import android.content.Context
import us.zoom.component.clientbase.uicore.compose.ZmAbsComposePage
import us.zoom.component.features.speaker.business.page.ZmSpeakerPage
import us.zoom.component.features.speaker.di.ZmSpeakerDIContainer

object ScenePageFactory {
    fun getContext(): Context = AppContextHolder.INSTANCE.getAppContext()

    fun getPage(host: PageHost, parent: ZmAbsComposePage): ZmAbsComposePage =
        ZmSpeakerPage(ZmSpeakerDIContainer().speakerPageCtrl, host, parent)
}
