/*
 * Holds the reward-points screen state for Compose and sends one-off navigation and message events
 * to the UI through a channel exposed as a flow. On creation it checks the global login flag: a
 * logged-in user triggers a repository fetch, anyone else gets a NavTo("login", false) event. The
 * fetch marks loading on start, copies balance and non-empty transaction lists into the state when
 * the status is 100, and clears loading after each response.
 */
package com.galviria.store.viewmodel.customer

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.galviria.store.MicApplication
import com.galviria.store.data.model.rewardPoint.RewardTranItem
import com.galviria.store.data.repository.RewardPointRepository
import com.galviria.store.util.commonCatch

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

class RewardPointsViewModel : ViewModel() {

    /**
     * Only this class replaces the state, and each update copies the whole data class, so Compose
     * observes a new value rather than a mutated one.
     */
    var rewardPointsViewStates by mutableStateOf(RewardPointsViewStates())
        private set

    /**
     * With a buffered channel, a send suspends only once the buffer is full, and receiveAsFlow
     * hands each event to a single collector, so an event is handled once.
     */
    private val _viewEvents = Channel<RewardPointsViewEvent>(Channel.BUFFERED)
    val viewEvents = _viewEvents.receiveAsFlow()

    private val goBack: suspend () -> Unit = {
        _viewEvents.send(RewardPointsViewEvent.GoBack)
    }

    private val navTo: suspend (String, Boolean) -> Unit = { route, popUpTo ->
        _viewEvents.send(RewardPointsViewEvent.NavTo(route, popUpTo))
    }

    private val showMessage: suspend (String) -> Unit = { message ->
        _viewEvents.send(RewardPointsViewEvent.ShowMessage(message))
    }

    init {
        if (MicApplication.globalLoginState) {
            getRewardPoints()
        } else {
            viewModelScope.launch {
                navTo("login", false)
            }
        }
    }

    private fun getRewardPoints() {
        viewModelScope.launch {
            // isLoading is set before the first emission, and the block given to commonCatch sets
            // it back to false, together with the showMessage sender.
            RewardPointRepository.getRewardPoints().onStart {
                rewardPointsViewStates = rewardPointsViewStates.copy(isLoading = true)
            }.commonCatch(showMessage) {
                rewardPointsViewStates = rewardPointsViewStates.copy(isLoading = false)
            }.collect { response ->
                if (response.status == 100) {

                    rewardPointsViewStates = rewardPointsViewStates.copy(
                        rewardsBalanceValue = response.rewardsBalance.balanceValue,
                        rewardsBalanceExpire = response.rewardsBalance.balanceExpire
                    )

                    // Empty lists are skipped, so a later emission cannot erase earlier ones: a
                    // first response with 3 items and a second with 0 leaves 3 in the state.
                    if (response.rewardsHistory.allTrans.isNotEmpty()) {
                        rewardPointsViewStates = rewardPointsViewStates.copy(rewardsAllTrans = response.rewardsHistory.allTrans)
                    }
                    if (response.rewardsHistory.earnedTrans.isNotEmpty()) {
                        rewardPointsViewStates = rewardPointsViewStates.copy(rewardsEarnedTans = response.rewardsHistory.earnedTrans)
                    }
                    if (response.rewardsHistory.usedTrans.isNotEmpty()) {
                        rewardPointsViewStates = rewardPointsViewStates.copy(rewardsUsedTrans = response.rewardsHistory.usedTrans)
                    }
                }
                // Runs for every response, including a status other than 100, so loading ends even
                // when the data is ignored.
                rewardPointsViewStates = rewardPointsViewStates.copy(isLoading = false)
            }
        }
    }

    fun dispatch(action: RewardPointsViewAction) {

    }

    /**
     * The defaults mean nothing has loaded yet: balance 0, no expiry text and empty lists.
     */
    data class RewardPointsViewStates(
        val rewardsBalanceValue: Int = 0,
        val rewardsBalanceExpire: String = "",
        val rewardsAllTrans: List<RewardTranItem> = listOf(),
        val rewardsEarnedTans: List<RewardTranItem> = listOf(),
        val rewardsUsedTrans: List<RewardTranItem> = listOf(),
        val isLoading: Boolean = false,
    )

    sealed class RewardPointsViewAction

    sealed class RewardPointsViewEvent {
        data object GoBack : RewardPointsViewEvent()
        data class NavTo(val route: String, val popUpTo: Boolean) : RewardPointsViewEvent()
        data class ShowMessage(val message: String) : RewardPointsViewEvent()
    }
}
