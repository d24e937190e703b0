/*
 * Hosts a navigation graph with two destinations, a blank page and a meeting scene page, and keeps
 * it in step with the route flow held by the root controller. Both child pages are built once and
 * stored in children under the same route strings that serve as graph destinations. When the
 * controller emits a new route, the outgoing child is cleared, the incoming one is prepared, and
 * then the graph navigates. The destination listener writes each arrival back to the controller
 * and sets child, and when it is disposed it resets the route to null.
 */
package us.zoom.component.businessline.meeting.business.page.root

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.navigation.NavController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import us.zoom.component.businessline.meeting.business.controller.root.ZmMeetingRootPageController
import us.zoom.component.businessline.meeting.business.page.ZmBlankPage
import us.zoom.component.businessline.meeting.business.page.root.scene.ZmMeetingScenePage
import us.zoom.component.clientbase.uicore.compose.ZmAbsComposePage
import us.zoom.proguard.MeetingServiceLocator
import us.zoom.proguard.PageHost
import us.zoom.proguard.ZmLog

class ZmMeetingRootPage(
    controller: ZmMeetingRootPageController,
    host: PageHost,
    parentPage: ZmAbsComposePage?
) : ZmAbsComposePage(controller, host, parentPage) {
    companion object {
        private const val TAG = "ZmMeetingRootPage"

        /**
         * These strings are both the keys into children and the NavHost destination routes, so
         * each must match in both places.
         */
        private const val BLANK_ROUTE = "meeting_root_blank"
        private const val SCENE_ROUTE = "meeting_root_scene"

        fun getBlankRoute() = BLANK_ROUTE
        fun getSceneRoute() = SCENE_ROUTE
    }

    private val controller: ZmMeetingRootPageController = controller

    init {
        val pages = mutableMapOf<String, ZmAbsComposePage>()
        val blankConfig = MeetingServiceLocator.serviceProvider().blankPageCtrl
        pages[BLANK_ROUTE] = ZmBlankPage(blankConfig, host, this)
        val meetingSceneController =
            MeetingServiceLocator.serviceProvider().meetingScenePageCtrl
        pages[SCENE_ROUTE] = ZmMeetingScenePage(meetingSceneController, host, this)
        children = pages
    }

    @Composable
    override fun MainPage() {
        super.MainPage()
        val navHostController = rememberNavController()
        // Remembered so that later route changes do not alter the graph's start destination; those
        // changes go through the collector below.
        val startDestination = remember { controller.route.value }
        NavHost(
            navController = navHostController,
            startDestination = startDestination,
        ) {
            composable(getBlankRoute()) {
                children?.get(getBlankRoute())?.MainPage()
            }
            composable(getSceneRoute()) {
                children?.get(getSceneRoute())?.MainPage()
            }
        }

        // The constant key starts this collector once and keeps it running for as long as MainPage
        // stays in composition.
        LaunchedEffect(true) {
            controller.route.collect {
                val current = navHostController.currentDestination?.route
                if (current != it) {
                    current?.let { route -> children?.get(route)?.clear() }
                    children?.get(it)?.prepare()
                    navHostController.navigate(it)
                }
            }
        }

        DisposableEffect(navHostController) {
            val listener = NavController.OnDestinationChangedListener { _, destination, _ ->
                ZmLog.i(TAG, "onDestinationChanged called, route=${destination.route}")
                // A destination not requested through controller.route (such as a back press)
                // swaps the held resources here, since the collector skips the equal route.
                val previous = controller.route.value
                // When the collector has just navigated from the blank route to the scene route,
                // controller.route.value already holds the scene route, so this branch is skipped
                // and prepare is not called twice.
                if (previous != destination.route) {
                    children?.get(previous)?.clear()
                    destination.route?.let { route -> children?.get(route)?.prepare() }
                }
                controller.updateRoute(destination.route)
                child = destination.route?.let { children?.get(it) }
            }
            navHostController.addOnDestinationChangedListener(listener)
            onDispose {
                // Resetting the route to null on disposal leaves no stale route once the graph is
                // gone.
                controller.updateRoute(null)
                navHostController.removeOnDestinationChangedListener(listener)
            }
        }
    }
}
