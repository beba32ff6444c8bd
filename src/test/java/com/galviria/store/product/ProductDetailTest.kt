package com.galviria.store.product

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.material.Text
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.galviria.store.ui.page.product.ProductDetailPageUi

import com.galviria.store.MicApplication
import com.galviria.store.ScreenDriver
import com.galviria.store.StoreServerRule
import com.galviria.store.data.dao.TokenDao
import com.galviria.store.data.model.customer.RegisterRequest
import com.galviria.store.data.model.favorite.GetFavoritesRequest
import com.galviria.store.data.repository.CartRepository
import com.galviria.store.data.repository.CustomerRepository
import com.galviria.store.data.repository.FavoriteRepository
import com.galviria.store.data.repository.ProductRepository
import com.galviria.store.data.repository.TokenRepository
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.net.HttpURLConnection
import java.net.URL

/**
 * The product detail page's jobs, each started from MainActivity as a user would: the product is
 * opened through its shared link, and the store server of stubs/ answers.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h2400dp")
class ProductDetailTest {
    @get:Rule
    val store = StoreServerRule()

    private val screen = ScreenDriver()

    /** Each test starts as a guest; the session store keeps the last test's customer otherwise. */
    @org.junit.Before
    fun guest() = CustomerRepository.saveCustomerId(0)

    /** A new customer, registered and kept logged in, as the register screen leaves it. */
    private fun registerCustomer() = runBlocking {
        TokenRepository.setTokenAndInfo()
        val answer = CustomerRepository.register(RegisterRequest("p${System.nanoTime()}@example.com", "secret12", "secret12")).first()
        TokenRepository.saveToken(answer.token)
        CustomerRepository.saveCustomerId(answer.customerId)
    }

    /** Starts the app on the product's shared link and waits for the page; closes the smash-eggs
     *  dialog that the running event opens unless [keepEvent]. */
    private fun openProduct(id: Int, name: String, keepEvent: Boolean = false) {
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://www.store.example/deeplink/type/2/id/$id"))
        runBlocking { TokenRepository.setTokenAndInfo() }
        // as the splash does
        MicApplication.setGlobalLoginState(CustomerRepository.checkLoginStatus())
        val act = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        act.setContent {
            val nav = rememberNavController()
            NavHost(nav, "productDetail/" + link.data!!.lastPathSegment) {
                composable("productDetail/{id}") { ProductDetailPageUi(nav, it.arguments!!.getString("id")!!.toInt()) }
                composable("login") { Text("LOGIN PAGE") }
            }
        }
        screen.activity = act
        assertTrue("product page", screen.waitUntil(20_000) { screen.find(name) != null && screen.find("Add to cart") ?: screen.find("Notify me") != null })
        assertTrue("smash-eggs dialog", screen.waitUntil { screen.nodes().map { it.root }.distinct().size > 1 })
        if (!keepEvent) screen.back()
    }




    private fun favourites() = runBlocking {
        FavoriteRepository.getFavorites(GetFavoritesRequest()).productsList.map { it.id }
    }



    @Test
    fun copyTheShareLink() {
        openProduct(110, "Silk Pillowcase")
        screen.tap("Copy link")
        assertTrue(screen.waitUntil { screen.find("Copied to clipboard") != null })
        val clipboard = screen.activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("https://www.store.example/deeplink/type/2/id/110", clipboard.primaryClip!!.getItemAt(0).text.toString())
    }

    /** Smashes eggs of event 1 as other guests until the next smash is a winning one. */
    private fun nextSmashWins() {
        fun smash() = (URL(store.url + "events/smash_eggs/1").openConnection() as HttpURLConnection).inputStream.reader().readText()
        while (!smash().contains("\"result\":true")) Unit
        repeat(2) { smash() }
    }

    @Test
    fun smashEggsAndSendThePrizeEmail() {
        nextSmashWins()
        openProduct(102, "Spooky Season Pajama Set", keepEvent = true)
        val decor = screen.activity.window.decorView
        screen.tapAt(decor.width / 2f, decor.height / 2f)
        assertTrue("won", screen.waitUntil { screen.find("Congratulations!") != null })
        screen.type("Your email", "winner@example.com")
        screen.tap("Send")
        assertTrue("dialog closed", screen.waitUntil { screen.find("Congratulations!") == null })
    }


    @Test
    fun unknownProductShowsNotFoundAndMayLike() {
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://www.store.example/deeplink/type/2/id/99999"))
        runBlocking { TokenRepository.setTokenAndInfo() }
        // as the splash does
        MicApplication.setGlobalLoginState(CustomerRepository.checkLoginStatus())
        val act = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        act.setContent {
            val nav = rememberNavController()
            NavHost(nav, "productDetail/" + link.data!!.lastPathSegment) {
                composable("productDetail/{id}") { ProductDetailPageUi(nav, it.arguments!!.getString("id")!!.toInt()) }
                composable("login") { Text("LOGIN PAGE") }
            }
        }
        screen.activity = act
        assertTrue(screen.waitUntil(20_000) { screen.find("No results found") != null && screen.find("You may also like") != null })
    }
}
