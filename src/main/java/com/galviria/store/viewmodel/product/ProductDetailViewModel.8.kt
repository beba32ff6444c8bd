package com.galviria.store.viewmodel.product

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

/**
 * Holds the product detail screen state in ProductDetailStates, which is a plain class rather than
 * a data class, so it has no copy() and equality is by reference: any change means building a new
 * instance and passing every field that should keep its value. Two states with identical fields
 * still compare unequal. The shippingCountryCode default is read from
 * MicApplication.globalLocationIsoCode2 each time an instance is built without that argument, so
 * it follows the global value at construction time, not at class load. isPreorder is an Int flag
 * where 0 means not preorder and 1 means preorder, not a Boolean. qty starts at 1, while
 * preorderMin and preorderMax default to 0. The remaining numeric fields also default to 0 and the
 * text fields to "", so a fresh state shows zero prices and empty labels until real product data
 * replaces it.
 */
class ProductDetailViewModel : ViewModel() {

    // 商品详情页的界面状态
    class ProductDetailStates(
        val productId: Int = 0,
        val productType: Int = 1,
        val productSku: String = "",
        val productName: String = "",
        val productImage:List<String> = emptyList(),

        // 货币符号
        val currencySymbol: String = "",
        // Msrp价格
        val msrpPrice: Double = 0.0,
        // Msrp价格文本
        val msrpPriceText: String = "",
        // 售价
        val salePrice: Double = 0.0,
        // 售价文本
        val salePriceText: String = "",
        // 价格标签
        val priceTips:List<String> = emptyList(),
        // 节省的金额
        val yourSave: Double = 0.0,
        // 节省的金额文本
        val yourSaveText: String = "",
        // 折扣
        val discount: Double = 0.0,
        // 折扣文本
        val discountOff: String = "",

        //预购--------------------------------------------------------------
        // 是否预购 0：非预购 1：预购
        val isPreorder: Int = 0,
        // Preorder的最小数量
        val preorderMin: Int = 0,
        // Preorder的最大数量
        val preorderMax: Int = 0,
        val preorderOrdersProductsQty: Int = 0,
        val preorderLeftQty: Int = 0,
        // 预购价规则
        val preorderPriceRule: ProductPreorderPriceRule = ProductPreorderPriceRule(),
        // 预购开始日期
        val preorderStart: String = "",
        // 预购结束日期
        val preorderEnd: String = "",
        // 预购剩余时间
        val preorderTimeLeft: Int = 0,
        // 预购剩余时间格式
        val preorderTimeLeftFormat: Map<String, String> = emptyMap(),
        //预购价文案
        val preorderDescription2: String = "",
        //时区
        val timezone: String = "",
        val customed: Customed = Customed(false),
        val options : List<OptionsItem> = emptyList(),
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
        val qty: Int = 1,
        val relateProducts:List<RelateProduct> = emptyList(),
        val shippingCountriesList: List<ShippingCountryItem> = emptyList(),
        val shipToCountryIsoCode2: String = "",
        // 收藏数量
        val favoritesSum: Int = 0,
        // 是否加入收藏
        val addedToFavorites: Boolean = false,
        // 子商品id
        val childProductId: Int = 0,
        //其他扩展字段
        val extendTextData:Map<String, String>  = emptyMap(),
        val webUrl:String = "",
        val reviews: List<Review> = emptyList(),
        val reviewTimes:Int = 0,
        val averageRate:Double = 0.0,
        //产品详情页是否在评论界面
        val showReviewsScreen: Boolean = false,


        private val showImageBrowserScreen: Boolean = false,
        private val imageBrowserImageList: List<String> = emptyList(),
        private val imageBrowserSelectedImageIndex: Int = 0,
        private val title: String = "",
        private val cartSumNum: Int = 0,
        private val shippingCountryCode: String = MicApplication.globalLocationIsoCode2,
        private val selectedOptions: Map<Int, SelectedOption> = emptyMap(),

        // 用户选择的商品组合属性
        private val selectComboProductsOptions: List<SelectedComboProductsOptions> = emptyList(),

        // 是否展示详情的详细描述
        private val showDescription: Boolean = true,
        // 是否展示产品详情
        private val showProductDetail: Boolean = true,
        // 是否显示了组合商品
        private val showComboProducts: Boolean = false,
        // 是否显示了更多的组合商品
        private val showMoreComboProducts: Boolean = false,
        val productNotFound: Boolean = false,
        val saveProductArrivalNotificationStatus: Boolean = false,
        val isLoading: Boolean = false,

        )

}
