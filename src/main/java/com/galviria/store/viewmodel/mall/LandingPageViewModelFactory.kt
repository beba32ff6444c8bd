package com.galviria.store.viewmodel.mall

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * Builds the landing page's view model for one landing page id.
 */
class LandingPageViewModelFactory(
    private val landingId: Int
) : ViewModelProvider.NewInstanceFactory() {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return LandingPageViewModel(landingId) as T
    }
}
