/*
 * Applies a like response to the view model's cached post lists by flipping likeByMe and adjusting
 * the like count of the post with this postId. latestStates and recommendationsStates are updated
 * separately, and each is skipped when empty. A failure in either list shows a short toast and
 * does not stop the other update.
 */
package com.galviria.store.viewmodel.post

import android.widget.Toast

import com.galviria.store.MicApplication
import com.galviria.store.data.model.post.PostLikeResponse
import com.galviria.store.util.updateElement

import kotlinx.coroutines.flow.FlowCollector

class LikeDetailCollector(
    private val viewModel: PostViewModel,
    private val postId: Int
) : FlowCollector<PostLikeResponse> {

    override suspend fun emit(value: PostLikeResponse) {
        // Any status other than 100 leaves both lists untouched.
        if (value.status == 100) {
            if (viewModel.latestStates.isNotEmpty()) {
                try {
                    // The like state toggles rather than being set: like 5 with likeByMe true
                    // becomes 4 and false, and like 5 with false becomes 6 and true.
                    viewModel.latestStates.updateElement(
                        predicate = { it.postId == postId },
                        transform = {
                            val like = if (it.likeByMe) it.like - 1 else it.like + 1
                            it.copy(likeByMe = !it.likeByMe, like = like)
                        }
                    )
                } catch (e: Exception) {
                    // The exception is swallowed here, so the recommendations update below still
                    // runs.
                    Toast.makeText(
                        MicApplication.context,
                        "error",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
            if (viewModel.recommendationsStates.isNotEmpty()) {
                try {
                    viewModel.recommendationsStates.updateElement(
                        predicate = { it.postId == postId },
                        transform = {
                            val like = if (it.likeByMe) it.like - 1 else it.like + 1
                            it.copy(likeByMe = !it.likeByMe, like = like)
                        }
                    )
                } catch (e: Exception) {
                    Toast.makeText(
                        MicApplication.context,
                        "error",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }
    }
}
