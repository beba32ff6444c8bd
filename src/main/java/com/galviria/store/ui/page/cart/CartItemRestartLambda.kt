/*
 * Keeps the text, amount, flag, actions and changed bits of one cart item, so each call re-runs
 * restartCartItem with those same values plus the composer and flags supplied.
 */
package com.galviria.store.ui.page.cart

import androidx.compose.runtime.Composer

/** Restart lambda that recomposes a cart item with the values it captured. */
class CartItemRestartLambda(
    val firstText: String,
    val secondText: String,
    val amount: Double,
    val thirdText: String,
    val fourthText: String,
    val flag: Boolean,
    val firstAction: () -> Unit,
    val secondAction: () -> Unit,
    val changed: Int,
) : Function2<Any?, Any?, Any?> {
    /**
     * Both casts throw if the caller passes something other than a Composer and an Int.
     */
    override fun invoke(composer: Any?, flags: Any?): Any? = restartCartItem(
        this.firstText,
        this.secondText,
        this.amount,
        this.thirdText,
        this.fourthText,
        this.flag,
        this.firstAction,
        this.secondAction,
        this.changed,
        composer as Composer,
        flags as Int,
    )
}
