/*
 * Drives the post screens from one Compose-observed holder: a feed of two post lists, a detail
 * view for one post, a comment box and a report box for user-generated content. The UI sends its
 * intents through dispatch, which routes each to a private handler; handlers replace immutable
 * state objects with copies and launch coroutines in viewModelScope that call PostRepository or
 * UgcRepository. One-off results such as messages and navigation go out through a buffered channel
 * instead of state. Construction decides the first load: a positive postId fetches that post's
 * detail, anything else loads both lists. Liking, commenting and reporting check the global login
 * flag and send a navigation to "login" when it is false.
 */
package com.galviria.store.viewmodel.post

import android.widget.Toast
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.galviria.store.MicApplication
import com.galviria.store.R
import com.galviria.store.data.model.post.Comment
import com.galviria.store.data.model.post.Post
import com.galviria.store.data.model.post.PostCommentRequest
import com.galviria.store.data.model.ugc.SubmitUgcDataRequest
import com.galviria.store.data.repository.PostRepository
import com.galviria.store.data.repository.UgcRepository
import com.galviria.store.util.commonCatch
import com.galviria.store.util.updateElement
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.zip
import kotlinx.coroutines.launch

/**
 * postId defaults to 0, which makes the init block load the lists rather than a single post.
 */
class PostViewModel(postId: Int = 0) : ViewModel() {
    sealed class PostViewEvent {
        data class ShowMessage(val message: String) : PostViewEvent()
        data class NavTo(val route: String) : PostViewEvent()
    }

    /**
     * BUFFERED lets send return without waiting while the buffer has room, and receiveAsFlow hands
     * each event to just one collector, so an event is consumed once, unlike a state value that
     * stays readable.
     */
    private val _viewEvents = Channel<PostViewEvent>(Channel.BUFFERED)
    val viewEvents = _viewEvents.receiveAsFlow()
    /**
     * Kept as a suspend function value so it can be handed to commonCatch as the message sink.
     */
    internal val showMessage: suspend (String) -> Unit =
        { message: String -> _viewEvents.send(PostViewEvent.ShowMessage(message)) }
    private val navTo: suspend (String) -> Unit =
        { route: String -> _viewEvents.send(PostViewEvent.NavTo(route)) }

    /**
     * postId here tracks the post open in the detail view and goes back to 0 when the detail
     * closes.
     */
    data class PostViewStates(
        val showPostDetail: Boolean = false,
        val showPostCommentBox: Boolean = false,
        val postId: Int = 0,
        val isLoading: Boolean = false,
        val isRefreshing: Boolean = false,
        val isSending: Boolean = false
    )

    /**
     * Each state object is replaced with a copy, never mutated, so the assignment itself is what
     * Compose observes; only code in this module can assign it.
     */
    var postStates by mutableStateOf(PostViewStates())
        internal set

    /**
     * Current and total page for each list, all starting at 1.
     */
    data class PostsListViewStates(
        val latestPostsListPageCurrent: Int = 1,
        val latestPostsListPageCount: Int = 1,
        val recommendationsPostsListPageCurrent: Int = 1,
        val recommendationsPostsListPageCount: Int = 1
    )

    var postsListViewStates by mutableStateOf(PostsListViewStates())
        internal set

    /**
     * Snapshot lists observed element by element; like toggles rewrite single entries in place
     * instead of replacing the list.
     */
    val latestStates = mutableStateListOf<Post>()

    val recommendationsStates = mutableStateListOf<Post>()

    /**
     * Flat copy of one post for the detail view; each of the four image slots carries its own link
     * id and link type, defaulting to empty strings and zeros.
     */
    data class PostDetailViewStates(
        val avatar: String = "",
        val comments: Int = 0,
        val commentsList: List<Comment> = listOf(),
        val img0: String = "",
        val img0LinkId: Int = 0,
        val img0LinkType: Int = 0,
        val img1: String = "",
        val img1LinkId: Int = 0,
        val img1LinkType: Int = 0,
        val img2: String = "",
        val img2LinkId: Int = 0,
        val img2LinkType: Int = 0,
        val img3: String = "",
        val img3LinkId: Int = 0,
        val img3LinkType: Int = 0,
        val like: Int = 0,
        val likeByMe: Boolean = false,
        val postContent: String = "",
        val postDate: String = "",
        val postDiff: String = "",
        val postId: Int = 0,
        val postLink: String = "",
        val poster: String = "",
        val title: String = ""
    )

    var postDetailViewStates by mutableStateOf(PostDetailViewStates())
        internal set

