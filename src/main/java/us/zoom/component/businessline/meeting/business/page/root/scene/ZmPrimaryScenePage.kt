/*
 * Hosts a Compose navigation graph for the primary scene, with one route that renders a child page
 * built in the constructor. The controller's route flow drives navigation: for each route that
 * differs from the current destination, the current child is cleared and the graph navigates. A
 * destination listener writes each new route back to the controller and sets child to the page
 * stored under that route. When the composition is disposed, the controller's route is reset to
 * null.
 */
package us.zoom.component.businessline.meeting.business.page.root.scene

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import us.zoom.component.clientbase.uicore.compose.ZmAbsComposePage
import us.zoom.proguard.PageHost
import us.zoom.proguard.PrimarySceneConfig
import us.zoom.proguard.ScenePageFactory
import us.zoom.proguard.ZmLog

class ZmPrimaryScenePage(
    private val controller: PrimarySceneConfig,
    private val host: PageHost,
    private val primaryPage: ZmAbsComposePage?
) : ZmAbsComposePage(controller, host, primaryPage) {


    //init主场景的子页面
    init {
        // Pages are keyed by route string, so the NavHost, the collector and the listener all look
        // up children by destination route.
        val childrenMap = mutableMapOf<String, ZmAbsComposePage>()
        //初始化为发言人画面的页面
        val page = ScenePageFactory.getPage(host, this)
        childrenMap[PRIMARY_ROUTE] = page
        children = childrenMap;

    }

    @Composable
    override fun MainPage() {
        super.MainPage()
        val navController = rememberNavController()
        // The flow is read only once here, so later route changes reach the graph through the
        // collector below rather than through startDestination.
        val startRoute = remember {
            controller.routeFlow.value
        }

        NavHost(navController = navController, startDestination = startRoute) {
            composable(
                route = getRoute()
            ) {
                children?.get(getRoute())?.MainPage()
            }
        }

        //跟随控制器的路由变化进行导航
        LaunchedEffect(key1 = true) {
            // With key1 = true, one collector runs for the life of the composition; if the same
            // route is emitted again, the child is not cleared and no navigation happens.
            controller.routeFlow.collect {
                val current = navController.currentDestination?.route
                if (current != it) {
                    children?.get(current)?.clear()
                    navController.navigate(it)
                }
            }
        }
        //将导航目的地的变化同步到控制器和当前子页面
        DisposableEffect(key1 = navController) {
            val listener =
                NavController.OnDestinationChangedListener { _: NavController,
                                                             destination: NavDestination,
                                                             _: Bundle? ->
                    ZmLog.log(TAG, "onDestinationChanged called, route=${destination.route}")
                    controller.updateCurrentRoute(destination.route)
                    // A route with no entry in children sets child to null.
                    child = children?.get(destination.route)
                }
            navController.addOnDestinationChangedListener(listener)
            onDispose {
                controller.updateCurrentRoute(null)
                navController.removeOnDestinationChangedListener(listener)
            }
        }

    }


    companion object {
        private const val TAG = "ZmPrimaryScenePage"

        private const val PRIMARY_ROUTE = "primary_subscene_speaker"
        fun getRoute(): String = PRIMARY_ROUTE
    }

}
