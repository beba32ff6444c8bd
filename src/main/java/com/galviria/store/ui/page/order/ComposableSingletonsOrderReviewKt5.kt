/*
 * Supplies a button label as a RowScope composable lambda: semibold 14sp pink500 text read from a
 * string resource.
 */
package com.galviria.store.ui.page.order

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.galviria.store.R
import com.galviria.store.ui.theme.pink500

/**
 * lambda_5 wraps content and casts it to a RowScope function type, so content must keep its
 * RowScope receiver.
 */
object ComposableSingletonsOrderReviewKt5 {

    /** Button label built from R.string.order_confirm_cancel. */
    val content: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.order_confirm_cancel),
            color = pink500,
            fontSize = 14.sp,
            fontWeight = FontWeight.SemiBold
        )
    }
}
