/*
 * Deletes every row of the Tag table from a coroutine. The constructor compiles one shared DELETE
 * statement. deleteAllTags borrows that statement, runs it inside a transaction through Room's
 * coroutine executor, and then hands it back.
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
 * Tag table statements of GalvetroPoisData_Impl.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class TagDao_Impl extends TagDao {
  private final RoomDatabase __db;

  // Holds one compiled DELETE statement. Callers borrow it with acquire and must return it with
  // release, and Room reuses it across calls while it is not in use.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllTags;

  public TagDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__preparedStmtOfDeleteAllTags = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM Tag";
      }
    };
  }

  @Override
  public Object deleteAllTags(final Continuation<? super Unit> $completion) {
    // The true flag makes Room run the callable in its transaction context. The returned Object is
    // the suspend result, which resumes the caller through $completion.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllTags.acquire();
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          // Release runs after endTransaction in the finally block, so the shared statement goes
          // back for reuse even when the delete throws.
          __preparedStmtOfDeleteAllTags.release(_stmt);
        }
      }
    }, $completion);
  }

  // Returns an empty list because this DAO needs no type converters supplied by the database.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
