/*
 * Implements the search-keyword DAO on a Room database by turning each call into SQL on the
 * search_keywords table. The constructor builds the insert, delete and update adapters and three
 * shared prepared statements once. Each write method runs one of them between beginTransaction,
 * setTransactionSuccessful and endTransaction, so an exception before it is marked successful
 * rolls the change back. Reads map cursor rows back into SearchKeywords, setting the id after
 * construction. loadAllKeywords returns a Flow that re-runs its query when Room reports a change
 * to search_keywords, while the other methods run synchronously on the caller's thread.
 */
package com.galviria.store.data.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.galviria.store.data.entity.SearchKeywords;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlinx.coroutines.flow.Flow;

@SuppressWarnings({"unchecked", "deprecation"})
public final class SearchDao_Impl implements SearchDao {
  // Every adapter, statement and query here runs against this database, which also supplies the
  // transactions each method opens.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<SearchKeywords> __insertionAdapterOfSearchKeywords;

  private final EntityDeletionOrUpdateAdapter<SearchKeywords> __deletionAdapterOfSearchKeywords;

  private final EntityDeletionOrUpdateAdapter<SearchKeywords> __updateAdapterOfSearchKeywords;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllKeywords;

  private final SharedSQLiteStatement __preparedStmtOfDeleteKeywordsRepeated;

  private final SharedSQLiteStatement __preparedStmtOfDeleteKeywordsById;

  // Builds all write adapters and shared statements up front so each call reuses them instead of
  // re-creating their SQL.
  public SearchDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSearchKeywords = new EntityInsertionAdapter<SearchKeywords>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so an unsaved entity gets a new rowid from
        // SQLite instead of colliding on id 0; any other id is inserted as given and replaces the
        // existing row on a duplicate.
        return "INSERT OR REPLACE INTO `search_keywords` (`keywords`,`id`) VALUES (?,nullif(?, 0))";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final SearchKeywords entity) {
        // A null keyword is bound explicitly as SQL NULL because bindString does not accept null.
        if (entity.getKeywords() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getKeywords());
        }
        // The id fills the nullif slot, so id 0 gets a fresh rowid while id 7 overwrites row 7.
        statement.bindLong(2, entity.getId());
      }
    };
    this.__deletionAdapterOfSearchKeywords = new EntityDeletionOrUpdateAdapter<SearchKeywords>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Matches on id only and ignores the keywords text, so an entity whose id has no row
        // deletes nothing.
        return "DELETE FROM `search_keywords` WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final SearchKeywords entity) {
        statement.bindLong(1, entity.getId());
      }
    };
    this.__updateAdapterOfSearchKeywords = new EntityDeletionOrUpdateAdapter<SearchKeywords>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // OR ABORT fails the statement on a constraint violation, and because the transaction is
        // then never marked successful, the whole batch rolls back.
        return "UPDATE OR ABORT `search_keywords` SET `keywords` = ?,`id` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final SearchKeywords entity) {
        if (entity.getKeywords() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getKeywords());
        }
        statement.bindLong(2, entity.getId());
        // The same id fills both SET and WHERE, so an update rewrites the keywords in place and
        // never moves a row to another id.
        statement.bindLong(3, entity.getId());
      }
    };
    this.__preparedStmtOfDeleteAllKeywords = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM search_keywords";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteKeywordsRepeated = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM search_keywords WHERE keywords = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteKeywordsById = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM search_keywords WHERE id = ?";
        return _query;
      }
    };
  }

  @Override
  public long insertKeywords(final SearchKeywords keywords) {
    // Fails fast if the calling thread is inside a suspending Room transaction, where these
    // blocking calls are not allowed.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the rowid of the inserted or replaced row, which for an id of 0 is the newly
      // assigned one.
      final long _result = __insertionAdapterOfSearchKeywords.insertAndReturnId(keywords);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteKeywords(final SearchKeywords keywords) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Any count of deleted rows is not passed back to the caller.
      __deletionAdapterOfSearchKeywords.handle(keywords);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateKeywords(final SearchKeywords... keywords) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All entities are updated in one transaction, and an empty array runs no statement.
      __updateAdapterOfSearchKeywords.handleMultiple(keywords);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteAllKeywords() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction and released in the outer finally, so it
    // returns to the shared slot even if execution throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllKeywords.acquire();
    try {
      __db.beginTransaction();
      try {
        // Returns the number of rows removed, which is 0 when the table is already empty.
        final int _result = _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteAllKeywords.release(_stmt);
    }
  }

  @Override
  public int deleteKeywordsRepeated(final String keywords) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteKeywordsRepeated.acquire();
    int _argIndex = 1;
    // SQL `keywords = NULL` is never true, so a null argument deletes no rows, not the rows
    // holding null keywords.
    if (keywords == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, keywords);
    }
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
      __preparedStmtOfDeleteKeywordsRepeated.release(_stmt);
    }
  }

  @Override
  public int deleteKeywordsById(final long id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteKeywordsById.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, id);
    try {
      __db.beginTransaction();
      try {
        // Returns how many rows had this id, so 0 means nothing matched.
        final int _result = _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteKeywordsById.release(_stmt);
    }
  }

  @Override
  public Flow<List<SearchKeywords>> loadAllKeywords() {
    // ORDER BY id DESC lists higher ids first, so ids 3, 1, 2 are emitted as 3, 2, 1. The aliases
    // fix index 0 as keywords and index 1 as id, which call() reads by position.
    final String _sql = "SELECT `search_keywords`.`keywords` AS `keywords`, `search_keywords`.`id` AS `id` FROM search_keywords ORDER BY id DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The table array tells Room which invalidations re-run the Callable and emit a fresh list,
    // and false means the query is not wrapped in a transaction.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"search_keywords"}, new Callable<List<SearchKeywords>>() {
      @Override
      @NonNull
      public List<SearchKeywords> call() throws Exception {
        // Each emission queries again with the same statement; an empty table yields an empty
        // list, not null.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<SearchKeywords> _result = new ArrayList<SearchKeywords>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final SearchKeywords _item;
            final String _tmpKeywords;
            if (_cursor.isNull(0)) {
              _tmpKeywords = null;
            } else {
              _tmpKeywords = _cursor.getString(0);
            }
            _item = new SearchKeywords(_tmpKeywords);
            final long _tmpId;
            _tmpId = _cursor.getLong(1);
            _item.setId(_tmpId);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The query object lives as long as the Flow and is returned to Room's pool only when this
      // Callable is garbage collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public SearchKeywords loadKeywordsById(final long id) {
    // SELECT * does not fix the column order, so columns are looked up by name below.
    final String _sql = "SELECT * FROM search_keywords WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfKeywords = CursorUtil.getColumnIndexOrThrow(_cursor, "keywords");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final SearchKeywords _result;
      // Only the first row is read, and no match returns null rather than throwing.
      if (_cursor.moveToFirst()) {
        final String _tmpKeywords;
        if (_cursor.isNull(_cursorIndexOfKeywords)) {
          _tmpKeywords = null;
        } else {
          _tmpKeywords = _cursor.getString(_cursorIndexOfKeywords);
        }
        _result = new SearchKeywords(_tmpKeywords);
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.setId(_tmpId);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // The cursor and the query are both released in finally, so a mapping error does not leak
      // them.
      _statement.release();
    }
  }

  // No type converters are needed because the mapped columns are a String and a long.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
