package com.galviria.store.order

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Environment
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import com.galviria.store.MainActivity
import com.galviria.store.MicApplication
import com.galviria.store.ScreenDriver
import com.galviria.store.StoreServerRule
import com.galviria.store.data.model.cart.AddToCartProduct
import com.galviria.store.data.model.cart.AddToCartRequest
import com.galviria.store.data.model.checkout.CheckoutRequest
import com.galviria.store.data.model.checkout.RequestCartProduct
import com.galviria.store.data.model.customer.CreateAddressRequest
import com.galviria.store.data.model.customer.RegisterRequest
import com.galviria.store.data.model.order.CreateOrderRequest
import com.galviria.store.data.model.order.SubmitOrderProductReviewRequest
import com.galviria.store.data.model.payment.SubmitAuthorizeOrderRequest
import com.galviria.store.data.repository.CartRepository
import com.galviria.store.data.repository.CheckoutRepository
import com.galviria.store.data.repository.CreateOrderRepository
import com.galviria.store.data.repository.CustomerRepository
import com.galviria.store.data.repository.OrderRepository
import com.galviria.store.data.repository.TokenRepository
import com.galviria.stubs.store.StoreServer
import github.leavesczy.matisse.MatisseActivity
import github.leavesczy.matisse.MediaResource
import java.io.File
import kotlinx.coroutines.flow.first
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** Order jobs after checkout (Konbini, payment method, paying from My Orders, receipt, review, tracking, My Reviews),
 *  in a JVM of their own (one per test class), driven from the app's start as a customer would. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h1800dp")
class OrderAfterCheckoutTest {
    @get:Rule
    val store = StoreServerRule()
    private val screen = ScreenDriver()

    @After
    fun unpaid() {
        StoreServer.setPaymentsPaid(false)
        StoreServer.setClockAhead(Duration.ZERO)
    }

    /** Logs a new customer with a US address in, as the login screen leaves one, and puts these
     *  skus (the product is the sku's first three digits) in the cart; answers the session token. */
    private fun customerWithCart(vararg skus: Pair<Int, Int>): String = runBlocking {
        TokenRepository.saveToken("")
        TokenRepository.setTokenAndInfo()
        val answer = CustomerRepository.register(RegisterRequest("o${System.nanoTime()}@example.com", "secret1", "secret1")).first()
        logIn(answer.token, answer.customerId)
        CustomerRepository.addAddress(CreateAddressRequest("Ana", "Silva", "1 Main St", "", "", "Los Angeles", 12, 223, "5550100", "90001", true)).first()
        for ((sku, qty) in skus) CartRepository.addToCart(AddToCartRequest(products = listOf(AddToCartProduct(sku, sku / 10, qty = qty)))).first()
        answer.token
    }

    private fun logIn(token: String, customerId: Int) {
        TokenRepository.saveToken(token)
        CustomerRepository.saveCustomerId(customerId)
        MicApplication.globalCustomerId = customerId
        MicApplication.globalLoginState = true
    }

    /** Orders these skus from the cart through the data layer, as checkout would. */
    private fun order(vararg skus: Pair<Int, Int>, paymentMethod: String = "paypal"): Int = runBlocking {
        val products = skus.map { (sku, qty) -> RequestCartProduct(productId = sku, parentProductId = sku / 10, qty = qty) }
        val quote = CheckoutRepository.getCheckoutData(CheckoutRequest(cartProducts = products)).first()!!
        CreateOrderRepository.createOrder(CreateOrderRequest(shippingMethod = "standard", paymentMethod = paymentMethod,
            products = quote.productsForCreateOrder)).first().orderUrl.toInt()
    }

    /** Pays the order as the card page does once the card is taken, then moves the store server's
     *  clock on by [minutes]: paid orders ship after 2 minutes and arrive after 5. */
    private fun paidAndAged(orderId: Int, minutes: Long) = runBlocking {
        StoreServer.setPaymentsPaid(true)
        OrderRepository.submitAuthorizeOrder(SubmitAuthorizeOrderRequest(dataValue = "card-token", orderId = orderId)).first()
        StoreServer.setPaymentsPaid(false)
        StoreServer.setClockAhead(Duration.ofMinutes(minutes))
    }

