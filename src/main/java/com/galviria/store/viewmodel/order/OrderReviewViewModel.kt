/*
 * Runs the review screen for one order, where each of the order's products can be given a rating,
 * a text and up to nine pictures. Reviews are loaded once when the view model is created and
 * stored per parentProductId in a Compose snapshot map. The screen sends every user action through
 * dispatch, and screen state is replaced with copies so that Compose sees each change. On submit,
 * the product's pictures are uploaded one after another, and then the review is posted with the
 * names of the pictures the server accepted. One-off effects (leaving the screen, messages,
 * navigation) go back to the screen through a buffered channel, and leaving the screen deletes
 * every compressed picture still held.
 */
package com.galviria.store.viewmodel.order

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.galviria.store.MicApplication
import com.galviria.store.R
import com.galviria.store.data.model.order.OrderProductReviewItem
import com.galviria.store.data.model.order.SubmitOrderProductReviewRequest
import com.galviria.store.data.model.order.SubmitProductReviewImageRequest
import com.galviria.store.data.repository.OrderRepository
import com.galviria.store.util.FileUtil
import com.galviria.store.util.ImageUtil
import com.galviria.store.util.commonCatch
import github.leavesczy.matisse.MediaResource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Takes the order id from its constructor; an id of zero or less means nothing is ever loaded and
 * the maps stay empty.
 */
