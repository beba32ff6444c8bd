/*
 * Holds three shared composable lambdas for a membership page: snackbar content typed on the
 * Material 3 SnackbarData, and two button labels drawn from string resources in white at 15 sp,
 * semi-bold. Each lambda is built once, when the object is first loaded. The getters hand back
 * whatever the field holds, so callers reuse one lambda instead of making a new one on each
 * composition.
 */
package com.galviria.store.ui.page.customer

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.SnackbarData
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.galviria.store.R

object `ComposableSingletons$MembershipProgramKt` {

    /**
     * Wraps the INSTANCE of `ComposableSingletons$MembershipProgramKt$1` as a composable lambda
     * that is not tracked. The cast fixes its type to take a SnackbarData, a Composer and an Int.
     */
    @JvmField
    var lambda_1: Function3<SnackbarData, Composer, Int, Unit> =
        composableLambdaInstance(-1293489717, false, `ComposableSingletons$MembershipProgramKt$1`.INSTANCE)
            as Function3<SnackbarData, Composer, Int, Unit>

    // Label of the "join now" button
    @JvmField
    var lambda_2: Function3<RowScope, Composer, Int, Unit> =
        composableLambdaInstance(-1693175300, false, @Composable { _: RowScope ->
            Text(
                text = stringResource(R.string.membership_join_now),
                color = Color.White,
                fontSize = 15.sp,
                fontWeight = FontWeight.SemiBold
            )
        }) as Function3<RowScope, Composer, Int, Unit>

    // Label of the "check now" button
    @JvmField
    var lambda_3: Function3<RowScope, Composer, Int, Unit> =
        composableLambdaInstance(877850694, false, @Composable { _: RowScope ->
            Text(
                text = stringResource(R.string.button_check_now),
                color = Color.White,
                fontSize = 15.sp,
                fontWeight = FontWeight.SemiBold
            )
        }) as Function3<RowScope, Composer, Int, Unit>

    /**
     * The fields are vars, so this getter and the two below return the current value of their
     * field, not necessarily the one it started with.
     */
    internal fun getLambda_1(): Function3<SnackbarData, Composer, Int, Unit> = lambda_1

    internal fun getLambda_2(): Function3<RowScope, Composer, Int, Unit> = lambda_2

    internal fun getLambda_3(): Function3<RowScope, Composer, Int, Unit> = lambda_3
}
