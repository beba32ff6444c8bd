/*
 * Groups a status code with lists of countries, languages and currencies in one response.
 */
package com.galviria.store.data.model.common

import com.galviria.store.data.model.currency.Currency
import com.galviria.store.data.model.customer.CountryItem
import com.galviria.store.data.model.language.Language

/**
 * Every field has a default, so an omitted list is empty rather than null.
 */
data class BaseListDataResponse(

    val status     : Int                 = 0,
    val countries  : List<CountryItem>   = emptyList(),
    val languages  : List<Language>      = emptyList(),
    val currencies : List<Currency>      = emptyList()

)
