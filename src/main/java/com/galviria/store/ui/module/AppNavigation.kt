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
import com.galviria.store.ui.page.customer.AccountSecurityUi
import com.galviria.store.ui.page.customer.AddressEditUi
import com.galviria.store.ui.page.customer.AddressesUi
import com.galviria.store.ui.page.customer.CustomerCenterPageUi
import com.galviria.store.ui.page.customer.CustomerProfileUi
import com.galviria.store.ui.page.customer.LoginOrRegisterPageUi
import com.galviria.store.ui.page.customer.NicknameEditUi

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
                customerCenterGraph(navController)
            }
        })
}

fun NavGraphBuilder.customerCenterGraph(navController: NavController) {
    navigation(
        route = "customerCenterRoute", startDestination = "customerCenter"
    ) {
        composable("customerCenter") {
            CustomerCenterPageUi(navController)
        }
        // "login" and "register" both open the same page without a type. The
        // "loginOrRegister/{type}" route passes type explicitly, with a default of 0.
        composable("login") {
            LoginOrRegisterPageUi(navController)
        }
        composable("register") {
            LoginOrRegisterPageUi(navController)
        }
        composable(
            "loginOrRegister/{type}", arguments = listOf(
                navArgument("type") {
                    type = NavType.IntType
                    defaultValue = 0
                },
            )
        ) {
            val args = requireNotNull(it.arguments)
            LoginOrRegisterPageUi(navController, args.getInt("type"))
        }
        composable("addresses") {
            AddressesUi(navController)
        }
        // The id is a required path segment, and type is an optional query parameter that defaults
        // to 0. For example, "addressEdit/8" gives id 8 and type 0.
        composable(
            "addressEdit/{id}?type={type}", arguments = listOf(
                navArgument("id") {
                    type = NavType.IntType
                },
                navArgument("type") {
                    type = NavType.IntType
                    defaultValue = 0
                },
            )
        ) {
            val args = requireNotNull(it.arguments)

            AddressEditUi(navController, args.getInt("id"), args.getInt("type"))
        }
        composable(
            "nicknameEdit"
        ) {
            NicknameEditUi(navController)
        }
        composable("customerProfile") {
            CustomerProfileUi(navController)
        }
        composable(
            "accountSecurity"
        ) {
            AccountSecurityUi(navController)
        }
    }
}