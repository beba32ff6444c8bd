/*
 * Backs a settings screen: it holds one immutable SettingStates snapshot in Compose state, turns
 * each SettingViewAction passed to dispatch into work launched in viewModelScope, and sends
 * one-off messages and navigation requests through a buffered channel. On creation it loads
 * countries, languages and currencies together. Logoff swaps the stored customer for a guest
 * identity and resets app-wide globals on MicApplication. getBaseData, logoff and checkVersion
 * share one shape: onStart raises isLoading, commonCatch is given showMessage and a block that
 * lowers it, and collect applies the result.
 */
package com.galviria.store.viewmodel.customer

import android.content.Intent
import android.net.Uri
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.galviria.store.MicApplication
import com.galviria.store.MicConfigs
import com.galviria.store.data.model.checkout.ConfirmedAddress
import com.galviria.store.data.model.currency.Currency
import com.galviria.store.data.model.customer.CountryItem
import com.galviria.store.data.model.customer.LogoffResponse
import com.galviria.store.data.model.gift.CreateGiftCardInfo
import com.galviria.store.data.model.language.Language
import com.galviria.store.data.model.language.LanguageRequest
import com.galviria.store.data.model.location.LocationSetRequest
import com.galviria.store.data.repository.CurrencyRepository
import com.galviria.store.data.repository.CustomerRepository
import com.galviria.store.data.repository.LanguageRepository
import com.galviria.store.data.repository.LocationRepository
import com.galviria.store.data.repository.TokenRepository
import com.galviria.store.util.commonCatch
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.zip
import kotlinx.coroutines.launch

class SettingViewModel : ViewModel() {

    /**
     * Replaced wholesale through copy() on each change so Compose sees a new value; the internal
     * setter lets other code in this module write it too.
     */
    var settingStates by mutableStateOf(SettingStates())
        internal set

    /**
     * BUFFERED lets send return without waiting for a collector until the buffer fills;
     * receiveAsFlow hands each event to only one collector, so two collectors would split the
     * events rather than both see them.
     */
    private val _viewEvents = Channel<SettingViewEvent>(Channel.BUFFERED)
    val viewEvents = _viewEvents.receiveAsFlow()

    /**
     * Kept as suspend lambdas so they can be passed around as values, as showMessage is to
     * commonCatch; each send suspends only while the channel buffer is full.
     */
    internal val showMessage: suspend (msg: String) -> Unit = {
        _viewEvents.send(SettingViewEvent.ShowMessage(it))
    }

    internal val navTo: suspend (route: String, popUpTo: Boolean) -> Unit = { route, popUpTo ->
        _viewEvents.send(SettingViewEvent.NavTo(route, popUpTo))
    }

    internal val navToWithClearAllStacks: suspend (route: String) -> Unit = { route ->
        _viewEvents.send(SettingViewEvent.NavToWithClearAllStacks(route))
    }

    /**
     * The when covers the sealed action class exhaustively, so a new SettingViewAction subclass
     * will not compile until it gets a branch here.
     */
    fun dispatch(action: SettingViewAction) {
        when (action) {
            is SettingViewAction.Logoff -> logoff()
            is SettingViewAction.CheckVersion -> checkVersion()
            is SettingViewAction.SetLocation -> setLocation(action.locationId)
            is SettingViewAction.SetLanguage -> setLanguage(action.language)
            is SettingViewAction.SetCurrency -> setCurrency(action.currency)
            is SettingViewAction.GoGooglePlay -> goGooglePlay()
        }
    }

    /**
     * Runs once per view model instance, so base data is requested as soon as the view model is
     * created, before any action arrives.
     */
    init {
        getBaseData()
    }

