/*
 * Exercises the data layer's repositories, paging sources and local stores against the test store
 * server, calling them the way the screens do. Results are read with first() or with a single page
 * load. Session state lives in MicApplication's global token, login flag and customer id.
 * TokenRepository and store.newCustomer() change these globals, and several tests assert on them
 * between calls. Paging sources are driven through two local extensions that issue one Refresh
 * load.
 */
package com.galviria.store.data

import com.galviria.store.MicApplication
import com.galviria.store.R
import com.galviria.store.StoreServerRule
import com.galviria.store.data.dao.TokenDao
import com.galviria.store.data.dataSource.CategoryProductsPagingSource
import com.galviria.store.data.dataSource.FavoritesPagingSource
import com.galviria.store.data.dataSource.LandingPageProductsPagingSource
import com.galviria.store.data.dataSource.MayLikeProductsPagingSource
import com.galviria.store.data.dataSource.MyPostsPagingSource
import com.galviria.store.data.entity.PageCacheData
import com.galviria.store.data.entity.SearchKeywords
import com.galviria.store.data.model.cart.AddToCartProduct
import com.galviria.store.data.model.cart.AddToCartRequest
import com.galviria.store.data.model.customer.LoginRequest
import com.galviria.store.data.model.customer.SubmitCustomerAvatarImageRequest
import com.galviria.store.data.model.gift.BuyGiftCardsResponse
import com.galviria.store.data.model.search.SearchCategoriesResponse
import com.galviria.store.data.repository.CartRepository
import com.galviria.store.data.repository.CategoryRepository
import com.galviria.store.data.repository.CustomerRepository
import com.galviria.store.data.repository.FavoriteRepository
import com.galviria.store.data.repository.LandingRepository
import com.galviria.store.data.repository.PageCacheDataRepository
import com.galviria.store.data.repository.ProductRepository
import com.galviria.store.data.repository.SearchRepository
import com.galviria.store.data.repository.TokenRepository
import com.galviria.store.util.commonCatch
import com.google.gson.Gson
import androidx.paging.PagingSource
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.net.UnknownHostException

/** The data layer against the store server of stubs/, called as the screens call it. */
@RunWith(RobolectricTestRunner::class)
class StoreDataTest {
    @get:Rule
    val store = StoreServerRule()

    /**
     * Runs one Refresh load synchronously with a load size of 20 and placeholders off. A null key
     * lets the source choose its first page.
     */
    private fun <T : Any> PagingSource<Int, T>.load(key: Int?) = runBlocking {
        load(PagingSource.LoadParams.Refresh(key, 20, false))
    }

    /**
     * The cast throws if the load returns an Error or Invalid result. Where an error is expected,
     * use load() instead.
     */
    private fun <T : Any> PagingSource<Int, T>.page(key: Int?) = load(key) as PagingSource.LoadResult.Page<Int, T>

    @Test
    fun cartCallsCarryTheSavedSessionToken() = runBlocking {
        // Before any login the status is false. setTokenAndInfo then saves a guest token, and that
        // token becomes the global one.
        assertFalse(CustomerRepository.checkLoginStatus())
        TokenRepository.setTokenAndInfo()
        val guestToken = TokenDao.getSavedToken()!!
        assertTrue(guestToken.isNotBlank())
        assertEquals(guestToken, MicApplication.globalToken)

        // Registering a customer replaces the guest token, so the cart calls below carry the
        // customer's session.
        assertTrue(store.newCustomer() > 0)
        assertTrue(CustomerRepository.checkLoginStatus())
        assertNotEquals(guestToken, MicApplication.globalToken)
        CartRepository.addToCart(AddToCartRequest(products = listOf(AddToCartProduct(productId = 1011, parentProductId = 101, qty = 2)))).first()
        CartRepository.addToCart(AddToCartRequest(products = listOf(AddToCartProduct(productId = 1013, parentProductId = 101, qty = 1)))).first()
        // The count is 2 + 1 = 3. It sums the quantities of two variants of the same parent
        // product rather than counting cart lines.
        assertEquals(3, CartRepository.getShoppingCartProductsNum().first().cartProductsNum)

        // Saving a customer id of 0 is read back as logged out.
        CustomerRepository.saveCustomerId(0)
        assertFalse(CustomerRepository.checkLoginStatus())
    }

    @Test
    fun savedSessionIsRestoredAtStart() = runBlocking {
        val customerId = store.newCustomer()
        val token = MicApplication.globalToken
        // The globals are cleared in memory and onCreate runs again. The token, login flag and id
        // must all come back from saved storage, and a profile call must then answer status 100.
        MicApplication.globalToken = ""
        MicApplication.globalLoginState = false
        MicApplication.globalCustomerId = 0
        (RuntimeEnvironment.getApplication() as MicApplication).onCreate()
        assertEquals(token, MicApplication.globalToken)
        assertTrue(MicApplication.globalLoginState)
        assertEquals(customerId, MicApplication.globalCustomerId)
        assertEquals(100, CustomerRepository.getCustomerProfile().first().status)
    }

    @Test
    fun fixedHostAddressesReachTheStoreServer() = runBlocking {
        store.newCustomer()
        // Only the Base64 form of these bytes is sent. The test checks where the answer's URL
        // points, not the image.
        val png = java.util.Base64.getEncoder().encodeToString(byteArrayOf(0x89.toByte(), 'P'.code.toByte(), 'N'.code.toByte(), 'G'.code.toByte()))
        val answer = CustomerRepository.submitCustomerAvatatImage(SubmitCustomerAvatarImageRequest(1, "me.png", "base64,$png")).first()
        assertEquals(100, answer.status)
        // The file URL must begin with store.url, so the address the server returns leads back to
        // the test server. The URL doubles as the failure message.
        assertTrue(answer.fileUrl, answer.fileUrl.startsWith(store.url))
    }

