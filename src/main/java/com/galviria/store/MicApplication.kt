/*
 * Holds app-wide session and settings state in companion fields that any class reads and writes
 * directly. onCreate fills the stored customer fields from TokenDao and CustomerDao, replacing a
 * missing value with the same default the field starts with. It also sets the context and database
 * that later code and the lazy analytics instance rely on. Fields not loaded there, such as the
 * country, language and currency lists, the cart count and the checkout data, keep their initial
 * values until callers set them.
 */
package com.galviria.store

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import com.galviria.store.data.AppDatabase
import com.galviria.store.data.dao.CustomerDao
import com.galviria.store.data.dao.TokenDao
import com.galviria.store.data.model.checkout.ConfirmedAddress
import com.galviria.store.data.model.checkout.RequestCartProduct
import com.galviria.store.data.model.currency.Currency
import com.galviria.store.data.model.customer.CountryItem
import com.galviria.store.data.model.gift.CreateGiftCardInfo
import com.galviria.store.data.model.language.Language
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * The application: holds the app-wide state that the DAOs mirror, the Room database, the context
 * and the analytics instance. The stored values are loaded once at start, before any activity.
 */
class MicApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        // context must be set before firebaseAnalytics is first read, since its lazy initializer
        // calls getInstance with it; reading context or db before this line throws because both
        // are lateinit.
        context = applicationContext
        db = AppDatabase.getDatabase(this)
        // A missing token becomes blank, and ServiceCreator then sends requests without the token
        // header.
        globalToken = TokenDao.getSavedToken() ?: ""
        globalCustomerId = CustomerDao.getCustomerId()
        globalEmailAddress = CustomerDao.getCustomerEmail() ?: ""
        globalCustomerName = CustomerDao.getCustomerName() ?: ""
        globalNickname = CustomerDao.getCustomerNickname() ?: ""
        globalCurrency = CustomerDao.getCurrency() ?: "USD"
        globalLanguage = CustomerDao.getLanguage()
        globalLocation = CustomerDao.getLocation()
        globalLocationIsoCode2 = CustomerDao.getLocationIsoCode2() ?: "US"
        // Login needs both a saved id and a positive one: a saved id of 0 still leaves the
        // customer logged out.
        globalLoginState = CustomerDao.isCustomerIdSaved() && globalCustomerId > 0
    }

    companion object {
        @SuppressLint("StaticFieldLeak")
        lateinit var context: Context
        lateinit var db: AppDatabase
        /**
         * Created on first access rather than in onCreate; by lazy synchronizes that first
         * creation across threads.
         */
        val firebaseAnalytics: FirebaseAnalytics by lazy { FirebaseAnalytics.getInstance(context) }

        var globalToken = ""
        var globalCustomerId = 0
        var globalEmailAddress = ""
        var globalCustomerName = ""
        var globalNickname = ""
        /**
         * Recomputed only in onCreate or through setGlobalLoginState; setting globalCustomerId
         * does not change it.
         */
        var globalLoginState = false
        var globalCurrency = "USD"
        var globalLanguage = 1
        var globalLocation = 223
        var globalLocationIsoCode2 = "US"
        /**
         * These start empty and are filled only by assignment or the list setters below; nothing
         * in onCreate loads them.
         */
        var globalCountriesList: List<CountryItem> = emptyList()
        var globalLanguagesList: List<Language> = emptyList()
        var globalCurrenciesList: List<Currency> = emptyList()
        var globalShoppingCartSumNum = 0
        var globalNewVersion = false
        var globalCustomerGrade = 0
        var globalCustomerRefererCode = ""
        var globalCustomerAvatar = ""
        var globalCheckoutProducts: List<RequestCartProduct> = emptyList()
        var globalConfirmedAddress = ConfirmedAddress()
        var globalGiftCard = CreateGiftCardInfo()
        var globalOrdersListStatus = 0
        var globalOrderReviewsListStatus = 1
        /**
         * The map reference never changes; callers change only its entries.
         */
        val globalCommunityData = mutableMapOf<String, Int>()

        // Callers use both the property and these accessor forms; the JVM names keep them apart.
        @JvmName("database") fun getDb() = db
        @JvmName("loginState") fun getGlobalLoginState() = globalLoginState
        @JvmName("customerId") fun getGlobalCustomerId() = globalCustomerId
        @JvmName("currency") fun getGlobalCurrency() = globalCurrency
        @JvmName("countriesList") fun getGlobalCountriesList() = globalCountriesList
        /**
         * The getter and setter of a field share one JVM name but differ in parameters, so they
         * stand as overloads.
         */
        @JvmName("loginState") fun setGlobalLoginState(state: Boolean) { globalLoginState = state }
        @JvmName("customerId") fun setGlobalCustomerId(id: Int) { globalCustomerId = id }
        @JvmName("emailAddress") fun setGlobalEmailAddress(email: String) { globalEmailAddress = email }
        @JvmName("customerName") fun setGlobalCustomerName(name: String) { globalCustomerName = name }
        @JvmName("nickname") fun setGlobalNickname(nickname: String) { globalNickname = nickname }
        @JvmName("shoppingCartSumNum") fun setGlobalShoppingCartSumNum(num: Int) { globalShoppingCartSumNum = num }
        @JvmName("newVersion") fun setGlobalNewVersion(newVersion: Boolean) { globalNewVersion = newVersion }
        @JvmName("countriesList") fun setGlobalCountriesList(list: List<CountryItem>) { globalCountriesList = list }
        @JvmName("languagesList") fun setGlobalLanguagesList(list: List<Language>) { globalLanguagesList = list }
        @JvmName("currenciesList") fun setGlobalCurrenciesList(list: List<Currency>) { globalCurrenciesList = list }
        @JvmName("customerGrade") fun setGlobalCustomerGrade(grade: Int) { globalCustomerGrade = grade }
        @JvmName("customerRefererCode") fun setGlobalCustomerRefererCode(code: String) { globalCustomerRefererCode = code }
        @JvmName("customerAvatar") fun setGlobalCustomerAvatar(avatar: String) { globalCustomerAvatar = avatar }
        @JvmName("confirmedAddress") fun setGlobalConfirmedAddress(address: ConfirmedAddress) { globalConfirmedAddress = address }
    }
}
