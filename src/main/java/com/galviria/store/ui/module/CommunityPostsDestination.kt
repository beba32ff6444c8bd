/*
 * Shows the community posts screen as a navigation destination by passing the shared
 * NavHostController to CommunityPostsUi.
 */
package com.galviria.store.ui.module

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.galviria.store.ui.page.community.CommunityPostsUi

class CommunityPostsDestination(private val navController: NavHostController) {
    @Composable
    operator fun AnimatedContentScope.invoke(entry: NavBackStackEntry) {
        // The back-stack entry is not read, so this destination uses no route arguments.
        CommunityPostsUi(navController)
    }
}
