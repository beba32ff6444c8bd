/*
 * Returns the banner row key for an index by applying the key function to the entry at that index.
 */
package com.galviria.store.ui.page.mall

class PromotionBannerItemsKey(

    private val key: (Any?) -> Any?,
    private val items: List<Any?>
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        return key(items[index])
    }


}
