/*
 * Key function that ignores its argument and always returns null.
 */
package com.galviria.store.ui.page.mall

object FlashSaleItemsDefaultKey : Function1<Any?, Any?> {
    override fun invoke(item: Any?): Nothing? {
        return null
    }

}
