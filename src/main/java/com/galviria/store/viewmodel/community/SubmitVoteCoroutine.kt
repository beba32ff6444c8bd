/*
 * Submits a vote and wires up its flow. SubmitVoteCoroutine carries the vote id, chosen item ids,
 * action code and view model. Its invoke operator builds the request and collects the repository
 * flow through the start, catch and response handlers.
 */
package com.galviria.store.viewmodel.community

import com.galviria.store.data.model.community.SubmitVoteRequest
import com.galviria.store.data.repository.CommunityRepository
import com.galviria.store.util.commonCatch
import kotlinx.coroutines.flow.onStart

/**
 * 提交投票所需的参数。
 */
internal class SubmitVoteCoroutine(
    val voteId: Int,
    val voteItemsList: List<Int>,
    val action: Int,
    val viewModel: CommunityPostsDetailViewModel
)

/**
 * 提交投票协程函数。
 * 封装提交投票的请求逻辑，包括请求发起、响应处理和异常捕获。
 */
internal suspend operator fun SubmitVoteCoroutine.invoke() {
    /**
     * Order matters: onStart sets loading before anything is emitted, and commonCatch comes after
     * it and receives viewModel.showMessage. Calling collect with SubmitVoteResponseCollector
     * starts the flow and suspends the caller until it ends.
     */
    CommunityRepository.submitVote(
        request = SubmitVoteRequest(
            voteId = voteId,
            voteItems = voteItemsList,
            action = action
        )
    )
        .onStart { SubmitVoteOnStart(viewModel)(this) }
        .commonCatch(showMessage = viewModel.showMessage) { collector, throwable ->
            SubmitVoteCatchHandler(viewModel)(collector, throwable)
        }
        .collect(SubmitVoteResponseCollector(viewModel))
}
