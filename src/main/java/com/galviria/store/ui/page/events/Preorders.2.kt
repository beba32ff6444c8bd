package com.galviria.store.ui.page.events

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowUpward
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.FloatingActionButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.galviria.store.viewmodel.events.PreordersViewModel
import kotlinx.coroutines.launch

@Composable
fun PreordersListsComponent(controller: NavController, model: PreordersViewModel) {
    val preordersViewStates: PreordersViewModel.PreordersViewStates = model.preordersViewStates

    val state = rememberScrollState()
    // animateScrollTo is a suspend function, so the button click needs a coroutine scope. This
    // scope is tied to the composition and is cancelled when it leaves, which stops any running
    // animation.
    val scope = rememberCoroutineScope()
    // The back-to-top button appears once the list is scrolled past 1200 px.
    val showFab by remember {
        // derivedStateOf makes readers recompose only when the result flips between true and
        // false, not on every pixel of scroll. The scroll value is in pixels, so the threshold's
        // on-screen distance depends on screen density.
        derivedStateOf { state.value > 1200 }
    }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Transparent)
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.White)
                .verticalScroll(
                    state = state
                )
        ) {
            Spacer(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(20.dp)
                    .background(Color.Transparent)
            )

            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp)
                    .background(Color.Transparent)
            ) {
                PreorderDescriptionWidget(
                    preordersViewStates.preordersTitle,
                    preordersViewStates.preordersDescriptionList
                )
            }

            Spacer(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(20.dp)
                    .background(Color.Transparent)
            )

            PreordersTabPagerListsWidget(controller, model, 16)

        }

        // The button is placed after the scrolling Column so the Box draws it on top. Aligning it
        // to the bottom end keeps it fixed while the content scrolls underneath.
        if (showFab) {
            FloatingActionButton(
                onClick = { scope.launch {  state.animateScrollTo(0) } },
                modifier = Modifier
                    .padding(end = 16.dp, bottom = 20.dp)
                    .align(Alignment.BottomEnd),
                shape = CircleShape,
                containerColor = Color.White,
                elevation = FloatingActionButtonDefaults.elevation(),
                content = {
                    Icon(Icons.Filled.ArrowUpward, "Back to top")
                }
            )
        }
    }
}
