/*
 * Fills the page with a light-gray placeholder and draws the bold, centered label "ASL Page" on
 * it. The page is built on ZmAbsComposePage and is driven by an AslSceneConfig.
 */
package us.zoom.component.businessline.meeting.business.page.root.scene

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import us.zoom.component.clientbase.uicore.compose.ZmAbsComposePage
import us.zoom.proguard.AslSceneConfig
import us.zoom.proguard.PageHost
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp

/**
 * Hands its scene config, host and parent page to the base page's constructor. The parent may be
 * null.
 */
class ZmASLScenePage(
    private val controller: AslSceneConfig,
    private val host: PageHost,
    private val parentPage: ZmAbsComposePage?
) : ZmAbsComposePage(controller = controller, host = host, parent = parentPage) {
    companion object {
        private const val TAG = "ZmASLScenePage"
    }

    @Composable
    override fun MainPage() {
        // Calls the base MainPage first, so anything it emits comes before the placeholder in the
        // same composable scope.
        super.MainPage()

        // The Box fills all the space it is given, so the gray background covers the whole page.
        // The Text is then pinned to the Box's center.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.LightGray)
        ) {
            Text(
                text = "ASL Page",
                modifier = Modifier.align(Alignment.Center),
                color = Color.Black,
                fontSize = 30.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
                lineHeight = 20.sp
            )
        }
    }
}
