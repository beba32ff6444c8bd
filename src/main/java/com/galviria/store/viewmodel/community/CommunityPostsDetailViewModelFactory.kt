/*
 * Creates CommunityPostsDetailViewModel for one post id and a type that defaults to 1, whatever
 * class the provider asks for.
 */
package com.galviria.store.viewmodel.community

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class CommunityPostsDetailViewModelFactory(
    private val postId: Int,
    private val type: Int = 1
) : ViewModelProvider.NewInstanceFactory() {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return CommunityPostsDetailViewModel(postId, type) as T
    }
}
