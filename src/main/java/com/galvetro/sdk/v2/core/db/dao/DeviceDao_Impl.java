/*
 * Keeps two independent stores: one device record in the device table and a list of device slugs
 * in device_slugs. Each store has its own insertion adapter and its own statement for deleting all
 * rows. Every public method is a suspending call run through CoroutinesRoom.execute. Writes run
 * inside explicit transactions, and reads run with a cancellation signal. getDevice returns only
 * the first row of device, and its query has no ORDER BY, so when several rows are stored, which
 * one comes back is not fixed. One CustomTypeConverter turns the settings map and the anchor list
 * of doubles into strings for storage and parses them back on read.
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
import com.galvetro.sdk.v2.core.db.CustomTypeConverter;
import com.galvetro.sdk.v2.core.db.Translatable;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.galvetro.sdk.v2.core.db.model.Device;
import com.galvetro.sdk.v2.core.db.model.DeviceSlug;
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
 * Room implementation of DeviceDao against the tables of GalvetroCoreData_Impl.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class DeviceDao_Impl extends DeviceDao {
  // All four statements and both queries below run against this database.
  private final RoomDatabase __db;

  // Writes a single Device into the device table, replacing any stored row with a conflicting key.
  private final EntityInsertionAdapter<Device> __insertionAdapterOfDevice;
  // Compiled once and used by deleteDevice to remove every row in the device table.
  private final SharedSQLiteStatement __preparedStmtOfDeleteDevice;
  // Writes DeviceSlug rows into device_slugs, calling bind once per element of the list.
  private final EntityInsertionAdapter<DeviceSlug> __insertionAdapterOfDeviceSlug;
  // Clears the whole device_slugs table for deleteAllDevices. The device table is cleared only by
  // the other delete statement.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllDevices;
  // One instance handles the map and double-list conversions in both directions, which is why
  // getRequiredConverters returns an empty list.
  private final CustomTypeConverter __customTypeConverter = new CustomTypeConverter();

  public DeviceDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDevice = new EntityInsertionAdapter<Device>(__db) {
      @Override
      protected String createQuery() {
        // Ten placeholders are bound in the order of the column list. A row with a conflicting key
        // replaces the stored device instead of failing.
        return "INSERT OR REPLACE INTO `device` (`code`,`name_en`,`name_zhTw`,`name_zhCn`,`refId`,`node`,`level`,`zoneCode`,`customizeSettings`,`anchor`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement stmt, final Device value) {
        if (value.getCode() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getCode());
        }
        // A null name puts NULL into columns 2 to 4. getDevice still builds a Translatable from
        // those columns, so the name never reads back as null.
        final Translatable _tmpName = value.getName();
        if (_tmpName != null) {
          if (_tmpName.getEn() == null) {
            stmt.bindNull(2);
          } else {
            stmt.bindString(2, _tmpName.getEn());
          }
          if (_tmpName.getSerializedZhTw() == null) {
            stmt.bindNull(3);
          } else {
            stmt.bindString(3, _tmpName.getSerializedZhTw());
          }
          if (_tmpName.getSerializedZhCn() == null) {
            stmt.bindNull(4);
          } else {
            stmt.bindString(4, _tmpName.getSerializedZhCn());
          }
        } else {
          stmt.bindNull(2);
          stmt.bindNull(3);
          stmt.bindNull(4);
        }
        if (value.getRefId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getRefId());
        }
        if (value.getNode() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getNode());
        }
        if (value.getLevel() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getLevel());
        }
        if (value.getZoneCode() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getZoneCode());
        }
        // The settings map is stored as a single string in column 9, and the anchor list goes into
        // column 10 the same way. getDevice parses them back with the matching stringToMap and
        // stringToDoubleList.
        final String _tmp9 = __customTypeConverter.mapToString(value.getCustomizeSettings());
        if (_tmp9 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, _tmp9);
        }
        final String _tmp10 = __customTypeConverter.doubleListToString(value.getAnchor());
        if (_tmp10 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, _tmp10);
        }
      }
    };
    this.__preparedStmtOfDeleteDevice = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // There is no WHERE clause, so every device row is removed.
        return "delete FROM device";
      }
    };
    this.__insertionAdapterOfDeviceSlug = new EntityInsertionAdapter<DeviceSlug>(__db) {
      @Override
      protected String createQuery() {
        // Eleven columns: two Translatable groups of three columns each, plus five single values,
        // bound in this order.
        return "INSERT OR REPLACE INTO `device_slugs` (`id`,`name_en`,`name_zhTw`,`name_zhCn`,`short_name_en`,`short_name_zhTw`,`short_name_zhCn`,`node`,`refId`,`isButtonOn`,`objId`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement stmt, final DeviceSlug value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        final Translatable _tmpName = value.getName();
        if (_tmpName != null) {
          if (_tmpName.getEn() == null) {
            stmt.bindNull(2);
          } else {
            stmt.bindString(2, _tmpName.getEn());
          }
          if (_tmpName.getSerializedZhTw() == null) {
            stmt.bindNull(3);
          } else {
            stmt.bindString(3, _tmpName.getSerializedZhTw());
          }
          if (_tmpName.getSerializedZhCn() == null) {
            stmt.bindNull(4);
          } else {
            stmt.bindString(4, _tmpName.getSerializedZhCn());
          }
        } else {
          stmt.bindNull(2);
          stmt.bindNull(3);
          stmt.bindNull(4);
        }
        // The short name fills columns 5 to 7 with the same null rule as the name.
        final Translatable _tmpShortName = value.getShortName();
        if (_tmpShortName != null) {
          if (_tmpShortName.getEn() == null) {
            stmt.bindNull(5);
          } else {
            stmt.bindString(5, _tmpShortName.getEn());
          }
          if (_tmpShortName.getSerializedZhTw() == null) {
            stmt.bindNull(6);
          } else {
            stmt.bindString(6, _tmpShortName.getSerializedZhTw());
          }
          if (_tmpShortName.getSerializedZhCn() == null) {
            stmt.bindNull(7);
          } else {
            stmt.bindString(7, _tmpShortName.getSerializedZhCn());
          }
        } else {
          stmt.bindNull(5);
          stmt.bindNull(6);
          stmt.bindNull(7);
        }
        if (value.getNode() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getNode());
        }
        if (value.getRefId() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getRefId());
        }
        // The nullable Boolean is stored as an integer, keeping three states: true becomes 1,
        // false becomes 0 and null becomes NULL. isButtonOn() is called twice here, so it must
        // return the same value on both calls.
        final Integer _tmp10 = value.isButtonOn() == null ? null : (value.isButtonOn() ? 1 : 0);
        if (_tmp10 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, _tmp10);
        }
        if (value.getObjId() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getObjId());
        }
      }
    };
    this.__preparedStmtOfDeleteAllDevices = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every slug row; there is no filter.
        return "delete from device_slugs";
      }
    };
  }

  @Override
  public Object insertDevice(final Device device, final Continuation<? super Unit> $completion) {
    // Even this single insert is wrapped in a transaction, so the row is committed only after
    // setTransactionSuccessful runs.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfDevice.insert(device);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object getDevice(final Continuation<? super Device> $completion) {
    final String _sql = "SELECT * FROM device";
    // The query takes no arguments, so no bind slots are reserved.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Device>() {
      @Override
      @SuppressWarnings("unchecked")
      public Device call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are resolved by name, and a missing column throws before any row is read.
          final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
          final int _cursorIndexOfNameEn = CursorUtil.getColumnIndexOrThrow(_cursor, "name_en");
          final int _cursorIndexOfNameZhTw = CursorUtil.getColumnIndexOrThrow(_cursor, "name_zhTw");
          final int _cursorIndexOfNameZhCn = CursorUtil.getColumnIndexOrThrow(_cursor, "name_zhCn");
          final int _cursorIndexOfRefId = CursorUtil.getColumnIndexOrThrow(_cursor, "refId");
          final int _cursorIndexOfNode = CursorUtil.getColumnIndexOrThrow(_cursor, "node");
          final int _cursorIndexOfLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "level");
          final int _cursorIndexOfZoneCode = CursorUtil.getColumnIndexOrThrow(_cursor, "zoneCode");
          final int _cursorIndexOfCustomizeSettings = CursorUtil.getColumnIndexOrThrow(_cursor, "customizeSettings");
          final int _cursorIndexOfAnchor = CursorUtil.getColumnIndexOrThrow(_cursor, "anchor");
          final Device _result;
          // Only the first row is read, and any further rows are ignored. An empty table makes the
          // result null, and the caller receives that null.
          if (_cursor.moveToFirst()) {
            // The whole object is built through the constructor, with the map and list columns
            // parsed by the converter.
            _result = new Device((_cursor.isNull(_cursorIndexOfCode) ? null : _cursor.getString(_cursorIndexOfCode)), new Translatable((_cursor.isNull(_cursorIndexOfNameEn) ? null : _cursor.getString(_cursorIndexOfNameEn)), (_cursor.isNull(_cursorIndexOfNameZhTw) ? null : _cursor.getString(_cursorIndexOfNameZhTw)), (_cursor.isNull(_cursorIndexOfNameZhCn) ? null : _cursor.getString(_cursorIndexOfNameZhCn))), (_cursor.isNull(_cursorIndexOfRefId) ? null : _cursor.getString(_cursorIndexOfRefId)), (_cursor.isNull(_cursorIndexOfNode) ? null : _cursor.getString(_cursorIndexOfNode)), (_cursor.isNull(_cursorIndexOfLevel) ? null : _cursor.getString(_cursorIndexOfLevel)), (_cursor.isNull(_cursorIndexOfZoneCode) ? null : _cursor.getString(_cursorIndexOfZoneCode)), __customTypeConverter.stringToMap(_cursor.isNull(_cursorIndexOfCustomizeSettings) ? null : _cursor.getString(_cursorIndexOfCustomizeSettings)), __customTypeConverter.stringToDoubleList(_cursor.isNull(_cursorIndexOfAnchor) ? null : _cursor.getString(_cursorIndexOfAnchor)));
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // The cursor is closed and the query released even if building the Device throws.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteDevice(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The statement is acquired before the transaction and released in finally, so the shared
        // statement is free for the next call even after a failure.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteDevice.acquire();
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteDevice.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object insertAllDevices(final List<DeviceSlug> devices, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // All slugs are inserted in one transaction. A failing row rolls back the whole batch,
          // and rows whose key already exists are replaced.
          __insertionAdapterOfDeviceSlug.insert(devices);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object getAllDevices(final Continuation<? super List<DeviceSlug>> $completion) {
    final String _sql = "select * from device_slugs";
    // The query takes no arguments; it reads every slug row.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<DeviceSlug>>() {
      @Override
      @SuppressWarnings("unchecked")
      public List<DeviceSlug> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfNameEn = CursorUtil.getColumnIndexOrThrow(_cursor, "name_en");
          final int _cursorIndexOfNameZhTw = CursorUtil.getColumnIndexOrThrow(_cursor, "name_zhTw");
          final int _cursorIndexOfNameZhCn = CursorUtil.getColumnIndexOrThrow(_cursor, "name_zhCn");
          final int _cursorIndexOfShortNameEn = CursorUtil.getColumnIndexOrThrow(_cursor, "short_name_en");
          final int _cursorIndexOfShortNameZhTw = CursorUtil.getColumnIndexOrThrow(_cursor, "short_name_zhTw");
          final int _cursorIndexOfShortNameZhCn = CursorUtil.getColumnIndexOrThrow(_cursor, "short_name_zhCn");
          final int _cursorIndexOfNode = CursorUtil.getColumnIndexOrThrow(_cursor, "node");
          final int _cursorIndexOfRefId = CursorUtil.getColumnIndexOrThrow(_cursor, "refId");
          final int _cursorIndexOfIsButtonOn = CursorUtil.getColumnIndexOrThrow(_cursor, "isButtonOn");
          final int _cursorIndexOfObjId = CursorUtil.getColumnIndexOrThrow(_cursor, "objId");
          // The list is sized to the row count in advance. An empty table gives an empty list, not
          // null.
          final List<DeviceSlug> _result = new ArrayList<DeviceSlug>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final DeviceSlug _item;
            // isButtonOn reads back as null for a NULL column. Otherwise any non-zero integer
            // counts as true: 1 gives true and 0 gives false.
            _item = new DeviceSlug((_cursor.isNull(_cursorIndexOfId) ? null : _cursor.getString(_cursorIndexOfId)), new Translatable((_cursor.isNull(_cursorIndexOfNameEn) ? null : _cursor.getString(_cursorIndexOfNameEn)), (_cursor.isNull(_cursorIndexOfNameZhTw) ? null : _cursor.getString(_cursorIndexOfNameZhTw)), (_cursor.isNull(_cursorIndexOfNameZhCn) ? null : _cursor.getString(_cursorIndexOfNameZhCn))), new Translatable((_cursor.isNull(_cursorIndexOfShortNameEn) ? null : _cursor.getString(_cursorIndexOfShortNameEn)), (_cursor.isNull(_cursorIndexOfShortNameZhTw) ? null : _cursor.getString(_cursorIndexOfShortNameZhTw)), (_cursor.isNull(_cursorIndexOfShortNameZhCn) ? null : _cursor.getString(_cursorIndexOfShortNameZhCn))), (_cursor.isNull(_cursorIndexOfNode) ? null : _cursor.getString(_cursorIndexOfNode)), (_cursor.isNull(_cursorIndexOfRefId) ? null : _cursor.getString(_cursorIndexOfRefId)), (_cursor.isNull(_cursorIndexOfIsButtonOn) ? null : _cursor.getInt(_cursorIndexOfIsButtonOn) != 0), (_cursor.isNull(_cursorIndexOfObjId) ? null : _cursor.getString(_cursorIndexOfObjId)));
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed and the query returned to the pool even when reading a row
          // throws.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteAllDevices(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Uses the statement that targets device_slugs and releases it in finally once the
        // transaction ends.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllDevices.acquire();
        __db.beginTransaction();
        try {
          // Deletes all rows in device_slugs and leaves the device table untouched.
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteAllDevices.release(_stmt);
        }
      }
    }, $completion);
  }

  // Returns nothing because the converter is created by this class rather than supplied by the
  // database.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
