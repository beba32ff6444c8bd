/*
 * Builds the search screen: it tints the status bar, then lays out a Scaffold whose top bar and
 * bottom navigation both act through the one NavController passed in.
 */
package com.galviria.store.ui.page.search

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.navigation.NavController

import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.galviria.store.ui.common.BasicBar
import com.galviria.store.ui.common.BottomNavigation
import com.galviria.store.ui.theme.pink500
import com.galviria.store.util.navToBack

/**
 * Dark status bar icons follow MaterialTheme.colors.isLight, so a light theme draws dark icons
 * over pink500; the call runs again on every recomposition.
 */
@Composable
fun SearchBarPageUi(navController: NavController) {
    //设置状态栏颜色
    rememberSystemUiController().setStatusBarColor(
        color =pink500, darkIcons =MaterialTheme.colors.isLight
    )
    // The back action calls navToBack on the same controller that BottomNavigation receives, so
    // both bars act on one back stack.
    Scaffold(
        //顶部
        topBar = {
            BasicBar(
                title = "Search",
                onBack = {
                    navController.navToBack()
                }
            )
        },
        //底部导航
        bottomBar = {
            BottomNavigation(navController = navController)
        },
        //内容部分
        content = {

        },
    )

}
