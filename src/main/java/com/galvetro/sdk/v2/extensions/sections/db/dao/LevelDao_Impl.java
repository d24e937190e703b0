/*
 * Implements LevelDao's suspend queries over the Level table. Each method prepares its SQL and
 * hands a Callable to CoroutinesRoom.execute, which runs it against the database; the Callable
 * reads rows into Level objects by column name. deleteAllLevels reuses one shared DELETE statement
 * inside a write transaction. The three reads each take a pooled RoomSQLiteQuery, bind arguments
 * before the coroutine starts, and release the cursor and the query in finally. Every read repeats
 * the same row mapping, turning the short_* and name_* column triples into two Translatable values
 * and applying sectionCode and ordinal through setters after construction.
 */
package com.galvetro.sdk.v2.extensions.sections.db.dao;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import com.galvetro.sdk.v2.core.db.Translatable;
import com.galvetro.sdk.v2.extensions.sections.db.model.Level;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class LevelDao_Impl extends LevelDao {
    /**
     * Every statement and transaction here goes through this database. It is supplied by the
     * constructor and never replaced.
     */
    private final RoomDatabase __db;
    /**
     * A single reusable DELETE statement, acquired and released around each deleteAllLevels call.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteAllLevels;

    public LevelDao_Impl(RoomDatabase database) {
        this.__db = database;
        // createQuery supplies the SQL when the shared statement is compiled on acquire, not at
        // construction.
        this.__preparedStmtOfDeleteAllLevels = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM Level";
            }
        };
    }

    public static List<Class<?>> getRequiredConverters() {
        // No type converters are needed, because every mapped value is a String, int or Integer
        // read directly from the cursor.
        return Collections.emptyList();
    }

    @Override
    public Object deleteAllLevels(Continuation<? super Unit> continuation) {
        // Passing true runs the Callable inside a transaction, off the caller's thread. The
        // returned Object follows the coroutine convention: either the result or a suspension
        // marker.
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // The statement is acquired before the transaction begins so that the release in
                // finally always pairs with it. If executeUpdateDelete throws,
                // setTransactionSuccessful is skipped, endTransaction rolls back, and the
                // statement is still released.
                SupportSQLiteStatement stmt = LevelDao_Impl.this.__preparedStmtOfDeleteAllLevels.acquire();
                LevelDao_Impl.this.__db.beginTransaction();
                try {
                    stmt.executeUpdateDelete();
                    LevelDao_Impl.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    LevelDao_Impl.this.__db.endTransaction();
                    LevelDao_Impl.this.__preparedStmtOfDeleteAllLevels.release(stmt);
                }
            }
        }, continuation);
    }

    @Override
    public Object getLevelByCode(String code, Continuation<? super Level> continuation) {
        // Taken from a pool with one argument slot. It must be released exactly once, which the
        // Callable's finally block does after reading.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM Level WHERE code = ?", 1);
        // A null code binds SQL NULL. Since code = NULL is never true in SQL, the query then
        // matches no row and the result is null.
        if (code == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, code);
        }
        // Passing false means no transaction is opened for this read. The cancellation signal lets
        // a cancelled coroutine abort the running query.
        return CoroutinesRoom.execute(this.__db, false, DBUtil.createCancellationSignal(), new Callable<Level>() {
            @Override
            public Level call() throws Exception {
                Cursor cursor = DBUtil.query(LevelDao_Impl.this.__db, statement, false, null);
                try {
                    // Column indexes are resolved by name once per query, so the mapping does not
                    // depend on the column order of SELECT *, and a missing column throws before
                    // any row is read.
                    int codeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "code");
                    int fullAddressIndex = CursorUtil.getColumnIndexOrThrow(cursor, "fullAddress");
                    int zoneCodeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "zoneCode");
                    int levelIndex = CursorUtil.getColumnIndexOrThrow(cursor, "level");
                    int sectionCodeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sectionCode");
                    int ordinalIndex = CursorUtil.getColumnIndexOrThrow(cursor, "ordinal");
                    int shortEnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "short_en");
                    int shortZhTwIndex = CursorUtil.getColumnIndexOrThrow(cursor, "short_zhTw");
                    int shortZhCnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "short_zhCn");
                    int nameEnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name_en");
                    int nameZhTwIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name_zhTw");
                    int nameZhCnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name_zhCn");
                    // level and ordinal are declared outside the row branch, so an empty cursor
                    // leaves level null.
                    Level level = null;
                    Integer ordinal = null;
                    // Only the first row is read. Since code is the primary key, at most one row
                    // can match.
                    if (cursor.moveToFirst()) {
                        String levelCode;
                        if (cursor.isNull(codeIndex)) {
                            levelCode = null;
                        } else {
                            levelCode = cursor.getString(codeIndex);
                        }
                        String fullAddress = cursor.isNull(fullAddressIndex) ? null : cursor.getString(fullAddressIndex);
                        String levelZoneCode = cursor.isNull(zoneCodeIndex) ? null : cursor.getString(zoneCodeIndex);
                        // level is NOT NULL in the schema, so it is read with getInt and no null
                        // check.
                        int levelValue = cursor.getInt(levelIndex);
                        // An embedded translatable is null only when all of its columns are null
                        Translatable shortName;
                        // For example, short_en holding "B1" with the other two columns NULL still
                        // yields Translatable("B1", null, null).
                        if (cursor.isNull(shortEnIndex) && cursor.isNull(shortZhTwIndex) && cursor.isNull(shortZhCnIndex)) {
                            shortName = null;
                        } else {
                            String shortEn;
                            if (cursor.isNull(shortEnIndex)) {
                                shortEn = null;
                            } else {
                                shortEn = cursor.getString(shortEnIndex);
                            }
                            String shortZhTw;
                            if (cursor.isNull(shortZhTwIndex)) {
                                shortZhTw = null;
                            } else {
                                shortZhTw = cursor.getString(shortZhTwIndex);
                            }
                            String shortZhCn;
                            if (cursor.isNull(shortZhCnIndex)) {
                                shortZhCn = null;
                            } else {
                                shortZhCn = cursor.getString(shortZhCnIndex);
                            }
                            shortName = new Translatable(shortEn, shortZhTw, shortZhCn);
                        }
                        Translatable name;
                        // The name triple follows the same all-null rule independently of the
                        // short triple, so one Translatable can be set while the other is null.
                        if (cursor.isNull(nameEnIndex) && cursor.isNull(nameZhTwIndex) && cursor.isNull(nameZhCnIndex)) {
                            name = null;
                        } else {
                            String nameEn;
                            if (cursor.isNull(nameEnIndex)) {
                                nameEn = null;
                            } else {
                                nameEn = cursor.getString(nameEnIndex);
                            }
                            String nameZhTw;
                            if (cursor.isNull(nameZhTwIndex)) {
                                nameZhTw = null;
                            } else {
                                nameZhTw = cursor.getString(nameZhTwIndex);
                            }
                            String nameZhCn;
                            if (cursor.isNull(nameZhCnIndex)) {
                                nameZhCn = null;
                            } else {
                                nameZhCn = cursor.getString(nameZhCnIndex);
                            }
                            name = new Translatable(nameEn, nameZhTw, nameZhCn);
                        }
                        // The constructor takes the non-nullable values, and the two nullable
                        // columns are applied afterwards by setters, so a Level is incomplete
                        // until both setters have run.
                        level = new Level(levelCode, fullAddress, levelZoneCode, levelValue, shortName, name);
                        level.setSectionCode(cursor.isNull(sectionCodeIndex) ? null : cursor.getString(sectionCodeIndex));
                        // ordinal starts as null and is boxed only when the column holds a value,
                        // so a NULL column stays null instead of becoming 0.
                        if (!cursor.isNull(ordinalIndex)) {
                            ordinal = Integer.valueOf(cursor.getInt(ordinalIndex));
                        }
                        level.setOrdinal(ordinal);
                    }
                    // null when moveToFirst finds no row, for example when the code is unknown.
                    return level;
                } finally {
                    // The cursor is closed before the query goes back to the pool. Both steps run
                    // even when mapping throws.
                    cursor.close();
                    statement.release();
                }
            }
        }, continuation);
    }

    @Override
    public Object getLevelByZoneAndLevel(String zoneCode, int levelNumber, Continuation<? super Level> continuation) {
        // Two argument slots: zoneCode at position 1 and the level number at position 2.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM Level WHERE zoneCode = ? AND level = ?", 2);
        // As in getLevelByCode, a null zoneCode binds NULL and therefore matches no row.
        if (zoneCode == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, zoneCode);
        }
        // The int is widened to long for binding and compared against the INTEGER level column.
        statement.bindLong(2, levelNumber);
        return CoroutinesRoom.execute(this.__db, false, DBUtil.createCancellationSignal(), new Callable<Level>() {
            @Override
            public Level call() throws Exception {
                Cursor cursor = DBUtil.query(LevelDao_Impl.this.__db, statement, false, null);
                try {
                    int codeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "code");
                    int fullAddressIndex = CursorUtil.getColumnIndexOrThrow(cursor, "fullAddress");
                    int zoneCodeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "zoneCode");
                    int levelIndex = CursorUtil.getColumnIndexOrThrow(cursor, "level");
                    int sectionCodeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sectionCode");
                    int ordinalIndex = CursorUtil.getColumnIndexOrThrow(cursor, "ordinal");
                    int shortEnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "short_en");
                    int shortZhTwIndex = CursorUtil.getColumnIndexOrThrow(cursor, "short_zhTw");
                    int shortZhCnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "short_zhCn");
                    int nameEnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name_en");
                    int nameZhTwIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name_zhTw");
                    int nameZhCnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name_zhCn");
                    Level level = null;
                    Integer ordinal = null;
                    // The schema makes neither zoneCode nor level unique. When several rows match,
                    // only the first row the cursor returns is mapped, and the query has no ORDER
                    // BY to decide which one that is.
                    if (cursor.moveToFirst()) {
                        String levelCode;
                        if (cursor.isNull(codeIndex)) {
                            levelCode = null;
                        } else {
                            levelCode = cursor.getString(codeIndex);
                        }
                        String fullAddress = cursor.isNull(fullAddressIndex) ? null : cursor.getString(fullAddressIndex);
                        String levelZoneCode = cursor.isNull(zoneCodeIndex) ? null : cursor.getString(zoneCodeIndex);
                        int levelValue = cursor.getInt(levelIndex);
                        // An embedded translatable is null only when all of its columns are null
                        Translatable shortName;
                        if (cursor.isNull(shortEnIndex) && cursor.isNull(shortZhTwIndex) && cursor.isNull(shortZhCnIndex)) {
                            shortName = null;
                        } else {
                            String shortEn;
                            if (cursor.isNull(shortEnIndex)) {
                                shortEn = null;
                            } else {
                                shortEn = cursor.getString(shortEnIndex);
                            }
                            String shortZhTw;
                            if (cursor.isNull(shortZhTwIndex)) {
                                shortZhTw = null;
                            } else {
                                shortZhTw = cursor.getString(shortZhTwIndex);
                            }
                            String shortZhCn;
                            if (cursor.isNull(shortZhCnIndex)) {
                                shortZhCn = null;
                            } else {
                                shortZhCn = cursor.getString(shortZhCnIndex);
                            }
                            shortName = new Translatable(shortEn, shortZhTw, shortZhCn);
                        }
                        Translatable name;
                        if (cursor.isNull(nameEnIndex) && cursor.isNull(nameZhTwIndex) && cursor.isNull(nameZhCnIndex)) {
                            name = null;
                        } else {
                            String nameEn;
                            if (cursor.isNull(nameEnIndex)) {
                                nameEn = null;
                            } else {
                                nameEn = cursor.getString(nameEnIndex);
                            }
                            String nameZhTw;
                            if (cursor.isNull(nameZhTwIndex)) {
                                nameZhTw = null;
                            } else {
                                nameZhTw = cursor.getString(nameZhTwIndex);
                            }
                            String nameZhCn;
                            if (cursor.isNull(nameZhCnIndex)) {
                                nameZhCn = null;
                            } else {
                                nameZhCn = cursor.getString(nameZhCnIndex);
                            }
                            name = new Translatable(nameEn, nameZhTw, nameZhCn);
                        }
                        // This mapping matches getLevelByCode field for field, so any change to
                        // Level's columns must be made in all three read methods.
                        level = new Level(levelCode, fullAddress, levelZoneCode, levelValue, shortName, name);
                        level.setSectionCode(cursor.isNull(sectionCodeIndex) ? null : cursor.getString(sectionCodeIndex));
                        if (!cursor.isNull(ordinalIndex)) {
                            ordinal = Integer.valueOf(cursor.getInt(ordinalIndex));
                        }
                        level.setOrdinal(ordinal);
                    }
                    // null when no row has this zone and level together.
                    return level;
                } finally {
                    cursor.close();
                    statement.release();
                }
            }
        }, continuation);
    }

    @Override
    public Object getLevels(Continuation<? super List<Level>> continuation) {
        // The query takes no arguments, so it has zero binding slots.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM Level", 0);
        return CoroutinesRoom.execute(this.__db, false, DBUtil.createCancellationSignal(), new Callable<List<Level>>() {
            @Override
            public List<Level> call() throws Exception {
                Cursor cursor = DBUtil.query(LevelDao_Impl.this.__db, statement, false, null);
                try {
                    int codeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "code");
                    int fullAddressIndex = CursorUtil.getColumnIndexOrThrow(cursor, "fullAddress");
                    int zoneCodeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "zoneCode");
                    int levelIndex = CursorUtil.getColumnIndexOrThrow(cursor, "level");
                    int sectionCodeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sectionCode");
                    int ordinalIndex = CursorUtil.getColumnIndexOrThrow(cursor, "ordinal");
                    int shortEnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "short_en");
                    int shortZhTwIndex = CursorUtil.getColumnIndexOrThrow(cursor, "short_zhTw");
                    int shortZhCnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "short_zhCn");
                    int nameEnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name_en");
                    int nameZhTwIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name_zhTw");
                    int nameZhCnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name_zhCn");
                    // The list is presized to the row count. An empty table gives an empty list,
                    // never null.
                    ArrayList levels = new ArrayList(cursor.getCount());
                    // moveToNext starts before the first row, so every row is visited, whereas the
                    // single-row methods read only the row moveToFirst lands on.
                    while (cursor.moveToNext()) {
                        String levelCode;
                        if (cursor.isNull(codeIndex)) {
                            levelCode = null;
                        } else {
                            levelCode = cursor.getString(codeIndex);
                        }
                        String fullAddress = cursor.isNull(fullAddressIndex) ? null : cursor.getString(fullAddressIndex);
                        String levelZoneCode = cursor.isNull(zoneCodeIndex) ? null : cursor.getString(zoneCodeIndex);
                        int levelValue = cursor.getInt(levelIndex);
                        // An embedded translatable is null only when all of its columns are null
                        Translatable shortName;
                        if (cursor.isNull(shortEnIndex) && cursor.isNull(shortZhTwIndex) && cursor.isNull(shortZhCnIndex)) {
                            shortName = null;
                        } else {
                            String shortEn;
                            if (cursor.isNull(shortEnIndex)) {
                                shortEn = null;
                            } else {
                                shortEn = cursor.getString(shortEnIndex);
                            }
                            String shortZhTw;
                            if (cursor.isNull(shortZhTwIndex)) {
                                shortZhTw = null;
                            } else {
                                shortZhTw = cursor.getString(shortZhTwIndex);
                            }
                            String shortZhCn = cursor.isNull(shortZhCnIndex) ? null : cursor.getString(shortZhCnIndex);
                            shortName = new Translatable(shortEn, shortZhTw, shortZhCn);
                        }
                        Translatable name;
                        if (cursor.isNull(nameEnIndex) && cursor.isNull(nameZhTwIndex) && cursor.isNull(nameZhCnIndex)) {
                            name = null;
                        } else {
                            // Each language column is read independently. A row with only
                            // name_zhCn set gives a Translatable holding null, null and that
                            // value.
                            String nameEn = cursor.isNull(nameEnIndex) ? null : cursor.getString(nameEnIndex);
                            String nameZhTw = cursor.isNull(nameZhTwIndex) ? null : cursor.getString(nameZhTwIndex);
                            String nameZhCn = cursor.isNull(nameZhCnIndex) ? null : cursor.getString(nameZhCnIndex);
                            name = new Translatable(nameEn, nameZhTw, nameZhCn);
                        }
                        Level level = new Level(levelCode, fullAddress, levelZoneCode, levelValue, shortName, name);
                        level.setSectionCode(cursor.isNull(sectionCodeIndex) ? null : cursor.getString(sectionCodeIndex));
                        // A NULL ordinal becomes null rather than 0, matching the single-row
                        // readers.
                        level.setOrdinal(cursor.isNull(ordinalIndex) ? null : Integer.valueOf(cursor.getInt(ordinalIndex)));
                        levels.add(level);
                    }
                    // Rows come back in whatever order SQLite returns them, since the query has no
                    // ORDER BY.
                    return levels;
                } finally {
                    // Closing and releasing also happen when a row fails to map, in which case the
                    // exception propagates and no partial list is returned.
                    cursor.close();
                    statement.release();
                }
            }
        }, continuation);
    }
}
