package us.zoom.component.businessline.meeting.business.page.root.scene

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import d3.i_2
import e3.w_2
import r1.c_2
import us.zoom.component.clientbase.uicore.compose.ZmAbsComposePage
import us.zoom.proguard.AslSceneConfig
import us.zoom.proguard.PageHost
import x1.t1_2
import x2.y_2

/**
 * Scene page that fills its area with a background and a centred "ASL Page" label; it holds no
 * state of its own.
 */
class ZmASLScenePage(
    private val controller: AslSceneConfig,
    private val host: PageHost,
    private val parentPage: ZmAbsComposePage?
) : ZmAbsComposePage(controller = controller, host = host, parentPage = parentPage) {
    companion object {
        private const val TAG = "ZmASLScenePage"
    }

    @Composable
    override fun MainPage() {
        // Runs the base page content first, so the box below is composed after it and draws on
        // top.
        super.MainPage()

        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(t1_2.b.d())
        ) {
            // Line height is set smaller than the font size, so the label's lines overlap if the
            // text ever wraps.
            Text(
                text = "ASL Page",
                modifier = Modifier.align(c_2.a.e()),
                color = t1_2.b.a(),
                fontSize = w_2.e(30),
                fontWeight = y_2.A.d(),
                textAlign = i_2.b.a(),
                lineHeight = w_2.e(20)
            )
        }
    }
}
