package com.galviria.store.viewmodel.product

import androidx.lifecycle.ViewModel
import com.galviria.store.data.model.product.UpdateProductOptionItem

// Nested action, event and UGC state types that the view model uses to describe updates,
// navigation, messages and the UGC box state.
class ProductDetailViewModel : ViewModel() {

    /**
     * Events are single outputs: a message to show or a route to navigate to.
     */
    sealed class ProductDetailViewEvent {
        data class ShowMessage(val message: String) : ProductDetailViewEvent()
        data class NavTo(val route: String) : ProductDetailViewEvent()
    }

    sealed class ProductDetailViewAction {
        data class UpdateProductDetail(
            val childProductId: Int,
            val updateOptions: List<UpdateProductOptionItem>,
        ) : ProductDetailViewAction()
        /**
         * Unlike UpdateProductDetail, this carries comboId and the parent productId, so an update
         * to a child product inside a combo stays tied to that combo.
         */
        data class UpdateComboProductDetail(
            val comboId: Int,
            val productId: Int,
            val childProductId: Int,
            val updateOptions: List<UpdateProductOptionItem>,
        ) : ProductDetailViewAction()
        data class UpdateSmashEggsEmail(val email: String) : ProductDetailViewAction()
        data class UpdateUgcReasonContent(val reasonContent: String) : ProductDetailViewAction()
    }


    /**
     * Default state keeps the UGC box hidden with contentType 2 and zero ids; other defaults hold
     * no content, so copy() with the target ids before showing the box.
     */
    data class UgcStates(
        val showUgcBox: Boolean = false,
        val ugcType: Int = 0,
        val contentType: Int = 2,
        val contentId: Int = 0,
        val replyId: Int = 0,
        val blockedCustomerId: Int = 0,
        val reason: String = "",
    )
}
