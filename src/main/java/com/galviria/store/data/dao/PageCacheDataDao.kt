/*
 * Room access for page_cache_data rows, each identified by version code, language id, page id and
 * key, and holding a value string. Reads filter by a given version code. The old-version count and
 * delete let callers purge rows with a lower version code.
 */
package com.galviria.store.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.galviria.store.data.entity.PageCacheData

@Dao
interface PageCacheDataDao {
	/**
	 * REPLACE overwrites a row that clashes on the entity's primary or unique key instead of
	 * failing; which columns are unique is set by the entity.
	 */
	@Insert(onConflict = OnConflictStrategy.REPLACE)
	fun insertPageCacheData(vararg pageCacheData: PageCacheData)

	/**
	 * 根据页面id获取所有对应语言页面缓存数据
	 */
	@Query("SELECT * FROM page_cache_data WHERE version_code = :versionCode AND language_id = :languageId AND page_id = :pageId")
	fun getPageCacheDataByPageId(versionCode: Int, languageId: Int, pageId: Int): List<PageCacheData>

	@Query("SELECT * FROM page_cache_data WHERE version_code = :versionCode AND language_id = :languageId")
	fun getAllPageCacheDataByLanguage(versionCode: Int, languageId: Int): List<PageCacheData>

	@Query("SELECT * FROM page_cache_data WHERE version_code = :versionCode AND language_id = :languageId AND page_id = :pageId AND key_data = :keyData")
	fun getPageCacheDataByKeyData(versionCode: Int, languageId: Int, pageId: Int, keyData: String): List<PageCacheData>

	@Query("UPDATE page_cache_data SET value_data = :valueData WHERE id = :id")
	fun updatePageCacheDataById(id: Int, valueData: String): Int

	/**
	 * Deletes rows across every version code for that language and page, unlike the reads, which
	 * are version-scoped.
	 */
	@Query("DELETE FROM page_cache_data WHERE language_id = :languageId AND page_id = :pageId")
	fun deletePageCacheDataByPageId(languageId: Int, pageId: Int): Int

	/**
	 * Returns the number of rows changed, so 0 means no row matched and nothing was written.
	 */
	@Query("UPDATE page_cache_data SET value_data = :valueData WHERE version_code = :versionCode AND language_id = :languageId AND page_id = :pageId AND key_data = :keyData")
	fun updatePageCacheDataByKey(versionCode: Int, languageId: Int, pageId: Int, keyData: String, valueData: String): Int

	/**
	 * 查看低版本数据条数
	 */
	@Query("SELECT COUNT(*) FROM page_cache_data WHERE version_code < :versionCode")
	fun getOldVersionCodeDataNum(versionCode: Int): Int

	/**
	 * 删除低版本数据
	 */
	@Query("DELETE FROM page_cache_data WHERE version_code < :versionCode")
	fun deleteOldVersionCodeData(versionCode: Int): Int
}
