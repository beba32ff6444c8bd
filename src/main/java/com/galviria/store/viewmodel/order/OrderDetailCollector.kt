/*
 * Maps each order detail response into the view model's orderDetailStates. Every step copies the
 * current state with a few fields changed, so later steps build on the earlier ones. A response
 * with a positive order id fills in the order fields, the two addresses, and the optional comment,
 * extended data and pay codes. It then starts the unpaid countdown if time is left.
 */
package com.galviria.store.viewmodel.order

import com.galviria.store.data.model.order.OrderDetailResponse
import com.galviria.store.util.AESCryptUtil
import kotlinx.coroutines.flow.FlowCollector

/**
 * 订单详情收集器
 */
class OrderDetailCollector(
    private val viewModel: OrderDetailViewModel
) : FlowCollector<OrderDetailResponse> {

    /**
     * Each emission clears showEmptyPage first, even when the order id then fails the check below
     * and nothing else changes.
     */
    override suspend fun emit(response: OrderDetailResponse) {
        //重置数据
        viewModel.orderDetailStates = viewModel.orderDetailStates.copy(
            showEmptyPage = false
        )
        // An orderId of zero or below counts as no order, so all other state keeps its previous
        // values.
        if (response.orderDetail.orderId > 0) {
            val detail = response.orderDetail
            //订单模块数据
            viewModel.orderDetailStates = viewModel.orderDetailStates.copy(
                allowCancel = detail.allowCancel,
                currency = detail.currency,
                currencySymbol = detail.currencySymbol,
                orderDate = detail.orderDate,
                orderId = detail.orderId,
                orderProducts = detail.orderProducts,
                orderTotal = detail.orderTotal,
                paymentMethod = detail.paymentMethod,
                total = detail.total,
                waitingPayment = detail.waitingPayment,
                orderStatus = detail.orderStatus,
                orderStatusText = detail.orderStatusText,
                timeLeft = detail.timeLeft,
                shippingMethod = detail.shippingMethod,
                shippingDate = detail.shippingDate,
                showOrderLogistics = detail.showOrderLogistics
            )
            //账单地址信息数据
            detail.billingAddress.let {
                // A whitespace-only telephone is overwritten on the response's own address object
                // before that object is stored in state.
                if (it.telephone.isBlank()) {
                    it.telephone = ""
                }
                viewModel.orderDetailStates = viewModel.orderDetailStates.copy(
                    billingAddress = it
                )
            }
            //配送地址信息数据
            detail.shippingAddress.let {
                // Unlike the billing check, isNullOrBlank also replaces a null telephone here.
                if (it.telephone.isNullOrBlank()) {
                    it.telephone = ""
                }
                viewModel.orderDetailStates = viewModel.orderDetailStates.copy(
                    shippingAddress = it
                )
            }
            //备注信息
            detail.orderComment?.takeIf { it.isNotBlank() }?.let {
                // Written only when the comment is non-null and non-blank, so an earlier comment
                // is kept otherwise.
                viewModel.orderDetailStates = viewModel.orderDetailStates.copy(
                    orderComment = it
                )
            }
            // 自定义字段
            if (detail.orderExtendedData.isNotEmpty()) {
                viewModel.orderDetailStates = viewModel.orderDetailStates.copy(
                    orderExtendedData = detail.orderExtendedData
                )
            }
            //支付方式信息
            response.payCode.takeIf { it.isNotBlank() }?.let {
                // The decrypted text is split on commas, e.g. "a,b" gives the list ["a","b"].
                AESCryptUtil.decrypt(it).split(",").takeIf { list -> list.isNotEmpty() }?.let { list ->
                    viewModel.orderDetailStates = viewModel.orderDetailStates.copy(
                        payCode = list
                    )
                }
            }
            // Reads timeLeft from the state just copied from the detail, so the countdown starts
            // only for a positive value.
            if (viewModel.orderDetailStates.timeLeft > 0) {
                viewModel.unpaidOrderCountDown()
            }
        }
    }


}
