/*
 * Stores and reads venue info rows in the `info` table through Room, with each operation exposed
 * as a suspend call that CoroutinesRoom.execute runs away from the caller's thread. Writes go
 * through one insertion adapter built in the constructor and run inside an explicit transaction.
 * Reads acquire a pooled RoomSQLiteQuery, bind the venue id or ids, map cursor rows to Info and
 * release the query when done. Both read paths build Info the same way: three values go to the
 * constructor, and venue_id is applied afterwards through setVenueId.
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
import com.galvetro.sdk.v2.core.db.model.Info;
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
 * Room implementation of InfoDao against the tables of GalvetroCoreData_Impl.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class InfoDao_Impl extends InfoDao {
  private final RoomDatabase __db;

  // Built once per DAO and reused by every insertInfo call; it binds one Info to the four
  // placeholders of its INSERT statement.
  private final EntityInsertionAdapter<Info> __insertionAdapterOfInfo;

  public InfoDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfInfo = new EntityInsertionAdapter<Info>(__db) {
      @Override
      protected String createQuery() {
        // With OR REPLACE, a row that clashes on a key or unique constraint is replaced instead of
        // making the insert fail, so inserting the same info again overwrites it.
        return "INSERT OR REPLACE INTO `info` (`defaultLevelSlug`,`geodataVersion`,`dataset`,`venue_id`) VALUES (?,?,?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement stmt, final Info value) {
        // Placeholder positions follow the column list in createQuery: 1 is defaultLevelSlug, 2 is
        // geodataVersion, 3 is dataset and 4 is venue_id; each null field is bound as SQL NULL
        // instead of a string.
        if (value.getDefaultLevelSlug() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getDefaultLevelSlug());
        }
        if (value.getGeodataVersion() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getGeodataVersion());
        }
        if (value.getDataset() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getDataset());
        }
        if (value.getVenueId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getVenueId());
        }
      }
    };
  }

  @Override
  public Object insertInfo(final Info info, final Continuation<? super Unit> $completion) {
    // The true flag asks Room to run the callable in its transaction context; the explicit
    // begin/commit below marks the write successful only if insert returns without throwing.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfInfo.insert(info);
          // Without this mark, endTransaction rolls the insert back, which is what happens when
          // insert throws.
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object getInfo(final String venueId, final Continuation<? super Info> $completion) {
    // A null venueId is bound as NULL, and `venue_id = NULL` is never true in SQL, so a null id
    // finds no row and the method completes with null.
    final String _sql = "SELECT * FROM info WHERE venue_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (venueId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, venueId);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Info>() {
      @Override
      @SuppressWarnings("unchecked")
      public Info call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indexes are looked up by name once per query; a missing column makes
          // getColumnIndexOrThrow throw instead of reading the wrong field.
          final int _cursorIndexOfDefaultLevelSlug = CursorUtil.getColumnIndexOrThrow(_cursor, "defaultLevelSlug");
          final int _cursorIndexOfGeodataVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "geodataVersion");
          final int _cursorIndexOfDataset = CursorUtil.getColumnIndexOrThrow(_cursor, "dataset");
          final int _cursorIndexOfVenueId = CursorUtil.getColumnIndexOrThrow(_cursor, "venue_id");
          final Info _result;
          // Only the first matching row is mapped, and any further rows with the same venue_id are
          // ignored; no match gives null.
          if (_cursor.moveToFirst()) {
            _result = new Info((_cursor.isNull(_cursorIndexOfDefaultLevelSlug) ? null : _cursor.getString(_cursorIndexOfDefaultLevelSlug)), (_cursor.isNull(_cursorIndexOfGeodataVersion) ? null : _cursor.getString(_cursorIndexOfGeodataVersion)), (_cursor.isNull(_cursorIndexOfDataset) ? null : _cursor.getString(_cursorIndexOfDataset)));
            _result.setVenueId((_cursor.isNull(_cursorIndexOfVenueId) ? null : _cursor.getString(_cursorIndexOfVenueId)));
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Closing the cursor and releasing the statement in finally returns the pooled query
          // even when mapping throws, so _statement must not be used after this point.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object getInfo(final String[] venueId, final Continuation<? super List<Info>> $completion) {
    // The IN list gets one placeholder per id: for {"a","b","c"} the SQL becomes `SELECT * FROM
    // info WHERE venue_id IN (?,?,?)`, and the ids bind to positions 1 to 3 in array order.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM info WHERE venue_id IN (");
    // A null array still gets one placeholder, which is bound to NULL below, so the SQL stays
    // valid and matches no rows.
    final int _inputSize = venueId == null ? 1 : venueId.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _inputSize);
    int _argIndex = 1;
    if (venueId == null) {
      _statement.bindNull(_argIndex);
    } else {
      for (String _item : venueId) {
        // Null elements bind NULL and so match nothing, while the other ids still bind at their
        // own positions.
        if (_item == null) {
          _statement.bindNull(_argIndex);
        } else {
          _statement.bindString(_argIndex, _item);
        }
        _argIndex++;
      }
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<Info>>() {
      @Override
      @SuppressWarnings("unchecked")
      public List<Info> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfDefaultLevelSlug = CursorUtil.getColumnIndexOrThrow(_cursor, "defaultLevelSlug");
          final int _cursorIndexOfGeodataVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "geodataVersion");
          final int _cursorIndexOfDataset = CursorUtil.getColumnIndexOrThrow(_cursor, "dataset");
          final int _cursorIndexOfVenueId = CursorUtil.getColumnIndexOrThrow(_cursor, "venue_id");
          // Rows come back in whatever order SQLite returns them, not in the order of the input
          // array; ids with no row add nothing to the list.
          final List<Info> _result = new ArrayList<Info>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Info _item;
            _item = new Info((_cursor.isNull(_cursorIndexOfDefaultLevelSlug) ? null : _cursor.getString(_cursorIndexOfDefaultLevelSlug)), (_cursor.isNull(_cursorIndexOfGeodataVersion) ? null : _cursor.getString(_cursorIndexOfGeodataVersion)), (_cursor.isNull(_cursorIndexOfDataset) ? null : _cursor.getString(_cursorIndexOfDataset)));
            _item.setVenueId((_cursor.isNull(_cursorIndexOfVenueId) ? null : _cursor.getString(_cursorIndexOfVenueId)));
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

  // The empty list tells the database that this DAO needs no type converters supplied from
  // outside.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
