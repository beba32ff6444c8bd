package com.galviria.store.viewmodel.post

import com.galviria.store.data.model.post.PostDetailResponse

import kotlinx.coroutines.flow.FlowCollector

/**
 * Copies one post into postDetailViewStates, field by field, only when its postId is positive.
 */
class PostDetailCollector(
    private val viewModel: PostViewModel
) : FlowCollector<PostDetailResponse> {

    override suspend fun emit(value: PostDetailResponse) {
        // A postId of zero or below leaves the detail state untouched.
        if (value.post.postId > 0) {
            val post = value.post
            viewModel.postDetailViewStates = viewModel.postDetailViewStates.copy(
                Avatar = post.avatar,
                Comments = post.comments,
                Img0 = post.img0,
                Img0LinkId = post.img0LinkId,
                Img0LinkType = post.img0LinkType,
                Img1 = post.img1,
                Img1LinkId = post.img1LinkId,
                Img1LinkType = post.img1LinkType,
                Img2 = post.img2,
                Img2LinkId = post.img2LinkId,
                Img2LinkType = post.img2LinkType,
                Img3 = post.img3,
                Img3LinkId = post.img3LinkId,
                Img3LinkType = post.img3LinkType,
                Like = post.like,
                LikeByMe = post.likeByMe,
                PostContent = post.postContent,
                PostDate = post.postDate,
                PostDiff = post.postDiff,
                PostId = post.postId,
                PostLink = post.postLink,
                Poster = post.poster,
                Title = post.title
            )
            // Comments are applied only when non-empty, so an empty or null list keeps the
            // previous CommentsList instead of clearing it.
            if (!post.commentsList.isNullOrEmpty()) {
                viewModel.postDetailViewStates = viewModel.postDetailViewStates.copy(
                    CommentsList = post.commentsList
                )
            }
        }
    }
}
