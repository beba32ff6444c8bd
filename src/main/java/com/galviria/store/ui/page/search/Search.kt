/*
 * Builds the search page by setting a Pink500 status bar with light icons, then showing the
 * categories component.
 */
package com.galviria.store.ui.page.search

import androidx.compose.runtime.Composable
import androidx.navigation.NavController

import com.google.accompanist.systemuicontroller.rememberSystemUiController

import com.galviria.store.ui.theme.Pink500

@Composable
fun SearchPageUi(navController: NavController) {
    val systemUiController = rememberSystemUiController()
    // The color is set directly during composition, so it is applied again on every recomposition
    // of this page.
    systemUiController.setStatusBarColor(
        color = Pink500,
        darkIcons = false,
    )
    SearchCategoriesComponent(navController)
}
