package com.galviria.store.ui.page.community

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.galviria.store.ui.common.Loading
import com.galviria.store.ui.theme.Pink500
import com.galviria.store.viewmodel.community.CommunityPostsDetailViewModel
import com.galviria.store.viewmodel.community.CommunityPostsDetailViewModelFactory
import kotlinx.coroutines.launch

@Composable
fun CommunityPostsDetailUi(
    navController: NavController,
    postId: Int,
    userId: Int
) {
    // 设置状态
    rememberSystemUiController().setStatusBarColor(Pink500, true)

    val factory = CommunityPostsDetailViewModelFactory(postId, userId)

    // The factory is only used when no instance exists yet. On recomposition the same view model
    // is returned, so a changed postId or userId does not create a new one.
    val viewModel: CommunityPostsDetailViewModel = viewModel(factory = factory)

    CommunityPostsDetailScreen(navController, viewModel)
}

@Composable
fun CommunityPostsDetailScreen(
    navController: NavController,
    viewModel: CommunityPostsDetailViewModel
) {
    val state = viewModel.communityPostsDetailStates
    val snackbarHostState = remember { SnackbarHostState() }
    val scope = rememberCoroutineScope()

    // Keyed on Unit, so the collector starts once when this screen enters composition and is not
    // restarted on recomposition.
    LaunchedEffect(key1 = Unit) {
        viewModel.viewEvents.collect { event ->
            when (event) {
                is CommunityPostsDetailViewModel.CommunityPostsDetailViewEvent.NavigateCommentViewEvent -> {
                    navController.popBackStack()
                }
                is CommunityPostsDetailViewModel.CommunityPostsDetailViewEvent.ShowToastViewEvent -> {
                    // showSnackbar suspends until the snackbar is dismissed, so it runs in its own
                    // coroutine to keep the collector free to receive later events.
                    scope.launch {
                        snackbarHostState.showSnackbar(event.message)
                    }
                }
            }
        }
    }

    Scaffold(
        snackbarHost = {
            SnackbarHost(snackbarHostState) { Snackbar(it) }
        }
    ) {
        Box(
            Modifier
                .fillMaxSize()
                .padding(it),
            Alignment.TopStart
        ) {
            CommunityPostsDetailComponent(navController, viewModel)

            // Drawn after the component in the same Box, so the loader overlays the content.
            if (state.isLoading) {
                Loading()
            }
        }
    }
}