    @Test
    fun serverErrorsAndFailuresBecomeMessages() = runBlocking {
        val messages = mutableListOf<String>()
        // commonCatch's first lambda receives the error text. A refused login yields the server's
        // message, and a thrown UnknownHostException yields the network_error string. The list
        // keeps the order of the calls.
        CustomerRepository.login(LoginRequest("nobody@example.com", "wrong1")).commonCatch({ messages += it }) {}.collect {}
        flow<Unit> { throw UnknownHostException() }.commonCatch({ messages += it }) {}.collect {}
        assertEquals(listOf("Wrong e-mail address or password.", MicApplication.context.getString(R.string.network_error)), messages)
    }

    @Test
    fun repliesThatLeaveKeysOutKeepTheirDefaults() {
        // Keys missing from the JSON must leave empty lists and an empty token rather than nulls.
        // Here the nested gift_card object is present but empty.
        val gift = Gson().fromJson("""{"gift_card": {}}""", BuyGiftCardsResponse::class.java)
        assertEquals(listOf(0, 0), listOf(gift.paymentMethods.size, gift.giftCard.type.size))
        assertEquals("", gift.token)
        // This time the nested objects are absent altogether, yet banners126.level1 must still be
        // readable as an empty list.
        val categories = Gson().fromJson("""{"token": "t"}""", SearchCategoriesResponse::class.java)
        assertEquals(listOf(0, 0, 0), listOf(categories.categories.size, categories.memberBanner.size, categories.banners126.level1.size))
    }

    @Test
    fun pagingSourcesFollowTheServersPages() = runBlocking {
        // Without a customer session the favourites source returns an Error result instead of
        // throwing, so load() is used rather than page().
        assertTrue(FavoritesPagingSource(FavoriteRepository).load(null) is PagingSource.LoadResult.Error)
        store.newCustomer()
        // The first page holds 10 items and points to key 2. Page 2 is the last one, so its
        // nextKey is null.
        val first = MayLikeProductsPagingSource(ProductRepository).page(null)
        assertEquals(10, first.data.size)
        assertEquals(2, first.nextKey)
        val last = MayLikeProductsPagingSource(ProductRepository).page(2)
        assertTrue(last.data.isNotEmpty())
        assertNull(last.nextKey)

        // Category, landing and posts results each fit in one page, so their nextKey is null at
        // once.
        val category = CategoryProductsPagingSource(categoryId = 1, sortBy = 6, repository = CategoryRepository).page(null)
        assertTrue(category.data.isNotEmpty())
        assertNull(category.nextKey)

        val landing = LandingPageProductsPagingSource(landingId = 1, sortBy = 6, repository = LandingRepository).page(null)
        assertTrue(landing.data.isNotEmpty())
        assertNull(landing.nextKey)

        assertNull(MyPostsPagingSource(likeType = 3, pageSize = 20, CustomerRepository).page(null).nextKey)
    }

    @Test
    fun pageCacheIsKeptPerVersionAndLanguage() = runBlocking {
        // The three rows share page 1 and key "nav_top" and differ only by version and language.
        // Each lookup below therefore has to match on all of these.
        PageCacheDataRepository.insertNewPageCacheData(
            PageCacheData(version = 112, languageId = 1, pageId = 1, valueKey = "nav_top", value = "[old]", status = 1),
            PageCacheData(versionCode = 113, language = 1, pageId = 1, keyData = "nav_top", valueData = "[en]"),
            PageCacheData(versionCode = 113, language = 4, pageId = 1, keyData = "nav_top", valueData = "[fr]")
        ).first()
        assertEquals(listOf("[en]"), PageCacheDataRepository.getPageCacheDataByKeyData(113, 1, 1, "nav_top").first().map { it.valueData })
        // The update returns the number of rows it changed. That is 1 here, because only the
        // language 4 row matches.
        assertEquals(1, PageCacheDataRepository.updatePageCacheDataByKey(113, 4, 1, "nav_top", "[fr2]").first())
        assertEquals(listOf("[fr2]"), PageCacheDataRepository.getPageCacheDataByPageId(113, 4, 1).first().map { it.valueData })
        // Deleting data older than version 113 removes exactly the one version 112 row.
        assertEquals(1, PageCacheDataRepository.deleteOldVersionCodeData(113).first())
        assertTrue(PageCacheDataRepository.getPageCacheDataByPageId(112, 1, 1).first().isEmpty())
    }

    @Test
    fun searchHistoryKeepsEachKeywordOnceNewestFirst() = runBlocking {
        // Starting from an empty history makes the expected list exact.
        SearchRepository.deleteAllSearchKeywords().first()
        for (word in listOf("cat", "slippers", "cat")) {
            // Deleting any earlier copy before saving keeps each word once. Saving "cat" a second
            // time moves it ahead of "slippers", so the newest comes first.
            SearchRepository.deleteSearchKeywordsRepeated(word).first()
            SearchRepository.saveSearchKeywords(SearchKeywords(keywords = word)).first()
        }
        val history = SearchRepository.getSearchKeywordsData().first()
        assertEquals(listOf("cat", "slippers"), history.map { it.keywords })
        // Looks up the first listed entry by its id and expects the same keyword back.
        assertEquals("cat", SearchRepository.getSeearchKeywordsById(history[0].id).first().keywords)
    }
}
