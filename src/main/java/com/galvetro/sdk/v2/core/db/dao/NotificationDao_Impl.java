/*
 * Saves, lists and clears per-venue notifications in the `notifications` table through suspend
 * calls run by CoroutinesRoom.execute. On write, a Notification is flattened into fifteen columns:
 * its title and content Translatables each spread over three language columns, and its anchor and
 * coordinates are turned into strings by CustomTypeConverter. Reading reverses this, rebuilding
 * both Translatables and the geometry from the columns and then applying the venue id and creation
 * time through setters. Inserts use a shared adapter, the venue-scoped delete uses a shared
 * compiled statement, and all writes run inside explicit transactions.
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
import com.galvetro.sdk.v2.core.db.model.Notification;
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
 * Room implementation of NotificationDao against the tables of GalvetroCoreData_Impl.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class NotificationDao_Impl extends NotificationDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Notification> __insertionAdapterOfNotification;
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllNotifications;
  // One converter instance per DAO turns LatLng and polygon values into strings for storage and
  // back again when rows are read.
  private final CustomTypeConverter __customTypeConverter = new CustomTypeConverter();

  public NotificationDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfNotification = new EntityInsertionAdapter<Notification>(__db) {
      @Override
      protected String createQuery() {
        // The fifteen placeholders bind in the order of this column list, so bind must keep
        // positions 1 to 15 matched to it; OR REPLACE overwrites a row that clashes on a key
        // instead of failing the batch.
        return "INSERT OR REPLACE INTO `notifications` (`id`,`title_en`,`title_zhTw`,`title_zhCn`,`content_en`,`content_zhTw`,`content_zhCn`,`anchor`,`coordinates`,`level`,`eventType`,`relatedOccupant`,`showNotificationTime`,`venue_id`,`created_at`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement stmt, final Notification value) {
        // Position 1 is id; positions 2 to 4 hold the title and 5 to 7 the content, each in the
        // order en, zhTw, zhCn.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        // The English text is bound as it is, while the two Chinese columns take the strings
        // returned by getSerializedZhTw and getSerializedZhCn.
        final Translatable _tmpTitle = value.getTitle();
        if (_tmpTitle != null) {
          if (_tmpTitle.getEn() == null) {
            stmt.bindNull(2);
          } else {
            stmt.bindString(2, _tmpTitle.getEn());
          }
          if (_tmpTitle.getSerializedZhTw() == null) {
            stmt.bindNull(3);
          } else {
            stmt.bindString(3, _tmpTitle.getSerializedZhTw());
          }
          if (_tmpTitle.getSerializedZhCn() == null) {
            stmt.bindNull(4);
          } else {
            stmt.bindString(4, _tmpTitle.getSerializedZhCn());
          }
        } else {
          // A null title writes NULL into all three title columns; on read a Translatable is still
          // built, so such a row comes back with a title whose three fields are null, not with a
          // null title.
          stmt.bindNull(2);
          stmt.bindNull(3);
          stmt.bindNull(4);
        }
        // Content follows the same three-column scheme as the title, at positions 5 to 7.
        final Translatable _tmpContent = value.getContent();
        if (_tmpContent != null) {
          if (_tmpContent.getEn() == null) {
            stmt.bindNull(5);
          } else {
            stmt.bindString(5, _tmpContent.getEn());
          }
          if (_tmpContent.getSerializedZhTw() == null) {
            stmt.bindNull(6);
          } else {
            stmt.bindString(6, _tmpContent.getSerializedZhTw());
          }
          if (_tmpContent.getSerializedZhCn() == null) {
            stmt.bindNull(7);
          } else {
            stmt.bindString(7, _tmpContent.getSerializedZhCn());
          }
        } else {
          stmt.bindNull(5);
          stmt.bindNull(6);
          stmt.bindNull(7);
        }
        // The converter's string result, not the LatLng itself, decides between NULL and a string
        // bind, so an anchor the converter maps to null is stored as NULL.
        final String _tmp8 = __customTypeConverter.latLngToString(value.getAnchor());
        if (_tmp8 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _tmp8);
        }
        final String _tmp9 = __customTypeConverter.polygonToString(value.getCoordinates());
        if (_tmp9 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, _tmp9);
        }
        // level and created_at are bound with bindLong and no null check, so these two columns
        // always receive a number.
        stmt.bindLong(10, value.getLevel());
        if (value.getEventType() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getEventType());
        }
        if (value.getRelatedOccupant() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getRelatedOccupant());
        }
        if (value.getShowNotificationTime() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getShowNotificationTime());
        }
        if (value.getVenueId() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getVenueId());
        }
        stmt.bindLong(15, value.getCreatedAt());
      }
    };
    this.__preparedStmtOfDeleteAllNotifications = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Only notifications of the given venue are removed; rows of other venues stay.
        return "delete from notifications where venue_id = ?";
      }
    };
  }

  @Override
  public Object addNotifications(final List<Notification> notifications, final Continuation<? super Unit> $completion) {
    // Every notification in the list is inserted within one transaction, so either the whole batch
    // is stored or, if any insert throws, none of it is.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // Room's list insert runs the same compiled statement once for each element.
          __insertionAdapterOfNotification.insert(notifications);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object getNotifications(final String venueId, final Continuation<? super List<Notification>> $completion) {
    // Results come newest first by created_at: rows stamped 200 and 100 return as [200, 100]. A
    // null venueId binds NULL and gives an empty list.
    final String _sql = "SELECT * FROM notifications where venue_id = ? order by created_at desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (venueId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, venueId);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<Notification>>() {
      @Override
      @SuppressWarnings("unchecked")
      public List<Notification> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Each column index is looked up by name; getColumnIndexOrThrow fails if a column is
          // missing, so a schema mismatch cannot quietly fill the wrong fields.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTitleEn = CursorUtil.getColumnIndexOrThrow(_cursor, "title_en");
          final int _cursorIndexOfTitleZhTw = CursorUtil.getColumnIndexOrThrow(_cursor, "title_zhTw");
          final int _cursorIndexOfTitleZhCn = CursorUtil.getColumnIndexOrThrow(_cursor, "title_zhCn");
          final int _cursorIndexOfContentEn = CursorUtil.getColumnIndexOrThrow(_cursor, "content_en");
          final int _cursorIndexOfContentZhTw = CursorUtil.getColumnIndexOrThrow(_cursor, "content_zhTw");
          final int _cursorIndexOfContentZhCn = CursorUtil.getColumnIndexOrThrow(_cursor, "content_zhCn");
          final int _cursorIndexOfAnchor = CursorUtil.getColumnIndexOrThrow(_cursor, "anchor");
          final int _cursorIndexOfCoordinates = CursorUtil.getColumnIndexOrThrow(_cursor, "coordinates");
          final int _cursorIndexOfLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "level");
          final int _cursorIndexOfEventType = CursorUtil.getColumnIndexOrThrow(_cursor, "eventType");
          final int _cursorIndexOfRelatedOccupant = CursorUtil.getColumnIndexOrThrow(_cursor, "relatedOccupant");
          final int _cursorIndexOfShowNotificationTime = CursorUtil.getColumnIndexOrThrow(_cursor, "showNotificationTime");
          final int _cursorIndexOfVenueId = CursorUtil.getColumnIndexOrThrow(_cursor, "venue_id");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
          // getCount sets the list's initial capacity to the row count; an empty result gives an
          // empty list, never null.
          final List<Notification> _result = new ArrayList<Notification>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Notification _item;
            // The constructor receives the id, the two rebuilt Translatables, the converted anchor
            // and coordinates, the level and three text fields; a NULL anchor or coordinates
            // column is passed to the converter as null.
            _item = new Notification((_cursor.isNull(_cursorIndexOfId) ? null : _cursor.getString(_cursorIndexOfId)), new Translatable((_cursor.isNull(_cursorIndexOfTitleEn) ? null : _cursor.getString(_cursorIndexOfTitleEn)), (_cursor.isNull(_cursorIndexOfTitleZhTw) ? null : _cursor.getString(_cursorIndexOfTitleZhTw)), (_cursor.isNull(_cursorIndexOfTitleZhCn) ? null : _cursor.getString(_cursorIndexOfTitleZhCn))), new Translatable((_cursor.isNull(_cursorIndexOfContentEn) ? null : _cursor.getString(_cursorIndexOfContentEn)), (_cursor.isNull(_cursorIndexOfContentZhTw) ? null : _cursor.getString(_cursorIndexOfContentZhTw)), (_cursor.isNull(_cursorIndexOfContentZhCn) ? null : _cursor.getString(_cursorIndexOfContentZhCn))), __customTypeConverter.stringToLatLng(_cursor.isNull(_cursorIndexOfAnchor) ? null : _cursor.getString(_cursorIndexOfAnchor)), __customTypeConverter.stringToPolygon(_cursor.isNull(_cursorIndexOfCoordinates) ? null : _cursor.getString(_cursorIndexOfCoordinates)), _cursor.getInt(_cursorIndexOfLevel), (_cursor.isNull(_cursorIndexOfEventType) ? null : _cursor.getString(_cursorIndexOfEventType)), (_cursor.isNull(_cursorIndexOfRelatedOccupant) ? null : _cursor.getString(_cursorIndexOfRelatedOccupant)), (_cursor.isNull(_cursorIndexOfShowNotificationTime) ? null : _cursor.getString(_cursorIndexOfShowNotificationTime)));
            // venue_id and created_at are not constructor arguments, so they are applied after the
            // object is built.
            _item.setVenueId((_cursor.isNull(_cursorIndexOfVenueId) ? null : _cursor.getString(_cursorIndexOfVenueId)));
            _item.setCreatedAt(_cursor.getLong(_cursorIndexOfCreatedAt));
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed and the statement released in finally, so the pooled query is
          // returned even if a converter throws.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteAllNotifications(final String venueId, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The shared statement is bound before the transaction begins and released in finally
        // after endTransaction, so the next call can reuse it.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllNotifications.acquire();
        if (venueId == null) {
          _stmt.bindNull(1);
        } else {
          _stmt.bindString(1, venueId);
        }
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteAllNotifications.release(_stmt);
        }
      }
    }, $completion);
  }

  // The list is empty: the CustomTypeConverter used here is created by the DAO itself rather than
  // supplied by the database.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
