/*
 * Extension helpers on NavController for string-route navigation. They cover a single-top navigate
 * that trims the back stack, back steps that pass the returning entry's argument Bundle to a
 * callback before popping, a back step that re-navigates some screens from values held on
 * MicApplication, and a table from numeric jump types to routes. navToBack reads those
 * MicApplication values, so they must be set before it is called. The plain functions at the end
 * forward to the extensions with the controller as the first argument.
 */
package com.galviria.store.util

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.NavGraph.Companion.findStartDestination
import com.galviria.store.MicApplication

fun NavController.navigationSingleTopTo(
  route: String,
  saveStates: Boolean = true
) = this.navigate(route) {
  // For this route, entries above the existing "communityPosts" entry are popped and that entry is
  // kept, and launchSingleTop then reuses it instead of stacking another copy.
  if (route == "communityPosts") {
    // 如果跳转的route是 社区帖子列表, 目的是为了不在back栈缓存过多 社区帖子列表。
    popUpTo("communityPosts") { inclusive = false }
  } else {
    // "cart" is pushed with no popping, so going back returns to whatever screen opened it.
    if (route != "cart") {
      // Every other route clears the stack back to the graph's start destination, saving the
      // popped entries' state when saveStates is true.
      popUpTo(this@navigationSingleTopTo.graph.findStartDestination().id) {
        this.saveState = saveStates
      }
    }
  }
  launchSingleTop = true

  // Uses the same flag as saveState, so a route that was popped with saved state gets that state
  // back when it is opened again.
  restoreState = saveStates
}

fun NavController.goBackWithParams(
  autoPop: Boolean=true,
  callback: ((Bundle) -> Unit)? = null
) {
  // The previous entry is the screen being returned to; the callback runs only when both the entry
  // and its arguments exist, and it runs before the pop.
  val backStackEntry = this.previousBackStackEntry
  backStackEntry?.arguments?.let { args ->
    callback?.invoke(args)
  }
  if(autoPop) this.popBackStack()
}

fun NavController.goBackRouteWithParams(
  route: String,
  autoPop: Boolean=true,
  callback: ((Bundle) -> Unit)? = null
) {
  // getBackStackEntry throws IllegalArgumentException when the route is not on the back stack.
  val backStackEntry = this.getBackStackEntry(route)
  backStackEntry.arguments?.let { args ->
    callback?.invoke(args)
  }
  // Only the top entry is popped, not everything up to route.
  if(autoPop) this.popBackStack()
}

fun NavController.navToBack() {
    // After the pop, the new current destination decides whether the screen is opened again with
    // fresh parameters; any route not listed below just stays popped.
    popBackStack()
    currentDestination?.let {
        val route = it.route
        // 返回后重新导航到当前页面，以便用全局保存的参数刷新
        when (route) {
            "myOrders/{status}" -> {
                // For example, if globalOrdersListStatus is 2, this opens "myOrders/2" and removes
                // the old pattern entry inclusively, so only one orders list stays on the stack.
                navigate("myOrders/${MicApplication.globalOrdersListStatus}") {
                    popUpTo("myOrders/{status}") { inclusive = true }
                    launchSingleTop = true
                }
            }
            "myOrdersOrderReviews/{status}" -> {
                navigate("myOrdersOrderReviews/${MicApplication.globalOrderReviewsListStatus}") {
                    popUpTo("myOrdersOrderReviews/{status}") { inclusive = true }
                    launchSingleTop = true
                }
            }
            "communityPostsDetail/{id}/type/{type}" -> {
                // Both keys must be non-null; otherwise the detail screen stays as it is.
                if (null != MicApplication.globalCommunityData["postId"]
                    && null != MicApplication.globalCommunityData["viewType"]
                ) {
                  val postId = MicApplication.globalCommunityData["postId"]
                  val viewType = MicApplication.globalCommunityData["viewType"]
                    navigate("communityPostsDetail/${postId}/type/$viewType") {
                        popUpTo("communityPostsDetail/${MicApplication.globalCommunityData["postId"]}/type/${MicApplication.globalCommunityData["viewType"]}") { inclusive = true }
                    }
                }
            }
            "createOrder" -> {
                navigate("createOrder") {
                    popUpTo("createOrder") { inclusive = true }
                    launchSingleTop = true
                }
            }
            "cart" -> {
                navigate("cart") {
                    popUpTo("cart") { inclusive = true }
                    launchSingleTop = true
                }
            }
            "buyGiftCard" -> {
                navigate("buyGiftCard") {
                    popUpTo("buyGiftCard") { inclusive = true }
                }
            }
            "customerCenter" -> {
                navigate("customerCenter") {
                    popUpTo("customerCenter") { inclusive = true }
                }
            }
            else -> {

            }
        }

    }

}

