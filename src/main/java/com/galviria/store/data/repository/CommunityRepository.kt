/*
 * Exposes community network calls as flows that each emit one response, plus a first-open flag for
 * post details. Every network method wraps one CommunityNetwork call in a cold flow moved to
 * Dispatchers.IO by flowOn. Calling these methods only builds the flow. The request runs when the
 * flow is collected, and runs again on each new collection. submitVoteResult builds a
 * SubmitVoteRequest and passes it to submitVote. The first-open flag reads and writes CommunityDao
 * directly on the caller's thread.
 */
package com.galviria.store.data.repository

import com.galviria.store.data.dao.CommunityDao
import com.galviria.store.data.model.community.GetCommunityPostsDetailResponse
import com.galviria.store.data.model.community.GetCommunityPostsListResponse
import com.galviria.store.data.model.community.GetPostCommentsListResponse
import com.galviria.store.data.model.community.SavePostClickRecordResponse
import com.galviria.store.data.model.community.SubmitPostCommentRequest
import com.galviria.store.data.model.community.SubmitPostCommentResponse
import com.galviria.store.data.model.community.SubmitVoteRequest
import com.galviria.store.data.model.community.SubmitVoteResponse
import com.galviria.store.data.model.community.ToggleCommunityPostLikeRequest
import com.galviria.store.data.model.community.ToggleCommunityPostLikeResponse
import com.galviria.store.data.network.community.CommunityNetwork
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/** 社区帖子仓库：统一对外暴露社区、投票与本地首次打开标记能力。 */
object CommunityRepository {
    /**
     * 读取社区帖子列表。
     */
    suspend fun getCommunityPostsList(
        page: Int,
        perPage: Int
    ): Flow<GetCommunityPostsListResponse> = flow {
        // page and perPage are passed on unchecked. An exception from the call is not caught here,
        // so it reaches the collector.
        emit(CommunityNetwork.getCommunityPostsList(page, perPage))
    }.flowOn(Dispatchers.IO)

    /**
     * 读取社区帖子详情。
     */
    suspend fun getCommunityPostsDetail(
        postId: Int
    ): Flow<GetCommunityPostsDetailResponse> = flow {
        // Nothing is cached in this object, so each collection sends a new detail request.
        emit(CommunityNetwork.getCommunityPostsDetail(postId))
    }.flowOn(Dispatchers.IO)

    /**
     * 读取帖子评论列表。
     */
    suspend fun getPostCommentsList(
        postId: Int
    ): Flow<GetPostCommentsListResponse> = flow {
        // The comments are emitted as one response, and nothing here splits them into pages.
        emit(CommunityNetwork.getPostCommentsList(postId))
    }.flowOn(Dispatchers.IO)

    /**
     * 切换社区帖子点赞。
     */
    suspend fun toggleCommunityPostLike(
        data: ToggleCommunityPostLikeRequest
    ): Flow<ToggleCommunityPostLikeResponse> = flow {
        // No like state is kept here, so the emitted response is the only record of the new like
        // state.
        emit(CommunityNetwork.toggleCommunityPostLike(data))
    }.flowOn(Dispatchers.IO)

    /**
     * 提交帖子评论。
     */
    suspend fun submitPostComment(
        data: SubmitPostCommentRequest
    ): Flow<SubmitPostCommentResponse> = flow {
        // The request object is forwarded as given.
        emit(CommunityNetwork.submitPostComment(data))
    }.flowOn(Dispatchers.IO)

    /**
     * 记录帖子点击。
     */
    suspend fun savePostClickRecord(
        postId: Int
    ): Flow<SavePostClickRecordResponse> = flow {
        // Collecting the same flow twice records the click twice.
        emit(CommunityNetwork.savePostClickRecord(postId))
    }.flowOn(Dispatchers.IO)

    /**
     * 提交投票。
     */
    suspend fun submitVote(
        data: SubmitVoteRequest
    ): Flow<SubmitVoteResponse> = flow {
        // Both submitVote callers and submitVoteResult end at this single network call.
        emit(CommunityNetwork.submitVote(data))
    }.flowOn(Dispatchers.IO)

    /**
     * 提交投票结果：the chosen items of a vote, action 1 to vote and -1 to withdraw.
     */
    suspend fun submitVoteResult(voteId: Int, items: List<Int>, action: Int): Flow<SubmitVoteResponse> =
        submitVote(SubmitVoteRequest(voteId, items, action))

    /** 读取是否为首次打开帖子详情 */
    fun isFirstOpenPostDetail(): Boolean = CommunityDao.isFirstOpenDetail()

    /** 保存帖子详情首次打开标记 */
    fun saveFirstOpenPostDetail() = CommunityDao.saveFirstOpenDetail()
}
