/*
 * Keeps the customer's id, email, names, currency, language, region and push token in the private
 * "mic_store" preferences. Every setter except saveFirebaseToken first copies the value into the
 * matching MicApplication global field and then writes it asynchronously with apply. Getters read
 * from preferences rather than the globals and fall back to defaults. The isXSaved checks tell an
 * unset key apart from one that holds the default value.
 */
package com.galviria.store.data.dao

import android.content.Context
import android.content.SharedPreferences
import com.galviria.store.MicApplication

/**
 * 用户信息
 */
object CustomerDao {
	/**
	 * 存储/获取用户id
	 */
	fun saveCustomerId(customerId: Int) {
		MicApplication.globalCustomerId = customerId

		val editor = sharedPreferences().edit()
		editor.putInt("customerId", customerId)
		editor.apply()
	}

	fun getCustomerId(): Int {
		// Returns 0 when no id has been stored; use isCustomerIdSaved to tell that apart from a
		// stored 0.
		return sharedPreferences().getInt("customerId", 0)
	}

	fun isCustomerIdSaved(): Boolean {
		return sharedPreferences().contains("customerId")
	}

	/**
	 * 存储/获取用户邮箱
	 */
	fun saveCustomerEmail(email: String) {
		MicApplication.globalEmailAddress = email

		val editor = sharedPreferences().edit()
		editor.putString("customerEmail", email)
		editor.apply()
	}

	fun getCustomerEmail(): String? {
		// Yields an empty string when unset; the nullable return type comes from the
		// SharedPreferences API.
		return sharedPreferences().getString("customerEmail", "")
	}

	fun isCustomerEmailSaved(): Boolean {
		return sharedPreferences().contains("customerEmail")
	}

	/**
	 * 存储/获取用户名字
	 */
	fun saveCustomerName(customerName: String) {
		MicApplication.globalCustomerName = customerName

		val editor = sharedPreferences().edit()
		editor.putString("customerName", customerName)
		editor.apply()
	}

	fun getCustomerName(): String? {
		return sharedPreferences().getString("customerName", "")
	}

	fun isCustomerNameSaved(): Boolean {
		return sharedPreferences().contains("customerName")
	}

	/**
	 * 存储/获取用户昵称
	 */
	fun saveCustomerNickname(nickname: String) {
		MicApplication.globalNickname = nickname

		val editor = sharedPreferences().edit()
		editor.putString("customerNickname", nickname)
		editor.apply()
	}

	fun getCustomerNickname(): String? {
		return sharedPreferences().getString("customerNickname", "")
	}

	fun isCustomerNicknameSaved(): Boolean {
		return sharedPreferences().contains("customerNickname")
	}

	/**
	 * 存储/获取货币
	 */
	fun isCurrencySaved(): Boolean {
		return sharedPreferences().contains("currency")
	}

	fun saveCurrency(currency: String) {
		MicApplication.globalCurrency = currency

		val editor = sharedPreferences().edit()
		editor.putString("currency", currency)
		editor.apply()
	}

	fun getCurrency(): String? {
		// An unset currency falls back to "USD", so callers get a usable code before any save;
		// isCurrencySaved reports whether one was actually chosen.
		return sharedPreferences().getString("currency", "USD")
	}

	/**
	 * 存储/获取语言
	 */
	fun isLanguageSaved(): Boolean {
		return sharedPreferences().contains("language")
	}

	fun saveLanguage(language: Int) {
		MicApplication.globalLanguage = language

		val editor = sharedPreferences().edit()
		editor.putInt("language", language)
		editor.apply()
	}

	fun getLanguage(): Int {
		// Defaults to 1 when no language has been saved.
		return sharedPreferences().getInt("language", 1)
	}

	/**
	 * 存储/获取地区
	 */
	fun isLocationSaved(): Boolean {
		return sharedPreferences().contains("location")
	}

	fun saveLocation(location: Int) {
		MicApplication.globalLocation = location

		val editor = sharedPreferences().edit()
		editor.putInt("location", location)
		editor.apply()
	}

	fun getLocation(): Int {
		// Defaults to 223 when no region has been saved. This default is independent of the "US"
		// fallback in getLocationIsoCode2, because each value is saved and read separately.
		return sharedPreferences().getInt("location", 223)
	}

	/**
	 * 存储/获取地区iso code-2
	 */
	fun isLocationIsoCode2Saved(): Boolean {
		return sharedPreferences().contains("locationIsoCode2")
	}

	fun saveLocationIsoCode2(locationIsoCode2: String) {
		MicApplication.globalLocationIsoCode2 = locationIsoCode2

		val editor = sharedPreferences().edit()
		editor.putString("locationIsoCode2", locationIsoCode2)
		editor.apply()
	}

	fun getLocationIsoCode2(): String? {
		return sharedPreferences().getString("locationIsoCode2", "US")
	}

	/**
	 * 存储/获取firebase Token
	 */
	fun isFirebaseTokenSaved(): Boolean {
		return sharedPreferences().contains("firebaseToken")
	}

	fun saveFirebaseToken(firebaseToken: String) {
		// Unlike the other setters, this one does not touch any MicApplication field, so the token
		// lives only in preferences.
		val editor = sharedPreferences().edit()
		editor.putString("firebaseToken", firebaseToken)
		editor.apply()
	}

	fun getFirebaseToken(): String? {
		return sharedPreferences().getString("firebaseToken", "")
	}

	/**
	 * 从shared preferences中加载数据
	 */
	private fun sharedPreferences(): SharedPreferences {
		// Opens the same "mic_store" file that TokenDao uses, so the keys in both objects share
		// one namespace.
		return MicApplication.context.getSharedPreferences("mic_store", Context.MODE_PRIVATE)
	}
}
