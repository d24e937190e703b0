/*
 * Implements the core database on Room. It creates the twelve tables, can check that a file's
 * tables match the expected columns and keys, and registers the tables for change tracking. It
 * also hands out one DAO of each kind per database instance. createOpenHelper wires the delegate
 * whose callbacks create, validate or drop tables. DAO getters build their objects lazily under
 * the instance lock, and clearAllTables empties every table in one transaction before compacting
 * the file.
 */
package com.galvetro.sdk.v2.core.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import com.galvetro.sdk.v2.core.db.dao.BatchPositionDao;
import com.galvetro.sdk.v2.core.db.dao.DealDao;
import com.galvetro.sdk.v2.core.db.dao.DeviceDao;
import com.galvetro.sdk.v2.core.db.dao.InfoDao;
import com.galvetro.sdk.v2.core.db.dao.KeyValueDao;
import com.galvetro.sdk.v2.core.db.dao.NotificationDao;
import com.galvetro.sdk.v2.core.db.dao.PhotoDao;
import com.galvetro.sdk.v2.core.db.dao.PostInfoDao;
import com.galvetro.sdk.v2.core.db.dao.TrackingItemDao;
import com.galvetro.sdk.v2.core.db.dao.UpdateTrackerDao;
import com.galvetro.sdk.v2.core.db.dao.VenueDao;
import com.galvetro.sdk.v2.core.db.dao.BatchPositionDao_Impl;
import com.galvetro.sdk.v2.core.db.dao.DealDao_Impl;
import com.galvetro.sdk.v2.core.db.dao.DeviceDao_Impl;
import com.galvetro.sdk.v2.core.db.dao.InfoDao_Impl;
import com.galvetro.sdk.v2.core.db.dao.KeyValueDao_Impl;
import com.galvetro.sdk.v2.core.db.dao.NotificationDao_Impl;
import com.galvetro.sdk.v2.core.db.dao.PhotoDao_Impl;
import com.galvetro.sdk.v2.core.db.dao.PostInfoDao_Impl;
import com.galvetro.sdk.v2.core.db.dao.TrackingItemDao_Impl;
import com.galvetro.sdk.v2.core.db.dao.UpdateTrackerDao_Impl;
import com.galvetro.sdk.v2.core.db.dao.VenueDao_Impl;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Room database implementation of GalvetroCoreData: the schema of the core tables (DDL, validation) and the DAOs.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class GalvetroCoreData_Impl extends GalvetroCoreData {
  // Each DAO field starts null and is filled by its getter on first use. volatile lets a thread
  // that skips the lock still see a fully built DAO.
  private volatile BatchPositionDao _batchPositionDao;

  private volatile DealDao _dealDao;

  private volatile DeviceDao _deviceDao;

  private volatile InfoDao _infoDao;

  private volatile KeyValueDao _keyValueDao;

  private volatile NotificationDao _notificationDao;

  private volatile PhotoDao _photoDao;

  private volatile PostInfoDao _postInfoDao;

  private volatile TrackingItemDao _trackingItemDao;

  private volatile UpdateTrackerDao _updateTrackerDao;

  private volatile VenueDao _venueDao;

  // Builds the SQLite open helper. The RoomOpenHelper delegate below decides whether to create,
  // migrate or validate tables, and the configured factory wraps it under the database file name.
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // Delegate(1) carries schema version 1, matching the Database annotation. A file stored at
    // another version takes the migration path, which with the builder's fallback means dropping
    // and recreating the tables.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase db) {
        // position is AUTOINCREMENT, so SQLite never reuses a value even after rows are deleted,
        // and keys grow in insertion order. Nullable REAL and TEXT columns correspond to optional
        // BatchPosition fields, while timestampMsec, battery, heartRate and sos must be present.
        db.execSQL("CREATE TABLE IF NOT EXISTS `batch_positions` (`position` INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, `mode` TEXT NOT NULL, `trackingIdField` TEXT NOT NULL, `trackingId` TEXT NOT NULL, `sourceType` TEXT NOT NULL, `timestampMsec` INTEGER NOT NULL, `battery` INTEGER NOT NULL, `bodyTemperature` REAL, `heartRate` INTEGER NOT NULL, `latitude` REAL, `levelCode` TEXT, `longitude` REAL, `sos` INTEGER NOT NULL, `sourceId` TEXT, `sourceRefId` TEXT)");
        // Translated text is flattened into columns with _en, _zhTw and _zhCn suffixes. id is the
        // only key, so two deals with one id cannot coexist, and venue_id here is an ordinary NOT
        // NULL column.
        db.execSQL("CREATE TABLE IF NOT EXISTS `deals` (`id` TEXT NOT NULL, `slug` TEXT NOT NULL, `name_en` TEXT NOT NULL, `name_zhTw` TEXT NOT NULL, `name_zhCn` TEXT NOT NULL, `description_en` TEXT NOT NULL, `description_zhTw` TEXT NOT NULL, `description_zhCn` TEXT NOT NULL, `type` TEXT NOT NULL, `start` TEXT NOT NULL, `end` TEXT NOT NULL, `status` TEXT NOT NULL, `url` TEXT NOT NULL, `devices` TEXT NOT NULL, `areaName` TEXT NOT NULL, `imageUrl` TEXT NOT NULL, `iconImageUrl` TEXT, `posterImageUrl` TEXT, `bannerImageUrl` TEXT, `venue_id` TEXT NOT NULL, `occupantId` TEXT, `startActivity` TEXT, `endActivity` TEXT, PRIMARY KEY(`id`))");
        // code is the key, and node, customizeSettings and anchor are the only columns that may be
        // null. level is stored as TEXT in this table.
        db.execSQL("CREATE TABLE IF NOT EXISTS `device` (`code` TEXT NOT NULL, `name_en` TEXT NOT NULL, `name_zhTw` TEXT NOT NULL, `name_zhCn` TEXT NOT NULL, `refId` TEXT NOT NULL, `node` TEXT, `level` TEXT NOT NULL, `zoneCode` TEXT NOT NULL, `customizeSettings` TEXT, `anchor` TEXT, PRIMARY KEY(`code`))");
        // id is the key. node, isButtonOn and objId may be null, while every name and short name
        // column must be filled.
        db.execSQL("CREATE TABLE IF NOT EXISTS `device_slugs` (`id` TEXT NOT NULL, `name_en` TEXT NOT NULL, `name_zhTw` TEXT NOT NULL, `name_zhCn` TEXT NOT NULL, `short_name_en` TEXT NOT NULL, `short_name_zhTw` TEXT NOT NULL, `short_name_zhCn` TEXT NOT NULL, `node` TEXT, `refId` TEXT NOT NULL, `isButtonOn` INTEGER, `objId` TEXT, PRIMARY KEY(`id`))");
        // venue_id is the key, so there is at most one info row per venue id, and every other
        // column may be null.
        db.execSQL("CREATE TABLE IF NOT EXISTS `info` (`defaultLevelSlug` TEXT, `geodataVersion` TEXT, `dataset` TEXT, `venue_id` TEXT NOT NULL, PRIMARY KEY(`venue_id`))");
        // k is the key and v is NOT NULL, so each key holds exactly one non-null text value.
        db.execSQL("CREATE TABLE IF NOT EXISTS `key_values` (`k` TEXT NOT NULL, `v` TEXT NOT NULL, PRIMARY KEY(`k`))");
        // coordinates are kept as TEXT and level as INTEGER, both required. anchor and
        // relatedOccupant are the only nullable columns.
        db.execSQL("CREATE TABLE IF NOT EXISTS `notifications` (`id` TEXT NOT NULL, `title_en` TEXT NOT NULL, `title_zhTw` TEXT NOT NULL, `title_zhCn` TEXT NOT NULL, `content_en` TEXT NOT NULL, `content_zhTw` TEXT NOT NULL, `content_zhCn` TEXT NOT NULL, `anchor` TEXT, `coordinates` TEXT NOT NULL, `level` INTEGER NOT NULL, `eventType` TEXT NOT NULL, `relatedOccupant` TEXT, `showNotificationTime` TEXT NOT NULL, `venue_id` TEXT NOT NULL, `created_at` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // key is AUTOINCREMENT and url may be null, while screensaver_type must always be set.
        db.execSQL("CREATE TABLE IF NOT EXISTS `photos` (`key` INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, `url` TEXT, `screensaver_type` TEXT NOT NULL)");
        // id is the key. publishDate, the two effective dates and sortOrder may be null, and the
        // remaining columns are required.
        db.execSQL("CREATE TABLE IF NOT EXISTS `post_info` (`id` TEXT NOT NULL, `refId` TEXT NOT NULL, `content_key` TEXT NOT NULL, `title` TEXT NOT NULL, `status` TEXT NOT NULL, `mediaUrl` TEXT NOT NULL, `content` TEXT NOT NULL, `publishDate` TEXT, `startEffective` TEXT, `endEffective` TEXT, `sortOrder` INTEGER, PRIMARY KEY(`id`))");
        // The key is the pair (created_at, event), so two items may share a timestamp only if
        // their events differ. created_at is REAL, so fractional timestamps keep their fraction.
        db.execSQL("CREATE TABLE IF NOT EXISTS `tracking_items` (`created_at` REAL NOT NULL, `event` TEXT NOT NULL, `content` TEXT NOT NULL, `os` TEXT NOT NULL, `model` TEXT NOT NULL, `manufacturer` TEXT NOT NULL, `build` TEXT NOT NULL, `appId` TEXT, `packageName` TEXT, `packageVersion` TEXT, `refUserId` TEXT, `signId` TEXT, PRIMARY KEY(`created_at`, `event`))");
        // One latestAt per api_call. latestAt is NOT NULL, so a tracker row cannot exist without a
        // value.
        db.execSQL("CREATE TABLE IF NOT EXISTS `update_tracker` (`api_call` TEXT NOT NULL, `latestAt` INTEGER NOT NULL, PRIMARY KEY(`api_call`))");
        // venueCode is the key, so each venue code maps to one infoId.
        db.execSQL("CREATE TABLE IF NOT EXISTS `venues` (`venueCode` TEXT NOT NULL, `infoId` TEXT NOT NULL, PRIMARY KEY(`venueCode`))");
        // room_master_table is created with the data tables but is never dropped or cleared by
        // this class.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE with a fixed id overwrites the single row instead of adding one. On
        // later opens Room compares the stored hash with the hash given to RoomOpenHelper.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '9887656b2b93941bfec0c208c2f27b72')");
      }

      // Drops all twelve data tables when Room falls back to destructive migration, after which
      // createAllTables rebuilds them empty.
      @Override
      public void dropAllTables(SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `batch_positions`");
        db.execSQL("DROP TABLE IF EXISTS `deals`");
        db.execSQL("DROP TABLE IF EXISTS `device`");
        db.execSQL("DROP TABLE IF EXISTS `device_slugs`");
        db.execSQL("DROP TABLE IF EXISTS `info`");
        db.execSQL("DROP TABLE IF EXISTS `key_values`");
        db.execSQL("DROP TABLE IF EXISTS `notifications`");
        db.execSQL("DROP TABLE IF EXISTS `photos`");
        db.execSQL("DROP TABLE IF EXISTS `post_info`");
        db.execSQL("DROP TABLE IF EXISTS `tracking_items`");
        db.execSQL("DROP TABLE IF EXISTS `update_tracker`");
        db.execSQL("DROP TABLE IF EXISTS `venues`");
        // mCallbacks may be null when no callbacks were registered on the builder. Otherwise each
        // callback hears onDestructiveMigration in registration order, after the drop.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(db);
          }
        }
      }

      // Runs after the tables are created on a new file and forwards the event to each registered
      // callback.
      @Override
      public void onCreate(SupportSQLiteDatabase db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase db) {
        // mDatabase and the invalidation tracker are set up before the callbacks run, so a
        // callback that queries or observes tables finds them ready.
        mDatabase = db;
        internalInitInvalidationTracker(db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(db);
          }
        }
      }

      // Removes triggers that DBUtil recognises as FTS sync triggers before any migration runs. No
      // FTS tables are created here.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase db) {
        DBUtil.dropFtsSyncTriggers(db);
      }

      // Nothing is needed after a migration, because table checks happen in onValidateSchema.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase db) {
      }

      // Compares each table in the file with its expected layout, in creation order, and stops at
      // the first mismatch. It returns false with the table name, entity class, expected layout
      // and found layout, and Room turns a false result into an exception carrying that text.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        // Each map is sized to its table's column count. The Column arguments are name, type, NOT
        // NULL flag, position in the primary key (0 when not part of it), default value and
        // origin.
        final HashMap<String, TableInfo.Column> _columnsBatchPosition = new HashMap<String, TableInfo.Column>(15);
        _columnsBatchPosition.put("position", new TableInfo.Column("position", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBatchPosition.put("mode", new TableInfo.Column("mode", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBatchPosition.put("trackingIdField", new TableInfo.Column("trackingIdField", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBatchPosition.put("trackingId", new TableInfo.Column("trackingId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBatchPosition.put("sourceType", new TableInfo.Column("sourceType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBatchPosition.put("timestampMsec", new TableInfo.Column("timestampMsec", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBatchPosition.put("battery", new TableInfo.Column("battery", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBatchPosition.put("bodyTemperature", new TableInfo.Column("bodyTemperature", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBatchPosition.put("heartRate", new TableInfo.Column("heartRate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBatchPosition.put("latitude", new TableInfo.Column("latitude", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBatchPosition.put("levelCode", new TableInfo.Column("levelCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBatchPosition.put("longitude", new TableInfo.Column("longitude", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBatchPosition.put("sos", new TableInfo.Column("sos", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBatchPosition.put("sourceId", new TableInfo.Column("sourceId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBatchPosition.put("sourceRefId", new TableInfo.Column("sourceRefId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Empty foreign key and index sets are expected, so an index present in the file makes
        // this comparison fail.
        final TableInfo _infoBatchPosition = new TableInfo("batch_positions", _columnsBatchPosition, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        // TableInfo.read inspects the live table through SQLite. A missing table reads back with
        // no columns, so it cannot match.
        final TableInfo _existingBatchPosition = TableInfo.read(db, "batch_positions");
        if (!_infoBatchPosition.equals(_existingBatchPosition)) {
          return new RoomOpenHelper.ValidationResult(false, "batch_positions(com.galvetro.sdk.v2.core.db.model.BatchPosition).\n Expected:\n" + _infoBatchPosition + "\n Found:\n" + _existingBatchPosition);
        }
        // 23 columns, matching the deals table. Only the image URLs other than imageUrl, plus
        // occupantId, startActivity and endActivity, are nullable.
        final HashMap<String, TableInfo.Column> _columnsDeal = new HashMap<String, TableInfo.Column>(23);
        _columnsDeal.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeal.put("slug", new TableInfo.Column("slug", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeal.put("name_en", new TableInfo.Column("name_en", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeal.put("name_zhTw", new TableInfo.Column("name_zhTw", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeal.put("name_zhCn", new TableInfo.Column("name_zhCn", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeal.put("description_en", new TableInfo.Column("description_en", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeal.put("description_zhTw", new TableInfo.Column("description_zhTw", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeal.put("description_zhCn", new TableInfo.Column("description_zhCn", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeal.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeal.put("start", new TableInfo.Column("start", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeal.put("end", new TableInfo.Column("end", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeal.put("status", new TableInfo.Column("status", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeal.put("url", new TableInfo.Column("url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeal.put("devices", new TableInfo.Column("devices", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeal.put("areaName", new TableInfo.Column("areaName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeal.put("imageUrl", new TableInfo.Column("imageUrl", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeal.put("iconImageUrl", new TableInfo.Column("iconImageUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeal.put("posterImageUrl", new TableInfo.Column("posterImageUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeal.put("bannerImageUrl", new TableInfo.Column("bannerImageUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // venue_id is NOT NULL with key position 0, so deals from many venues can share one venue
        // id.
        _columnsDeal.put("venue_id", new TableInfo.Column("venue_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeal.put("occupantId", new TableInfo.Column("occupantId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeal.put("startActivity", new TableInfo.Column("startActivity", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeal.put("endActivity", new TableInfo.Column("endActivity", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final TableInfo _infoDeal = new TableInfo("deals", _columnsDeal, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        final TableInfo _existingDeal = TableInfo.read(db, "deals");
        if (!_infoDeal.equals(_existingDeal)) {
          return new RoomOpenHelper.ValidationResult(false, "deals(com.galvetro.sdk.v2.core.db.model.Deal).\n Expected:\n" + _infoDeal + "\n Found:\n" + _existingDeal);
        }
        // device is checked against its ten columns, with code alone at key position 1.
        final HashMap<String, TableInfo.Column> _columnsDevice = new HashMap<String, TableInfo.Column>(10);
        _columnsDevice.put("code", new TableInfo.Column("code", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDevice.put("name_en", new TableInfo.Column("name_en", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDevice.put("name_zhTw", new TableInfo.Column("name_zhTw", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDevice.put("name_zhCn", new TableInfo.Column("name_zhCn", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDevice.put("refId", new TableInfo.Column("refId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDevice.put("node", new TableInfo.Column("node", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDevice.put("level", new TableInfo.Column("level", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDevice.put("zoneCode", new TableInfo.Column("zoneCode", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDevice.put("customizeSettings", new TableInfo.Column("customizeSettings", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDevice.put("anchor", new TableInfo.Column("anchor", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final TableInfo _infoDevice = new TableInfo("device", _columnsDevice, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        final TableInfo _existingDevice = TableInfo.read(db, "device");
        if (!_infoDevice.equals(_existingDevice)) {
          return new RoomOpenHelper.ValidationResult(false, "device(com.galvetro.sdk.v2.core.db.model.Device).\n Expected:\n" + _infoDevice + "\n Found:\n" + _existingDevice);
        }
        final HashMap<String, TableInfo.Column> _columnsDeviceSlug = new HashMap<String, TableInfo.Column>(11);
        _columnsDeviceSlug.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceSlug.put("name_en", new TableInfo.Column("name_en", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceSlug.put("name_zhTw", new TableInfo.Column("name_zhTw", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceSlug.put("name_zhCn", new TableInfo.Column("name_zhCn", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceSlug.put("short_name_en", new TableInfo.Column("short_name_en", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceSlug.put("short_name_zhTw", new TableInfo.Column("short_name_zhTw", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceSlug.put("short_name_zhCn", new TableInfo.Column("short_name_zhCn", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceSlug.put("node", new TableInfo.Column("node", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceSlug.put("refId", new TableInfo.Column("refId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // isButtonOn is expected as a nullable INTEGER. Changing it to NOT NULL in the entity
        // would fail against files created from this schema.
        _columnsDeviceSlug.put("isButtonOn", new TableInfo.Column("isButtonOn", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceSlug.put("objId", new TableInfo.Column("objId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final TableInfo _infoDeviceSlug = new TableInfo("device_slugs", _columnsDeviceSlug, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        final TableInfo _existingDeviceSlug = TableInfo.read(db, "device_slugs");
        if (!_infoDeviceSlug.equals(_existingDeviceSlug)) {
          return new RoomOpenHelper.ValidationResult(false, "device_slugs(com.galvetro.sdk.v2.core.db.model.DeviceSlug).\n Expected:\n" + _infoDeviceSlug + "\n Found:\n" + _existingDeviceSlug);
        }
        final HashMap<String, TableInfo.Column> _columnsInfo = new HashMap<String, TableInfo.Column>(4);
        _columnsInfo.put("defaultLevelSlug", new TableInfo.Column("defaultLevelSlug", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInfo.put("geodataVersion", new TableInfo.Column("geodataVersion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInfo.put("dataset", new TableInfo.Column("dataset", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // venue_id at position 1 is the only key column of info, unlike deals and notifications
        // where it is not part of the key.
        _columnsInfo.put("venue_id", new TableInfo.Column("venue_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final TableInfo _infoInfo = new TableInfo("info", _columnsInfo, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        final TableInfo _existingInfo = TableInfo.read(db, "info");
        if (!_infoInfo.equals(_existingInfo)) {
          return new RoomOpenHelper.ValidationResult(false, "info(com.galvetro.sdk.v2.core.db.model.Info).\n Expected:\n" + _infoInfo + "\n Found:\n" + _existingInfo);
        }
        final HashMap<String, TableInfo.Column> _columnsKeyValue = new HashMap<String, TableInfo.Column>(2);
        // Both columns are required, and k is the key at position 1.
        _columnsKeyValue.put("k", new TableInfo.Column("k", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKeyValue.put("v", new TableInfo.Column("v", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final TableInfo _infoKeyValue = new TableInfo("key_values", _columnsKeyValue, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        final TableInfo _existingKeyValue = TableInfo.read(db, "key_values");
        if (!_infoKeyValue.equals(_existingKeyValue)) {
          return new RoomOpenHelper.ValidationResult(false, "key_values(com.galvetro.sdk.v2.core.db.model.KeyValue).\n Expected:\n" + _infoKeyValue + "\n Found:\n" + _existingKeyValue);
        }
        final HashMap<String, TableInfo.Column> _columnsNotification = new HashMap<String, TableInfo.Column>(15);
        _columnsNotification.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotification.put("title_en", new TableInfo.Column("title_en", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotification.put("title_zhTw", new TableInfo.Column("title_zhTw", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotification.put("title_zhCn", new TableInfo.Column("title_zhCn", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotification.put("content_en", new TableInfo.Column("content_en", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotification.put("content_zhTw", new TableInfo.Column("content_zhTw", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotification.put("content_zhCn", new TableInfo.Column("content_zhCn", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotification.put("anchor", new TableInfo.Column("anchor", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotification.put("coordinates", new TableInfo.Column("coordinates", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // level is expected as INTEGER here, while the device table expects TEXT. Each check
        // follows its own entity.
        _columnsNotification.put("level", new TableInfo.Column("level", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotification.put("eventType", new TableInfo.Column("eventType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotification.put("relatedOccupant", new TableInfo.Column("relatedOccupant", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotification.put("showNotificationTime", new TableInfo.Column("showNotificationTime", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotification.put("venue_id", new TableInfo.Column("venue_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // created_at is an INTEGER in notifications but REAL in tracking_items, and each table is
        // compared separately.
        _columnsNotification.put("created_at", new TableInfo.Column("created_at", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final TableInfo _infoNotification = new TableInfo("notifications", _columnsNotification, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        final TableInfo _existingNotification = TableInfo.read(db, "notifications");
        if (!_infoNotification.equals(_existingNotification)) {
          return new RoomOpenHelper.ValidationResult(false, "notifications(com.galvetro.sdk.v2.core.db.model.Notification).\n Expected:\n" + _infoNotification + "\n Found:\n" + _existingNotification);
        }
        final HashMap<String, TableInfo.Column> _columnsPhoto = new HashMap<String, TableInfo.Column>(3);
        // key is expected at position 1 as an INTEGER. url is the only nullable column.
        _columnsPhoto.put("key", new TableInfo.Column("key", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPhoto.put("url", new TableInfo.Column("url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPhoto.put("screensaver_type", new TableInfo.Column("screensaver_type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final TableInfo _infoPhoto = new TableInfo("photos", _columnsPhoto, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        final TableInfo _existingPhoto = TableInfo.read(db, "photos");
        if (!_infoPhoto.equals(_existingPhoto)) {
          return new RoomOpenHelper.ValidationResult(false, "photos(com.galvetro.sdk.v2.core.db.model.Photo).\n Expected:\n" + _infoPhoto + "\n Found:\n" + _existingPhoto);
        }
        final HashMap<String, TableInfo.Column> _columnsPostInfo = new HashMap<String, TableInfo.Column>(11);
        _columnsPostInfo.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPostInfo.put("refId", new TableInfo.Column("refId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPostInfo.put("content_key", new TableInfo.Column("content_key", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPostInfo.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPostInfo.put("status", new TableInfo.Column("status", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPostInfo.put("mediaUrl", new TableInfo.Column("mediaUrl", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPostInfo.put("content", new TableInfo.Column("content", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPostInfo.put("publishDate", new TableInfo.Column("publishDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPostInfo.put("startEffective", new TableInfo.Column("startEffective", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPostInfo.put("endEffective", new TableInfo.Column("endEffective", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // sortOrder is a nullable INTEGER. All other non-text checks in this table are TEXT.
        _columnsPostInfo.put("sortOrder", new TableInfo.Column("sortOrder", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final TableInfo _infoPostInfo = new TableInfo("post_info", _columnsPostInfo, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        final TableInfo _existingPostInfo = TableInfo.read(db, "post_info");
        if (!_infoPostInfo.equals(_existingPostInfo)) {
          return new RoomOpenHelper.ValidationResult(false, "post_info(com.galvetro.sdk.v2.core.db.model.PostInfo).\n Expected:\n" + _infoPostInfo + "\n Found:\n" + _existingPostInfo);
        }
        final HashMap<String, TableInfo.Column> _columnsTrackingItem = new HashMap<String, TableInfo.Column>(12);
        // created_at is key position 1 and event is position 2. Swapping them changes the expected
        // key order, and files built with the current order would then fail.
        _columnsTrackingItem.put("created_at", new TableInfo.Column("created_at", "REAL", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackingItem.put("event", new TableInfo.Column("event", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackingItem.put("content", new TableInfo.Column("content", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackingItem.put("os", new TableInfo.Column("os", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackingItem.put("model", new TableInfo.Column("model", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackingItem.put("manufacturer", new TableInfo.Column("manufacturer", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackingItem.put("build", new TableInfo.Column("build", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackingItem.put("appId", new TableInfo.Column("appId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackingItem.put("packageName", new TableInfo.Column("packageName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackingItem.put("packageVersion", new TableInfo.Column("packageVersion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackingItem.put("refUserId", new TableInfo.Column("refUserId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackingItem.put("signId", new TableInfo.Column("signId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final TableInfo _infoTrackingItem = new TableInfo("tracking_items", _columnsTrackingItem, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        final TableInfo _existingTrackingItem = TableInfo.read(db, "tracking_items");
        if (!_infoTrackingItem.equals(_existingTrackingItem)) {
          return new RoomOpenHelper.ValidationResult(false, "tracking_items(com.galvetro.sdk.v2.core.db.model.TrackingItem).\n Expected:\n" + _infoTrackingItem + "\n Found:\n" + _existingTrackingItem);
        }
        final HashMap<String, TableInfo.Column> _columnsUpdateTracker = new HashMap<String, TableInfo.Column>(2);
        _columnsUpdateTracker.put("api_call", new TableInfo.Column("api_call", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        // latestAt is a required INTEGER beside the api_call key.
        _columnsUpdateTracker.put("latestAt", new TableInfo.Column("latestAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final TableInfo _infoUpdateTracker = new TableInfo("update_tracker", _columnsUpdateTracker, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        final TableInfo _existingUpdateTracker = TableInfo.read(db, "update_tracker");
        if (!_infoUpdateTracker.equals(_existingUpdateTracker)) {
          return new RoomOpenHelper.ValidationResult(false, "update_tracker(com.galvetro.sdk.v2.core.db.model.UpdateTracker).\n Expected:\n" + _infoUpdateTracker + "\n Found:\n" + _existingUpdateTracker);
        }
        final HashMap<String, TableInfo.Column> _columnsVenue = new HashMap<String, TableInfo.Column>(2);
        // venueCode at position 1 is the key, and infoId is required.
        _columnsVenue.put("venueCode", new TableInfo.Column("venueCode", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVenue.put("infoId", new TableInfo.Column("infoId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final TableInfo _infoVenue = new TableInfo("venues", _columnsVenue, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        final TableInfo _existingVenue = TableInfo.read(db, "venues");
        if (!_infoVenue.equals(_existingVenue)) {
          return new RoomOpenHelper.ValidationResult(false, "venues(com.galvetro.sdk.v2.core.db.model.Venue).\n Expected:\n" + _infoVenue + "\n Found:\n" + _existingVenue);
        }
        // Reached only when all twelve tables matched.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "9887656b2b93941bfec0c208c2f27b72", "328c7ba3c42dad2fa82e8417845963ce");
    // The helper uses Room's context and file name, with the RoomOpenHelper above as the callback
    // that handles creation, upgrade and checks.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
        .name(config.name)
        .callback(_openCallback)
        .build();
    // The factory comes from the database builder. The file is opened later, on the first request
    // for a readable or writable database.
    return config.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  // Registers the twelve tables for change notifications. No shadow tables or views exist, so both
  // maps are empty.
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "batch_positions","deals","device","device_slugs","info","key_values","notifications","photos","post_info","tracking_items","update_tracker","venues");
  }

  // Deletes every row of the twelve tables but keeps the tables and room_master_table, so the
  // schema and stored hash stay as they were.
  @Override
  public void clearAllTables() {
    // Throws on the main thread unless the builder allowed main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All deletes share one transaction, so if any fails, endTransaction rolls back the rest and
      // no table is left half cleared.
      super.beginTransaction();
      // DELETE does not reset AUTOINCREMENT counters. New batch_positions and photos keys continue
      // above the largest value ever used.
      _db.execSQL("DELETE FROM `batch_positions`");
      _db.execSQL("DELETE FROM `deals`");
      _db.execSQL("DELETE FROM `device`");
      _db.execSQL("DELETE FROM `device_slugs`");
      _db.execSQL("DELETE FROM `info`");
      _db.execSQL("DELETE FROM `key_values`");
      _db.execSQL("DELETE FROM `notifications`");
      _db.execSQL("DELETE FROM `photos`");
      _db.execSQL("DELETE FROM `post_info`");
      _db.execSQL("DELETE FROM `tracking_items`");
      _db.execSQL("DELETE FROM `update_tracker`");
      _db.execSQL("DELETE FROM `venues`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The finally block also runs after a failed delete. The FULL checkpoint writes the
      // write-ahead log back into the main file, and the cursor is closed at once because its rows
      // are not needed.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction. It is skipped when a caller's outer transaction is
      // still open; otherwise it rebuilds the file to reclaim freed pages.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  // No auto-migrations are declared, so the list is empty.
  @Override
  public List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    return Arrays.asList();
  }

  // No AutoMigrationSpec has to be passed to the builder.
  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    return new HashSet<Class<? extends AutoMigrationSpec>>();
  }

  // Maps each DAO interface to the converter classes its implementation declares as required. Room
  // uses this to check that every one was supplied to the builder.
  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(BatchPositionDao.class, BatchPositionDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(DealDao.class, DealDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(DeviceDao.class, DeviceDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(InfoDao.class, InfoDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(KeyValueDao.class, KeyValueDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(NotificationDao.class, NotificationDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(PhotoDao.class, PhotoDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(PostInfoDao.class, PostInfoDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(TrackingItemDao.class, TrackingItemDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(UpdateTrackerDao.class, UpdateTrackerDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(VenueDao.class, VenueDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  // Double-checked creation: the unlocked read returns an existing DAO without locking, and the
  // second check inside synchronized keeps two threads from each building one. All DAO getters
  // lock on this same instance, so first calls to different DAOs wait on each other.
  @Override
  public BatchPositionDao batchPositionDao() {
    if (_batchPositionDao != null) {
      return _batchPositionDao;
    } else {
      synchronized(this) {
        if(_batchPositionDao == null) {
          _batchPositionDao = new BatchPositionDao_Impl(this);
        }
        return _batchPositionDao;
      }
    }
  }

  @Override
  public DealDao dealDao() {
    if (_dealDao != null) {
      return _dealDao;
    } else {
      synchronized(this) {
        if(_dealDao == null) {
          _dealDao = new DealDao_Impl(this);
        }
        return _dealDao;
      }
    }
  }

  @Override
  public DeviceDao deviceDao() {
    if (_deviceDao != null) {
      return _deviceDao;
    } else {
      synchronized(this) {
        if(_deviceDao == null) {
          _deviceDao = new DeviceDao_Impl(this);
        }
        return _deviceDao;
      }
    }
  }

  @Override
  public InfoDao infoDao() {
    if (_infoDao != null) {
      return _infoDao;
    } else {
      synchronized(this) {
        if(_infoDao == null) {
          _infoDao = new InfoDao_Impl(this);
        }
        return _infoDao;
      }
    }
  }

  @Override
  public KeyValueDao keyValueDao() {
    if (_keyValueDao != null) {
      return _keyValueDao;
    } else {
      synchronized(this) {
        if(_keyValueDao == null) {
          _keyValueDao = new KeyValueDao_Impl(this);
        }
        return _keyValueDao;
      }
    }
  }

  @Override
  public NotificationDao notificationDao() {
    if (_notificationDao != null) {
      return _notificationDao;
    } else {
      synchronized(this) {
        if(_notificationDao == null) {
          _notificationDao = new NotificationDao_Impl(this);
        }
        return _notificationDao;
      }
    }
  }

  @Override
  public PhotoDao photoDao() {
    if (_photoDao != null) {
      return _photoDao;
    } else {
      synchronized(this) {
        if(_photoDao == null) {
          _photoDao = new PhotoDao_Impl(this);
        }
        return _photoDao;
      }
    }
  }

  @Override
  public PostInfoDao postInfoDao() {
    if (_postInfoDao != null) {
      return _postInfoDao;
    } else {
      synchronized(this) {
        if(_postInfoDao == null) {
          _postInfoDao = new PostInfoDao_Impl(this);
        }
        return _postInfoDao;
      }
    }
  }

  @Override
  public TrackingItemDao trackingItemDao() {
    if (_trackingItemDao != null) {
      return _trackingItemDao;
    } else {
      synchronized(this) {
        if(_trackingItemDao == null) {
          _trackingItemDao = new TrackingItemDao_Impl(this);
        }
        return _trackingItemDao;
      }
    }
  }

  @Override
  public UpdateTrackerDao updateTrackerDao() {
    if (_updateTrackerDao != null) {
      return _updateTrackerDao;
    } else {
      synchronized(this) {
        if(_updateTrackerDao == null) {
          _updateTrackerDao = new UpdateTrackerDao_Impl(this);
        }
        return _updateTrackerDao;
      }
    }
  }

  // As with the other getters, the DAO lives as long as this instance. A database built again
  // through GalvetroCoreData.initialize starts with null fields and creates new DAOs.
  @Override
  public VenueDao venueDao() {
    if (_venueDao != null) {
      return _venueDao;
    } else {
      synchronized(this) {
        if(_venueDao == null) {
          _venueDao = new VenueDao_Impl(this);
        }
        return _venueDao;
      }
    }
  }
}
