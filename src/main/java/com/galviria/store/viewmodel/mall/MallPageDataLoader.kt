/*
 * Loads mall page data from MallRepository, copies each non-empty section into the view model's
 * mallViewStates, and then rewrites that page's cache rows. Control runs through one suspend
 * invoke. The flow's onStart hook and its error catch hand off to MallPageOnStart and
 * MallPageCatch. Each emitted value with status 100 updates the state field by field, then deletes
 * and reinserts cache entries keyed by language and page. The view model is shared mutable state:
 * every step replaces mallViewStates with a copy of its latest value, so earlier updates in the
 * same emission are kept.
 */
package com.galviria.store.viewmodel.mall

import com.galviria.store.data.entity.PageCacheData
import com.galviria.store.data.repository.MallRepository
import com.galviria.store.data.repository.PageCacheDataRepository
import com.galviria.store.util.commonCatch

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.onStart
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

/**
 * Holds the view model whose state it writes and a type that is passed to the start and catch
 * handlers and decides whether refreshing is cleared. It also holds the language, page and version
 * values stamped onto every cache row it writes.
 */
class MallPageDataLoader(
        private val viewModel: MallViewModel,
        private val type: Int,
        private val languageId: Int,
        private val pageId: Int,
        private val versionCode: Int
) {
    /**
     * Suspends until the repository flow finishes, because collect runs inside this call; every
     * state change and cache write happens on the caller's coroutine in the order listed below.
     */
    suspend operator fun invoke() {
        // onStart runs before the repository flow begins; errors go to commonCatch together with
        // viewModel.showMessage and a block that calls MallPageCatch(type, viewModel).handle().
        MallRepository.getMallPageData()
            .onStart { MallPageOnStart(viewModel, type).update() }
            .commonCatch(viewModel.showMessage) { MallPageCatch(type, viewModel).handle() }
            .collect { value ->
                if (value.status == 100) {
                    // Cập nhật Navigation Top
                    if (value.data.navTop.isNullOrEmpty().not()) {
                        // A null or empty section leaves the previous value untouched, so a
                        // partial response never clears data already held in mallViewStates.
                        viewModel.mallViewStates = viewModel.mallViewStates.copy(
                            navTop = value.data.navTop
                        )
                    }

                    // Cập nhật Banner Top
                    if (value.data.bannerTop.isNullOrEmpty().not()) {
                        viewModel.mallViewStates = viewModel.mallViewStates.copy(
                            bannerTop = value.data.bannerTop
                        )
                    }

                    // Cập nhật Text Scroll
                    if (value.data.textScroll.isNullOrEmpty().not()) {
                        // Lines are joined with four spaces, so ["Sale", "New"] becomes "Sale
                        // New" in a single string.
                        viewModel.mallViewStates = viewModel.mallViewStates.copy(
                            textScrollContent = value.data.textScroll.joinToString("    ")
                        )
                    }

                    // Cập nhật Categories
                    if (value.data.categories.isNullOrEmpty().not()) {
                        // Each of the two delays suspends collection for 300 ms before its field
                        // is set; with both sections present, the cache step starts about 600 ms
                        // after the text scroll update.
                        delay(300)
                        viewModel.mallViewStates =
                            viewModel.mallViewStates.copy(categories = value.data.categories)
                    }

                    // Cập nhật Category Products
                    if (value.data.categoryProducts.isNullOrEmpty().not()) {
                        delay(300)
                        viewModel.mallViewStates =
                            viewModel.mallViewStates.copy(categoryProducts = value.data.categoryProducts)
                    }

                    // Cập nhật dữ liệu cache cho Mall Page
                    PageCacheDataRepository.deletePageCacheDataByPageId(languageId, pageId)
                        .collect {
                            // Inserts run only inside the delete flow's collect, so they start
                            // after that flow emits and repeat once per emission; if it completes
                            // with no value, nothing is written. Keys in dataParameterList that
                            // match no branch are skipped, and the list order sets the insert
                            // order.
                            viewModel.dataParameterList.forEach { value1 ->
                                when (value1) {
                                    "nav_top" -> {
                                        // An empty section writes no row, so after the delete
                                        // above that key has no cache entry for this page.
                                        if (value.data.navTop.isNotEmpty()) {
                                            // Each row stores the section as a JSON string under
                                            // its key, for example key "nav_top" with the encoded
                                            // navTop list, tagged with versionCode and status 1.
                                            val pageCacheData = PageCacheData(
                                                version = versionCode,
                                                languageId = languageId,
                                                pageId = pageId,
                                                valueKey = value1,
                                                value = Json.encodeToString(value.data.navTop),
                                                status = 1
                                            )
                                            // Collecting is what makes the flow run; the empty
                                            // lambda discards emitted values, and the loop waits
                                            // for each insert before moving to the next key.
                                            PageCacheDataRepository.insertNewPageCacheData(
                                                pageCacheData
                                            )
                                                .collect { }
                                        }
                                    }

                                    "banner_top" -> {
                                        if (value.data.bannerTop.isNotEmpty()) {
                                            val pageCacheData = PageCacheData(
                                                version = versionCode,
                                                languageId = languageId,
                                                pageId = pageId,
                                                valueKey = value1,
                                                value = Json.encodeToString(value.data.bannerTop),
                                                status = 1
                                            )
                                            PageCacheDataRepository.insertNewPageCacheData(
                                                pageCacheData
                                            )
                                                .collect { }
                                        }
                                    }

                                    "text_scroll" -> {
                                        if (value.data.textScroll.isNotEmpty()) {
                                            val pageCacheData = PageCacheData(
                                                version = versionCode,
                                                languageId = languageId,
                                                pageId = pageId,
                                                valueKey = value1,
                                                value = Json.encodeToString(value.data.textScroll),
                                                status = 1
                                            )
                                            PageCacheDataRepository.insertNewPageCacheData(
                                                pageCacheData
                                            )
                                                .collect { }
                                        }
                                    }

                                    "categories" -> {
                                        if (value.data.categories.isNotEmpty()) {
                                            val pageCacheData = PageCacheData(
                                                version = versionCode,
                                                languageId = languageId,
                                                pageId = pageId,
                                                valueKey = value1,
                                                value = Json.encodeToString(value.data.categories),
                                                status = 1
                                            )
                                            PageCacheDataRepository.insertNewPageCacheData(
                                                pageCacheData
                                            )
                                                .collect { }
                                        }
                                    }

                                    "category_products" -> {
                                        if (value.data.categoryProducts.isNotEmpty()) {
                                            val pageCacheData = PageCacheData(
                                                version = versionCode,
                                                languageId = languageId,
                                                pageId = pageId,
                                                valueKey = value1,
                                                value = Json.encodeToString(value.data.categoryProducts),
                                                status = 1
                                            )
                                            PageCacheDataRepository.insertNewPageCacheData(
                                                pageCacheData
                                            )
                                                .collect { }
                                        }
                                    }
                                }
                            }
                        }
                }

                // Cập nhật UI khi tải xong dữ liệu
                if (type == 2) {
                    // Only type 2 clears the refreshing flag here. It runs on every emission, even
                    // when the status is not 100.
                    viewModel.mallViewStates = viewModel.mallViewStates.copy(isRefreshing = false)
                }
            }
    }
}
