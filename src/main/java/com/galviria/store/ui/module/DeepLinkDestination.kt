/*
 * Handles deep links by parsing the string typeId and contentId arguments as integers and routing
 * through pageRoute, after first navigating to the mall when both parse.
 */
package com.galviria.store.ui.module

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.galviria.store.util.pageRoute

class DeepLinkDestination(private val navController: NavHostController) {
    @Composable
    operator fun AnimatedContentScope.invoke(entry: NavBackStackEntry) {
        val type = entry.arguments?.getString("typeId")
        val id = entry.arguments?.getString("contentId")
        // Keyed on the entry, so the navigation runs once for this entry and not again on every
        // recomposition.
        LaunchedEffect(entry) {
            // For example, "12" becomes 12, while "" or "abc" becomes null.
            val typeId = type?.toIntOrNull()
            val contentId = id?.toIntOrNull()
            if (typeId == null || contentId == null) {
                // Either argument missing, blank or non-numeric falls back to pageRoute with 99 and 0.
                pageRoute(navController, 99, 0)
            } else {
                navController.navigate(RouterPath.MALL)
                pageRoute(navController, typeId, contentId)
            }
        }
    }
}
