/*
 * Shows a Fragment from DriverFragmentFactory inside a Compose page by placing a
 * FragmentContainerView through AndroidView. The container view, its generated id and the fragment
 * are kept in fields, so recompositions and later visits reuse them. When the page enters
 * composition, a DisposableEffect adds the fragment under a fixed tag, or reattaches it if it is
 * detached. When the page leaves composition, it detaches the fragment again, which keeps it in
 * the activity's fragment manager between visits. Only onRequestClear removes the fragment and
 * drops both cached references.
 */
package us.zoom.component.businessline.meeting.business.page.root.scene

import android.view.View
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentContainerView
import us.zoom.component.clientbase.uicore.compose.ZmAbsComposePage
import us.zoom.proguard.DriverFragmentFactory
import us.zoom.proguard.DriverSceneConfig
import us.zoom.proguard.PageHost
import us.zoom.proguard.startSafeTransaction

class ZmDriverScenePage(
    private val controller: DriverSceneConfig,
    private val host: PageHost,
    private val parentPage: ZmAbsComposePage?
) : ZmAbsComposePage(controller = controller, host = host, parent = parentPage) {
    companion object {
        private const val TAG = "ZmDriverScenePage"
    }

    /**
     * The fixed tag that every lookup in supportFragmentManager uses to find the hosted fragment.
     */
    private val fragmentTag = "ZmDriverFragmentTag"
    /**
     * Generated once per page instance. The same value becomes the container's id and the target
     * of add(containerId, ...), which ties the fragment to this container.
     */
    private val containerId = View.generateViewId()
    private var fragment: Fragment? = null
    private var containerView: View? = null

    /**
     * Removes the cached fragment in a transaction on the attached activity. Then it clears both
     * cached references, so the next MainPage builds a new container and creates a new fragment.
     */
    override fun onRequestClear() {
        super.onRequestClear()
        fragment?.let { fragment ->
            host.attachedActivity.startSafeTransaction {
                remove(fragment)
            }
        }
        fragment = null
        containerView = null
    }

    @Composable
    override fun MainPage() {
        super.MainPage()
        // The factory returns the cached containerView if there is one. Otherwise it builds a new
        // FragmentContainerView, gives it containerId and caches it.
        AndroidView(
            modifier = Modifier
                .fillMaxSize(),
            factory = { _ ->
                containerView ?: FragmentContainerView(host.attachedActivity).apply {
                    this.id = this@ZmDriverScenePage.containerId
                    containerView = this
                }
            }
        )
        // With the key Unit, the body runs each time the page enters composition, and dispose runs
        // when it leaves.
        DisposableEffect(Unit) {
            val activity = host.attachedActivity
            val existFragment = activity.supportFragmentManager.findFragmentByTag(fragmentTag)
            // If a fragment with this tag already exists, it is not added again. It is only
            // reattached if an earlier dispose detached it.
            if (existFragment != null) {
                if (existFragment.isDetached) {
                    activity.startSafeTransaction {
                        attach(existFragment)
                    }
                }
            } else {
                // The cached fragment is reused if there is one; otherwise the factory creates one
                // and the result is cached.
                val targetFragment = fragment ?: DriverFragmentFactory.create().also {
                    fragment = it
                }
                activity.startSafeTransaction {
                    add(containerId, targetFragment, fragmentTag)
                }
            }
            // Detach the hosted fragment when the page leaves the composition
            object : DisposableEffectResult {
                override fun dispose() {
                    // Looks the fragment up by tag again when dispose runs. It skips the
                    // transaction if no fragment is found or the fragment is already detached.
                    val targetFragment = activity.supportFragmentManager.findFragmentByTag(fragmentTag)
                    if (targetFragment != null && !targetFragment.isDetached) {
                        activity.startSafeTransaction {
                            detach(targetFragment)
                        }
                    }
                }
            }
        }
    }
}
