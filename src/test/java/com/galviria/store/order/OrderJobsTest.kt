/*
 * Runs cart, checkout, payment and order scenarios under Robolectric against the store server that
 * StoreServerRule provides. Each test first builds its state through the data-layer repositories:
 * it registers a customer, adds an address, fills the cart and sometimes creates, pays and ages an
 * order. It then drives the app's screens through ScreenDriver, tapping by text or by screen
 * position, and reads the outcome back from the same repositories. The store server's payment flag
 * and clock are global switches that tests flip and the @After method resets. Payment pages are
 * WebViews, driven by calling their JavaScript interface named "Android" directly.
 */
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
import com.galviria.store.customer.chooseZone
import com.galviria.store.customer.typeIntoField
import com.galviria.store.data.model.cart.AddToCartProduct
import com.galviria.store.data.model.cart.AddToCartRequest
import com.galviria.store.data.model.checkout.CheckoutRequest
import com.galviria.store.data.model.checkout.RequestCartProduct
import com.galviria.store.data.model.customer.CreateAddressRequest
import com.galviria.store.data.model.currency.CurrencyRequest
import com.galviria.store.data.model.customer.RegisterRequest
import com.galviria.store.data.model.order.CreateOrderRequest
import com.galviria.store.data.model.order.SubmitOrderProductReviewRequest
import com.galviria.store.data.model.payment.SubmitAuthorizeOrderRequest
import com.galviria.store.data.repository.CartRepository
import com.galviria.store.data.repository.CheckoutRepository
import com.galviria.store.data.repository.CurrencyRepository
import com.galviria.store.data.repository.CustomerRepository
import com.galviria.store.data.repository.OrderRepository
import com.galviria.store.data.repository.TokenRepository
import com.galviria.stubs.store.StoreServer
import github.leavesczy.matisse.MatisseActivity
import github.leavesczy.matisse.MediaResource
import java.io.File
import java.time.Duration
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
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** Cart, checkout, payment and order jobs, driven from the app's start as a customer would. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h1800dp")
class OrderJobsTest {
    @get:Rule
    val store = StoreServerRule()
    /**
     * The one driver for every screen step; it only has an activity to work with once openCart or
     * openMe has launched MainActivity.
     */
    private val screen = ScreenDriver()

    /**
     * Runs after every test, pass or fail, so a test that turned payments to paid or moved the
     * clock leaves neither setting to the next test.
     */
    @After
    fun unpaid() {
        StoreServer.setPaymentsPaid(false)
        StoreServer.setClockAhead(Duration.ZERO)
    }

    /** Logs a new customer with a US address in, as the login screen leaves one, and puts these
     *  skus (the product is the sku's first three digits) in the cart; answers the session token. */
    private fun customerWithCart(vararg skus: Pair<Int, Int>, address: Boolean = true): String = runBlocking {
        // The stored token is emptied before registering, so this helper can run a second time in
        // one test (as the out-of-stock test does) without reusing the earlier customer's token.
        TokenRepository.saveToken("")
        TokenRepository.setTokenAndInfo()
        // System.nanoTime() makes each e-mail address unique, so repeated registrations within a
        // run are not refused as duplicates.
        val answer = CustomerRepository.register(RegisterRequest("o${System.nanoTime()}@example.com", "secret12", "secret12")).first()
        logIn(answer.token, answer.customerId)
        // With address = false the customer has no address at all, which is what makes checkout
        // open the address form in aFirstAddressSavedAtCheckoutShipsTheOrder.
        if (address) CustomerRepository.addAddress(CreateAddressRequest("Ana", "Silva", "1 Main St", "", "", "Los Angeles", 12, 223, "5550100", "90001", true)).first()
        // The parent id is the sku divided by ten with integer division, so sku 1071 adds product
        // 107, the id the review test later reviews.
        for ((sku, qty) in skus) CartRepository.addToCart(AddToCartRequest(products = listOf(AddToCartProduct(sku, sku / 10, qty = qty)))).first()
        answer.token
    }

    /**
     * Sets the token and customer id in both the repositories and MicApplication's globals, so the
     * data layer and the app's screens all see the same customer; switching between two customers
     * needs this call each time.
     */
    private fun logIn(token: String, customerId: Int) {
        TokenRepository.saveToken(token)
        CustomerRepository.saveCustomerId(customerId)
        MicApplication.globalCustomerId = customerId
        MicApplication.globalLoginState = true
    }