    private fun getBaseData() {
        viewModelScope.launch {
            // zip pairs the nth emission of each flow and stops with the shortest one: if each
            // repository emits once, exactly one BaseData holding all three lists reaches the
            // collector, and if any flow completes without emitting, nothing is collected.
            CustomerRepository.getCountries().zip(LanguageRepository.getLanguagesList()) { countriesList, languagesList ->
                BaseData(countriesList.countriesList, languagesList.languages)
            }.zip(CurrencyRepository.getCurrenciesList()) { baseData, currenciesList ->
                baseData.copy(currenciesList = currenciesList.currencies)
            }.onStart {
                // Old lists are cleared before the request so a reload does not show stale entries
                // while loading.
                settingStates = settingStates.copy(countriesList = emptyList(), languagesList = emptyList(), currenciesList = emptyList(), isLoading = true)
            }.commonCatch(showMessage) {
                // Only the failure path lowers isLoading in this method; the success path does not
                // touch it here.
                settingStates = settingStates.copy(isLoading = false)
            }.collect(BaseDataCollector(this@SettingViewModel))
        }
    }

    private fun logoff() {
        viewModelScope.launch {
            CustomerRepository.logoff().onStart {
                settingStates = settingStates.copy(isLoading = true)
            }.commonCatch(showMessage) {
                settingStates = settingStates.copy(isLoading = false)
            }.collect {
                // Guest identity and token are stored before isLogged is set to false, so the
                // state change happens only after the guest token is saved.
                resolveLogoffResponse(it)

                settingStates = settingStates.copy(isLogged = false, isLoading = false)
                showMessage("登出成功")
            }
        }
    }

    /**
     * Overwrites the stored customer with guest values (id 0, empty email, name and nickname,
     * logged out), resets MicApplication globals and saves the token from the logoff response
     * last; being internal, it can also be called from elsewhere in the module.
     */
    internal fun resolveLogoffResponse(logoffData: LogoffResponse) {
        //保存游客账户信息
        CustomerRepository.saveCustomerId(0)
        CustomerRepository.saveCustomerEmail("")
        CustomerRepository.saveCustomerName("")
        CustomerRepository.saveCustomerNickname("")
        CustomerRepository.editLoginState(false)
        //重置全局数据
        MicApplication.globalShoppingCartSumNum = 0
        MicApplication.globalCheckoutProducts = listOf()
        MicApplication.globalConfirmedAddress = ConfirmedAddress()
        MicApplication.globalGiftCard = CreateGiftCardInfo()
        MicApplication.globalOrdersListStatus = 0
        MicApplication.globalOrderReviewsListStatus = 1
        MicApplication.globalCommunityData.clear()
        MicApplication.globalCustomerRefererCode = ""
        MicApplication.globalCustomerGrade = 0
        MicApplication.globalCustomerAvatar = ""
        //保存游客token
        TokenRepository.saveToken(logoffData.token)
    }

    /**
     * A newer version turns on the update button; otherwise a message says this one is the latest.
     */
    private fun checkVersion() {
        viewModelScope.launch {
            // Same loading pattern as logoff; handling of the result is delegated to
            // CheckVersionCollector.
            CustomerRepository.checkVersion().onStart {
                settingStates = settingStates.copy(isLoading = true)
            }.commonCatch(showMessage) {
                settingStates = settingStates.copy(isLoading = false)
            }.collect(CheckVersionCollector(this@SettingViewModel))
        }
    }

    /**
     * Tries the Play Store app first and falls back to the web page.
     */
    private fun goGooglePlay() {
        try {
            MicApplication.context.packageName
            val uri = Uri.parse("market://details?id=${MicApplication.context.packageName}")
            val intent = Intent(Intent.ACTION_VIEW, uri)
            // Pinning the package means startActivity throws if the Play Store app is not
            // installed, which sends control to the catch branch instead of letting another app
            // open the market link.
            intent.setPackage("com.android.vending")
            // Needed because starting an activity from a non-Activity context without NEW_TASK
            // throws.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            MicApplication.context.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
            // The fallback has no package restriction, so any browser can open it; an exception
            // thrown here is not caught.
            val url = "https://play.google.com/store/apps/details?id=${MicApplication.context.packageName}"
            val intent =  Intent(Intent.ACTION_VIEW, Uri.parse(url))
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            MicApplication.context.startActivity(intent)
        }
    }
    
