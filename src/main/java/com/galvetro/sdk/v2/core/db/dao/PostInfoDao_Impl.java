/*
 * Stores and reads post records in the post_info table through suspending methods, each of which
 * passes a Callable to CoroutinesRoom.execute. Writes pass the transaction flag and wrap their
 * work in begin, mark-successful and end, so an exception leaves the table as it was. Reads pass
 * no transaction flag and use a pooled RoomSQLiteQuery that is released once the cursor is read.
 * The insert adapter and both shared delete statements are built once in the constructor, reused
 * by every call, and all run against the single RoomDatabase held in __db.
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
import com.galvetro.sdk.v2.core.db.model.PostInfo;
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
 * Room implementation of PostInfoDao against the tables of GalvetroCoreData_Impl.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class PostInfoDao_Impl extends PostInfoDao {
  // Database that every adapter, statement and query of this DAO runs against; the begin and end
  // transaction calls below are made on it.
  private final RoomDatabase __db;

  // Holds the compiled INSERT OR REPLACE and binds each PostInfo into it; both add methods use it.
  private final EntityInsertionAdapter<PostInfo> __insertionAdapterOfPostInfo;
  // Reusable compiled delete keyed by content_key; it is acquired and released around each
  // deletePostInfo call.
  private final SharedSQLiteStatement __preparedStmtOfDeletePostInfo;
  // Reusable compiled statement that clears the whole table; it has no parameters to bind.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllPostInfo;

  // Only builds the adapters and statements here; each createQuery runs when its statement is
  // first acquired, not in the constructor.
  public PostInfoDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPostInfo = new EntityInsertionAdapter<PostInfo>(__db) {
      @Override
      protected String createQuery() {
        // OR REPLACE makes a row that clashes on a primary or unique key overwrite the stored row
        // instead of failing, so adding a post again with the same key updates it. The eleven
        // placeholders are filled by position in bind, in this column order.
        return "INSERT OR REPLACE INTO `post_info` (`id`,`refId`,`content_key`,`title`,`status`,`mediaUrl`,`content`,`publishDate`,`startEffective`,`endEffective`,`sortOrder`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement stmt, final PostInfo value) {
        // Every nullable field binds SQL NULL when it is absent, because bindString rejects a null
        // value. Index n always matches the nth column listed in createQuery, so reordering one
        // side alone would put values in the wrong columns.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getRefId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getRefId());
        }
        if (value.getContentKey() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getContentKey());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getTitle());
        }
        if (value.getStatus() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getStatus());
        }
        if (value.getMediaUrl() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getMediaUrl());
        }
        if (value.getContent() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getContent());
        }
        if (value.getPublishDate() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getPublishDate());
        }
        if (value.getStartEffective() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getStartEffective());
        }
        if (value.getEndEffective() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getEndEffective());
        }
        // sortOrder is the only numeric column. A present value is unboxed into bindLong, and null
        // stays SQL NULL.
        if (value.getSortOrder() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, value.getSortOrder());
        }
      }
    };
    this.__preparedStmtOfDeletePostInfo = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Binding null to this placeholder matches no row, because content_key = NULL is never
        // true in SQL.
        return "DELETE FROM post_info where content_key = ?";
      }
    };
    this.__preparedStmtOfDeleteAllPostInfo = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM post_info";
      }
    };
  }

  // The true flag makes Room run the callable on its transaction executor, and the explicit
  // transaction makes the insert atomic. If insert throws, setTransactionSuccessful is skipped and
  // endTransaction rolls the write back.
  @Override
  public Object addPostInfo(final PostInfo postInfo, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfPostInfo.insert(postInfo);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // All rows go in within one transaction, so a failure on any element also rolls back the
  // elements inserted before it. An empty list inserts nothing.
  @Override
  public Object addPostInfoList(final List<PostInfo> postInfoList, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfPostInfo.insert(postInfoList);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Returns every post whose content_key equals the argument, or an empty list when none match. A
  // null key binds NULL, so it always yields an empty list.
  @Override
  public Object getPostInfo(final String contentKey, final Continuation<? super List<PostInfo>> $completion) {
    final String _sql = "SELECT * FROM post_info where content_key = ?";
    // The query object comes from a shared pool sized for one argument, and the finally block
    // below releases it. Binding happens here, before the callable runs.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (contentKey == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, contentKey);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<PostInfo>>() {
      @Override
      @SuppressWarnings("unchecked")
      public List<PostInfo> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are looked up by name, so the column order of SELECT * does not matter. A
          // missing column throws instead of silently reading the wrong field.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfRefId = CursorUtil.getColumnIndexOrThrow(_cursor, "refId");
          final int _cursorIndexOfContentKey = CursorUtil.getColumnIndexOrThrow(_cursor, "content_key");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfMediaUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaUrl");
          final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
          final int _cursorIndexOfPublishDate = CursorUtil.getColumnIndexOrThrow(_cursor, "publishDate");
          final int _cursorIndexOfStartEffective = CursorUtil.getColumnIndexOrThrow(_cursor, "startEffective");
          final int _cursorIndexOfEndEffective = CursorUtil.getColumnIndexOrThrow(_cursor, "endEffective");
          final int _cursorIndexOfSortOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "sortOrder");
          // getCount sets the list's starting capacity. With no rows, the result is an empty list,
          // not null.
          final List<PostInfo> _result = new ArrayList<PostInfo>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final PostInfo _item;
            // Each read checks isNull first, so SQL NULL becomes a Java null rather than a default
            // value. For example, a row whose sortOrder is NULL gives a PostInfo with a null
            // sortOrder, not 0.
            _item = new PostInfo((_cursor.isNull(_cursorIndexOfId) ? null : _cursor.getString(_cursorIndexOfId)), (_cursor.isNull(_cursorIndexOfRefId) ? null : _cursor.getString(_cursorIndexOfRefId)), (_cursor.isNull(_cursorIndexOfContentKey) ? null : _cursor.getString(_cursorIndexOfContentKey)), (_cursor.isNull(_cursorIndexOfTitle) ? null : _cursor.getString(_cursorIndexOfTitle)), (_cursor.isNull(_cursorIndexOfStatus) ? null : _cursor.getString(_cursorIndexOfStatus)), (_cursor.isNull(_cursorIndexOfMediaUrl) ? null : _cursor.getString(_cursorIndexOfMediaUrl)), (_cursor.isNull(_cursorIndexOfContent) ? null : _cursor.getString(_cursorIndexOfContent)), (_cursor.isNull(_cursorIndexOfPublishDate) ? null : _cursor.getString(_cursorIndexOfPublishDate)), (_cursor.isNull(_cursorIndexOfStartEffective) ? null : _cursor.getString(_cursorIndexOfStartEffective)), (_cursor.isNull(_cursorIndexOfEndEffective) ? null : _cursor.getString(_cursorIndexOfEndEffective)), (_cursor.isNull(_cursorIndexOfSortOrder) ? null : _cursor.getInt(_cursorIndexOfSortOrder)));
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closing the cursor and returning the query to its pool happen on success and on error
          // alike, so the pooled object is always given back.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // The shared statement is acquired and bound before the transaction opens. It is released only
  // after endTransaction, so no other caller can reuse it while it still carries this key.
  @Override
  public Object deletePostInfo(final String contentKey, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeletePostInfo.acquire();
        if (contentKey == null) {
          _stmt.bindNull(1);
        } else {
          _stmt.bindString(1, contentKey);
        }
        __db.beginTransaction();
        try {
          // The affected row count is discarded, so deleting a key that has no rows still
          // completes normally.
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeletePostInfo.release(_stmt);
        }
      }
    }, $completion);
  }

  // Empties post_info with one statement inside one transaction; on an empty table it simply
  // changes nothing.
  @Override
  public Object deleteAllPostInfo(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllPostInfo.acquire();
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteAllPostInfo.release(_stmt);
        }
      }
    }, $completion);
  }

  // Uses the same row mapping as getPostInfo but with no filter and no ORDER BY, so the list comes
  // back in whatever order SQLite returns rows.
  @Override
  public Object getAllPostInfo(final Continuation<? super List<PostInfo>> $completion) {
    final String _sql = "SELECT * FROM post_info";
    // The pooled query is acquired with zero bind slots because the SQL has no placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<PostInfo>>() {
      @Override
      @SuppressWarnings("unchecked")
      public List<PostInfo> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfRefId = CursorUtil.getColumnIndexOrThrow(_cursor, "refId");
          final int _cursorIndexOfContentKey = CursorUtil.getColumnIndexOrThrow(_cursor, "content_key");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfMediaUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaUrl");
          final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
          final int _cursorIndexOfPublishDate = CursorUtil.getColumnIndexOrThrow(_cursor, "publishDate");
          final int _cursorIndexOfStartEffective = CursorUtil.getColumnIndexOrThrow(_cursor, "startEffective");
          final int _cursorIndexOfEndEffective = CursorUtil.getColumnIndexOrThrow(_cursor, "endEffective");
          final int _cursorIndexOfSortOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "sortOrder");
          final List<PostInfo> _result = new ArrayList<PostInfo>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final PostInfo _item;
            _item = new PostInfo((_cursor.isNull(_cursorIndexOfId) ? null : _cursor.getString(_cursorIndexOfId)), (_cursor.isNull(_cursorIndexOfRefId) ? null : _cursor.getString(_cursorIndexOfRefId)), (_cursor.isNull(_cursorIndexOfContentKey) ? null : _cursor.getString(_cursorIndexOfContentKey)), (_cursor.isNull(_cursorIndexOfTitle) ? null : _cursor.getString(_cursorIndexOfTitle)), (_cursor.isNull(_cursorIndexOfStatus) ? null : _cursor.getString(_cursorIndexOfStatus)), (_cursor.isNull(_cursorIndexOfMediaUrl) ? null : _cursor.getString(_cursorIndexOfMediaUrl)), (_cursor.isNull(_cursorIndexOfContent) ? null : _cursor.getString(_cursorIndexOfContent)), (_cursor.isNull(_cursorIndexOfPublishDate) ? null : _cursor.getString(_cursorIndexOfPublishDate)), (_cursor.isNull(_cursorIndexOfStartEffective) ? null : _cursor.getString(_cursorIndexOfStartEffective)), (_cursor.isNull(_cursorIndexOfEndEffective) ? null : _cursor.getString(_cursorIndexOfEndEffective)), (_cursor.isNull(_cursorIndexOfSortOrder) ? null : _cursor.getInt(_cursorIndexOfSortOrder)));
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

  // This DAO declares no type converter classes, so the list is empty.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
