/*
 * Combines a countries response and a languages response into one BaseData; currenciesList is not
 * passed, so it takes whatever default BaseData declares.
 */
package com.galviria.store.viewmodel.customer

import com.galviria.store.data.model.customer.CountriesResponse
import com.galviria.store.data.model.language.LanguagesListResponse

private class BaseDataCountriesZip {
    operator fun invoke(
        responseCountries: CountriesResponse,
        responseLanguages: LanguagesListResponse
    ): SettingViewModel.BaseData {
        return SettingViewModel.BaseData(
            countriesList = responseCountries.countriesList,
            languagesList = responseLanguages.languages
        )
    }
}
