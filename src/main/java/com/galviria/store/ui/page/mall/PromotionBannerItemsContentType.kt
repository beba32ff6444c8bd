/*
 * Gives the banner row's content type for an index by passing the entry at that index to the given
 * function.
 */
package com.galviria.store.ui.page.mall

class PromotionBannerItemsContentType(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }


}
