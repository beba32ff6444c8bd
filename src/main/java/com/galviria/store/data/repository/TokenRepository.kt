/*
 * Decides how to obtain an access token: a saved, nonblank token is refreshed against the saved
 * location, otherwise a new one is requested using the device's country and language. Both paths
 * collect a location request and, only on status 100, persist the token plus location, ISO code,
 * language and currency through CustomerRepository. The saved token is published to
 * MicApplication.globalToken before the refresh request starts.
 */
package com.galviria.store.data.repository

import android.content.res.Resources
import com.galviria.store.MicApplication
import com.galviria.store.data.dao.TokenDao
import com.galviria.store.data.model.location.LocationSetByIsoCode2Request
import com.galviria.store.data.model.location.LocationSetRequest
import com.galviria.store.data.model.token.TokenResponse
import com.galviria.store.data.network.token.TokenNetwork
import com.galviria.store.util.basicCatch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import java.util.Locale

object TokenRepository {

    /**
     * Falls back to the ISO-code request when no token is stored, the stored one is blank, or no
     * location is saved.
     */
    suspend fun setTokenAndInfo() {
        if (isTokenSaved()) {
            val token = getSavedToken()
            if (!token.isNullOrBlank()) {
                MicApplication.globalToken = token
                if (!CustomerRepository.isLocationSaved()) {
                    getTokenByLocationIsoCode2()
                } else {
                    refreshToken()
                }
            } else {
                getTokenByLocationIsoCode2()
            }
        } else {
            getTokenByLocationIsoCode2()
        }
    }

    private suspend fun getTokenByLocationIsoCode2() {
        val resource = Resources.getSystem()
        // Takes the first locale of the system configuration, not of the app's own resources.
        val locale: Locale = resource.configuration.locales[0]
        val countryCode: String?
        val languageCode: String?
        if (locale.country.isNullOrBlank()) {
            countryCode = ""
            languageCode = ""
        } else {
            countryCode = locale.country
            languageCode = locale.language
        }

        val body = LocationSetByIsoCode2Request(countryCode, languageCode)

        // Errors are swallowed; the stored token stays as it was.
        LocationRepository.setLocationByIsoCode2(body).basicCatch { _, _ ->
        }.collect {
            if (it.status == 100) {
                saveToken(it.token)
                CustomerRepository.saveLocation(it.locationId)
                CustomerRepository.saveLocationIsoCode2(it.locationIsoCode2)
                CustomerRepository.saveLanguage(it.language)
                CustomerRepository.saveCurrency(it.currency)
                // Only a customer id of 0 is written; a nonzero id in the response leaves the
                // stored customer id unchanged.
                if (it.customerId == 0) {
                    CustomerRepository.saveCustomerId(0)
                }
            }
        }
    }

    private suspend fun refreshToken() {
        // Builds the request from the location, language and currency already held in
        // MicApplication globals, without reading the device locale.
        val body = LocationSetRequest(
            MicApplication.globalLocation,
            MicApplication.globalLanguage,
            MicApplication.globalCurrency
        )

        // Errors are swallowed; the stored token stays as it was.
        LocationRepository.setLocation(body).basicCatch { _, _ ->
        }.collect {
            if (it.status == 100) {
                saveToken(it.token)
                CustomerRepository.saveLocation(it.locationId)
                CustomerRepository.saveLocationIsoCode2(it.locationIsoCode2)
                CustomerRepository.saveLanguage(it.language)
                CustomerRepository.saveCurrency(it.currency)
                if (it.customerId == 0) {
                    CustomerRepository.saveCustomerId(0)
                }
            }
        }
    }

    private fun getToken(): Flow<TokenResponse> = flow {
        emit(TokenNetwork.getToken())
    }.flowOn(Dispatchers.IO)

    /**
     * Storage is delegated to TokenDao; saveToken is public so other code can replace the token
     * directly.
     */
    fun saveToken(token: String) = TokenDao.saveToken(token)
    private fun getSavedToken() = TokenDao.getSavedToken()
    fun isTokenSaved() = TokenDao.isTokenSaved()
}
