package com.galviria.store.ui.page.order

import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.galviria.store.util.navToBack
import com.galviria.store.viewmodel.order.OrderDetailViewModel
import com.galviria.store.viewmodel.order.OrderDetailViewModelFactory

// Screen entry for the order detail page: sets the status bar, creates the order detail view model
// and wires the back or cart action.
@Composable
fun OrderDetailPageUi(
    navController: NavController,
    orderId: Int,
    type: Int = 1
) {
    val systemUiController = rememberSystemUiController()
    val useDarkIcons = MaterialTheme.colors.isLight

    // Runs on every recomposition; dark icons on a light theme keep them readable against white.
    systemUiController.setStatusBarColor(
        color = Color.White,
        darkIcons = useDarkIcons
    )

    val viewModelFactory = OrderDetailViewModelFactory(orderId)
    // The factory is only used when no view model of this type exists yet for the current owner,
    // so a different orderId on the same back-stack entry reuses the earlier instance.
    val orderDetailViewModel: OrderDetailViewModel = viewModel(factory = viewModelFactory)
    // Type 1 returns to the cart, clearing the existing cart entry; otherwise just navigates back.
    val goBack = remember(navController, type) {
        {
            if (type == 1) {
                navController.navigate("cart") {
                    // Inclusive pop also removes every destination above the old cart entry,
                    // including this page, so Back from the fresh cart does not return here.
                    popUpTo("cart") { inclusive = true }
                }
            } else {
                navController.navToBack()
            }
        }


    }

    OrderDetailScreen(
        navController = navController,
        viewModel = orderDetailViewModel,
        type = type,
        goBack = goBack
    )
}
