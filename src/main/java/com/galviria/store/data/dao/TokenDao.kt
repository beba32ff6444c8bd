/*
 * Persists the login token in the shared "mic_store" preferences and mirrors it into
 * MicApplication.globalToken on save. getSavedToken reads from preferences and returns an empty
 * string when the token is unset.
 */
package com.galviria.store.data.dao

import android.content.Context
import android.content.SharedPreferences
import com.galviria.store.MicApplication

/**
 * 用户登录token
 */
object TokenDao {
	fun saveToken(token: String) {
		MicApplication.globalToken = token

		val editor = sharedPreferences().edit()
		editor.putString("token", token)
		editor.apply()
	}

	fun getSavedToken(): String? {
		return sharedPreferences().getString("token", "")
	}

	/**
	 * Checks only for the key's presence, so a token saved as an empty string still counts as
	 * saved.
	 */
	fun isTokenSaved(): Boolean {
		return sharedPreferences().contains("token")
	}

	/**
	 * 从shared preferences中加载数据
	 */
	private fun sharedPreferences(): SharedPreferences {
		return MicApplication.context.getSharedPreferences("mic_store", Context.MODE_PRIVATE)
	}
}
