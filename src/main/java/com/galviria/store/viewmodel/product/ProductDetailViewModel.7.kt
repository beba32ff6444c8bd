package com.galviria.store.viewmodel.product

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import com.galviria.store.MicApplication
import com.galviria.store.data.model.product.Customed
import com.galviria.store.data.model.product.OptionsItem
import com.galviria.store.data.model.product.ProductPreorderPriceRule
import com.galviria.store.data.model.product.RelateProduct
import com.galviria.store.data.model.product.Review
import com.galviria.store.data.model.product.SelectedComboProductsOptions
import com.galviria.store.data.model.product.SelectedOption
import com.galviria.store.data.model.product.SellingData
import com.galviria.store.data.model.product.ShippingCountryItem
import com.galviria.store.data.repository.CustomerRepository

// The state holder classes nested in the product detail view model carry the
// event, smash-eggs and product detail values the screen reads.
class ProductDetailViewModel : ViewModel() {

    /**
     * Immutable snapshot of everything the product detail screen shows, including which
     * sub-screens and sections are open; updates must produce a new instance rather than mutate
     * fields.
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
        val preorderPriceRule: ProductPreorderPriceRule?,
        val preorderStart: String,
        val preorderEnd: String,
        val preorderTimeLeft: Int,
        val preorderTimeLeftFormat: Map<String, String>,
        val preorderDescription2: String,
        val timezone: String,
        val customed: Customed?,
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
        val sellingData: SellingData?,
        val qty: Int,
        val relateProducts: List<RelateProduct>,
        val shippingCountriesList: List<ShippingCountryItem>,
        val shipToCountryIsoCode2: String,
        val favoritesSum: Int,
        val addedToFavorites: Boolean,
        val childProductId: Int,
        val extendTextData: Map<String, String?>?,
        val webUrl: String,
        val reviews: List<Review>,
        val reviewTimes: Int,
        val averageRate: Double,
        val showReviewsScreen: Boolean,
        val showImageBrowserScreen: Boolean,
        val imageBrowserImageList: List<String>,
        val imageBrowserSelectedImageIndex: Int,
        val title: String,
        val cartSumNum: Int,
        val shippingCountryCode: String,
        val selectedOptions: Map<Int, SelectedOption>,
        val selectComboProductsOptions: List<SelectedComboProductsOptions>,
        val showDescription: Boolean,
        val showProductDetail: Boolean,
        val showComboProducts: Boolean,
        val showMoreComboProducts: Boolean,
        val productNotFound: Boolean,
        val saveProductArrivalNotificationStatus: Boolean,
        val isLoading: Boolean
    )

    /**
     * Starts in a loading state with every field empty or zero, so the screen can draw before the
     * product arrives; the whole object is swapped through copy() so that Compose recomposes
     * readers of this property.
     */
    var productDetailStates by mutableStateOf(
        ProductDetailStates(
            productId = 0,
            productType = 0,
            productSku = "",
            productName = "",
            productImage = mutableListOf(),
            currencySymbol = "",
            msrpPrice = 0.0,
            msrpPriceText = "",
            salePrice = 0.0,
            salePriceText = "",
            priceTips = mutableListOf(),
            yourSave = 0.0,
            yourSaveText = "",
            discount = 0.0,
            discountOff = "",
            isPreorder = 0,
            preorderMin = 0,
            preorderMax = 0,
            preorderOrdersProductsQty = 0,
            preorderLeftQty = 0,
            preorderPriceRule = null,
            preorderStart = "",
            preorderEnd = "",
            preorderTimeLeft = -1,
            preorderTimeLeftFormat = emptyMap(),
            preorderDescription2 = "",
            timezone = "",
            customed = null,
            options = mutableListOf(),
            processTime = "",
            shippingTime = "",
            releaseDate1 = "",
            releaseDate2 = "",
            releaseDate = "",
            preorderTips1 = "",
            preorderTips2 = "",
            shortDesc = "",
            detailDescAndroid = "",
            sellingData = null,
            qty = 0,
            relateProducts = mutableListOf(),
            shippingCountriesList = mutableListOf(),
            shipToCountryIsoCode2 = "",
            favoritesSum = 0,
            addedToFavorites = false,
            childProductId = 0,
            extendTextData = emptyMap(),
            webUrl = "",
            reviews = mutableListOf(),
            reviewTimes = 0,
            averageRate = 0.0,
            showReviewsScreen = false,
            showImageBrowserScreen = false,
            imageBrowserImageList = mutableListOf(),
            imageBrowserSelectedImageIndex = 0,
            title = "",
            cartSumNum = 0,
            shippingCountryCode = "",
            selectedOptions = emptyMap(),
            selectComboProductsOptions = mutableListOf(),
            showDescription = false,
            showProductDetail = false,
            showComboProducts = false,
            showMoreComboProducts = false,
            productNotFound = false,
            saveProductArrivalNotificationStatus = false,
            isLoading = true
        )
    )

    /**
     * Countdown values for a member day event; starTimeLeft drives the pre-start countdown and
     * endTimeLeft the running one, with eventIsStarted telling which applies. All defaults hide
     * the box.
     */
    data class EventMemberDayStates(
        val showMemberDayBox: Boolean = false,
        val eventId: Int = 0,
        val eventType: Int = 0,
        val eventIsStarted: Boolean = false,
        val starTimeLeft: Int = 0,
        val startTimeLeftFormat: Map<String, String> = emptyMap(),
        val endTimeLeft: Int = 0,
        val endTimeLeftFormat: Map<String, String> = emptyMap(),
    )

    /**
     * Held separately from the product state so countdown ticks replace only this object and do
     * not copy the large product snapshot.
     */
    var eventMemberDayStates by mutableStateOf(EventMemberDayStates())

    /**
     * Dialog flow for the smash eggs event; the three display flags select which step of the
     * dialog is visible, and smashEggsResult records the outcome shown by the success or fail
     * step.
     */
    data class EventSmashEggsStates(
        val showSmashEggsDialog: Boolean = false,
        val smashEggsResult: Boolean = false,
        val eventId: Int = 0,
        val eventType: Int = 0,
        val smashEggsDisplay: Boolean = false,
        val smashEggsResultSuccessDisplay: Boolean = false,
        val smashEggsResultFailDisplay: Boolean = false,
        val email: String = if (MicApplication.globalLoginState) {
            // This default is evaluated each time EventSmashEggsStates is built, so an instance
            // made after login picks up the current address, while an existing instance keeps the
            // value it captured.
            MicApplication.globalEmailAddress
        } else ""
        ,
        val emailError: Boolean = false,
        val firebaseToken: String = CustomerRepository.firebaseToken
    )

    /**
     * Built with defaults when the view model is created, so the email and token prefills reflect
     * the login state at that moment until this property is reassigned.
     */
    var eventSmashEggsStates by mutableStateOf(EventSmashEggsStates())
}
