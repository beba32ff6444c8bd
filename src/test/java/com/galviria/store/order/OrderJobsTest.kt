package com.galviria.store.order

import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import com.galviria.store.MainActivity
import com.galviria.store.ScreenDriver
import com.galviria.store.StoreServerRule
import com.galviria.store.data.model.cart.AddToCartProduct
import com.galviria.store.data.model.cart.AddToCartRequest
import com.galviria.store.data.model.customer.CreateAddressRequest
import com.galviria.store.data.model.customer.RegisterRequest
import com.galviria.store.data.repository.CartRepository
import com.galviria.store.data.repository.CustomerRepository
import com.galviria.store.data.repository.OrderRepository
import com.galviria.store.data.repository.TokenRepository
import com.galviria.stubs.store.StoreServer
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/** Cart, checkout, payment and order jobs, driven from the app's start as a customer would. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class OrderJobsTest {
    @get:Rule
    val store = StoreServerRule()
    private val screen = ScreenDriver()

    @After
    fun unpaid() = StoreServer.setPaymentsPaid(false)

    /** A new customer with a US address and these cart lines (sku id to quantity; the product is
     *  the sku's first three digits), logged in as the login screen leaves one. */
    private fun customerWithCart(vararg lines: Pair<Int, Int>) = runBlocking {
        TokenRepository.setTokenAndInfo()
        val answer = CustomerRepository.register(RegisterRequest("o${System.nanoTime()}@example.com", "secret1", "secret1")).first()
        TokenRepository.saveToken(answer.token)
        CustomerRepository.saveCustomerId(answer.customerId)
        CustomerRepository.addAddress(
            CreateAddressRequest("Ana", "Silva", "1 Main St", "", "", "Los Angeles", 12, 223, "5550100", "90001", true)
        ).first()
        for ((sku, qty) in lines) {
            CartRepository.addToCart(AddToCartRequest(products = listOf(AddToCartProduct(sku, sku / 10, qty = qty)))).first()
        }
    }

    private fun cartLines() = runBlocking { CartRepository.getShoppingCart().first().let { it.cartProducts + it.cartCombos.flatMap { c -> c.products } } }

    private fun orders() = runBlocking { OrderRepository.getOrdersList(0, 1, 10).first().ordersList }

    /** Starts the app and taps the cart, the fourth tab of the bottom bar. */
    private fun openCart() {
        screen.launch(MainActivity::class.java)
        val decor = screen.activity.window.decorView
        assertTrue(screen.waitUntil { screen.find("Check out") != null || run {
            screen.tapAt(decor.width * 0.7f, decor.height - 40f); false
        } })
    }

    private fun tapAndWait(text: String, next: String) {
        screen.tap(text)
        assertTrue("no \"$next\" after \"$text\": ${screen.texts()}", screen.waitUntil { screen.find(next) != null })
    }

    @Test
    fun cartChangesQuantitiesSelectionAndChecksTheQuantitiesBeforeCheckout() {
        customerWithCart(1011 to 1, 1021 to 1)
        openCart()
        assertTrue(screen.texts().any { it.startsWith("Cozy Cat Pajama Set") })

        screen.tap("+")
        assertTrue(screen.waitUntil { cartLines().first { it.productId == 1011 }.qty == 2 })
        screen.tap("All")
        assertTrue(screen.waitUntil { cartLines().none { it.selected } })
        screen.tap("All")
        assertTrue(screen.waitUntil { cartLines().all { it.selected } })

        // A line bought twice asks for a look at the quantities first.
        tapAndWait("Check out", "Continue to pay")
        tapAndWait("Continue to pay", "Place order")
    }

    @Test
    fun outOfStockLinesStandApartAndLeaveTheCartTogether() {
        customerWithCart(1011 to 1, 1012 to 1)
        openCart()
        val header = screen.find("Out of stock") ?: throw AssertionError(screen.texts().toString())
        val bounds = screen.boundsOnScreen(header)
        screen.tapAt(screen.activity.window.decorView.width - 60f, bounds.center.y)
        assertTrue(screen.waitUntil { cartLines().map { it.productId } == listOf(1011) })
        assertTrue(screen.waitUntil { screen.find("Out of stock") == null })
    }

    @Test
    fun placingAnOrderWithShippingCouponAndCommentOpensItsUnpaidPayment() {
        customerWithCart(1071 to 1)
        openCart()
        tapAndWait("Check out", "Place order")
        tapAndWait("Express", "Express")
        screen.type("Please enter", "WELCOME10")
        tapAndWait("Confirm", "Coupon WELCOME10")
        screen.type("Order comment", "Leave at the door")
        tapAndWait("Place order", "Pay now")

        val order = orders().single()
        assertEquals(1, order.orderStatus)
        assertTrue(cartLines().isEmpty())
        tapAndWait("Pay now", "PayPal")
        // The PayPal stand-in answers unpaid: the page stays and the order waits for payment.
        screen.waitFor(1000)
        assertEquals(1, orders().single().orderStatus)
    }

    @Test
    fun aPaidPaymentLeadsToTheSuccessPage() {
        customerWithCart(1071 to 1)
        openCart()
        tapAndWait("Check out", "Place order")
        tapAndWait("Place order", "Pay now")
        tapAndWait("Pay now", "PayPal")
        val orderId = orders().single().orderId

        StoreServer.setPaymentsPaid(true)
        val page = webViewIn(screen.activity.window.decorView)
        val bridge = shadowOf(page).getJavascriptInterface("Android")
        // What the PayPal page calls once the buyer approves.
        bridge.javaClass.getMethod("payApprove", String::class.java, String::class.java, String::class.java, String::class.java)
            .invoke(bridge, "$orderId", "PAYPAL-1", "TX-1", "")
        assertTrue(screen.waitUntil { orders().single().orderStatus == 3 })
        bridge.javaClass.getMethod("navToPaymentSuccessPage", String::class.java).invoke(bridge, "$orderId")
        assertTrue(screen.waitUntil { screen.find("Payment Successful") != null })
        tapAndWait("View details", "Order Information")
    }

    private fun webViewIn(view: View): WebView =
        (view as? WebView) ?: (view as ViewGroup).let { group ->
            (0 until group.childCount).firstNotNullOf { runCatching { webViewIn(group.getChildAt(it)) }.getOrNull() }
        }
}
