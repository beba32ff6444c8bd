/*
 * Drives a pager of community post details: it loads the posts around the requested post and turns
 * UI actions into state changes and repository calls. Construction starts the first load, and the
 * UI then sends each action through dispatch, which routes it to a private handler. Most handlers
 * replace communityPostsDetailStates or ugcStates with a modified copy. Navigation, messages and
 * pager scrolls go out through a buffered channel read as viewEvents. Paging two pages away from
 * the initial post prefetches a list into preprocessPostsListStates, which replaces the shown list
 * when the pager reaches an end page. Answers from likes, comments, reports and votes are written
 * back into the matching post in postsListStates.
 */
package com.galviria.store.viewmodel.community

import android.widget.Toast
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.galviria.store.MicApplication
import com.galviria.store.data.model.community.CommunityPostDetailItem
import com.galviria.store.data.model.community.SubmitPostCommentRequest
import com.galviria.store.data.model.community.ToggleCommunityPostLikeRequest
import com.galviria.store.data.model.ugc.SubmitUgcDataRequest
import com.galviria.store.data.repository.CommunityRepository
import com.galviria.store.data.repository.UgcRepository
import com.galviria.store.util.commonCatch
import com.galviria.store.util.updateElement
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

/**
 * postId names the post to open; the first load runs only when it is above 0. type is stored as
 * viewType, and values 3 and 4 open the comment sheet once the posts arrive.
 */
