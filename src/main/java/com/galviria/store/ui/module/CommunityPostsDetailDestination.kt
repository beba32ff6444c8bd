/*
 * Shows one community post's detail screen by reading the integer id and type arguments from the
 * back-stack entry and passing them with the NavHostController to CommunityPostsDetailUi.
 */
package com.galviria.store.ui.module

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.galviria.store.ui.page.community.CommunityPostsDetailUi

class CommunityPostsDetailDestination(private val navController: NavHostController) {
    @Composable
    operator fun AnimatedContentScope.invoke(entry: NavBackStackEntry) {
        // Throws if the entry has no arguments bundle.
        val arg = requireNotNull(entry.arguments)
        // Bundle.getInt returns 0 for an absent key, so a missing id reaches the UI as 0.
        val id = arg.getInt("id")
        val type = arg.getInt("type")
        CommunityPostsDetailUi(navController, id, type)
    }
}
