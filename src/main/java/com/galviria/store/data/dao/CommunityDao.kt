/*
 * Tracks whether the post detail screen has been opened before with one preference flag, where
 * only the key's presence counts and not its stored value.
 */
package com.galviria.store.data.dao

import com.galviria.store.util.SharedPreferencesUtil

/**
 * 社区页面数据
 */
object CommunityDao {
	/**
	 * 是否是第一次进入帖子详情
	 */
	fun isFirstOpenDetail(): Boolean {
		return SharedPreferencesUtil.sharedPreferences().contains("isFirstOpenDetail")
	}

	fun saveFirstOpenDetail() {
		val editor = SharedPreferencesUtil.sharedPreferences().edit()
		editor.putBoolean("isFirstOpenDetail", false)
		editor.apply()
	}
}
