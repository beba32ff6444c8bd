/*
 * Runs when a request starts: for type 2 it copies the state with refreshing set; other types only
 * change isLoading.
 */
package com.galviria.store.viewmodel.mall

/**
 * 加载状态处理器：设置加载中状态
 */
internal class MallPageOnStart(
    private val viewModel: MallViewModel,
    private val type: Int
) {

    fun update() {
        if (type == 2) {
            viewModel.mallViewStates =
                viewModel.mallViewStates.copy(isRefreshing = true)
        } else {
            viewModel.mallViewStates =
                viewModel.mallViewStates.copy(isLoading = false)
        }
    }
}
