/*
 * Holds the app-wide constants. These cover page sizes for each paged list, the client type,
 * payment method keys with display labels, page cache ids, and the supported language ids with
 * their display names.
 */
package com.galviria.store

object MicConfigs {
    const val POSTSLIST_TYPE_LATEST=1
    const val POSTSLIST_TYPE_RECOMMENDATIONS=2
    const val POSTSLIST_PAGE_SIZE=10
    const val MAY_LIKE_PRODUCTS_LIST_PAGE_SIZE=10
    const val COMMUNITY_POSTS_LIST_PAGE_SIZE=10
    const val DEFAULT_PAGE_SIZE=20
    const val FAVORITES_LIST_PAGE_SIZE=20
    const val CATEGORY_PRODUCTS_LIST_PAGE_SIZE=20
    const val SEARCH_PRODUCTS_LIST_PAGE_SIZE=20
    const val ORDERS_LIST_PAGE_SIZE=10

    const val CLIENT_TYPE=1
    const val GOOGLE_WEB_CLIENT_ID="YOUR_GOOGLE_WEB_CLIENT_ID"
    const val AESCRYPT_KEY="YOUR_AES_KEY"
    const val PAYMENT_PAYPAL="paypal"
    const val PAYMENT_AUTHORIZENET="authorizenet"
    const val PAYMENT_KONBINI="konbini"
    /**
     * Keys are the PAYMENT_* constants above, and values are their display labels.
     */
    val PAYMENT_METHODS= mapOf<String, String>(
        PAYMENT_PAYPAL to "PayPal",
        PAYMENT_AUTHORIZENET to "Credit Card",
        PAYMENT_KONBINI to "Konbini")
    const val PAYMENT_METHODS_VERSION=2

    const val CLIENT_URI = "https://www.store.example"

    /**
     * Each entry carries an explicit id, so reordering entries does not change the stored id.
     */
    enum class PageCacheDataIds(val id: Int) {
        MALL(1),
        SEARCH(2),
    }
    /**
     * These are the same ids as the LANGUAGES_MAP keys, in the same order.
     */
    val LANGUAGES= listOf<Int>(1, 4, 5,7)
    val LANGUAGES_MAP:Map<Int,String>
            = mapOf(
        1 to "English",
        4 to "Français",
        5 to "Deutsch",
        7 to "日本語"
    )
    const val TEST_MODE=false

}
