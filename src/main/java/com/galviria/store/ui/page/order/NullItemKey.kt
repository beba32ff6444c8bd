package com.galviria.store.ui.page.order

/**
 * Key function that gives a null key for every lazy item
 */
object NullItemKey : Function1<Any?, Any?>{
    /**
     * Every item gets a null key, so the lazy list falls back to position-based keys.
     */
    override fun invoke(p1: Any?): Any? {
        return null
    }

}
