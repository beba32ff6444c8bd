/*
 * Shows the detail page for one post: a view model built through a factory that carries the post
 * id goes, with the nav controller, to the detail screen, along with a back callback that calls
 * navToBack.
 */
package com.galviria.store.ui.page.post

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.galviria.store.ui.theme.pink500
import com.galviria.store.util.navToBack
import com.galviria.store.viewmodel.post.PostViewModel
import com.galviria.store.viewmodel.post.PostViewModelFactory

// Page entry: sets the status bar colour, creates the post view model and places the detail screen in a box.
@Composable
fun PostDetailPageUi(navController: NavController, postId: Int = 0) {
    // Dark status-bar icons are used only while the theme is light, so they stay readable on the
    // pink bar.
    rememberSystemUiController().setStatusBarColor(pink500, darkIcons = MaterialTheme.colors.isLight)
    val factory = PostViewModelFactory(postId)
    // viewModel() returns any instance the current owner already holds, so the factory and its
    // postId count only at first creation.
    val viewModel: PostViewModel = viewModel(factory = factory)
    viewModel.postStates
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
        PostDetailScreen(navController, viewModel) { navController.navToBack() }
    }
}
