/*
 * Wraps BarMembershipQuestionWidget as a composable function object with no parameters, holding
 * the NavController and passing it through on each invoke.
 */
package com.galviria.store.ui.page.customer

import androidx.compose.runtime.Composable
import androidx.navigation.NavController

/**
 * Composable content for bar membership question widget
 */
private class BarMembershipQuestionContent(
    private val navController: NavController
) : (@Composable () -> Unit) {
    @Composable
    override fun invoke() {
        BarMembershipQuestionWidget(navController = navController)
    }
}
