/*
 * Defines the SQLite schema for a points-of-interest store on top of Room and hands out its
 * data-access objects. Room calls createOpenHelper once to get the open helper. The anonymous
 * delegate inside it creates, drops, validates and opens eleven tables, and
 * createInvalidationTracker names the same eleven tables for change observation. clearAllTables,
 * the DAO accessors and the type-converter map all act on this one database instance, and each DAO
 * is built lazily with this object as its owner. A table change has to be made the same way in
 * createAllTables, dropAllTables, onValidateSchema, createInvalidationTracker and clearAllTables,
 * together with the version and identity hash.
 */
package com.galvetro.sdk.v2.extensions.pois.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.galvetro.sdk.v2.extensions.pois.db.dao.AreaDao;
import com.galvetro.sdk.v2.extensions.pois.db.dao.AreaDao_Impl;
import com.galvetro.sdk.v2.extensions.pois.db.dao.CategoryDao;
import com.galvetro.sdk.v2.extensions.pois.db.dao.CategoryDao_Impl;
import com.galvetro.sdk.v2.extensions.pois.db.dao.PathDao;
import com.galvetro.sdk.v2.extensions.pois.db.dao.PathDao_Impl;
import com.galvetro.sdk.v2.extensions.pois.db.dao.PoiDao;
import com.galvetro.sdk.v2.extensions.pois.db.dao.PoiDao_Impl;
import com.galvetro.sdk.v2.extensions.pois.db.dao.TagDao;
import com.galvetro.sdk.v2.extensions.pois.db.dao.TagDao_Impl;
import com.galvetro.sdk.v2.extensions.pois.db.dao.TenantDao;
import com.galvetro.sdk.v2.extensions.pois.db.dao.TenantDao_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Concrete database class that fills in the abstract hooks of the database type it extends. Room's
 * init path calls createOpenHelper and createInvalidationTracker before any DAO is used. The
 * suppressed warnings cover the raw and deprecated Room helper APIs used below.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class GalvetroPoisData_Impl extends GalvetroPoisData {
  // Each DAO field starts null and is set at most once per database instance, inside the matching
  // accessor's synchronized block. The fields are volatile so the unlocked fast-path read in the
  // accessors only ever sees a fully constructed object.
  private volatile CategoryDao _categoryDao;

  private volatile PoiDao _poiDao;

  private volatile TagDao _tagDao;

  private volatile TenantDao _tenantDao;

  private volatile AreaDao _areaDao;

  private volatile PathDao _pathDao;

  // Wraps the schema delegate in a RoomOpenHelper and then asks the configured factory for a
  // SupportSQLiteOpenHelper. The delegate's callbacks, not this method, create, upgrade, validate
  // and open the database, and they run only when the returned helper first opens a connection.
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // The 69 given to the Delegate is the schema version. When a stored file has an older version,
    // RoomOpenHelper looks for migrations from that version up to 69. The two strings passed after
    // the delegate are the identity hash and a legacy hash, and RoomOpenHelper accepts a stored
    // hash equal to either one.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(69) {
      // Runs only when the file is brand new (onCreate of the SQLite helper) or after
      // dropAllTables during a destructive migration. IF NOT EXISTS keeps a rerun from failing on
      // tables that already exist. Every column, type, nullability and default here must match
      // onValidateSchema exactly, or the next open fails validation.
      @Override
      public void createAllTables(SupportSQLiteDatabase db) {
        // Category rows are keyed by a text id. The three locale columns en, zhTw and zhCn are NOT
        // NULL, so every insert has to supply all three. parentId is nullable, so a root category
        // can have no parent.
        db.execSQL("CREATE TABLE IF NOT EXISTS `Category` (`id` TEXT NOT NULL, `parentId` TEXT, `slug` TEXT NOT NULL, `masterCode` TEXT, `geoCategory` TEXT NOT NULL, `sortOrder` INTEGER NOT NULL, `bookmarkOrder` INTEGER, `categoryType` TEXT, `type` TEXT, `en` TEXT NOT NULL, `zhTw` TEXT NOT NULL, `zhCn` TEXT NOT NULL, `url` TEXT, PRIMARY KEY(`id`))");
        // The POI table is keyed by code and stores localized fields as flattened _en/_zhTw/_zhCn
        // column triples. refId and refId2 default to the empty string and sortOrder defaults to
        // 0. Those defaults appear again in the validation map and must stay textually identical
        // there, because the validation compares default values too.
        db.execSQL("CREATE TABLE IF NOT EXISTS `PoiWithoutRelations` (`code` TEXT NOT NULL, `type` TEXT NOT NULL, `category` TEXT NOT NULL, `area` TEXT NOT NULL, `areaName` TEXT NOT NULL, `latLng` TEXT NOT NULL, `imageUrl` TEXT, `imageList` TEXT, `images` TEXT, `zoneCode` TEXT, `level` INTEGER, `mapIcons` TEXT, `bookmarkOrder` INTEGER NOT NULL, `brandNew` INTEGER NOT NULL, `refId` TEXT NOT NULL DEFAULT '', `refId2` TEXT NOT NULL DEFAULT '', `parentId` TEXT, `alias` TEXT, `parent` INTEGER NOT NULL, `promotionList` TEXT, `sortOrder` INTEGER NOT NULL DEFAULT 0, `amenityDisplay` INTEGER, `nickname` TEXT, `name_en` TEXT NOT NULL, `name_zhTw` TEXT NOT NULL, `name_zhCn` TEXT NOT NULL, `logo_url` TEXT, `image_url` TEXT, `address_en` TEXT NOT NULL, `address_zhTw` TEXT NOT NULL, `address_zhCn` TEXT NOT NULL, `desc_en` TEXT NOT NULL, `desc_zhTw` TEXT NOT NULL, `desc_zhCn` TEXT NOT NULL, `openingHours_en` TEXT NOT NULL, `openingHours_zhTw` TEXT NOT NULL, `openingHours_zhCn` TEXT NOT NULL, `tel_en` TEXT NOT NULL, `tel_zhTw` TEXT NOT NULL, `tel_zhCn` TEXT NOT NULL, `schedule_en` TEXT NOT NULL, `schedule_zhTw` TEXT NOT NULL, `schedule_zhCn` TEXT NOT NULL, `website_en` TEXT NOT NULL, `website_zhTw` TEXT NOT NULL, `website_zhCn` TEXT NOT NULL, `fullLocation_en` TEXT NOT NULL, `fullLocation_zhTw` TEXT NOT NULL, `fullLocation_zhCn` TEXT NOT NULL, PRIMARY KEY(`code`))");
        // Join table between POIs and categories. The composite primary key (poiId, categoryId)
        // rejects a duplicate pair and makes lookups by poiId fast. The separate index on
        // categoryId serves the reverse lookup, since a key that starts with poiId cannot.
        db.execSQL("CREATE TABLE IF NOT EXISTS `PoiCategoryCrossRef` (`poiId` TEXT NOT NULL, `categoryId` TEXT NOT NULL, PRIMARY KEY(`poiId`, `categoryId`))");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_PoiCategoryCrossRef_categoryId` ON `PoiCategoryCrossRef` (`categoryId`)");
        // Same layout as the category join: the composite key covers lookups by poiId, and the
        // index below covers lookups by tagId.
        db.execSQL("CREATE TABLE IF NOT EXISTS `PoiTagCrossRef` (`poiId` TEXT NOT NULL, `tagId` TEXT NOT NULL, PRIMARY KEY(`poiId`, `tagId`))");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_PoiTagCrossRef_tagId` ON `PoiTagCrossRef` (`tagId`)");
        // Tags are keyed by slug rather than by a numeric or text id, so the poiId-to-tagId join
        // presumably holds slugs. Every column is NOT NULL.
        db.execSQL("CREATE TABLE IF NOT EXISTS `Tag` (`slug` TEXT NOT NULL, `type` TEXT NOT NULL, `en` TEXT NOT NULL, `zhTw` TEXT NOT NULL, `zhCn` TEXT NOT NULL, PRIMARY KEY(`slug`))");
        // Tenant table keyed by id, again with localized _en/_zhTw/_zhCn triples. Unlike the POI
        // table, refId here is NOT NULL with no default, so an insert that omits it fails. level
        // is TEXT here but INTEGER in the POI table.
        db.execSQL("CREATE TABLE IF NOT EXISTS `TenantWithoutRelations` (`id` TEXT NOT NULL, `type` TEXT NOT NULL, `slug` TEXT NOT NULL, `code` TEXT NOT NULL, `fullAddress` TEXT, `buildingCode` TEXT, `imageUrl` TEXT, `imageList` TEXT, `coordinates` TEXT, `shops` TEXT, `nodeNumList` TEXT, `promotionList` TEXT, `masterCode` TEXT, `level` TEXT, `refId` TEXT NOT NULL, `refId2` TEXT, `nodeNum` TEXT, `sortOrder` INTEGER, `name_en` TEXT NOT NULL, `name_zhTw` TEXT NOT NULL, `name_zhCn` TEXT NOT NULL, `display_addres_en` TEXT NOT NULL, `display_addres_zhTw` TEXT NOT NULL, `display_addres_zhCn` TEXT NOT NULL, `description_en` TEXT NOT NULL, `description_zhTw` TEXT NOT NULL, `description_zhCn` TEXT NOT NULL, `image_url` TEXT, `logo_url` TEXT, `tel_en` TEXT NOT NULL, `tel_zhTw` TEXT NOT NULL, `tel_zhCn` TEXT NOT NULL, `office_hour_en` TEXT NOT NULL, `office_hour_zhTw` TEXT NOT NULL, `office_hour_zhCn` TEXT NOT NULL, `level_name_en` TEXT NOT NULL, `level_name_zhTw` TEXT NOT NULL, `level_name_zhCn` TEXT NOT NULL, `category_name_en` TEXT NOT NULL, `category_name_zhTw` TEXT NOT NULL, `category_name_zhCn` TEXT NOT NULL, `full_location_en` TEXT NOT NULL, `full_location_zhTw` TEXT NOT NULL, `full_location_zhCn` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // Join between tenants and categories, keyed by (tenantId, categoryId) and indexed on
        // categoryId for category-to-tenant lookups.
        db.execSQL("CREATE TABLE IF NOT EXISTS `TenantOccupantCategoryCrossRef` (`tenantId` TEXT NOT NULL, `categoryId` TEXT NOT NULL, PRIMARY KEY(`tenantId`, `categoryId`))");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_TenantOccupantCategoryCrossRef_categoryId` ON `TenantOccupantCategoryCrossRef` (`categoryId`)");
        // Areas are keyed by id but also indexed on code, so queries by code avoid a full scan.
        // That index is not unique, so several areas may share a code.
        db.execSQL("CREATE TABLE IF NOT EXISTS `Area` (`id` TEXT NOT NULL, `anchor` TEXT NOT NULL, `type` TEXT NOT NULL, `code` TEXT NOT NULL, `name` TEXT NOT NULL, `lngLats` TEXT NOT NULL, `fullAddress` TEXT NOT NULL, `geoType` TEXT NOT NULL, `geoCategory` TEXT, PRIMARY KEY(`id`))");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_Area_code` ON `Area` (`code`)");
        // One row per nodeToNode key, holding route as a single text value.
        db.execSQL("CREATE TABLE IF NOT EXISTS `NodeToNodeRoute` (`nodeToNode` TEXT NOT NULL, `route` TEXT NOT NULL, PRIMARY KEY(`nodeToNode`))");
        // Conveyor rows use the composite key (nodeNum, sectionPart), so the same nodeNum can
        // appear once per sectionPart.
        db.execSQL("CREATE TABLE IF NOT EXISTS `NodeConvey` (`nodeNum` TEXT NOT NULL, `sectionPart` TEXT NOT NULL, `inNode` TEXT NOT NULL, `outNode` TEXT NOT NULL, `conveyorType` TEXT NOT NULL, PRIMARY KEY(`nodeNum`, `sectionPart`))");
        // Path nodes are keyed by nodeId. nodeNum is the only nullable column, so a node can exist
        // without a number.
        db.execSQL("CREATE TABLE IF NOT EXISTS `NodeInPath` (`nodeId` TEXT NOT NULL, `nodeNum` TEXT, `section` TEXT NOT NULL, `part` INTEGER NOT NULL, `latLng` TEXT NOT NULL, PRIMARY KEY(`nodeId`))");
        // Room's bookkeeping table. It holds a single row at the fixed id 42, whose identity_hash
        // is checked against the expected hash each time the database opens.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE overwrites the one row, so running this again after a destructive
        // migration leaves exactly one hash. The value must equal the identity hash passed to
        // RoomOpenHelper below, or the open is rejected as a schema mismatch.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '42c87c0877011c83039d92c29c6d4548')");
      }

      // Called by RoomOpenHelper during a destructive migration, followed by createAllTables. All
      // eleven entity tables are dropped, and SQLite removes their indices with them.
      // room_master_table is not dropped; createAllTables refreshes its row instead.
      @Override
      public void dropAllTables(SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `Category`");
        db.execSQL("DROP TABLE IF EXISTS `PoiWithoutRelations`");
        db.execSQL("DROP TABLE IF EXISTS `PoiCategoryCrossRef`");
        db.execSQL("DROP TABLE IF EXISTS `PoiTagCrossRef`");
        db.execSQL("DROP TABLE IF EXISTS `Tag`");
        db.execSQL("DROP TABLE IF EXISTS `TenantWithoutRelations`");
        db.execSQL("DROP TABLE IF EXISTS `TenantOccupantCategoryCrossRef`");
        db.execSQL("DROP TABLE IF EXISTS `Area`");
        db.execSQL("DROP TABLE IF EXISTS `NodeToNodeRoute`");
        db.execSQL("DROP TABLE IF EXISTS `NodeConvey`");
        db.execSQL("DROP TABLE IF EXISTS `NodeInPath`");
        // mCallbacks is the callback list the superclass received from the builder and may be null
        // when none were added. An index loop over a fixed size visits each callback once in
        // registration order.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(db);
          }
        }
      }

      // Runs after createAllTables on a brand-new file, so callbacks can seed data into tables
      // that already exist.
      @Override
      public void onCreate(SupportSQLiteDatabase db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(db);
          }
        }
      }

      // Runs on every open, after creation or migration and after validation has passed.
      @Override
      public void onOpen(SupportSQLiteDatabase db) {
        // mDatabase has to be assigned before the invalidation tracker is initialised and before
        // user callbacks run, so that anything they call through the superclass uses this open
        // connection.
        mDatabase = db;
        // Prepares the invalidation tracker on this connection so later writes to the tracked
        // tables can be reported to observers.
        internalInitInvalidationTracker(db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(db);
          }
        }
      }

      // Runs before any migration. There are no FTS tables in this schema, so no sync triggers
      // from this schema exist to remove, but the call keeps the migration sequence that
      // RoomOpenHelper expects.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase db) {
        DBUtil.dropFtsSyncTriggers(db);
      }

      // Nothing is recreated after migration because the schema has no FTS tables or views whose
      // triggers would need rebuilding.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase db) {
      }

      // Runs after migrations to confirm the on-disk schema matches the expected one. For each
      // table it builds the expected TableInfo, reads the actual one from the database and
      // compares them. The first mismatch returns an invalid result whose text lists the expected
      // and found shapes, and RoomOpenHelper turns that into an exception. Tables after the first
      // mismatch are never checked.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        // The capacity 13 equals the Category column count. In each Column the arguments are name,
        // declared type, notNull, primary-key position and default value. Position 1 marks the
        // first key column and 0 marks a column outside the key; for example, id is (TEXT, notNull
        // true, position 1, no default).
        final HashMap<String, TableInfo.Column> _columnsCategory = new HashMap<String, TableInfo.Column>(13);
        _columnsCategory.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCategory.put("parentId", new TableInfo.Column("parentId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCategory.put("slug", new TableInfo.Column("slug", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCategory.put("masterCode", new TableInfo.Column("masterCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCategory.put("geoCategory", new TableInfo.Column("geoCategory", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCategory.put("sortOrder", new TableInfo.Column("sortOrder", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCategory.put("bookmarkOrder", new TableInfo.Column("bookmarkOrder", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCategory.put("categoryType", new TableInfo.Column("categoryType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCategory.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCategory.put("en", new TableInfo.Column("en", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCategory.put("zhTw", new TableInfo.Column("zhTw", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCategory.put("zhCn", new TableInfo.Column("zhCn", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCategory.put("url", new TableInfo.Column("url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Empty foreign-key and index sets mean the table on disk must also declare none. A
        // foreign key or index added by hand in SQL would therefore fail validation.
        final HashSet<TableInfo.ForeignKey> _foreignKeysCategory = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCategory = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCategory = new TableInfo("Category", _columnsCategory, _foreignKeysCategory, _indicesCategory);
        final TableInfo _existingCategory = TableInfo.read(db, "Category");
        if (!_infoCategory.equals(_existingCategory)) {
          // The message names the table and its entity class and then prints both descriptions,
          // which is what surfaces in the migration exception when a maintainer forgets a column.
          return new RoomOpenHelper.ValidationResult(false, "Category(com.galvetro.sdk.v2.extensions.pois.db.model.Category).\n"
                  + " Expected:\n" + _infoCategory + "\n"
                  + " Found:\n" + _existingCategory);
        }
        // The capacity 49 matches the 49 columns in the POI CREATE statement; adding a column
        // means adding both the DDL text and a put here.
        final HashMap<String, TableInfo.Column> _columnsPoiWithoutRelations = new HashMap<String, TableInfo.Column>(49);
        _columnsPoiWithoutRelations.put("code", new TableInfo.Column("code", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPoiWithoutRelations.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPoiWithoutRelations.put("category", new TableInfo.Column("category", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPoiWithoutRelations.put("area", new TableInfo.Column("area", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPoiWithoutRelations.put("areaName", new TableInfo.Column("areaName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPoiWithoutRelations.put("latLng", new TableInfo.Column("latLng", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPoiWithoutRelations.put("imageUrl", new TableInfo.Column("imageUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPoiWithoutRelations.put("imageList", new TableInfo.Column("imageList", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPoiWithoutRelations.put("images", new TableInfo.Column("images", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPoiWithoutRelations.put("zoneCode", new TableInfo.Column("zoneCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPoiWithoutRelations.put("level", new TableInfo.Column("level", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPoiWithoutRelations.put("mapIcons", new TableInfo.Column("mapIcons", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPoiWithoutRelations.put("bookmarkOrder", new TableInfo.Column("bookmarkOrder", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPoiWithoutRelations.put("brandNew", new TableInfo.Column("brandNew", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The default is the SQL literal '' with its quotes, mirroring DEFAULT '' in the DDL.
        // Writing it without the quotes would describe a different default and break validation.
        _columnsPoiWithoutRelations.put("refId", new TableInfo.Column("refId", "TEXT", true, 0, "''", TableInfo.CREATED_FROM_ENTITY));
        _columnsPoiWithoutRelations.put("refId2", new TableInfo.Column("refId2", "TEXT", true, 0, "''", TableInfo.CREATED_FROM_ENTITY));
        _columnsPoiWithoutRelations.put("parentId", new TableInfo.Column("parentId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPoiWithoutRelations.put("alias", new TableInfo.Column("alias", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPoiWithoutRelations.put("parent", new TableInfo.Column("parent", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPoiWithoutRelations.put("promotionList", new TableInfo.Column("promotionList", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The default is the literal "0", mirroring DEFAULT 0 in the DDL.
        _columnsPoiWithoutRelations.put("sortOrder", new TableInfo.Column("sortOrder", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsPoiWithoutRelations.put("amenityDisplay", new TableInfo.Column("amenityDisplay", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPoiWithoutRelations.put("nickname", new TableInfo.Column("nickname", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPoiWithoutRelations.put("name_en", new TableInfo.Column("name_en", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPoiWithoutRelations.put("name_zhTw", new TableInfo.Column("name_zhTw", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPoiWithoutRelations.put("name_zhCn", new TableInfo.Column("name_zhCn", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPoiWithoutRelations.put("logo_url", new TableInfo.Column("logo_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPoiWithoutRelations.put("image_url", new TableInfo.Column("image_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPoiWithoutRelations.put("address_en", new TableInfo.Column("address_en", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPoiWithoutRelations.put("address_zhTw", new TableInfo.Column("address_zhTw", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPoiWithoutRelations.put("address_zhCn", new TableInfo.Column("address_zhCn", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPoiWithoutRelations.put("desc_en", new TableInfo.Column("desc_en", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPoiWithoutRelations.put("desc_zhTw", new TableInfo.Column("desc_zhTw", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPoiWithoutRelations.put("desc_zhCn", new TableInfo.Column("desc_zhCn", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPoiWithoutRelations.put("openingHours_en", new TableInfo.Column("openingHours_en", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPoiWithoutRelations.put("openingHours_zhTw", new TableInfo.Column("openingHours_zhTw", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPoiWithoutRelations.put("openingHours_zhCn", new TableInfo.Column("openingHours_zhCn", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPoiWithoutRelations.put("tel_en", new TableInfo.Column("tel_en", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPoiWithoutRelations.put("tel_zhTw", new TableInfo.Column("tel_zhTw", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPoiWithoutRelations.put("tel_zhCn", new TableInfo.Column("tel_zhCn", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPoiWithoutRelations.put("schedule_en", new TableInfo.Column("schedule_en", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPoiWithoutRelations.put("schedule_zhTw", new TableInfo.Column("schedule_zhTw", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPoiWithoutRelations.put("schedule_zhCn", new TableInfo.Column("schedule_zhCn", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPoiWithoutRelations.put("website_en", new TableInfo.Column("website_en", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPoiWithoutRelations.put("website_zhTw", new TableInfo.Column("website_zhTw", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPoiWithoutRelations.put("website_zhCn", new TableInfo.Column("website_zhCn", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPoiWithoutRelations.put("fullLocation_en", new TableInfo.Column("fullLocation_en", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPoiWithoutRelations.put("fullLocation_zhTw", new TableInfo.Column("fullLocation_zhTw", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPoiWithoutRelations.put("fullLocation_zhCn", new TableInfo.Column("fullLocation_zhCn", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPoiWithoutRelations = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPoiWithoutRelations = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPoiWithoutRelations = new TableInfo("PoiWithoutRelations", _columnsPoiWithoutRelations, _foreignKeysPoiWithoutRelations, _indicesPoiWithoutRelations);
        final TableInfo _existingPoiWithoutRelations = TableInfo.read(db, "PoiWithoutRelations");
        if (!_infoPoiWithoutRelations.equals(_existingPoiWithoutRelations)) {
          return new RoomOpenHelper.ValidationResult(false, "PoiWithoutRelations(com.galvetro.sdk.v2.extensions.pois.db.model.PoiWithoutRelations).\n"
                  + " Expected:\n" + _infoPoiWithoutRelations + "\n"
                  + " Found:\n" + _existingPoiWithoutRelations);
        }
        // Join tables list two key positions. poiId is 1 and categoryId is 2, so swapping them
        // describes a different primary key and fails against the DDL order.
        final HashMap<String, TableInfo.Column> _columnsPoiCategoryCrossRef = new HashMap<String, TableInfo.Column>(2);
        _columnsPoiCategoryCrossRef.put("poiId", new TableInfo.Column("poiId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPoiCategoryCrossRef.put("categoryId", new TableInfo.Column("categoryId", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPoiCategoryCrossRef = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPoiCategoryCrossRef = new HashSet<TableInfo.Index>(1);
        // Index arguments are the name, unique = false, the column list and one sort order per
        // column. The name must match the one in createAllTables.
        _indicesPoiCategoryCrossRef.add(new TableInfo.Index("index_PoiCategoryCrossRef_categoryId", false, Arrays.asList("categoryId"), Arrays.asList("ASC")));
        final TableInfo _infoPoiCategoryCrossRef = new TableInfo("PoiCategoryCrossRef", _columnsPoiCategoryCrossRef, _foreignKeysPoiCategoryCrossRef, _indicesPoiCategoryCrossRef);
        final TableInfo _existingPoiCategoryCrossRef = TableInfo.read(db, "PoiCategoryCrossRef");
        if (!_infoPoiCategoryCrossRef.equals(_existingPoiCategoryCrossRef)) {
          return new RoomOpenHelper.ValidationResult(false, "PoiCategoryCrossRef(com.galvetro.sdk.v2.extensions.pois.db.model.PoiCategoryCrossRef).\n"
                  + " Expected:\n" + _infoPoiCategoryCrossRef + "\n"
                  + " Found:\n" + _existingPoiCategoryCrossRef);
        }
        final HashMap<String, TableInfo.Column> _columnsPoiTagCrossRef = new HashMap<String, TableInfo.Column>(2);
        _columnsPoiTagCrossRef.put("poiId", new TableInfo.Column("poiId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPoiTagCrossRef.put("tagId", new TableInfo.Column("tagId", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPoiTagCrossRef = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPoiTagCrossRef = new HashSet<TableInfo.Index>(1);
        _indicesPoiTagCrossRef.add(new TableInfo.Index("index_PoiTagCrossRef_tagId", false, Arrays.asList("tagId"), Arrays.asList("ASC")));
        final TableInfo _infoPoiTagCrossRef = new TableInfo("PoiTagCrossRef", _columnsPoiTagCrossRef, _foreignKeysPoiTagCrossRef, _indicesPoiTagCrossRef);
        final TableInfo _existingPoiTagCrossRef = TableInfo.read(db, "PoiTagCrossRef");
        if (!_infoPoiTagCrossRef.equals(_existingPoiTagCrossRef)) {
          return new RoomOpenHelper.ValidationResult(false, "PoiTagCrossRef(com.galvetro.sdk.v2.extensions.pois.db.model.PoiTagCrossRef).\n"
                  + " Expected:\n" + _infoPoiTagCrossRef + "\n"
                  + " Found:\n" + _existingPoiTagCrossRef);
        }
        // Tag has five columns, with slug as the sole primary key.
        final HashMap<String, TableInfo.Column> _columnsTag = new HashMap<String, TableInfo.Column>(5);
        _columnsTag.put("slug", new TableInfo.Column("slug", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTag.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTag.put("en", new TableInfo.Column("en", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTag.put("zhTw", new TableInfo.Column("zhTw", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTag.put("zhCn", new TableInfo.Column("zhCn", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTag = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTag = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTag = new TableInfo("Tag", _columnsTag, _foreignKeysTag, _indicesTag);
        final TableInfo _existingTag = TableInfo.read(db, "Tag");
        if (!_infoTag.equals(_existingTag)) {
          return new RoomOpenHelper.ValidationResult(false, "Tag(com.galvetro.sdk.v2.extensions.pois.db.model.Tag).\n"
                  + " Expected:\n" + _infoTag + "\n"
                  + " Found:\n" + _existingTag);
        }
        // The capacity 44 matches the tenant table's column count.
        final HashMap<String, TableInfo.Column> _columnsTenantWithoutRelations = new HashMap<String, TableInfo.Column>(44);
        _columnsTenantWithoutRelations.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTenantWithoutRelations.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTenantWithoutRelations.put("slug", new TableInfo.Column("slug", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTenantWithoutRelations.put("code", new TableInfo.Column("code", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTenantWithoutRelations.put("fullAddress", new TableInfo.Column("fullAddress", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTenantWithoutRelations.put("buildingCode", new TableInfo.Column("buildingCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTenantWithoutRelations.put("imageUrl", new TableInfo.Column("imageUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTenantWithoutRelations.put("imageList", new TableInfo.Column("imageList", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTenantWithoutRelations.put("coordinates", new TableInfo.Column("coordinates", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTenantWithoutRelations.put("shops", new TableInfo.Column("shops", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTenantWithoutRelations.put("nodeNumList", new TableInfo.Column("nodeNumList", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTenantWithoutRelations.put("promotionList", new TableInfo.Column("promotionList", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTenantWithoutRelations.put("masterCode", new TableInfo.Column("masterCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTenantWithoutRelations.put("level", new TableInfo.Column("level", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // refId is notNull with a null default, which matches the DDL having no DEFAULT clause for
        // this table.
        _columnsTenantWithoutRelations.put("refId", new TableInfo.Column("refId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTenantWithoutRelations.put("refId2", new TableInfo.Column("refId2", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTenantWithoutRelations.put("nodeNum", new TableInfo.Column("nodeNum", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTenantWithoutRelations.put("sortOrder", new TableInfo.Column("sortOrder", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTenantWithoutRelations.put("name_en", new TableInfo.Column("name_en", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTenantWithoutRelations.put("name_zhTw", new TableInfo.Column("name_zhTw", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTenantWithoutRelations.put("name_zhCn", new TableInfo.Column("name_zhCn", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTenantWithoutRelations.put("display_addres_en", new TableInfo.Column("display_addres_en", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTenantWithoutRelations.put("display_addres_zhTw", new TableInfo.Column("display_addres_zhTw", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTenantWithoutRelations.put("display_addres_zhCn", new TableInfo.Column("display_addres_zhCn", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTenantWithoutRelations.put("description_en", new TableInfo.Column("description_en", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTenantWithoutRelations.put("description_zhTw", new TableInfo.Column("description_zhTw", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTenantWithoutRelations.put("description_zhCn", new TableInfo.Column("description_zhCn", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTenantWithoutRelations.put("image_url", new TableInfo.Column("image_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTenantWithoutRelations.put("logo_url", new TableInfo.Column("logo_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTenantWithoutRelations.put("tel_en", new TableInfo.Column("tel_en", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTenantWithoutRelations.put("tel_zhTw", new TableInfo.Column("tel_zhTw", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTenantWithoutRelations.put("tel_zhCn", new TableInfo.Column("tel_zhCn", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTenantWithoutRelations.put("office_hour_en", new TableInfo.Column("office_hour_en", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTenantWithoutRelations.put("office_hour_zhTw", new TableInfo.Column("office_hour_zhTw", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTenantWithoutRelations.put("office_hour_zhCn", new TableInfo.Column("office_hour_zhCn", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTenantWithoutRelations.put("level_name_en", new TableInfo.Column("level_name_en", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTenantWithoutRelations.put("level_name_zhTw", new TableInfo.Column("level_name_zhTw", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTenantWithoutRelations.put("level_name_zhCn", new TableInfo.Column("level_name_zhCn", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTenantWithoutRelations.put("category_name_en", new TableInfo.Column("category_name_en", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTenantWithoutRelations.put("category_name_zhTw", new TableInfo.Column("category_name_zhTw", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTenantWithoutRelations.put("category_name_zhCn", new TableInfo.Column("category_name_zhCn", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTenantWithoutRelations.put("full_location_en", new TableInfo.Column("full_location_en", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTenantWithoutRelations.put("full_location_zhTw", new TableInfo.Column("full_location_zhTw", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTenantWithoutRelations.put("full_location_zhCn", new TableInfo.Column("full_location_zhCn", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTenantWithoutRelations = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTenantWithoutRelations = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTenantWithoutRelations = new TableInfo("TenantWithoutRelations", _columnsTenantWithoutRelations, _foreignKeysTenantWithoutRelations, _indicesTenantWithoutRelations);
        final TableInfo _existingTenantWithoutRelations = TableInfo.read(db, "TenantWithoutRelations");
        if (!_infoTenantWithoutRelations.equals(_existingTenantWithoutRelations)) {
          return new RoomOpenHelper.ValidationResult(false, "TenantWithoutRelations(com.galvetro.sdk.v2.extensions.pois.db.model.TenantWithoutRelations).\n"
                  + " Expected:\n" + _infoTenantWithoutRelations + "\n"
                  + " Found:\n" + _existingTenantWithoutRelations);
        }
        // Key positions follow the DDL order: tenantId first, categoryId second.
        final HashMap<String, TableInfo.Column> _columnsTenantOccupantCategoryCrossRef = new HashMap<String, TableInfo.Column>(2);
        _columnsTenantOccupantCategoryCrossRef.put("tenantId", new TableInfo.Column("tenantId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTenantOccupantCategoryCrossRef.put("categoryId", new TableInfo.Column("categoryId", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTenantOccupantCategoryCrossRef = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTenantOccupantCategoryCrossRef = new HashSet<TableInfo.Index>(1);
        _indicesTenantOccupantCategoryCrossRef.add(new TableInfo.Index("index_TenantOccupantCategoryCrossRef_categoryId", false, Arrays.asList("categoryId"), Arrays.asList("ASC")));
        final TableInfo _infoTenantOccupantCategoryCrossRef = new TableInfo("TenantOccupantCategoryCrossRef", _columnsTenantOccupantCategoryCrossRef, _foreignKeysTenantOccupantCategoryCrossRef, _indicesTenantOccupantCategoryCrossRef);
        final TableInfo _existingTenantOccupantCategoryCrossRef = TableInfo.read(db, "TenantOccupantCategoryCrossRef");
        if (!_infoTenantOccupantCategoryCrossRef.equals(_existingTenantOccupantCategoryCrossRef)) {
          return new RoomOpenHelper.ValidationResult(false, "TenantOccupantCategoryCrossRef(com.galvetro.sdk.v2.extensions.pois.db.model.TenantOccupantCategoryCrossRef).\n"
                  + " Expected:\n" + _infoTenantOccupantCategoryCrossRef + "\n"
                  + " Found:\n" + _existingTenantOccupantCategoryCrossRef);
        }
        // Area expects exactly one non-unique index, on code.
        final HashMap<String, TableInfo.Column> _columnsArea = new HashMap<String, TableInfo.Column>(9);
        _columnsArea.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArea.put("anchor", new TableInfo.Column("anchor", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArea.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArea.put("code", new TableInfo.Column("code", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArea.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArea.put("lngLats", new TableInfo.Column("lngLats", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArea.put("fullAddress", new TableInfo.Column("fullAddress", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArea.put("geoType", new TableInfo.Column("geoType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArea.put("geoCategory", new TableInfo.Column("geoCategory", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysArea = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesArea = new HashSet<TableInfo.Index>(1);
        // The Index entry must keep the same name, uniqueness and single ASC column as the CREATE
        // INDEX statement.
        _indicesArea.add(new TableInfo.Index("index_Area_code", false, Arrays.asList("code"), Arrays.asList("ASC")));
        final TableInfo _infoArea = new TableInfo("Area", _columnsArea, _foreignKeysArea, _indicesArea);
        final TableInfo _existingArea = TableInfo.read(db, "Area");
        if (!_infoArea.equals(_existingArea)) {
          return new RoomOpenHelper.ValidationResult(false, "Area(com.galvetro.sdk.v2.extensions.pois.db.model.Area).\n"
                  + " Expected:\n" + _infoArea + "\n"
                  + " Found:\n" + _existingArea);
        }
        // Two columns, with nodeToNode as the sole key.
        final HashMap<String, TableInfo.Column> _columnsNodeToNodeRoute = new HashMap<String, TableInfo.Column>(2);
        _columnsNodeToNodeRoute.put("nodeToNode", new TableInfo.Column("nodeToNode", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNodeToNodeRoute.put("route", new TableInfo.Column("route", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysNodeToNodeRoute = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesNodeToNodeRoute = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoNodeToNodeRoute = new TableInfo("NodeToNodeRoute", _columnsNodeToNodeRoute, _foreignKeysNodeToNodeRoute, _indicesNodeToNodeRoute);
        final TableInfo _existingNodeToNodeRoute = TableInfo.read(db, "NodeToNodeRoute");
        if (!_infoNodeToNodeRoute.equals(_existingNodeToNodeRoute)) {
          return new RoomOpenHelper.ValidationResult(false, "NodeToNodeRoute(com.galvetro.sdk.v2.extensions.pois.db.model.NodeToNodeRoute).\n"
                  + " Expected:\n" + _infoNodeToNodeRoute + "\n"
                  + " Found:\n" + _existingNodeToNodeRoute);
        }
        // The composite key positions 1 and 2 follow the DDL order (nodeNum, sectionPart).
        final HashMap<String, TableInfo.Column> _columnsNodeConvey = new HashMap<String, TableInfo.Column>(5);
        _columnsNodeConvey.put("nodeNum", new TableInfo.Column("nodeNum", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNodeConvey.put("sectionPart", new TableInfo.Column("sectionPart", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNodeConvey.put("inNode", new TableInfo.Column("inNode", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNodeConvey.put("outNode", new TableInfo.Column("outNode", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNodeConvey.put("conveyorType", new TableInfo.Column("conveyorType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysNodeConvey = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesNodeConvey = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoNodeConvey = new TableInfo("NodeConvey", _columnsNodeConvey, _foreignKeysNodeConvey, _indicesNodeConvey);
        final TableInfo _existingNodeConvey = TableInfo.read(db, "NodeConvey");
        if (!_infoNodeConvey.equals(_existingNodeConvey)) {
          return new RoomOpenHelper.ValidationResult(false, "NodeConvey(com.galvetro.sdk.v2.extensions.pois.db.model.NodeConvey).\n"
                  + " Expected:\n" + _infoNodeConvey + "\n"
                  + " Found:\n" + _existingNodeConvey);
        }
        // Only nodeNum is nullable, matching its lack of NOT NULL in the DDL.
        final HashMap<String, TableInfo.Column> _columnsNodeInPath = new HashMap<String, TableInfo.Column>(5);
        _columnsNodeInPath.put("nodeId", new TableInfo.Column("nodeId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNodeInPath.put("nodeNum", new TableInfo.Column("nodeNum", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNodeInPath.put("section", new TableInfo.Column("section", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNodeInPath.put("part", new TableInfo.Column("part", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNodeInPath.put("latLng", new TableInfo.Column("latLng", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysNodeInPath = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesNodeInPath = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoNodeInPath = new TableInfo("NodeInPath", _columnsNodeInPath, _foreignKeysNodeInPath, _indicesNodeInPath);
        final TableInfo _existingNodeInPath = TableInfo.read(db, "NodeInPath");
        if (!_infoNodeInPath.equals(_existingNodeInPath)) {
          return new RoomOpenHelper.ValidationResult(false, "NodeInPath(com.galvetro.sdk.v2.extensions.pois.db.model.NodeInPath).\n"
                  + " Expected:\n" + _infoNodeInPath + "\n"
                  + " Found:\n" + _existingNodeInPath);
        }
        // Reached only when all eleven tables match, which lets onOpen go ahead.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "42c87c0877011c83039d92c29c6d4548", "854170338922dbbcb5f1011bdd06eec6");
    // Builds the SQLite helper configuration from Room's own: same context, same file name, and
    // the RoomOpenHelper above as callback. A null name from the builder gives an in-memory
    // database.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
        .name(config.name)
        .callback(_openCallback)
        .build();
    // The factory comes from the builder configuration, so the concrete SQLite implementation is
    // chosen there and not here.
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // Tells Room which tables to watch for changes. Both maps are empty because there are no FTS
  // shadow tables and no views. A table left off this list would never notify observers when it is
  // written.
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "Category","PoiWithoutRelations","PoiCategoryCrossRef","PoiTagCrossRef","Tag","TenantWithoutRelations","TenantOccupantCategoryCrossRef","Area","NodeToNodeRoute","NodeConvey","NodeInPath");
  }

  // Empties every entity table but keeps their schema. It throws if called on the main thread,
  // unless the builder allowed main-thread queries.
  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    // Takes the writable database from the helper, which opens it, and runs creation, migration
    // and validation first if that has not happened yet.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Goes through the superclass transaction methods rather than the raw connection so Room's
      // invalidation bookkeeping runs around the deletes.
      super.beginTransaction();
      // No foreign keys are declared, so the order of these deletes does not matter.
      _db.execSQL("DELETE FROM `Category`");
      _db.execSQL("DELETE FROM `PoiWithoutRelations`");
      _db.execSQL("DELETE FROM `PoiCategoryCrossRef`");
      _db.execSQL("DELETE FROM `PoiTagCrossRef`");
      _db.execSQL("DELETE FROM `Tag`");
      _db.execSQL("DELETE FROM `TenantWithoutRelations`");
      _db.execSQL("DELETE FROM `TenantOccupantCategoryCrossRef`");
      _db.execSQL("DELETE FROM `Area`");
      _db.execSQL("DELETE FROM `NodeToNodeRoute`");
      _db.execSQL("DELETE FROM `NodeConvey`");
      _db.execSQL("DELETE FROM `NodeInPath`");
      // Marks the batch as committed. If any DELETE throws before this line, endTransaction rolls
      // back every delete in the batch.
      super.setTransactionSuccessful();
    } finally {
      // Always ends the transaction, which commits or rolls back depending on whether
      // setTransactionSuccessful was reached.
      super.endTransaction();
      // A FULL checkpoint copies the write-ahead log into the main file so the following VACUUM
      // can shrink it. The query returns a cursor that is closed at once because only the side
      // effect is needed.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite rejects VACUUM inside a transaction. If the caller is still inside an outer
      // transaction, the file is left at its current size.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  // No automatic migrations are declared, so an upgrade to version 69 has to use migrations added
  // to the builder or a destructive fallback. Otherwise the open fails.
  @Override
  public List<Migration> getAutoMigrations(
      Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    return Arrays.asList();
  }

  // Returns an empty, new set each call, meaning the builder need not supply any auto-migration
  // spec instances.
  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  // Maps each DAO interface to the converter classes its implementation reports needing. Room
  // checks this against converter instances supplied to the builder. Each call builds a new map.
  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(CategoryDao.class, CategoryDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(PoiDao.class, PoiDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(TagDao.class, TagDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(TenantDao.class, TenantDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(AreaDao.class, AreaDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(PathDao.class, PathDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  // Double-checked lazy creation. The unlocked read returns the existing DAO without locking, and
  // the second null check under the lock stops two racing threads from each building an instance.
  // The DAO receives this database, so it shares its connection and transactions.
  @Override
  public CategoryDao categoryDao() {
    if (_categoryDao != null) {
      return _categoryDao;
    } else {
      synchronized(this) {
        if(_categoryDao == null) {
          _categoryDao = new CategoryDao_Impl(this);
        }
        return _categoryDao;
      }
    }
  }

  // Same lazy single-instance pattern as categoryDao, locking on this database object, so all
  // accessors serialize on one monitor only while they first create their DAO.
  @Override
  public PoiDao poiDao() {
    if (_poiDao != null) {
      return _poiDao;
    } else {
      synchronized(this) {
        if(_poiDao == null) {
          _poiDao = new PoiDao_Impl(this);
        }
        return _poiDao;
      }
    }
  }

  // Same pattern; once _tagDao is set, later calls never take the lock.
  @Override
  public TagDao tagDao() {
    if (_tagDao != null) {
      return _tagDao;
    } else {
      synchronized(this) {
        if(_tagDao == null) {
          _tagDao = new TagDao_Impl(this);
        }
        return _tagDao;
      }
    }
  }

  // Same pattern; the TenantDao_Impl built here works against the tenant tables on this database's
  // connection.
  @Override
  public TenantDao tenantDao() {
    if (_tenantDao != null) {
      return _tenantDao;
    } else {
      synchronized(this) {
        if(_tenantDao == null) {
          _tenantDao = new TenantDao_Impl(this);
        }
        return _tenantDao;
      }
    }
  }

  // Same pattern for the area DAO.
  @Override
  public AreaDao areaDao() {
    if (_areaDao != null) {
      return _areaDao;
    } else {
      synchronized(this) {
        if(_areaDao == null) {
          _areaDao = new AreaDao_Impl(this);
        }
        return _areaDao;
      }
    }
  }

  // Same pattern for the path DAO. Like every accessor here, it returns the same instance for the
  // lifetime of this database object.
  @Override
  public PathDao pathDao() {
    if (_pathDao != null) {
      return _pathDao;
    } else {
      synchronized(this) {
        if(_pathDao == null) {
          _pathDao = new PathDao_Impl(this);
        }
        return _pathDao;
      }
    }
  }
}
