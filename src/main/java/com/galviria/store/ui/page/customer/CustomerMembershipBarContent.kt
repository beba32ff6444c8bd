/*
 * Holds a NavController so a Composable invoke() can render BarMembershipQuestionWidget with it.
 */
package com.galviria.store.ui.page.customer

import androidx.compose.runtime.Composable
import androidx.navigation.NavController

/**
 * 提供[BarMembershipQuestionWidget]组合函数的栏内容
 */
private class CustomerMembershipBarContent(private val navController: NavController) {

    @Composable
    fun invoke() {
        BarMembershipQuestionWidget(
            navController = navController
        )
    }

}
