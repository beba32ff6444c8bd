/*
 * Runs customer jobs from the Me tab of the running app under Robolectric against the test store
 * server, and checks results on screen and through repositories. GiftJobs holds the shared steps.
 * customer() registers a customer with an address. openMe launches MainActivity and taps the
 * bottom bar until a text appears. press, click and fill act on Compose semantics nodes directly
 * rather than through touches. Each subclass covers one job, and most call customer() before
 * opening any screen. The deep link tests instead launch with an intent. Helpers poll after
 * acting, because server answers and recomposition arrive later.
 */
package com.galviria.store.gift

import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import com.galviria.store.MainActivity
import com.galviria.store.MicApplication
import com.galviria.store.customer.storeCall
import com.galviria.store.ScreenDriver
import com.galviria.store.StoreServerRule
import android.content.ClipboardManager
import android.content.Context
import com.galviria.store.data.model.community.ToggleCommunityPostLikeRequest
import com.galviria.store.data.model.customer.CreateAddressRequest
import com.galviria.store.data.repository.CommunityRepository
import com.galviria.store.data.model.favorite.AddToFavoritesRequest
import com.galviria.store.data.model.favorite.GetFavoritesRequest
import com.galviria.store.data.model.gift.CreateGiftCardOrderRequest
import com.galviria.store.data.network.currency.CurrencyNetwork
import com.galviria.store.data.repository.CustomerRepository
import com.galviria.store.data.repository.FavoriteRepository
import com.galviria.store.data.repository.GiftRepository
import com.galviria.store.data.repository.OrderRepository
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import com.galviria.store.viewmodel.customer.ReferProgramViewModel
import com.galviria.store.viewmodel.customer.MembershipProgramViewModel
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** Gift card, favourites, likes, messages, settings, contact, membership, refer, points and deep link
 *  jobs, driven from the app's start as a customer would. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
abstract class GiftJobs {
    /**
     * The rule sits on the public getter, as JUnit requires of rules. Each test gets its own store
     * server.
     */
    @get:Rule
    val store = StoreServerRule()
    protected val screen = ScreenDriver()

    /** A new customer with one US address, logged in as the login screen leaves one; the address id. */
    protected fun customer(): Int = runBlocking {
        store.newCustomer()
        CustomerRepository.addAddress(
            CreateAddressRequest("Ana", "Silva", "1 Main St", "", "", "Los Angeles", 12, 223, "5550100", "90001", true)
        ).first().addressId
    }

    /**
     * Reads the orders from the server rather than from the screen, so assertions do not depend on
     * what is displayed.
     */
    protected fun giftCards() = runBlocking { GiftRepository.getGiftCardsData().first().ordersList }

    protected fun messages() = runBlocking { CustomerRepository.getMessageList().first().msgList }

    /** Starts the app and opens Me, the fifth tab of the bottom bar, until [text] shows. */
    protected fun openMe(text: String) {
        screen.launch(MainActivity::class.java)
        val decor = screen.activity.window.decorView
        // Each poll that misses the text taps 90% across the window and 40 px above its bottom
        // edge, then returns false so the wait continues. It gives up after 20 seconds.
        assertTrue(screen.waitUntil(20_000) { screen.find(text) != null || run {
            screen.tapAt(decor.width * 0.9f, decor.height - 40f); false
        } })
    }

    /** Clicks the nearest clickable node around the text [text], on screen or scrolled away. */
    protected fun press(text: String) {
        // If the text is missing, the failure lists every text on screen.
        var node = screen.find(text) ?: throw AssertionError("no \"$text\" on screen: ${screen.texts()}")
        // Climbs parent nodes until one has an OnClick action. The `!!` throws if the root has
        // none.
        while (SemanticsActions.OnClick !in node.config) node = node.parent!!
        click(node)
    }

    protected fun tapAndWait(text: String, next: String) {
        press(text)
        assertTrue("no \"$next\" after \"$text\": ${screen.texts()}", screen.waitUntil { screen.find(next) != null })
    }

    /** The clickable nodes without a word of their own (icons, unlabelled buttons), top to bottom. */
    protected fun unlabelledButtons(): List<SemanticsNode> = screen.nodes()
        .filter { SemanticsActions.OnClick in it.config && screen.textsOf(it).isEmpty() && it.children.all { c -> screen.textsOf(c).isEmpty() } }
        .sortedBy { it.positionInRoot.y }

