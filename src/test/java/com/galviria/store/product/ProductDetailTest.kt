package com.galviria.store.product

import android.content.ClipboardManager
import android.content.Context
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import com.galviria.store.MainActivity
import com.galviria.store.ScreenDriver
import com.galviria.store.StoreServerRule
import com.galviria.store.customer.PASSWORD
import com.galviria.store.customer.newCustomer
import com.galviria.store.customer.storeCall
import com.galviria.store.customer.typeIntoField
import com.galviria.store.data.model.favorite.GetFavoritesRequest
import com.galviria.store.data.repository.CartRepository
import com.galviria.store.data.repository.FavoriteRepository
import com.galviria.store.data.repository.ProductRepository
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The product detail page's jobs, one after another from the app's start as a new user would:
 * the mall page opens a product, a guest's add to cart leads to the login page, and the store
 * server of stubs/ answers. One activity drives them all: under Robolectric, Compose's main
 * dispatcher stays with the first activity of the JVM.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h1800dp")
class ProductDetailTest {
    @get:Rule
    val store = StoreServerRule()
    private val d = ScreenDriver()
    private var step = ""

    /** Runs the jobs in order (later ones use the customer, cart and page the earlier ones leave);
     *  a failing job is reported with a screenshot in target/screens and the rest still run. */
    @Test
    fun productDetailJobs() {
        d.launch(MainActivity::class.java)
        d.waitFor(3000)
        val failed = listOf(::view, ::shareLink, ::guestAddGoesToLogin, ::quantityAndAddToCart, ::favourite, ::reviewsAndZoom,
            ::reportReview, ::comboAdd, ::relatedProductAddsItsShownSize, ::smashEggs, ::notifyMe).mapNotNull { job ->
            runCatching { job() }.exceptionOrNull()?.also {
                d.screenshot(File("target/screens/product-$step.png"))
                it.printStackTrace()
            }
        }
        assertTrue("failed: $failed", failed.isEmpty())
    }

    private fun see(text: String, timeoutMs: Long = 15_000) =
        assertTrue("$step: no \"$text\" on screen: ${d.texts()}", d.waitUntil(timeoutMs) { d.find(text) != null })

    private fun clickable(node: SemanticsNode): SemanticsNode {
        var n = node
        while (SemanticsActions.OnClick !in n.config) n = n.parent ?: throw AssertionError("$step: can't click ${d.textsOf(node)}")
        return n
    }

    /** Clicks what shows [text] exactly (else contains it), the topmost or else the [first] one
     *  drawn: its nearest clickable node. */
    private fun tap(text: String, first: Boolean = false) {
        see(text)
        val exact = d.nodes().filter { text in d.textsOf(it) }
        val node = (if (first) exact.firstOrNull() else exact.lastOrNull()) ?: d.nodes().last { n -> d.textsOf(n).any { it.contains(text) } }
        clickable(node).config[SemanticsActions.OnClick].action!!.invoke()
        d.waitFor(800)
    }

    private fun windows() = d.nodes().map { it.root }.distinct().size

    /** Waits for the smash-eggs dialog that every product page opens, and closes it unless [keep]. */
    private fun eggDialog(keep: Boolean = false) {
        assertTrue("$step: smash-eggs dialog", d.waitUntil { windows() > 1 })
        if (!keep) { d.back(); assertTrue(d.waitUntil { windows() == 1 }) }
    }

    /** Opens a product from the mall page's product lists (tiles that show its price), as a user would. */
    private fun openFromMall(price: String, keepEgg: Boolean = false) {
        tab(2)
        tap(price)
        see("Add to cart")
        eggDialog(keepEgg)
    }

    private fun tab(index: Int) {
        d.waitUntil(30_000) { d.nodes().count { SemanticsActions.OnClick in it.config && d.textsOf(it).isEmpty() } >= 5 }
        val tabs = d.nodes().filter { SemanticsActions.OnClick in it.config && d.textsOf(it).isEmpty() }
            .groupBy { d.boundsOnScreen(it).top.toInt() }.maxByOrNull { it.key }!!.value.sortedBy { it.boundsInWindow.left }
            .distinctBy { it.boundsInWindow.left.toInt() }
        tabs[index].config[SemanticsActions.OnClick].action!!.invoke()
        d.waitFor(1000)
    }

    private fun view() {
        step = "view"
        openFromMall("$29.99")
        see("Cozy Cat Pajama Set")
        listOf("PJ-CAT-S", "$29.99", "Comments (2)", "1-3 days", "United States").forEach(::see)
        tap("L", first = true)
        see("PJ-CAT-L")
        tap("View details")
        see("Cotton pajama set with a cat print.")
        val image = d.icons().first { d.boundsOnScreen(it).height > 200 }
        image.config[SemanticsActions.OnClick].action!!.invoke()
        assertTrue("image browser", d.waitUntil { windows() > 1 })
        d.back()
    }

    private fun shareLink() {
        step = "share"
        tap("Copy link")
        see("Copied to clipboard")
        val clipboard = d.activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("https://www.store.example/deeplink/type/2/id/101", clipboard.primaryClip!!.getItemAt(0).text.toString())
    }

