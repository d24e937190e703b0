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

import z4.g_2;
import z4.h_2;

/**
 * Room database holding the Section and Level tables. The DAOs are created lazily and cached in
 * volatile fields, so every caller shares one instance per database.
 */
public final class GalvetroSectionsData_Impl extends GalvetroSectionsData {
    private volatile LevelDao _levelDao;
    private volatile SectionDao _sectionDao;

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // Only these two table names are tracked, so observers are notified only about writes to
        // Section and Level.
        return new InvalidationTracker(this, new HashMap(0), new HashMap(0), "Section", "Level");
    }

    @Override
    protected h_2 createOpenHelper(DatabaseConfiguration configuration) {
        // Version 69 together with the identity hash is what the open helper compares against the
        // stored schema. Editing any CREATE statement without bumping both leaves an existing file
        // failing validation.
        h_2.b_2 openHelperConfig = h_2.b_2.a(configuration.b).c(configuration.c).b(new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(69) {
            @Override
            public void createAllTables(g_2 db) {
                db.A0("CREATE TABLE IF NOT EXISTS `Section` (`code` TEXT NOT NULL, `zoneCode` TEXT NOT NULL, `wsen` TEXT NOT NULL, `category` TEXT NOT NULL, `en` TEXT NOT NULL, `zhTw` TEXT NOT NULL, `zhCn` TEXT NOT NULL, `type` TEXT NOT NULL, `coordinates` TEXT NOT NULL, PRIMARY KEY(`code`))");
                db.A0("CREATE TABLE IF NOT EXISTS `Level` (`code` TEXT NOT NULL, `fullAddress` TEXT NOT NULL, `zoneCode` TEXT NOT NULL, `level` INTEGER NOT NULL, `sectionCode` TEXT, `ordinal` INTEGER, `short_en` TEXT NOT NULL, `short_zhTw` TEXT NOT NULL, `short_zhCn` TEXT NOT NULL, `name_en` TEXT NOT NULL, `name_zhTw` TEXT NOT NULL, `name_zhCn` TEXT NOT NULL, PRIMARY KEY(`code`))");
                db.A0("CREATE INDEX IF NOT EXISTS `index_Level_sectionCode` ON `Level` (`sectionCode`)");
                db.A0("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // The hash written here must equal the identity hash passed to the open helper
                // below, or the next open treats the schema as changed.
                db.A0("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'e6d92bcd563a00d94fac9e78402c7ad6')");
            }

            @Override
            public void dropAllTables(g_2 db) {
                // Dropping runs before the callbacks are notified, so callbacks see a database
                // without these tables.
                db.A0("DROP TABLE IF EXISTS `Section`");
                db.A0("DROP TABLE IF EXISTS `Level`");
                if (GalvetroSectionsData_Impl.this.mCallbacks != null) {
                    for (int i = 0; i < GalvetroSectionsData_Impl.this.mCallbacks.size(); i++) {
                        ((RoomDatabase.Callback) GalvetroSectionsData_Impl.this.mCallbacks.get(i)).b(db);
                    }
                }
            }

            @Override
            protected void onCreate(g_2 db) {
                if (GalvetroSectionsData_Impl.this.mCallbacks != null) {
                    for (int i = 0; i < GalvetroSectionsData_Impl.this.mCallbacks.size(); i++) {
                        ((RoomDatabase.Callback) GalvetroSectionsData_Impl.this.mCallbacks.get(i)).a(db);
                    }
                }
            }

            @Override
            public void onOpen(g_2 db) {
                // mDatabase is assigned before the invalidation tracker is initialised and before
                // callbacks run, because both expect an open database.
                GalvetroSectionsData_Impl.this.mDatabase = db;
                GalvetroSectionsData_Impl.this.internalInitInvalidationTracker(db);
                if (GalvetroSectionsData_Impl.this.mCallbacks != null) {
                    for (int i = 0; i < GalvetroSectionsData_Impl.this.mCallbacks.size(); i++) {
                        ((RoomDatabase.Callback) GalvetroSectionsData_Impl.this.mCallbacks.get(i)).c(db);
                    }
                }
            }

            @Override
            public void onPostMigrate(g_2 db) {
            }

            @Override
            public void onPreMigrate(g_2 db) {
                x4.c_2.b(db);
            }

            @Override
            protected RoomOpenHelper.ValidationResult onValidateSchema(g_2 db) {
                HashMap sectionColumns = new HashMap(9);
                // The arguments are name, type, not-null flag, primary-key position (1 marks the
                // key column, 0 any other), default value and a final flag. Each one must match
                // the matching CREATE TABLE column exactly or validation fails.
                sectionColumns.put("code", new x4.g_2.a_2("code", "TEXT", true, 1, null, 1));
                sectionColumns.put("zoneCode", new x4.g_2.a_2("zoneCode", "TEXT", true, 0, null, 1));
                sectionColumns.put("wsen", new x4.g_2.a_2("wsen", "TEXT", true, 0, null, 1));
                sectionColumns.put("category", new x4.g_2.a_2("category", "TEXT", true, 0, null, 1));
                sectionColumns.put("en", new x4.g_2.a_2("en", "TEXT", true, 0, null, 1));
                sectionColumns.put("zhTw", new x4.g_2.a_2("zhTw", "TEXT", true, 0, null, 1));
                sectionColumns.put("zhCn", new x4.g_2.a_2("zhCn", "TEXT", true, 0, null, 1));
                sectionColumns.put("type", new x4.g_2.a_2("type", "TEXT", true, 0, null, 1));
                sectionColumns.put("coordinates", new x4.g_2.a_2("coordinates", "TEXT", true, 0, null, 1));
                x4.g_2 sectionExpected = new x4.g_2("Section", sectionColumns, new HashSet(0), new HashSet(0));
                x4.g_2 sectionFound = x4.g_2.a(db, "Section");
                // Section is checked first. A mismatch there returns at once, so Level is not
                // inspected and the message names only Section.
                if (!sectionExpected.equals(sectionFound)) {
                    return new RoomOpenHelper.ValidationResult(false, "Section(com.galvetro.sdk.v2.extensions.sections.db.model.Section).\n Expected:\n" + sectionExpected + "\n Found:\n" + sectionFound);
                }
                HashMap levelColumns = new HashMap(12);
                levelColumns.put("code", new x4.g_2.a_2("code", "TEXT", true, 1, null, 1));
                levelColumns.put("fullAddress", new x4.g_2.a_2("fullAddress", "TEXT", true, 0, null, 1));
                levelColumns.put("zoneCode", new x4.g_2.a_2("zoneCode", "TEXT", true, 0, null, 1));
                levelColumns.put("level", new x4.g_2.a_2("level", "INTEGER", true, 0, null, 1));
                // sectionCode and ordinal are the only nullable Level columns, matching their lack
                // of NOT NULL in the CREATE statement.
                levelColumns.put("sectionCode", new x4.g_2.a_2("sectionCode", "TEXT", false, 0, null, 1));
                levelColumns.put("ordinal", new x4.g_2.a_2("ordinal", "INTEGER", false, 0, null, 1));
                levelColumns.put("short_en", new x4.g_2.a_2("short_en", "TEXT", true, 0, null, 1));
                levelColumns.put("short_zhTw", new x4.g_2.a_2("short_zhTw", "TEXT", true, 0, null, 1));
                levelColumns.put("short_zhCn", new x4.g_2.a_2("short_zhCn", "TEXT", true, 0, null, 1));
                levelColumns.put("name_en", new x4.g_2.a_2("name_en", "TEXT", true, 0, null, 1));
                levelColumns.put("name_zhTw", new x4.g_2.a_2("name_zhTw", "TEXT", true, 0, null, 1));
                levelColumns.put("name_zhCn", new x4.g_2.a_2("name_zhCn", "TEXT", true, 0, null, 1));
                HashSet levelForeignKeys = new HashSet(0);
                HashSet levelIndices = new HashSet(1);
                // The index must keep this name, column and ASC order to equal what the CREATE
                // INDEX statement produced.
                levelIndices.add(new x4.g_2.d_2("index_Level_sectionCode", false, Arrays.asList("sectionCode"), Arrays.asList("ASC")));
                x4.g_2 levelExpected = new x4.g_2("Level", levelColumns, levelForeignKeys, levelIndices);
                x4.g_2 levelFound = x4.g_2.a(db, "Level");
                if (levelExpected.equals(levelFound)) {
                    return new RoomOpenHelper.ValidationResult(true, null);
                }
                return new RoomOpenHelper.ValidationResult(false, "Level(com.galvetro.sdk.v2.extensions.sections.db.model.Level).\n Expected:\n" + levelExpected + "\n Found:\n" + levelFound);
            }
        }, "e6d92bcd563a00d94fac9e78402c7ad6", "66ce9c910a08090e49a935f4a43e53ab")).a();
        return configuration.a.a(openHelperConfig);
    }

    @Override
    public List<w4.b_2> getAutoMigrations(Map<Class<? extends w4.a_2>, w4.a_2> map) {
        return Arrays.asList(new w4.b_2[0]);
    }

    @Override
    public Set<Class<? extends w4.a_2>> getRequiredAutoMigrationSpecs() {
        return new HashSet();
    }

    @Override
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        HashMap converters = new HashMap();
        converters.put(SectionDao.class, SectionDao_Impl.getRequiredConverters());
        converters.put(LevelDao.class, LevelDao_Impl.getRequiredConverters());
        return converters;
    }

    @Override
    public void clearAllTables() {
        // Deleting rows and then vacuuming blocks, so calling this on the main thread fails
        // immediately instead of freezing the UI.
        super.assertNotMainThread();
        g_2 db = super.getOpenHelper().a0();
        try {
            super.beginTransaction();
            // Both tables are emptied in one transaction, so a failure in either delete leaves
            // both tables as they were.
            db.A0("DELETE FROM `Section`");
            db.A0("DELETE FROM `Level`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // The checkpoint and VACUUM run in finally, after the transaction ends, so they happen
            // even when a delete throws. VACUUM cannot run inside a transaction, which is why it
            // is skipped while one is still open on this connection.
            db.z1("PRAGMA wal_checkpoint(FULL)").close();
            if (!db.G1()) {
                db.A0("VACUUM");
            }
        }
    }

    @Override
    public LevelDao levelDao$sections_release() {
        LevelDao levelDao;
        // Double-checked locking: the unsynchronised read is the fast path once the DAO exists.
        // The volatile field makes the instance built inside the lock visible to other threads.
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
    public SectionDao sectionDao$sections_release() {
        SectionDao sectionDao;
        // Same lazy, double-checked creation as levelDao.
        if (this._sectionDao != null) {
            return this._sectionDao;
        }
        synchronized (this) {
            if (this._sectionDao == null) {
                this._sectionDao = new SectionDao_Impl(this);
            }
            sectionDao = this._sectionDao;
        }
        return sectionDao;
    }
}