    protected fun click(node: SemanticsNode) {
        // Invokes the click action directly, with no hit testing. It then waits 500 ms for the
        // screen to react.
        node.config[SemanticsActions.OnClick].action?.invoke()
        screen.waitFor(500)
    }

    /** The text fields on screen, top to bottom. */
    protected fun fields() = screen.nodes().filter { SemanticsActions.SetText in it.config }.sortedBy { it.positionInRoot.y }

    protected fun fill(node: SemanticsNode, text: String) {
        // SetText replaces the whole content of the field. The 200 ms wait lets the new value
        // recompose.
        node.config[SemanticsActions.SetText].action?.invoke(AnnotatedString(text))
        screen.waitFor(200)
    }

    protected fun webView(): WebView? {
        // Searches the view tree depth first and returns the first WebView it meets, or null if
        // there is none.
        fun find(v: View): WebView? = v as? WebView ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        return find(screen.activity.window.decorView)
    }

    protected fun webViewUrl(): String? = webView()?.url

    /** Taps the [fromRight]th unlabelled icon, counted from the right, of the top bar. */
    protected fun tapTopIcon(fromRight: Int) {
        // Icons whose top is above 120 px are taken as the top bar. They are ordered right to
        // left, so index 0 is the rightmost, and an index past the end throws.
        val icon = screen.icons().filter { screen.boundsOnScreen(it).top < 120 }.sortedBy { screen.boundsOnScreen(it).left }.reversed()[fromRight]
        screen.boundsOnScreen(icon).center.let { screen.tapAt(it.x, it.y) }
    }
}

@GraphicsMode(GraphicsMode.Mode.NATIVE)
class GiftCardsTest : GiftJobs() {
    @Test
    fun giftCardsListTheCardsBoughtAndOpenTheirUnpaidOrder() {
        val address = customer()
        // The order is placed over the API before the screen opens, so the list must already show
        // it.
        val order = runBlocking {
            GiftRepository.createGiftCardOrder(CreateGiftCardOrderRequest(paymentMethod = "paypal", giftcardTotal = 50, giftViewId = 1,
                billingAddressId = address, firstName = "Bea", lastName = "Lopez", email = "bea@example.com", message = "Happy birthday")).first()
        }
        openMe("Gift cards")
        tapAndWait("Gift cards", "Happy birthday")
        assertTrue(screen.texts().any { it.startsWith("Bea Lopez") })

        tapAndWait("Happy birthday", "Gift Card Order")
        assertTrue(screen.waitUntil { screen.find("${order.orderId}") != null })
        // The payment stand-in answers unpaid: the order stays pending.
        tapAndWait("Make Full Payment", "PayPal")
        screen.waitFor(1000)
        // single() also asserts that exactly one gift card order exists.
        assertTrue(giftCards().single().ordersStatusName.contains("Pending", ignoreCase = true))
    }
}

@GraphicsMode(GraphicsMode.Mode.NATIVE)
class FavoritesTest : GiftJobs() {
    @Test
    fun favouritesListTheProductAndUnfavouriteIt() {
        customer()
        runBlocking { FavoriteRepository.addToFavorites(AddToFavoritesRequest(productId = 101)).first() }
        openMe("Favorites")
        tapAndWait("Favorites", "Cozy Cat")
        // The favourites count reported by the server is tapped by its text to remove the
        // favourite. The server's list is then polled until it is empty.
        val count = runBlocking { FavoriteRepository.getFavorites(GetFavoritesRequest()) }.productsList.single().favoritesSum
        screen.tap("$count")
        assertTrue(screen.waitUntil { runBlocking { FavoriteRepository.getFavorites(GetFavoritesRequest()) }.productsList.isEmpty() })
    }
}

@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MessagesTest : GiftJobs() {
    @Test
    fun messagesOpenAndAreMarkedRead() {
        customer()
        openMe("Gift cards")
        // Index 1 is the second icon from the right. SettingsTest opens settings with index 0.
        tapTopIcon(1)
        assertTrue(screen.waitUntil { screen.find("Welcome") != null })
        // The message is marked "NEW" before it is opened.
        assertTrue(screen.find("NEW") != null)
        tapAndWait("Welcome", "Thank you for joining")
        assertTrue(screen.waitUntil { messages().single().readFlag == 1 })
    }

    @Test
    fun aMessageOpenedAfterTheSessionEndedShowsWhy() {
        customer()
        openMe("Gift cards")
        tapTopIcon(1)
        assertTrue(screen.waitUntil { screen.find("Welcome") != null })
        // Logging off over the API ends the session while the screen stays open, so opening the
        // message must report that a login is needed.
        storeCall("PUT", "customer/logoff_v2", "{}", MicApplication.globalToken)
        tapAndWait("Welcome", "Thank you for joining")
        assertTrue(screen.waitUntil { screen.find("Please log in first.") != null })
    }
}