    private lateinit var email: String

    private fun guestAddGoesToLogin() {
        step = "guest"
        tap("Add to cart")
        see("Log In or Register")
        email = newCustomer("product").first
        d.typeIntoField(0, email)
        tap("Continue")
        tap("Log in with password")
        d.typeIntoField(1, PASSWORD)
        tap("Log in")
        assertTrue("$step: back on the product", d.waitUntil(15_000) { d.find("Add to cart") != null || run { d.back(); false } })
    }

    /** The count on the top bar's cart badge, or null when there is none. */
    private fun badge() = d.nodes().firstOrNull { node -> d.boundsOnScreen(node).bottom < 120 && d.textsOf(node).any { it.all(Char::isDigit) } }
        ?.let { d.textsOf(it).single().toInt() }

    private fun quantityAndAddToCart() {
        step = "cart"
        tap("L", first = true)
        see("PJ-CAT-L")
        tap("+")
        tap("+")
        tap("Add to cart")
        see("3 product(s) added to your cart.")
        val cart = runBlocking { CartRepository.getShoppingCart().first().cartProducts }
        assertEquals(listOf(1013 to 3), cart.map { it.productId to it.qty })
        assertEquals(3, badge())
    }

    private fun favourites() = runBlocking { FavoriteRepository.getFavorites(GetFavoritesRequest()).productsList.map { it.id } }

    private fun favourite() {
        step = "favourite"
        tap("Favorites")
        assertTrue(d.waitUntil { "13" in d.texts() })
        assertEquals(listOf(101), favourites())
        tap("Favorites")
        assertTrue(d.waitUntil { "12" in d.texts() })
        assertEquals(emptyList<Int>(), favourites())
    }

    private fun reviewsAndZoom() {
        step = "reviews"
        tap("Comments (2)")
        see("So soft, my favourite set.")
        see("Runs a little small.")
        val side = (50 * d.activity.resources.displayMetrics.density).toInt()
        val photo = d.icons().first { it.size.width == side && it.size.height == side }
        photo.config[SemanticsActions.OnClick].action!!.invoke()
        assertTrue("$step: review photo browser", d.waitUntil { windows() > 1 })
        d.back()
        assertTrue(d.waitUntil { windows() == 1 })
    }

    private fun reportReview() {
        step = "report"
        val more = d.nodes().first { "Report this content" in d.textsOf(it) }
        clickable(more).config[SemanticsActions.OnClick].action!!.invoke()
        d.waitFor(800)
        assertTrue("$step: UGC box", d.waitUntil { windows() > 1 })
        tap("Report this content")
        tap("Submit")
        assertTrue("$step: box closed", d.waitUntil { windows() == 1 })
        val left = runBlocking { ProductRepository.getProductReviews(101).first().reviews }.map { it.reviewComment }
        assertEquals(1, left.size)
        assertTrue(d.waitUntil { d.find(left[0]) != null && d.find("Comments (1)") != null })
        d.back()
    }

    private fun comboAdd() {
        step = "combo"
        repeat(4) { if (d.find("Buy the combo") == null) d.scroll("down") }
        tap("Buy the combo")
        // The message counts what this add put in the cart (the combo's three pieces), the badge the whole cart.
        see("3 product(s) added to your cart.")
        assertEquals(6, runBlocking { CartRepository.getShoppingCartProductsNum().first().cartProductsNum })
        assertEquals(6, badge())
    }

    /** A related product's page opens with its first size chosen, and Add to cart adds that size at once. */
    private fun relatedProductAddsItsShownSize() {
        step = "size"
        tap("Spooky Season Pajama Set")
        see("PJ-SPOOKY-S")
        eggDialog()
        tap("Add to cart")
        see("1 product(s) added to your cart.")
        assertTrue(runBlocking { CartRepository.getShoppingCart().first().cartProducts }.any { it.productId == 1021 })
        d.back()
    }

    private fun smashEggs() {
        step = "eggs"
        while (!storeCall("GET", "events/smash_eggs/1").getBoolean("result")) Unit
        repeat(2) { storeCall("GET", "events/smash_eggs/1") }
        d.back()
        openFromMall("$17.99", keepEgg = true)
        see("Silk Pillowcase")
        val egg = d.icons().last()
        egg.config[SemanticsActions.OnClick].action!!.invoke()
        see("Congratulations!")
        if (d.find(email) == null) {
            d.nodes().last { SemanticsActions.SetText in it.config }.config[SemanticsActions.RequestFocus].action!!.invoke()
            d.type(email)
        }
        tap("Send")
        assertTrue("$step: dialog closed", d.waitUntil { d.find("Congratulations!") == null })
    }

    private fun notifyMe() {
        step = "notify"
        d.back()
        tab(2)
        tap("Slippers")
        tap("Memory Foam Slippers")
        see("Memory Foam Slippers")
        see("Notify me when available")
        eggDialog()
        tap("Notify me when available")
        assertTrue("$step: button off once saved", d.waitUntil {
            clickable(d.find("Notify me when available")!!).config.contains(SemanticsProperties.Disabled)
        })
    }
}
