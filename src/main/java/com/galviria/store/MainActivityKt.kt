/*
 * The root composable shows the splash screen until its completion callback moves the state to
 * Home. Nothing sets it back, so the app then stays on Home. There, a single nav controller is
 * shared by the post page and the navigation host.
 */
@file:JvmName("MainActivityKt")

package com.galviria.store

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.navigation.compose.rememberNavController
import com.galviria.store.ui.module.AppNavigation
import com.galviria.store.ui.page.SplashPageUi
import com.galviria.store.ui.page.post.PostPageUi

@Composable
fun MicAppUI() {
    // remember survives recomposition but not activity recreation, so a configuration change
    // restarts at Splash.
    var currentState by remember { mutableStateOf(AppState.Splash) }
    when (currentState) {
        AppState.Splash -> {
            SplashPageUi(
                onSplashCompleted = { currentState = AppState.Home }
            )
        }
        AppState.Home -> {
            // The controller is created only once Home is reached, and it is kept across
            // recompositions of that branch.
            val navController = rememberNavController()
            PostPageUi(navController=navController)
            AppNavigation(navController)
        }
    }
}
