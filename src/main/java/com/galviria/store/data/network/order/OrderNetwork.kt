/*
 * Gives the rest of the app one entry point for order, payment and review requests. Each function
 * is a suspend pass-through to the matching OrderService method. That method runs on a proxy that
 * ServiceCreator builds once, when the object is first used. Arguments go over unchanged, and
 * nothing is caught, retried or cached, so HTTP and network errors reach the caller as exceptions.
 */
package com.galviria.store.data.network.order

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
import com.galviria.store.data.model.order.OrderDetailResponse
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
import com.galviria.store.data.network.ServiceCreator

object OrderNetwork {
    /**
     * Single shared proxy; every wrapper below calls through it.
     */
    private val service = ServiceCreator.create(OrderService::class.java)

    /**
     * Takes no filter, so the server decides which orders count as in process.
     */
    suspend fun getProcessOrdersList(): OrdersListResponse {
        return service.getProcessOrdersList()
    }

    /**
     * Both Ints become path segments, e.g. status 3 and range 30 request
     * orders/search/status/3/range/30; no bounds are checked here.
     */
    suspend fun getCompleteOrdersList(status: Int, range: Int): OrdersListBySearchResponse {
        return service.getCompleteOrdersList(status, range)
    }

    /**
     * Paged search: status 2, page 1, perPage 20 becomes
     * orders_v2/search/status/2/page/1/perpage/20; whether pages start at 0 or 1 is the server's
     * rule.
     */
    suspend fun getOrdersList(status: Int, page: Int, perPage: Int): GetOrdersListResponse {
        return service.getOrdersList(status, page, perPage)
    }

    /**
     * Same kind of filtered list as getOrdersList, but its criteria go in a POST body instead of
     * the path.
     */
    suspend fun getOrdersListInStatus(data: GetOrdersListInStatusRequest):
            GetOrdersListInStatusResponse {
        return service.getOrdersListInStatus(data)
    }

    /**
     * orderId fills the {id} segment, so zero or a negative id is still sent as written.
     */
    suspend fun getOrderDetailData(orderId: Int): OrderDetailResponse {
        return service.getOrderDetailData(orderId)
    }

    /**
     * One POST carries the whole request; a second call sends a second request, since nothing here
     * guards against repeats.
     */
    suspend fun createOrder(data: CreateOrderRequest): CreateOrderResponse {
        return service.createOrder(data)
    }

    suspend fun changeOrderStatus(data: OrderStatusChangeRequest): OrderStatusChangeResponse {
        return service.changeOrderStatus(data)
    }

    suspend fun savePaymentId(data: SavePaymentIdRequest): SavePaymentIdResponse {
        return service.savePaymentId(data)
    }

    /**
     * The only wrapper taking both a path id and a body: orderId picks order/delivery/{id} and
     * data is the PUT payload.
     */
    suspend fun changeDelivery(orderId: Int, data: PaypalChangeDeliveryRequest):
            PaypalChangeDeliveryResponse {
        return service.changeDelivery(orderId, data)
    }

    suspend fun saveCustomerProfileId(
        data: SaveCustomerProfileIdRequest
    ): SaveCustomerProfileResponse {
        return service.saveCustomerProfileId(data)
    }

    suspend fun changeOrderPaymentMethod(
        data: ChangePaymentMethodRequest
    ): ChangePaymentMethodResponse {
        return service.changeOrderPaymentMethod(data)
    }

    suspend fun checkOrderData(orderId: Int): CheckOrderDataResponse {
        return service.checkOrderData(orderId)
    }

    suspend fun getCustomerCenterOrderData(): GetCustomerCenterOrderDataResponse {
        return service.getCustomerCenterOrderData()
    }

    /**
     * Despite the name, the endpoint is order/close_pending.
     */
    suspend fun cancelOrder(data: CancelOrderRequest): CancelOrderResponse {
        return service.cancelOrder(data)
    }

    suspend fun getOrderTrackingData(orderId: Int): GetOrderTrackingDataResponse {
        return service.getOrderTrackingData(orderId)
    }

    /**
     * Routed through OrderService although its request and response types come from the payment
     * model package.
     */
    suspend fun createKonbiniTransaction(data: CreateKonbiniTransactionRequest):
            CreateKonbiniTransactionResponse {
        return service.createKonbiniTransaction(data)
    }

    /**
     * Reviews for one order; the cross-order review lists are the last two functions.
     */
    suspend fun getOrderReviews(orderId: Int): GetOrderReviewsResponse {
        return service.getOrderReviews(orderId)
    }

    suspend fun confirmOrderReceipt(data: ConfirmOrderReceiptRequest):
            ConfirmOrderReceiptResponse {
        return service.confirmOrderReceipt(data)
    }

    /**
     * Text review only; images use submitProductReviewImage, a separate request that this layer
     * never chains to this one.
     */
    suspend fun submitOrderProductReview(data: SubmitOrderProductReviewRequest):
            SubmitOrderProductReviewResponse {
        return service.submitOrderProductReview(data)
    }

    suspend fun submitProductReviewImage(data: SubmitProductReviewImageRequest):
            SubmitProductReviewImageResponse {
        return service.submitProductReviewImage(data)
    }

    suspend fun getOrderProductsReviewsAllStatus():
            GetOrderProductsReviewsAllStatusResponse {
        return service.getOrderProductsReviewsAllStatus()
    }

    /**
     * Arguments pass in the same order OrderService declares; swapping page and perPage still
     * compiles because all three are Ints.
     */
    suspend fun getOrderProductsReviewsInStatus(status: Int, page: Int, perPage: Int):
            GetOrderProductsReviewsInStatusResponse {
        return service.getOrderProductsReviewsInStatus(status, page, perPage)
    }
}
