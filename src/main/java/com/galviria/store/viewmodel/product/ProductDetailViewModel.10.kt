package com.galviria.store.viewmodel.product

import androidx.lifecycle.ViewModel
import com.galviria.store.data.model.product.Customed
import com.galviria.store.data.model.product.OptionsItem
import com.galviria.store.data.model.product.ProductPreorderPriceRule
import com.galviria.store.data.model.product.RelateProduct
import com.galviria.store.data.model.product.Review
import com.galviria.store.data.model.product.SelectedComboProductsOptions
import com.galviria.store.data.model.product.SelectedOption
import com.galviria.store.data.model.product.SellingData
import com.galviria.store.data.model.product.ShippingCountryItem

/**
 * Holds the detail screen state across configuration changes, as any ViewModel does, and takes no
 * constructor dependencies.
 */
class ProductDetailViewModel(
) : ViewModel() {

    /**
     * Single immutable snapshot of the product screen: product data from the store first, then the
     * flags and selections that drive the view. Being a data class, updates are made with copy(),
     * so unchanged fields carry over and equality compares every field.
     */
    data class ProductDetailStates(
        val productId: Int,
        val productType: Int,
        val productSku: String,
        val productName: String,
        val productImage: List<String>,
        val currencySymbol: String,
        val msrpPrice: Double,
        val msrpPriceText: String,
        val salePrice: Double,
        val salePriceText: String,
        val priceTips: List<String>,
        val yourSave: Double,
        val yourSaveText: String,
        val discount: Double,
        val discountOff: String,
        val isPreorder: Int,
        val preorderMin: Int,
        val preorderMax: Int,
        val preorderOrdersProductsQty: Int,
        val preorderLeftQty: Int,
        val preorderPriceRule: ProductPreorderPriceRule,
        val preorderStart: String,
        val preorderEnd: String,
        val preorderTimeLeft: Int,
        val preorderTimeLeftFormat: Map<String, String>,
        val preorderDescription2: String,
        val timezone: String,
        val customed: Customed,
        val options: List<OptionsItem>,
        val processTime: String,
        val shippingTime: String,
        val releaseDate1: String,
        val releaseDate2: String,
        val releaseDate: String,
        val preorderTips1: String,
        val preorderTips2: String,
        val shortDesc: String,
        val detailDescAndroid: String,
        val sellingData: SellingData,
        val qty: Int,
        val relateProducts: List<RelateProduct>,
        val shippingCountriesList: List<ShippingCountryItem>,
        val shipToCountryIsoCode2: String,
        val favoritesSum: Int,
        val addedToFavorites: Boolean,
        val childProductId: Int,
        val extendTextData: Map<String, String>,
        val webUrl: String,
        val reviews: List<Review>,
        val reviewTimes: Int,
        val averageRate: Double,

        /* 与 View 交互相关的数据 */
        val showReviewsScreen: Boolean,                   // To show ReviewsScreen or not
        val showImageBrowserScreen: Boolean,              // To show ImageBrowserScreen or not
        val imageBrowserImageList: List<String>,          // List<Image URL>   images to show in ImageBrowserScreen
        val imageBrowserSelectedImageIndex: Int,          // Selected index from imageBrowserImageList showing on ImageBrowserScreen
        val title: String,
        val cartSumNum: Int,
        val shippingCountryCode: String,                  // Current Shipping Country ISO Code 2
        val selectedOptions: Map<Int, SelectedOption>,    // Selected product options
        val selectComboProductsOptions: List<SelectedComboProductsOptions>, // Selected combo products options
        val showDescription: Boolean,                     // To show description tab or not
        val showProductDetail: Boolean,                   // To show product detail tab or not
        val showComboProducts: Boolean,                   // To show combo products or not
        val showMoreComboProducts: Boolean,               // To show more combo products or not
        val productNotFound: Boolean,                     // To show the message about this product is not found
        val saveProductArrivalNotificationStatus: Boolean,
        val isLoading: Boolean,                           // To show the loading indicator or not
    )

    /**
     * Sealed hierarchy for the events the view sends back to this ViewModel. It has no subclasses
     * yet, so a when over it has no branch to match.
     */
    sealed class ProductDetailViewAction {

    }
}
