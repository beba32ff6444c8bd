package com.galviria.store.viewmodel.mall

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.galviria.store.MicApplication
import com.galviria.store.MicConfigs
import com.galviria.store.data.model.mall.BannerTopItem
import com.galviria.store.data.model.mall.CategoryItem
import com.galviria.store.data.model.mall.CategoryProductsItem
import com.galviria.store.data.model.mall.MallFlashSaleProductsList
import com.galviria.store.util.TimeFormatUtil
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

/**
 * Mall ViewModel
 */
class MallViewModel : ViewModel() {

    /** ----------------------- State: data model of the mall screen ----------------------- */

    data class MallViewStates(
        val navTop: List<CategoryItem> = emptyList(),
        val bannerTop: List<BannerTopItem> = emptyList(),
        val textScrollContent: String = "",
        val categories: List<CategoryItem> = emptyList(),
        val categoryProducts: List<CategoryProductsItem> = emptyList(),
        val isRefreshing: Boolean = false,
        val isLoading: Boolean = false,
    )

    /*-- Observable state of the mall screen --*/
    var mallViewStates by mutableStateOf(MallViewStates())
        /**
         * Only this ViewModel and its loaders replace the state; the UI reads it and sends changes
         * through dispatch.
         */
        internal set


    /** ----------------------- Action: user operations on the mall screen ----------------------- */
    sealed class MallViewAction {
        object Refresh : MallViewAction() // refresh mall data
        object ClickBuyGiftCard : MallViewAction() // buy a gift card
    }


    /** ----------------------- Event: one-off UI events ----------------------- */
    // One-off events such as messages and navigation are delivered through a Channel
    private val _viewEvents = Channel<MallViewEvent>(Channel.BUFFERED)
    val viewEvents: Flow<MallViewEvent> = _viewEvents.receiveAsFlow()
    internal val showMessage: suspend (String) -> Unit = { _viewEvents.send(MallViewEvent.ShowMessage(it)) }
    private val navTo: suspend (String) -> Unit = { _viewEvents.send(MallViewEvent.NavTo(it)) }

    sealed class MallViewEvent {
        data class ShowMessage(val message: String) : MallViewEvent()
        data class NavTo(val route: String) : MallViewEvent()
    }

    /** Cached data keys the mall page is interested in */
    internal val dataParameterList = listOf(
        "nav_top",
        "banner_top",
        "text_scroll",
        "categories",
        "category_products"
    )


    /** Dispatches a user action to its handler */
    fun dispatch(action: MallViewAction) {
        when (action) {
            is MallViewAction.Refresh -> refreshMallPage() // refresh page
            is MallViewAction.ClickBuyGiftCard -> clickBuyGiftCard() // buy a gift card
        }
    }

    /**
     * The language and page id are read when the call is made, not inside the coroutine, so a
     * refresh uses the values current at dispatch time.
     */
    private fun getMallViewData(type: Int = 1) { // 1 - initial load, 2 - pull-to-refresh
        val languageId = MicApplication.globalLanguage
        val pageCacheDataId = MicConfigs.PageCacheDataIds.MALL.id // page id
        viewModelScope.launch {
            loadMallViewData(
                requestType = type,
                globalLanguage = languageId,
                pageCacheDataId = pageCacheDataId,
                mallViewModel = this@MallViewModel
            )
        }
    }


    // Buy gift card: requires login first
    private fun clickBuyGiftCard() {
        viewModelScope.launch {
            // The login state is checked on every click, so a user who logs in and comes back goes
            // to the gift card page.
            if (!MicApplication.globalLoginState) {
                navTo("login") // not logged in, go to login page
            } else {
                navTo("buyGiftCard")
            }
        }
    }

    // Pull-to-refresh of the mall data
    private fun refreshMallPage() {
        getMallViewData(2)
    }


    /** Flash sale products and their remaining time */
    var flashSaleProductsListStates by mutableStateOf(
        value = MallFlashSaleProductsList()
    )
        internal set

    /**
     * This runs after the properties declared above it are initialised, so the channel and the
     * state exist before the first load begins.
     */
    init {
        getMallViewData()
    }

    private var flashSaleCountDownJob: Job? = null

    /** Counts the flash sale end time down once per second until it reaches zero */
    internal fun flashSaleCountDown() {
        // Nothing is launched for a zero or negative remaining time, so no countdown coroutine
        // starts for an expired sale.
        if (flashSaleProductsListStates.endTimeLeft <= 0) return

        // Each call cancels the loop of the call before and launches its own, and the coroutine is
        // cancelled with viewModelScope when the ViewModel is cleared.
        flashSaleCountDownJob?.cancel()
        flashSaleCountDownJob = viewModelScope.launch {
            // Each tick copies the whole state, so a countdown from 5 emits 5, 4, 3, 2, 1, 0 and
            // then waits one more second before the loop ends; any field written elsewhere during
            // the countdown survives the copy.
            for (i in flashSaleProductsListStates.endTimeLeft downTo 0) {
                flashSaleProductsListStates = flashSaleProductsListStates.copy(
                    endTimeLeft = i,
                    endTimeLeftFormat = TimeFormatUtil.formatSecondsToHis(i)
                )
                delay(1000L)
            }
        }
    }

}