class CommunityPostsDetailViewModel(
    postId: Int,
    type: Int = 1
) : ViewModel() {

    // ========== 页面状态 ==========

    var communityPostsDetailStates by mutableStateOf(CommunityPostsDetailViewStates())
        /**
         * Only this class replaces the state, and every change assigns a new copy, so Compose
         * notices each update.
         */
        private set

    /**
     * Pages shown by the pager. initialPostIndex, currentPostIndex and the index passed to
     * updateCurrentPostIndex all refer to positions in this list.
     */
    val postsListStates = mutableStateListOf<CommunityPostDetailItem>()
    /**
     * A list fetched around the first or last shown post. It waits here until the pager lands on
     * that end page, and it is cleared once it has been swapped in.
     */
    val preprocessPostsListStates = mutableStateListOf<CommunityPostDetailItem>()

    /**
     * Maps vote item id to selected for the current post's vote. It is cleared and refilled on
     * every page change, and only ids already present can be toggled.
     */
    val voteItemsMapStates = mutableStateMapOf<Int, Boolean>()

    /**
     * Holds the report box state. Its fields are sent by submitUgcData and reset by closeUgcBox.
     */
    var ugcStates by mutableStateOf(UgcStates())
        private set

    // ========== 事件通道 ==========

    private val _viewEvents = Channel<CommunityPostsDetailViewEvent>(Channel.BUFFERED)
    /**
     * With a buffered channel, send does not suspend while there is room. Because of
     * receiveAsFlow, each event goes to one collector and is consumed once.
     */
    val viewEvents: Flow<CommunityPostsDetailViewEvent> = _viewEvents.receiveAsFlow()

    /**
     * These helpers are suspend functions, so non-suspend handlers launch a coroutine in
     * viewModelScope before calling them.
     */
    private suspend fun navTo(route: String, popUpTo: Boolean = false) = _viewEvents.send(CommunityPostsDetailViewEvent.NavTo(route, popUpTo))
    private suspend fun showMessage(message: String) = _viewEvents.send(CommunityPostsDetailViewEvent.ShowMessage(message))
    private suspend fun scrollPostsListToPage(page: Int) = _viewEvents.send(CommunityPostsDetailViewEvent.ScrollPostsListToPage(page))

    init {
        // Runs during construction, so loading starts as soon as the view model is created.
        getPostsDetail(postId, type)
    }

    // ========== Action 分发 ==========

    fun dispatch(action: CommunityPostsDetailViewAction) {
        // The subject is a sealed class, so every subclass needs a branch here.
        when (action) {
            is CommunityPostsDetailViewAction.UpdateCurrentPostIndex -> updateCurrentPostIndex(action.index)
            is CommunityPostsDetailViewAction.LoadMorePostsDetail -> loadMorePostsDetail(action.postId)
            is CommunityPostsDetailViewAction.ToggleLike -> toggleLike(action.postId)
            is CommunityPostsDetailViewAction.ShowBottomSheet -> showBottomSheet(action.postId)
            is CommunityPostsDetailViewAction.CloseBottomSheet -> closeBottomSheet()
            is CommunityPostsDetailViewAction.UpdatePostCommentContent -> updatePostCommentContent(action.commentContent)
            is CommunityPostsDetailViewAction.SubmitPostComment -> submitPostComment()
            is CommunityPostsDetailViewAction.ReplyComment -> replyComment(action.replyCommentId, action.replyCommentId2)
            is CommunityPostsDetailViewAction.CloseReply -> closeReply()
            is CommunityPostsDetailViewAction.ShowUgcBox -> showUgcBox(action.contentType, action.contentId, action.replyId, action.blockedCustomerId)
            is CommunityPostsDetailViewAction.CloseUgcBox -> closeUgcBox()
            is CommunityPostsDetailViewAction.ChangeUgcType -> changeUgcType(action.type)
            is CommunityPostsDetailViewAction.UpdateUgcReasonContent -> updateUgcReasonContent(action.reasonContent)
            is CommunityPostsDetailViewAction.SubmitUgcData -> submitUgcData()
            is CommunityPostsDetailViewAction.ShowProductsBox -> showProductsBox()
            is CommunityPostsDetailViewAction.CloseProductsBox -> closeProductsBox()
            is CommunityPostsDetailViewAction.ClosePostHintBox -> closePostHintBox()
            is CommunityPostsDetailViewAction.ShowContentSheet -> showContentSheet()
            is CommunityPostsDetailViewAction.CloseContentSheet -> closeContentSheet()
            is CommunityPostsDetailViewAction.SelectVoteItem -> selectVoteItem(action.voteItemId)
            is CommunityPostsDetailViewAction.SubmitVote -> submitVote()
            is CommunityPostsDetailViewAction.CancelVote -> cancelVote()
        }
    }

    // ========== 业务逻辑 ==========

    private fun getPostsDetail(postId: Int, type: Int) {
        // viewType is stored even when postId is 0 or negative. In that case nothing is loaded and
        // the list stays empty.
        communityPostsDetailStates = communityPostsDetailStates.copy(viewType = type)

        if (postId > 0) {
            // When the stored flag says the detail page has not been opened before, the hint box
            // is shown. closePostHintBox saves the flag.
            val hasFirstOpen = CommunityRepository.isFirstOpenPostDetail()
            if (!hasFirstOpen) showPostHintBox()

            viewModelScope.launch { getPostsDetailTask(postId) }
        }
    }

    private fun loadMorePostsDetail(postId: Int) {
        if (postId > 0) {
            viewModelScope.launch { loadMorePostsDetailTask(postId) }
        }
    }

    private suspend fun getPostsDetailTask(postId: Int) {
        // onStart turns loading on before the request. commonCatch receives showMessage and a
        // block that clears isLoading, which is the same reset that both collect branches perform.
        CommunityRepository.getCommunityPostsDetail(postId)
            .onStart { communityPostsDetailStates = communityPostsDetailStates.copy(isLoading = true) }
            .commonCatch(::showMessage) {
                communityPostsDetailStates = communityPostsDetailStates.copy(isLoading = false)
            }
            .map { it.postsDetailList }
            .collect { postsList ->
                postsListStates.clear()
                // The whole list is replaced on every emission, not appended to.
                postsListStates.addAll(postsList)
                // An empty answer only stops the loading state, and postId stays 0. This blocks
                // showBottomSheet and toggleLike, whose guards require an id above 0.
                if (postsListStates.isEmpty()) {
                    communityPostsDetailStates = communityPostsDetailStates.copy(isLoading = false)
                } else {
                    // If the requested post is missing from the answer, indexOfFirst gives -1 and
                    // coerceAtLeast moves the pager to page 0. For example, with posts [10, 11,
                    // 12] and postId 11, the index is 1.
                    val index = postsListStates.indexOfFirst { it.postId == postId }.coerceAtLeast(0)
                    communityPostsDetailStates = communityPostsDetailStates.copy(
                        postId = postsListStates[index].postId,
                        postTitle = postsListStates[index].postTitle,
                        initialPostIndex = index,
                        currentPostIndex = index,
                        isLoading = false
                    )
                    // The pager is told to scroll to index. initialPostIndex is stored as well,
                    // because updateCurrentPostIndex measures its prefetch points from it.
                    scrollPostsListToPage(index)
                    // View types 3 and 4 open the comment sheet as soon as the post loads.
                    if (communityPostsDetailStates.viewType == 3 || communityPostsDetailStates.viewType == 4) {
                        showBottomSheet(communityPostsDetailStates.postId)
                    }
                }
            }
    }

    // Posts around the given post are kept aside until the pager reaches either end of the current list
    private suspend fun loadMorePostsDetailTask(postId: Int) {
        // Unlike the first load, this does not touch isLoading, and a failure only produces a
        // message, so the shown list is never disturbed.
        CommunityRepository.getCommunityPostsDetail(postId)
            .commonCatch(::showMessage) { }
            .map { it.postsDetailList }
            .collect { postsList ->
                val index = postsList.indexOfFirst { it.postId == postId }
                // If the answer does not contain the anchor post, the list fetched earlier stays
                // in place, since the swap needs the anchor's position.
                if (index >= 0) {
                    preprocessPostsListStates.clear()
                    preprocessPostsListStates.addAll(postsList)
                    // This is the anchor's position inside the new list, which becomes the pager's
                    // page after the swap.
                    communityPostsDetailStates = communityPostsDetailStates.copy(preInitialPostIndex = index)
                }
            }
    }

    /**
     * Clears the comment draft, the vote ids and the reply ids, so nothing typed or selected on
     * one post carries over to the next.
     */
    private fun resetStates() {
        communityPostsDetailStates = communityPostsDetailStates.copy(
            postCommentContent = "",
            voteId = 0, voteType = 0,
            replyCommentId = 0, replyCommentId2 = 0
        )
    }

    /**
     * index must lie within postsListStates, because the first read indexes it directly. Each page
     * change publishes the shown post, resets drafts, may prefetch or swap lists, rebuilds the
     * vote map and records a click.
     */
    private fun updateCurrentPostIndex(index: Int) {
        communityPostsDetailStates = communityPostsDetailStates.copy(
            postId = postsListStates[index].postId,
            postTitle = postsListStates[index].postTitle,
            currentPostIndex = index
        )
        // The shown post's id and view type are written into shared application data.
        MicApplication.globalCommunityData.put("postId", communityPostsDetailStates.postId)
        MicApplication.globalCommunityData.put("viewType", communityPostsDetailStates.viewType)

        resetStates()

        // Only exact matches trigger a prefetch. For example, with initialPostIndex 5, reaching
        // page 3 fetches around the first post and reaching page 7 fetches around the last post.
        // When initialPostIndex is below 2, the lower trigger can never be reached.
        if (index == communityPostsDetailStates.initialPostIndex - 2) {
            loadMorePostsDetail(postsListStates.first().let { it.postId })
        } else if (index == communityPostsDetailStates.initialPostIndex + 2) {
            loadMorePostsDetail(postsListStates.last().let { it.postId })
        } else {
            // The prefetched list replaces the visible one only when the pager sits on the first
            // or last page and the list waiting was fetched around the post there (one fetched for
            // the other end waits). The current page then becomes
            // preInitialPostIndex in the new list, so the index passed in no longer points at the
            // shown post.
            if (index == postsListStates.lastIndex || index == 0) {
                if (preprocessPostsListStates.getOrNull(communityPostsDetailStates.preInitialPostIndex)?.postId == postsListStates[index].postId) {
                    // For example, with shown posts [A, B, C], the pager on A (index 0), and a
                    // prefetched list [X, Y, A, B] with preInitialPostIndex 2: the list becomes
                    // [X, Y, A, B], and the current and initial index both become 2, so the
                    // prefetch points move to 0 and 4.
                    postsListStates.clear()
                    preprocessPostsListStates.forEach { item ->
                        postsListStates.add(item)
                    }
                    communityPostsDetailStates = communityPostsDetailStates.copy(
                        postId = postsListStates[communityPostsDetailStates.preInitialPostIndex].postId,
                        postTitle = postsListStates[communityPostsDetailStates.preInitialPostIndex].postTitle,
                        initialPostIndex = communityPostsDetailStates.preInitialPostIndex,
                        currentPostIndex = communityPostsDetailStates.preInitialPostIndex,
                        postCommentContent = ""
                    )
                    // Clearing prevents the same prefetched list from being swapped in again when
                    // the pager comes back to an end page.
                    preprocessPostsListStates.clear()
                }
            }
        }

        // The vote is read through currentPostIndex, so after a swap it comes from the post's new
        // position rather than the passed index. Unless status is 100 and items exist, voteId and
        // voteType stay 0 from resetStates, and submitVote and cancelVote then do nothing.
        voteItemsMapStates.clear()
        if (postsListStates[communityPostsDetailStates.currentPostIndex].voteData.status == 100
            && postsListStates[communityPostsDetailStates.currentPostIndex].voteData.voteItemsData.isNotEmpty()) {
            val voteData = postsListStates[communityPostsDetailStates.currentPostIndex].voteData
            communityPostsDetailStates = communityPostsDetailStates.copy(
                voteId = voteData.voteId,
                voteType = voteData.voteType
            )
            voteData.voteItemsData.forEach { item ->
                voteItemsMapStates[item.voteItemId] = item.isVoted
            }
        }

        // The click record is sent for the post now shown, and its result is collected and
        // discarded.
        viewModelScope.launch {
            CommunityRepository.savePostClickRecord(communityPostsDetailStates.postId)
                .collect { }
        }
    }

    private fun toggleLike(postId: Int) {
        if (postId > 0) {
            viewModelScope.launch {
                // A user who is not logged in is sent to the login route, and nothing changes
                // locally.
                if (!MicApplication.globalLoginState) {
                    navTo("login")
                    return@launch
                } else {
                    try {
                        val target = postsListStates.find { it.postId == postId }
                        // The like is flipped locally before the request is sent, and the
                        // request's answer is not used. For example, likeByMe true with likesNum
                        // 10 becomes false with 9.
                        postsListStates.updateElement(
                            predicate = { it.postId == postId },
                            transform = { post ->
                                val currentLikeState = post.likeByMe
                                post.copy(
                                    likeByMe = !currentLikeState,
                                    likesNum = if (currentLikeState) post.likesNum - 1 else post.likesNum + 1
                                )
                            }
                        )
                    } catch (e: Exception) {
                        Toast.makeText(MicApplication.context, "error", Toast.LENGTH_SHORT).show()
                    }

                    CommunityRepository.toggleCommunityPostLike(
                        ToggleCommunityPostLikeRequest(postId)
                    ).commonCatch(::showMessage) { }
                        .collect { }
                }
            }
        }
    }

    private fun showBottomSheet(postId: Int) {
        if (postId > 0) {
            // Opening the sheet always starts with an empty draft. Ids of 0 or below are ignored.
            communityPostsDetailStates = communityPostsDetailStates.copy(
                postCommentContent = "",
                showBottomSheet = true
            )
        }
    }

    private fun closeBottomSheet() {
        // Closing the sheet also leaves reply mode: commentDisplayType goes back to 1 and both
        // reply ids to 0.
        communityPostsDetailStates = communityPostsDetailStates.copy(
            postCommentContent = "",
            commentDisplayType = 1,
            replyCommentId = 0,
            replyCommentId2 = 0,
            showBottomSheet = false
        )
    }

    private fun updatePostCommentContent(commentContent: String) {
        communityPostsDetailStates = communityPostsDetailStates.copy(
            postCommentContent = commentContent
        )
    }

    private fun submitPostComment() {
        if (!MicApplication.globalLoginState) {
            viewModelScope.launch { navTo("login") }
        } else {
            if (communityPostsDetailStates.postCommentContent.isNotBlank()) {
                // Reply ids are sent only in reply mode. For example, replyCommentId 7 with
                // commentDisplayType 1 sends 0, which posts a top-level comment.
                val replyCommentId = if (communityPostsDetailStates.replyCommentId > 0 && communityPostsDetailStates.commentDisplayType == 2) {
                    communityPostsDetailStates.replyCommentId
                } else 0
                val replyCommentId2 = if (communityPostsDetailStates.replyCommentId2 > 0 && communityPostsDetailStates.commentDisplayType == 2) {
                    communityPostsDetailStates.replyCommentId2
                } else 0

                viewModelScope.launch {
                    CommunityRepository.submitPostComment(
                        SubmitPostCommentRequest(
                            communityPostsDetailStates.postId,
                            replyCommentId,
                            replyCommentId2,
                            communityPostsDetailStates.postCommentContent
                        )
                    ).onStart { communityPostsDetailStates = communityPostsDetailStates.copy(isLoading = true) }
                        .commonCatch(::showMessage) {
                            // This is the same loading reset the success path performs after it
                            // updates the post.
                            communityPostsDetailStates = communityPostsDetailStates.copy(isLoading = false)
                        }.collect { response ->
                            // The post's comment count and list are taken from the answer. Reply
                            // mode and reply ids stay set until closeReply or closeBottomSheet.
                            postsListStates.updateElement({ it.postId == response.postId }) {
                                it.copy(commentsNum = response.commentsNum, commentsList = response.commentsList)
                            }
                            communityPostsDetailStates = communityPostsDetailStates.copy(
                                postCommentContent = "",
                                isLoading = false
                            )
                        }
                }
            }
        }
    }

    private fun replyComment(replyCommentId: Int, replyCommentId2: Int) {
        // The first id must be above 0 to enter reply mode. The second id is stored as given, even
        // when it is 0.
        if (replyCommentId > 0) {
            communityPostsDetailStates = communityPostsDetailStates.copy(
                commentDisplayType = 2,
                replyCommentId = replyCommentId,
                replyCommentId2 = replyCommentId2
            )
        }
    }

    private fun closeReply() {
        communityPostsDetailStates = communityPostsDetailStates.copy(
            commentDisplayType = 1,
            replyCommentId = 0,
            replyCommentId2 = 0
        )
    }

    private fun showUgcBox(contentType: Int, contentId: Int, replyId: Int, blockedCustomerId: Int) {
        // The login check runs inside a coroutine because navTo suspends. Opening the box resets
        // ugcType to 0 and reason to empty, so a type has to be chosen before submitUgcData will
        // send anything.
        viewModelScope.launch {
            if (!MicApplication.globalLoginState) {
                navTo("login")
            } else {
                ugcStates = ugcStates.copy(
                    showUgcBox = true,
                    ugcType = 0,
                    contentType = contentType,
                    contentId = contentId,
                    replyId = replyId,
                    blockedCustomerId = blockedCustomerId,
                    reason = ""
                )
            }
        }
    }

    private fun closeUgcBox() {
        // Restores the same values as UgcStates(), including contentType 1.
        ugcStates = ugcStates.copy(
            showUgcBox = false,
            ugcType = 0,
            contentType = 1,
            contentId = 0,
            replyId = 0,
            blockedCustomerId = 0,
            reason = ""
        )
    }

    private fun changeUgcType(type: Int) {
        // Negative types are ignored. A type of 0 is accepted, but submitUgcData rejects it.
        if (type >= 0) {
            ugcStates = ugcStates.copy(ugcType = type)
        }
    }

    private fun updateUgcReasonContent(reasonContent: String) {
        ugcStates = ugcStates.copy(reason = reasonContent)
    }

    private fun submitUgcData() {
        // All three ids must be above 0. The request carries the type, content type, content id
        // and reason; replyId and blockedCustomerId are held in state but are not part of it.
        if (ugcStates.ugcType <= 0 || ugcStates.contentType <= 0 || ugcStates.contentId <= 0) return
        viewModelScope.launch {
            if (!MicApplication.globalLoginState) {
                navTo("login")
            } else {
                UgcRepository.submitUgcData(
                    SubmitUgcDataRequest(
                        ugcStates.ugcType,
                        ugcStates.contentType,
                        ugcStates.contentId,
                        ugcStates.reason
                    )
                ).onStart { communityPostsDetailStates = communityPostsDetailStates.copy(isLoading = true) }
                    .commonCatch(::showMessage) {
                        communityPostsDetailStates = communityPostsDetailStates.copy(isLoading = false)
                    }.collect { response ->
                        communityPostsDetailStates = communityPostsDetailStates.copy(isLoading = false)
                        // The server message is shown first. The comments refetch then runs inside
                        // the same collect, one step after another.
                        showMessage(response.message)
                        // The comments are fetched again, so reported or blocked ones leave the list.
                        CommunityRepository.getPostCommentsList(communityPostsDetailStates.postId)
                            .commonCatch(::showMessage) { }
                            .collect { comments ->
                                postsListStates.updateElement({ it.postId == communityPostsDetailStates.postId }) {
                                    it.copy(commentsNum = comments.commentsNum, commentsList = comments.commentsList)
                                }
                            }
                        // Runs only after the comments flow has finished collecting, and only on
                        // the success path, so the box stays open when the submit fails.
                        closeUgcBox()
                    }
            }
        }
    }

    private fun showProductsBox() {
        communityPostsDetailStates = communityPostsDetailStates.copy(showProductsBox = true)
    }

    private fun closeProductsBox() {
        communityPostsDetailStates = communityPostsDetailStates.copy(showProductsBox = false)
    }

    private fun showPostHintBox() {
        communityPostsDetailStates = communityPostsDetailStates.copy(showPostHintBox = true)
    }

    private fun closePostHintBox() {
        communityPostsDetailStates = communityPostsDetailStates.copy(showPostHintBox = false)
        // Saves the flag that getPostsDetail reads through isFirstOpenPostDetail.
        CommunityRepository.saveFirstOpenPostDetail()
    }

    private fun showContentSheet() {
        communityPostsDetailStates = communityPostsDetailStates.copy(showContentSheet = true)
    }

    private fun closeContentSheet() {
        communityPostsDetailStates = communityPostsDetailStates.copy(showContentSheet = false)
    }

    private fun selectVoteItem(voteItemId: Int) {
        // Ids missing from the map are ignored, so only items of the current post's vote can be
        // selected.
        if (!voteItemsMapStates.containsKey(voteItemId)) return
        try {
            when (communityPostsDetailStates.voteType) {
                // voteType 1 allows one choice: every item is cleared, then the tapped item is
                // flipped. For example, with {1: false, 2: true}, tapping 2 leaves nothing
                // selected, and tapping 1 selects only 1.
                1 -> {
                    val current = voteItemsMapStates[voteItemId] ?: false
                    voteItemsMapStates.forEach { (key, _) ->
                        voteItemsMapStates[key] = false
                    }
                    voteItemsMapStates[voteItemId] = !current
                }
                // voteType 2 allows several choices and flips only the tapped item. Any other
                // voteType leaves the map unchanged.
                2 -> {
                    val current = voteItemsMapStates[voteItemId] ?: false
                    voteItemsMapStates[voteItemId] = !current
                }
            }
        } catch (_: Exception) {
        }
    }

    private fun submitVote() {
        if (communityPostsDetailStates.voteId > 0 && communityPostsDetailStates.voteType > 0) {
            val itemsData: MutableList<Int> = mutableListOf()
            // Collects the ids whose value is true. For example, {3: true, 4: false, 5: true}
            // sends [3, 5].
            voteItemsMapStates.filterValues { it }.entries.forEach { item ->
                itemsData.add(item.key)
            }
            // An empty selection sends nothing. An action value of 1 submits the selection.
            if (itemsData.isNotEmpty()) submitVoteResultData(communityPostsDetailStates.voteId, itemsData, 1)
        }
    }

    private fun cancelVote() {
        if (communityPostsDetailStates.voteId > 0) {
            // Cancelling sends an empty item list with an action value of -1. It needs only
            // voteId, not voteType.
            submitVoteResultData(communityPostsDetailStates.voteId, listOf(), -1)
        }
    }

    private fun submitVoteResultData(voteId: Int, voteItemsList: List<Int>, voteAction: Int) {
        viewModelScope.launch { submitVoteResultTask(voteId, voteItemsList, voteAction) }
    }

    private suspend fun submitVoteResultTask(voteId: Int, voteItemsList: List<Int>, voteAction: Int) {
        CommunityRepository.submitVoteResult(voteId, voteItemsList, voteAction)
            .commonCatch(::showMessage) { }
            .collect { response ->
                // The shown post takes the vote data of the answer.
                val index = communityPostsDetailStates.currentPostIndex
                // The index is read when the answer arrives. The range check keeps the write
                // inside the list after it has been swapped or shrunk.
                if (response.status == 100 && index in postsListStates.indices) {
                    postsListStates[index] = postsListStates[index].copy(voteData = response.voteData)
                }
            }
    }

    // ========== 类型定义 ==========

    data class CommunityPostsDetailViewStates(
        val viewType: Int = 1,
        val postId: Int = 0,
        val postTitle: String = "",
        val initialPostIndex: Int = 0,
        val currentPostIndex: Int = 0,
        val preInitialPostIndex: Int = 0,
        val postCommentContent: String = "",
        val voteId: Int = 0,
        val voteType: Int = 0,
        val commentDisplayType: Int = 1,
        val replyCommentId: Int = 0,
        val replyCommentId2: Int = 0,
        val showBottomSheet: Boolean = false,
        val showContentSheet: Boolean = false,
        val showPostHintBox: Boolean = false,
        val showProductsBox: Boolean = false,
        val isLoading: Boolean = false
    )

    /**
     * Holds what the report box shows and sends. Its defaults match what closeUgcBox restores.
     */
    data class UgcStates(
        val showUgcBox: Boolean = false,
        val ugcType: Int = 0,
        val contentType: Int = 1,
        val contentId: Int = 0,
        val replyId: Int = 0,
        val blockedCustomerId: Int = 0,
        val reason: String = ""
    )

    /**
     * Every user action the screen can send to dispatch.
     */
    sealed class CommunityPostsDetailViewAction {
        data class UpdateCurrentPostIndex(val index: Int) : CommunityPostsDetailViewAction()
        data class LoadMorePostsDetail(val postId: Int) : CommunityPostsDetailViewAction()
        data class ToggleLike(val postId: Int) : CommunityPostsDetailViewAction()
        data class ShowBottomSheet(val postId: Int) : CommunityPostsDetailViewAction()
        data object CloseBottomSheet : CommunityPostsDetailViewAction()
        data class UpdatePostCommentContent(val commentContent: String) : CommunityPostsDetailViewAction()
        data object SubmitPostComment : CommunityPostsDetailViewAction()
        /**
         * The second id may be 0. replyComment checks only the first id.
         */
        data class ReplyComment(val replyCommentId: Int, val replyCommentId2: Int) : CommunityPostsDetailViewAction()
        data object CloseReply : CommunityPostsDetailViewAction()
        /**
         * The four values are stored by showUgcBox. Only contentType and contentId are later sent
         * with the report.
         */
        data class ShowUgcBox(val contentType: Int, val contentId: Int, val replyId: Int, val blockedCustomerId: Int) : CommunityPostsDetailViewAction()
        data object CloseUgcBox : CommunityPostsDetailViewAction()
        data class ChangeUgcType(val type: Int) : CommunityPostsDetailViewAction()
        data class UpdateUgcReasonContent(val reasonContent: String) : CommunityPostsDetailViewAction()
        data object SubmitUgcData : CommunityPostsDetailViewAction()
        data object ShowProductsBox : CommunityPostsDetailViewAction()
        data object CloseProductsBox : CommunityPostsDetailViewAction()
        data object ClosePostHintBox : CommunityPostsDetailViewAction()
        data object ShowContentSheet : CommunityPostsDetailViewAction()
        data object CloseContentSheet : CommunityPostsDetailViewAction()
        data class SelectVoteItem(val voteItemId: Int) : CommunityPostsDetailViewAction()
        data object SubmitVote : CommunityPostsDetailViewAction()
        data object CancelVote : CommunityPostsDetailViewAction()
    }

    /**
     * One-time effects for the UI, delivered through viewEvents.
     */
    sealed class CommunityPostsDetailViewEvent {
        data class NavTo(val route: String, val popUpTo: Boolean = false) : CommunityPostsDetailViewEvent()
        data class ShowMessage(val message: String) : CommunityPostsDetailViewEvent()
        /**
         * page is an index into postsListStates.
         */
        data class ScrollPostsListToPage(val page: Int) : CommunityPostsDetailViewEvent()
    }
}
