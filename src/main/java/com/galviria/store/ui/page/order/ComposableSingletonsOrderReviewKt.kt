/*
 * Holds five composable lambdas as object-level values. Each is built once by
 * composableLambdaInstance and cast to a function type whose last two parameters are the Composer
 * and an Int of change flags. Because they live in an object, callers share the same instances
 * instead of creating a new lambda on each recomposition. The receiver type of each lambda matches
 * its slot: SnackbarData, SubcomposeAsyncImageScope or RowScope.
 */
package com.galviria.store.ui.page.order

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.SnackbarData
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import coil.compose.SubcomposeAsyncImageScope

/**
 * The first argument of each call is that lambda's key, and false sets its tracked flag off. The
 * casts are unchecked because generic parameter types are erased at runtime.
 */
object ComposableSingletonsOrderReviewKt {

    /** Lambda #1 — snackbar content. */
    @Suppress("UNCHECKED_CAST")
    internal val lambda_1 = composableLambdaInstance(
        -728694033,
        false,
        ComposableSingletonsOrderReviewKt1
    ) as (SnackbarData, Composer, Int) -> Unit

    /** Lambda #2 — SubcomposeAsyncImage slot content. */
    @Suppress("UNCHECKED_CAST")
    internal val lambda_2 = composableLambdaInstance(
        1632604297,
        false,
        ComposableSingletonsOrderReviewKt2
    ) as (SubcomposeAsyncImageScope, Composer, Int) -> Unit

    /** Lambda #3 — SubcomposeAsyncImage slot content. */
    @Suppress("UNCHECKED_CAST")
    internal val lambda_3 = composableLambdaInstance(
        -2069326563,
        false,
        ComposableSingletonsOrderReviewKt3
    ) as (SubcomposeAsyncImageScope, Composer, Int) -> Unit

    /** Lambda #4 — button content. */
    @Suppress("UNCHECKED_CAST")
    internal val lambda_4 = composableLambdaInstance(
        -1942495746,
        false,
        ComposableSingletonsOrderReviewKt4
    ) as (RowScope, Composer, Int) -> Unit

    /** Lambda #5 — button content (order_confirm_cancel label). */
    @Suppress("UNCHECKED_CAST")
    internal val lambda_5 = composableLambdaInstance(
        1419123253,
        false,
        ComposableSingletonsOrderReviewKt5.content
    ) as (RowScope, Composer, Int) -> Unit
}
