/*
 * Exposes order, payment and review operations as cold Kotlin flows for callers to collect. Almost
 * every function builds a flow that makes one call into OrderNetwork, emits the result once and
 * completes. flowOn(Dispatchers.IO) runs that call on the IO dispatcher, while the collector keeps
 * its own context. The object keeps nothing between calls, so callers can use the functions in any
 * order. getOrderDetail is the only function that reshapes data, decrypting and splitting the pay
 * code, and submitAuthorizeOrder hands its request straight to AuthorizeRepository without
 * building a flow here.
 */
package com.galviria.store.data.repository

import com.galviria.store.data.model.order.CancelOrderRequest
import com.galviria.store.data.model.order.CancelOrderResponse
import com.galviria.store.data.model.order.ChangePaymentMethodRequest
import com.galviria.store.data.model.order.ChangePaymentMethodResponse
import com.galviria.store.data.model.order.CheckOrderDataResponse
import com.galviria.store.data.model.order.ConfirmOrderReceiptRequest
import com.galviria.store.data.model.order.ConfirmOrderReceiptResponse
import com.galviria.store.data.model.order.CreateOrderRequest
import com.galviria.store.data.model.order.CreateOrderResponse
import com.galviria.store.data.model.order.GetCustomerCenterOrderDataResponse
import com.galviria.store.data.model.order.GetOrderProductsReviewsAllStatusResponse
import com.galviria.store.data.model.order.GetOrderProductsReviewsInStatusResponse
import com.galviria.store.data.model.order.GetOrderReviewsResponse
import com.galviria.store.data.model.order.GetOrderTrackingDataResponse
import com.galviria.store.data.model.order.GetOrdersListInStatusRequest
import com.galviria.store.data.model.order.GetOrdersListInStatusResponse
import com.galviria.store.data.model.order.GetOrdersListResponse
import com.galviria.store.data.model.order.OrderDetail
import com.galviria.store.data.model.order.OrderDetailResponse
import com.galviria.store.data.model.payment.SubmitAuthorizeOrderRequest
import com.galviria.store.util.AESCryptUtil
import com.galviria.store.data.model.order.OrderStatusChangeRequest
import com.galviria.store.data.model.order.OrderStatusChangeResponse
import com.galviria.store.data.model.order.OrdersListBySearchResponse
import com.galviria.store.data.model.order.OrdersListResponse
import com.galviria.store.data.model.order.SubmitOrderProductReviewRequest
import com.galviria.store.data.model.order.SubmitOrderProductReviewResponse
import com.galviria.store.data.model.order.SubmitProductReviewImageRequest
import com.galviria.store.data.model.order.SubmitProductReviewImageResponse
import com.galviria.store.data.model.payment.CreateKonbiniTransactionRequest
import com.galviria.store.data.model.payment.CreateKonbiniTransactionResponse
import com.galviria.store.data.model.payment.PaypalChangeDeliveryRequest
import com.galviria.store.data.model.payment.PaypalChangeDeliveryResponse
import com.galviria.store.data.model.payment.SaveCustomerProfileIdRequest
import com.galviria.store.data.model.payment.SaveCustomerProfileResponse
import com.galviria.store.data.model.payment.SavePaymentIdRequest
import com.galviria.store.data.model.payment.SavePaymentIdResponse
import com.galviria.store.data.network.order.OrderNetwork

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/**
 * As an object it is a single shared instance, and it declares no fields of its own, so no call
 * depends on an earlier one.
 */
object OrderRepository {

    //MARK: - GetProcessOrdersList
    suspend fun getProcessOrdersList():Flow<OrdersListResponse> = flow{
        // Nothing runs until the flow is collected, and each collection issues a fresh request;
        // the suspend modifier does not start the call early. If the network call throws, the
        // exception reaches the collector and nothing is emitted.
        emit(OrderNetwork.getProcessOrdersList())
    }.flowOn(Dispatchers.IO)

