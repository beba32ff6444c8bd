/*
 * Draws the app's five-tab bottom bar and moves between screens when a tab is tapped. The current
 * back-stack entry decides which tab is highlighted. Each tab shows its selected or unselected
 * icon from Screen. The cart tab also shows a count badge, read from MicApplication on each
 * recomposition.
 */
package com.galviria.store.ui.common

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Badge
import androidx.compose.material.BadgedBox
import androidx.compose.material.BottomNavigation
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import androidx.navigation.NavDestination.Companion.hierarchy
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.compose.currentBackStackEntryAsState
import com.galviria.store.MicApplication
import com.galviria.store.ui.theme.gray200
import com.galviria.store.ui.theme.pink500
import com.galviria.store.util.navigationSingleTopTo

/**
 * List order is the left-to-right tab order. Each Screen entry supplies the route used for
 * matching and navigation, plus the on and off icon resources.
 */
private val items = listOf(
    Screen.Home,
    Screen.Search,
    Screen.Mall,
    Screen.Cart,
    Screen.CustomerCenter
)

@Composable
fun BottomNavigation(navController: NavController) {
    BottomNavigation(
        modifier = Modifier
            .navigationBarsPadding()
            .height(60.dp),
        backgroundColor = gray200
    ) {
        // Because the back stack is collected as Compose state, the bar recomposes whenever
        // navigation changes, including back presses. The highlight therefore always follows the
        // real destination.
        val navBackStackEntry by navController.currentBackStackEntryAsState()
        val currentDestination = navBackStackEntry?.destination
        // The count is read once per recomposition and used only by the cart badge below.
        val globalShoppingCartSumNum = MicApplication.globalShoppingCartSumNum
        Column(
            Modifier
                .fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The top spacer (13dp), the icon row (34dp) and the bottom spacer (13dp) add up to
            // the bar's 60dp height.
            Spacer(modifier = Modifier.height(13.dp))
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(34.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                items.forEach { screen ->
                    val interactionSource = remember { MutableInteractionSource() }
                    // Selected when a destination in the hierarchy has this route, or its graph starts
                    // at this route and that graph is not the root graph's start
                    val selected =
                        currentDestination?.hierarchy?.any {
                            // && binds tighter than ||, so the test is: exact route match, OR
                            // (parent graph's start == tab route AND that start differs from the
                            // root start). For a destination placed directly in the root graph,
                            // its parent is the root, so the second part is false and only an
                            // exact route match counts.
                            if (it.route == screen.route ||
                                it.parent?.findStartDestination()?.route == screen.route &&
                                it.parent?.findStartDestination()?.route != navController.graph.findStartDestination().route
                            ) {
                                true
                            } else {
                                false
                            }
                        } == true
                    // weight(1f) on every tab splits the row width evenly, so each of the five
                    // tabs gets a fifth.
                    Column(
                        modifier = Modifier
                            .fillMaxHeight()
                            .weight(1f)
                            .clickable(
                                interactionSource = interactionSource,
                                //设置不显示点击特效
                                indication = null,
                            ) {
                                    // Every tap, including one on the already selected tab, calls
                                    // navigationSingleTopTo with the tab's route. With indication
                                    // null, the tap shows no visual feedback.
                                    navController.navigationSingleTopTo(screen.route)
                            },
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // Only the tab whose route is literally "cart" is wrapped in a BadgedBox.
                        // Changing Screen.Cart's route string without changing this literal would
                        // remove the badge.
                        if (screen.route == "cart") {
                            BadgedBox(
                                badge = {
                                    if (globalShoppingCartSumNum > 0) {
                                        // The badge appears only when the count is above zero, so
                                        // zero or negative hides it. The number is printed
                                        // uncapped; for example, 150 shows as "150".
                                        Badge(
                                            Modifier.padding(top = 10.dp),
                                            backgroundColor = pink500,
                                        ) {
                                            Text(
                                                globalShoppingCartSumNum.toString(),
                                                color = Color.White,
                                                fontSize = 11.sp,
                                                fontWeight = FontWeight.Normal
                                            )
                                        }
                                    }
                                }) {
                                // The icon switches between screen.on and screen.off by the
                                // selected flag. contentDescription is null, so the icon carries
                                // no accessibility label.
                                Image(
                                    painter = painterResource(id = if (selected) screen.on else screen.off),
                                    contentDescription = null
                                )
                            }
                        }
                        else{
                            // Non-cart tabs use the same icon choice as the cart tab, but with no
                            // badge.
                            Image(
                                painter = painterResource(id = if (selected) screen.on else screen.off),
                                contentDescription = null
                            )
                        }
                    }
                }
            }
            // This bottom spacer mirrors the top one, which keeps the icon row vertically centred
            // in the bar.
            Spacer(modifier = Modifier.height(13.dp))
        }
    }
}
