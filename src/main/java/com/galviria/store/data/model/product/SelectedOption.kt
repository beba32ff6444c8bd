/*
 * Pairs an option id with a chosen value, both defaulting to zero.
 */
package com.galviria.store.data.model.product

data class SelectedOption(
    val optionId: Int = 0,
    val optionValue: Int = 0
)
