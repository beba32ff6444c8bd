/*
 * Builds the app's single Compose navigation graph, mapping each route string to one page
 * composable that receives the shared controller so pages move between screens by navigating to
 * these strings. AppNavigation hosts a NavHost that opens on the community post list, applies one
 * horizontal slide animation to every transition, and registers a few top-level routes plus four
 * nested graphs added by the NavGraphBuilder extension functions below. Routes with {placeholders}
 * declare typed arguments; each such destination reads them back from the back stack entry's
 * Bundle and passes them to its page. Each nested graph has a parent route name whose
 * startDestination is the page shown when navigating to that name. Callers must build route
 * strings in exactly the shapes declared here, or navigation finds no match.
 */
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
import com.galviria.store.ui.page.product.ProductDetailPageUi
import com.galviria.store.ui.page.community.CommunityPostsUi
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.navigation
import com.galviria.store.ui.page.customer.AccountSecurityUi
import com.galviria.store.ui.page.customer.AddressEditUi
import com.galviria.store.ui.page.customer.AddressesUi
import com.galviria.store.ui.page.customer.CustomerCenterPageUi
import com.galviria.store.ui.page.customer.CustomerProfileUi
import com.galviria.store.ui.page.customer.LoginOrRegisterPageUi
import com.galviria.store.ui.page.customer.NicknameEditUi
import com.galviria.store.ui.page.order.OrderReviewPageUi
import com.galviria.store.ui.page.customer.MyOrdersUi
import com.galviria.store.ui.page.customer.MyOrdersOrderReviewsPageUi
import com.galviria.store.ui.page.payment.PaypalPaymentV2PageUi
import com.galviria.store.ui.page.payment.PaymentSuccessUi
import com.galviria.store.ui.page.payment.KonbiniPaymentPageUi
import com.galviria.store.ui.page.payment.AuthorizenetPaymentPageUi
import com.galviria.store.ui.page.order.OrderLogisticsPageUi
import com.galviria.store.ui.page.order.OrderDetailPageUi
import com.galviria.store.ui.page.order.CreateOrderUi
import com.galviria.store.ui.page.order.ConfirmAddressPageUi
import com.galviria.store.ui.page.cart.CartPageUi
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
import com.galviria.store.ui.page.customer.ContactGalviriaUi
import com.galviria.store.ui.page.customer.CurrencyUi
import com.galviria.store.ui.page.customer.CustomerMembershipPageUi
import com.galviria.store.ui.page.customer.CustomerReferPageUi
import com.galviria.store.ui.page.customer.FavoritesUi
import com.galviria.store.ui.page.customer.GiftCardsUi
import com.galviria.store.ui.page.customer.InformationPageUi
import com.galviria.store.ui.page.customer.LanguageUi
import com.galviria.store.ui.page.customer.MembershipProgramPageUi
import com.galviria.store.ui.page.customer.MessagesUi
import com.galviria.store.ui.page.customer.MyLikesUi
import com.galviria.store.ui.page.customer.ReferProgramPageUi
import com.galviria.store.ui.page.customer.RewardPointsPageUi
import com.galviria.store.ui.page.customer.SettingUi
import com.galviria.store.ui.page.gift.BuyGiftCardPageUi
import com.galviria.store.ui.page.gift.GiftCardOrderInfoPageUi

/**
 * Takes the controller instead of creating it, so the instance the host drives is the same one
 * every page receives and navigates with.
 */