class OrderReviewViewModel(private val orderId: Int) :
    ViewModel() {
    /**
     * Only this class can replace the state, and it always does so by copy, so each change is a
     * new value for Compose to observe.
     */
    var orderReviewViewStates: OrderReviewViewStates by mutableStateOf(OrderReviewViewStates())
        private set

    /**
     * Holds review items keyed by parentProductId. Edits put a changed copy back under the same
     * key rather than changing the item in place, so the snapshot map records the write.
     */
    val orderProductsStates = mutableStateMapOf<Int, OrderProductReviewItem>()

    /**
     * Maps each product to its picked pictures, keyed by picture name, with the compressed file
     * path as the value. The inner map is read-only, so every change builds a new map and stores
     * it again.
     */
    val uploadImagesStates = mutableStateMapOf<Int, Map<String, String>>()

    /**
     * Sending suspends only when the buffer is full. receiveAsFlow hands each event to a single
     * collector, so an event is consumed once.
     */
    private val _viewEvents = Channel<OrderReviewViewEvent>(Channel.BUFFERED)
    val viewEvents = _viewEvents.receiveAsFlow()

    /**
     * Used when the user leaves the screen, before the temporary pictures are deleted.
     */
    private val goBack = suspend { _viewEvents.send(OrderReviewViewEvent.GoBack) }
    private val navTo: suspend (String, Boolean) -> Unit = { route, popUpTo ->
        _viewEvents.send(OrderReviewViewEvent.NavTo(route, popUpTo))
    }
    /**
     * Given to commonCatch as the error reporter in every repository call below, and used directly
     * for success and validation messages.
     */
    internal val showMessage: suspend (String) -> Unit = { message ->
        _viewEvents.send(OrderReviewViewEvent.ShowMessage(message))
    }

    /**
     * Loading starts as soon as the view model is built, with the id it was given.
     */
    init {
        getOrderReviews(orderId)
    }

    /**
     * This is the screen's only way into the view model; each action is routed to one private
     * handler.
     */
    fun dispatch(action: OrderReviewViewAction) {
        when (action) {
            is OrderReviewViewAction.LaunchMatisse -> launchMatisse()
            is OrderReviewViewAction.GetMatisseResult -> getMatisseResult(
                action.parentProductId,
                action.resultData
            )

            is OrderReviewViewAction.DeleteReviewImage -> deleteReviewImage(
                action.parentProductId,
                action.imageName
            )

            is OrderReviewViewAction.UpdateReviewRating -> updateReviewRating(
                action.parentProductId,
                action.ratingValue
            )

            is OrderReviewViewAction.UpdateReviewText -> updateReviewText(
                action.parentProductId,
                action.reviewText
            )

            is OrderReviewViewAction.SubmitReview -> submitReview(action.parentProductId)
            is OrderReviewViewAction.OpenCancelDialog -> openCancelDialog()
            is OrderReviewViewAction.CloseCancelDialog -> closeCancelDialog()
            is OrderReviewViewAction.ConfirmCancel -> confirmCancel()
        }
    }

    private fun getOrderReviews(orderId: Int) {
        //Gets the list of order details and its reviews.
        if (orderId > 0) {
            // The id is kept in state because submitReview reads the order id from there, not from
            // the constructor.
            orderReviewViewStates = orderReviewViewStates.copy(
                orderId = orderId
            )
            viewModelScope.launch {
                // onStart turns the loading flag on before the request. The block given to
                // commonCatch turns it off again on the error path.
                OrderRepository.getOrderReviews(orderId)
                    .onStart {
                        orderReviewViewStates = orderReviewViewStates.copy(
                            isLoading = true
                        )
                    }
                    .commonCatch(showMessage) {
                        orderReviewViewStates = orderReviewViewStates.copy(
                            isLoading = false
                        )
                    }
                    .collect {
                        // An empty reviews list keeps whatever was already loaded. A non-empty
                        // list clears the map and refills it, so if two items share a
                        // parentProductId, the later one wins.
                        if (it.reviews.isNotEmpty()) {
                            orderProductsStates.clear()
                            for (dat in it.reviews) {
                                orderProductsStates[dat.parentProductId] = dat
                            }
                        }
                        orderReviewViewStates = orderReviewViewStates.copy(
                            isLoading = false
                        )
                    }
            }
        }
    }

    private fun launchMatisse() {
    }

    //Handles pictures selected by the user.
    private fun getMatisseResult(parentProductId: Int, resultData: List<MediaResource>) {
        // Ignores unknown product ids (zero or less) and empty picks.
        if (parentProductId > 0 && resultData.isNotEmpty()) {
            for (data in resultData) {
                // A name already held for this product is skipped before compressing, so picking
                // the same picture again adds nothing.
                if (uploadImagesStates[parentProductId]?.containsKey(data.name) == true) {
                    continue
                }
                val compressedImage = ImageUtil.compressImage(data.path, 88)
                // The cap is checked per picture. For example, with 8 pictures held and 3 new ones
                // picked, the first raises the count to 9 and the other two are dropped.
                if (uploadImagesStates.containsKey(parentProductId)) {
                    if (uploadImagesStates[parentProductId]!!.size < 9) {
                        val imgList = uploadImagesStates[parentProductId]!!.toMutableMap()
                        imgList[data.name] = compressedImage
                        uploadImagesStates[parentProductId] = imgList
                    }
                } else {
                    // The first picture for a product creates its map with a single entry.
                    uploadImagesStates[parentProductId] = mapOf(Pair(data.name, compressedImage))
                }
            }
        }
    }

    //Deletes the image in the field of vision and the stored file.
    private fun deleteReviewImage(parentProductId: Int, imageName: String) {
        // Blank names and ids of zero or less are ignored.
        if (parentProductId > 0 && imageName.isNotBlank()) {
            if (uploadImagesStates[parentProductId]?.containsKey(imageName) == true) {
                val imgList = uploadImagesStates[parentProductId]!!.toMutableMap()
                // The value cannot be null here, because the containsKey check just passed and the
                // map holds only non-null paths.
                val uri = imgList[imageName]!!
                imgList.remove(imageName)
                // The state is updated before the file is deleted, so the picture leaves the
                // screen even if deleteFile throws; that exception is only printed.
                uploadImagesStates[parentProductId] = imgList
                try {
                    FileUtil.deleteFile(uri)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    //Update the product review rating.
    private fun updateReviewRating(parentProductId: Int, ratingValue: Int) {
        // Ratings of zero or less are ignored. No upper limit is checked here, and unknown
        // products are skipped.
        if (parentProductId > 0 && ratingValue > 0) {
            if (orderProductsStates.containsKey(parentProductId)) {
                val pro = orderProductsStates[parentProductId]!!
                orderProductsStates[parentProductId] = pro.copy(
                    reviewRating = ratingValue
                )
            }
        }
    }

    //Update the products review content.
    private fun updateReviewText(parentProductId: Int, reviewText: String) {
        // Any text is accepted here, including blank text; blank text is only rejected when the
        // review is submitted.
        if (parentProductId > 0) {
            if (orderProductsStates.containsKey(parentProductId)) {
                val pro = orderProductsStates[parentProductId]!!
                orderProductsStates[parentProductId] = pro.copy(
                    reviewText = reviewText
                )
            }
        }
    }

    //Submit a product review.
    private fun submitReview(parentProductId: Int) {
        // Submitting does nothing for an unknown product or one that already has a reviewId, so a
        // product can be accepted only once.
        if (parentProductId > 0 && orderProductsStates.containsKey(parentProductId)) {
            if (orderProductsStates[parentProductId]?.reviewId == 0) {
                if (orderProductsStates[parentProductId]!!.reviewText.isNotBlank()) {
                    // The loading flag is set before the coroutine starts. Every path inside it
                    // that reaches the review request clears the flag again.
                    orderReviewViewStates = orderReviewViewStates.copy(
                        isLoading = true
                    )
                    val uploadImgList: MutableList<String> =
                        mutableListOf() // Store the uploaded file names for reference.
                    val updateList: MutableList<String> = mutableListOf() //Update the list of images.

                    // 1. Upload images to Server.
                    // 2. After uploading the image is complete, proceed to the next step.
                    viewModelScope.launch {
                        withContext(Dispatchers.Main) {
                            // If a product has no pictures, this block is skipped and the review
                            // is sent with an empty photo list.
                            uploadImagesStates[parentProductId]?.let { sources ->
                                for ((idx, data) in sources.values.withIndex()) {
                                    // The pictures are sent in the map's insertion order, one at a
                                    // time, because each collect suspends until its upload flow
                                    // ends.
                                    val filePath = data
                                    val name = FileUtil.getFileName(filePath) // File name
                                    val base64 =
                                        FileUtil.fileToBase64String(filePath) //File content base64_encode.
                                    // The local paths kept here become the product's reviewPhotos
                                    // once the review is accepted. They are added whether or not
                                    // the upload succeeded.
                                    updateList.add(idx, filePath)
                                    //Submit image.
                                    val postData = SubmitProductReviewImageRequest(
                                        imgName = name,
                                        imageFile = "base64,$base64"
                                    )
                                    //4. Wait for the response to be received.
                                    OrderRepository.submitProductReviewImage(postData)
                                        .commonCatch(showMessage) { }
                                        .collect {
                                            // Only a status of 100 counts as an uploaded image.
                                            // Any other status, or a failed request, drops that
                                            // name from the photos sent with the review, but the
                                            // review is still submitted.
                                            if (it.status == 100) {
                                                // This stores the name from FileUtil.getFileName,
                                                // not the local path, so the server receives names
                                                // and the local state keeps paths.
                                                uploadImgList.add(name)
                                            }
                                        }
                                }
                            }
                        }
                        // This step runs only after the first block has finished every upload.
                        withContext(Dispatchers.Main) {
                            //5. Regroup the review information and submit it to the server.
                            val ord = orderReviewViewStates.orderId
                            val rating = orderProductsStates[parentProductId]!!.reviewRating
                            val content = orderProductsStates[parentProductId]!!.reviewText
                            // The rating and text are read at this moment, so edits made while the
                            // pictures were uploading are included.
                            val postData = SubmitOrderProductReviewRequest(
                                orderId = ord,
                                productId = parentProductId,
                                reviewRating = rating,
                                reviewText = content,
                                reviewPhotos = uploadImgList
                            )
                            OrderRepository.submitOrderProductReview(postData)
                                .commonCatch(showMessage) {
                                    orderReviewViewStates = orderReviewViewStates.copy(
                                        isLoading = false
                                    )
                                }
                                .collect {
                                    // A positive reviewId means the review was accepted. Storing
                                    // it makes later submits for this product do nothing and
                                    // removes the product from the pending check in
                                    // openCancelDialog.
                                    if (it.reviewId > 0) {
                                        val pro = orderProductsStates[parentProductId]!!
                                        orderProductsStates[parentProductId] = pro.copy(
                                            reviewId = it.reviewId,
                                            reviewPhotos = updateList
                                        )
                                        showMessage(
                                            MicApplication.context
                                                .getString(R.string.text_success)
                                        )
                                    }
                                    // The loading flag is cleared whether or not the review was
                                    // accepted.
                                    orderReviewViewStates = orderReviewViewStates.copy(
                                        isLoading = false
                                    )
                                }
                        }
                    }
                } else {
                    // Blank text only shows a message; the loading flag was never set on this
                    // path.
                    viewModelScope.launch {
                        showMessage(
                            MicApplication.context
                                .getString(R.string.order_review_empty_content_tags)
                        )
                    }
                }
            }
        }
    }

    //Cancel product review.
    private fun openCancelDialog() {
        // Collects the products that have no accepted review yet.
        val filter = orderProductsStates.filter {
            it.value.reviewId == 0
        }
        // For example, with 3 products of which 2 are reviewed, one is still pending and the
        // dialog opens. With all 3 reviewed, the screen is left at once.
        if (filter.isNotEmpty()) {
            orderReviewViewStates = orderReviewViewStates.copy(
                openCancelDialog = true
            )
        } else {
            goBackAndDeleteTempImages()
        }
    }

    private fun closeCancelDialog() {
        // Closes the dialog and keeps all entered reviews and pictures.
        orderReviewViewStates = orderReviewViewStates.copy(
            openCancelDialog = false
        )
    }

    /**
     * Leaving the screen and deleting the files happen in the same coroutine.
     */
    private fun goBackAndDeleteTempImages() {
        viewModelScope.launch {
            // The back event is sent before any file is deleted, so the screen can leave without
            // waiting for the deletions.
            goBack()
            if (uploadImagesStates.isNotEmpty()) {
                // One try wraps the whole loop, so a failed delete stops the deletions that would
                // follow it. uploadImagesStates itself is not cleared.
                try {
                    for (imgs in uploadImagesStates) {
                        if (imgs.value.isNotEmpty()) {
                            for ((_, value) in imgs.value) {
                                FileUtil.deleteFile(value)
                            }
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    //Confirm cancellation of the review form.
    private fun confirmCancel() {
        // Leaves the screen without checking for pending reviews, since the user has already
        // confirmed in the dialog.
        goBackAndDeleteTempImages()
    }

    /**
     * These are one-off effects sent through the channel and consumed by the screen.
     */
    sealed class OrderReviewViewEvent {
        data object GoBack : OrderReviewViewEvent()
        data class ShowMessage(val message: String) : OrderReviewViewEvent()
        data class NavTo(val route: String, val popUpTo: Boolean) : OrderReviewViewEvent()
    }

    /**
     * These are the inputs accepted by dispatch; most of them carry the parentProductId they act
     * on.
     */
    sealed class OrderReviewViewAction {
        data object LaunchMatisse : OrderReviewViewAction()
        data class GetMatisseResult(val parentProductId: Int, val resultData: List<MediaResource>) :
            OrderReviewViewAction()

        data class DeleteReviewImage(val parentProductId: Int, val imageName: String) :
            OrderReviewViewAction()

        data class UpdateReviewRating(val parentProductId: Int, val ratingValue: Int) :
            OrderReviewViewAction()

        data class UpdateReviewText(val parentProductId: Int, val reviewText: String) :
            OrderReviewViewAction()

        data class SubmitReview(val parentProductId: Int) : OrderReviewViewAction()
        data object OpenCancelDialog : OrderReviewViewAction()
        data object CloseCancelDialog : OrderReviewViewAction()
        data object ConfirmCancel : OrderReviewViewAction()
    }

    /**
     * Holds the screen-level flags. Every change builds a new copy, which is then assigned to
     * orderReviewViewStates.
     */
    data class OrderReviewViewStates(
        val orderId: Int = 0,
        val orderStatus: Int = 0,
        val orderReceiptStatus: Int = 0,
        val openCancelDialog: Boolean = false,
        val isLoading: Boolean = false,
    )
}
