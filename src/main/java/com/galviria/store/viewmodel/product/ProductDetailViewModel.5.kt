package com.galviria.store.viewmodel.product

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.galviria.store.MicApplication
import com.galviria.store.data.model.ugc.UgcBlockCustomerRequest
import com.galviria.store.data.model.ugc.UgcReportContentRequest
import com.galviria.store.data.repository.UgcRepository
import com.galviria.store.util.TimeFormatUtil
import com.galviria.store.util.commonCatch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.onStart

class ProductDetailViewModel(
    val showMessage: suspend (String) -> Unit,
    private val navTo: suspend (String) -> Unit
) : ViewModel() {

    fun preorderCountDown() {
        if (productDetailViewStates.preorderTimeLeft > 0) {
            viewModelScope.launch {
                // The loop bound is read once at launch, so it runs from the current value down to
                // 0 inclusive; e.g. 3 gives four updates (3, 2, 1, 0) about one second apart.
                // Calling this again while a loop runs starts a second loop writing the same
                // state.
                for (i in productDetailViewStates.preorderTimeLeft downTo 0) {
                    productDetailViewStates = productDetailViewStates.copy(
                        preorderTimeLeft = i,
                        preorderTimeDisplay = TimeFormatUtil.formatSecondsToHis(i)
                    )
                    delay(1000L)

                    // Refresh data when countdown ends and it is a pre-order product
                    if (i == 0 && productDetailViewStates.isPreorder == 1) {
                        // The reload happens after the final one-second delay, only once the
                        // displayed value has reached 0, and only when isPreorder is 1.
                        getProductDetail(productDetailViewStates.productId)
                    }
                }
            }
        }
    }

    fun memberDayCountDown() {
        viewModelScope.launch {
            // Use temporary variables to pass countdown
            val timeToCount: Int = if (eventMemberDayStates.starTimeLeft > 0) {
                eventMemberDayStates.starTimeLeft
            } else if (eventMemberDayStates.endTimeLeft > 0) {
                eventMemberDayStates.endTimeLeft
            } else {
                0
            }

            // If countdown is needed, execute countdown logic
            if (timeToCount > 0) {
                for (i in timeToCount downTo 0) {
                    // Update corresponding countdown status according to actual countdown
                    if (eventMemberDayStates.starTimeLeft > 0) {
                        // Start countdown
                        eventMemberDayStates = eventMemberDayStates.copy(
                            starTimeLeft = i,
                            starTimeFormat = TimeFormatUtil.formatSecondsToDhis(i)
                        )
                    } else {
                        // end countdown
                        eventMemberDayStates = eventMemberDayStates.copy(
                            endTimeLeft = i,
                            endTimeFormat = TimeFormatUtil.formatSecondsToDhis(i)
                        )
                    }


                    delay(1000L)

                    // When countdown ends (i == 0), refresh the member day data
                    if (i == 0) {
                        // The three member day refreshes run one after another on the main
                        // dispatcher, each awaited before the next begins.
                        withContext(Dispatchers.Main) {
                            refreshMemberDayFirst()
                        }

                        withContext(Dispatchers.Main) {
                            refreshMemberDaySecond()
                        }

                        withContext(Dispatchers.Main) {
                            refreshMemberDayThird()
                        }
                    }
                }
            }
        }
    }

    private fun reportContent(contentType: Int, contentId: Int, replyReviewId: Int = 0) {

        // Zero or negative ids are ignored without any message or navigation. replyReviewId is
        // accepted but is not part of the request.
        if (contentType > 0 && contentId > 0) {
            viewModelScope.launch {

                // Only an explicit false sends the user to login; any other login state goes ahead
                // with the request.
                if (MicApplication.globalLoginState == false) {
                    navTo("login")

                } else {
                    val requestData = UgcReportContentRequest(
                        contentType,
                        contentId
                    )
                    // onStart shows the UGC box as the request begins, and the error handler hides
                    // it again, so the box never stays open after a failure.
                    val flow = commonCatch(
                        UgcRepository.reportContent(requestData).onStart {
                            ugcStates = ugcStates.copy(isShowUgcBox = true)
                        }, showMessage) { _, _ ->
                            ugcStates = ugcStates.copy(isShowUgcBox = false)
                        }

                    // Each emitted result removes the reported content locally and closes the box.
                    flow.collect {
                        // Remove the message for the relevant comment
                        removeUgcContent(contentId)
                        ugcStates = ugcStates.copy(isShowUgcBox = false)
                    }
                }


            }
        }
    }

    private fun blockCustomer(contentType: Int, contentId: Int, blockedCustomerId: Int) {

        // contentId must be positive here even though this blocks a customer. blockedCustomerId is
        // only used to filter local content and is not sent in the request.
        if (contentType > 0 && contentId > 0) {
            viewModelScope.launch {

                if (MicApplication.globalLoginState == false) {
                    navTo("login")

                } else {
                    val requestData = UgcBlockCustomerRequest(
                        contentType,
                        contentId
                    )
                    val flow = commonCatch(
                        UgcRepository.blockCustomer(requestData).onStart {
                            ugcStates = ugcStates.copy(isShowUgcBox = true)
                        }, showMessage) { _, _ ->
                            ugcStates = ugcStates.copy(isShowUgcBox = false)
                        }

                    flow.collect {
                        // Remove all messages from the user
                        removeUgcBlockedCustomerId(blockedCustomerId)
                        ugcStates = ugcStates.copy(isShowUgcBox = false)
                    }

                }
            }
        }
    }

    private fun showUgcBox(
        contentType: Int,
        contentId: Int,
        replyReviewId: Int,
        blockedCustomerId: Int
    ) {
        viewModelScope.launch {
            // The box opens only for a user who is not explicitly logged out, and opening it
            // resets the type and the reason text.
            if (MicApplication.globalLoginState == false) {
                navTo("login")

            } else {
                // Show UGC Box and record info of current object
                ugcStates = ugcStates.copy(
                    isShowUgcBox = true,
                    ugcType = 0,
                    ugcContentType = contentType,
                    ugcContentId = contentId,
                    ugcReplyReviewId = replyReviewId,
                    ugcBlockedCustomerId = blockedCustomerId,
                    ugcReasonContent = ""
                )
            }

        }
    }

    private fun closeUgcBox() {
        // Update data
        ugcStates = ugcStates.copy(
            isShowUgcBox = false,
            ugcType = 0,
            ugcContentType = 1,
            ugcContentId = 0,
            ugcReplyReviewId = 0,
            ugcBlockedCustomerId = 0,
            ugcReasonContent = ""
        )
    }

    private fun changeUgcType(ugcTypeId: Int) {

        // Negative type ids are ignored and the current selection is kept.
        if (ugcTypeId >= 0) {
            // Update Selected UGC Type
            ugcStates = ugcStates.copy(ugcType = ugcTypeId)

        }
    }

    private fun updateUgcReasonContent(reason: String) {
        // Update UGC Reason Content
        ugcStates = ugcStates.copy(ugcReasonContent = reason)
    }


}
