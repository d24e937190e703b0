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

import uw.b0_2;

import x4.b_2;
import x4.c_2;

import yw.d_2;

import z4.k_2;

/**
 * Level queries run through Room coroutines. Reads map each row to a Level with two embedded
 * Translatable names.
 */
public final class LevelDao_Impl extends LevelDao {
    private final RoomDatabase __db;
    private final SharedSQLiteStatement __preparedStmtOfDeleteAllLevels$sections_release;

    public LevelDao_Impl(RoomDatabase database) {
        this.__db = database;
        // One shared DELETE statement is compiled once and reused. acquire and release must stay
        // paired so it can be handed out again.
        this.__preparedStmtOfDeleteAllLevels$sections_release = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM Level";
            }
        };
    }

    /**
     * Level needs no type converters.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public Object deleteAllLevels$sections_release(d_2<? super b0_2> continuation) {
        // The flag true marks this as a write run in a transaction context. The explicit
        // transaction around the statement keeps the delete atomic.
        return CoroutinesRoom.execute(this.__db, true, new Callable<b0_2>() {
            @Override
            public b0_2 call() throws Exception {
                k_2 stmt = LevelDao_Impl.this.__preparedStmtOfDeleteAllLevels$sections_release.acquire();
                LevelDao_Impl.this.__db.beginTransaction();
                try {
                    stmt.s();
                    LevelDao_Impl.this.__db.setTransactionSuccessful();
                    return b0_2.a;
                } finally {
                    LevelDao_Impl.this.__db.endTransaction();
                    // The statement is released after the transaction ends, even when execution
                    // throws, so the shared statement is never left held.
                    LevelDao_Impl.this.__preparedStmtOfDeleteAllLevels$sections_release.release(stmt);
                }
            }
        }, continuation);
    }

    @Override
    public Object getLevelByCode$sections_release(String code, d_2<? super Level> continuation) {
        // A query object is taken from Room's pool here. It goes back to the pool in the finally
        // block only after the cursor is closed, so it must not be reused after this call.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM Level WHERE code = ?", 1);
        // A null code binds SQL NULL. Since "code = NULL" matches no row, the method then returns
        // null.
        if (code == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, code);
        }
        // The flag false means this read runs without a transaction. The cancellation signal lets
        // coroutine cancellation abort the query.
        return CoroutinesRoom.execute(this.__db, false, c_2.a(), new Callable<Level>() {
            @Override
            public Level call() throws Exception {
                Cursor cursor = c_2.c(LevelDao_Impl.this.__db, statement, false, null);
                try {
                    // Columns are looked up by name rather than position, so SELECT * stays
                    // correct if the column order changes.
                    int codeIndex = b_2.e(cursor, "code");
                    int fullAddressIndex = b_2.e(cursor, "fullAddress");
                    int zoneCodeIndex = b_2.e(cursor, "zoneCode");
                    int levelIndex = b_2.e(cursor, "level");
                    int sectionCodeIndex = b_2.e(cursor, "sectionCode");
                    int ordinalIndex = b_2.e(cursor, "ordinal");
                    int shortEnIndex = b_2.e(cursor, "short_en");
                    int shortZhTwIndex = b_2.e(cursor, "short_zhTw");
                    int shortZhCnIndex = b_2.e(cursor, "short_zhCn");
                    int nameEnIndex = b_2.e(cursor, "name_en");
                    int nameZhTwIndex = b_2.e(cursor, "name_zhTw");
                    int nameZhCnIndex = b_2.e(cursor, "name_zhCn");
                    // Stays null when no row matches, and the method returns null in that case.
                    // Because code is the primary key, at most one row can match.
                    Level level = null;
                    Integer ordinal = null;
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
                        // Example: if short_en is "1F" and both Chinese columns are NULL,
                        // shortName becomes a Translatable with two null fields, not null. Only
                        // three NULLs give null.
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
                        level = new Level(levelCode, fullAddress, levelZoneCode, levelValue, shortName, name);
                        // sectionCode and ordinal go through setters rather than the constructor.
                        // A NULL column leaves them null.
                        level.setSectionCode(cursor.isNull(sectionCodeIndex) ? null : cursor.getString(sectionCodeIndex));
                        if (!cursor.isNull(ordinalIndex)) {
                            ordinal = Integer.valueOf(cursor.getInt(ordinalIndex));
                        }
                        level.setOrdinal(ordinal);
                    }
                    return level;
                } finally {
                    cursor.close();
                    statement.release();
                }
            }
        }, continuation);
    }

    @Override
    public Object getLevelByZoneAndLevel$sections_release(String zoneCode, int levelNumber, d_2<? super Level> continuation) {
        // No uniqueness on (zoneCode, level) is declared, so if several rows match, only the first
        // row the cursor returns is mapped.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM Level WHERE zoneCode = ? AND level = ?", 2);
        if (zoneCode == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, zoneCode);
        }
        // The level number is bound as an integer at position 2, matching the second placeholder.
        statement.W(2, levelNumber);
        return CoroutinesRoom.execute(this.__db, false, c_2.a(), new Callable<Level>() {
            @Override
            public Level call() throws Exception {
                Cursor cursor = c_2.c(LevelDao_Impl.this.__db, statement, false, null);
                try {
                    int codeIndex = b_2.e(cursor, "code");
                    int fullAddressIndex = b_2.e(cursor, "fullAddress");
                    int zoneCodeIndex = b_2.e(cursor, "zoneCode");
                    int levelIndex = b_2.e(cursor, "level");
                    int sectionCodeIndex = b_2.e(cursor, "sectionCode");
                    int ordinalIndex = b_2.e(cursor, "ordinal");
                    int shortEnIndex = b_2.e(cursor, "short_en");
                    int shortZhTwIndex = b_2.e(cursor, "short_zhTw");
                    int shortZhCnIndex = b_2.e(cursor, "short_zhCn");
                    int nameEnIndex = b_2.e(cursor, "name_en");
                    int nameZhTwIndex = b_2.e(cursor, "name_zhTw");
                    int nameZhCnIndex = b_2.e(cursor, "name_zhCn");
                    Level level = null;
                    Integer ordinal = null;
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
                        level = new Level(levelCode, fullAddress, levelZoneCode, levelValue, shortName, name);
                        level.setSectionCode(cursor.isNull(sectionCodeIndex) ? null : cursor.getString(sectionCodeIndex));
                        if (!cursor.isNull(ordinalIndex)) {
                            ordinal = Integer.valueOf(cursor.getInt(ordinalIndex));
                        }
                        level.setOrdinal(ordinal);
                    }
                    return level;
                } finally {
                    cursor.close();
                    statement.release();
                }
            }
        }, continuation);
    }

    @Override
    public Object getLevels$sections_release(d_2<? super List<Level>> continuation) {
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM Level", 0);
        return CoroutinesRoom.execute(this.__db, false, c_2.a(), new Callable<List<Level>>() {
            @Override
            public List<Level> call() throws Exception {
                Cursor cursor = c_2.c(LevelDao_Impl.this.__db, statement, false, null);
                try {
                    int codeIndex = b_2.e(cursor, "code");
                    int fullAddressIndex = b_2.e(cursor, "fullAddress");
                    int zoneCodeIndex = b_2.e(cursor, "zoneCode");
                    int levelIndex = b_2.e(cursor, "level");
                    int sectionCodeIndex = b_2.e(cursor, "sectionCode");
                    int ordinalIndex = b_2.e(cursor, "ordinal");
                    int shortEnIndex = b_2.e(cursor, "short_en");
                    int shortZhTwIndex = b_2.e(cursor, "short_zhTw");
                    int shortZhCnIndex = b_2.e(cursor, "short_zhCn");
                    int nameEnIndex = b_2.e(cursor, "name_en");
                    int nameZhTwIndex = b_2.e(cursor, "name_zhTw");
                    int nameZhCnIndex = b_2.e(cursor, "name_zhCn");
                    // The list is presized to the row count. An empty table yields an empty list,
                    // never null.
                    ArrayList levels = new ArrayList(cursor.getCount());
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
                            // Same all-NULL rule as the single-row readers, written more
                            // compactly.
                            String shortZhCn = cursor.isNull(shortZhCnIndex) ? null : cursor.getString(shortZhCnIndex);
                            shortName = new Translatable(shortEn, shortZhTw, shortZhCn);
                        }
                        Translatable name;
                        if (cursor.isNull(nameEnIndex) && cursor.isNull(nameZhTwIndex) && cursor.isNull(nameZhCnIndex)) {
                            name = null;
                        } else {
                            String nameEn = cursor.isNull(nameEnIndex) ? null : cursor.getString(nameEnIndex);
                            String nameZhTw = cursor.isNull(nameZhTwIndex) ? null : cursor.getString(nameZhTwIndex);
                            String nameZhCn = cursor.isNull(nameZhCnIndex) ? null : cursor.getString(nameZhCnIndex);
                            name = new Translatable(nameEn, nameZhTw, nameZhCn);
                        }
                        Level level = new Level(levelCode, fullAddress, levelZoneCode, levelValue, shortName, name);
                        level.setSectionCode(cursor.isNull(sectionCodeIndex) ? null : cursor.getString(sectionCodeIndex));
                        // A NULL ordinal maps to null rather than 0, so callers can tell a missing
                        // ordinal from zero.
                        level.setOrdinal(cursor.isNull(ordinalIndex) ? null : Integer.valueOf(cursor.getInt(ordinalIndex)));
                        levels.add(level);
                    }
                    return levels;
                } finally {
                    cursor.close();
                    statement.release();
                }
            }
        }, continuation);
    }
}
