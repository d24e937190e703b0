/*
 * Reads and writes Section and Level rows through Room on coroutines. Two insertion adapters
 * flatten a model into its columns. They use CustomTypeConverter to turn the wsen list and the
 * bounding coordinates into strings, and they split each embedded Translatable into three columns.
 * The two queries rebuild Sections from the same columns in the reverse direction. Writes go
 * through CoroutinesRoom.execute with the transaction flag set, while reads run without it and
 * carry a cancellation signal. insertSectionsWithLevel wraps the inherited SectionDao logic in one
 * transaction, so its writes commit or fail as one.
 */
package com.galvetro.sdk.v2.extensions.sections.db.dao;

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
import com.galvetro.sdk.v2.core.db.Bounding;
import com.galvetro.sdk.v2.core.db.Translatable;
import com.galvetro.sdk.v2.extensions.sections.db.model.Level;
import com.galvetro.sdk.v2.extensions.sections.db.model.Section;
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
 * Sections with their levels, against the tables of GalvetroSectionsData_Impl.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class SectionDao_Impl extends SectionDao {
  private final RoomDatabase __db;

  // Binds a Section into the nine placeholders of an INSERT OR REPLACE. A row that clashes on a
  // key or unique constraint is removed, and the new one is written in its place.
  private final EntityInsertionAdapter<Section> __insertionAdapterOfSection;
  // Binds a Level into twelve placeholders with the same replace-on-conflict rule as the Section
  // adapter.
  private final EntityInsertionAdapter<Level> __insertionAdapterOfLevel;
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllSections;
  // One converter instance is shared by both adapters and both queries. It turns lists into single
  // strings for storage and turns those strings back into lists when reading.
  private final CustomTypeConverter __customTypeConverter = new CustomTypeConverter();

  public SectionDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSection = new EntityInsertionAdapter<Section>(__db) {
      @Override
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `Section` (`code`,`zoneCode`,`wsen`,`category`,`en`,`zhTw`,`zhCn`,`type`,`coordinates`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement stmt, final Section value) {
        // Placeholder indexes start at 1 and must follow the column order in createQuery. A null
        // value is bound as SQL NULL instead of a string.
        if (value.getCode() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getCode());
        }
        if (value.getZoneCode() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getZoneCode());
        }
        // The wsen list is stored as one string produced by the converter. If the converter
        // returns null, column 3 is bound as NULL.
        final String _tmp3 = __customTypeConverter.doubleListToString(value.getWsen());
        if (_tmp3 == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp3);
        }
        if (value.getCategory() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getCategory());
        }
        final Translatable _tmpName = value.getName();
        // A null name sets en, zhTw and zhCn all to NULL. The read queries always build a
        // Translatable, so such a Section comes back with a non-null name whose three fields are
        // null.
        if (_tmpName != null) {
          if (_tmpName.getEn() == null) {
            stmt.bindNull(5);
          } else {
            stmt.bindString(5, _tmpName.getEn());
          }
          // The zh columns take the strings from getSerializedZhTw and getSerializedZhCn. The read
          // path passes the stored strings straight back into the Translatable constructor.
          if (_tmpName.getSerializedZhTw() == null) {
            stmt.bindNull(6);
          } else {
            stmt.bindString(6, _tmpName.getSerializedZhTw());
          }
          if (_tmpName.getSerializedZhCn() == null) {
            stmt.bindNull(7);
          } else {
            stmt.bindString(7, _tmpName.getSerializedZhCn());
          }
        } else {
          stmt.bindNull(5);
          stmt.bindNull(6);
          stmt.bindNull(7);
        }
        final Bounding _tmpBounding = value.getBounding();
        // Bounding is flattened the same way: its type goes in column 8 and its coordinates,
        // converted to a string, go in column 9. A null bounding leaves both columns NULL, and it
        // reads back as a Bounding built from those NULL columns.
        if (_tmpBounding != null) {
          if (_tmpBounding.getType() == null) {
            stmt.bindNull(8);
          } else {
            stmt.bindString(8, _tmpBounding.getType());
          }
          final String _tmp9 = __customTypeConverter.latLngListToString(_tmpBounding.getCoordinates());
          if (_tmp9 == null) {
            stmt.bindNull(9);
          } else {
            stmt.bindString(9, _tmp9);
          }
        } else {
          stmt.bindNull(8);
          stmt.bindNull(9);
        }
      }
    };
    this.__insertionAdapterOfLevel = new EntityInsertionAdapter<Level>(__db) {
      @Override
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `Level` (`code`,`fullAddress`,`zoneCode`,`level`,`sectionCode`,`ordinal`,`short_en`,`short_zhTw`,`short_zhCn`,`name_en`,`name_zhTw`,`name_zhCn`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement stmt, final Level value) {
        if (value.getCode() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getCode());
        }
        if (value.getFullAddress() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getFullAddress());
        }
        if (value.getZoneCode() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getZoneCode());
        }
        // The level value is bound without a null check, so it is always stored as an integer. The
        // ordinal below it may be NULL.
        stmt.bindLong(4, value.getLevel());
        if (value.getSectionCode() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getSectionCode());
        }
        if (value.getOrdinal() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getOrdinal());
        }
        // shortName fills columns 7 to 9 (short_en, short_zhTw, short_zhCn) and name fills columns
        // 10 to 12. Each set falls back to three NULLs when its Translatable is null.
        final Translatable _tmpShortName = value.getShortName();
        if (_tmpShortName != null) {
          if (_tmpShortName.getEn() == null) {
            stmt.bindNull(7);
          } else {
            stmt.bindString(7, _tmpShortName.getEn());
          }
          if (_tmpShortName.getSerializedZhTw() == null) {
            stmt.bindNull(8);
          } else {
            stmt.bindString(8, _tmpShortName.getSerializedZhTw());
          }
          if (_tmpShortName.getSerializedZhCn() == null) {
            stmt.bindNull(9);
          } else {
            stmt.bindString(9, _tmpShortName.getSerializedZhCn());
          }
        } else {
          stmt.bindNull(7);
          stmt.bindNull(8);
          stmt.bindNull(9);
        }
        final Translatable _tmpName = value.getName();
        if (_tmpName != null) {
          if (_tmpName.getEn() == null) {
            stmt.bindNull(10);
          } else {
            stmt.bindString(10, _tmpName.getEn());
          }
          if (_tmpName.getSerializedZhTw() == null) {
            stmt.bindNull(11);
          } else {
            stmt.bindString(11, _tmpName.getSerializedZhTw());
          }
          if (_tmpName.getSerializedZhCn() == null) {
            stmt.bindNull(12);
          } else {
            stmt.bindString(12, _tmpName.getSerializedZhCn());
          }
        } else {
          stmt.bindNull(10);
          stmt.bindNull(11);
          stmt.bindNull(12);
        }
      }
    };
    // One compiled DELETE covers the whole Section table. deleteAllSections borrows and releases
    // it.
    this.__preparedStmtOfDeleteAllSections = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM Section";
      }
    };
  }

  @Override
  public Object insertSectionsWithLevel(final List<Section> sections, final Continuation<? super Unit> $completion) {
    // Runs the inherited SectionDao body inside Room's withTransaction and passes __cont as that
    // body's continuation. Every write the body makes through this DAO therefore lands in one
    // transaction. If the body throws, the transaction is rolled back.
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> SectionDao_Impl.super.insertSectionsWithLevel(sections, __cont), $completion);
  }

  @Override
  public Object addSection(final Section sections, final Continuation<? super Unit> $completion) {
    // Inserts one Section in its own transaction. When a transaction is already open, Room calls
    // the callable directly, and the begin/end pair nests inside the outer transaction.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfSection.insert(sections);
          // If insert throws, this line is skipped and the endTransaction in finally rolls back,
          // so the table is left unchanged.
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object addLevels(final List<Level> levels, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // All levels go in one transaction. If any row fails to bind or insert, none of the list
          // is kept. An empty list commits with no rows written.
          __insertionAdapterOfLevel.insert(levels);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteAllSections(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The statement is borrowed before the transaction begins and released in finally after it
        // ends. It goes back for reuse whether the delete succeeds or throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllSections.acquire();
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteAllSections.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object getSectionByCode(final String code, final Continuation<? super Section> $completion) {
    // The query and its pooled RoomSQLiteQuery are prepared on the calling thread. The callable
    // runs later on Room's executor and returns the query to the pool when it is done.
    final String _sql = "SELECT * FROM Section WHERE code = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // A null code binds NULL, and code = NULL is never true in SQL. The lookup then matches no
    // row, and the result is null.
    if (code == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, code);
    }
    // The signal is handed to execute so that cancelling the calling coroutine can cancel the
    // running query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Section>() {
      @Override
      @SuppressWarnings("unchecked")
      public Section call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // With SELECT *, column positions are looked up by name. getColumnIndexOrThrow throws if
          // the table lacks any of these nine columns.
          final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
          final int _cursorIndexOfZoneCode = CursorUtil.getColumnIndexOrThrow(_cursor, "zoneCode");
          final int _cursorIndexOfWsen = CursorUtil.getColumnIndexOrThrow(_cursor, "wsen");
          final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
          final int _cursorIndexOfEn = CursorUtil.getColumnIndexOrThrow(_cursor, "en");
          final int _cursorIndexOfZhTw = CursorUtil.getColumnIndexOrThrow(_cursor, "zhTw");
          final int _cursorIndexOfZhCn = CursorUtil.getColumnIndexOrThrow(_cursor, "zhCn");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfCoordinates = CursorUtil.getColumnIndexOrThrow(_cursor, "coordinates");
          final Section _result;
          // Only the first matching row is read. With no row the result is null, so callers must
          // treat the Section as nullable.
          if (_cursor.moveToFirst()) {
            // Each column is read as null when it holds SQL NULL. The embedded Translatable and
            // Bounding are always built, and the two list columns go back through the converter,
            // which receives null for a NULL column.
            _result = new Section((_cursor.isNull(_cursorIndexOfCode) ? null : _cursor.getString(_cursorIndexOfCode)), (_cursor.isNull(_cursorIndexOfZoneCode) ? null : _cursor.getString(_cursorIndexOfZoneCode)), __customTypeConverter.stringToDoubleList(_cursor.isNull(_cursorIndexOfWsen) ? null : _cursor.getString(_cursorIndexOfWsen)), (_cursor.isNull(_cursorIndexOfCategory) ? null : _cursor.getString(_cursorIndexOfCategory)), new Translatable((_cursor.isNull(_cursorIndexOfEn) ? null : _cursor.getString(_cursorIndexOfEn)), (_cursor.isNull(_cursorIndexOfZhTw) ? null : _cursor.getString(_cursorIndexOfZhTw)), (_cursor.isNull(_cursorIndexOfZhCn) ? null : _cursor.getString(_cursorIndexOfZhCn))), new Bounding((_cursor.isNull(_cursorIndexOfType) ? null : _cursor.getString(_cursorIndexOfType)), __customTypeConverter.stringToLatLngList(_cursor.isNull(_cursorIndexOfCoordinates) ? null : _cursor.getString(_cursorIndexOfCoordinates))));
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // The cursor is closed and the pooled query released in finally, so both are freed even
          // if building the Section throws.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object getSections(final Continuation<? super List<Section>> $completion) {
    final String _sql = "SELECT * FROM Section";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<Section>>() {
      @Override
      @SuppressWarnings("unchecked")
      public List<Section> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
          final int _cursorIndexOfZoneCode = CursorUtil.getColumnIndexOrThrow(_cursor, "zoneCode");
          final int _cursorIndexOfWsen = CursorUtil.getColumnIndexOrThrow(_cursor, "wsen");
          final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
          final int _cursorIndexOfEn = CursorUtil.getColumnIndexOrThrow(_cursor, "en");
          final int _cursorIndexOfZhTw = CursorUtil.getColumnIndexOrThrow(_cursor, "zhTw");
          final int _cursorIndexOfZhCn = CursorUtil.getColumnIndexOrThrow(_cursor, "zhCn");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfCoordinates = CursorUtil.getColumnIndexOrThrow(_cursor, "coordinates");
          // The list is sized from the row count up front. An empty table gives an empty list
          // rather than null.
          final List<Section> _result = new ArrayList<Section>(_cursor.getCount());
          // moveToNext starts from before the first row and visits each row once. The order is
          // whatever SQLite returns, since the query has no ORDER BY.
          while (_cursor.moveToNext()) {
            final Section _item;
            _item = new Section((_cursor.isNull(_cursorIndexOfCode) ? null : _cursor.getString(_cursorIndexOfCode)), (_cursor.isNull(_cursorIndexOfZoneCode) ? null : _cursor.getString(_cursorIndexOfZoneCode)), __customTypeConverter.stringToDoubleList(_cursor.isNull(_cursorIndexOfWsen) ? null : _cursor.getString(_cursorIndexOfWsen)), (_cursor.isNull(_cursorIndexOfCategory) ? null : _cursor.getString(_cursorIndexOfCategory)), new Translatable((_cursor.isNull(_cursorIndexOfEn) ? null : _cursor.getString(_cursorIndexOfEn)), (_cursor.isNull(_cursorIndexOfZhTw) ? null : _cursor.getString(_cursorIndexOfZhTw)), (_cursor.isNull(_cursorIndexOfZhCn) ? null : _cursor.getString(_cursorIndexOfZhCn))), new Bounding((_cursor.isNull(_cursorIndexOfType) ? null : _cursor.getString(_cursorIndexOfType)), __customTypeConverter.stringToLatLngList(_cursor.isNull(_cursorIndexOfCoordinates) ? null : _cursor.getString(_cursorIndexOfCoordinates))));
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

  // Returns an empty list because this class creates its converter itself instead of having the
  // database pass it in.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
