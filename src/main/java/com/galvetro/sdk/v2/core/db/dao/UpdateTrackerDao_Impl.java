/*
 * Keeps one latestAt value per API call description in the update_tracker table. addUpdateTracker
 * writes or replaces it, getUpdateTracker reads it back or returns null, and deleteUpdateTracker
 * removes it. Each method is suspending and passes a Callable to CoroutinesRoom.execute. The add
 * and delete calls run inside explicit transactions, so a failure rolls back.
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
import com.galvetro.sdk.v2.core.db.model.UpdateTracker;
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
 * Room implementation of UpdateTrackerDao against the tables of GalvetroCoreData_Impl.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class UpdateTrackerDao_Impl extends UpdateTrackerDao {
  private final RoomDatabase __db;

  // Compiled once; every addUpdateTracker call reuses it for the two-column insert.
  private final EntityInsertionAdapter<UpdateTracker> __insertionAdapterOfUpdateTracker;
  // Reusable delete keyed by api_call; it is acquired and released around each deleteUpdateTracker
  // call.
  private final SharedSQLiteStatement __preparedStmtOfDeleteUpdateTracker;

  public UpdateTrackerDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUpdateTracker = new EntityInsertionAdapter<UpdateTracker>(__db) {
      @Override
      protected String createQuery() {
        // OR REPLACE lets a later add with the same key overwrite the stored latestAt instead of
        // failing on the key clash.
        return "INSERT OR REPLACE INTO `update_tracker` (`api_call`,`latestAt`) VALUES (?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement stmt, final UpdateTracker value) {
        if (value.getApiCallDescription() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getApiCallDescription());
        }
        // latestAt is a primitive long and is always bound; only api_call can be NULL.
        stmt.bindLong(2, value.getLatestAt());
      }
    };
    this.__preparedStmtOfDeleteUpdateTracker = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM update_tracker where api_call = ?";
      }
    };
  }

  @Override
  public Object addUpdateTracker(final UpdateTracker updateTracker, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfUpdateTracker.insert(updateTracker);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Returns the first matching row, or null when none match. A null description binds NULL, which
  // equals nothing in SQL, so the result is then null.
  @Override
  public Object getUpdateTracker(final String apiCallDescription, final Continuation<? super UpdateTracker> $completion) {
    final String _sql = "SELECT * FROM update_tracker where api_call = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (apiCallDescription == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, apiCallDescription);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<UpdateTracker>() {
      @Override
      @SuppressWarnings("unchecked")
      public UpdateTracker call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfApiCall = CursorUtil.getColumnIndexOrThrow(_cursor, "api_call");
          final int _cursorIndexOfLatestAt = CursorUtil.getColumnIndexOrThrow(_cursor, "latestAt");
          final UpdateTracker _result;
          if (_cursor.moveToFirst()) {
            // latestAt is read without a null check because the entity holds it as a primitive
            // long.
            _result = new UpdateTracker((_cursor.isNull(_cursorIndexOfApiCall) ? null : _cursor.getString(_cursorIndexOfApiCall)), _cursor.getLong(_cursorIndexOfLatestAt));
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

  // The statement is bound before the transaction and released only after it ends. Removing a
  // description that has no row completes without error.
  @Override
  public Object deleteUpdateTracker(final String apiCallDescription, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteUpdateTracker.acquire();
        if (apiCallDescription == null) {
          _stmt.bindNull(1);
        } else {
          _stmt.bindString(1, apiCallDescription);
        }
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteUpdateTracker.release(_stmt);
        }
      }
    }, $completion);
  }

  // Both columns are plain strings and longs, so no converter classes are listed.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