    /** Orders these skus from the cart through the data layer, as checkout would. */
    private fun order(vararg skus: Pair<Int, Int>, paymentMethod: String = "paypal"): Int = runBlocking {
        // Builds the same sku/10 parent mapping as customerWithCart, so the ordered lines match
        // the ones already in the cart.
        val products = skus.map { (sku, qty) -> RequestCartProduct(productId = sku, parentProductId = sku / 10, qty = qty) }
        // The quote is asked for first because createOrder takes its products from
        // quote.productsForCreateOrder; a null quote fails the test here through !!.
        val quote = CheckoutRepository.getCheckoutData(CheckoutRequest(cartProducts = products)).first()!!
        OrderRepository.createOrder(CreateOrderRequest(shippingMethod = "standard", paymentMethod = paymentMethod,
            products = quote.productsForCreateOrder)).first().orderId
    }

    /** Pays the order as the card page does once the card is taken, then moves the store server's
     *  clock on by [minutes]: paid orders ship after 2 minutes and arrive after 5. */
    private fun paidAndAged(orderId: Int, minutes: Long) = runBlocking {
        // Payments are paid only around this one submission and unpaid again straight after, so
        // later payments in the same test are still answered unpaid.
        StoreServer.setPaymentsPaid(true)
        OrderRepository.submitAuthorizeOrder(SubmitAuthorizeOrderRequest(dataValue = "card-token", orderId = orderId)).first()
        StoreServer.setPaymentsPaid(false)
        // With the rules above, 3 minutes leaves an order shipped but not yet arrived, which the
        // tracking and receipt tests need; 6 minutes takes it past arrival, as the reviews-list
        // test uses.
        StoreServer.setClockAhead(Duration.ofMinutes(minutes))
    }

    private fun cartLines() = runBlocking { CartRepository.getShoppingCart().first().cartProducts }

    private fun orderDetail() = runBlocking {
        // single() expects the customer to have exactly one order on the first page; a second
        // order, or none, makes it throw.
        OrderRepository.getOrderDetail(OrderRepository.getOrdersList(0, 1, 10).first().ordersList.single().orderId).first()
    }

    /** Starts the app and taps the cart, the fourth tab of the bottom bar. */
    private fun openCart() {
        screen.launch(MainActivity::class.java)
        val decor = screen.activity.window.decorView
        // The lambda returns false after each tap, so waitUntil keeps polling and tapping until
        // "Check out" shows or 20 seconds pass.
        assertTrue(screen.waitUntil(20_000) {
            // The tap lands 30 pixels above the bottom edge at 70% of the width; on a decor view
            // 720 pixels wide that is x = 504.
            screen.find("Check out") != null || run { screen.tapAt(decor.width * 0.7f, decor.height - 30f); false }
        })
    }

    /** Starts the app and taps "Me", the last tab of the bottom bar. */
    private fun openMe() {
        screen.launch(MainActivity::class.java)
        // Same polling tap as openCart, only at 90% of the width, where the last tab sits; "View
        // more" shows that "Me" has opened.
        val decor = screen.activity.window.decorView
        assertTrue(screen.waitUntil(20_000) {
            screen.find("View more") != null || run { screen.tapAt(decor.width * 0.9f, decor.height - 30f); false }
        })
    }

    /** Taps the round icon over [caption], one of the order shortcuts of "Me" (only the icon takes taps). */
    private fun tapShortcut(caption: String, next: String) {
        val bounds = screen.boundsOnScreen(screen.find(caption)!!)
        // 57 dp is turned into pixels with the display density, so at density 2 the tap lands 114
        // pixels above the caption's bottom edge, on the icon's centre line.
        screen.tapAt(bounds.center.x, bounds.bottom - 57f * screen.activity.resources.displayMetrics.density)
        assertTrue("no \"$next\" after \"$caption\": ${screen.texts()}", screen.waitUntil { screen.find(next) != null })
    }

    /** What the screen draws below [top]. */
    private fun pixelsBelow(top: Float): List<Int> {
        val bitmap = screen.drawn()
        // Rows from top (truncated to an int) down to the bitmap's bottom edge: for top 1000.7 on
        // a bitmap 1800 rows high, that is 800 rows times the bitmap width; a top past the bottom
        // edge gives a negative size and throws.
        val pixels = IntArray(bitmap.width * (bitmap.height - top.toInt()))
        bitmap.getPixels(pixels, 0, bitmap.width, 0, top.toInt(), bitmap.width, bitmap.height - top.toInt())
        return pixels.toList()
    }

    private fun tapAndSee(text: String, next: String) {
        screen.tap(text)
        assertTrue("no \"$next\" after \"$text\": ${screen.texts()}", screen.waitUntil { screen.find(next) != null })
    }

