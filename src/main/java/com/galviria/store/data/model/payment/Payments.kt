/*
 * Holds the list of Capture entries, which is empty by default.
 */
package com.galviria.store.data.model.payment

data class Payments(
    val captures: List<Capture> = emptyList()
)
