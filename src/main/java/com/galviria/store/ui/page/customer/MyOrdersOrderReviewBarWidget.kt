/*
 * Wraps a composable that draws the bar, passing the held NavController to
 * BarMembershipQuestionWidget.
 */
package com.galviria.store.ui.page.customer

import androidx.compose.runtime.Composable
import androidx.navigation.NavController

class MyOrdersOrderReviewBarWidget(
    private val navController: NavController
) {
    @Composable
    operator fun invoke() {
        BarMembershipQuestionWidget(
            navController = navController
        )
    }
}
