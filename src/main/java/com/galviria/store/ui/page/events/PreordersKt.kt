package com.galviria.store.ui.page.events

import androidx.compose.runtime.State

// Reads the current value of a boolean state holder.

private fun readFlag(state: State<Boolean>): Boolean = state.value
