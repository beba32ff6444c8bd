/*
 * Builds a new BaseData that keeps the countries and languages of the given one and takes its
 * currencies from a currencies response.
 */
package com.galviria.store.viewmodel.customer

import com.galviria.store.data.model.currency.CurrenciesResponse

private class BaseDataCurrenciesZip {
    operator fun invoke(
        data: SettingViewModel.BaseData,
        responseCurrencies: CurrenciesResponse
    ): SettingViewModel.BaseData {
        return SettingViewModel.BaseData(
            countriesList = data.countriesList,
            languagesList = data.languagesList,
            currenciesList = responseCurrencies.currencies
        )
    }
}
