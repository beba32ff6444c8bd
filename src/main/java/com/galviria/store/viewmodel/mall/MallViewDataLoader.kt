package com.galviria.store.viewmodel.mall

import com.galviria.store.data.repository.PageCacheDataRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 数据加载器
 */
class MallViewDataLoader(
    private val type: Int,
    private val versionCode: Int,
    private val languageId: Int,
    private val pageId: Int,
    private val viewModel: MallViewModel
) {
    suspend fun load() {
        // Each step runs on the main thread and finishes before the next starts, so the flash sale
        // loads last.
        withContext(Dispatchers.Main) {
            loadStep1(type, versionCode, languageId, pageId, viewModel)
        }
        withContext(Dispatchers.Main) {
            loadStep2(viewModel, type, languageId, pageId, versionCode)
        }
        withContext(Dispatchers.Main) {
            FlashSaleLoader(viewModel).load()
        }
    }
}

/** Step 1: the cached page data. */
private suspend fun loadStep1(type: Int, versionCode: Int, languageId: Int, pageId: Int, viewModel: MallViewModel) {
    // A type of 2 skips loading here entirely; only other types read the cached page data.
    if (type != 2) {
        // The collector applies every emission of this flow to the view model until the flow
        // completes.
        PageCacheDataRepository.getPageCacheDataByPageId(
            versionCode, languageId, pageId
        ).collect(MallViewDataCollector(viewModel))
    }
}

/** Step 2: the page data from the network, which also refreshes the cache. */
private suspend fun loadStep2(viewModel: MallViewModel, type: Int, languageId: Int, pageId: Int, versionCode: Int) {
    MallPageDataLoader(viewModel, type, languageId, pageId, versionCode)()
}

/**
 * Loads the mall page: cached data first (not on a pull-to-refresh), then the network, then the
 * flash sale. The cache is kept under the version code that the start-up clean-up keeps (113).
 */
suspend fun loadMallViewData(requestType: Int, globalLanguage: Int, pageCacheDataId: Int, mallViewModel: MallViewModel) {
    MallViewDataLoader(requestType, 113, globalLanguage, pageCacheDataId, mallViewModel).load()
}
