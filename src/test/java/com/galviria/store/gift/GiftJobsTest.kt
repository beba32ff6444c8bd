package com.galviria.store.gift

import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.text.AnnotatedString
import com.galviria.store.MainActivity
import com.galviria.store.ScreenDriver
import com.galviria.store.StoreServerRule
import android.content.ClipboardManager
import android.content.Context
import com.galviria.store.data.model.community.ToggleCommunityPostLikeRequest
import com.galviria.store.data.model.customer.CreateAddressRequest
import com.galviria.store.data.repository.CommunityRepository
import com.galviria.store.data.model.customer.RegisterRequest
import com.galviria.store.data.model.favorite.AddToFavoritesRequest
import com.galviria.store.data.model.favorite.GetFavoritesRequest
import com.galviria.store.data.model.gift.CreateGiftCardOrderRequest
import com.galviria.store.data.network.currency.CurrencyNetwork
import com.galviria.store.data.repository.CustomerRepository
import com.galviria.store.data.repository.FavoriteRepository
import com.galviria.store.data.repository.GiftRepository
import com.galviria.store.data.repository.TokenRepository
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/** Gift card, favourites, likes, messages, settings, contact, membership, refer, points and deep link
 *  jobs, driven from the app's start as a customer would. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class GiftJobsTest {
    @get:Rule
    val store = StoreServerRule()
    private val screen = ScreenDriver()

    /** A new customer with one US address, logged in as the login screen leaves one; the address id. */
    private fun customer(): Int = runBlocking {
        TokenRepository.setTokenAndInfo()
        val answer = CustomerRepository.register(RegisterRequest("g${System.nanoTime()}@example.com", "secret1", "secret1")).first()
        TokenRepository.saveToken(answer.token)
        CustomerRepository.saveCustomerId(answer.customerId)
        CustomerRepository.addAddress(
            CreateAddressRequest("Ana", "Silva", "1 Main St", "", "", "Los Angeles", 12, 223, "5550100", "90001", true)
        ).first().addressId
    }

    private fun giftCards() = runBlocking { GiftRepository.getGiftCardsData().first().ordersList }

    private fun messages() = runBlocking { CustomerRepository.getMessageList().first().msgList }

    /** Starts the app and opens Me, the fifth tab of the bottom bar, until [text] shows. */
    private fun openMe(text: String) {
        screen.launch(MainActivity::class.java)
        val decor = screen.activity.window.decorView
        assertTrue(screen.waitUntil(20_000) { screen.find(text) != null || run {
            screen.tapAt(decor.width * 0.9f, decor.height - 40f); false
        } })
    }

    private fun tapAndWait(text: String, next: String) {
        screen.tap(text)
        assertTrue("no \"$next\" after \"$text\": ${screen.texts()}", screen.waitUntil { screen.find(next) != null })
    }

    /** The clickable nodes without a word of their own (icons, unlabelled buttons), top to bottom. */
    private fun unlabelledButtons(): List<SemanticsNode> = screen.nodes()
        .filter { SemanticsActions.OnClick in it.config && screen.textsOf(it).isEmpty() && it.children.all { c -> screen.textsOf(c).isEmpty() } }
        .sortedBy { it.boundsInWindow.top }

    private fun click(node: SemanticsNode) {
        node.config[SemanticsActions.OnClick].action?.invoke()
        screen.waitFor(500)
    }

    /** The text fields on screen, top to bottom. */
    private fun fields() = screen.nodes().filter { SemanticsActions.SetText in it.config }.sortedBy { it.boundsInWindow.top }

    private fun fill(node: SemanticsNode, text: String) {
        node.config[SemanticsActions.SetText].action?.invoke(AnnotatedString(text))
        screen.waitFor(200)
    }

    private fun webViewUrl(): String? {
        fun find(v: View): WebView? = v as? WebView ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        return find(screen.activity.window.decorView)?.url
    }







    @Test
    fun myLikesListThePostsLiked() {
        customer()
        val post = runBlocking {
            CommunityRepository.getCommunityPostsList(1, 10).first().postsList.first()
                .also { CommunityRepository.toggleCommunityPostLike(ToggleCommunityPostLikeRequest(it.postId)).first() }
        }
        openMe("My likes")
        tapAndWait("My likes", post.postTitle)
    }


    @Test
    fun rewardPointsOpenTheirHistory() {
        customer()
        openMe("Reward points")
        tapAndWait("Reward points", "Reward Points")
    }

}