    private fun cartLines() = runBlocking { CartRepository.getShoppingCart().first().cartProducts }

    private fun orderDetail() = runBlocking {
        OrderRepository.getOrderDetail(OrderRepository.getOrdersList(0, 1, 10).first().ordersList.single().orderId).first()
    }

    /** Starts the app and taps the cart, the fourth tab of the bottom bar. */
    private fun openCart() {
        screen.launch(MainActivity::class.java)
        val decor = screen.activity.window.decorView
        assertTrue(screen.waitUntil(20_000) {
            screen.find("Check out") != null || run { screen.tapAt(decor.width * 0.7f, decor.height - 30f); false }
        })
    }

    /** Starts the app and taps "Me", the last tab of the bottom bar. */
    private fun openMe() {
        screen.launch(MainActivity::class.java)
        val decor = screen.activity.window.decorView
        assertTrue(screen.waitUntil(20_000) {
            screen.find("View more") != null || run { screen.tapAt(decor.width * 0.9f, decor.height - 30f); false }
        })
    }

    /** Taps the round icon over [caption], one of the order shortcuts of "Me" (only the icon takes taps). */
    private fun tapShortcut(caption: String, next: String) {
        val bounds = screen.boundsOnScreen(screen.find(caption)!!)
        screen.tapAt(bounds.center.x, bounds.bottom - 57f * screen.activity.resources.displayMetrics.density)
        assertTrue("no \"$next\" after \"$caption\": ${screen.texts()}", screen.waitUntil { screen.find(next) != null })
    }

    private fun tapAndSee(text: String, next: String) {
        screen.tap(text)
        assertTrue("no \"$next\" after \"$text\": ${screen.texts()}", screen.waitUntil { screen.find(next) != null })
    }

    private fun checkout(paymentMethod: String? = null) {
        openCart()
        tapAndSee("Check out", "Place order")
        if (paymentMethod != null) screen.tap(paymentMethod)
        screen.waitFor(1000)
        tapAndSee("Place order", "Pay now")
    }

    @Test
    fun aShippedOrderIsReceivedFromMyOrdersAndReviewedWithStarsTextAndAPhoto() {
        customerWithCart(1071 to 1)
        val orderId = order(1071 to 1)
        paidAndAged(orderId, minutes = 3)
        openMe()
        tapShortcut("Shipped", "Confirmation")
        tapAndSee("Confirmation", "Have you received all products")
        tapAndSee("OK", "Write a review now")
        assertEquals(1, orderDetail().orderReceiptStatus)
        tapAndSee("Write a review now", "Product rating")
        // Leaving an unsent review asks first.
        screen.back()
        tapAndSee("Continue the review", "Product rating")
        assertTrue(screen.find("Yes, leave") == null)

        val rating = screen.boundsOnScreen(screen.find("Product rating")!!)
        val comment = screen.boundsOnScreen(screen.find("Tell us about the product")!!)
        val icons = screen.icons().map { screen.boundsOnScreen(it) }
        val stars = icons.filter { it.top > rating.bottom && it.bottom < comment.top }.sortedBy { it.left }
        screen.tapAt(stars[3].center.x, stars[3].center.y)
        screen.type("Tell us about the product", "Soft and warm")
        // The add-photo tile opens the picker, which hands back one picture.
        val addPhoto = icons.filter { it.top > comment.bottom }.minBy { it.top }
        screen.tapAt(addPhoto.center.x, addPhoto.center.y)
        val picker = shadowOf(screen.activity).nextStartedActivityForResult
        assertEquals(MatisseActivity::class.java.name, picker.intent.component!!.className)
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).mkdirs()  // as on a device
        val photo = File(screen.activity.cacheDir, "slippers.png")
        photo.outputStream().use { Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        shadowOf(screen.activity).receiveResult(picker.intent, Activity.RESULT_OK,
            Intent().putExtra(MatisseActivity.RESULT, arrayListOf(MediaResource(photo.path, photo.name))))
        screen.waitFor(500)
        tapAndSee("Submit", "Success")

        val review = runBlocking { OrderRepository.getOrderReviews(orderId).first() }.reviews.single()
        assertTrue(review.reviewId > 0)
        assertEquals(4, review.reviewRating)
        assertEquals("Soft and warm", review.reviewText)
        assertEquals(1, review.reviewPhotos.size)
    }