//根据跳转类型来自动跳转到相应的页面
fun NavController.pageRoute(type: Int, id: Int, content: String = "") {
    // Types that need an id act only when id > 0, and types that need content act only when it is
    // non-blank. Types not listed, such as 9 or 21, do nothing. For example, type 2 with id 57
    // opens "productDetail/57".
    when (type) {
        1 -> {
            if (id > 0) {
                this.navigate("categoryProductsList/$id")
            }
        }

        2 -> {
            if (id > 0) {
                this.navigate("productDetail/$id")
            }
        }

        3 -> {
            if (id > 0) {
                this.navigate("landingPage/$id")
            }

        }

        4 -> {
           this.navigate("weeklyDeals")
        }

        5 -> {
            this.navigate("buyGiftCard")
        }

        6 -> {
            this.navigate("preorders")
        }

        7 -> {
            if (id > 0) {
                // The route's type segment is always 1 for this jump type.
                this.navigate("communityPostsDetail/${id}/type/1")
            }
        }

        8 -> {
            if (content.isNotBlank()) {
                // Encoding keeps spaces and slashes from breaking the route; for example, "red
                // shoes" becomes "searchResult/red%20shoes".
                this.navigate("searchResult/${Uri.encode(content)}")
            }
        }

        10 -> {
            this.navigate("blackFriday")
        }

        11 -> {
            if (content.isNotBlank() && content.isValidUrl()) {
                try {
                    val uri: Uri = Uri.parse(content)
                    val intent = Intent(Intent.ACTION_VIEW, uri)
                    // FLAG_ACTIVITY_NEW_TASK lets startActivity be called from a context that is
                    // not an Activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    MicApplication.context.startActivity(intent)
                } catch (e: Exception) {
                    // Failures such as no app being able to open the link are printed and
                    // otherwise ignored.
                    e.printStackTrace()
                }

            }
        }

        12 -> {
            this.navigate("flashSales")
        }

        13 -> {
            if (id > 0) {
                this.navigate("combos/${id}")
            }
        }

        18 -> {
            this.navigate("rewardPoints")
        }



        19 -> {
            this.navigate("contactGalviria")
        }

        20 -> {
            this.navigate("discord")
        }

        22 -> {
            this.navigate("customerMembership")
        }

        23 -> {
            this.navigate("customerRefer")
        }

        else -> {}
    }
}

// The same helpers called as plain functions with the controller first.
fun navigationSingleTopTo(navController: NavController, route: String) = navController.navigationSingleTopTo(route)

/**
 * The extension navToBack also compiles to a static navToBack(NavController), so a distinct JVM
 * name avoids a signature clash.
 */
@JvmName("navToBackOf")
fun navToBack(navController: NavController) = navController.navToBack()

/**
 * Same clash as above: the extension pageRoute has the same JVM parameter list.
 */
@JvmName("pageRouteOf")
fun pageRoute(navController: NavController, type: Int, id: Int, content: String = "") =
    navController.pageRoute(type, id, content)