    //MARK: - GetCompleteOrdersList
    suspend fun getCompleteOrdersList(status:Int, range:Int):Flow<OrdersListBySearchResponse> = flow{
        // status and range are forwarded as given, with no bounds check here, so out-of-range
        // values reach the network layer unchanged.
        emit(OrderNetwork.getCompleteOrdersList(status, range))
    }.flowOn(Dispatchers.IO)

    //MARK: - GetOrdersList
    suspend fun getOrdersList(status:Int, page:Int, perPage:Int):Flow<GetOrdersListResponse> = flow{
        // Arguments go through in the order status, page, perPage. Swapping page and perPage at a
        // call site still compiles but asks for a different slice.
        emit(OrderNetwork.getOrdersList(status,page,perPage))
    }.flowOn(Dispatchers.IO)

    //MARK: - GetOrdersListInStatus
    suspend fun getOrdersListInStatus(data:GetOrdersListInStatusRequest):Flow<GetOrdersListInStatusResponse> = flow{
        emit(OrderNetwork.getOrdersListInStatus(data))
    }.flowOn(Dispatchers.IO)

    //MARK: - GetOrderDetailData
    suspend fun getOrderDetailData(orderId:Int):Flow<OrderDetailResponse> = flow{
        // Emits the raw response, with payCode still in its encrypted string form. getOrderDetail
        // calls the same OrderNetwork method and decodes that field.
        emit(OrderNetwork.getOrderDetailData(orderId))
    }.flowOn(Dispatchers.IO)

    //MARK: - GetOrderDetail
    suspend fun getOrderDetail(orderId:Int):Flow<OrderDetail> = flow{
        // The whole response is fetched, but only its orderDetail is emitted, after its payCode is
        // replaced.
        val response = OrderNetwork.getOrderDetailData(orderId)
        // A blank or whitespace-only payCode skips decryption and becomes null. Otherwise the
        // decrypted text is split on commas: text with one comma gives a two-element list, text
        // with no comma gives one element, and a trailing comma adds an empty final element.
        val payCode = response.payCode.takeIf { it.isNotBlank() }?.let { AESCryptUtil.decrypt(it).split(",") }
        // The elvis fallback turns the skipped case into an empty list, so collectors always get a
        // non-null payCode list; copy leaves every other field of orderDetail as received.
        emit(response.orderDetail.copy(payCode = payCode ?: listOf()))
    }.flowOn(Dispatchers.IO)

    //MARK: - SubmitAuthorizeOrder
    suspend fun submitAuthorizeOrder(data: SubmitAuthorizeOrderRequest) = AuthorizeRepository.submitAuthorizeOrder(data)

    //MARK: - CreateOrder
    suspend fun createOrder(data:CreateOrderRequest):Flow<CreateOrderResponse> = flow{
        // Each collection sends the create request again, so collecting this flow twice sends two
        // create calls.
        emit(OrderNetwork.createOrder(data))
    }.flowOn(Dispatchers.IO)

    //MARK: - changeOrderStatus
    suspend fun changeOrderStatus(requestData:OrderStatusChangeRequest):Flow<OrderStatusChangeResponse> = flow{
        // The request object is forwarded unchanged; any check on which status changes are allowed
        // is not made in this layer.
        emit(OrderNetwork.changeOrderStatus(requestData))
    }.flowOn(Dispatchers.IO)

    //MARK: - SavePaymentId
    suspend fun savePaymentId(data:SavePaymentIdRequest):Flow<SavePaymentIdResponse> = flow{
        emit(OrderNetwork.savePaymentId(data))
    }.flowOn(Dispatchers.IO)

    //MARK: - ChangeDelivery
    suspend fun changeDelivery(orderId:Int, data:PaypalChangeDeliveryRequest):Flow<PaypalChangeDeliveryResponse> = flow{
        // orderId is passed as its own argument alongside the request body rather than inside it.
        emit(OrderNetwork.changeDelivery(orderId, data))
    }.flowOn(Dispatchers.IO)

    //MARK: - SaveCustomerProfileId
    suspend fun saveCustomerProfileId(data:SaveCustomerProfileIdRequest) : Flow<SaveCustomerProfileResponse> = flow{
        emit(OrderNetwork.saveCustomerProfileId(data))
    }.flowOn(Dispatchers.IO)

