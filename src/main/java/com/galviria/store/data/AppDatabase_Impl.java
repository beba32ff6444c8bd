/*
 * Builds the SQLite database behind AppDatabase with two tables, search_keywords and
 * page_cache_data, at schema version 1. createOpenHelper hands Room a callback that creates the
 * tables and the identity record on first open and records the open database for the invalidation
 * tracker. The DAO getters build each DAO once on first request and return that instance
 * afterwards, and clearAllTables empties both tables in one transaction.
 */
package com.galviria.store.data;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomMasterTable;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.galviria.store.data.dao.PageCacheDataDao;
import com.galviria.store.data.dao.PageCacheDataDao_Impl;
import com.galviria.store.data.dao.SearchDao;
import com.galviria.store.data.dao.SearchDao_Impl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The Room implementation of AppDatabase (written in the form Room's compiler gives), found by
 * Room.databaseBuilder through its name.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // Volatile so that a DAO built under the lock in searchDao or pageCacheDataDao is seen fully by
  // threads that read it without the lock.
  private volatile SearchDao _searchDao;

  private volatile PageCacheDataDao _pageCacheDataDao;

  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS `search_keywords` (`keywords` TEXT, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        // id has no NOT NULL here, matching the nullable id of PageCacheData, so an insert with a
        // null id gets a new id from SQLite.
        db.execSQL("CREATE TABLE IF NOT EXISTS `page_cache_data` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `version_code` INTEGER NOT NULL, `language_id` INTEGER NOT NULL, `page_id` INTEGER NOT NULL, `key_data` TEXT NOT NULL, `value_data` TEXT NOT NULL, `status` INTEGER NOT NULL)");
        db.execSQL(RoomMasterTable.CREATE_QUERY);
        // The stored identity hash is the one passed to RoomOpenHelper below; RoomOpenHelper
        // compares it with the database's record when it opens an existing file.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'galviria-store-1')");
      }

      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `search_keywords`");
        db.execSQL("DROP TABLE IF EXISTS `page_cache_data`");
      }

      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
      }

      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        // Stores the open database in the base class field, then starts the invalidation tracker
        // on it.
        mDatabase = db;
        internalInitInvalidationTracker(db);
      }

      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull final SupportSQLiteDatabase db) {
        // Reports any schema as valid without reading the tables.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "galviria-store-1", "galviria-store-1");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
        .name(config.name).callback(_openCallback).build();
    return config.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    // No shadow tables and no views; observers are told only about changes to the two named
    // tables.
    return new InvalidationTracker(this, new HashMap<String, String>(0), new HashMap<String, Set<String>>(0),
        "search_keywords", "page_cache_data");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread unless the builder allowed main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // If either DELETE throws, setTransactionSuccessful is skipped and endTransaction rolls both
      // back, so the tables are emptied together or not at all.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `search_keywords`");
      _db.execSQL("DELETE FROM `page_cache_data`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
    }
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(SearchDao.class, SearchDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(PageCacheDataDao.class, PageCacheDataDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    return new HashSet<Class<? extends AutoMigrationSpec>>();
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(@NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    return new ArrayList<Migration>();
  }

  @Override
  public SearchDao searchDao() {
    // Double-checked creation: the fast path skips the lock once the DAO exists, and the second
    // check under the lock keeps two threads from each building one.
    if (_searchDao != null) {
      return _searchDao;
    }
    synchronized (this) {
      if (_searchDao == null) {
        _searchDao = new SearchDao_Impl(this);
      }
      return _searchDao;
    }
  }

  @Override
  public PageCacheDataDao pageCacheDataDao() {
    if (_pageCacheDataDao != null) {
      return _pageCacheDataDao;
    }
    synchronized (this) {
      if (_pageCacheDataDao == null) {
        _pageCacheDataDao = new PageCacheDataDao_Impl(this);
      }
      return _pageCacheDataDao;
    }
  }
}
