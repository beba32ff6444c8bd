package com.galviria.store.viewmodel.mall

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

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