    //MARK: - changeOrderPaymentMethod
    suspend fun changeOrderPaymentMethod(data:ChangePaymentMethodRequest):Flow<ChangePaymentMethodResponse> = flow{
        emit(OrderNetwork.changeOrderPaymentMethod(data))
    }.flowOn(Dispatchers.IO)

    //MARK: - CheckOrderData
    suspend fun checkOrderData(orderId:Int):Flow<CheckOrderDataResponse> = flow{
        // Like the other single-call wrappers, it emits exactly one value per collection or fails
        // with the network call's exception.
        emit(OrderNetwork.checkOrderData(orderId))
    }.flowOn(Dispatchers.IO)

    //MARK: - GetCustomerCenterOrderData
    suspend fun getCustomerCenterOrderData():Flow<GetCustomerCenterOrderDataResponse> = flow{
        emit(OrderNetwork.getCustomerCenterOrderData())
    }.flowOn(Dispatchers.IO)

    //MARK: - CancelOrder
    suspend fun cancelOrder(data:CancelOrderRequest):Flow<CancelOrderResponse> = flow{
        emit(OrderNetwork.cancelOrder(data))
    }.flowOn(Dispatchers.IO)

    //MARK: - GetOrderTrackingData
    suspend fun getOrderTrackingData(orderId:Int):Flow<GetOrderTrackingDataResponse> = flow{
        emit(OrderNetwork.getOrderTrackingData(orderId))
    }.flowOn(Dispatchers.IO)

    //MARK: - createKonbiniTransaction
    fun createKonbiniTransaction(data:CreateKonbiniTransactionRequest): Flow<CreateKonbiniTransactionResponse> = flow{
        // This function and all that follow are not suspend, so the flow can be built outside a
        // coroutine; collecting it still needs one.
        emit(OrderNetwork.createKonbiniTransaction(data))
    }.flowOn(Dispatchers.IO)

    //MARK: - getOrderReviews
    fun getOrderReviews(orderId:Int): Flow<GetOrderReviewsResponse> = flow{
        emit(OrderNetwork.getOrderReviews(orderId))
    }.flowOn(Dispatchers.IO)

    //MARK: - confirmOrderReceipt
    fun confirmOrderReceipt(data: ConfirmOrderReceiptRequest): Flow<ConfirmOrderReceiptResponse> = flow{
        emit(OrderNetwork.confirmOrderReceipt(data))
    }.flowOn(Dispatchers.IO)

    //MARK: - submitOrderProductReview
    fun submitOrderProductReview(data:SubmitOrderProductReviewRequest): Flow<SubmitOrderProductReviewResponse> = flow{
        emit(OrderNetwork.submitOrderProductReview(data))
    }.flowOn(Dispatchers.IO)

    //MARK: - submitProductReviewImage
    fun submitProductReviewImage(data:SubmitProductReviewImageRequest): Flow<SubmitProductReviewImageResponse> = flow{
        // The request object, whatever image data it carries, is handed to OrderNetwork as is,
        // with no resizing or encoding here.
        emit(OrderNetwork.submitProductReviewImage(data))
    }.flowOn(Dispatchers.IO)

    //MARK: - getOrderProductsReviewsAllStatus
    fun getOrderProductsReviewsAllStatus():Flow<GetOrderProductsReviewsAllStatusResponse> = flow{
        emit(OrderNetwork.getOrderProductsReviewsAllStatus())
    }.flowOn(Dispatchers.IO)

    //MARK: - getOrderProductsReviewsInStatus
    fun getOrderProductsReviewsInStatus(status:Int,page:Int,perPage:Int):Flow<GetOrderProductsReviewsInStatusResponse> = flow{
        // Uses the same status, page, perPage argument order as getOrdersList.
        emit(OrderNetwork.getOrderProductsReviewsInStatus(status,page,perPage))
    }.flowOn(Dispatchers.IO)
}
