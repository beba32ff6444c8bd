/*
 * Logs Firebase Analytics events for store actions through the analytics instance held by
 * MicApplication. Each public method fills one Bundle with standard Param keys and logs one
 * standard Event. The cart and wishlist methods share processParamItems, which turns
 * AnalyticsProductItem entries into an item Bundle array placed under ITEMS.
 */
package com.galviria.store.util

import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import com.galviria.store.MicApplication
import com.galviria.store.data.model.google.AnalyticsProductItem

/**
 * google analytics util
 */

object GoogleAnalyticsUtil {
    /**
     * Read when the object is first accessed, so MicApplication.firebaseAnalytics must be ready
     * before any method here runs.
     */
    private val firebaseAnalytics = MicApplication.firebaseAnalytics

    fun viewItemList(listId: String, listName: String) {
        val bundle = Bundle().apply {
            putString(FirebaseAnalytics.Param.ITEM_LIST_ID, listId)
            putString(FirebaseAnalytics.Param.ITEM_LIST_NAME, listName)
        }
        // The list id and name identify which product list the user saw.
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM_LIST, bundle)
    }

    fun viewItem(itemSku: String, itemName: String, itemType: Int = 0) {
        // Only itemType 1 is reported as preorder; 0, the default, and any other value report
        // normal.
        val screenName = if (itemType == 1) {
            "product preorder"
        } else {
            "product normal"
        }
        val bundle = Bundle().apply {
            putString(FirebaseAnalytics.Param.ITEM_ID, itemSku)
            putString(FirebaseAnalytics.Param.ITEM_NAME, itemName)
            putString(FirebaseAnalytics.Param.SCREEN_NAME, screenName)
        }
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, bundle)
    }

    /**
     * One Bundle per item, in list order; an empty list gives an empty array.
     */
    private fun processParamItems(productItems: List<AnalyticsProductItem>): Array<Bundle> {
        return productItems.map {
            Bundle().apply {
                putString(FirebaseAnalytics.Param.ITEM_ID, it.productSku)
                putString(FirebaseAnalytics.Param.ITEM_NAME, it.productName)
                putLong(FirebaseAnalytics.Param.QUANTITY, it.qty)
                putString(FirebaseAnalytics.Param.CURRENCY, it.currency)
            }
        }.toTypedArray()
    }

    fun addToCart(productItems: List<AnalyticsProductItem>) {
        val items = processParamItems(productItems)
        val bundle = Bundle().apply {
            // Bundle is Parcelable, so the per-item bundles go in as a parcelable array.
            putParcelableArray(FirebaseAnalytics.Param.ITEMS, items)
        }
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.ADD_TO_CART, bundle)
    }

    fun addToWishlist(productItems: List<AnalyticsProductItem>) {
        val items = processParamItems(productItems)
        val bundle = Bundle().apply {
            putParcelableArray(FirebaseAnalytics.Param.ITEMS, items)
        }
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.ADD_TO_WISHLIST, bundle)
    }

    fun viewCart(qty: Long) {
        // Only the quantity is logged with view_cart, with no items or currency.
        val bundle = Bundle().apply {
            putLong(FirebaseAnalytics.Param.QUANTITY, qty)
        }
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.VIEW_CART, bundle)
    }

    fun removeFromCart(productItems: List<AnalyticsProductItem>) {
        val items = processParamItems(productItems)
        val bundle = Bundle().apply {
            putParcelableArray(FirebaseAnalytics.Param.ITEMS, items)
        }
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.REMOVE_FROM_CART, bundle)
    }

    fun beginCheckout(
        retailPrice: Double,
        currency: String,
        productItems: List<AnalyticsProductItem> = emptyList(),
        discount: Double = 0.0
    ) {
        // An empty list skips the mapping, but ITEMS is still written, as an empty array.
        val items =
            if (productItems.isNotEmpty()) processParamItems(productItems) else emptyArray<Bundle>()
        val bundle = Bundle().apply {
            putString(FirebaseAnalytics.Param.CURRENCY, currency)
            putParcelableArray(FirebaseAnalytics.Param.ITEMS, items)
        }
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.BEGIN_CHECKOUT, bundle)
    }

    fun addShippingInfo(shippingFee: Double, shippingMethod: String, currency: String) {
        val bundle = Bundle().apply {
            // The method name is logged under SHIPPING_TIER, the sole key in this event's bundle.
            putString(FirebaseAnalytics.Param.SHIPPING_TIER, shippingMethod)
        }
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.ADD_SHIPPING_INFO, bundle)
    }

    fun addPaymentInfo(
        paymentMethod: String,
        currency: String,
        total: Double,
        discount: Double = 0.0
    ) {
        val bundle = Bundle().apply {
            // Payment method and currency are the two keys sent with add_payment_info.
            putString(FirebaseAnalytics.Param.PAYMENT_TYPE, paymentMethod)
            putString(FirebaseAnalytics.Param.CURRENCY, currency)
        }
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.ADD_PAYMENT_INFO, bundle)
    }
}
