/*
 * Keeps a paged list of community posts and turns view actions into repository calls. The view
 * sends actions to dispatch, which reloads the first page (also run once at construction), appends
 * the next page, or toggles a like. Results land in communityPostsStates (paging and loading
 * flags) and postsListStates (the items), both observable by Compose. One-off messages and
 * navigation go out through a buffered channel read as a flow. Paging depends on the nextPage
 * stored by the last successful load, so loading more does nothing until a page has arrived with a
 * nonzero nextPage.
 */
package com.galviria.store.viewmodel.community

import android.widget.Toast
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.galviria.store.MicApplication
import com.galviria.store.data.model.community.CommunityPostItem
import com.galviria.store.data.model.community.ToggleCommunityPostLikeRequest
import com.galviria.store.data.repository.CommunityRepository
import com.galviria.store.util.commonCatch
import com.galviria.store.util.updateElement
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

class CommunityPostsViewModel : ViewModel() {

    // 视图的所有 MState 组件
    var communityPostsStates by mutableStateOf(CommunityPostsViewStates())
        private set
    /**
     * Replaced wholesale by a non-empty first-page load, appended to by loadMorePosts, and edited
     * in place by toggleLike.
     */
    var postsListStates: SnapshotStateList<CommunityPostItem> = mutableStateListOf<CommunityPostItem>()
        private set
    /**
     * Plain flag rather than Compose state; it only guards against overlapping load-more requests
     * and is cleared in onCompletion, so it resets on success, failure or cancellation.
     */
    private var isLoadingMore = false

    // 视图事件（单次）：用于传递“导航”等指令，防止重复触发
    private val _viewEvents = Channel<CommunityPostsViewEvent>(Channel.BUFFERED)
    /**
     * receiveAsFlow hands each event to a single collector, so a message or navigation is consumed
     * once, not replayed to later collectors.
     */
    val viewEvents: Flow<CommunityPostsViewEvent> = _viewEvents.receiveAsFlow()

    // 视图状态（持续）
    data class CommunityPostsViewStates(
        val currentPage: Int = 1,
        val nextPage: Int = 0,
        val perPage: Int = 10,
        val isRefreshing: Boolean = false,
        val isLoading: Boolean = false,
    )

    // 视图操作：描述用户想“做什么”——由视图触发，交给视图模型处理
    sealed class CommunityPostsViewAction {
        object LoadMorePosts : CommunityPostsViewAction()
        object RefreshPostsList : CommunityPostsViewAction()
        // Ignored unless postId is positive.
        data class ToggleLike(val postId: Int) : CommunityPostsViewAction()
    }

    // 视图事件：用于一次性的 UI 指令（如导航）
    sealed class CommunityPostsViewEvent {
        data class ShowMessage(val message: String) : CommunityPostsViewEvent()
        data class NavTo(val route: String, val popUpTo: Boolean = false) : CommunityPostsViewEvent()
    }

    // 核心：视图触发的 Action 进到此处分发
    fun dispatch(action: CommunityPostsViewAction) {
        when (action) {
            is CommunityPostsViewAction.LoadMorePosts -> loadMorePosts()
            is CommunityPostsViewAction.RefreshPostsList -> refreshPostsList()
            is CommunityPostsViewAction.ToggleLike -> toggleLike(action.postId)
        }
    }

    // 导航事件的发射接口
    private val navTo: suspend (String, Boolean) -> Unit = { route, popUpTo ->
        _viewEvents.send(CommunityPostsViewEvent.NavTo(route, popUpTo))
    }

    /**
     * Handed to commonCatch in every request chain below, so request errors surface as ShowMessage
     * events.
     */
    private val showMessage: suspend (String) -> Unit = { message ->
        _viewEvents.send(CommunityPostsViewEvent.ShowMessage(message))
    }

    /**
     * Starts the first-page load as soon as the view model exists, before the view sends any
     * action.
     */
    init {
        // 初始化时，加载动态列表
        getCommunityPostsList()
    }