    /** Checks the cart out with [paymentMethod] (else the first); the order goes on to its payment page, titled [page]. */
    private fun checkout(paymentMethod: String? = null, page: String = "PayPal") {
        openCart()
        tapAndSee("Check out", "Place order")
        if (paymentMethod != null) screen.tap(paymentMethod)
        // Gives the chosen payment method a second to settle on the page before the order is
        // placed.
        screen.waitFor(1000)
        placeOrder(page)
    }

    private fun placeOrder(page: String) {
        screen.tap("Place order")
        // "Place order" has to be gone as well, so a payment title that already shows on the
        // checkout page can't satisfy the wait early.
        assertTrue("no \"$page\": ${screen.texts()}", screen.waitUntil { screen.find("Place order") == null && screen.find(page) != null })
    }

    /** Back from the payment page: the order's detail. */
    private fun backToOrder() {
        // Going back from a payment page lands on the order's detail, recognised by its "Pay now"
        // button.
        screen.back()
        assertTrue(screen.waitUntil { screen.find("Pay now") != null })
    }

    /** What the card page calls once Accept.js has tokenized the card. */
    private fun submitCard() {
        // Robolectric's shadow exposes the objects added with addJavascriptInterface; the object's
        // class isn't known here, so submitOrder is found and called by reflection with the JSON
        // the card page would pass.
        val bridge = shadowOf(webViewIn(screen.activity.window.decorView)).getJavascriptInterface("Android")
        bridge.javaClass.getMethod("submitOrder", String::class.java)
            .invoke(bridge, """{"dataDescriptor":"COMMON.ACCEPT.INAPP.PAYMENT","dataValue":"card-token"}""")
    }

    @Test
    fun cartChangesQuantitiesAndSelectionAndChecksQuantitiesBeforeCheckout() {
        customerWithCart(1011 to 1, 1021 to 1)
        openCart()
        assertTrue(screen.texts().contains("Cozy Cat Pajama Set (S)"))
        // The wait checks only sku 1021, so it passes only if the "+" that screen.tap picks
        // belongs to that line.
        screen.tap("+")
        assertTrue(screen.waitUntil { cartLines().first { it.productId == 1021 }.qty == 2 })
        // The first tap on "All" clears every selection and the second sets it again; both states
        // are checked on the server's cart before checkout.
        screen.tap("All")
        assertTrue(screen.waitUntil { cartLines().none { it.selected } })
        screen.tap("All")
        assertTrue(screen.waitUntil { cartLines().all { it.selected } })
        // A line bought more than once asks for a look at the quantities before checkout.
        tapAndSee("Check out", "Continue to pay")
        tapAndSee("Continue to pay", "Place order")
    }

    @Test
    fun outOfStockLinesStandApartAndLeaveTheCartTogether() {
        val mine = customerWithCart(1011 to 1, 1033 to 1)
        // Read before the next customerWithCart call, which overwrites globalCustomerId.
        val myId = MicApplication.globalCustomerId
        // A second customer orders two of sku 1033; after that the first customer's line of it is
        // expected under an "Out of stock" header.
        customerWithCart(1033 to 2)
        order(1033 to 2)
        logIn(mine, myId)
        openCart()
        val header = screen.find("Out of stock") ?: throw AssertionError("${screen.texts()}")
        // Taps 40 pixels in from the right edge on the header's row, where the control that clears
        // out-of-stock lines sits; afterwards only sku 1011 may be left in the cart.
        screen.tapAt(screen.activity.window.decorView.width - 40f, screen.boundsOnScreen(header).center.y)
        assertTrue(screen.waitUntil { cartLines().map { it.productId } == listOf(1011) })
        assertTrue(screen.waitUntil { screen.find("Out of stock") == null })
    }

    @Test
    fun anotherShippingAddressIsConfirmedFromTheOrderPage() {
        customerWithCart(1071 to 1)
        runBlocking {
            // This address passes no default flag, unlike Ana Silva's, so checkout opens on Ana's
            // address and Bea's has to be picked.
            CustomerRepository.addAddress(CreateAddressRequest("Bea", "Lima", "2 Oak Ave", "", "", "New York", 43, 223, "5550111", "10001")).first()
        }
        openCart()
        tapAndSee("Check out", "Place order")
        tapAndSee("Ana Silva, 5550100", "Continue")
        // The first list is the shipping one, the second the billing one.
        val shipping = screen.nodes().first { node -> screen.textsOf(node).any { it.startsWith("Bea Lima") } }
        screen.tapAt(screen.boundsOnScreen(shipping).center.x, screen.boundsOnScreen(shipping).center.y)
        tapAndSee("Continue", "Place order")
        assertTrue(screen.waitUntil { screen.find("Bea Lima, 5550111") != null })
    }

