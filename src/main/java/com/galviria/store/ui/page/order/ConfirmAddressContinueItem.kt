/*
 * Renders the continue button as one lazy-list item. The class holds the view model, and its
 * invoke operator is an extension on LazyItemScope, so a caller draws the button by invoking the
 * instance from a lazy list item's scope. A tap only sends the action to the view model, and
 * whatever follows is left to it.
 */
package com.galviria.store.ui.page.order

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.galviria.store.R
import com.galviria.store.ui.common.BasicOutlinedButton
import com.galviria.store.ui.theme.pink500
import com.galviria.store.viewmodel.order.ConfirmAddressViewModel

/**
 * 继续按钮，点击后派发 GoCreateOrder。
 */
internal class ConfirmAddressContinueItem(private val viewModel: ConfirmAddressViewModel) {
    /**
     * A LazyItemScope receiver is required to call this, though the body never uses the scope
     * itself.
     */
    @Composable
    operator fun LazyItemScope.invoke() {
        // The button sits centered in a full-width row with 16dp side insets and 20dp above and
        // below.
        Box(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 20.dp),
            contentAlignment = Alignment.Center,
        ) {
            // The fill and the border both use pink500, so the outline blends into the background.
            BasicOutlinedButton(
                buttonText = stringResource(R.string.button_continue),
                height = 56,
                fontSize = 18,
                fontWeight = 600,
                contentColor = Color.White,
                containerColor = pink500,
                borderColor = pink500,
                cornerRadius = 16,
                onClick = { viewModel.dispatch(ConfirmAddressViewModel.ConfirmAddressViewAction.GoCreateOrder) },
            )
        }
    }
}
