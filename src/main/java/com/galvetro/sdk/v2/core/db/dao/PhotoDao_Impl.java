/*
 * Keeps photo rows (key, url, screensaver_type) in the `photos` table and exposes insert, list and
 * delete operations as suspend calls run by CoroutinesRoom.execute. One insertion adapter serves
 * both single and batch inserts, and two shared compiled statements serve the delete by type and
 * the delete of all rows. Writes run in explicit transactions that roll back on failure. Reads
 * acquire a pooled query, map each row to a Photo and release the query in finally.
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
import com.galvetro.sdk.v2.core.db.model.Photo;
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
 * Room implementation of PhotoDao against the tables of GalvetroCoreData_Impl.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class PhotoDao_Impl extends PhotoDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Photo> __insertionAdapterOfPhoto;
  // Both delete statements are shared, and each acquire in the matching method is paired with a
  // release in its finally block.
  private final SharedSQLiteStatement __preparedStmtOfDeleteByType;
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public PhotoDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPhoto = new EntityInsertionAdapter<Photo>(__db) {
      @Override
      protected String createQuery() {
        // nullif(?, 0) turns a key of 0 into NULL, so a Photo with key 0 is inserted with a NULL
        // key and the table's own definition decides the stored key; any other key is stored as
        // given, and OR REPLACE overwrites a row that clashes with it.
        return "INSERT OR REPLACE INTO `photos` (`key`,`url`,`screensaver_type`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement stmt, final Photo value) {
        // The key is a primitive and is bound directly; url and screensaver_type follow at
        // positions 2 and 3, with nulls bound as SQL NULL.
        stmt.bindLong(1, value.getKey());
        if (value.getUrl() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUrl());
        }
        if (value.getType() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getType());
        }
      }
    };
    this.__preparedStmtOfDeleteByType = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM photos WHERE screensaver_type = ?";
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM photos";
      }
    };
  }

  @Override
  public Object addPhoto(final Photo photo, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // The single insert runs inside a transaction, so a failure is rolled back before the
          // exception reaches the caller.
          __insertionAdapterOfPhoto.insert(photo);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object getPhotos(final Continuation<? super List<Photo>> $completion) {
    // There is no WHERE or ORDER BY clause, so every row is returned in SQLite's own order.
    final String _sql = "SELECT * FROM photos";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<Photo>>() {
      @Override
      @SuppressWarnings("unchecked")
      public List<Photo> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
          final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
          final int _cursorIndexOfScreensaverType = CursorUtil.getColumnIndexOrThrow(_cursor, "screensaver_type");
          final List<Photo> _result = new ArrayList<Photo>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Photo _item;
            // The key column is read with getInt, so keys come back as int values.
            _item = new Photo(_cursor.getInt(_cursorIndexOfKey), (_cursor.isNull(_cursorIndexOfUrl) ? null : _cursor.getString(_cursorIndexOfUrl)), (_cursor.isNull(_cursorIndexOfScreensaverType) ? null : _cursor.getString(_cursorIndexOfScreensaverType)));
            _result.add(_item);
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
  public Object getByType(final String screensaverType, final Continuation<? super List<Photo>> $completion) {
    // A null type binds NULL, which matches no row, so the result is an empty list rather than the
    // rows that have no type.
    final String _sql = "SELECT * FROM photos WHERE screensaver_type = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (screensaverType == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, screensaverType);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<Photo>>() {
      @Override
      @SuppressWarnings("unchecked")
      public List<Photo> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
          final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
          final int _cursorIndexOfScreensaverType = CursorUtil.getColumnIndexOrThrow(_cursor, "screensaver_type");
          final List<Photo> _result = new ArrayList<Photo>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Photo _item;
            _item = new Photo(_cursor.getInt(_cursorIndexOfKey), (_cursor.isNull(_cursorIndexOfUrl) ? null : _cursor.getString(_cursorIndexOfUrl)), (_cursor.isNull(_cursorIndexOfScreensaverType) ? null : _cursor.getString(_cursorIndexOfScreensaverType)));
            _result.add(_item);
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
  public Object addPhotos(final List<Photo> photos, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // The whole list is written in one transaction; an exception on any element rolls back
          // the rows already inserted in this call.
          __insertionAdapterOfPhoto.insert(photos);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteByType(final String screensaverType, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The statement is bound before beginTransaction and released after endTransaction in
        // finally, so it can be reused even when the delete fails.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByType.acquire();
        if (screensaverType == null) {
          _stmt.bindNull(1);
        } else {
          _stmt.bindString(1, screensaverType);
        }
        __db.beginTransaction();
        try {
          // Rows of other types are left alone; an unknown type deletes zero rows and completes
          // normally.
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteByType.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteAll(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Nothing is bound: this statement removes every photo, whatever its type.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteAll.release(_stmt);
        }
      }
    }, $completion);
  }

  // This DAO needs no type converters supplied from outside.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