    // loadingType：1 为普通加载，2 为下拉刷新；始终从第一页重新加载
    private fun getCommunityPostsList(loadingType: Int = 1) {
        viewModelScope.launch {
            val perPage = communityPostsStates.perPage
            // Always asks for page 1, whatever currentPage is, so a refresh restarts paging from
            // the server's answer.
            CommunityRepository.getCommunityPostsList(1, perPage)
                .onStart {
                    // loadingType 2 drives the pull-to-refresh flag and any other value drives
                    // isLoading; the same choice is undone at both exit points below.
                    communityPostsStates =
                        if (loadingType == 2) communityPostsStates.copy(isRefreshing = true)
                        else communityPostsStates.copy(isLoading = true)
                }
                .commonCatch(showMessage) {
                    // On the error path the collect block is not reached, so this block clears the
                    // flag that onStart set.
                    communityPostsStates =
                        if (loadingType == 2) communityPostsStates.copy(isRefreshing = false)
                        else communityPostsStates.copy(isLoading = false)
                }
                .collect {
                    when (it.status) {
                        // Only status 100 changes paging or items; any other status falls through
                        // and just clears the loading flag.
                        100 -> {
                            communityPostsStates = communityPostsStates.copy(
                                currentPage = it.currentPage,
                                nextPage = it.nextPage,
                            )
                            // An empty first page keeps the old items on screen, though
                            // currentPage and nextPage are still updated.
                            if (it.postsList.isNotEmpty()) {
                                postsListStates.clear()
                                it.postsList.forEach { postItem ->
                                    postsListStates.add(postItem)
                                }
                            }
                        }
                    }
                    communityPostsStates =
                        if (loadingType == 2) communityPostsStates.copy(isRefreshing = false)
                        else communityPostsStates.copy(isLoading = false)
                }
        }
    }

    private fun loadMorePosts() {
        // nextPage of 0 means there is no further page, so nothing is requested; a request already
        // in flight also makes further calls return until it completes.
        if (communityPostsStates.nextPage > 0 && !isLoadingMore) {
            // Set before launching, so a second call arriving before the coroutine runs already
            // sees the guard.
            isLoadingMore = true
            viewModelScope.launch {
                // For example, nextPage 3 requests page 3; the server's nextPage from that reply
                // (say 4, or 0 on the last page) is then stored for the next call.
                val page = communityPostsStates.nextPage
                val perPage = communityPostsStates.perPage
                CommunityRepository.getCommunityPostsList(page, perPage)
                    .onCompletion { isLoadingMore = false }
                    .commonCatch(showMessage) {}
                    .collect { it ->
                        when (it.status) {
                            100 -> {
                                communityPostsStates = communityPostsStates.copy(
                                    currentPage = it.currentPage,
                                    nextPage = it.nextPage,
                                )
                                // Items are appended with no check for posts already in the list.
                                if (it.postsList.isNotEmpty()) {
                                    it.postsList.forEach { postItem ->
                                        postsListStates.add(postItem)
                                    }
                                }
                            }
                        }
                    }
            }
        }
    }

    // 刷新动态列表
    private fun refreshPostsList() {
        getCommunityPostsList(2)
    }

    private fun toggleLike(postId: Int) {
        if (postId > 0) {
            viewModelScope.launch {
                // A logged-out user is sent to the login route; nothing changes locally and no
                // request is made.
                if (!MicApplication.globalLoginState) {
                    navTo("login", false)
                    return@launch
                }
                try {
                    val targetPost = postsListStates.firstOrNull { it.postId == postId }
                    // The change is applied before the server call, with the count based on the
                    // old flag: likeByMe false with 5 likes becomes true with 6, and true with 5
                    // becomes false with 4.
                    postsListStates.updateElement(
                        predicate = { it.postId == postId },
                        transform = { post ->
                            post.copy(
                                likeByMe = !post.likeByMe,
                                likesNum = post.likesNum + if (post.likeByMe) -1 else 1,
                            )
                        }
                    )
                } catch (e: Exception) {
                    // A failure in the local update only shows a toast; the request below is still
                    // sent.
                    Toast.makeText(MicApplication.context, "error", Toast.LENGTH_SHORT).show()
                }
                val toggleCommunityPostLikeRequest = ToggleCommunityPostLikeRequest(
                    postId = postId,
                )
                // The response is not read; the local change made above stays as it is whatever
                // the request returns.
                CommunityRepository.toggleCommunityPostLike(toggleCommunityPostLikeRequest)
                    .commonCatch(showMessage) {}
                    .collect {}
            }
        }
    }
}
