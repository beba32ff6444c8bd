/*
 * Gives the community feature suspend functions for listing posts, reading a post and its
 * comments, liking, commenting, voting and recording clicks. Each one forwards its arguments
 * unchanged to a single CommunityService implementation created when this object is first
 * accessed, and returns the parsed response without catching failures. Methods that take a request
 * object pass it on as a body, while the id and paging methods pass plain Ints that the service
 * places in the URL path.
 */
package com.galviria.store.data.network.community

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
import com.galviria.store.data.network.ServiceCreator

object CommunityNetwork {

    private val service = ServiceCreator.create(CommunityService::class.java)

    suspend fun getCommunityPostsList(
        page: Int,
        perPage: Int,
    ): GetCommunityPostsListResponse {
        // Arguments are positional here, so page must stay before perPage to match the service
        // signature.
        return service.getCommunityPostsList(page, perPage)
    }

    suspend fun getCommunityPostsDetail(
        postId: Int,
    ): GetCommunityPostsDetailResponse {
        return service.getCommunityPostsDetail(postId)
    }

    suspend fun getPostCommentsList(
        postId: Int,
    ): GetPostCommentsListResponse {
        return service.getPostCommentsList(postId)
    }

    suspend fun toggleCommunityPostLike(
        data: ToggleCommunityPostLikeRequest,
    ): ToggleCommunityPostLikeResponse {
        return service.toggleCommunityPostLike(data)
    }

    suspend fun submitPostComment(
        data: SubmitPostCommentRequest,
    ): SubmitPostCommentResponse {
        return service.submitPostComment(data)
    }

    /**
     * Only the post id is sent; there is no request body.
     */
    suspend fun savePostClickRecord(
        postId: Int,
    ): SavePostClickRecordResponse {
        return service.savePostClickRecord(postId)
    }

    suspend fun submitVote(
        data: SubmitVoteRequest,
    ): SubmitVoteResponse {
        return service.submitVote(data)
    }

}
