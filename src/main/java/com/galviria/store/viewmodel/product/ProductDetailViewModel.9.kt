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
 * Holds no logic of its own here; the screen state lives in the nested data class, so a change is
 * published by replacing the whole instance via copy() rather than mutating fields.
 */
class ProductDetailViewModel : ViewModel() {

    // State holder that carries everything the product detail screen renders.
    data class ProductDetailStates(
        val productId: Int = 0,
        val productType: Int = 0,
        val productSku: String = "",
        val productName: String = "",
        val productImage: List<String> = emptyList(),
        val currencySymbol: String = "",
        val msrpPrice: Double = 0.00,
        val msrpPriceText: String = "",
        val salePrice: Double = 0.00,
        val salePriceText: String = "",
        val priceTips: List<String> = emptyList(),
        val yourSave: Double = 0.00,
        val yourSaveText: String = "",
        val discount: Double = 0.0,
        val discountOff: String = "",
        val isPreorder: Int = 0,
        val preorderMin: Int = 0,
        val preorderMax: Int = 0,
        val preorderOrdersProductsQty: Int = 0,
        val preorderLeftQty: Int = 0,
        val preorderPriceRule: ProductPreorderPriceRule = ProductPreorderPriceRule(),
        val preorderStart: String = "",
        val preorderEnd: String = "",
        val preorderTimeLeft: Int = 0,
        val preorderTimeLeftFormat: Map<String, String> = emptyMap(),
        val preorderDescription2: String = "",
        val timezone: String = "",
        val customed: Customed = Customed(),
        val options: List<OptionsItem> = emptyList(),
        val processTime: String = "",
        val shippingTime: String = "",
        val releaseDate1: String = "",
        val releaseDate2: String = "",
        val releaseDate: String = "",
        val preorderTips1: String = "",
        val preorderTips2: String = "",
        val shortDesc: String = "",
        val detailDescAndroid: String = "",
        val sellingData: SellingData = SellingData(),
        val qty: Int = 0,
        val relateProducts: List<RelateProduct> = emptyList(),
        val shippingCountriesList: List<ShippingCountryItem> = emptyList(),
        val shipToCountryIsoCode2: String = "",
        val favoritesSum: Int = 0,
        val addedToFavorites: Boolean = false,
        val childProductId: Int = 0,
        val extendTextData: Map<String, String> = emptyMap(),
        val webUrl: String = "",
        val reviews: List<Review> = emptyList(),
        val reviewTimes: Int = 0,
        val averageRate: Double = 0.00,
        val showReviewsScreen: Boolean = false,
        val showImageBrowserScreen: Boolean = false,
        val imageBrowserImageList: List<String> = emptyList(),
        val imageBrowserSelectedImageIndex: Int = 0,
        val title: String = "",
        val cartSumNum: Int = 0,
        val shippingCountryCode: String = "",
        val selectedOptions: Map<Int, SelectedOption> = emptyMap(),
        val selectComboProductsOptions: List<SelectedComboProductsOptions> = emptyList(),
        val showDescription: Boolean = false,
        val showProductDetail: Boolean = false,
        val showComboProducts: Boolean = false,
        val showMoreComboProducts: Boolean = false,
        val productNotFound: Boolean = false,
        val saveProductArrivalNotificationStatus: Boolean = false,
        val isLoading: Boolean = false,
    )

}