@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SettingsTest : GiftJobs() {
    @Test
    fun settingsChangeTheCurrencyAndOpenTheInformationPages() {
        customer()
        openMe("Gift cards")
        tapTopIcon(0)
        assertTrue(screen.waitUntil { screen.find("Currency") != null })
        tapAndWait("Currency", "EUR")
        screen.tap("EUR")
        // The change is confirmed through the currency service rather than through the screen.
        assertTrue(screen.waitUntil { runBlocking { CurrencyNetwork.getCurrenciesList() }.currency == "EUR" })

        tapAndWait("Shipping Policy", "Shipping Policy")
        // The policy page opens in a WebView. Its URL must carry these parameters and start with
        // the test server's address.
        assertTrue(screen.waitUntil { webViewUrl()?.contains("/customer-service-app.php?lan=1&v_cid=125") == true })
        assertTrue(webViewUrl()!!.startsWith(store.url))
    }
}

@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ContactTest : GiftJobs() {
    @Test
    fun contactUsSendsTheQuestion() {
        customer()
        openMe("Contact us")
        tapAndWait("Contact us", "Full name")
        // The form doesn't scroll; the posts page beneath it is hidden and doesn't count.
        assertEquals("nothing scrolls down", assertThrows(AssertionError::class.java) { screen.scroll("down") }.message)
        screen.type("Full name", "Ana Silva")
        screen.type("Email", "ana@example.com")
        tapAndWait("Question type", "Billing")
        screen.tap("Billing")
        screen.type("Message", "Where is my parcel?")
        // press climbs to the clickable parent of the "Submit" text before clicking.
        press("Submit")
        // The sent question comes back as a server message with this title.
        assertTrue(screen.waitUntil { messages().any { it.messageTitle == "We received your question" } })
    }
}

@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MyLikesTest : GiftJobs() {
    @Test
    fun myLikesListThePostsLiked() {
        customer()
        val post = runBlocking {
            // The first post on page 1, with 10 posts per page, is liked over the API and then
            // looked for on the likes screen.
            CommunityRepository.getCommunityPostsList(1, 10).first().postsList.first()
                .also { CommunityRepository.toggleCommunityPostLike(ToggleCommunityPostLikeRequest(it.postId)).first() }
        }
        openMe("My likes")
        tapAndWait("My likes", post.postTitle)
    }
}

@GraphicsMode(GraphicsMode.Mode.NATIVE)
class RewardPointsTest : GiftJobs() {
    @Test
    fun rewardPointsOpenTheirHistory() {
        customer()
        openMe("Reward points")
        tapAndWait("Reward points", "Reward Points")
    }
}

@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DeepLinkTest : GiftJobs() {
    @Test
    fun aSharedLinkOpensItsProduct() {
        // A link whose type and id are numbers opens the product it names.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://www.store.example/deeplink/type/2/id/101"))
        screen.launch(MainActivity::class.java, intent)
        assertTrue(screen.waitUntil(60_000) { screen.find("Cozy Cat") != null })
    }

    @Test
    fun aLinkWithWordsForItsNumbersOpensTheStore() {
        // When the type is a word instead of a number, the product is not opened. The app shows
        // its start screen with the search field instead.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://www.store.example/deeplink/type/product/id/101"))
        screen.launch(MainActivity::class.java, intent)
        assertTrue(screen.waitUntil(60_000) { screen.find("Search products") != null })
    }
}

