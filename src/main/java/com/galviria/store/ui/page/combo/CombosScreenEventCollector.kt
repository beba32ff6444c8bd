/*
 * Turns one-off combos view-model events into UI actions. NavTo events navigate through the
 * NavController, and ShowMessage events show a snackbar in the given scaffold.
 */
package com.galviria.store.ui.page.combo

import androidx.compose.material.ScaffoldState
import androidx.navigation.NavController

import com.galviria.store.viewmodel.combo.CombosViewModel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

/**
 * 套餐界面响应处理
 */
internal class CombosScreenEventCollector(
  private val navController: NavController,
  private val coroutineState: CoroutineScope,
  private val scaffoldState: ScaffoldState
) : FlowCollector<CombosViewModel.CombosViewEvent> {
  public override suspend fun emit(value: CombosViewModel.CombosViewEvent) {
    when (value) {
      is CombosViewModel.CombosViewEvent.NavTo -> if (value.popUpTo) {
        navController.navigate(value.route) {
          // With popUpTo set, back-stack entries up to and including the route are removed before
          // navigating, so that route does not end up stacked twice.
          popUpTo(value.route) { inclusive = true }
        }
      } else {
        navController.navigate(value.route)
      }
      is CombosViewModel.CombosViewEvent.ShowMessage -> {
        // showSnackbar suspends until the snackbar is dismissed, so it runs in its own coroutine
        // and emit returns without waiting.
        coroutineState.launch {
          scaffoldState.snackbarHostState.showSnackbar(value.message)
        }
      }
    }
  }
}
