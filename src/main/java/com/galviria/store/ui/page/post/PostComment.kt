/*
 * Draws the comment page for one post. It first tints the status bar, then lays out a scaffold
 * with the search bar on top and bottom navigation below. The body is a white column that shows
 * the post id as text.
 */
package com.galviria.store.ui.page.post

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController

import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.galviria.store.ui.common.BottomNavigation
import com.galviria.store.ui.common.SearchBar
import com.galviria.store.ui.theme.Pink500

@Composable
fun PostCommentUi(
    navController: NavController,
    postId: Int
) {
    val systemUiController = rememberSystemUiController()
    // This call runs again on every recomposition, and darkIcons follows whether the theme's
    // colors are light.
    systemUiController.setStatusBarColor(
        color = Pink500,
        darkIcons = MaterialTheme.colors.isLight
    )
    Scaffold(
        topBar = { SearchBar(navController) },
        bottomBar = { BottomNavigation(navController = navController) }
    ) {
        // The scaffold's inner padding comes first so the content stays clear of both bars; the
        // horizontal padding is added inside it.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.White)
                .padding(it)
                .padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(text = "Post Comment, postId is $postId")
        }
    }
}