    private fun setLocation(locationId: Int) {
        // Ids of zero or below are dropped without a request, so SetLocation(0) does nothing.
        if (locationId <= 0) return
        viewModelScope.launch {
            // The current global language is sent along with the new location.
            LocationRepository.setLocation(LocationSetRequest(locationId = locationId, language = MicApplication.globalLanguage))
                .onStart(SetLocationStartAction(this@SettingViewModel))
                .commonCatch(showMessage, SetLocationErrorAction(this@SettingViewModel))
                .collect(SetLocationCollector(this@SettingViewModel))
        }
    }

    private fun setLanguage(language: Int) {
        // Skips ids not listed in MicConfigs.LANGUAGES and the language already selected; with
        // languageId 2, SetLanguage(2) sends nothing.
        if (MicConfigs.LANGUAGES.contains(language) && language != settingStates.languageId) {
            val languageRequest = LanguageRequest(language)
            viewModelScope.launch {
                SetLanguageAction(languageRequest, this@SettingViewModel).run()
            }
        }
    }

    private fun setCurrency(currency: String) {
        val currencyInfo = settingStates.currenciesList.find { it.currency == currency }
        // Unlike setLanguage, there is no check against the current currency, so choosing the same
        // currency still launches SetCurrencyAction.
        viewModelScope.launch {
            SetCurrencyAction(currency, this@SettingViewModel).run()
        }
    }

    /**
     * Clears the checkout, address, gift card, list-status and community globals, but unlike
     * resolveLogoffResponse it leaves the cart count, referer code, grade and avatar untouched.
     */
    internal fun restGlobalData() {
        MicApplication.globalCheckoutProducts = listOf()
        MicApplication.globalConfirmedAddress = ConfirmedAddress()
        MicApplication.globalGiftCard = CreateGiftCardInfo()
        MicApplication.globalOrdersListStatus = 0
        MicApplication.globalOrderReviewsListStatus = 1
        MicApplication.globalCommunityData.clear()
    }

    /**
     * Defaults read the MicApplication globals each time SettingStates() is constructed; copy()
     * keeps the existing values and does not re-read them.
     */
    data class SettingStates(
        val isLogged: Boolean = MicApplication.globalLoginState,
        val newVersion: Boolean = MicApplication.globalNewVersion,
        val languageId: Int = MicApplication.globalLanguage,
        val locationId: Int = MicApplication.globalLocation,
        val locationIsoCode2: String = MicApplication.globalLocationIsoCode2,
        val currentCurrency: String = MicApplication.globalCurrency,
        val countriesList: List<CountryItem> = listOf(),
        val languagesList: List<Language> = listOf(),
        val currenciesList: List<Currency> = listOf(),
        val isLoading: Boolean = false
    )

    /**
     * Intermediate holder while zipping: the first zip fills countries and languages, and the
     * second adds currencies through copy.
     */
    data class BaseData(
        val countriesList: List<CountryItem> = listOf(),
        val languagesList: List<Language> = listOf(),
        val currenciesList: List<Currency> = listOf()
    )

    /**
     * SetLocation, SetLanguage and SetCurrency carry the value to apply; the other three carry
     * nothing.
     */
    sealed class SettingViewAction {
        data object Logoff : SettingViewAction()
        data object CheckVersion : SettingViewAction()
        data object GoGooglePlay : SettingViewAction()
        data class SetLocation(val locationId: Int) : SettingViewAction()
        data class SetLanguage(val language: Int) : SettingViewAction()
        data class SetCurrency(val currency: String) : SettingViewAction()
    }

    /**
     * Sent through the channel for the screen to handle once: a message, a navigation with a
     * popUpTo flag, or a navigation that clears all back stacks.
     */
    sealed class SettingViewEvent {
        data class ShowMessage(val message: String) : SettingViewEvent()
        data class NavTo(val route: String, val popUpTo: Boolean) : SettingViewEvent()
        data class NavToWithClearAllStacks(val route: String) : SettingViewEvent()
    }
}
