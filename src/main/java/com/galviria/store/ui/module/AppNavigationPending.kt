// The lines of AppNavigation.kt whose screens don't compile yet, moved here unchanged and kept out
// of the build (build/excluded-sources.txt). Each area issue moves its routes back to the same
// place in AppNavigation.kt once their screens compile; the file goes when it is empty.
package com.galviria.store.ui.module

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import androidx.navigation.navigation

import com.galviria.store.ui.page.category.CategoryProductsListPageUi
import com.galviria.store.ui.page.combo.CombosUi
import com.galviria.store.ui.page.community.CommunityPostsDetailUi
import com.galviria.store.ui.page.customer.AccountSecurityUi
import com.galviria.store.ui.page.customer.AddressEditUi
import com.galviria.store.ui.page.customer.AddressesUi
import com.galviria.store.ui.page.customer.ContactGalviriaUi
import com.galviria.store.ui.page.customer.CurrencyUi
import com.galviria.store.ui.page.customer.CustomerCenterPageUi
import com.galviria.store.ui.page.customer.CustomerMembershipPageUi
import com.galviria.store.ui.page.customer.CustomerProfileUi
import com.galviria.store.ui.page.customer.CustomerReferPageUi
import com.galviria.store.ui.page.customer.FavoritesUi
import com.galviria.store.ui.page.customer.GiftCardsUi
import com.galviria.store.ui.page.customer.InformationPageUi
import com.galviria.store.ui.page.customer.LanguageUi
import com.galviria.store.ui.page.customer.LoginOrRegisterPageUi
import com.galviria.store.ui.page.customer.MembershipProgramPageUi
import com.galviria.store.ui.page.customer.MessagesUi
import com.galviria.store.ui.page.customer.MyLikesUi
import com.galviria.store.ui.page.customer.NicknameEditUi
import com.galviria.store.ui.page.customer.ReferProgramPageUi
import com.galviria.store.ui.page.customer.RewardPointsPageUi
import com.galviria.store.ui.page.customer.SettingUi
import com.galviria.store.ui.page.events.DiscordPageUi
import com.galviria.store.ui.page.events.FlashSalesPageUi
import com.galviria.store.ui.page.events.PreordersPageUi
import com.galviria.store.ui.page.events.WeeklyDealsPageUi
import com.galviria.store.ui.page.gift.BuyGiftCardPageUi
import com.galviria.store.ui.page.gift.GiftCardOrderInfoPageUi
import com.galviria.store.ui.page.landing.LandingPageUi
import com.galviria.store.ui.page.mall.MallPageUi
import com.galviria.store.ui.page.search.SearchBarPageUi
import com.galviria.store.ui.page.search.SearchPageUi
import com.galviria.store.ui.page.search.SearchResultPageUi

// Back into AppNavigation's NavHost builder: the detail route after "communityPosts", the nested
// graphs after "deepLink".
fun NavGraphBuilder.appNavigationPending(navController: NavHostController) {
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
                // Each nested graph is reached by its route name. For example, navigating to
                // "cartRoute" opens its start destination "cart".
                searchGraph(navController)
                mallGraph(navController)
}

// The cart graph is back in AppNavigation.kt; this route of it waits here.
fun NavGraphBuilder.cartGraph(navController: NavController) {
    navigation(route = "cartRoute", startDestination = "cart") {
        // This route uses the same id path segment and optional type query, with type defaulting
        // to 1, as orderDetail.
        composable(
            "giftCardOrderInfo/{id}?type={type}", arguments = listOf(
                navArgument("id") {
                    type = NavType.IntType
                },
                navArgument("type") {
                    defaultValue = 1
                    type = NavType.IntType
                }
            )
        ) {
            val args = requireNotNull(it.arguments)
            GiftCardOrderInfoPageUi(navController, args.getInt("id"), args.getInt("type"))
        }
    }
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
            "buyGiftCard"
        ) {
            BuyGiftCardPageUi(navController)
        }
        // This route renders the same page as "buyGiftCard".
        composable(
            "blackFriday"
        ) {
            BuyGiftCardPageUi(navController)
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
                id = args.getInt("id")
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

// Its customer-area routes are back in AppNavigation.kt's customerCenterGraph; the rest go there likewise.
fun NavGraphBuilder.customerCenterGraph(navController: NavController) {
    navigation(
        route = "customerCenterRoute", startDestination = "customerCenter"
    ) {
        composable("myLikes") {
            MyLikesUi(navController)
        }
        composable("message") {
            MessagesUi(navController)
        }
        composable("setting") {
            SettingUi(navController)
        }
        composable("giftCards") {
            GiftCardsUi(navController)
        }
        composable(
            "currency"
        ) {
            CurrencyUi(navController)
        }
        composable(
            "language"
        ) {
            LanguageUi(navController)
        }
        composable(
            "contactGalviria"
        ) {
            ContactGalviriaUi(navController)
        }
        composable(
            "favorites"
        ) {
            FavoritesUi(navController)
        }
        // The information page receives an integer id, with a default of 0.
        composable(
            "information/{id}", arguments = listOf(
                navArgument("id") {
                    type = NavType.IntType
                    defaultValue = 0
                },
            )
        ) {
            val args = requireNotNull(it.arguments)
            InformationPageUi(navController, args.getInt("id"))
        }
        composable(
            "customerMembership"
        ) {
            CustomerMembershipPageUi(navController)
        }
        composable(
            "membershipProgram"
        ) {
            MembershipProgramPageUi(navController)
        }
        composable(
            "customerRefer"
        ) {
            CustomerReferPageUi(navController)
        }
        composable(
            "referProgram"
        ) {
            ReferProgramPageUi(navController)
        }
        composable(
            "rewardPoints"
        ) {
            RewardPointsPageUi(navController)
        }
    }
}