@GraphicsMode(GraphicsMode.Mode.NATIVE)
class BuyGiftCardTest : GiftJobs() {
    @Test
    fun buyAGiftCardPlacesItsOrderAndOpensPayPal() {
        customer()
        openMe("Gift cards")
        tapAndWait("Gift cards", "Buy a gift card")
        tapAndWait("Buy a gift card", "PayPal")
        // A lambda, so the button is found again after each recomposition. It is the last node
        // with the Button role that has a child reading "Buy a gift card".
        val submit = { screen.nodes().last { it.config.getOrNull(SemanticsProperties.Role) == Role.Button && it.children.any { c -> "Buy a gift card" in screen.textsOf(c) } } }
        click(submit())
        // Submitting before any details are filled fails with this message, and no order is
        // created.
        assertTrue(screen.waitUntil { screen.find("The order could not be created") != null })
        assertTrue(giftCards().isEmpty())

        // Only large unlabelled tiles, wider than 100 and taller than 80, are taken as designs.
        click(unlabelledButtons().filter { it.size.width > 100 && it.size.height > 80 }[1])   // the second design
        // The destructuring needs at least five text fields, taken top to bottom.
        val (amount, email, first, last, message) = fields()
        fill(amount, "99999999999")   // more digits than an Int holds: held at the limit
        // The fields are fetched again after the change, and the amount field must now show 10000.
        assertTrue("10000" in screen.textsOf(fields().first()))
        fill(amount, "40")
        fill(email, "bea@example.com")
        fill(first, "Bea")
        fill(last, "Lopez")
        fill(message, "Happy birthday")
        // The saved address is picked by its name, then the payment method is chosen.
        press("Ana Silva")
        press("PayPal")
        click(submit())
        assertTrue(screen.waitUntil { giftCards().isNotEmpty() })
        val card = giftCards().single()
        // Only the part of the recipient before " <" is compared. The gift message must match
        // exactly.
        assertEquals("Bea Lopez" to "Happy birthday", card.recipientName.substringBefore(" <") to card.giftsComm)
        // The chosen design is expected to be stored as the image ending in "/2.png".
        assertTrue(card.image.endsWith("/2.png"))
        // The order total, formatted with its currency, must equal the amount typed.
        assertEquals("$40.00", runBlocking { OrderRepository.getOrderDetail(card.ordersId).first() }.totalText)
        assertTrue(screen.waitUntil { webViewUrl()?.contains("paypal") == true })
    }
}

@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ReferTest : GiftJobs() {
    @Test
    fun joinTheReferProgrammeFromItsPageAndCopyTheCode() {
        customer()
        openMe("Refer to earn")
        tapAndWait("Refer to earn", "Refer to Earn")
        assertTrue(screen.waitUntil { webViewUrl()?.contains("share-earn-policy-app.php") == true })
        // The page's button calls Android.joinRefer(); Robolectric's WebView runs no script.
        (shadowOf(webView()).getJavascriptInterface("Android") as ReferProgramViewModel.ReferProgramWebInterface).joinRefer()
        // After joinRefer the native join screen must appear.
        assertTrue(screen.waitUntil { screen.find("Refer friends, earn rewards") != null })
        tapAndWait("Join now", "Copy code")
        // The code is read from the profile. The clipboard must then hold exactly that text.
        val code = runBlocking { CustomerRepository.getCustomerProfile().first() }.refererCode
        assertTrue(code.isNotBlank())
        assertTrue(screen.find("Earned") != null)
        press("Copy code")
        assertTrue(screen.waitUntil { screen.find("Copied to clipboard") != null })
        val clipboard = screen.activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals(code, clipboard.primaryClip!!.getItemAt(0).text.toString())
    }
}

@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MembershipTest : GiftJobs() {
    @Test
    fun joinTheMembershipProgrammeFromItsPage() {
        customer()
        openMe("Not a member yet?")
        tapAndWait("Join now", "Membership Program")
        assertTrue(screen.waitUntil { webViewUrl()?.contains("membership-program-app.php") == true })
        // The page's button calls Android.joinMembership(); Robolectric's WebView runs no script.
        (shadowOf(webView()).getJavascriptInterface("Android") as MembershipProgramViewModel.MembershipProgramWebInterface).joinMembership()
        assertTrue(screen.waitUntil { screen.find("Join the membership program for free") != null })
        tapAndWait("Join now", "Welcome to the membership program!")
        // After joining, the server reports customer grade 1.
        assertEquals(1, runBlocking { CustomerRepository.getCustomerMembership().first() }.customerGrade.customerGrade)
        tapAndWait("Check membership status", "Member Center")
        // The member center page is opened with the new grade in its URL.
        assertTrue(screen.waitUntil { webViewUrl()?.contains("customer_grade=1") == true })
    }
}
