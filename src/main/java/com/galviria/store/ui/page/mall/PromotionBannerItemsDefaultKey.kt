/*
 * Banner key function that disregards its argument and always returns null.
 */
package com.galviria.store.ui.page.mall

object PromotionBannerItemsDefaultKey : Function1<Any?, Any?> {
    override fun invoke(item: Any?): Nothing? {
        return null
    }


}
