/*
 * A category key function that maps every item to null.
 */
package com.galviria.store.ui.page.mall

object MallCategoriesDefaultKey : (Any) -> Any? {
    override fun invoke(item: Any): Any? = null
}
