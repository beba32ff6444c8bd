package com.galviria.store.ui.module

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import androidx.navigation.navDeepLink
import com.galviria.store.ui.page.community.CommunityPostsDetailUi
import com.galviria.store.ui.page.community.CommunityPostsUi

@Composable
fun AppNavigation(navController: NavHostController) {

    // Forward navigation slides new content in from the right and the old content out to the left;
    // popping back reverses both directions. All four transitions last 500 ms.
    NavHost(
        navController = navController,
        startDestination = "communityPosts",
        enterTransition = {
            slideIntoContainer(
                AnimatedContentTransitionScope.SlideDirection.Left,
                animationSpec = tween(500)
            )
        },
        exitTransition = {
            slideOutOfContainer(
                AnimatedContentTransitionScope.SlideDirection.Left,
                animationSpec = tween(500)
            )
        },
        popEnterTransition = {
            slideIntoContainer(
                AnimatedContentTransitionScope.SlideDirection.Right,
                animationSpec = tween(500)
            )
        },
        popExitTransition = {
            slideOutOfContainer(
                AnimatedContentTransitionScope.SlideDirection.Right,
                animationSpec = tween(500)
            )
        },
        builder = remember(navController) {
            {
                composable("communityPosts") {
                    // The route the page builds must keep the "communityPostsDetail/{id}/type/{type}"
                    // shape, with both values as integers. For example, id 12 and type 3 give
                    // "communityPostsDetail/12/type/3".
                    CommunityPostsUi(navController)
                }
                composable(
                    "communityPostsDetail/{id}/type/{type}",
                    arguments = listOf(
                        navArgument("id") {
                            // IntType means a non-numeric id segment does not match this route.
                            type = NavType.IntType
                        },
                        navArgument("type") {
                            defaultValue = 1
                            type = NavType.IntType
                        },
                    )
                ) {
                    // The arguments bundle holds the declared typed arguments, so getInt returns
                    // the parsed values; requireNotNull throws if the bundle is absent instead of
                    // silently passing zeros.
                    val args = requireNotNull(it.arguments)
                    CommunityPostsDetailUi(
                        navController,
                        args.getInt("id"),
                        args.getInt("type")
                    )
                }
                composable(
                    "deepLink",
                    deepLinks = listOf(navDeepLink {
                        uriPattern = "https://www.store.example/deeplink/type/{typeId}/id/{contentId}"
                    })
                ) {
                    with(DeepLinkDestination(navController)) { invoke(it) }
                }
            }
        })
}
