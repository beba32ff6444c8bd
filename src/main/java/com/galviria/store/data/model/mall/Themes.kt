/*
 * Holds five nested values, each defaulting to a new default-constructed instance.
 */
package com.galviria.store.data.model.mall

data class Themes(
    val de: De = De(),
    val en: En = En(),
    val fr: Fr = Fr(),
    val tc: Tc = Tc(),
    val jp: Jp = Jp()
)
