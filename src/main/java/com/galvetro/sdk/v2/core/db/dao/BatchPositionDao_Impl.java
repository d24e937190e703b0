/*
 * Stores and reads BatchPosition rows in the batch_positions table through Room; each public
 * method hands its SQL to Room's coroutine executor and suspends the caller until the work is
 * done. The three writes (insert, delete-all and delete-by-list) each begin and end their own
 * transaction on the worker, so a failing statement rolls back. The two reads look up column
 * indexes by name and map each cursor row to a BatchPosition. The three statement objects built in
 * the constructor are reused across calls; the shared delete-all statement is acquired and
 * released around each use.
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
import com.galvetro.sdk.v2.core.db.model.BatchPosition;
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
 * Room implementation of BatchPositionDao against the tables of GalvetroCoreData_Impl.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class BatchPositionDao_Impl extends BatchPositionDao {
  // The database that every adapter and query here compiles against and runs on.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<BatchPosition> __insertionAdapterOfBatchPosition;
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllBatchPositions;
  private final EntityDeletionOrUpdateAdapter<BatchPosition> __deletionAdapterOfBatchPosition;

  public BatchPositionDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    // The first placeholder goes through nullif, so a BatchPosition whose id is 0 is written with
    // a NULL position and the key is left to the database; any other id, through OR REPLACE,
    // overwrites the row already holding that position.
    this.__insertionAdapterOfBatchPosition = new EntityInsertionAdapter<BatchPosition>(__db) {
      @Override
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `batch_positions` (`position`,`mode`,`trackingIdField`,`trackingId`,`sourceType`,`timestampMsec`,`battery`,`bodyTemperature`,`heartRate`,`latitude`,`levelCode`,`longitude`,`sos`,`sourceId`,`sourceRefId`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement stmt, final BatchPosition value) {
        // Placeholder 1 is the position column, filled from getId(); the deletion adapter binds
        // the same value to match rows.
        stmt.bindLong(1, value.getId());
        // Each nullable column binds an explicit NULL, because the statement is reused and must
        // not keep a value bound by an earlier row.
        if (value.getMode() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getMode());
        }
        if (value.getTrackingIdField() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTrackingIdField());
        }
        if (value.getTrackingId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getTrackingId());
        }
        if (value.getSourceType() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getSourceType());
        }
        // Timestamp, battery, heart rate and sos are bound without a null check, and the read
        // methods read them back with getLong or getInt, so they always round-trip as numbers.
        stmt.bindLong(6, value.getTimestampMsec());
        stmt.bindLong(7, value.getBattery());
        if (value.getBodyTemperature() == null) {
          stmt.bindNull(8);
        } else {
          // The getter is checked for null just above, so unboxing the Double here cannot fail.
          stmt.bindDouble(8, value.getBodyTemperature());
        }
        stmt.bindLong(9, value.getHeartRate());
        if (value.getLatitude() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindDouble(10, value.getLatitude());
        }
        if (value.getLevelCode() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getLevelCode());
        }
        if (value.getLongitude() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindDouble(12, value.getLongitude());
        }
        stmt.bindLong(13, value.getSos());
        if (value.getSourceId() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getSourceId());
        }
        if (value.getSourceRefId() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getSourceRefId());
        }
      }
    };
    // A single compiled DELETE with no WHERE clause, shared by every deleteAllBatchPositions call.
    this.__preparedStmtOfDeleteAllBatchPositions = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM batch_positions";
      }
    };
    // Rows are matched by position alone, so only the id of each passed BatchPosition matters; an
    // id with no row deletes nothing and raises no error.
    this.__deletionAdapterOfBatchPosition = new EntityDeletionOrUpdateAdapter<BatchPosition>(__db) {
      @Override
      protected String createQuery() {
        return "DELETE FROM `batch_positions` WHERE `position` = ?";
      }

      @Override
      protected void bind(final SupportSQLiteStatement stmt, final BatchPosition value) {
        stmt.bindLong(1, value.getId());
      }
    };
  }

  @Override
  public Object addBatchPosition(final BatchPosition batchPosition, final Continuation<? super Unit> $completion) {
    // The second argument makes Room run this on its transaction executor. Inside, if insert
    // throws, setTransactionSuccessful is skipped and endTransaction rolls the insert back.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfBatchPosition.insert(batchPosition);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object getAllBatchPositions(final Continuation<? super List<BatchPosition>> $completion) {
    // There is no ORDER BY, so the rows come in whatever order SQLite returns; an empty table
    // yields an empty list, not null.
    final String _sql = "SELECT * FROM batch_positions";
    // The query takes no bind arguments. The pooled statement object is returned to the pool in
    // the finally block below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The signal is handed to Room so that cancelling the calling coroutine can cancel this read.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<BatchPosition>>() {
      @Override
      @SuppressWarnings("unchecked")
      public List<BatchPosition> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Indexes are looked up by column name once, before the loop; a missing column throws
          // here rather than returning partial rows.
          final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
          final int _cursorIndexOfMode = CursorUtil.getColumnIndexOrThrow(_cursor, "mode");
          final int _cursorIndexOfTrackingIdField = CursorUtil.getColumnIndexOrThrow(_cursor, "trackingIdField");
          final int _cursorIndexOfTrackingId = CursorUtil.getColumnIndexOrThrow(_cursor, "trackingId");
          final int _cursorIndexOfSourceType = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceType");
          final int _cursorIndexOfTimestampMsec = CursorUtil.getColumnIndexOrThrow(_cursor, "timestampMsec");
          final int _cursorIndexOfBattery = CursorUtil.getColumnIndexOrThrow(_cursor, "battery");
          final int _cursorIndexOfBodyTemperature = CursorUtil.getColumnIndexOrThrow(_cursor, "bodyTemperature");
          final int _cursorIndexOfHeartRate = CursorUtil.getColumnIndexOrThrow(_cursor, "heartRate");
          final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
          final int _cursorIndexOfLevelCode = CursorUtil.getColumnIndexOrThrow(_cursor, "levelCode");
          final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
          final int _cursorIndexOfSos = CursorUtil.getColumnIndexOrThrow(_cursor, "sos");
          final int _cursorIndexOfSourceId = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceId");
          final int _cursorIndexOfSourceRefId = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceRefId");
          // The list is sized to the row count up front, so adding the rows does not regrow it.
          final List<BatchPosition> _result = new ArrayList<BatchPosition>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final BatchPosition _item;
            // Position, the four string fields and the timestamp go through the constructor; the
            // remaining fields are set afterwards. Each nullable string checks isNull first, so a
            // NULL column becomes null rather than a value read from it.
            _item = new BatchPosition(_cursor.getInt(_cursorIndexOfPosition), (_cursor.isNull(_cursorIndexOfMode) ? null : _cursor.getString(_cursorIndexOfMode)), (_cursor.isNull(_cursorIndexOfTrackingIdField) ? null : _cursor.getString(_cursorIndexOfTrackingIdField)), (_cursor.isNull(_cursorIndexOfTrackingId) ? null : _cursor.getString(_cursorIndexOfTrackingId)), (_cursor.isNull(_cursorIndexOfSourceType) ? null : _cursor.getString(_cursorIndexOfSourceType)), _cursor.getLong(_cursorIndexOfTimestampMsec));
            _item.setBattery(_cursor.getInt(_cursorIndexOfBattery));
            // Without the isNull check a NULL temperature would come back as a number; here it
            // stays null. Latitude and longitude follow the same rule.
            _item.setBodyTemperature((_cursor.isNull(_cursorIndexOfBodyTemperature) ? null : _cursor.getDouble(_cursorIndexOfBodyTemperature)));
            _item.setHeartRate(_cursor.getInt(_cursorIndexOfHeartRate));
            _item.setLatitude((_cursor.isNull(_cursorIndexOfLatitude) ? null : _cursor.getDouble(_cursorIndexOfLatitude)));
            _item.setLevelCode((_cursor.isNull(_cursorIndexOfLevelCode) ? null : _cursor.getString(_cursorIndexOfLevelCode)));
            _item.setLongitude((_cursor.isNull(_cursorIndexOfLongitude) ? null : _cursor.getDouble(_cursorIndexOfLongitude)));
            _item.setSos(_cursor.getInt(_cursorIndexOfSos));
            _item.setSourceId((_cursor.isNull(_cursorIndexOfSourceId) ? null : _cursor.getString(_cursorIndexOfSourceId)));
            _item.setSourceRefId((_cursor.isNull(_cursorIndexOfSourceRefId) ? null : _cursor.getString(_cursorIndexOfSourceRefId)));
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed and the statement released even when mapping a row throws.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object getLastBatchPosition(final Continuation<? super BatchPosition> $completion) {
    // Sorts by position descending and keeps one row, so for stored positions 3, 7 and 5 this
    // returns the row with position 7.
    final String _sql = "SELECT * FROM batch_positions ORDER BY position desc LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<BatchPosition>() {
      @Override
      @SuppressWarnings("unchecked")
      public BatchPosition call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
          final int _cursorIndexOfMode = CursorUtil.getColumnIndexOrThrow(_cursor, "mode");
          final int _cursorIndexOfTrackingIdField = CursorUtil.getColumnIndexOrThrow(_cursor, "trackingIdField");
          final int _cursorIndexOfTrackingId = CursorUtil.getColumnIndexOrThrow(_cursor, "trackingId");
          final int _cursorIndexOfSourceType = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceType");
          final int _cursorIndexOfTimestampMsec = CursorUtil.getColumnIndexOrThrow(_cursor, "timestampMsec");
          final int _cursorIndexOfBattery = CursorUtil.getColumnIndexOrThrow(_cursor, "battery");
          final int _cursorIndexOfBodyTemperature = CursorUtil.getColumnIndexOrThrow(_cursor, "bodyTemperature");
          final int _cursorIndexOfHeartRate = CursorUtil.getColumnIndexOrThrow(_cursor, "heartRate");
          final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
          final int _cursorIndexOfLevelCode = CursorUtil.getColumnIndexOrThrow(_cursor, "levelCode");
          final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
          final int _cursorIndexOfSos = CursorUtil.getColumnIndexOrThrow(_cursor, "sos");
          final int _cursorIndexOfSourceId = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceId");
          final int _cursorIndexOfSourceRefId = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceRefId");
          final BatchPosition _result;
          // On an empty table moveToFirst returns false, and the method resolves to null.
          if (_cursor.moveToFirst()) {
            _result = new BatchPosition(_cursor.getInt(_cursorIndexOfPosition), (_cursor.isNull(_cursorIndexOfMode) ? null : _cursor.getString(_cursorIndexOfMode)), (_cursor.isNull(_cursorIndexOfTrackingIdField) ? null : _cursor.getString(_cursorIndexOfTrackingIdField)), (_cursor.isNull(_cursorIndexOfTrackingId) ? null : _cursor.getString(_cursorIndexOfTrackingId)), (_cursor.isNull(_cursorIndexOfSourceType) ? null : _cursor.getString(_cursorIndexOfSourceType)), _cursor.getLong(_cursorIndexOfTimestampMsec));
            _result.setBattery(_cursor.getInt(_cursorIndexOfBattery));
            _result.setBodyTemperature((_cursor.isNull(_cursorIndexOfBodyTemperature) ? null : _cursor.getDouble(_cursorIndexOfBodyTemperature)));
            _result.setHeartRate(_cursor.getInt(_cursorIndexOfHeartRate));
            _result.setLatitude((_cursor.isNull(_cursorIndexOfLatitude) ? null : _cursor.getDouble(_cursorIndexOfLatitude)));
            _result.setLevelCode((_cursor.isNull(_cursorIndexOfLevelCode) ? null : _cursor.getString(_cursorIndexOfLevelCode)));
            _result.setLongitude((_cursor.isNull(_cursorIndexOfLongitude) ? null : _cursor.getDouble(_cursorIndexOfLongitude)));
            _result.setSos(_cursor.getInt(_cursorIndexOfSos));
            _result.setSourceId((_cursor.isNull(_cursorIndexOfSourceId) ? null : _cursor.getString(_cursorIndexOfSourceId)));
            _result.setSourceRefId((_cursor.isNull(_cursorIndexOfSourceRefId) ? null : _cursor.getString(_cursorIndexOfSourceRefId)));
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
  public Object deleteAllBatchPositions(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The statement is acquired before the transaction begins and released only after
        // endTransaction, so it goes back to the shared slot even when the delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllBatchPositions.acquire();
        __db.beginTransaction();
        try {
          // The count of deleted rows is discarded; clearing an empty table succeeds the same way.
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteAllBatchPositions.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteBatchPositions(final List<BatchPosition> items, final Continuation<? super Unit> $completion) {
    // The whole list is deleted in one transaction, so either every matched row goes or, on
    // failure, none do. An empty list runs no statements, and an item listed twice matches nothing
    // the second time.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __deletionAdapterOfBatchPosition.handleMultiple(items);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // This DAO needs no type converters, since every column is read and bound as a string, a boxed
  // number or a primitive.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
