/*
 * Declares the community endpoints: reads and click records use GET with ids and paging in the URL
 * path, and the like, comment and vote actions use POST with a serialized request body.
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
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface CommunityService {

    /**
     * Both values are path segments, not query parameters, so page 2 with perPage 10 requests
     * community/posts/page/2/per_page/10.
     */
    @GET("community/posts/page/{page}/per_page/{perPage}")
    suspend fun getCommunityPostsList(
        @Path("page") page: Int,
        @Path("perPage") perPage: Int,
    ): GetCommunityPostsListResponse


    /**
     * The detail path ends in a v2 segment, so postId 7 requests
     * community/posts/detail/post_id/7/v2.
     */
    @GET("community/posts/detail/post_id/{postId}/v2")
    suspend fun getCommunityPostsDetail(
        @Path("postId") postId: Int,
    ): GetCommunityPostsDetailResponse

    @GET("community/post_comments/post_id/{postId}")
    suspend fun getPostCommentsList(
        @Path("postId") postId: Int,
    ): GetPostCommentsListResponse

    @POST("community/post/like")
    suspend fun toggleCommunityPostLike(
        @Body data: ToggleCommunityPostLikeRequest,
    ): ToggleCommunityPostLikeResponse

    @POST("community/post/submit_comment")
    suspend fun submitPostComment(
        @Body data: SubmitPostCommentRequest,
    ): SubmitPostCommentResponse

    /**
     * Click records go out as a GET with postId as the only input, for example
     * community/post/click_record/post_id/7.
     */
    @GET("community/post/click_record/post_id/{postId}")
    suspend fun savePostClickRecord(
        @Path("postId") postId: Int,
    ): SavePostClickRecordResponse

    /**
     * Votes post to the v2 path, with the vote details carried in the body.
     */
    @POST("community/post/vote/v2")
    suspend fun submitVote(
        @Body data: SubmitVoteRequest,
    ): SubmitVoteResponse

}
