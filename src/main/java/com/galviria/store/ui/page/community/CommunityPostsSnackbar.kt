/*
 * Shows the event's message in the scaffold's snackbar host, suspending until that snackbar is
 * dismissed or times out.
 */
package com.galviria.store.ui.page.community

import androidx.compose.material.ScaffoldState
import com.galviria.store.viewmodel.community.CommunityPostsViewModel

internal suspend fun showCommunityPostMessage(
    scaffoldState: ScaffoldState,
    event: CommunityPostsViewModel.CommunityPostsViewEvent.ShowMessage
) {
    scaffoldState.snackbarHostState.showSnackbar(event.message)
}
