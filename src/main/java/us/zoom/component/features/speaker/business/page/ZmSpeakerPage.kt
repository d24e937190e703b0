/*
 * Renders a full-screen white page with a centered bold "Speaker Page" label. It extends a compose
 * page base class and passes it the controller, the host and an optional parent page, which may be
 * null.
 */
package us.zoom.component.features.speaker.business.page

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp

import us.zoom.component.clientbase.uicore.compose.ZmAbsComposePage
import us.zoom.proguard.PageHost
import us.zoom.proguard.SpeakerPageController

class ZmSpeakerPage(private val controller: SpeakerPageController, private val host: PageHost, private val aParentPage: ZmAbsComposePage?) : ZmAbsComposePage(controller, host, aParentPage) {

    companion object {
        private const val logTag = "ZmSpeakerPage"

        /**
         * Taken from the JVM class, so it always matches this class's fully qualified name.
         */
        val className: String = ZmSpeakerPage::class.java.name
    }

    @Composable
    override fun MainPage() {
        // Composes whatever the base page emits before this page's own box.
        super.MainPage()
        // Fills all available space so the white background covers the whole page.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.White)
        ) {
            // align centers the text block inside the box, while textAlign centers lines within
            // the text's own bounds.
            Text(
                text = "Speaker Page",
                modifier = Modifier
                    .align(Alignment.Center),
                color = Color.Black,
                fontSize = 30.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
                lineHeight = 20.sp
            )

        }
    }

}
