/*
 * Retrofit interface that maps each order, payment and review operation to an HTTP method and
 * path. Reads use GET, with ids, statuses and paging folded into the path through @Path
 * placeholders. Writes use POST or PUT with a request object as the body. Relative paths resolve
 * against the base URL of the Retrofit instance that builds the proxy, while the review-image
 * endpoint carries an absolute URL and so goes to that host instead. Every method suspends, so a
 * non-success status surfaces as an exception rather than a value.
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
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

interface OrderService {
    ///// Process Order /////
    @GET("orders")
    suspend fun getProcessOrdersList(): OrdersListResponse

    @GET("orders/search/status/{status}/range/{range}")
    suspend fun getCompleteOrdersList(
        @Path("status") status: Int,
        @Path("range") range: Int
    ): OrdersListBySearchResponse

    ///// Search Order /////
    @GET("orders_v2/search/status/{status}/page/{page}/perpage/{perPage}")
    suspend fun getOrdersList(
        @Path("status") status: Int,
        @Path("page") page: Int,
        @Path("perPage") perPage: Int
    ): GetOrdersListResponse

    /**
     * POST although it only reads, so its criteria travel in the body rather than the path.
     */
    @POST("order/get_orders_list_in_status")
    suspend fun getOrdersListInStatus(
        @Body data: GetOrdersListInStatusRequest
    ): GetOrdersListInStatusResponse

    ///// Order Detail /////
    @GET("order/detail/{id}")
    suspend fun getOrderDetailData(@Path("id") orderId: Int): OrderDetailResponse

    /**
     * Uses the same {id} placeholder as the detail and reviews endpoints; all three take the same
     * orderId.
     */
    @GET("order/tracking/{id}")
    suspend fun getOrderTrackingData(@Path("id") orderId: Int): GetOrderTrackingDataResponse

    @GET("order/reviews/{id}")
    suspend fun getOrderReviews(@Path("id") orderId: Int): GetOrderReviewsResponse

    ///// Submit Order /////
    @POST("order_v2_1")
    suspend fun createOrder(@Body data: CreateOrderRequest): CreateOrderResponse

    @POST("order/status_change")
    suspend fun changeOrderStatus(@Body data: OrderStatusChangeRequest): OrderStatusChangeResponse

    /**
     * Saving the payment id and the customer profile id are separate POSTs; nothing here orders
     * them relative to createOrder.
     */
    @POST("order/save_payment_id")
    suspend fun savePaymentId(@Body data: SavePaymentIdRequest): SavePaymentIdResponse

    @PUT("order/delivery/{id}")
    suspend fun changeDelivery(
        @Path("id") orderId: Int,
        @Body data: PaypalChangeDeliveryRequest
    ): PaypalChangeDeliveryResponse

    @POST("order/save_customer_profile_id")
    suspend fun saveCustomerProfileId(
        @Body data: SaveCustomerProfileIdRequest
    ): SaveCustomerProfileResponse

    @POST("order/change_order_payment_method")
    suspend fun changeOrderPaymentMethod(
        @Body data: ChangePaymentMethodRequest
    ): ChangePaymentMethodResponse

    /**
     * Read-only check by id; it takes no body, unlike the status and payment changes around it.
     */
    @GET("order/check_order_data/{id}")
    suspend fun checkOrderData(@Path("id") orderId: Int): CheckOrderDataResponse

    @GET("order/total")
    suspend fun getCustomerCenterOrderData(): GetCustomerCenterOrderDataResponse

    /**
     * Mapped to close_pending, so the Kotlin name and the server path differ.
     */
    @POST("order/close_pending")
    suspend fun cancelOrder(@Body data: CancelOrderRequest): CancelOrderResponse

    ///// Konbini /////
    @POST("order/konbini/create_transaction")
    suspend fun createKonbiniTransaction(
        @Body data: CreateKonbiniTransactionRequest
    ): CreateKonbiniTransactionResponse

    ///// Confirm received /////
    @POST("order/confirm_receipt")
    suspend fun confirmOrderReceipt(
        @Body data: ConfirmOrderReceiptRequest
    ): ConfirmOrderReceiptResponse

    ///// Product Review /////
    @POST("https://www.shop.example/apt/upload-review-img.php")
    suspend fun submitProductReviewImage(
        @Body data: SubmitProductReviewImageRequest
    ): SubmitProductReviewImageResponse

    /**
     * Text reviews stay on a relative path, while the image upload above uses an absolute URL that
     * Retrofit sends to that host instead of the base URL.
     */
    @POST("order/submit_order_product_review")
    suspend fun submitOrderProductReview(
        @Body data: SubmitOrderProductReviewRequest
    ): SubmitOrderProductReviewResponse

    /**
     * Unpaged summary across statuses; the next method is the paged per-status list.
     */
    @GET("order/get_order_products_reviews_all_status")
    suspend fun getOrderProductsReviewsAllStatus(): GetOrderProductsReviewsAllStatusResponse

    /**
     * Example: status 1, page 3, perPage 10 yields .../status/1/page/3/per_page/10; the literal
     * segment is per_page here but perpage in getOrdersList, so copy each path exactly.
     */
    @GET("order/get_order_products_reviews_in_status/status/{status}/page/{page}/per_page/{perPage}")
    suspend fun getOrderProductsReviewsInStatus(
        @Path("status") status: Int,
        @Path("page") page: Int,
        @Path("perPage") perPage: Int
    ): GetOrderProductsReviewsInStatusResponse
}
