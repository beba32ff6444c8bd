/*
 * Acts on search-category view events as a flow collector: a NavTo event navigates to its route,
 * and a ShowMessage event shows its text in the scaffold's snackbar.
 */
package com.galviria.store.ui.page.search

import androidx.compose.material.ScaffoldState
import androidx.navigation.NavController
import com.galviria.store.viewmodel.search.SearchCategoriesViewModel.SearchCategoriesViewEvent
import com.galviria.store.viewmodel.search.SearchCategoriesViewModel.SearchCategoriesViewEvent.NavTo
import com.galviria.store.viewmodel.search.SearchCategoriesViewModel.SearchCategoriesViewEvent.ShowMessage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

class SearchCategoriesEventCollector(
    private val navController: NavController,
    private val coroutineScope: CoroutineScope,
    private val scaffoldState: ScaffoldState
) : FlowCollector<SearchCategoriesViewEvent> {
    override suspend fun emit(value: SearchCategoriesViewEvent) {
        when (value) {
            is NavTo -> navController.navigate(value.route)

            is ShowMessage -> {
                // showSnackbar suspends until the snackbar is dismissed or times out, so it runs
                // in its own coroutine; awaiting it here would stop the flow from delivering later
                // events until then.
                coroutineScope.launch {
                    scaffoldState.snackbarHostState.showSnackbar(value.message)
                }
            }
        }
    }
}