@Composable
fun AppNavigation(navController: NavHostController) {

    // Forward navigation slides the new page in and the old one out toward the left, and popping
    // slides both toward the right, each over 500 ms. The builder lambda is remembered with
    // navController as its key, so a new graph-building lambda is made only when a different
    // controller is passed in.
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
                // As the start destination, this page sits at the bottom of the back stack.
                composable("communityPosts") {
                    // The route the page builds must keep the "communityPostsDetail/{id}/type/{type}"
                    // shape, with both values as integers. For example, id 12 and type 3 give
                    // "communityPostsDetail/12/type/3".
                    CommunityPostsUi(navController)
                }
                // id has no default, so only a route that supplies it reaches this page. Both
                // values are declared IntType, so a route with non-numeric text in those segments
                // does not match this destination.
                composable(
                    "communityPostsDetail/{id}/type/{type}",
                    arguments = listOf(
                        navArgument("id") {
                            type = NavType.IntType
                        },
                        navArgument("type") {
                            defaultValue = 1
                            type = NavType.IntType
                        },
                    )
                ) {
                    // The entry has a Bundle because arguments are declared; requireNotNull throws
                    // IllegalArgumentException if it is absent. getInt returns 0 for a key the
                    // Bundle lacks.
                    val args = requireNotNull(it.arguments)
                    CommunityPostsDetailUi(
                        navController,
                        args.getInt("id"),
                        args.getInt("type")
                    )
                }
                // This destination is reached from a URI matching the pattern, such as one ending
                // in "/type/4/id/90". typeId and contentId have no navArgument, so they go into
                // the Bundle as strings. The whole back stack entry is handed to
                // DeepLinkDestination's invoke, which reads it.
                composable(
                    "deepLink",
                    deepLinks = listOf(navDeepLink {
                        uriPattern = "https://www.store.example/deeplink/type/{typeId}/id/{contentId}"
                    })
                ) {
                    with(DeepLinkDestination(navController)) { invoke(it) }
                }
                // Each nested graph is registered under its own parent route, such as "cartRoute",
                // and navigating to that name opens the graph's start page.
                cartGraph(navController)
                customerCenterGraph(navController)
                searchGraph(navController)
                mallGraph(navController)
            }
        })
}

/**
 * Groups the account pages under "customerCenterRoute", which opens on "customerCenter". Every
 * page here gets the same controller, and the routes with arguments read them from the entry's
 * Bundle as ints.
 */
