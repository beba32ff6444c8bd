package com.galviria.store.viewmodel.product

import androidx.lifecycle.ViewModel
import com.galviria.store.data.model.favorite.FavoriteItem

/**
 * Holds no state or handlers of its own; it only scopes the action types the product detail screen
 * sends.
 */
class ProductDetailViewModel : ViewModel() {

    // Actions that the product detail screen sends to the view model.
    sealed class ProductDetailViewAction {
        data class AddToFavoritesToggleInList(val data : FavoriteItem) : ProductDetailViewAction()
        /**
         * Carries no item, unlike AddToFavoritesToggleInList, which names the FavoriteItem to
         * toggle.
         */
        object AddToFavoritesToggle : ProductDetailViewAction()
        object AddProductToCart : ProductDetailViewAction()
        object IncreaseQty : ProductDetailViewAction()
        object ReduceQty : ProductDetailViewAction()
        /**
         * selectImageIndex defaults to 0, so the browser opens on the first image when no index is
         * given.
         */
        data class ShowImageBrowserScreen(val images: List<String>, val selectImageIndex : Int = 0) : ProductDetailViewAction()
        object CloseImageBrowserScreen : ProductDetailViewAction()
        object ShowMoreComboProductsToggle : ProductDetailViewAction()
        data class ShowUgcBox(val contentType: Int, val contentId: Int, val replyId: Int, val blockedCustomerId: Int): ProductDetailViewAction()
        /**
         * Declared as a data object so toString prints the plain name, unlike the bare object
         * actions.
         */
        data object CloseUgcBox : ProductDetailViewAction()
        data object SubmitUgcData: ProductDetailViewAction()
        object ShowComboProductsToggle : ProductDetailViewAction()
        /**
         * Names the combo by comboId, while AddProductToCart carries no product data.
         */
        data class AddComboToCart(val comboId: Int) : ProductDetailViewAction()
        data object CopyWebUrlToClipboard : ProductDetailViewAction()
        object ShowReviewsScreenToggle: ProductDetailViewAction()
        object ShowDescriptionToggle : ProductDetailViewAction()
        data object RetrySmashEggs : ProductDetailViewAction()
        data object GetSmashEggsResult : ProductDetailViewAction()
        data object CloseSmashEggsDialog : ProductDetailViewAction()
        data object SmashEggsSendEmail : ProductDetailViewAction()
        data object ClearSmashEggsEmail : ProductDetailViewAction()
        data object SaveProductArrivalNotification : ProductDetailViewAction()
        object ShowProductDetailToggle : ProductDetailViewAction()
        data class ChangeUgcType(val type: Int) : ProductDetailViewAction()
    }

}