    /**
     * postIdForComment must be positive for sendPostComment to send anything.
     */
    data class PostCommentViewStates(
        val postIdForComment: Int = 0,
        val replyCommentsId: Int = 0,
        val postCommentContent: String = ""
    )

    var postCommentViewStates by mutableStateOf(PostCommentViewStates())
        internal set

    /**
     * contentType starts at 1 and closeUgcBox restores 1, while ugcType starts at 0, which
     * submitUgcData rejects until a type is chosen.
     */
    data class UgcStates(
        val showUgcBox: Boolean = false,
        val ugcType: Int = 0,
        val contentType: Int = 1,
        val contentId: Int = 0,
        val replyId: Int = 0,
        val blockedCustomerId: Int = 0,
        val reason: String = "",
        val isSubmitting: Boolean = false
    )

    var ugcStates by mutableStateOf(UgcStates())
        internal set

    sealed class PostViewAction {
        data class ShowPostDetail(val post: Post) : PostViewAction()
        data object ClosePostDetail : PostViewAction()
        data class GetPostDetail(val postId: Int) : PostViewAction()
        data class LikeToggleInList(val postId: Int) : PostViewAction()
        data class LikeToggleInDetail(val postId: Int) : PostViewAction()
        data class ShowPostCommentBox(val postId: Int, val replyCommentsId: Int = 0) :
            PostViewAction()

        data object ClosePostCommentBox : PostViewAction()
        data class UpdateCommentContent(val commentContent: String) : PostViewAction()
        data object SendPostComment : PostViewAction()
        data object RefreshPostsList : PostViewAction()

        data class ShowUgcBox(
            val contentType: Int,
            val contentId: Int,
            val replyId: Int,
            val blockedCustomerId: Int
        ) : PostViewAction()

        data object CloseUgcBox : PostViewAction()
        data class ChangeUgcType(val type: Int) : PostViewAction()
        data class UpdateUgcReasonContent(val reasonContent: String) : PostViewAction()
        data object SubmitUgcData : PostViewAction()
    }

    /**
     * Each action maps one-to-one to a handler; loadMorePosts is the only other public entry that
     * starts work.
     */
    fun dispatch(action: PostViewAction) {
        when (action) {
            is PostViewAction.ShowPostDetail -> showPostDetail(action.post)
            is PostViewAction.ClosePostDetail -> closePostDetail()
            is PostViewAction.GetPostDetail -> getPostDetail(action.postId)
            is PostViewAction.LikeToggleInList -> likeToggleInList(action.postId)
            is PostViewAction.LikeToggleInDetail -> likeToggleInDetail(action.postId)
            is PostViewAction.ShowPostCommentBox ->
                showPostCommentBox(action.postId, action.replyCommentsId)

            is PostViewAction.ClosePostCommentBox -> closePostCommentBox()
            is PostViewAction.UpdateCommentContent -> updateCommentContent(action.commentContent)
            is PostViewAction.SendPostComment -> sendPostComment()
            is PostViewAction.RefreshPostsList -> refreshPostsList()
            is PostViewAction.ShowUgcBox ->
                showUgcBox(
                    action.contentType,
                    action.contentId,
                    action.replyId,
                    action.blockedCustomerId
                )

            is PostViewAction.CloseUgcBox -> closeUgcBox()
            is PostViewAction.ChangeUgcType -> changeUgcType(action.type)
            is PostViewAction.UpdateUgcReasonContent -> updateUgcReasonContent(action.reasonContent)
            is PostViewAction.SubmitUgcData -> submitUgcData()
        }
    }

    init {
        if (postId > 0) {
            getPostDetail(postId)
        } else {
            getAllPostsData()
        }
    }

    /**
     * Requests page 1 with 10 posts for list types 1 and 2 and pairs them with zip, so the merge
     * runs only once both have emitted and the flow ends when the shorter one ends. onStart marks
     * loading before the requests, the catch branch resets loading with the same loadingType, and
     * the collector receives the merged result. loadingType is 1 from init and 2 from
     * refreshPostsList.
     */
    private fun getAllPostsData(loadingType: Int = 1) = viewModelScope.launch {
        PostRepository.getPostsListByTypeFlow(1, 1, 10).zip(
                PostRepository.getPostsListByTypeFlow(2, 1, 10),
                ::mergePostsResponses
            ).onStart { setStartLoadingStates(loadingType) }.commonCatch(
            showMessage
        ) { setErrorLoadingStates(loadingType) }.collect(PostsListCollector(this@PostViewModel, loadingType))
    }

