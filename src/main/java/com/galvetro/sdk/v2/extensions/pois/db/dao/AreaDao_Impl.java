/*
 * Saves Area rows to the Area table and reads them back. The anchor point and the lngLats polygon
 * pass through a CustomTypeConverter owned by the instance, which turns them into strings on write
 * and back into objects on read. addAreas and deleteAllAreas each run in their own transaction on
 * Room's transaction executor: the first through an INSERT OR REPLACE adapter, the second through
 * a shared DELETE statement. The reads run a pooled query and build Area objects column by column,
 * either one area by code or every area whose type is POI. Replacing the whole set takes two
 * calls, deleteAllAreas then addAreas, and these commit separately.
 */
package com.galvetro.sdk.v2.extensions.pois.db.dao;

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
import com.galvetro.sdk.v2.core.db.CustomTypeConverter;
import com.galvetro.sdk.v2.extensions.pois.db.model.Area;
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
 * Area rows through Room coroutines, against the Area table of GalvetroPoisData_Impl.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AreaDao_Impl extends AreaDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Area> __insertionAdapterOfArea;
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllAreas;
  // One converter serves both directions. Whatever latLngToString and polygonToString store must
  // come back through stringToLatLng and stringToPolygon in the reads below.
  private final CustomTypeConverter __customTypeConverter = new CustomTypeConverter();

  public AreaDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    // Nine placeholders are bound in column-list order: id, anchor, type, code, name, lngLats,
    // fullAddress, geoType, geoCategory. Inserting a column into the SQL means shifting every bind
    // index after it.
    this.__insertionAdapterOfArea = new EntityInsertionAdapter<Area>(__db) {
      @Override
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `Area` (`id`,`anchor`,`type`,`code`,`name`,`lngLats`,`fullAddress`,`geoType`,`geoCategory`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement stmt, final Area value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        // The anchor is stored as the converter's string. If the converter returns null, column 2
        // gets SQL NULL.
        final String _tmp2 = __customTypeConverter.latLngToString(value.getAnchor());
        if (_tmp2 == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp2);
        }
        if (value.getType() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getType());
        }
        if (value.getCode() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getCode());
        }
        if (value.getName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getName());
        }
        // The polygon follows the same rule at index 6, this time through polygonToString.
        final String _tmp6 = __customTypeConverter.polygonToString(value.getLngLats());
        if (_tmp6 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp6);
        }
        if (value.getFullAddress() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getFullAddress());
        }
        if (value.getGeoType() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getGeoType());
        }
        if (value.getGeoCategory() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getGeoCategory());
        }
      }
    };
    // The DELETE is compiled once and shared. Each acquire must be matched by a release so that
    // later calls can reuse the statement.
    this.__preparedStmtOfDeleteAllAreas = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM Area";
      }
    };
  }

  @Override
  public Object addAreas(final List<Area> areas, final Continuation<? super Unit> $completion) {
    // The whole list goes in one transaction. If any row fails, no row of this call is committed,
    // not even the ones bound before it.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfArea.insert(areas);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteAllAreas(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The statement is acquired before the transaction opens. It is released only after
        // endTransaction in the finally block, so it goes back even when the delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllAreas.acquire();
        __db.beginTransaction();
        try {
          // The number of deleted rows that this returns is discarded.
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteAllAreas.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object getArea(final String code, final Continuation<? super Area> $completion) {
    final String _sql = "SELECT * FROM Area WHERE code = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // A null code binds NULL, and code = NULL is never true in SQL. So null returns no area, even
    // when rows have a NULL code.
    if (code == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, code);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // Passing false runs the read without a transaction, on Room's query executor.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Area>() {
      @Override
      @SuppressWarnings("unchecked")
      public Area call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfAnchor = CursorUtil.getColumnIndexOrThrow(_cursor, "anchor");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfLngLats = CursorUtil.getColumnIndexOrThrow(_cursor, "lngLats");
          final int _cursorIndexOfFullAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "fullAddress");
          final int _cursorIndexOfGeoType = CursorUtil.getColumnIndexOrThrow(_cursor, "geoType");
          final int _cursorIndexOfGeoCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "geoCategory");
          final Area _result;
          // Only the first row is read, and no row gives null. The query has no ORDER BY, so when
          // several areas share a code, SQLite decides which one is returned.
          if (_cursor.moveToFirst()) {
            // anchor and lngLats go through the converter's string-to-object methods, and a NULL
            // column is passed to them as null. The other seven columns map straight to nullable
            // strings.
            _result = new Area((_cursor.isNull(_cursorIndexOfId) ? null : _cursor.getString(_cursorIndexOfId)), __customTypeConverter.stringToLatLng(_cursor.isNull(_cursorIndexOfAnchor) ? null : _cursor.getString(_cursorIndexOfAnchor)), (_cursor.isNull(_cursorIndexOfType) ? null : _cursor.getString(_cursorIndexOfType)), (_cursor.isNull(_cursorIndexOfCode) ? null : _cursor.getString(_cursorIndexOfCode)), (_cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName)), __customTypeConverter.stringToPolygon(_cursor.isNull(_cursorIndexOfLngLats) ? null : _cursor.getString(_cursorIndexOfLngLats)), (_cursor.isNull(_cursorIndexOfFullAddress) ? null : _cursor.getString(_cursorIndexOfFullAddress)), (_cursor.isNull(_cursorIndexOfGeoType) ? null : _cursor.getString(_cursorIndexOfGeoType)), (_cursor.isNull(_cursorIndexOfGeoCategory) ? null : _cursor.getString(_cursorIndexOfGeoCategory)));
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
  public Object getPoiAreas(final Continuation<? super List<Area>> $completion) {
    // The filter is a literal: only rows whose type equals POI are returned, and the query binds
    // no argument.
    final String _sql = "SELECT * FROM Area WHERE type = 'POI'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<Area>>() {
      @Override
      @SuppressWarnings("unchecked")
      public List<Area> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfAnchor = CursorUtil.getColumnIndexOrThrow(_cursor, "anchor");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfLngLats = CursorUtil.getColumnIndexOrThrow(_cursor, "lngLats");
          final int _cursorIndexOfFullAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "fullAddress");
          final int _cursorIndexOfGeoType = CursorUtil.getColumnIndexOrThrow(_cursor, "geoType");
          final int _cursorIndexOfGeoCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "geoCategory");
          // The list is sized to the cursor's row count. No matching areas gives an empty list.
          final List<Area> _result = new ArrayList<Area>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Area _item;
            _item = new Area((_cursor.isNull(_cursorIndexOfId) ? null : _cursor.getString(_cursorIndexOfId)), __customTypeConverter.stringToLatLng(_cursor.isNull(_cursorIndexOfAnchor) ? null : _cursor.getString(_cursorIndexOfAnchor)), (_cursor.isNull(_cursorIndexOfType) ? null : _cursor.getString(_cursorIndexOfType)), (_cursor.isNull(_cursorIndexOfCode) ? null : _cursor.getString(_cursorIndexOfCode)), (_cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName)), __customTypeConverter.stringToPolygon(_cursor.isNull(_cursorIndexOfLngLats) ? null : _cursor.getString(_cursorIndexOfLngLats)), (_cursor.isNull(_cursorIndexOfFullAddress) ? null : _cursor.getString(_cursorIndexOfFullAddress)), (_cursor.isNull(_cursorIndexOfGeoType) ? null : _cursor.getString(_cursorIndexOfGeoType)), (_cursor.isNull(_cursorIndexOfGeoCategory) ? null : _cursor.getString(_cursorIndexOfGeoCategory)));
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

  // The list is empty because the converter is created in this class's own field, not supplied by
  // the database.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
