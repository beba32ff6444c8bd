/*
 * Creates PostViewModel for a post id that defaults to 0, whatever class is asked for; the cast is
 * unchecked.
 */
package com.galviria.store.viewmodel.post

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class PostViewModelFactory(
    private val postId: Int = 0
) : ViewModelProvider.NewInstanceFactory() {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return PostViewModel(postId) as T
    }
}
