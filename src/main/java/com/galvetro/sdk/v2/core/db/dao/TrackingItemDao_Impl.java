/*
 * Persists tracking events in the tracking_items table and reads them back, either the newest item
 * for one event name or all items, through suspending calls passed to CoroutinesRoom.execute. The
 * content map of each item is turned into one text column on write and parsed back on read, both
 * by the same TrackingItemTypeConverter field. Inserts and deletes run inside explicit
 * transactions, so a failure leaves the table unchanged. Rows are matched for deletion by the pair
 * of created_at and event, which is the pair the delete adapter binds.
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
import com.galvetro.sdk.v2.core.db.model.TrackingItemTypeConverter;
import com.galvetro.sdk.v2.core.db.Translatable;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.galvetro.sdk.v2.core.db.model.TrackingItem;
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
 * Room implementation of TrackingItemDao against the tables of GalvetroCoreData_Impl.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class TrackingItemDao_Impl extends TrackingItemDao {
  private final RoomDatabase __db;

  // Built once; it binds the twelve columns of a TrackingItem by position into the INSERT OR
  // REPLACE.
  private final EntityInsertionAdapter<TrackingItem> __insertionAdapterOfTrackingItem;
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllTrackingItems;
  // Deletes one row per item, matched on created_at and event; deleteTrackingItems uses it.
  private final EntityDeletionOrUpdateAdapter<TrackingItem> __deletionAdapterOfTrackingItem;
  // A single converter instance shared by the insert binding and both read paths, which turns the
  // content map into text and back.
  private final TrackingItemTypeConverter __trackingItemTypeConverter = new TrackingItemTypeConverter();

  public TrackingItemDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTrackingItem = new EntityInsertionAdapter<TrackingItem>(__db) {
      @Override
      protected String createQuery() {
        // The item's timestamp is stored in the created_at column. A row that clashes on a primary
        // or unique key is replaced rather than rejected.
        return "INSERT OR REPLACE INTO `tracking_items` (`created_at`,`event`,`content`,`os`,`model`,`manufacturer`,`build`,`appId`,`packageName`,`packageVersion`,`refUserId`,`signId`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement stmt, final TrackingItem value) {
        // The timestamp is a primitive double, so it is always bound and can never be NULL, unlike
        // the fields that follow.
        stmt.bindDouble(1, value.getTimestamp());
        if (value.getEvent() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getEvent());
        }
        // The content map is serialised before binding. When the converter returns null, the
        // column is set to SQL NULL.
        final String _tmp3 = __trackingItemTypeConverter.contentMapToString(value.getContent());
        if (_tmp3 == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp3);
        }
        if (value.getOs() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getOs());
        }
        if (value.getModel() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getModel());
        }
        if (value.getManufacturer() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getManufacturer());
        }
        if (value.getBuild() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getBuild());
        }
        if (value.getAppId() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getAppId());
        }
        if (value.getPackageName() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getPackageName());
        }
        if (value.getPackageVersion() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getPackageVersion());
        }
        if (value.getRefUserId() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getRefUserId());
        }
        if (value.getSignId() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getSignId());
        }
      }
    };
    this.__preparedStmtOfDeleteAllTrackingItems = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM tracking_items";
      }
    };
    this.__deletionAdapterOfTrackingItem = new EntityDeletionOrUpdateAdapter<TrackingItem>(__db) {
      @Override
      protected String createQuery() {
        // The match is exact equality on a double, so a row is removed only when its stored
        // created_at equals the item's timestamp exactly. Items to delete should therefore come
        // from reads of this table, not be rebuilt with rounded times. A null event binds NULL and
        // matches no row.
        return "DELETE FROM `tracking_items` WHERE `created_at` = ? AND `event` = ?";
      }

      @Override
      protected void bind(final SupportSQLiteStatement stmt, final TrackingItem value) {
        stmt.bindDouble(1, value.getTimestamp());
        if (value.getEvent() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getEvent());
        }
      }
    };
  }

  // Inserts one item atomically on Room's transaction executor. An exception during binding or
  // insertion skips setTransactionSuccessful, so the insert is rolled back.
  @Override
  public Object addTrackingItem(final TrackingItem trackingItem, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfTrackingItem.insert(trackingItem);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Returns the item with the greatest created_at for the given event, or null when there is none.
  // For example, rows at 10.0 and 25.5 for the same event return the 25.5 row. A null event binds
  // NULL and therefore always returns null.
  @Override
  public Object getLastTrackedItem(final String event, final Continuation<? super TrackingItem> $completion) {
    final String _sql = "SELECT * FROM tracking_items where event = ? order by created_at desc LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (event == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, event);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<TrackingItem>() {
      @Override
      @SuppressWarnings("unchecked")
      public TrackingItem call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
          final int _cursorIndexOfEvent = CursorUtil.getColumnIndexOrThrow(_cursor, "event");
          final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
          final int _cursorIndexOfOs = CursorUtil.getColumnIndexOrThrow(_cursor, "os");
          final int _cursorIndexOfModel = CursorUtil.getColumnIndexOrThrow(_cursor, "model");
          final int _cursorIndexOfManufacturer = CursorUtil.getColumnIndexOrThrow(_cursor, "manufacturer");
          final int _cursorIndexOfBuild = CursorUtil.getColumnIndexOrThrow(_cursor, "build");
          final int _cursorIndexOfAppId = CursorUtil.getColumnIndexOrThrow(_cursor, "appId");
          final int _cursorIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "packageName");
          final int _cursorIndexOfPackageVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "packageVersion");
          final int _cursorIndexOfRefUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "refUserId");
          final int _cursorIndexOfSignId = CursorUtil.getColumnIndexOrThrow(_cursor, "signId");
          final TrackingItem _result;
          // moveToFirst returns false on an empty result, which is where the null return comes
          // from.
          if (_cursor.moveToFirst()) {
            // Only seven fields go through the constructor. The other five columns are applied
            // with setters right after, so the object is fully filled before it is returned.
            _result = new TrackingItem(_cursor.getDouble(_cursorIndexOfCreatedAt), (_cursor.isNull(_cursorIndexOfEvent) ? null : _cursor.getString(_cursorIndexOfEvent)), __trackingItemTypeConverter.stringToContentMap(_cursor.isNull(_cursorIndexOfContent) ? null : _cursor.getString(_cursorIndexOfContent)), (_cursor.isNull(_cursorIndexOfOs) ? null : _cursor.getString(_cursorIndexOfOs)), (_cursor.isNull(_cursorIndexOfModel) ? null : _cursor.getString(_cursorIndexOfModel)), (_cursor.isNull(_cursorIndexOfManufacturer) ? null : _cursor.getString(_cursorIndexOfManufacturer)), (_cursor.isNull(_cursorIndexOfBuild) ? null : _cursor.getString(_cursorIndexOfBuild)));
            _result.setAppId((_cursor.isNull(_cursorIndexOfAppId) ? null : _cursor.getString(_cursorIndexOfAppId)));
            _result.setPackageName((_cursor.isNull(_cursorIndexOfPackageName) ? null : _cursor.getString(_cursorIndexOfPackageName)));
            _result.setPackageVersion((_cursor.isNull(_cursorIndexOfPackageVersion) ? null : _cursor.getString(_cursorIndexOfPackageVersion)));
            _result.setRefUserId((_cursor.isNull(_cursorIndexOfRefUserId) ? null : _cursor.getString(_cursorIndexOfRefUserId)));
            _result.setSignId((_cursor.isNull(_cursorIndexOfSignId) ? null : _cursor.getString(_cursorIndexOfSignId)));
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

  // Reads the whole table with no ORDER BY, so callers must not rely on row order.
  @Override
  public Object getAllTrackingItems(final Continuation<? super List<TrackingItem>> $completion) {
    final String _sql = "SELECT * FROM tracking_items";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<TrackingItem>>() {
      @Override
      @SuppressWarnings("unchecked")
      public List<TrackingItem> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
          final int _cursorIndexOfEvent = CursorUtil.getColumnIndexOrThrow(_cursor, "event");
          final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
          final int _cursorIndexOfOs = CursorUtil.getColumnIndexOrThrow(_cursor, "os");
          final int _cursorIndexOfModel = CursorUtil.getColumnIndexOrThrow(_cursor, "model");
          final int _cursorIndexOfManufacturer = CursorUtil.getColumnIndexOrThrow(_cursor, "manufacturer");
          final int _cursorIndexOfBuild = CursorUtil.getColumnIndexOrThrow(_cursor, "build");
          final int _cursorIndexOfAppId = CursorUtil.getColumnIndexOrThrow(_cursor, "appId");
          final int _cursorIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "packageName");
          final int _cursorIndexOfPackageVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "packageVersion");
          final int _cursorIndexOfRefUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "refUserId");
          final int _cursorIndexOfSignId = CursorUtil.getColumnIndexOrThrow(_cursor, "signId");
          // Capacity comes from the row count, and an empty table yields an empty list, not null.
          final List<TrackingItem> _result = new ArrayList<TrackingItem>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final TrackingItem _item;
            // Uses the same mapping as getLastTrackedItem. The content column goes through
            // stringToContentMap, and a NULL column is passed in as null.
            _item = new TrackingItem(_cursor.getDouble(_cursorIndexOfCreatedAt), (_cursor.isNull(_cursorIndexOfEvent) ? null : _cursor.getString(_cursorIndexOfEvent)), __trackingItemTypeConverter.stringToContentMap(_cursor.isNull(_cursorIndexOfContent) ? null : _cursor.getString(_cursorIndexOfContent)), (_cursor.isNull(_cursorIndexOfOs) ? null : _cursor.getString(_cursorIndexOfOs)), (_cursor.isNull(_cursorIndexOfModel) ? null : _cursor.getString(_cursorIndexOfModel)), (_cursor.isNull(_cursorIndexOfManufacturer) ? null : _cursor.getString(_cursorIndexOfManufacturer)), (_cursor.isNull(_cursorIndexOfBuild) ? null : _cursor.getString(_cursorIndexOfBuild)));
            _item.setAppId((_cursor.isNull(_cursorIndexOfAppId) ? null : _cursor.getString(_cursorIndexOfAppId)));
            _item.setPackageName((_cursor.isNull(_cursorIndexOfPackageName) ? null : _cursor.getString(_cursorIndexOfPackageName)));
            _item.setPackageVersion((_cursor.isNull(_cursorIndexOfPackageVersion) ? null : _cursor.getString(_cursorIndexOfPackageVersion)));
            _item.setRefUserId((_cursor.isNull(_cursorIndexOfRefUserId) ? null : _cursor.getString(_cursorIndexOfRefUserId)));
            _item.setSignId((_cursor.isNull(_cursorIndexOfSignId) ? null : _cursor.getString(_cursorIndexOfSignId)));
            _result.add(_item);
          }
          return _result;
        } finally {
          // Runs on success and on failure, so the cursor is closed and the pooled query is
          // returned every time.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Clears the table with the shared statement. The statement is released after the transaction
  // ends so the next call can reuse it.
  @Override
  public Object deleteAllTrackingItems(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllTrackingItems.acquire();
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteAllTrackingItems.release(_stmt);
        }
      }
    }, $completion);
  }

  // Deletes every listed item in one transaction, so either all matching rows go or, on an
  // exception, none do. Items with no matching row are passed over without error.
  @Override
  public Object deleteTrackingItems(final List<TrackingItem> items, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // handleMultiple binds and runs the delete once for each element of the list.
          __deletionAdapterOfTrackingItem.handleMultiple(items);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Returns no converter classes, because this class creates its converter directly as a field.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
