/*
 * Stores deals in the deals table, reads them back and removes them, all through suspending calls
 * that Room's CoroutinesRoom.execute runs away from the caller's thread. Writes go through one
 * insertion adapter that maps a Deal onto 23 positional parameters, including its two Translatable
 * fields and its device list. Reads rebuild Deal objects from the same columns, looked up by name.
 * A venue id ties the three operations together: addDeals writes rows that carry venue_id,
 * getDeals selects by it and deleteAllDeals deletes by it. One CustomTypeConverter instance
 * serializes the device list on write and parses it on read, so the two directions must stay
 * compatible.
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
import com.galvetro.sdk.v2.core.db.model.Deal;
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
 * Room implementation of DealDao against the tables of GalvetroCoreData_Impl.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class DealDao_Impl extends DealDao {
  // Every adapter, shared statement and query below is bound to this database, and transactions
  // begin and end on it.
  private final RoomDatabase __db;

  // Built once in the constructor and reused by each addDeals call. It compiles the INSERT
  // statement once and calls bind once per Deal.
  private final EntityInsertionAdapter<Deal> __insertionAdapterOfDeal;
  // A single compiled delete statement shared across calls. Each acquire must be matched by a
  // release, which deleteAllDeals does in its finally block.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllDeals;
  // Created by this class instead of being obtained from the database, so getRequiredConverters
  // lists nothing. The same instance converts devices in both directions.
  private final CustomTypeConverter __customTypeConverter = new CustomTypeConverter();

  public DealDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDeal = new EntityInsertionAdapter<Deal>(__db) {
      @Override
      protected String createQuery() {
        // INSERT OR REPLACE makes a row that conflicts with an existing key overwrite the stored
        // row instead of failing, so adding a deal again updates it. The 23 placeholders follow
        // the column list, and bind uses indexes 1 to 23 in the same order. Adding a column means
        // changing the list, the placeholder count and the bind indexes together.
        return "INSERT OR REPLACE INTO `deals` (`id`,`slug`,`name_en`,`name_zhTw`,`name_zhCn`,`description_en`,`description_zhTw`,`description_zhCn`,`type`,`start`,`end`,`status`,`url`,`devices`,`areaName`,`imageUrl`,`iconImageUrl`,`posterImageUrl`,`bannerImageUrl`,`venue_id`,`occupantId`,`startActivity`,`endActivity`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement stmt, final Deal value) {
        // Every nullable value is checked first, so bindString only ever receives non-null
        // strings; a null value goes to bindNull instead.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getSlug() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getSlug());
        }
        // The getter is read once into a local. A null Translatable fills columns 3 to 5 with
        // NULL. getDeals always builds a new Translatable from those columns, so a deal saved with
        // no name reads back with a Translatable built from three nulls rather than a null name.
        final Translatable _tmpName = value.getName();
        if (_tmpName != null) {
          if (_tmpName.getEn() == null) {
            stmt.bindNull(3);
          } else {
            stmt.bindString(3, _tmpName.getEn());
          }
          if (_tmpName.getSerializedZhTw() == null) {
            stmt.bindNull(4);
          } else {
            stmt.bindString(4, _tmpName.getSerializedZhTw());
          }
          if (_tmpName.getSerializedZhCn() == null) {
            stmt.bindNull(5);
          } else {
            stmt.bindString(5, _tmpName.getSerializedZhCn());
          }
        } else {
          stmt.bindNull(3);
          stmt.bindNull(4);
          stmt.bindNull(5);
        }
        // The description fills columns 6 to 8 using the same pattern and the same null handling
        // as the name.
        final Translatable _tmpDescription = value.getDescription();
        if (_tmpDescription != null) {
          if (_tmpDescription.getEn() == null) {
            stmt.bindNull(6);
          } else {
            stmt.bindString(6, _tmpDescription.getEn());
          }
          if (_tmpDescription.getSerializedZhTw() == null) {
            stmt.bindNull(7);
          } else {
            stmt.bindString(7, _tmpDescription.getSerializedZhTw());
          }
          if (_tmpDescription.getSerializedZhCn() == null) {
            stmt.bindNull(8);
          } else {
            stmt.bindString(8, _tmpDescription.getSerializedZhCn());
          }
        } else {
          stmt.bindNull(6);
          stmt.bindNull(7);
          stmt.bindNull(8);
        }
        if (value.getType() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getType());
        }
        if (value.getStart() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getStart());
        }
        if (value.getEnd() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getEnd());
        }
        if (value.getStatus() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getStatus());
        }
        if (value.getUrl() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getUrl());
        }
        // The converter turns the device list into one string. A null result is stored as NULL, so
        // column 14 holds either that string or NULL.
        final String _tmp14 = __customTypeConverter.stringListToString(value.getDevices());
        if (_tmp14 == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, _tmp14);
        }
        if (value.getAreaName() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getAreaName());
        }
        if (value.getImageUrl() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getImageUrl());
        }
        if (value.getIconImageUrl() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getIconImageUrl());
        }
        if (value.getPosterImageUrl() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getPosterImageUrl());
        }
        if (value.getBannerImageUrl() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getBannerImageUrl());
        }
        // Index 20 is the venue_id column that getDeals and deleteAllDeals filter on. A deal
        // stored with a null venue id is reached by neither call, because an equality test against
        // NULL never matches in SQL.
        if (value.getVenueId() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getVenueId());
        }
        if (value.getOccupantId() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getOccupantId());
        }
        if (value.getStartActivity() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getStartActivity());
        }
        if (value.getEndActivity() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getEndActivity());
        }
      }
    };
    this.__preparedStmtOfDeleteAllDeals = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes only the rows of one venue. The parameter is bound again on every deleteAllDeals
        // call.
        return "delete from deals where venue_id = ?";
      }
    };
  }

  @Override
  public Object addDeals(final List<Deal> deals, final Continuation<? super Unit> $completion) {
    // The true flag runs the callable in a transaction context. The explicit begin and commit
    // below cover the whole list, so if any row fails, all of them are rolled back.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // Binds and executes once per element. An empty list performs no inserts and commits an
          // empty transaction.
          __insertionAdapterOfDeal.insert(deals);
          // Must run before endTransaction. If insert throws, this line is skipped and
          // endTransaction rolls the whole batch back.
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object getDeals(final String venueId, final Continuation<? super List<Deal>> $completion) {
    final String _sql = "SELECT * FROM deals where venue_id = ?";
    // Taken from Room's query pool with one argument slot. It goes back to the pool in the
    // callable's finally block, after the cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // A null venueId binds NULL. Because venue_id = NULL is never true in SQLite, that call
    // returns an empty list.
    if (venueId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, venueId);
    }
    // Cancelling the calling coroutine aborts the running query through this signal.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // The false flag marks a plain read, which runs without opening a transaction.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<Deal>>() {
      @Override
      @SuppressWarnings("unchecked")
      public List<Deal> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are looked up by name, so the column order of SELECT * does not matter. If a
          // column is missing, this throws before any row is read.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfSlug = CursorUtil.getColumnIndexOrThrow(_cursor, "slug");
          final int _cursorIndexOfNameEn = CursorUtil.getColumnIndexOrThrow(_cursor, "name_en");
          final int _cursorIndexOfNameZhTw = CursorUtil.getColumnIndexOrThrow(_cursor, "name_zhTw");
          final int _cursorIndexOfNameZhCn = CursorUtil.getColumnIndexOrThrow(_cursor, "name_zhCn");
          final int _cursorIndexOfDescriptionEn = CursorUtil.getColumnIndexOrThrow(_cursor, "description_en");
          final int _cursorIndexOfDescriptionZhTw = CursorUtil.getColumnIndexOrThrow(_cursor, "description_zhTw");
          final int _cursorIndexOfDescriptionZhCn = CursorUtil.getColumnIndexOrThrow(_cursor, "description_zhCn");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfStart = CursorUtil.getColumnIndexOrThrow(_cursor, "start");
          final int _cursorIndexOfEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "end");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
          final int _cursorIndexOfDevices = CursorUtil.getColumnIndexOrThrow(_cursor, "devices");
          final int _cursorIndexOfAreaName = CursorUtil.getColumnIndexOrThrow(_cursor, "areaName");
          final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrl");
          final int _cursorIndexOfIconImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "iconImageUrl");
          final int _cursorIndexOfPosterImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "posterImageUrl");
          final int _cursorIndexOfBannerImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "bannerImageUrl");
          final int _cursorIndexOfVenueId = CursorUtil.getColumnIndexOrThrow(_cursor, "venue_id");
          final int _cursorIndexOfOccupantId = CursorUtil.getColumnIndexOrThrow(_cursor, "occupantId");
          final int _cursorIndexOfStartActivity = CursorUtil.getColumnIndexOrThrow(_cursor, "startActivity");
          final int _cursorIndexOfEndActivity = CursorUtil.getColumnIndexOrThrow(_cursor, "endActivity");
          // The list is sized to the row count in advance. When no rows match, the method returns
          // an empty list, never null.
          final List<Deal> _result = new ArrayList<Deal>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Deal _item;
            // The constructor takes the first thirteen values. Name and description are always
            // rebuilt as new Translatable objects, even when all three of their columns are NULL.
            _item = new Deal((_cursor.isNull(_cursorIndexOfId) ? null : _cursor.getString(_cursorIndexOfId)), (_cursor.isNull(_cursorIndexOfSlug) ? null : _cursor.getString(_cursorIndexOfSlug)), new Translatable((_cursor.isNull(_cursorIndexOfNameEn) ? null : _cursor.getString(_cursorIndexOfNameEn)), (_cursor.isNull(_cursorIndexOfNameZhTw) ? null : _cursor.getString(_cursorIndexOfNameZhTw)), (_cursor.isNull(_cursorIndexOfNameZhCn) ? null : _cursor.getString(_cursorIndexOfNameZhCn))), new Translatable((_cursor.isNull(_cursorIndexOfDescriptionEn) ? null : _cursor.getString(_cursorIndexOfDescriptionEn)), (_cursor.isNull(_cursorIndexOfDescriptionZhTw) ? null : _cursor.getString(_cursorIndexOfDescriptionZhTw)), (_cursor.isNull(_cursorIndexOfDescriptionZhCn) ? null : _cursor.getString(_cursorIndexOfDescriptionZhCn))), (_cursor.isNull(_cursorIndexOfType) ? null : _cursor.getString(_cursorIndexOfType)), (_cursor.isNull(_cursorIndexOfStart) ? null : _cursor.getString(_cursorIndexOfStart)), (_cursor.isNull(_cursorIndexOfEnd) ? null : _cursor.getString(_cursorIndexOfEnd)), (_cursor.isNull(_cursorIndexOfStatus) ? null : _cursor.getString(_cursorIndexOfStatus)), (_cursor.isNull(_cursorIndexOfUrl) ? null : _cursor.getString(_cursorIndexOfUrl)), __customTypeConverter.stringToStringList(_cursor.isNull(_cursorIndexOfDevices) ? null : _cursor.getString(_cursorIndexOfDevices)), (_cursor.isNull(_cursorIndexOfAreaName) ? null : _cursor.getString(_cursorIndexOfAreaName)));
            // The remaining eight columns are not constructor parameters, so they are applied
            // through setters after the object is built.
            _item.setImageUrl((_cursor.isNull(_cursorIndexOfImageUrl) ? null : _cursor.getString(_cursorIndexOfImageUrl)));
            _item.setIconImageUrl((_cursor.isNull(_cursorIndexOfIconImageUrl) ? null : _cursor.getString(_cursorIndexOfIconImageUrl)));
            _item.setPosterImageUrl((_cursor.isNull(_cursorIndexOfPosterImageUrl) ? null : _cursor.getString(_cursorIndexOfPosterImageUrl)));
            _item.setBannerImageUrl((_cursor.isNull(_cursorIndexOfBannerImageUrl) ? null : _cursor.getString(_cursorIndexOfBannerImageUrl)));
            _item.setVenueId((_cursor.isNull(_cursorIndexOfVenueId) ? null : _cursor.getString(_cursorIndexOfVenueId)));
            _item.setOccupantId((_cursor.isNull(_cursorIndexOfOccupantId) ? null : _cursor.getString(_cursorIndexOfOccupantId)));
            _item.setStartActivity((_cursor.isNull(_cursorIndexOfStartActivity) ? null : _cursor.getString(_cursorIndexOfStartActivity)));
            _item.setEndActivity((_cursor.isNull(_cursorIndexOfEndActivity) ? null : _cursor.getString(_cursorIndexOfEndActivity)));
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
  public Object deleteAllDeals(final String venueId, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The venue id is bound before the transaction starts. The finally block returns the
        // statement to the shared slot whether or not the delete succeeds.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllDeals.acquire();
        if (venueId == null) {
          _stmt.bindNull(1);
        } else {
          _stmt.bindString(1, venueId);
        }
        __db.beginTransaction();
        try {
          // Deletes every row with this venue id in one statement. Matching zero rows is not an
          // error.
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteAllDeals.release(_stmt);
        }
      }
    }, $completion);
  }

  // Lists no converters for the database to supply, because this class creates its own
  // CustomTypeConverter.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