    @Test
    fun aShippedOrderIsTrackedFromItsDetail() {
        customerWithCart(1071 to 1)
        val orderId = order(1071 to 1)
        paidAndAged(orderId, minutes = 3)
        openMe()
        tapShortcut("Shipped", "$orderId")
        tapAndSee("$orderId", "Track package")
        tapAndSee("Track package", "GV$orderId")
    }

    @Test
    fun myReviewsListProductsToReviewAndReviewedOnes() {
        customerWithCart(1011 to 1, 1071 to 1)
        val orderId = order(1011 to 1, 1071 to 1)
        paidAndAged(orderId, minutes = 6)
        runBlocking {
            OrderRepository.submitOrderProductReview(SubmitOrderProductReviewRequest(orderId = orderId, productId = 107,
                reviewRating = 5, reviewText = "Very cosy slippers")).first()
        }
        openMe()
        tapShortcut("Review", "Pending review")
        assertTrue(screen.waitUntil { screen.find("Cozy Cat Pajama Set") != null })
        assertTrue(screen.find("Very cosy slippers") == null)
        tapAndSee("Reviewed", "Very cosy slippers")
    }

    @Test
    fun aKonbiniOrderFromAJapaneseAddressOpensItsPaymentSlipAndStaysUnpaid() {
        customerWithCart(1071 to 1)
        runBlocking {
            CustomerRepository.addAddress(CreateAddressRequest("Yui", "Sato", "1-1 Chiyoda", "", "", "Tokyo", 500, 107, "0312345678", "1000001", true)).first()
        }
        openCart()
        tapAndSee("Check out", "Place order")
        screen.tap("Konbini")
        // The Japanese carrier needs the name in katakana.
        screen.type("Name in katakana", "サトウ ユイ")
        tapAndSee("Place order", "Pay now")
        assertEquals("konbini", orderDetail().paymentMethod)
        screen.tap("Pay now")
        assertTrue(screen.waitUntil {
            runCatching { shadowOf(webViewIn(screen.activity.window.decorView)).lastLoadedUrl }.getOrNull()?.contains("konbini/slip") == true
        })
        assertTrue(orderDetail().waitingPayment)
    }

    @Test
    fun anUnpaidOrderChangesItsPaymentMethodFromItsDetail() {
        customerWithCart(1071 to 1)
        checkout()
        tapAndSee("Change", "Payment method")
        screen.tap("Credit Card")
        assertTrue(screen.waitUntil { orderDetail().paymentMethod == "authorizenet" })
        tapAndSee("Pay now", "Credit Card Payment")
    }

    @Test
    fun payingFromMyOrdersGoesBackToTheListFromTheSuccessPage() {
        customerWithCart(1071 to 1)
        val orderId = order(1071 to 1, paymentMethod = "authorizenet")
        openMe()
        tapAndSee("View more", "Payment")
        tapAndSee("Payment", "Credit Card Payment")
        StoreServer.setPaymentsPaid(true)
        val bridge = shadowOf(webViewIn(screen.activity.window.decorView)).getJavascriptInterface("Android")
        bridge.javaClass.getMethod("submitOrder", String::class.java)
            .invoke(bridge, """{"dataDescriptor":"COMMON.ACCEPT.INAPP.PAYMENT","dataValue":"card-token"}""")
        assertTrue(screen.waitUntil { screen.find("Payment Successful") != null })
        tapAndSee("Continue", "All orders")
        assertTrue(screen.waitUntil { screen.find("$orderId") != null && screen.find("Payment Successful") == null })
        assertTrue(!orderDetail().waitingPayment)
    }

    private fun webViewIn(view: View): WebView =
        (view as? WebView) ?: (0 until (view as ViewGroup).childCount).firstNotNullOf {
            runCatching { webViewIn(view.getChildAt(it)) }.getOrNull()
        }
}
