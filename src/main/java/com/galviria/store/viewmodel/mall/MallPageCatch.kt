/*
 * Handles a failed load: for type 2 requests it clears the refreshing flag in the view model's
 * state.
 */
package com.galviria.store.viewmodel.mall

/**
 * 错误处理器，重置刷新状态
 */
internal class MallPageCatch(
    private val type: Int,
    private val viewModel: MallViewModel
) {

    fun handle() {
        if (type == 2) {
            viewModel.mallViewStates =
                viewModel.mallViewStates.copy(isRefreshing = false)
        }
    }
}