    @Test
    fun placingAnOrderTakesShippingCouponAndCommentAndItsPaymentStaysUnpaid() {
        customerWithCart(1071 to 1)
        openCart()
        tapAndSee("Check out", "Place order")
        // Passing the same text twice only waits for "Express" to show after tapping it.
        tapAndSee("Express", "Express")
        screen.type("Please enter", "WELCOME10")
        tapAndSee("Confirm", "Coupon WELCOME10")
        screen.type("Order comment", "Leave at the door")
        placeOrder("PayPal")
        // The bottom bar's cart badge counts the cart anew: the ordered line left it.
        assertEquals(0, MicApplication.globalShoppingCartSumNum)

        val order = orderDetail()
        assertEquals("express", order.shippingMethod.lowercase())
        assertTrue(order.orderTotal.any { it.code == "ot_coupon" })
        assertEquals("Leave at the door", order.orderComment)
        assertTrue(cartLines().isEmpty())
        // PayPal's approval reaches the store, whose stand-in answers unpaid: back on the order, which keeps waiting.
        val bridge = shadowOf(webViewIn(screen.activity.window.decorView)).getJavascriptInterface("Android")
        // payApprove takes four strings: the order id, the two ids given here and an empty last
        // one.
        bridge.javaClass.getMethod("payApprove", String::class.java, String::class.java, String::class.java, String::class.java)
            .invoke(bridge, "${order.orderId}", "PAY-1", "TX-1", "")
        assertTrue(screen.waitUntil { screen.find("Pay now") != null })
        assertTrue(orderDetail().waitingPayment)
    }

    @Test
    fun aPaidCardPaymentShowsTheSuccessPageAndLeadsToTheOrder() {
        customerWithCart(1071 to 1)
        checkout(paymentMethod = "Credit Card", page = "Credit Card Payment")
        StoreServer.setPaymentsPaid(true)
        submitCard()
        assertTrue(screen.waitUntil { screen.find("Payment Successful") != null })
        // Succeeds only because payments were set to paid before the card was submitted; the
        // declined-card test leaves them unpaid.
        assertTrue(!orderDetail().waitingPayment)
        tapAndSee("View details", "Order Information")
    }

    @Test
    fun aDeclinedCardShowsTheAnswerAndLeadsBackToTheUnpaidOrder() {
        customerWithCart(1071 to 1)
        checkout(paymentMethod = "Credit Card", page = "Credit Card Payment")
        // The card page comes from the store server, as every fixed host's address does.
        assertTrue(screen.waitUntil {
            // runCatching turns "no WebView yet" into null, so the wait keeps polling until the
            // page has been loaded.
            runCatching { shadowOf(webViewIn(screen.activity.window.decorView)).lastLoadedUrl }.getOrNull() == "${store.url}html/authorize/authorizenet_accept.html"
        })
        submitCard()
        assertTrue(screen.waitUntil { screen.find("The card payment was declined") != null })
        assertTrue(screen.waitUntil { screen.find("Pay now") != null })
        assertTrue(orderDetail().waitingPayment)
    }

    @Test
    fun inYenTheSubtotalAndTotalAreTheSumsOfTheConvertedLines() {
        customerWithCart(1011 to 1)
        openCart()
        // Yen chosen as Settings chooses it, once the app has started.
        runBlocking { CurrencyRepository.changeCurrency(CurrencyRequest("JPY")).first() }.let {
            CustomerRepository.saveCurrency(it.currency)
            TokenRepository.saveToken(it.token)
        }
        tapAndSee("Check out", "Place order")
        // $29.99 and $4.99 shipping are ¥4,499 and ¥749 apart (¥4,498.5 and ¥748.5 rounded), so ¥5,248 together.
        assertTrue("${screen.texts()}", screen.waitUntil { listOf("¥4,499", "¥749", "¥5,248").all { screen.find(it) != null } })
        placeOrder("PayPal")
        assertEquals(listOf(4499.0, 749.0, 5248.0), orderDetail().orderTotal.map { it.currencyValue })
    }

