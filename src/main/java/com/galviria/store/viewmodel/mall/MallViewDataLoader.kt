package com.galviria.store.viewmodel.mall

import com.galviria.store.data.repository.PageCacheDataRepository

/**
 * 数据加载器
 */
private class MallViewDataLoader(
    private val type: Int,
    private val versionCode: Int,
    private val languageId: Int,
    private val pageId: Int,
    private val viewModel: MallViewModel
) {

    suspend fun load() {
        // A type of 2 skips loading here entirely; only other types read the cached page data.
        if (type != 2) {
            // The collector applies every emission of this flow to the view model until the flow
            // completes.
            PageCacheDataRepository.getPageCacheDataByPageId(
                versionCode, languageId, pageId
            ).collect(MallViewDataCollector(viewModel))
        }
    }
}
