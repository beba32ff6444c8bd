package com.galviria.store.ui.page.order

import androidx.compose.material.ScaffoldState
import androidx.navigation.NavController

import com.galviria.store.viewmodel.order.OrderInfoViewModel

import kotlinx.coroutines.flow.FlowCollector

/**
 * FlowCollector used to collect all view event to act accordingly
 *
 * @property navController Used to navigate to the requested route
 * @property scaffoldState An instance of scaffoldState to control snack bar
 */
internal class ScreenEventCollector<T>(private val navController: NavController, private val scaffoldState: ScaffoldState) : FlowCollector<OrderInfoViewModel.OrderInfoViewEvent>{
    /**
     * Events are handled one at a time in collection order. showSnackbar suspends until the
     * message is dismissed or times out, so later events wait.
     */
    override suspend fun emit(value: OrderInfoViewModel.OrderInfoViewEvent) {
        when(value){
            is OrderInfoViewModel.OrderInfoViewEvent.NavTo ->{
                // value.route must name a destination in the navigation graph, or navigate throws.
                navController.navigate( value.route)
            }
            is OrderInfoViewModel.OrderInfoViewEvent.ShowMessage ->{
                scaffoldState.snackbarHostState.showSnackbar(value.message)
            }
        }
    }
}