    /**
     * 加载更多帖子内容
     * @param type 帖子类型
     * @param page 请求页
     * @param perpageCnt 每页记录数
     */
    fun loadMorePosts(type: Int, page: Int, perpageCnt: Int) {
        viewModelScope.launch {
            try {
                loadMorePostsPage(type, page, perpageCnt)
            } catch (e: Exception) {
                // Cancellation has to be rethrown so the coroutine still stops when the ViewModel
                // is cleared; any other failure becomes a single network-error message.
                if (e is CancellationException) throw e
                showMessage(MicApplication.context.getString(R.string.network_error))
            }
        }
    }

    private fun showPostDetail(post: Post) {
        // Posts with a non-positive id are ignored entirely. Fields are copied first so the detail
        // shows the feed's data immediately.
        if (post.postId > 0) {
            postDetailViewStates = postDetailViewStates.copy(
                avatar = post.avatar,
                comments = post.comments,
                img0 = post.img0,
                img0LinkId = post.img0LinkId,
                img0LinkType = post.img0LinkType,
                img1 = post.img1,
                img1LinkId = post.img1LinkId,
                img1LinkType = post.img1LinkType,
                img2 = post.img2,
                img2LinkId = post.img2LinkId,
                img2LinkType = post.img2LinkType,
                img3 = post.img3,
                img3LinkId = post.img3LinkId,
                img3LinkType = post.img3LinkType,
                like = post.like,
                likeByMe = post.likeByMe,
                postContent = post.postContent,
                postDate = post.postDate,
                postDiff = post.postDiff,
                postId = post.postId,
                postLink = post.postLink,
                poster = post.poster,
                title = post.title
            )
            // Only a non-empty list replaces commentsList, so a feed post without comments keeps
            // the current list, which closePostDetail has reset to empty.
            if (!post.commentsList.isNullOrEmpty()) {
                postDetailViewStates = postDetailViewStates.copy(
                    commentsList = post.commentsList
                )
            }
            // Launched, not awaited, so the visibility flag below is set before the fresh detail
            // arrives.
            getPostDetail(post.postId)
            postStates = postStates.copy(
                showPostDetail = true,
                postId = post.postId
            )
        }
    }

    private fun closePostDetail() {
        postStates = postStates.copy(showPostDetail = false, postId = 0)
        // Resetting to defaults keeps the next opened post from briefly showing this one's fields.
        postDetailViewStates = PostDetailViewStates()
    }

    private fun getPostDetail(postId: Int) = viewModelScope.launch {
        loadPostDetail(postId)
    }

    /**
     * Flips the like locally in each list that holds the post, then sends the toggle;
     * onLikeListError handles a failed request and the response itself is ignored.
     */
    private fun likeToggleInList(postId: Int) = viewModelScope.launch {
        if (!MicApplication.globalLoginState) {
            navTo("login")
        } else {
            if (postId > 0) {
                if (latestStates.any { it.postId == postId }) {
                    try {
                        latestStates.updateElement({ it.postId == postId }) {
                            // Both arguments read the old likeByMe: like 5 with likeByMe false
                            // becomes likeByMe true and like 6; toggling again returns false and
                            // 5.
                            it.copy(
                                likeByMe = !it.likeByMe,
                                like = if (it.likeByMe) it.like - 1 else it.like + 1
                            )
                        }
                    } catch (_: Exception) {
                        Toast.makeText(MicApplication.context, "error", Toast.LENGTH_SHORT).show()
                    }

                }
                // A separate check rather than else-if, because the same post can sit in both
                // lists and both copies must flip.
                if (recommendationsStates.any { it.postId == postId }) {
                    try {
                        recommendationsStates.updateElement({ it.postId == postId }) {
                            it.copy(
                                likeByMe = !it.likeByMe,
                                like = if (it.likeByMe) it.like - 1 else it.like + 1
                            )
                        }
                    } catch (_: Exception) {
                        Toast.makeText(MicApplication.context, "error", Toast.LENGTH_SHORT).show()
                    }
                }

                PostRepository.postLikeToggle(postId).commonCatch(
                    showMessage,
                    ::onLikeListError
                ).collect(IgnoreLikeResponse)
            }
        }
    }

    private fun likeToggleInDetail(postId: Int) {
        // Same arithmetic as the list toggle: like 3 with likeByMe true becomes like 2 with
        // likeByMe false.
        postDetailViewStates = postDetailViewStates.copy(
            likeByMe = !postDetailViewStates.likeByMe,
            like =
                if (postDetailViewStates.likeByMe) postDetailViewStates.like - 1
                else postDetailViewStates.like + 1
        )
        viewModelScope.launch {
            if (!MicApplication.globalLoginState) {
                navTo("login")
            } else {
                if (postId > 0) {
                    // The response goes to LikeDetailCollector with the post id, and failures go
                    // to onLikeDetailError.
                    PostRepository.postLikeToggle(postId).commonCatch(
                        showMessage,
                        ::onLikeDetailError
                    ).collect(LikeDetailCollector(this@PostViewModel, postId))
                }

            }
        }
    }

