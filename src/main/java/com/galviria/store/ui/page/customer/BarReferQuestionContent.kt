/*
 * Wraps BarReferQuestionWidget as a composable lambda object and passes it the held NavController
 * on each invocation.
 */
package com.galviria.store.ui.page.customer

import androidx.compose.runtime.Composable
import androidx.navigation.NavController

class BarReferQuestionContent(
    private val navController: NavController
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {

        BarReferQuestionWidget(navController)
    }
}
