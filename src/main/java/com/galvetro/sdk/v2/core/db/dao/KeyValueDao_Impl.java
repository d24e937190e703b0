/*
 * Stores string key/value pairs in the `key_values` table, keyed by column `k`, and reads or
 * deletes them by key through suspend calls run by CoroutinesRoom.execute. Writes use an insertion
 * adapter and deletes use a shared compiled statement; both are created once in the constructor
 * and run inside explicit transactions. Reads acquire a pooled query, map the cursor and release
 * the query in finally. getDeviceSlug reads one fixed key and returns only the value string of the
 * `device_slug` entry.
 */
package com.galvetro.sdk.v2.core.db.dao;

import android.database.Cursor;
import android.os.CancellationSignal;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import com.galvetro.sdk.v2.core.db.Translatable;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.galvetro.sdk.v2.core.db.model.KeyValue;
import java.lang.Class;
import java.lang.Exception;
import java.lang.Object;
import java.lang.Override;
import java.lang.String;
import java.lang.StringBuilder;
import java.lang.SuppressWarnings;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Room implementation of KeyValueDao against the tables of GalvetroCoreData_Impl.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class KeyValueDao_Impl extends KeyValueDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<KeyValue> __insertionAdapterOfKeyValue;
  // This statement is shared and reused: acquire hands it out, and every use must be followed by
  // release so the next deleteKeyValue can take it again.
  private final SharedSQLiteStatement __preparedStmtOfDeleteKeyValue;

  public KeyValueDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfKeyValue = new EntityInsertionAdapter<KeyValue>(__db) {
      @Override
      protected String createQuery() {
        // With OR REPLACE, a row that clashes on a key or unique constraint is replaced instead of
        // failing, so writing an existing key again overwrites its value.
        return "INSERT OR REPLACE INTO `key_values` (`k`,`v`) VALUES (?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement stmt, final KeyValue value) {
        // Position 1 is `k` and position 2 is `v`; null fields are bound as SQL NULL.
        if (value.getKey() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getKey());
        }
        if (value.getValue() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getValue());
        }
      }
    };
    this.__preparedStmtOfDeleteKeyValue = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "delete FROM key_values where `k` = ?";
      }
    };
  }

  @Override
  public Object addKeyValue(final KeyValue keyValue, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // The insert runs inside the transaction, so a failing insert is rolled back by
          // endTransaction before the exception reaches the caller.
          __insertionAdapterOfKeyValue.insert(keyValue);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object getKeyValue(final String key, final Continuation<? super KeyValue> $completion) {
    final String _sql = "SELECT * FROM key_values where `k` = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // A null key binds NULL, and `k = NULL` matches nothing, so the result is null rather than a
    // row with a null key.
    if (key == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, key);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<KeyValue>() {
      @Override
      @SuppressWarnings("unchecked")
      public KeyValue call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfK = CursorUtil.getColumnIndexOrThrow(_cursor, "k");
          final int _cursorIndexOfV = CursorUtil.getColumnIndexOrThrow(_cursor, "v");
          final KeyValue _result;
          // When moveToFirst returns false, no row exists for this key and the suspend call
          // completes with null.
          if (_cursor.moveToFirst()) {
            _result = new KeyValue((_cursor.isNull(_cursorIndexOfK) ? null : _cursor.getString(_cursorIndexOfK)), (_cursor.isNull(_cursorIndexOfV) ? null : _cursor.getString(_cursorIndexOfV)));
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object getDeviceSlug(final Continuation<? super String> $completion) {
    // The key is written into the SQL itself, so nothing is bound and acquire is told there are 0
    // parameters.
    final String _sql = "SELECT v FROM key_values where `k` = 'device_slug'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<String>() {
      @Override
      @SuppressWarnings("unchecked")
      public String call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final String _result;
          if (_cursor.moveToFirst()) {
            // Index 0 is correct because the query selects the single column v; a stored NULL
            // value and a missing row both give null.
            _result = _cursor.isNull(0) ? null : _cursor.getString(0);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteKeyValue(final String key, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Binding happens before the transaction starts, and release runs in finally after
        // endTransaction, so the statement is returned even if the delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteKeyValue.acquire();
        if (key == null) {
          _stmt.bindNull(1);
        } else {
          _stmt.bindString(1, key);
        }
        __db.beginTransaction();
        try {
          // Deleting a key that is not present affects zero rows and completes normally.
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteKeyValue.release(_stmt);
        }
      }
    }, $completion);
  }

  // This DAO needs no type converters supplied from outside.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