fun NavGraphBuilder.customerCenterGraph(navController: NavController) {
    navigation(
        route = "customerCenterRoute", startDestination = "customerCenter"
    ) {
        composable("customerCenter") {
            CustomerCenterPageUi(navController)
        }
        // "login" and "register" both show LoginOrRegisterPageUi without a type argument. Only
        // "loginOrRegister/{type}" passes one.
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
            // Example: "loginOrRegister/1" passes type 1 to the page.
            val args = requireNotNull(it.arguments)
            LoginOrRegisterPageUi(navController, args.getInt("type"))
        }
        composable("addresses") {
            AddressesUi(navController)
        }
        // id is a required path segment and type is an optional query parameter. "addressEdit/5"
        // gives id 5 and type 0, while "addressEdit/5?type=2" gives id 5 and type 2.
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
        // status is an int path segment with a declared default of 0. For example, "myOrders/3"
        // passes status 3 to MyOrdersUi.
        composable(
            "myOrders/{status}", arguments = listOf(
                navArgument("status") {
                    type = NavType.IntType
                    defaultValue = 0
                },
            )
        ) {
            val args = requireNotNull(it.arguments)

            MyOrdersUi(navController, args.getInt("status"))
        }
        // Same shape as "myOrders/{status}", but the declared default is 1.
        composable(
            "myOrdersOrderReviews/{status}", arguments = listOf(
                navArgument("status") {
                    type = NavType.IntType
                    defaultValue = 1
                },
            )
        ) {
            val args = requireNotNull(it.arguments)
            MyOrdersOrderReviewsPageUi(navController, args.getInt("status"))
        }
        // id is passed to the review page as an int. For example, "orderReview/88" gives 88.
        composable(
            "orderReview/{id}", arguments = listOf(
                navArgument("id") {
                    type = NavType.IntType
                    defaultValue = 0
                },
            )
        ) {
            val args = requireNotNull(it.arguments)
            OrderReviewPageUi(navController, args.getInt("id"))
        }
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
        // id is read as an int and passed to InformationPageUi. For example, "information/2" gives
        // 2.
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

/**
 * Groups the cart, order and payment pages under "cartRoute", which opens on "cart". The payment
 * and order-info routes share one scheme: a required int id in the path and an optional int type
 * query that defaults to 1.
 */
fun NavGraphBuilder.cartGraph(navController: NavController) {
    navigation(route = "cartRoute", startDestination = "cart") {
        composable("cart") {
            CartPageUi(navController)
        }
        composable("confirmAddress") {
            ConfirmAddressPageUi(navController)
        }
        composable("createOrder") {
            CreateOrderUi(navController)
        }
        // Example: "orderDetail/42" gives id 42 and type 1, while "orderDetail/42?type=3" gives id
        // 42 and type 3.
        composable(
            "orderDetail/{id}?type={type}", arguments = listOf(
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
            OrderDetailPageUi(navController, args.getInt("id"), args.getInt("type"))
        }
        composable(
            "orderLogistics/{id}", arguments = listOf(
                navArgument("id") {
                    defaultValue = 0
                    type = NavType.IntType
                }
            )
        ) {
            val args = requireNotNull(it.arguments)
            OrderLogisticsPageUi(navController, args.getInt("id"))
        }
        // Same id and type scheme as "orderDetail". For example, "giftCardOrderInfo/9" opens with
        // type 1.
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
        // Example: "paypalPaymentV2/15?type=2" gives id 15 and type 2. Leaving out the query gives
        // type 1.
        composable(
            "paypalPaymentV2/{id}?type={type}", arguments = listOf(
                navArgument("id") {
                    type = NavType.IntType
                },
                navArgument("type") {
                    defaultValue = 1
                    type = NavType.IntType
                },
            )
        ) {
            val args = requireNotNull(it.arguments)
            PaypalPaymentV2PageUi(navController, args.getInt("id"), args.getInt("type"))
        }
        // Callers must use this route spelling exactly as written, with the same optional type
        // query that defaults to 1.
        composable(
            "authorizentnetPayment/{id}?type={type}", arguments = listOf(
                navArgument("id") {
                    type = NavType.IntType
                },
                navArgument("type") {
                    defaultValue = 1
                    type = NavType.IntType
                },
            )
        ) {
            val args = requireNotNull(it.arguments)
            AuthorizenetPaymentPageUi(navController, args.getInt("id"), args.getInt("type"))
        }
        // Unlike the query-based payment routes, both values here are path segments. For example,
        // "konbiniPayment/id/7/type/2" gives id 7 and type 2.
        composable(
            "konbiniPayment/id/{id}/type/{type}", arguments = listOf(
                navArgument("id") {
                    type = NavType.IntType
                },
                navArgument("type") {
                    type = NavType.IntType
                    defaultValue = 1
                },
            )
        ) {
            val args = requireNotNull(it.arguments)
            KonbiniPaymentPageUi(
                navController,
                args.getInt("id"),
                args.getInt("type")
            )
        }
        // Neither argument declares a default, so a matching route must carry both. For example,
        // "paymentSuccess/id/7/type/1" gives id 7 and type 1.
        composable(
            "paymentSuccess/id/{id}/type/{type}", arguments = listOf(
                navArgument("id") {
                    type = NavType.IntType
                },
                navArgument("type") {
                    type = NavType.IntType
                },
            )
        ) {
            val args = requireNotNull(it.arguments)
            PaymentSuccessUi(
                navController,
                args.getInt("id"),
                args.getInt("type")
            )
        }
    }
}

/**
 * Groups the shopping and promotion pages under "mallRoute", which opens on "mall". Routes here
 * that carry an id take it as a required int path segment.
 */
fun NavGraphBuilder.mallGraph(navController: NavController) {
    navigation(route = "mallRoute", startDestination = "mall") {
        composable("mall") {
            MallPageUi(navController)
        }
        // Example: "categoryProductsList/12" opens the list with category id 12.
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
        // Example: "landingPage/3" passes 3 to LandingPageUi.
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
            "productDetail/{id}", arguments = listOf(
                navArgument("id") {
                    type = NavType.IntType
                }
            )
        ) {
            // Example: "productDetail/501" opens the detail page with productId 501.
            val args = requireNotNull(it.arguments)
            val productId = args.getInt("id")
            ProductDetailPageUi(navController, productId)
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
        // The path id is handed to CombosUi as its productId parameter. For example, "combos/501"
        // gives productId 501.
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

/**
 * Groups the search pages under "searchRoute", which opens on "search". "searchResult" with no
 * value and "searchResult/{value}" are separate destinations: the first calls SearchResultPageUi
 * without a value, and the second passes the text from the path.
 */
fun NavGraphBuilder.searchGraph(navController: NavController) {
    navigation(route = "searchRoute", startDestination = "search") {
        composable("search") {
            SearchPageUi(navController)
        }
        composable("searchBarPage") {
            SearchBarPageUi(navController)
        }
        composable("searchResult") {
            SearchResultPageUi(navController)
        }
        // value is declared StringType, so the segment reaches the page as raw text. For example,
        // "searchResult/boots" passes "boots".
        composable(
            "searchResult/{value}", arguments = listOf(
                navArgument("value") {
                    type = NavType.StringType
                    defaultValue = ""
                },
            )
        ) {
            // getString can return null. When it does, let skips the call and this destination
            // draws nothing.
            val args = requireNotNull(it.arguments)
            args.getString("value")?.let { value ->
                SearchResultPageUi(navController, value)
            }
        }
    }
}
