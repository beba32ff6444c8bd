package com.galviria.store.ui.module

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.navDeepLink
import com.galviria.store.ui.page.community.CommunityPostsUi
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavType
import androidx.navigation.navArgument
import androidx.navigation.navigation
import com.galviria.store.ui.page.category.CategoryProductsListPageUi
import com.galviria.store.ui.page.combo.CombosUi
import com.galviria.store.ui.page.events.DiscordPageUi
import com.galviria.store.ui.page.events.FlashSalesPageUi
import com.galviria.store.ui.page.events.PreordersPageUi
import com.galviria.store.ui.page.events.WeeklyDealsPageUi
import com.galviria.store.ui.page.landing.LandingPageUi
import com.galviria.store.ui.page.mall.MallPageUi
import com.galviria.store.ui.page.search.SearchBarPageUi
import com.galviria.store.ui.page.search.SearchPageUi
import com.galviria.store.ui.page.search.SearchResultPageUi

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
                    "deepLink",
                    deepLinks = listOf(navDeepLink {
                        uriPattern = "https://www.store.example/deeplink/type/{typeId}/id/{contentId}"
                    })
                ) {
                    with(DeepLinkDestination(navController)) { invoke(it) }
                }
                // Each nested graph is reached by its route name. For example, navigating to
                // "cartRoute" opens its start destination "cart".
                searchGraph(navController)
                mallGraph(navController)
            }
        })
}

fun NavGraphBuilder.mallGraph(navController: NavController) {
    navigation(route = "mallRoute", startDestination = "mall") {
        // This is the start destination of "mallRoute".
        composable("mall") {
            MallPageUi(navController)
        }
        composable(
            "categoryProductsList/{id}", arguments = listOf(
                navArgument("id") {
                    type = NavType.IntType
                },
            )
        ) {
            val args = requireNotNull(it.arguments)
            CategoryProductsListPageUi(
                navController,
                args.getInt("id")
            )
        }
        composable(
            "landingPage/{id}", arguments = listOf(
                navArgument("id") {
                    type = NavType.IntType
                }
            )
        ) {
            val args = requireNotNull(it.arguments)

            LandingPageUi(navController, args.getInt("id"))
        }
        composable(
            "preorders"
        ) {
            PreordersPageUi(navController)
        }
        composable(
            "flashSales"
        ) {
            FlashSalesPageUi(navController)
        }
        composable(
            "combos/{id}", arguments = listOf(
                navArgument("id") {
                    type = NavType.IntType
                }
            )
        ) {
            val args = requireNotNull(it.arguments)
            CombosUi(
                navController = navController,
                productId = args.getInt("id")
            )
        }
        composable(
            "weeklyDeals"
        ) {
            WeeklyDealsPageUi(navController)
        }
        composable(
            "discord"
        ) {
            DiscordPageUi(navController)
        }
    }
}

fun NavGraphBuilder.searchGraph(navController: NavController) {
    navigation(route = "searchRoute", startDestination = "search") {
        composable("search") {
            SearchPageUi(navController)
        }
        composable("searchBarPage") {
            SearchBarPageUi(navController)
        }
        // The bare "searchResult" route and "searchResult/{value}" are separate destinations. The
        // first calls the page without a search value.
        composable("searchResult") {
            SearchResultPageUi(navController)
        }
        composable(
            "searchResult/{value}", arguments = listOf(
                navArgument("value") {
                    type = NavType.StringType
                    defaultValue = ""
                },
            )
        ) {
            val args = requireNotNull(it.arguments)
            // If the value argument is null, nothing is composed for this destination.
            args.getString("value")?.let { value ->
                SearchResultPageUi(navController, value)
            }
        }
    }
}
