/*
 * Stores Venue rows in the venues table of a Room database and reads them back, through Kotlin
 * suspend functions whose trailing Continuation parameter receives the result. addVenue writes one
 * Venue inside a write transaction, using an INSERT OR REPLACE adapter built once in the
 * constructor. getVenues reads every row into a new list. The two methods share only the database
 * handle.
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
import com.galvetro.sdk.v2.core.db.model.Venue;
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
 * Room implementation of VenueDao against the tables of GalvetroCoreData_Impl.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class VenueDao_Impl extends VenueDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Venue> __insertionAdapterOfVenue;

  public VenueDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    // The adapter compiles createQuery once and calls bind for each entity it inserts. With INSERT
    // OR REPLACE, a row that breaks a uniqueness constraint replaces the stored row instead of
    // failing.
    this.__insertionAdapterOfVenue = new EntityInsertionAdapter<Venue>(__db) {
      @Override
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `venues` (`venueCode`,`infoId`) VALUES (?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement stmt, final Venue value) {
        // Placeholders are 1-based and follow the column list, so 1 is venueCode and 2 is infoId.
        // A null field is stored as SQL NULL.
        if (value.getVenueCode() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getVenueCode());
        }
        if (value.getInfoId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getInfoId());
        }
      }
    };
  }

  @Override
  public Object addVenue(final Venue venue, final Continuation<? super Unit> $completion) {
    // Passing true runs the callable on Room's transaction executor. If the insert throws,
    // endTransaction in finally runs without setTransactionSuccessful, so nothing is committed.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfVenue.insert(venue);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object getVenues(final Continuation<? super List<Venue>> $completion) {
    final String _sql = "SELECT * FROM venues";
    // The query binds no arguments. It is taken from Room's pool, so it must be released once,
    // which the finally block below does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<Venue>>() {
      @Override
      @SuppressWarnings("unchecked")
      public List<Venue> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name once, before the loop. A missing column throws
          // IllegalArgumentException rather than reading the wrong column.
          final int _cursorIndexOfVenueCode = CursorUtil.getColumnIndexOrThrow(_cursor, "venueCode");
          final int _cursorIndexOfInfoId = CursorUtil.getColumnIndexOrThrow(_cursor, "infoId");
          // An empty table gives an empty list, never null.
          final List<Venue> _result = new ArrayList<Venue>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Venue _item;
            _item = new Venue((_cursor.isNull(_cursorIndexOfVenueCode) ? null : _cursor.getString(_cursorIndexOfVenueCode)), (_cursor.isNull(_cursorIndexOfInfoId) ? null : _cursor.getString(_cursorIndexOfInfoId)));
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed and the query released even when building a row throws.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // The list is empty, so the database supplies no converter instances for this DAO.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