    private fun showPostCommentBox(postId: Int, replyCommentsId: Int = 0) = viewModelScope.launch {
        if (!MicApplication.globalLoginState) {
            navTo("login")
        } else {
            // The draft survives reopening for the same target: text typed for post 7 with reply 0
            // is kept when that pair is shown again, but opening post 7 with reply 3 clears it.
            if (
                postId != postCommentViewStates.postIdForComment ||
                replyCommentsId != postCommentViewStates.replyCommentsId
            ) {
                // Positional copy sets postIdForComment, replyCommentsId and postCommentContent in
                // that order.
                postCommentViewStates =
                    postCommentViewStates.copy(postId, replyCommentsId, "")
            }
            postStates = postStates.copy(showPostCommentBox = true)
        }
    }

    private fun closePostCommentBox() {
        postStates = postStates.copy(showPostCommentBox = false)
    }

    private fun updateCommentContent(commentContent: String) {
        postCommentViewStates = postCommentViewStates.copy(postCommentContent = commentContent)
    }

    private fun sendPostComment() {
        // Both guards run before launching, so nothing is requested and no sending state is set
        // when there is no target or the text is only whitespace.
        if (postCommentViewStates.postIdForComment <= 0) return
        if (postCommentViewStates.postCommentContent.isBlank()) return
        viewModelScope.launch {
            // trimEnd drops trailing whitespace only; leading spaces are sent as typed.
            val request = PostCommentRequest(
                postCommentViewStates.postIdForComment,
                postCommentViewStates.replyCommentsId,
                postCommentViewStates.postCommentContent.trimEnd()
            )
            PostRepository.sendPostComment(request)
                    .onStart { sendPostCommentStart() }.commonCatch(
                showMessage
            ) { sendPostCommentFailure() }.collect(PostCommentCollector(this@PostViewModel))
            // Runs after collection returns, clearing the target so a repeated send is stopped by
            // the first guard until the comment box is opened again.
            postCommentViewStates = postCommentViewStates.copy(0, 0, "")
        }
    }

    private fun refreshPostsList() {
        // Set here before the reload; getAllPostsData then passes 2 on to its start, error and
        // collector steps.
        postStates = postStates.copy(isRefreshing = true)
        getAllPostsData(2)
    }

    private fun showUgcBox(
        contentType: Int,
        contentId: Int,
        replyId: Int,
        blockedCustomerId: Int
    ) = viewModelScope.launch {
        if (!MicApplication.globalLoginState) {
            navTo("login")
        } else {
            // Opening always resets type and reason, so choices from an earlier report never carry
            // over.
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

    private fun closeUgcBox() {
        // Matches the UgcStates defaults except isSubmitting, which is left as it is.
        ugcStates = ugcStates.copy(showUgcBox = false, ugcType = 0, contentType = 1, contentId = 0, replyId = 0, blockedCustomerId = 0, reason = "")
    }

    private fun changeUgcType(type: Int) {
        // Negative types are ignored; 0 is accepted here but submitUgcData then refuses to send.
        if (type >= 0) {
            ugcStates = ugcStates.copy(ugcType = type)
        }
    }

    private fun updateUgcReasonContent(reasonContent: String) {
        ugcStates = ugcStates.copy(reason = reasonContent)
    }

    private fun submitUgcData() {
        // Checked before launching and before the login check; for example ugcType 2, contentType
        // 1 and contentId 0 returns without a request. The reason may be empty and is sent
        // unchanged.
        if (ugcStates.ugcType <= 0 || ugcStates.contentType <= 0 || ugcStates.contentId <= 0) return
        viewModelScope.launch {
            if (!MicApplication.globalLoginState) {
                navTo("login")
            } else {
                val request = SubmitUgcDataRequest(
                    ugcStates.ugcType,
                    ugcStates.contentType,
                    ugcStates.contentId,
                    ugcStates.reason
                )
                // onStart marks the submission as started, the catch branch runs the failure
                // handler, and SubmitUgcCollector receives the response.
                UgcRepository.submitUgcData(request)
                        .onStart { submitUgcDataStart() }.commonCatch(
                    showMessage
                ) { submitUgcDataFailure() }.collect(SubmitUgcCollector(this@PostViewModel))
            }
        }
    }
}