    @Test
    fun aFirstAddressSavedAtCheckoutShipsTheOrder() {
        customerWithCart(1071 to 1, address = false)
        openCart()
        tapAndSee("Check out", "State/Province")
        // Field indexes follow the form's order; index 4 (the second address line) is left empty,
        // and the zone and postcode come after.
        listOf(0 to "Ada", 1 to "Lovelace", 2 to "5551234567", 3 to "1 Main Street", 5 to "Springfield")
            .forEach { (field, text) -> screen.typeIntoField(field, text) }
        screen.chooseZone("Texas")
        screen.typeIntoField(6, "12345")
        tapAndSee("Save address", "Place order")
        assertTrue(screen.waitUntil { screen.find("Ada Lovelace, 5551234567") != null && screen.find("PayPal") != null })
        placeOrder("PayPal")
    }

    @Test
    fun anUnpaidOrderIsCancelledFromItsDetail() {
        customerWithCart(1071 to 1)
        checkout()
        backToOrder()
        tapAndSee("Cancel order", "Yes, cancel the order")
        screen.tap("Yes, cancel the order")
        assertTrue(screen.waitUntil { orderDetail().orderStatus == 11 })
        assertTrue(screen.waitUntil { screen.find("Pay now") == null })
    }

    @Test
    fun myOrdersListsAnUnpaidOrderAndCancelsIt() {
        customerWithCart(1071 to 1)
        val orderId = order(1071 to 1)
        openMe()
        tapAndSee("View more", "Payment")
        assertTrue("${screen.texts()}", screen.texts().any { it.contains("$orderId") })
        tapAndSee("Cancel", "Yes, cancel the order")
        screen.tap("Yes, cancel the order")
        assertTrue(screen.waitUntil { orderDetail().orderStatus == 11 })
        // The answer carries the cancelled order: its card turns Canceled and the loading overlay gives way to the message.
        assertTrue("${screen.texts()}", screen.waitUntil {
            // indexOf returns -1 while "Order #id" isn't on screen, so getOrNull(-2) gives null
            // and the wait keeps going rather than failing.
            screen.find("The order has been canceled.") != null && screen.texts().let { it.getOrNull(it.indexOf("Order #$orderId") - 1) == "Canceled" }
        })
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
        // The stars are the icons between the rating label and the comment field, sorted left to
        // right; the add-photo tile is the highest icon under the comment field.
        val stars = icons.filter { it.top > rating.bottom && it.bottom < comment.top }.sortedBy { it.left }
        val addPhoto = icons.filter { it.top > comment.bottom }.minBy { it.top }
        screen.type("Tell us about the product", "Soft and warm")
        // Sent without stars, the review is refused: the answer shows, then the page is as it was,
        // with no loading picture left over it.
        val page = pixelsBelow(addPhoto.bottom)
        tapAndSee("Submit", "Please rate from 1 to 5 stars.")
        assertTrue(screen.waitUntil { screen.find("Please rate from 1 to 5 stars.") == null })
        screen.waitFor(1000)
        // The drawing below the photo tile, captured before the refused submit, must match again
        // afterwards, which shows nothing was left drawn over the page.
        assertTrue(page == pixelsBelow(addPhoto.bottom))
        // stars[3] is the fourth star from the left, which is why the saved review is expected to
        // carry rating 4.
        screen.tapAt(stars[3].center.x, stars[3].center.y)
        // The add-photo tile opens the picker, which hands back one picture.
        screen.tapAt(addPhoto.center.x, addPhoto.center.y)
        // Robolectric records the picker launch instead of starting it, and receiveResult below
        // returns one MediaResource to the screen as the picker would.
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
        // A positive id shows that the server stored the review.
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
        // The order id itself is the text awaited: the shipped list has to show this order.
        tapShortcut("Shipped", "$orderId")
        tapAndSee("$orderId", "Track package")
        tapAndSee("Track package", "GV$orderId")
    }

    @Test
    fun myReviewsListProductsToReviewAndReviewedOnes() {
        customerWithCart(1011 to 1, 1071 to 1)
        val orderId = order(1011 to 1, 1071 to 1)
        // Six minutes takes the order past arrival, so its products can be reviewed.
        paidAndAged(orderId, minutes = 6)
        runBlocking {
            // Product 107 (sku 1071) is reviewed through the data layer, so only the pajama set
            // (sku 1011, product 101) stays pending.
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
        screen.tap("Place order")
        assertTrue(screen.waitUntil {
            runCatching { shadowOf(webViewIn(screen.activity.window.decorView)).lastLoadedUrl }.getOrNull()?.contains("konbini/slip") == true
        })
        assertEquals("konbini", orderDetail().paymentMethod)
        assertTrue(orderDetail().waitingPayment)
    }

    @Test
    fun anUnpaidOrderChangesItsPaymentMethodFromItsDetail() {
        customerWithCart(1071 to 1)
        checkout()
        backToOrder()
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
        submitCard()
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
