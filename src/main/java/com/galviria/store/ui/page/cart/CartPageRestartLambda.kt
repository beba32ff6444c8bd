/*
 * Keeps every argument of one cart page call, including the NavController, three lists, four
 * callbacks and the changed and defaults masks. Each call hands all of them, in the same order, to
 * restartCartPage with the given composer and flags.
 */
package com.galviria.store.ui.page.cart

import androidx.compose.runtime.Composer
import androidx.navigation.NavController

/** Restart lambda that recomposes the cart page with the values it captured. */
class CartPageRestartLambda(
    val navController: NavController,
    val text: String,
    val firstList: List<*>,
    val secondList: List<*>,
    val thirdList: List<*>,
    val firstCallback: Function2<*, *, *>,
    val secondCallback: Function3<*, *, *, *>,
    val thirdCallback: Function1<*, *>,
    val fourthCallback: Function2<*, *, *>,
    val flag: Boolean,
    val action: () -> Unit,
    val changed: Int,
    val changed1: Int,
    val defaults: Int,
) : Function2<Any?, Any?, Any?> {
    /**
     * The argument order must match restartCartPage exactly, because changed, changed1 and
     * defaults are bit masks that follow each parameter's position. Both casts throw if the caller
     * passes something other than a Composer and an Int.
     */
    override fun invoke(composer: Any?, flags: Any?): Any? =
        restartCartPage(
            this.navController,
            this.text,
            this.firstList,
            this.secondList,
            this.thirdList,
            this.firstCallback,
            this.secondCallback,
            this.thirdCallback,
            this.fourthCallback,
            this.flag,
            this.action,
            this.changed,
            this.changed1,
            this.defaults,
            composer as Composer,
            flags as Int,
        )
}
