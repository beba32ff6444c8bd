/*
 * Runs the SQL for cached page data in page_cache_data: one insert, four update or delete
 * statements, and four queries keyed by version code, language, page and key. The insert and the
 * update/delete statements are prepared once in the constructor and reused. Each write runs in its
 * own transaction, through executeUpdateDelete or the insert method. Each read goes through
 * queryList, or through its own cursor for the count, and queryList turns rows into PageCacheData
 * objects. Every method asserts it is not inside a suspending transaction before it touches the
 * database.
 */
package com.galviria.store.data.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.galviria.store.data.entity.PageCacheData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The Room implementation of PageCacheDataDao, written in the form Room's compiler gives.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class PageCacheDataDao_Impl implements PageCacheDataDao {
  private final RoomDatabase __db;

  // INSERT OR REPLACE: a row whose id already exists is replaced whole, and a null id lets SQLite
  // pick a new one.
  private final EntityInsertionAdapter<PageCacheData> __insertionAdapterOfPageCacheData;

  // Each shared statement is compiled once and handed out by acquire; it must be given back by
  // release, which executeUpdateDelete does in a finally block.
  private final SharedSQLiteStatement __preparedStmtOfUpdatePageCacheDataById;

  private final SharedSQLiteStatement __preparedStmtOfDeletePageCacheDataByPageId;

  private final SharedSQLiteStatement __preparedStmtOfUpdatePageCacheDataByKey;

  private final SharedSQLiteStatement __preparedStmtOfDeleteOldVersionCodeData;

  public PageCacheDataDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPageCacheData = new EntityInsertionAdapter<PageCacheData>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `page_cache_data` (`id`,`version_code`,`language_id`,`page_id`,`key_data`,`value_data`,`status`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final PageCacheData entity) {
        // The Kotlin Int? id arrives as a nullable Integer, and unboxing a null for bindLong would
        // throw, so null is bound as NULL.
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.getId());
        }
        statement.bindLong(2, entity.getVersionCode());
        statement.bindLong(3, entity.getLanguage());
        statement.bindLong(4, entity.getPageId());
        // Positions 1 to 7 follow the column list in createQuery; keyData and valueData are
        // non-null in PageCacheData, so bindString gets no null.
        statement.bindString(5, entity.getKeyData());
        statement.bindString(6, entity.getValueData());
        statement.bindLong(7, entity.getStatus());
      }
    };
    this.__preparedStmtOfUpdatePageCacheDataById = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "UPDATE page_cache_data SET value_data = ? WHERE id = ?";
      }
    };
    this.__preparedStmtOfDeletePageCacheDataByPageId = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "DELETE FROM page_cache_data WHERE language_id = ? AND page_id = ?";
      }
    };
    this.__preparedStmtOfUpdatePageCacheDataByKey = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "UPDATE page_cache_data SET value_data = ? WHERE version_code = ? AND language_id = ? AND page_id = ? AND key_data = ?";
      }
    };
    this.__preparedStmtOfDeleteOldVersionCodeData = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "DELETE FROM page_cache_data WHERE version_code < ?";
      }
    };
  }

  // All entities go in under one transaction: if any row fails, none of them are kept.
  @Override
  public void insertPageCacheData(final PageCacheData... pageCacheData) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfPageCacheData.insert(pageCacheData);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int updatePageCacheDataById(final int id, final String valueData) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdatePageCacheDataById.acquire();
    // Binds follow the placeholder order in the SQL: the new value first, then the WHERE
    // arguments.
    _stmt.bindString(1, valueData);
    _stmt.bindLong(2, id);
    return executeUpdateDelete(__preparedStmtOfUpdatePageCacheDataById, _stmt);
  }

  @Override
  public int deletePageCacheDataByPageId(final int languageId, final int pageId) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeletePageCacheDataByPageId.acquire();
    _stmt.bindLong(1, languageId);
    _stmt.bindLong(2, pageId);
    // Removes the rows of every version for that language and page, unlike the reads, which also
    // filter on version code.
    return executeUpdateDelete(__preparedStmtOfDeletePageCacheDataByPageId, _stmt);
  }

  @Override
  public int updatePageCacheDataByKey(final int versionCode, final int languageId, final int pageId,
      final String keyData, final String valueData) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdatePageCacheDataByKey.acquire();
    _stmt.bindString(1, valueData);
    _stmt.bindLong(2, versionCode);
    _stmt.bindLong(3, languageId);
    _stmt.bindLong(4, pageId);
    _stmt.bindString(5, keyData);
    // Returns the number of rows matched by all four keys; more than one is possible, since the
    // table has no unique constraint on them.
    return executeUpdateDelete(__preparedStmtOfUpdatePageCacheDataByKey, _stmt);
  }

  @Override
  public int deleteOldVersionCodeData(final int versionCode) {
    // Strictly less than: with versionCode 5, rows of versions 1 to 4 are deleted and rows of 5 or
    // later stay.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteOldVersionCodeData.acquire();
    _stmt.bindLong(1, versionCode);
    return executeUpdateDelete(__preparedStmtOfDeleteOldVersionCodeData, _stmt);
  }

  // The outer finally returns the statement to its pool even when beginTransaction throws. The
  // inner finally ends the transaction, which rolls back unless setTransactionSuccessful was
  // reached after a clean execute.
  private int executeUpdateDelete(final SharedSQLiteStatement shared, final SupportSQLiteStatement _stmt) {
    __db.assertNotSuspendingTransaction();
    try {
      __db.beginTransaction();
      try {
        final int _result = _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        __db.endTransaction();
      }
    } finally {
      shared.release(_stmt);
    }
  }

  @Override
  public List<PageCacheData> getPageCacheDataByPageId(final int versionCode, final int languageId, final int pageId) {
    // The 3 is the argument count the pooled query is sized for; it must match the placeholders
    // bound below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM page_cache_data WHERE version_code = ? AND language_id = ? AND page_id = ?", 3);
    _statement.bindLong(1, versionCode);
    _statement.bindLong(2, languageId);
    _statement.bindLong(3, pageId);
    return queryList(_statement);
  }

  @Override
  public List<PageCacheData> getAllPageCacheDataByLanguage(final int versionCode, final int languageId) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM page_cache_data WHERE version_code = ? AND language_id = ?", 2);
    _statement.bindLong(1, versionCode);
    _statement.bindLong(2, languageId);
    return queryList(_statement);
  }

  @Override
  public List<PageCacheData> getPageCacheDataByKeyData(final int versionCode, final int languageId,
      final int pageId, final String keyData) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM page_cache_data WHERE version_code = ? AND language_id = ? AND page_id = ? AND key_data = ?", 4);
    _statement.bindLong(1, versionCode);
    _statement.bindLong(2, languageId);
    _statement.bindLong(3, pageId);
    _statement.bindString(4, keyData);
    return queryList(_statement);
  }

  @Override
  public int getOldVersionCodeDataNum(final int versionCode) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM page_cache_data WHERE version_code < ?", 1);
    _statement.bindLong(1, versionCode);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // COUNT(*) always yields one row; the fallback to 0 covers a cursor with none.
      return _cursor.moveToFirst() ? _cursor.getInt(0) : 0;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Looks up every column index by name once, then maps each row; a missing column throws before
  // any row is read. The cursor is closed and the query released, in that order, whatever happens.
  private List<PageCacheData> queryList(final RoomSQLiteQuery _statement) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfVersionCode = CursorUtil.getColumnIndexOrThrow(_cursor, "version_code");
      final int _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "language_id");
      final int _cursorIndexOfPageId = CursorUtil.getColumnIndexOrThrow(_cursor, "page_id");
      final int _cursorIndexOfKeyData = CursorUtil.getColumnIndexOrThrow(_cursor, "key_data");
      final int _cursorIndexOfValueData = CursorUtil.getColumnIndexOrThrow(_cursor, "value_data");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      // Sized by the row count; an empty result gives an empty list, never null.
      final List<PageCacheData> _result = new ArrayList<PageCacheData>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        // A NULL id is kept as null rather than read with getInt.
        final Integer _tmpId = _cursor.isNull(_cursorIndexOfId) ? null : _cursor.getInt(_cursorIndexOfId);
        // Arguments follow the primary constructor's order: id, version, language, page, key,
        // value, status.
        _result.add(new PageCacheData(_tmpId, _cursor.getInt(_cursorIndexOfVersionCode),
            _cursor.getInt(_cursorIndexOfLanguage), _cursor.getInt(_cursorIndexOfPageId),
            _cursor.getString(_cursorIndexOfKeyData), _cursor.getString(_cursorIndexOfValueData),
            _cursor.getInt(_cursorIndexOfStatus)));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // This DAO needs no type converters, so AppDatabase_Impl registers an empty list for it.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
