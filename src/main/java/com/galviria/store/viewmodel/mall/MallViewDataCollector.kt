/*
 * Receives lists of cached page entries and, for each known key, decodes that entry's JSON text
 * into typed data and copies it into the view model's state. Each block reads the current state
 * before copying, so the updates build on one another rather than overwrite earlier fields. A key
 * missing from the list leaves its field as it was. Categories and category products are applied
 * only after waits of 200 and 300 ms. Malformed JSON makes decodeFromString throw out of emit.
 */
package com.galviria.store.viewmodel.mall

import com.galviria.store.data.entity.PageCacheData
import com.galviria.store.data.model.mall.BannerTopItem
import com.galviria.store.data.model.mall.CategoryItem
import com.galviria.store.data.model.mall.CategoryProductsItem
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.json.Json

/**
 * Flow 收集器
 */
internal class MallViewDataCollector(
    private val viewModel: MallViewModel
) : FlowCollector<List<PageCacheData>> {

    override suspend fun emit(value: List<PageCacheData>) {
        // An empty list changes nothing, so an empty cache never clears data already on screen.
        if (value.isNotEmpty()) {
            // 处理导航数据
            value.find { it.keyData == "nav_top" }?.let { cache ->
                val navItems = Json.decodeFromString<List<CategoryItem>>(cache.valueData)
                viewModel.mallViewStates = viewModel.mallViewStates.copy(navTop = navItems)
            }

            // 处理 Banner 数据
            value.find { it.keyData == "banner_top" }?.let { cache ->
                val bannerItems =
                    Json.decodeFromString<List<BannerTopItem>>(cache.valueData)
                viewModel.mallViewStates =
                    viewModel.mallViewStates.copy(bannerTop = bannerItems)
            }

            // 处理滚动文本
            value.find { it.keyData == "text_scroll" }?.let { cache ->
                val scrollTextList = Json.decodeFromString<List<String>>(cache.valueData)
                // Joins the lines with four spaces into one string, so ["a","b"] becomes "a    b".
                val scrollText = scrollTextList.joinToString("    ")
                viewModel.mallViewStates =
                    viewModel.mallViewStates.copy(textScrollContent = scrollText)
            }

            // 处理分类数据
            value.find { it.keyData == "categories" }?.let { cache ->
                kotlinx.coroutines.delay(200)
                // This is applied after the delay, so it lands after the navigation, banner and
                // text updates.
                val categories =
                    Json.decodeFromString<List<CategoryItem>>(cache.valueData)
                viewModel.mallViewStates =
                    viewModel.mallViewStates.copy(categories = categories)
            }

            // 处理分类商品
            val productData = value.find { it.keyData == "category_products" }
            productData?.let { cache ->
                kotlinx.coroutines.delay(300)
                val rawText = cache.valueData
                val productItems =
                    Json.decodeFromString<List<CategoryProductsItem>>(rawText)
                viewModel.mallViewStates =
                    viewModel.mallViewStates.copy(categoryProducts = productItems)
            }
        }
    }
}
