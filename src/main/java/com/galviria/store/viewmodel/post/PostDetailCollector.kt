/*
 * Copies the post from a detail response into the view model's postDetailViewStates field by
 * field. Responses whose post id is zero or negative are ignored. The comments list is replaced
 * only when the response carries a non-empty one, so the two assignments below must stay in this
 * order.
 */
package com.galviria.store.viewmodel.post

import com.galviria.store.data.model.post.PostDetailResponse

import kotlinx.coroutines.flow.FlowCollector

class PostDetailCollector(
    private val viewModel: PostViewModel
) : FlowCollector<PostDetailResponse> {

    override suspend fun emit(value: PostDetailResponse) {
        if (value.post.postId > 0) {
            val post = value.post
            // copy keeps every state field not listed here, including commentsList, at its
            // previous value.
            viewModel.postDetailViewStates = viewModel.postDetailViewStates.copy(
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
            // A null or empty commentsList leaves the comments already held in place instead of
            // clearing them.
            if (!post.commentsList.isNullOrEmpty()) {
                viewModel.postDetailViewStates = viewModel.postDetailViewStates.copy(
                    commentsList = post.commentsList
                )
            }
        }
    }
}
