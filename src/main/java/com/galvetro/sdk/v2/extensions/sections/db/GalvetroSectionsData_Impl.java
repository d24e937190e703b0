/*
 * Implements the abstract database class for two tables, Section and Level, connecting schema
 * creation, schema validation, change tracking and DAO access to the androidx.room runtime.
 * createOpenHelper builds a RoomOpenHelper whose delegate creates the tables on a fresh database
 * and drops them on destructive migration. On open, the delegate checks the on-disk schema against
 * expected TableInfo descriptions and stores the opened database in the inherited mDatabase field
 * before starting invalidation tracking. The DAO getters lazily create one LevelDao_Impl and one
 * SectionDao_Impl per database object, and pass this object to each so their queries and
 * transactions share the same open helper. clearAllTables empties both tables inside one
 * transaction.
 */
package com.galvetro.sdk.v2.extensions.sections.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;

import com.galvetro.sdk.v2.extensions.sections.db.dao.LevelDao;
import com.galvetro.sdk.v2.extensions.sections.db.dao.LevelDao_Impl;
import com.galvetro.sdk.v2.extensions.sections.db.dao.SectionDao;
import com.galvetro.sdk.v2.extensions.sections.db.dao.SectionDao_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

public final class GalvetroSectionsData_Impl extends GalvetroSectionsData {
    /**
     * Cached DAO instances, created on first request. They are volatile so that the unsynchronized
     * null check in the getters sees an instance fully published by another thread.
     */
    private volatile LevelDao _levelDao;
    private volatile SectionDao _sectionDao;

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // Only the Section and Level tables are observed. The two empty maps mean there are no
        // shadow tables and no views, so only writes to these two table names invalidate
        // observers.
        return new InvalidationTracker(this, new HashMap(0), new HashMap(0), "Section", "Level");
    }

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The delegate is built with 69 and with the two hash literals passed at the end of this
        // call. The first hash equals the one inserted into room_master_table by createAllTables,
        // so the two must be changed together.
        SupportSQLiteOpenHelper.Configuration openHelperConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(69) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                // Every Section column is TEXT NOT NULL, and code is the only primary key. This
                // statement must stay in step with the expected columns in onValidateSchema, or
                // opening an existing database fails validation.
                db.execSQL("CREATE TABLE IF NOT EXISTS `Section` (`code` TEXT NOT NULL, `zoneCode` TEXT NOT NULL, `wsen` TEXT NOT NULL, `category` TEXT NOT NULL, `en` TEXT NOT NULL, `zhTw` TEXT NOT NULL, `zhCn` TEXT NOT NULL, `type` TEXT NOT NULL, `coordinates` TEXT NOT NULL, PRIMARY KEY(`code`))");
                // In Level only sectionCode and ordinal allow NULL, which the false notNull
                // arguments in onValidateSchema mirror.
                db.execSQL("CREATE TABLE IF NOT EXISTS `Level` (`code` TEXT NOT NULL, `fullAddress` TEXT NOT NULL, `zoneCode` TEXT NOT NULL, `level` INTEGER NOT NULL, `sectionCode` TEXT, `ordinal` INTEGER, `short_en` TEXT NOT NULL, `short_zhTw` TEXT NOT NULL, `short_zhCn` TEXT NOT NULL, `name_en` TEXT NOT NULL, `name_zhTw` TEXT NOT NULL, `name_zhCn` TEXT NOT NULL, PRIMARY KEY(`code`))");
                // This is the single index onValidateSchema expects on Level: non-unique, over
                // sectionCode in ascending order.
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_Level_sectionCode` ON `Level` (`sectionCode`)");
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE keeps a single row at id 42, so running creation again
                // overwrites the stored hash instead of adding a second row.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'e6d92bcd563a00d94fac9e78402c7ad6')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                // Both tables are dropped before any registered callback hears of the destructive
                // migration, so callbacks see an emptied schema. mCallbacks is null when no
                // callbacks were registered, hence the guard.
                db.execSQL("DROP TABLE IF EXISTS `Section`");
                db.execSQL("DROP TABLE IF EXISTS `Level`");
                if (GalvetroSectionsData_Impl.this.mCallbacks != null) {
                    for (int i = 0; i < GalvetroSectionsData_Impl.this.mCallbacks.size(); i++) {
                        ((RoomDatabase.Callback) GalvetroSectionsData_Impl.this.mCallbacks.get(i)).onDestructiveMigration(db);
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase db) {
                // Callbacks hear of creation only after createAllTables has built the schema.
                if (GalvetroSectionsData_Impl.this.mCallbacks != null) {
                    for (int i = 0; i < GalvetroSectionsData_Impl.this.mCallbacks.size(); i++) {
                        ((RoomDatabase.Callback) GalvetroSectionsData_Impl.this.mCallbacks.get(i)).onCreate(db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                // mDatabase must be set before the tracker is initialised and before callbacks
                // run, since both may reach the open database through this object.
                GalvetroSectionsData_Impl.this.mDatabase = db;
                GalvetroSectionsData_Impl.this.internalInitInvalidationTracker(db);
                if (GalvetroSectionsData_Impl.this.mCallbacks != null) {
                    for (int i = 0; i < GalvetroSectionsData_Impl.this.mCallbacks.size(); i++) {
                        ((RoomDatabase.Callback) GalvetroSectionsData_Impl.this.mCallbacks.get(i)).onOpen(db);
                    }
                }
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase db) {
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase db) {
                // Runs before any migration so that FTS sync triggers are removed while the tables
                // are being changed.
                DBUtil.dropFtsSyncTriggers(db);
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                // Each Column gives the name, declared type, notNull flag, primary-key position (1
                // for code, 0 otherwise), default value and a created-from value. TableInfo.equals
                // compares these against what TableInfo.read finds in the live table.
                HashMap sectionColumns = new HashMap(9);
                sectionColumns.put("code", new TableInfo.Column("code", "TEXT", true, 1, null, 1));
                sectionColumns.put("zoneCode", new TableInfo.Column("zoneCode", "TEXT", true, 0, null, 1));
                sectionColumns.put("wsen", new TableInfo.Column("wsen", "TEXT", true, 0, null, 1));
                sectionColumns.put("category", new TableInfo.Column("category", "TEXT", true, 0, null, 1));
                sectionColumns.put("en", new TableInfo.Column("en", "TEXT", true, 0, null, 1));
                sectionColumns.put("zhTw", new TableInfo.Column("zhTw", "TEXT", true, 0, null, 1));
                sectionColumns.put("zhCn", new TableInfo.Column("zhCn", "TEXT", true, 0, null, 1));
                sectionColumns.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, 1));
                sectionColumns.put("coordinates", new TableInfo.Column("coordinates", "TEXT", true, 0, null, 1));
                TableInfo sectionExpected = new TableInfo("Section", sectionColumns, new HashSet(0), new HashSet(0));
                TableInfo sectionFound = TableInfo.read(db, "Section");
                // Section is checked first. A mismatch returns at once with the expected and found
                // descriptions, so Level is never read in that case.
                if (!sectionExpected.equals(sectionFound)) {
                    return new RoomOpenHelper.ValidationResult(false, "Section(com.galvetro.sdk.v2.extensions.sections.db.model.Section).\n Expected:\n" + sectionExpected + "\n Found:\n" + sectionFound);
                }
                HashMap levelColumns = new HashMap(12);
                levelColumns.put("code", new TableInfo.Column("code", "TEXT", true, 1, null, 1));
                levelColumns.put("fullAddress", new TableInfo.Column("fullAddress", "TEXT", true, 0, null, 1));
                levelColumns.put("zoneCode", new TableInfo.Column("zoneCode", "TEXT", true, 0, null, 1));
                levelColumns.put("level", new TableInfo.Column("level", "INTEGER", true, 0, null, 1));
                levelColumns.put("sectionCode", new TableInfo.Column("sectionCode", "TEXT", false, 0, null, 1));
                levelColumns.put("ordinal", new TableInfo.Column("ordinal", "INTEGER", false, 0, null, 1));
                levelColumns.put("short_en", new TableInfo.Column("short_en", "TEXT", true, 0, null, 1));
                levelColumns.put("short_zhTw", new TableInfo.Column("short_zhTw", "TEXT", true, 0, null, 1));
                levelColumns.put("short_zhCn", new TableInfo.Column("short_zhCn", "TEXT", true, 0, null, 1));
                levelColumns.put("name_en", new TableInfo.Column("name_en", "TEXT", true, 0, null, 1));
                levelColumns.put("name_zhTw", new TableInfo.Column("name_zhTw", "TEXT", true, 0, null, 1));
                levelColumns.put("name_zhCn", new TableInfo.Column("name_zhCn", "TEXT", true, 0, null, 1));
                HashSet levelForeignKeys = new HashSet(0);
                // This is Level's only expected index. A missing or differently named index on
                // sectionCode makes validation fail even when every column matches.
                HashSet levelIndices = new HashSet(1);
                levelIndices.add(new TableInfo.Index("index_Level_sectionCode", false, Arrays.asList("sectionCode"), Arrays.asList("ASC")));
                TableInfo levelExpected = new TableInfo("Level", levelColumns, levelForeignKeys, levelIndices);
                TableInfo levelFound = TableInfo.read(db, "Level");
                // Success is reported only after both tables match. Each failure message names the
                // model class, so the mismatching entity can be identified.
                if (levelExpected.equals(levelFound)) {
                    return new RoomOpenHelper.ValidationResult(true, null);
                }
                return new RoomOpenHelper.ValidationResult(false, "Level(com.galvetro.sdk.v2.extensions.sections.db.model.Level).\n Expected:\n" + levelExpected + "\n Found:\n" + levelFound);
            }
        }, "e6d92bcd563a00d94fac9e78402c7ad6", "66ce9c910a08090e49a935f4a43e53ab")).build();
        // The configured factory decides which SQLite open helper is actually used; this method
        // supplies only the context, name and callback.
        return configuration.sqliteOpenHelperFactory.create(openHelperConfig);
    }

    @Override
    public List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> map) {
        // No automatic migrations are declared, so the spec map is ignored and an empty list is
        // returned.
        return Arrays.asList(new Migration[0]);
    }

    @Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        return new HashSet();
    }

    @Override
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // Keys are DAO interfaces, and the values come from each implementation's static list;
        // LevelDao_Impl returns an empty list.
        HashMap converters = new HashMap();
        converters.put(SectionDao.class, SectionDao_Impl.getRequiredConverters());
        converters.put(LevelDao.class, LevelDao_Impl.getRequiredConverters());
        return converters;
    }

    @Override
    public void clearAllTables() {
        // Clearing on the main thread is rejected here, before any database is opened.
        super.assertNotMainThread();
        SupportSQLiteDatabase db = super.getOpenHelper().getWritableDatabase();
        try {
            // Both DELETEs share one transaction. If either throws, setTransactionSuccessful is
            // skipped and endTransaction rolls back, so neither table change is committed.
            super.beginTransaction();
            db.execSQL("DELETE FROM `Section`");
            db.execSQL("DELETE FROM `Level`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // This runs in finally even after a failed delete: a full WAL checkpoint, then VACUUM
            // only when no outer transaction is still open, since SQLite refuses VACUUM inside a
            // transaction.
            db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!db.inTransaction()) {
                db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public LevelDao levelDao() {
        LevelDao levelDao;
        // Double-checked locking. The fast path avoids the lock once the DAO is cached. Inside the
        // lock the field is tested again, so two racing threads still end up sharing one instance.
        if (this._levelDao != null) {
            return this._levelDao;
        }
        synchronized (this) {
            if (this._levelDao == null) {
                this._levelDao = new LevelDao_Impl(this);
            }
            levelDao = this._levelDao;
        }
        return levelDao;
    }

    @Override
    public SectionDao sectionDao() {
        SectionDao sectionDao;
        if (this._sectionDao != null) {
            return this._sectionDao;
        }
        synchronized (this) {
            // Same pattern as levelDao, locking on this, so both getters contend on a single
            // monitor.
            if (this._sectionDao == null) {
                this._sectionDao = new SectionDao_Impl(this);
            }
            sectionDao = this._sectionDao;
        }
        return sectionDao;
    }
}
