/*
 * Room database holding the search keyword and page cache tables, exposed as one process-wide
 * instance that is built lazily from the application context.
 */
package com.galviria.store.data

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.galviria.store.data.dao.PageCacheDataDao
import com.galviria.store.data.dao.SearchDao
import com.galviria.store.data.entity.PageCacheData
import com.galviria.store.data.entity.SearchKeywords

/**
 * 数据库
 */
@Database(entities = [SearchKeywords::class, PageCacheData::class], version = 1, exportSchema = false)
abstract class AppDatabase : RoomDatabase() {
	abstract fun searchDao(): SearchDao
	abstract fun pageCacheDataDao(): PageCacheDataDao

	companion object {
		private const val DATABASE_NAME = "mic_database"

		@Volatile
		private var INSTANCE: AppDatabase? = null

		fun getDatabase(context: Context): AppDatabase {
			return INSTANCE ?: synchronized(this) {
				// Double-checked locking: the volatile field is first read without the lock, then
				// re-checked inside synchronized, so two threads that both saw null build only one
				// database.
				INSTANCE?.let { return it }
				val instance = Room.databaseBuilder(
					context.applicationContext,
					AppDatabase::class.java,
					DATABASE_NAME
				).build()
				INSTANCE = instance
				instance
			}
		}
	}
}
