/*
 * Stores tenants and their category links in a Room database and reads them back as Tenant objects
 * that carry their categories. Writes go through insert-or-replace adapters and one reusable
 * delete statement, each run inside its own transaction. Reads run a SELECT on
 * TenantWithoutRelations and make a first pass over the cursor to collect each row's code value.
 * __fetchRelationshipCategory then fills one category list per code through a join on the junction
 * table. A second pass rebuilds each row and pairs it with its list. Each suspending method hands
 * its work to CoroutinesRoom.execute or withTransaction and finishes through the supplied
 * Continuation.
 */
package com.galvetro.sdk.v2.extensions.pois.db.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.collection.ArrayMap;
import androidx.room.CoroutinesRoom;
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
import com.galvetro.sdk.v2.core.db.ImageInfo;
import com.galvetro.sdk.v2.core.db.Translatable;
import com.galvetro.sdk.v2.extensions.pois.db.CategoryTypeTypeConverter;
import com.galvetro.sdk.v2.extensions.pois.db.model.Category;
import com.galvetro.sdk.v2.extensions.pois.db.model.Tenant;
import com.galvetro.sdk.v2.extensions.pois.db.model.TenantOccupantCategoryCrossRef;
import com.galvetro.sdk.v2.extensions.pois.db.model.TenantWithoutRelations;
import com.mapbox.mapboxsdk.geometry.LatLng;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Implements the abstract TenantDao with Room's statement helpers. All instance state is final and
 * set in the constructor, so one instance can serve many calls: the adapters and the delete
 * statement are reused across calls, and the two converters are used for both writing and reading.
 * Each Translatable field is flattened into three columns (en, zhTw, zhCn). Each ImageInfo is
 * flattened into a single URL column. Lists and coordinates become strings through
 * CustomTypeConverter.
 */
@SuppressWarnings("unchecked")
public final class TenantDao_Impl extends TenantDao {
  /**
   * Every transaction, query, and statement acquisition in this class goes through this one
   * database. The two insertion adapters and the shared delete statement are bound to it when they
   * are built, so they must not be used with any other database instance.
   */
  private final RoomDatabase __db;

  /**
   * Reusable insert helper for tenant rows. addTenants passes it a whole list, and it binds each
   * entity through the bind callback below. Its SQL text comes from createQuery, so the column
   * list and bind must be changed together.
   */
  private final EntityInsertionAdapter<TenantWithoutRelations> __insertionAdapterOfTenantWithoutRelations;

  /**
   * Converts the list fields and the LatLng coordinates to strings for storage, and converts them
   * back when rows are read. The same instance handles both directions, so a stored string is
   * always parsed by the converter that produced it.
   */
  private final CustomTypeConverter __customTypeConverter = new CustomTypeConverter();

  /**
   * Used only when categories are loaded, to turn the stored Category type string back into the
   * value passed to setType. Tenant rows never touch it.
   */
  private final CategoryTypeTypeConverter __categoryTypeTypeConverter = new CategoryTypeTypeConverter();

  /**
   * Reusable insert helper for junction rows that link a tenant id to a category id.
   * __fetchRelationshipCategory later joins these rows to find each tenant's categories.
   */
  private final EntityInsertionAdapter<TenantOccupantCategoryCrossRef> __insertionAdapterOfTenantOccupantCategoryCrossRef;

  /**
   * Shared compiled DELETE statement with one placeholder for the type. deleteTenants acquires it,
   * binds it, and must release it after every use so the next call can reuse it.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteTenants;

  /**
   * Builds the statement helpers but runs no SQL. Each helper supplies its SQL text through a
   * createQuery callback that Room calls when it needs the statement.
   */
  public TenantDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTenantWithoutRelations = new EntityInsertionAdapter<TenantWithoutRelations>(__db) {
      // The column order below fixes the 1-based indexes that bind uses. Positions 1–18 are plain
      // columns ending with sortOrder. Positions 19–44 hold the flattened Translatable and image
      // fields, and the 44 question marks must match that count. Inserting a column in the middle
      // shifts every later index in bind, so the list, the placeholders and bind change together.
      @Override
      public String createQuery() {
        // OR REPLACE, as TenantDao declares: a tenant synced again replaces its stored row.
        return "INSERT OR REPLACE INTO `TenantWithoutRelations` (`id`,`type`,`slug`,`code`,`fullAddress`,`buildingCode`,`imageUrl`,`imageList`,`coordinates`,`shops`,`nodeNumList`,`promotionList`,`masterCode`,`level`,`refId`,`refId2`,`nodeNum`,`sortOrder`,`name_en`,`name_zhTw`,`name_zhCn`,`display_addres_en`,`display_addres_zhTw`,`display_addres_zhCn`,`description_en`,`description_zhTw`,`description_zhCn`,`image_url`,`logo_url`,`tel_en`,`tel_zhTw`,`tel_zhCn`,`office_hour_en`,`office_hour_zhTw`,`office_hour_zhCn`,`level_name_en`,`level_name_zhTw`,`level_name_zhCn`,`category_name_en`,`category_name_zhTw`,`category_name_zhCn`,`full_location_en`,`full_location_zhTw`,`full_location_zhCn`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Writes one entity into the compiled insert. Each of the 44 positions is bound exactly
      // once, either with a value or with NULL. A null field therefore never leaves a stale value
      // from the previous entity in the reused statement.
      @Override
      public void bind(final SupportSQLiteStatement stmt,
          final TenantWithoutRelations entity) {
        // String fields map straight to TEXT. A null getter result becomes SQL NULL, which the
        // read side turns back into null.
        if (entity.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, entity.getId());
        }
        if (entity.getType() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, entity.getType());
        }
        if (entity.getSlug() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, entity.getSlug());
        }
        if (entity.getCode() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, entity.getCode());
        }
        if (entity.getFullAddress() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, entity.getFullAddress());
        }
        if (entity.getBuildingCode() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, entity.getBuildingCode());
        }
        if (entity.getImageUrl() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, entity.getImageUrl());
        }
        // Lists go through the converter first. Whether the column becomes NULL is decided by the
        // converter's string result, not by the list itself, so an empty list is stored however
        // the converter represents it.
        final String _tmp = __customTypeConverter.stringListToString(entity.getImageList());
        if (_tmp == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _tmp);
        }
        // Coordinates are stored as the converter's string form of the LatLng. The read methods
        // parse the column back with stringToLatLng from the same converter instance.
        final String _tmp_1 = __customTypeConverter.latLngToString(entity.getCoordinates());
        if (_tmp_1 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, _tmp_1);
        }
        // shops, nodeNumList and promotionList use the same list converter as imageList, at
        // positions 10, 11 and 12.
        final String _tmp_2 = __customTypeConverter.stringListToString(entity.getShops());
        if (_tmp_2 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, _tmp_2);
        }
        final String _tmp_3 = __customTypeConverter.stringListToString(entity.getNodeNumList());
        if (_tmp_3 == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, _tmp_3);
        }
        final String _tmp_4 = __customTypeConverter.stringListToString(entity.getPromotionList());
        if (_tmp_4 == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, _tmp_4);
        }
        if (entity.getMasterCode() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, entity.getMasterCode());
        }
        if (entity.getLevel() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, entity.getLevel());
        }
        if (entity.getRefId() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, entity.getRefId());
        }
        if (entity.getRefId2() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, entity.getRefId2());
        }
        if (entity.getNodeNum() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, entity.getNodeNum());
        }
        // sortOrder is the only numeric column among the tenant fields. The Integer is
        // null-checked before bindLong unboxes it, so a null sortOrder stores NULL rather than
        // failing. For example, 7 is stored as the integer 7.
        if (entity.getSortOrder() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindLong(18, entity.getSortOrder());
        }
        // A Translatable spans three adjacent columns: English, then the two Chinese variants
        // taken from getSerializedZhTw and getSerializedZhCn. On read, the stored strings are
        // passed back to the Translatable constructor in the same order.
        final Translatable _tmpName = entity.getName();
        if (_tmpName != null) {
          if (_tmpName.getEn() == null) {
            stmt.bindNull(19);
          } else {
            stmt.bindString(19, _tmpName.getEn());
          }
          if (_tmpName.getSerializedZhTw() == null) {
            stmt.bindNull(20);
          } else {
            stmt.bindString(20, _tmpName.getSerializedZhTw());
          }
          if (_tmpName.getSerializedZhCn() == null) {
            stmt.bindNull(21);
          } else {
            stmt.bindString(21, _tmpName.getSerializedZhCn());
          }
        } else {
          // A null name stores NULL in all three columns. The read side builds a Translatable only
          // when at least one of them is non-null. A Translatable whose three parts are all null
          // is therefore stored like a null one and reads back as null.
          stmt.bindNull(19);
          stmt.bindNull(20);
          stmt.bindNull(21);
        }
        // The display address fills positions 22–24 by the same three-column rule, with the same
        // all-null round trip to a null Translatable.
        final Translatable _tmpDisplayAddress = entity.getDisplayAddress();
        if (_tmpDisplayAddress != null) {
          if (_tmpDisplayAddress.getEn() == null) {
            stmt.bindNull(22);
          } else {
            stmt.bindString(22, _tmpDisplayAddress.getEn());
          }
          if (_tmpDisplayAddress.getSerializedZhTw() == null) {
            stmt.bindNull(23);
          } else {
            stmt.bindString(23, _tmpDisplayAddress.getSerializedZhTw());
          }
          if (_tmpDisplayAddress.getSerializedZhCn() == null) {
            stmt.bindNull(24);
          } else {
            stmt.bindString(24, _tmpDisplayAddress.getSerializedZhCn());
          }
        } else {
          stmt.bindNull(22);
          stmt.bindNull(23);
          stmt.bindNull(24);
        }
        // The description fills positions 25–27 by the same three-column rule.
        final Translatable _tmpDescription = entity.getDescription();
        if (_tmpDescription != null) {
          if (_tmpDescription.getEn() == null) {
            stmt.bindNull(25);
          } else {
            stmt.bindString(25, _tmpDescription.getEn());
          }
          if (_tmpDescription.getSerializedZhTw() == null) {
            stmt.bindNull(26);
          } else {
            stmt.bindString(26, _tmpDescription.getSerializedZhTw());
          }
          if (_tmpDescription.getSerializedZhCn() == null) {
            stmt.bindNull(27);
          } else {
            stmt.bindString(27, _tmpDescription.getSerializedZhCn());
          }
        } else {
          stmt.bindNull(25);
          stmt.bindNull(26);
          stmt.bindNull(27);
        }
        // Only the URL of an ImageInfo is stored, at position 28. A null image and an image whose
        // URL is null both store NULL, and both read back as a null image.
        final ImageInfo _tmpImage = entity.getImage();
        if (_tmpImage != null) {
          if (_tmpImage.getUrl() == null) {
            stmt.bindNull(28);
          } else {
            stmt.bindString(28, _tmpImage.getUrl());
          }
        } else {
          stmt.bindNull(28);
        }
        // The logo follows the image rule at position 29, again storing only the URL.
        final ImageInfo _tmpLogo = entity.getLogo();
        if (_tmpLogo != null) {
          if (_tmpLogo.getUrl() == null) {
            stmt.bindNull(29);
          } else {
            stmt.bindString(29, _tmpLogo.getUrl());
          }
        } else {
          stmt.bindNull(29);
        }
        // The phone number Translatable fills positions 30–32.
        final Translatable _tmpPhoneNumber = entity.getPhoneNumber();
        if (_tmpPhoneNumber != null) {
          if (_tmpPhoneNumber.getEn() == null) {
            stmt.bindNull(30);
          } else {
            stmt.bindString(30, _tmpPhoneNumber.getEn());
          }
          if (_tmpPhoneNumber.getSerializedZhTw() == null) {
            stmt.bindNull(31);
          } else {
            stmt.bindString(31, _tmpPhoneNumber.getSerializedZhTw());
          }
          if (_tmpPhoneNumber.getSerializedZhCn() == null) {
            stmt.bindNull(32);
          } else {
            stmt.bindString(32, _tmpPhoneNumber.getSerializedZhCn());
          }
        } else {
          stmt.bindNull(30);
          stmt.bindNull(31);
          stmt.bindNull(32);
        }
        // Office hours fill positions 33–35.
        final Translatable _tmpOfficeHours = entity.getOfficeHours();
        if (_tmpOfficeHours != null) {
          if (_tmpOfficeHours.getEn() == null) {
            stmt.bindNull(33);
          } else {
            stmt.bindString(33, _tmpOfficeHours.getEn());
          }
          if (_tmpOfficeHours.getSerializedZhTw() == null) {
            stmt.bindNull(34);
          } else {
            stmt.bindString(34, _tmpOfficeHours.getSerializedZhTw());
          }
          if (_tmpOfficeHours.getSerializedZhCn() == null) {
            stmt.bindNull(35);
          } else {
            stmt.bindString(35, _tmpOfficeHours.getSerializedZhCn());
          }
        } else {
          stmt.bindNull(33);
          stmt.bindNull(34);
          stmt.bindNull(35);
        }
        // The level name fills positions 36–38.
        final Translatable _tmpLevelName = entity.getLevelName();
        if (_tmpLevelName != null) {
          if (_tmpLevelName.getEn() == null) {
            stmt.bindNull(36);
          } else {
            stmt.bindString(36, _tmpLevelName.getEn());
          }
          if (_tmpLevelName.getSerializedZhTw() == null) {
            stmt.bindNull(37);
          } else {
            stmt.bindString(37, _tmpLevelName.getSerializedZhTw());
          }
          if (_tmpLevelName.getSerializedZhCn() == null) {
            stmt.bindNull(38);
          } else {
            stmt.bindString(38, _tmpLevelName.getSerializedZhCn());
          }
        } else {
          stmt.bindNull(36);
          stmt.bindNull(37);
          stmt.bindNull(38);
        }
        // The category name Translatable fills positions 39–41. These columns live on the tenant
        // row and are separate from the Category rows loaded through the junction table.
        final Translatable _tmpCategoryName = entity.getCategoryName();
        if (_tmpCategoryName != null) {
          if (_tmpCategoryName.getEn() == null) {
            stmt.bindNull(39);
          } else {
            stmt.bindString(39, _tmpCategoryName.getEn());
          }
          if (_tmpCategoryName.getSerializedZhTw() == null) {
            stmt.bindNull(40);
          } else {
            stmt.bindString(40, _tmpCategoryName.getSerializedZhTw());
          }
          if (_tmpCategoryName.getSerializedZhCn() == null) {
            stmt.bindNull(41);
          } else {
            stmt.bindString(41, _tmpCategoryName.getSerializedZhCn());
          }
        } else {
          stmt.bindNull(39);
          stmt.bindNull(40);
          stmt.bindNull(41);
        }
        // The full location fills the last three positions, 42–44. The highest index bound must
        // equal the 44 placeholders in createQuery.
        final Translatable _tmpFullLocation = entity.getFullLocation();
        if (_tmpFullLocation != null) {
          if (_tmpFullLocation.getEn() == null) {
            stmt.bindNull(42);
          } else {
            stmt.bindString(42, _tmpFullLocation.getEn());
          }
          if (_tmpFullLocation.getSerializedZhTw() == null) {
            stmt.bindNull(43);
          } else {
            stmt.bindString(43, _tmpFullLocation.getSerializedZhTw());
          }
          if (_tmpFullLocation.getSerializedZhCn() == null) {
            stmt.bindNull(44);
          } else {
            stmt.bindString(44, _tmpFullLocation.getSerializedZhCn());
          }
        } else {
          stmt.bindNull(42);
          stmt.bindNull(43);
          stmt.bindNull(44);
        }
      }
    };
    // Helper for junction rows. If an insert conflicts with a constraint on the table, OR REPLACE
    // swaps in the new row instead of failing. Re-sending a relationship list therefore does not
    // abort the batch on such a conflict.
    this.__insertionAdapterOfTenantOccupantCategoryCrossRef = new EntityInsertionAdapter<TenantOccupantCategoryCrossRef>(__db) {
      @Override
      public String createQuery() {
        // The tenantId column is what __fetchRelationshipCategory matches against, and categoryId
        // is joined to Category.id there.
        return "INSERT OR REPLACE INTO `TenantOccupantCategoryCrossRef` (`tenantId`,`categoryId`) VALUES (?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement stmt,
          final TenantOccupantCategoryCrossRef entity) {
        // Both ids are strings. A null id is stored as NULL, and such a row can never match a key
        // in the category join, because equality with NULL is never true in SQL.
        if (entity.getTenantId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, entity.getTenantId());
        }
        if (entity.getCategoryId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, entity.getCategoryId());
        }
      }
    };
    // The delete takes a single type placeholder. deleteTenants binds it per call, so the compiled
    // statement can be reused for different types.
    this.__preparedStmtOfDeleteTenants = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM TenantWithoutRelations WHERE type = ?";
        return _query;
      }
    };
  }

  /**
   * Inserts every tenant in one transaction, so the list is committed all-or-nothing: if any
   * insert throws, none of the rows remain. An empty list opens and commits a transaction that
   * writes nothing. Passing true to CoroutinesRoom.execute marks the callable as transactional
   * work for Room.
   */
  @Override
  protected Object addTenants(final List<TenantWithoutRelations> tenants,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Opening the transaction before the inserts makes them one unit. Without it, each insert
        // would commit on its own, and a failure halfway would leave a partial list.
        __db.beginTransaction();
        try {
          // The adapter walks the list and binds each entity through bind above. Because of OR
          // REPLACE, a tenant that conflicts with a stored row replaces that row.
          __insertionAdapterOfTenantWithoutRelations.insert(tenants);
          // This marks the transaction for commit. It is reached only if every insert succeeded.
          // On an exception it is skipped, and endTransaction rolls everything back.
          __db.setTransactionSuccessful();
          // A suspend function declared to return Unit completes with Unit.INSTANCE as its result
          // value.
          return Unit.INSTANCE;
        } finally {
          // endTransaction runs on success and on failure alike. It commits or rolls back
          // depending on whether the transaction was marked successful, and it closes the
          // transaction that beginTransaction opened.
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  /**
   * Stores tenant-to-category links in one all-or-nothing transaction, following the same begin,
   * insert, mark, end order as addTenants. These junction rows are what later gives each Tenant
   * its category list when the read methods call __fetchRelationshipCategory.
   */
  @Override
  public Object addTenantOccupantCategoryRelationships(
      final List<TenantOccupantCategoryCrossRef> relationships,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfTenantOccupantCategoryCrossRef.insert(relationships);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  /**
   * Removes every tenant row whose type equals the argument. A null type binds NULL, and type =
   * NULL is never true in SQL, so nothing is deleted. The statement touches only
   * TenantWithoutRelations; junction rows that point at the removed tenants stay in place.
   */
  @Override
  public Object deleteTenants(final String type,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The shared statement is acquired and bound before the transaction starts. It is released
        // in the finally block after endTransaction, so the compiled statement is returned even
        // when the delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteTenants.acquire();
        int _argIndex = 1;
        if (type == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, type);
        }
        __db.beginTransaction();
        try {
          // The count of deleted rows returned by executeUpdateDelete is not used. The call only
          // needs the delete to run inside the transaction.
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          // Releasing last hands the statement back for reuse. Using _stmt after this point would
          // interfere with the next caller that acquires it.
          __preparedStmtOfDeleteTenants.release(_stmt);
        }
      }
    }, $completion);
  }

  /**
   * Loads every tenant row, each paired with its categories. An empty table yields an empty list:
   * the first pass adds no keys, and __fetchRelationshipCategory returns at once without a second
   * query. Rows come back in whatever order SQLite returns them, since the query has no ORDER BY.
   */
  @Override
  public Object getTenants(final Continuation<? super List<Tenant>> $completion) {
    final String _sql = "SELECT * FROM TenantWithoutRelations";
    // The query comes from Room's pool and has zero bind arguments. It is acquired here, outside
    // the callable, and released in the callable's inner finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The signal is handed to CoroutinesRoom.execute, which connects it to cancellation of the
    // calling coroutine.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, new Callable<List<Tenant>>() {
      @Override
      public List<Tenant> call() throws Exception {
        // The tenant SELECT and the category SELECT inside __fetchRelationshipCategory run in one
        // transaction, so both queries read the same database state. A write cannot land between
        // reading the tenants and reading their categories.
        __db.beginTransaction();
        try {
          // The cursor is closed in the inner finally block, and the statement is returned to the
          // pool there as well.
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            // Column positions are looked up once by name, not per row. getColumnIndexOrThrow
            // throws if a column is missing, so a schema mismatch fails the read instead of
            // silently shifting values. The 44 names match the insert column list.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfSlug = CursorUtil.getColumnIndexOrThrow(_cursor, "slug");
            final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
            final int _cursorIndexOfFullAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "fullAddress");
            final int _cursorIndexOfBuildingCode = CursorUtil.getColumnIndexOrThrow(_cursor, "buildingCode");
            final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrl");
            final int _cursorIndexOfImageList = CursorUtil.getColumnIndexOrThrow(_cursor, "imageList");
            final int _cursorIndexOfCoordinates = CursorUtil.getColumnIndexOrThrow(_cursor, "coordinates");
            final int _cursorIndexOfShops = CursorUtil.getColumnIndexOrThrow(_cursor, "shops");
            final int _cursorIndexOfNodeNumList = CursorUtil.getColumnIndexOrThrow(_cursor, "nodeNumList");
            final int _cursorIndexOfPromotionList = CursorUtil.getColumnIndexOrThrow(_cursor, "promotionList");
            final int _cursorIndexOfMasterCode = CursorUtil.getColumnIndexOrThrow(_cursor, "masterCode");
            final int _cursorIndexOfLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "level");
            final int _cursorIndexOfRefId = CursorUtil.getColumnIndexOrThrow(_cursor, "refId");
            final int _cursorIndexOfRefId2 = CursorUtil.getColumnIndexOrThrow(_cursor, "refId2");
            final int _cursorIndexOfNodeNum = CursorUtil.getColumnIndexOrThrow(_cursor, "nodeNum");
            final int _cursorIndexOfSortOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "sortOrder");
            final int _cursorIndexOfNameEn = CursorUtil.getColumnIndexOrThrow(_cursor, "name_en");
            final int _cursorIndexOfNameZhTw = CursorUtil.getColumnIndexOrThrow(_cursor, "name_zhTw");
            final int _cursorIndexOfNameZhCn = CursorUtil.getColumnIndexOrThrow(_cursor, "name_zhCn");
            final int _cursorIndexOfDisplayAddressEn = CursorUtil.getColumnIndexOrThrow(_cursor, "display_addres_en");
            final int _cursorIndexOfDisplayAddressZhTw = CursorUtil.getColumnIndexOrThrow(_cursor, "display_addres_zhTw");
            final int _cursorIndexOfDisplayAddressZhCn = CursorUtil.getColumnIndexOrThrow(_cursor, "display_addres_zhCn");
            final int _cursorIndexOfDescriptionEn = CursorUtil.getColumnIndexOrThrow(_cursor, "description_en");
            final int _cursorIndexOfDescriptionZhTw = CursorUtil.getColumnIndexOrThrow(_cursor, "description_zhTw");
            final int _cursorIndexOfDescriptionZhCn = CursorUtil.getColumnIndexOrThrow(_cursor, "description_zhCn");
            final int _cursorIndexOfImageInfoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "image_url");
            final int _cursorIndexOfLogoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "logo_url");
            final int _cursorIndexOfPhoneNumberEn = CursorUtil.getColumnIndexOrThrow(_cursor, "tel_en");
            final int _cursorIndexOfPhoneNumberZhTw = CursorUtil.getColumnIndexOrThrow(_cursor, "tel_zhTw");
            final int _cursorIndexOfPhoneNumberZhCn = CursorUtil.getColumnIndexOrThrow(_cursor, "tel_zhCn");
            final int _cursorIndexOfOfficeHoursEn = CursorUtil.getColumnIndexOrThrow(_cursor, "office_hour_en");
            final int _cursorIndexOfOfficeHoursZhTw = CursorUtil.getColumnIndexOrThrow(_cursor, "office_hour_zhTw");
            final int _cursorIndexOfOfficeHoursZhCn = CursorUtil.getColumnIndexOrThrow(_cursor, "office_hour_zhCn");
            final int _cursorIndexOfLevelNameEn = CursorUtil.getColumnIndexOrThrow(_cursor, "level_name_en");
            final int _cursorIndexOfLevelNameZhTw = CursorUtil.getColumnIndexOrThrow(_cursor, "level_name_zhTw");
            final int _cursorIndexOfLevelNameZhCn = CursorUtil.getColumnIndexOrThrow(_cursor, "level_name_zhCn");
            final int _cursorIndexOfCategoryNameEn = CursorUtil.getColumnIndexOrThrow(_cursor, "category_name_en");
            final int _cursorIndexOfCategoryNameZhTw = CursorUtil.getColumnIndexOrThrow(_cursor, "category_name_zhTw");
            final int _cursorIndexOfCategoryNameZhCn = CursorUtil.getColumnIndexOrThrow(_cursor, "category_name_zhCn");
            final int _cursorIndexOfFullLocationEn = CursorUtil.getColumnIndexOrThrow(_cursor, "full_location_en");
            final int _cursorIndexOfFullLocationZhTw = CursorUtil.getColumnIndexOrThrow(_cursor, "full_location_zhTw");
            final int _cursorIndexOfFullLocationZhCn = CursorUtil.getColumnIndexOrThrow(_cursor, "full_location_zhCn");
            // The map is keyed by each row's code value, and each value is the list that will
            // receive that key's categories. __fetchRelationshipCategory matches these keys
            // against junction tenantId values.
            final ArrayMap<String, ArrayList<Category>> _collectionCategories = new ArrayMap<String, ArrayList<Category>>();
            // The first pass only collects keys. Rows with codes A, B and A yield the map {A: [],
            // B: []}. Both A rows will later receive the same list instance, so changing one
            // tenant's categories changes the other's.
            while (_cursor.moveToNext()) {
              final String _tmpKey = _cursor.getString(_cursorIndexOfCode);
              if (_collectionCategories.get(_tmpKey) == null) {
                _collectionCategories.put(_tmpKey, new ArrayList<Category>());
              }
            }
            // Rewinding to before the first row is required because the first pass left the cursor
            // after the last row. Without the rewind, the second loop's moveToNext would return
            // false at once, and the result would be empty.
            _cursor.moveToPosition(-1);
            // The category lists are filled in place before any tenant is built. Each Tenant
            // created below therefore receives a list that already holds its categories.
            __fetchRelationshipCategory(_collectionCategories);
            // The getCount value only sizes the list. One Tenant is added per cursor row,
            // including rows whose columns are all NULL.
            final List<Tenant> _result = new ArrayList<Tenant>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final TenantWithoutRelations _item;
              // A row whose 44 columns are all NULL produces a null TenantWithoutRelations. The
              // loop still adds a Tenant for it, holding the null item and the list found under
              // the row's code.
              if (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfType) && _cursor.isNull(_cursorIndexOfSlug) && _cursor.isNull(_cursorIndexOfCode) && _cursor.isNull(_cursorIndexOfFullAddress) && _cursor.isNull(_cursorIndexOfBuildingCode) && _cursor.isNull(_cursorIndexOfImageUrl) && _cursor.isNull(_cursorIndexOfImageList) && _cursor.isNull(_cursorIndexOfCoordinates) && _cursor.isNull(_cursorIndexOfShops) && _cursor.isNull(_cursorIndexOfNodeNumList) && _cursor.isNull(_cursorIndexOfPromotionList) && _cursor.isNull(_cursorIndexOfMasterCode) && _cursor.isNull(_cursorIndexOfLevel) && _cursor.isNull(_cursorIndexOfRefId) && _cursor.isNull(_cursorIndexOfRefId2) && _cursor.isNull(_cursorIndexOfNodeNum) && _cursor.isNull(_cursorIndexOfSortOrder) && _cursor.isNull(_cursorIndexOfNameEn) && _cursor.isNull(_cursorIndexOfNameZhTw) && _cursor.isNull(_cursorIndexOfNameZhCn) && _cursor.isNull(_cursorIndexOfDisplayAddressEn) && _cursor.isNull(_cursorIndexOfDisplayAddressZhTw) && _cursor.isNull(_cursorIndexOfDisplayAddressZhCn) && _cursor.isNull(_cursorIndexOfDescriptionEn) && _cursor.isNull(_cursorIndexOfDescriptionZhTw) && _cursor.isNull(_cursorIndexOfDescriptionZhCn) && _cursor.isNull(_cursorIndexOfImageInfoUrl) && _cursor.isNull(_cursorIndexOfLogoUrl) && _cursor.isNull(_cursorIndexOfPhoneNumberEn) && _cursor.isNull(_cursorIndexOfPhoneNumberZhTw) && _cursor.isNull(_cursorIndexOfPhoneNumberZhCn) && _cursor.isNull(_cursorIndexOfOfficeHoursEn) && _cursor.isNull(_cursorIndexOfOfficeHoursZhTw) && _cursor.isNull(_cursorIndexOfOfficeHoursZhCn) && _cursor.isNull(_cursorIndexOfLevelNameEn) && _cursor.isNull(_cursorIndexOfLevelNameZhTw) && _cursor.isNull(_cursorIndexOfLevelNameZhCn) && _cursor.isNull(_cursorIndexOfCategoryNameEn) && _cursor.isNull(_cursorIndexOfCategoryNameZhTw) && _cursor.isNull(_cursorIndexOfCategoryNameZhCn) && _cursor.isNull(_cursorIndexOfFullLocationEn) && _cursor.isNull(_cursorIndexOfFullLocationZhTw) && _cursor.isNull(_cursorIndexOfFullLocationZhCn)) {
                _item = null;
              } else {
                // Otherwise each column is read on its own. A NULL column yields null rather than
                // a default, so nothing the row lacks is invented.
                final String _tmpId;
                if (_cursor.isNull(_cursorIndexOfId)) {
                  _tmpId = null;
                } else {
                  _tmpId = _cursor.getString(_cursorIndexOfId);
                }
                final String _tmpType;
                if (_cursor.isNull(_cursorIndexOfType)) {
                  _tmpType = null;
                } else {
                  _tmpType = _cursor.getString(_cursorIndexOfType);
                }
                final String _tmpSlug;
                if (_cursor.isNull(_cursorIndexOfSlug)) {
                  _tmpSlug = null;
                } else {
                  _tmpSlug = _cursor.getString(_cursorIndexOfSlug);
                }
                final String _tmpCode;
                if (_cursor.isNull(_cursorIndexOfCode)) {
                  _tmpCode = null;
                } else {
                  _tmpCode = _cursor.getString(_cursorIndexOfCode);
                }
                final String _tmpFullAddress;
                if (_cursor.isNull(_cursorIndexOfFullAddress)) {
                  _tmpFullAddress = null;
                } else {
                  _tmpFullAddress = _cursor.getString(_cursorIndexOfFullAddress);
                }
                final String _tmpBuildingCode;
                if (_cursor.isNull(_cursorIndexOfBuildingCode)) {
                  _tmpBuildingCode = null;
                } else {
                  _tmpBuildingCode = _cursor.getString(_cursorIndexOfBuildingCode);
                }
                final String _tmpImageUrl;
                if (_cursor.isNull(_cursorIndexOfImageUrl)) {
                  _tmpImageUrl = null;
                } else {
                  _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
                }
                // The stored list string goes back through the converter. A NULL column hands null
                // to stringToStringList, and the converter decides what list, if any, that
                // becomes.
                final List<String> _tmpImageList;
                final String _tmp;
                if (_cursor.isNull(_cursorIndexOfImageList)) {
                  _tmp = null;
                } else {
                  _tmp = _cursor.getString(_cursorIndexOfImageList);
                }
                _tmpImageList = __customTypeConverter.stringToStringList(_tmp);
                // The coordinates column is parsed back into a LatLng by the converter instance
                // that wrote it.
                final LatLng _tmpCoordinates;
                final String _tmp_1;
                if (_cursor.isNull(_cursorIndexOfCoordinates)) {
                  _tmp_1 = null;
                } else {
                  _tmp_1 = _cursor.getString(_cursorIndexOfCoordinates);
                }
                _tmpCoordinates = __customTypeConverter.stringToLatLng(_tmp_1);
                final List<String> _tmpShops;
                final String _tmp_2;
                if (_cursor.isNull(_cursorIndexOfShops)) {
                  _tmp_2 = null;
                } else {
                  _tmp_2 = _cursor.getString(_cursorIndexOfShops);
                }
                _tmpShops = __customTypeConverter.stringToStringList(_tmp_2);
                final List<String> _tmpNodeNumList;
                final String _tmp_3;
                if (_cursor.isNull(_cursorIndexOfNodeNumList)) {
                  _tmp_3 = null;
                } else {
                  _tmp_3 = _cursor.getString(_cursorIndexOfNodeNumList);
                }
                _tmpNodeNumList = __customTypeConverter.stringToStringList(_tmp_3);
                final List<String> _tmpPromotionList;
                final String _tmp_4;
                if (_cursor.isNull(_cursorIndexOfPromotionList)) {
                  _tmp_4 = null;
                } else {
                  _tmp_4 = _cursor.getString(_cursorIndexOfPromotionList);
                }
                _tmpPromotionList = __customTypeConverter.stringToStringList(_tmp_4);
                final String _tmpMasterCode;
                if (_cursor.isNull(_cursorIndexOfMasterCode)) {
                  _tmpMasterCode = null;
                } else {
                  _tmpMasterCode = _cursor.getString(_cursorIndexOfMasterCode);
                }
                final String _tmpLevel;
                if (_cursor.isNull(_cursorIndexOfLevel)) {
                  _tmpLevel = null;
                } else {
                  _tmpLevel = _cursor.getString(_cursorIndexOfLevel);
                }
                final String _tmpRefId;
                if (_cursor.isNull(_cursorIndexOfRefId)) {
                  _tmpRefId = null;
                } else {
                  _tmpRefId = _cursor.getString(_cursorIndexOfRefId);
                }
                final String _tmpRefId2;
                if (_cursor.isNull(_cursorIndexOfRefId2)) {
                  _tmpRefId2 = null;
                } else {
                  _tmpRefId2 = _cursor.getString(_cursorIndexOfRefId2);
                }
                final String _tmpNodeNum;
                if (_cursor.isNull(_cursorIndexOfNodeNum)) {
                  _tmpNodeNum = null;
                } else {
                  _tmpNodeNum = _cursor.getString(_cursorIndexOfNodeNum);
                }
                // The name Translatable is rebuilt only when at least one of its three columns is
                // non-null. For example, name_en "Cafe" with both Chinese columns NULL gives new
                // Translatable("Cafe", null, null), while three NULLs give a null name.
                final Translatable _tmpName;
                if (_cursor.isNull(_cursorIndexOfNameEn) && _cursor.isNull(_cursorIndexOfNameZhTw) && _cursor.isNull(_cursorIndexOfNameZhCn)) {
                  _tmpName = null;
                } else {
                  final String _tmpEn;
                  if (_cursor.isNull(_cursorIndexOfNameEn)) {
                    _tmpEn = null;
                  } else {
                    _tmpEn = _cursor.getString(_cursorIndexOfNameEn);
                  }
                  final String _tmpZhTw;
                  if (_cursor.isNull(_cursorIndexOfNameZhTw)) {
                    _tmpZhTw = null;
                  } else {
                    _tmpZhTw = _cursor.getString(_cursorIndexOfNameZhTw);
                  }
                  final String _tmpZhCn;
                  if (_cursor.isNull(_cursorIndexOfNameZhCn)) {
                    _tmpZhCn = null;
                  } else {
                    _tmpZhCn = _cursor.getString(_cursorIndexOfNameZhCn);
                  }
                  _tmpName = new Translatable(_tmpEn,_tmpZhTw,_tmpZhCn);
                }
                final Translatable _tmpDisplayAddress;
                if (_cursor.isNull(_cursorIndexOfDisplayAddressEn) && _cursor.isNull(_cursorIndexOfDisplayAddressZhTw) && _cursor.isNull(_cursorIndexOfDisplayAddressZhCn)) {
                  _tmpDisplayAddress = null;
                } else {
                  final String _tmpEn_1;
                  if (_cursor.isNull(_cursorIndexOfDisplayAddressEn)) {
                    _tmpEn_1 = null;
                  } else {
                    _tmpEn_1 = _cursor.getString(_cursorIndexOfDisplayAddressEn);
                  }
                  final String _tmpZhTw_1;
                  if (_cursor.isNull(_cursorIndexOfDisplayAddressZhTw)) {
                    _tmpZhTw_1 = null;
                  } else {
                    _tmpZhTw_1 = _cursor.getString(_cursorIndexOfDisplayAddressZhTw);
                  }
                  final String _tmpZhCn_1;
                  if (_cursor.isNull(_cursorIndexOfDisplayAddressZhCn)) {
                    _tmpZhCn_1 = null;
                  } else {
                    _tmpZhCn_1 = _cursor.getString(_cursorIndexOfDisplayAddressZhCn);
                  }
                  _tmpDisplayAddress = new Translatable(_tmpEn_1,_tmpZhTw_1,_tmpZhCn_1);
                }
                final Translatable _tmpDescription;
                if (_cursor.isNull(_cursorIndexOfDescriptionEn) && _cursor.isNull(_cursorIndexOfDescriptionZhTw) && _cursor.isNull(_cursorIndexOfDescriptionZhCn)) {
                  _tmpDescription = null;
                } else {
                  final String _tmpEn_2;
                  if (_cursor.isNull(_cursorIndexOfDescriptionEn)) {
                    _tmpEn_2 = null;
                  } else {
                    _tmpEn_2 = _cursor.getString(_cursorIndexOfDescriptionEn);
                  }
                  final String _tmpZhTw_2;
                  if (_cursor.isNull(_cursorIndexOfDescriptionZhTw)) {
                    _tmpZhTw_2 = null;
                  } else {
                    _tmpZhTw_2 = _cursor.getString(_cursorIndexOfDescriptionZhTw);
                  }
                  final String _tmpZhCn_2;
                  if (_cursor.isNull(_cursorIndexOfDescriptionZhCn)) {
                    _tmpZhCn_2 = null;
                  } else {
                    _tmpZhCn_2 = _cursor.getString(_cursorIndexOfDescriptionZhCn);
                  }
                  _tmpDescription = new Translatable(_tmpEn_2,_tmpZhTw_2,_tmpZhCn_2);
                }
                // The image is rebuilt only when image_url is non-null, and it wraps just that
                // URL. A NULL column leaves the image null.
                final ImageInfo _tmpImage;
                if (!(_cursor.isNull(_cursorIndexOfImageInfoUrl))) {
                  final String _tmpUrl;
                  if (_cursor.isNull(_cursorIndexOfImageInfoUrl)) {
                    _tmpUrl = null;
                  } else {
                    _tmpUrl = _cursor.getString(_cursorIndexOfImageInfoUrl);
                  }
                  _tmpImage = new ImageInfo(_tmpUrl);
                } else {
                  _tmpImage = null;
                }
                // The logo follows the same rule using the logo_url column.
                final ImageInfo _tmpLogo;
                if (!(_cursor.isNull(_cursorIndexOfLogoUrl))) {
                  final String _tmpUrl_1;
                  if (_cursor.isNull(_cursorIndexOfLogoUrl)) {
                    _tmpUrl_1 = null;
                  } else {
                    _tmpUrl_1 = _cursor.getString(_cursorIndexOfLogoUrl);
                  }
                  _tmpLogo = new ImageInfo(_tmpUrl_1);
                } else {
                  _tmpLogo = null;
                }
                final Translatable _tmpPhoneNumber;
                if (_cursor.isNull(_cursorIndexOfPhoneNumberEn) && _cursor.isNull(_cursorIndexOfPhoneNumberZhTw) && _cursor.isNull(_cursorIndexOfPhoneNumberZhCn)) {
                  _tmpPhoneNumber = null;
                } else {
                  final String _tmpEn_3;
                  if (_cursor.isNull(_cursorIndexOfPhoneNumberEn)) {
                    _tmpEn_3 = null;
                  } else {
                    _tmpEn_3 = _cursor.getString(_cursorIndexOfPhoneNumberEn);
                  }
                  final String _tmpZhTw_3;
                  if (_cursor.isNull(_cursorIndexOfPhoneNumberZhTw)) {
                    _tmpZhTw_3 = null;
                  } else {
                    _tmpZhTw_3 = _cursor.getString(_cursorIndexOfPhoneNumberZhTw);
                  }
                  final String _tmpZhCn_3;
                  if (_cursor.isNull(_cursorIndexOfPhoneNumberZhCn)) {
                    _tmpZhCn_3 = null;
                  } else {
                    _tmpZhCn_3 = _cursor.getString(_cursorIndexOfPhoneNumberZhCn);
                  }
                  _tmpPhoneNumber = new Translatable(_tmpEn_3,_tmpZhTw_3,_tmpZhCn_3);
                }
                final Translatable _tmpOfficeHours;
                if (_cursor.isNull(_cursorIndexOfOfficeHoursEn) && _cursor.isNull(_cursorIndexOfOfficeHoursZhTw) && _cursor.isNull(_cursorIndexOfOfficeHoursZhCn)) {
                  _tmpOfficeHours = null;
                } else {
                  final String _tmpEn_4;
                  if (_cursor.isNull(_cursorIndexOfOfficeHoursEn)) {
                    _tmpEn_4 = null;
                  } else {
                    _tmpEn_4 = _cursor.getString(_cursorIndexOfOfficeHoursEn);
                  }
                  final String _tmpZhTw_4;
                  if (_cursor.isNull(_cursorIndexOfOfficeHoursZhTw)) {
                    _tmpZhTw_4 = null;
                  } else {
                    _tmpZhTw_4 = _cursor.getString(_cursorIndexOfOfficeHoursZhTw);
                  }
                  final String _tmpZhCn_4;
                  if (_cursor.isNull(_cursorIndexOfOfficeHoursZhCn)) {
                    _tmpZhCn_4 = null;
                  } else {
                    _tmpZhCn_4 = _cursor.getString(_cursorIndexOfOfficeHoursZhCn);
                  }
                  _tmpOfficeHours = new Translatable(_tmpEn_4,_tmpZhTw_4,_tmpZhCn_4);
                }
                final Translatable _tmpLevelName;
                if (_cursor.isNull(_cursorIndexOfLevelNameEn) && _cursor.isNull(_cursorIndexOfLevelNameZhTw) && _cursor.isNull(_cursorIndexOfLevelNameZhCn)) {
                  _tmpLevelName = null;
                } else {
                  final String _tmpEn_5;
                  if (_cursor.isNull(_cursorIndexOfLevelNameEn)) {
                    _tmpEn_5 = null;
                  } else {
                    _tmpEn_5 = _cursor.getString(_cursorIndexOfLevelNameEn);
                  }
                  final String _tmpZhTw_5;
                  if (_cursor.isNull(_cursorIndexOfLevelNameZhTw)) {
                    _tmpZhTw_5 = null;
                  } else {
                    _tmpZhTw_5 = _cursor.getString(_cursorIndexOfLevelNameZhTw);
                  }
                  final String _tmpZhCn_5;
                  if (_cursor.isNull(_cursorIndexOfLevelNameZhCn)) {
                    _tmpZhCn_5 = null;
                  } else {
                    _tmpZhCn_5 = _cursor.getString(_cursorIndexOfLevelNameZhCn);
                  }
                  _tmpLevelName = new Translatable(_tmpEn_5,_tmpZhTw_5,_tmpZhCn_5);
                }
                final Translatable _tmpCategoryName;
                if (_cursor.isNull(_cursorIndexOfCategoryNameEn) && _cursor.isNull(_cursorIndexOfCategoryNameZhTw) && _cursor.isNull(_cursorIndexOfCategoryNameZhCn)) {
                  _tmpCategoryName = null;
                } else {
                  final String _tmpEn_6;
                  if (_cursor.isNull(_cursorIndexOfCategoryNameEn)) {
                    _tmpEn_6 = null;
                  } else {
                    _tmpEn_6 = _cursor.getString(_cursorIndexOfCategoryNameEn);
                  }
                  final String _tmpZhTw_6;
                  if (_cursor.isNull(_cursorIndexOfCategoryNameZhTw)) {
                    _tmpZhTw_6 = null;
                  } else {
                    _tmpZhTw_6 = _cursor.getString(_cursorIndexOfCategoryNameZhTw);
                  }
                  final String _tmpZhCn_6;
                  if (_cursor.isNull(_cursorIndexOfCategoryNameZhCn)) {
                    _tmpZhCn_6 = null;
                  } else {
                    _tmpZhCn_6 = _cursor.getString(_cursorIndexOfCategoryNameZhCn);
                  }
                  _tmpCategoryName = new Translatable(_tmpEn_6,_tmpZhTw_6,_tmpZhCn_6);
                }
                final Translatable _tmpFullLocation;
                if (_cursor.isNull(_cursorIndexOfFullLocationEn) && _cursor.isNull(_cursorIndexOfFullLocationZhTw) && _cursor.isNull(_cursorIndexOfFullLocationZhCn)) {
                  _tmpFullLocation = null;
                } else {
                  final String _tmpEn_7;
                  if (_cursor.isNull(_cursorIndexOfFullLocationEn)) {
                    _tmpEn_7 = null;
                  } else {
                    _tmpEn_7 = _cursor.getString(_cursorIndexOfFullLocationEn);
                  }
                  final String _tmpZhTw_7;
                  if (_cursor.isNull(_cursorIndexOfFullLocationZhTw)) {
                    _tmpZhTw_7 = null;
                  } else {
                    _tmpZhTw_7 = _cursor.getString(_cursorIndexOfFullLocationZhTw);
                  }
                  final String _tmpZhCn_7;
                  if (_cursor.isNull(_cursorIndexOfFullLocationZhCn)) {
                    _tmpZhCn_7 = null;
                  } else {
                    _tmpZhCn_7 = _cursor.getString(_cursorIndexOfFullLocationZhCn);
                  }
                  _tmpFullLocation = new Translatable(_tmpEn_7,_tmpZhTw_7,_tmpZhCn_7);
                }
                // The constructor arguments follow the constructor's own order, not the column
                // order; for example, the Translatable fields sit between code and fullAddress.
                // sortOrder is not a constructor argument and is set just below.
                _item = new TenantWithoutRelations(_tmpId,_tmpType,_tmpSlug,_tmpCode,_tmpName,_tmpDisplayAddress,_tmpDescription,_tmpFullAddress,_tmpBuildingCode,_tmpImageUrl,_tmpImage,_tmpLogo,_tmpImageList,_tmpCoordinates,_tmpPhoneNumber,_tmpOfficeHours,_tmpLevelName,_tmpCategoryName,_tmpShops,_tmpNodeNumList,_tmpPromotionList,_tmpMasterCode,_tmpFullLocation,_tmpLevel,_tmpRefId,_tmpRefId2,_tmpNodeNum);
                // sortOrder is read as an Integer only when the column is non-null and is then
                // applied with setSortOrder. A NULL column stays null instead of becoming 0.
                final Integer _tmpSortOrder;
                if (_cursor.isNull(_cursorIndexOfSortOrder)) {
                  _tmpSortOrder = null;
                } else {
                  _tmpSortOrder = _cursor.getInt(_cursorIndexOfSortOrder);
                }
                _item.setSortOrder(_tmpSortOrder);
              }
              // The list is looked up by the row's code, the same key the first pass stored. A new
              // empty list is used if the lookup finds nothing, so a Tenant never gets a null
              // category list.
              final ArrayList<Category> _tmpCategoriesCollection = _collectionCategories.get(_cursor.getString(_cursorIndexOfCode));
              final ArrayList<Category> _tmpCategories;
              if (_tmpCategoriesCollection != null) {
                _tmpCategories = _tmpCategoriesCollection;
              } else {
                _tmpCategories = new ArrayList<Category>();
              }
              // The Tenant pairs the rebuilt row, or null for an all-NULL row, with its category
              // list.
              final Tenant _tmpTenant = new Tenant(_item,_tmpCategories);
              _result.add(_tmpTenant);
            }
            // Marking the read transaction successful lets endTransaction commit rather than roll
            // back. It is skipped if building any row throws.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            // Closing the cursor and releasing the statement happen even on failure. After
            // release, the pooled query may be handed to another caller, so _statement must not be
            // touched again.
            _cursor.close();
            _statement.release();
          }
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  /**
   * Returns the Tenant built from the first row whose code equals the argument, or null when no
   * row matches. A null code binds NULL, which never matches under =, so the result is null.
   */
  @Override
  public Object getTenantsByCode(final String code,
      final Continuation<? super Tenant> $completion) {
    final String _sql = "SELECT * FROM TenantWithoutRelations WHERE code = ?";
    // The code is bound at index 1 before the callable runs, so the pooled query already carries
    // its argument when execute starts it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (code == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, code);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, new Callable<Tenant>() {
      @Override
      public Tenant call() throws Exception {
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfSlug = CursorUtil.getColumnIndexOrThrow(_cursor, "slug");
            final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
            final int _cursorIndexOfFullAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "fullAddress");
            final int _cursorIndexOfBuildingCode = CursorUtil.getColumnIndexOrThrow(_cursor, "buildingCode");
            final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrl");
            final int _cursorIndexOfImageList = CursorUtil.getColumnIndexOrThrow(_cursor, "imageList");
            final int _cursorIndexOfCoordinates = CursorUtil.getColumnIndexOrThrow(_cursor, "coordinates");
            final int _cursorIndexOfShops = CursorUtil.getColumnIndexOrThrow(_cursor, "shops");
            final int _cursorIndexOfNodeNumList = CursorUtil.getColumnIndexOrThrow(_cursor, "nodeNumList");
            final int _cursorIndexOfPromotionList = CursorUtil.getColumnIndexOrThrow(_cursor, "promotionList");
            final int _cursorIndexOfMasterCode = CursorUtil.getColumnIndexOrThrow(_cursor, "masterCode");
            final int _cursorIndexOfLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "level");
            final int _cursorIndexOfRefId = CursorUtil.getColumnIndexOrThrow(_cursor, "refId");
            final int _cursorIndexOfRefId2 = CursorUtil.getColumnIndexOrThrow(_cursor, "refId2");
            final int _cursorIndexOfNodeNum = CursorUtil.getColumnIndexOrThrow(_cursor, "nodeNum");
            final int _cursorIndexOfSortOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "sortOrder");
            final int _cursorIndexOfNameEn = CursorUtil.getColumnIndexOrThrow(_cursor, "name_en");
            final int _cursorIndexOfNameZhTw = CursorUtil.getColumnIndexOrThrow(_cursor, "name_zhTw");
            final int _cursorIndexOfNameZhCn = CursorUtil.getColumnIndexOrThrow(_cursor, "name_zhCn");
            final int _cursorIndexOfDisplayAddressEn = CursorUtil.getColumnIndexOrThrow(_cursor, "display_addres_en");
            final int _cursorIndexOfDisplayAddressZhTw = CursorUtil.getColumnIndexOrThrow(_cursor, "display_addres_zhTw");
            final int _cursorIndexOfDisplayAddressZhCn = CursorUtil.getColumnIndexOrThrow(_cursor, "display_addres_zhCn");
            final int _cursorIndexOfDescriptionEn = CursorUtil.getColumnIndexOrThrow(_cursor, "description_en");
            final int _cursorIndexOfDescriptionZhTw = CursorUtil.getColumnIndexOrThrow(_cursor, "description_zhTw");
            final int _cursorIndexOfDescriptionZhCn = CursorUtil.getColumnIndexOrThrow(_cursor, "description_zhCn");
            final int _cursorIndexOfImageUrl_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "image_url");
            final int _cursorIndexOfLogoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "logo_url");
            final int _cursorIndexOfPhoneNumberEn = CursorUtil.getColumnIndexOrThrow(_cursor, "tel_en");
            final int _cursorIndexOfPhoneNumberZhTw = CursorUtil.getColumnIndexOrThrow(_cursor, "tel_zhTw");
            final int _cursorIndexOfPhoneNumberZhCn = CursorUtil.getColumnIndexOrThrow(_cursor, "tel_zhCn");
            final int _cursorIndexOfOfficeHoursEn = CursorUtil.getColumnIndexOrThrow(_cursor, "office_hour_en");
            final int _cursorIndexOfOfficeHoursZhTw = CursorUtil.getColumnIndexOrThrow(_cursor, "office_hour_zhTw");
            final int _cursorIndexOfOfficeHoursZhCn = CursorUtil.getColumnIndexOrThrow(_cursor, "office_hour_zhCn");
            final int _cursorIndexOfLevelNameEn = CursorUtil.getColumnIndexOrThrow(_cursor, "level_name_en");
            final int _cursorIndexOfLevelNameZhTw = CursorUtil.getColumnIndexOrThrow(_cursor, "level_name_zhTw");
            final int _cursorIndexOfLevelNameZhCn = CursorUtil.getColumnIndexOrThrow(_cursor, "level_name_zhCn");
            final int _cursorIndexOfCategoryNameEn = CursorUtil.getColumnIndexOrThrow(_cursor, "category_name_en");
            final int _cursorIndexOfCategoryNameZhTw = CursorUtil.getColumnIndexOrThrow(_cursor, "category_name_zhTw");
            final int _cursorIndexOfCategoryNameZhCn = CursorUtil.getColumnIndexOrThrow(_cursor, "category_name_zhCn");
            final int _cursorIndexOfFullLocationEn = CursorUtil.getColumnIndexOrThrow(_cursor, "full_location_en");
            final int _cursorIndexOfFullLocationZhTw = CursorUtil.getColumnIndexOrThrow(_cursor, "full_location_zhTw");
            final int _cursorIndexOfFullLocationZhCn = CursorUtil.getColumnIndexOrThrow(_cursor, "full_location_zhCn");
            final ArrayMap<String, ArrayList<Category>> _collectionCategories = new ArrayMap<String, ArrayList<Category>>();
            // The key pass runs over every matching row, not just the first. If several rows share
            // the code, they all map to the one key, so the category query fetches that key once.
            while (_cursor.moveToNext()) {
              final String _tmpKey = _cursor.getString(_cursorIndexOfCode);
              if (_collectionCategories.get(_tmpKey) == null) {
                _collectionCategories.put(_tmpKey, new ArrayList<Category>());
              }
            }
            // The rewind is needed here too, because moveToFirst below must start from a cursor
            // positioned before the first row.
            _cursor.moveToPosition(-1);
            // Categories are loaded before the row is built, so the returned Tenant holds a filled
            // list.
            __fetchRelationshipCategory(_collectionCategories);
            final Tenant _result;
            // Only the first row is turned into a Tenant. Any further rows with the same code are
            // ignored.
            if (_cursor.moveToFirst()) {
              final TenantWithoutRelations _item;
              if (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfType) && _cursor.isNull(_cursorIndexOfSlug) && _cursor.isNull(_cursorIndexOfCode) && _cursor.isNull(_cursorIndexOfFullAddress) && _cursor.isNull(_cursorIndexOfBuildingCode) && _cursor.isNull(_cursorIndexOfImageUrl) && _cursor.isNull(_cursorIndexOfImageList) && _cursor.isNull(_cursorIndexOfCoordinates) && _cursor.isNull(_cursorIndexOfShops) && _cursor.isNull(_cursorIndexOfNodeNumList) && _cursor.isNull(_cursorIndexOfPromotionList) && _cursor.isNull(_cursorIndexOfMasterCode) && _cursor.isNull(_cursorIndexOfLevel) && _cursor.isNull(_cursorIndexOfRefId) && _cursor.isNull(_cursorIndexOfRefId2) && _cursor.isNull(_cursorIndexOfNodeNum) && _cursor.isNull(_cursorIndexOfSortOrder) && _cursor.isNull(_cursorIndexOfNameEn) && _cursor.isNull(_cursorIndexOfNameZhTw) && _cursor.isNull(_cursorIndexOfNameZhCn) && _cursor.isNull(_cursorIndexOfDisplayAddressEn) && _cursor.isNull(_cursorIndexOfDisplayAddressZhTw) && _cursor.isNull(_cursorIndexOfDisplayAddressZhCn) && _cursor.isNull(_cursorIndexOfDescriptionEn) && _cursor.isNull(_cursorIndexOfDescriptionZhTw) && _cursor.isNull(_cursorIndexOfDescriptionZhCn) && _cursor.isNull(_cursorIndexOfImageUrl_1) && _cursor.isNull(_cursorIndexOfLogoUrl) && _cursor.isNull(_cursorIndexOfPhoneNumberEn) && _cursor.isNull(_cursorIndexOfPhoneNumberZhTw) && _cursor.isNull(_cursorIndexOfPhoneNumberZhCn) && _cursor.isNull(_cursorIndexOfOfficeHoursEn) && _cursor.isNull(_cursorIndexOfOfficeHoursZhTw) && _cursor.isNull(_cursorIndexOfOfficeHoursZhCn) && _cursor.isNull(_cursorIndexOfLevelNameEn) && _cursor.isNull(_cursorIndexOfLevelNameZhTw) && _cursor.isNull(_cursorIndexOfLevelNameZhCn) && _cursor.isNull(_cursorIndexOfCategoryNameEn) && _cursor.isNull(_cursorIndexOfCategoryNameZhTw) && _cursor.isNull(_cursorIndexOfCategoryNameZhCn) && _cursor.isNull(_cursorIndexOfFullLocationEn) && _cursor.isNull(_cursorIndexOfFullLocationZhTw) && _cursor.isNull(_cursorIndexOfFullLocationZhCn)) {
                _item = null;
              } else {
                final String _tmpId;
                if (_cursor.isNull(_cursorIndexOfId)) {
                  _tmpId = null;
                } else {
                  _tmpId = _cursor.getString(_cursorIndexOfId);
                }
                final String _tmpType;
                if (_cursor.isNull(_cursorIndexOfType)) {
                  _tmpType = null;
                } else {
                  _tmpType = _cursor.getString(_cursorIndexOfType);
                }
                final String _tmpSlug;
                if (_cursor.isNull(_cursorIndexOfSlug)) {
                  _tmpSlug = null;
                } else {
                  _tmpSlug = _cursor.getString(_cursorIndexOfSlug);
                }
                final String _tmpCode;
                if (_cursor.isNull(_cursorIndexOfCode)) {
                  _tmpCode = null;
                } else {
                  _tmpCode = _cursor.getString(_cursorIndexOfCode);
                }
                final String _tmpFullAddress;
                if (_cursor.isNull(_cursorIndexOfFullAddress)) {
                  _tmpFullAddress = null;
                } else {
                  _tmpFullAddress = _cursor.getString(_cursorIndexOfFullAddress);
                }
                final String _tmpBuildingCode;
                if (_cursor.isNull(_cursorIndexOfBuildingCode)) {
                  _tmpBuildingCode = null;
                } else {
                  _tmpBuildingCode = _cursor.getString(_cursorIndexOfBuildingCode);
                }
                final String _tmpImageUrl;
                if (_cursor.isNull(_cursorIndexOfImageUrl)) {
                  _tmpImageUrl = null;
                } else {
                  _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
                }
                final List<String> _tmpImageList;
                final String _tmp;
                if (_cursor.isNull(_cursorIndexOfImageList)) {
                  _tmp = null;
                } else {
                  _tmp = _cursor.getString(_cursorIndexOfImageList);
                }
                _tmpImageList = __customTypeConverter.stringToStringList(_tmp);
                final LatLng _tmpCoordinates;
                final String _tmp_1;
                if (_cursor.isNull(_cursorIndexOfCoordinates)) {
                  _tmp_1 = null;
                } else {
                  _tmp_1 = _cursor.getString(_cursorIndexOfCoordinates);
                }
                _tmpCoordinates = __customTypeConverter.stringToLatLng(_tmp_1);
                final List<String> _tmpShops;
                final String _tmp_2;
                if (_cursor.isNull(_cursorIndexOfShops)) {
                  _tmp_2 = null;
                } else {
                  _tmp_2 = _cursor.getString(_cursorIndexOfShops);
                }
                _tmpShops = __customTypeConverter.stringToStringList(_tmp_2);
                final List<String> _tmpNodeNumList;
                final String _tmp_3;
                if (_cursor.isNull(_cursorIndexOfNodeNumList)) {
                  _tmp_3 = null;
                } else {
                  _tmp_3 = _cursor.getString(_cursorIndexOfNodeNumList);
                }
                _tmpNodeNumList = __customTypeConverter.stringToStringList(_tmp_3);
                final List<String> _tmpPromotionList;
                final String _tmp_4;
                if (_cursor.isNull(_cursorIndexOfPromotionList)) {
                  _tmp_4 = null;
                } else {
                  _tmp_4 = _cursor.getString(_cursorIndexOfPromotionList);
                }
                _tmpPromotionList = __customTypeConverter.stringToStringList(_tmp_4);
                final String _tmpMasterCode;
                if (_cursor.isNull(_cursorIndexOfMasterCode)) {
                  _tmpMasterCode = null;
                } else {
                  _tmpMasterCode = _cursor.getString(_cursorIndexOfMasterCode);
                }
                final String _tmpLevel;
                if (_cursor.isNull(_cursorIndexOfLevel)) {
                  _tmpLevel = null;
                } else {
                  _tmpLevel = _cursor.getString(_cursorIndexOfLevel);
                }
                final String _tmpRefId;
                if (_cursor.isNull(_cursorIndexOfRefId)) {
                  _tmpRefId = null;
                } else {
                  _tmpRefId = _cursor.getString(_cursorIndexOfRefId);
                }
                final String _tmpRefId2;
                if (_cursor.isNull(_cursorIndexOfRefId2)) {
                  _tmpRefId2 = null;
                } else {
                  _tmpRefId2 = _cursor.getString(_cursorIndexOfRefId2);
                }
                final String _tmpNodeNum;
                if (_cursor.isNull(_cursorIndexOfNodeNum)) {
                  _tmpNodeNum = null;
                } else {
                  _tmpNodeNum = _cursor.getString(_cursorIndexOfNodeNum);
                }
                final Translatable _tmpName;
                if (_cursor.isNull(_cursorIndexOfNameEn) && _cursor.isNull(_cursorIndexOfNameZhTw) && _cursor.isNull(_cursorIndexOfNameZhCn)) {
                  _tmpName = null;
                } else {
                  final String _tmpEn;
                  if (_cursor.isNull(_cursorIndexOfNameEn)) {
                    _tmpEn = null;
                  } else {
                    _tmpEn = _cursor.getString(_cursorIndexOfNameEn);
                  }
                  final String _tmpZhTw;
                  if (_cursor.isNull(_cursorIndexOfNameZhTw)) {
                    _tmpZhTw = null;
                  } else {
                    _tmpZhTw = _cursor.getString(_cursorIndexOfNameZhTw);
                  }
                  final String _tmpZhCn;
                  if (_cursor.isNull(_cursorIndexOfNameZhCn)) {
                    _tmpZhCn = null;
                  } else {
                    _tmpZhCn = _cursor.getString(_cursorIndexOfNameZhCn);
                  }
                  _tmpName = new Translatable(_tmpEn,_tmpZhTw,_tmpZhCn);
                }
                final Translatable _tmpDisplayAddress;
                if (_cursor.isNull(_cursorIndexOfDisplayAddressEn) && _cursor.isNull(_cursorIndexOfDisplayAddressZhTw) && _cursor.isNull(_cursorIndexOfDisplayAddressZhCn)) {
                  _tmpDisplayAddress = null;
                } else {
                  final String _tmpEn_1;
                  if (_cursor.isNull(_cursorIndexOfDisplayAddressEn)) {
                    _tmpEn_1 = null;
                  } else {
                    _tmpEn_1 = _cursor.getString(_cursorIndexOfDisplayAddressEn);
                  }
                  final String _tmpZhTw_1;
                  if (_cursor.isNull(_cursorIndexOfDisplayAddressZhTw)) {
                    _tmpZhTw_1 = null;
                  } else {
                    _tmpZhTw_1 = _cursor.getString(_cursorIndexOfDisplayAddressZhTw);
                  }
                  final String _tmpZhCn_1;
                  if (_cursor.isNull(_cursorIndexOfDisplayAddressZhCn)) {
                    _tmpZhCn_1 = null;
                  } else {
                    _tmpZhCn_1 = _cursor.getString(_cursorIndexOfDisplayAddressZhCn);
                  }
                  _tmpDisplayAddress = new Translatable(_tmpEn_1,_tmpZhTw_1,_tmpZhCn_1);
                }
                final Translatable _tmpDescription;
                if (_cursor.isNull(_cursorIndexOfDescriptionEn) && _cursor.isNull(_cursorIndexOfDescriptionZhTw) && _cursor.isNull(_cursorIndexOfDescriptionZhCn)) {
                  _tmpDescription = null;
                } else {
                  final String _tmpEn_2;
                  if (_cursor.isNull(_cursorIndexOfDescriptionEn)) {
                    _tmpEn_2 = null;
                  } else {
                    _tmpEn_2 = _cursor.getString(_cursorIndexOfDescriptionEn);
                  }
                  final String _tmpZhTw_2;
                  if (_cursor.isNull(_cursorIndexOfDescriptionZhTw)) {
                    _tmpZhTw_2 = null;
                  } else {
                    _tmpZhTw_2 = _cursor.getString(_cursorIndexOfDescriptionZhTw);
                  }
                  final String _tmpZhCn_2;
                  if (_cursor.isNull(_cursorIndexOfDescriptionZhCn)) {
                    _tmpZhCn_2 = null;
                  } else {
                    _tmpZhCn_2 = _cursor.getString(_cursorIndexOfDescriptionZhCn);
                  }
                  _tmpDescription = new Translatable(_tmpEn_2,_tmpZhTw_2,_tmpZhCn_2);
                }
                final ImageInfo _tmpImage;
                if (!(_cursor.isNull(_cursorIndexOfImageUrl_1))) {
                  final String _tmpUrl;
                  if (_cursor.isNull(_cursorIndexOfImageUrl_1)) {
                    _tmpUrl = null;
                  } else {
                    _tmpUrl = _cursor.getString(_cursorIndexOfImageUrl_1);
                  }
                  _tmpImage = new ImageInfo(_tmpUrl);
                } else {
                  _tmpImage = null;
                }
                final ImageInfo _tmpLogo;
                if (!(_cursor.isNull(_cursorIndexOfLogoUrl))) {
                  final String _tmpUrl_1;
                  if (_cursor.isNull(_cursorIndexOfLogoUrl)) {
                    _tmpUrl_1 = null;
                  } else {
                    _tmpUrl_1 = _cursor.getString(_cursorIndexOfLogoUrl);
                  }
                  _tmpLogo = new ImageInfo(_tmpUrl_1);
                } else {
                  _tmpLogo = null;
                }
                final Translatable _tmpPhoneNumber;
                if (_cursor.isNull(_cursorIndexOfPhoneNumberEn) && _cursor.isNull(_cursorIndexOfPhoneNumberZhTw) && _cursor.isNull(_cursorIndexOfPhoneNumberZhCn)) {
                  _tmpPhoneNumber = null;
                } else {
                  final String _tmpEn_3;
                  if (_cursor.isNull(_cursorIndexOfPhoneNumberEn)) {
                    _tmpEn_3 = null;
                  } else {
                    _tmpEn_3 = _cursor.getString(_cursorIndexOfPhoneNumberEn);
                  }
                  final String _tmpZhTw_3;
                  if (_cursor.isNull(_cursorIndexOfPhoneNumberZhTw)) {
                    _tmpZhTw_3 = null;
                  } else {
                    _tmpZhTw_3 = _cursor.getString(_cursorIndexOfPhoneNumberZhTw);
                  }
                  final String _tmpZhCn_3;
                  if (_cursor.isNull(_cursorIndexOfPhoneNumberZhCn)) {
                    _tmpZhCn_3 = null;
                  } else {
                    _tmpZhCn_3 = _cursor.getString(_cursorIndexOfPhoneNumberZhCn);
                  }
                  _tmpPhoneNumber = new Translatable(_tmpEn_3,_tmpZhTw_3,_tmpZhCn_3);
                }
                final Translatable _tmpOfficeHours;
                if (_cursor.isNull(_cursorIndexOfOfficeHoursEn) && _cursor.isNull(_cursorIndexOfOfficeHoursZhTw) && _cursor.isNull(_cursorIndexOfOfficeHoursZhCn)) {
                  _tmpOfficeHours = null;
                } else {
                  final String _tmpEn_4;
                  if (_cursor.isNull(_cursorIndexOfOfficeHoursEn)) {
                    _tmpEn_4 = null;
                  } else {
                    _tmpEn_4 = _cursor.getString(_cursorIndexOfOfficeHoursEn);
                  }
                  final String _tmpZhTw_4;
                  if (_cursor.isNull(_cursorIndexOfOfficeHoursZhTw)) {
                    _tmpZhTw_4 = null;
                  } else {
                    _tmpZhTw_4 = _cursor.getString(_cursorIndexOfOfficeHoursZhTw);
                  }
                  final String _tmpZhCn_4;
                  if (_cursor.isNull(_cursorIndexOfOfficeHoursZhCn)) {
                    _tmpZhCn_4 = null;
                  } else {
                    _tmpZhCn_4 = _cursor.getString(_cursorIndexOfOfficeHoursZhCn);
                  }
                  _tmpOfficeHours = new Translatable(_tmpEn_4,_tmpZhTw_4,_tmpZhCn_4);
                }
                final Translatable _tmpLevelName;
                if (_cursor.isNull(_cursorIndexOfLevelNameEn) && _cursor.isNull(_cursorIndexOfLevelNameZhTw) && _cursor.isNull(_cursorIndexOfLevelNameZhCn)) {
                  _tmpLevelName = null;
                } else {
                  final String _tmpEn_5;
                  if (_cursor.isNull(_cursorIndexOfLevelNameEn)) {
                    _tmpEn_5 = null;
                  } else {
                    _tmpEn_5 = _cursor.getString(_cursorIndexOfLevelNameEn);
                  }
                  final String _tmpZhTw_5;
                  if (_cursor.isNull(_cursorIndexOfLevelNameZhTw)) {
                    _tmpZhTw_5 = null;
                  } else {
                    _tmpZhTw_5 = _cursor.getString(_cursorIndexOfLevelNameZhTw);
                  }
                  final String _tmpZhCn_5;
                  if (_cursor.isNull(_cursorIndexOfLevelNameZhCn)) {
                    _tmpZhCn_5 = null;
                  } else {
                    _tmpZhCn_5 = _cursor.getString(_cursorIndexOfLevelNameZhCn);
                  }
                  _tmpLevelName = new Translatable(_tmpEn_5,_tmpZhTw_5,_tmpZhCn_5);
                }
                final Translatable _tmpCategoryName;
                if (_cursor.isNull(_cursorIndexOfCategoryNameEn) && _cursor.isNull(_cursorIndexOfCategoryNameZhTw) && _cursor.isNull(_cursorIndexOfCategoryNameZhCn)) {
                  _tmpCategoryName = null;
                } else {
                  final String _tmpEn_6;
                  if (_cursor.isNull(_cursorIndexOfCategoryNameEn)) {
                    _tmpEn_6 = null;
                  } else {
                    _tmpEn_6 = _cursor.getString(_cursorIndexOfCategoryNameEn);
                  }
                  final String _tmpZhTw_6;
                  if (_cursor.isNull(_cursorIndexOfCategoryNameZhTw)) {
                    _tmpZhTw_6 = null;
                  } else {
                    _tmpZhTw_6 = _cursor.getString(_cursorIndexOfCategoryNameZhTw);
                  }
                  final String _tmpZhCn_6;
                  if (_cursor.isNull(_cursorIndexOfCategoryNameZhCn)) {
                    _tmpZhCn_6 = null;
                  } else {
                    _tmpZhCn_6 = _cursor.getString(_cursorIndexOfCategoryNameZhCn);
                  }
                  _tmpCategoryName = new Translatable(_tmpEn_6,_tmpZhTw_6,_tmpZhCn_6);
                }
                final Translatable _tmpFullLocation;
                if (_cursor.isNull(_cursorIndexOfFullLocationEn) && _cursor.isNull(_cursorIndexOfFullLocationZhTw) && _cursor.isNull(_cursorIndexOfFullLocationZhCn)) {
                  _tmpFullLocation = null;
                } else {
                  final String _tmpEn_7;
                  if (_cursor.isNull(_cursorIndexOfFullLocationEn)) {
                    _tmpEn_7 = null;
                  } else {
                    _tmpEn_7 = _cursor.getString(_cursorIndexOfFullLocationEn);
                  }
                  final String _tmpZhTw_7;
                  if (_cursor.isNull(_cursorIndexOfFullLocationZhTw)) {
                    _tmpZhTw_7 = null;
                  } else {
                    _tmpZhTw_7 = _cursor.getString(_cursorIndexOfFullLocationZhTw);
                  }
                  final String _tmpZhCn_7;
                  if (_cursor.isNull(_cursorIndexOfFullLocationZhCn)) {
                    _tmpZhCn_7 = null;
                  } else {
                    _tmpZhCn_7 = _cursor.getString(_cursorIndexOfFullLocationZhCn);
                  }
                  _tmpFullLocation = new Translatable(_tmpEn_7,_tmpZhTw_7,_tmpZhCn_7);
                }
                _item = new TenantWithoutRelations(_tmpId,_tmpType,_tmpSlug,_tmpCode,_tmpName,_tmpDisplayAddress,_tmpDescription,_tmpFullAddress,_tmpBuildingCode,_tmpImageUrl,_tmpImage,_tmpLogo,_tmpImageList,_tmpCoordinates,_tmpPhoneNumber,_tmpOfficeHours,_tmpLevelName,_tmpCategoryName,_tmpShops,_tmpNodeNumList,_tmpPromotionList,_tmpMasterCode,_tmpFullLocation,_tmpLevel,_tmpRefId,_tmpRefId2,_tmpNodeNum);
                final Integer _tmpSortOrder;
                if (_cursor.isNull(_cursorIndexOfSortOrder)) {
                  _tmpSortOrder = null;
                } else {
                  _tmpSortOrder = _cursor.getInt(_cursorIndexOfSortOrder);
                }
                _item.setSortOrder(_tmpSortOrder);
              }
              // The lookup uses the same code column as the key pass. A missing entry gives a
              // fresh empty list.
              final ArrayList<Category> _tmpCategoriesCollection = _collectionCategories.get(_cursor.getString(_cursorIndexOfCode));
              final ArrayList<Category> _tmpCategories;
              if (_tmpCategoriesCollection != null) {
                _tmpCategories = _tmpCategoriesCollection;
              } else {
                _tmpCategories = new ArrayList<Category>();
              }
              _result = new Tenant(_item,_tmpCategories);
            } else {
              // No matching row means a null result, not an empty Tenant.
              _result = null;
            }
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
            _statement.release();
          }
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  /**
   * Loads every tenant whose type equals the argument, each with its categories. Apart from the
   * WHERE clause it follows getTenants step by step. A null type binds NULL, and type = NULL never
   * matches, so the result is an empty list, not an error.
   */
  @Override
  public Object getTenantsByType(final String type,
      final Continuation<? super List<Tenant>> $completion) {
    final String _sql = "SELECT * FROM TenantWithoutRelations WHERE type = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (type == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, type);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, new Callable<List<Tenant>>() {
      @Override
      public List<Tenant> call() throws Exception {
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfSlug = CursorUtil.getColumnIndexOrThrow(_cursor, "slug");
            final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
            final int _cursorIndexOfFullAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "fullAddress");
            final int _cursorIndexOfBuildingCode = CursorUtil.getColumnIndexOrThrow(_cursor, "buildingCode");
            final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrl");
            final int _cursorIndexOfImageList = CursorUtil.getColumnIndexOrThrow(_cursor, "imageList");
            final int _cursorIndexOfCoordinates = CursorUtil.getColumnIndexOrThrow(_cursor, "coordinates");
            final int _cursorIndexOfShops = CursorUtil.getColumnIndexOrThrow(_cursor, "shops");
            final int _cursorIndexOfNodeNumList = CursorUtil.getColumnIndexOrThrow(_cursor, "nodeNumList");
            final int _cursorIndexOfPromotionList = CursorUtil.getColumnIndexOrThrow(_cursor, "promotionList");
            final int _cursorIndexOfMasterCode = CursorUtil.getColumnIndexOrThrow(_cursor, "masterCode");
            final int _cursorIndexOfLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "level");
            final int _cursorIndexOfRefId = CursorUtil.getColumnIndexOrThrow(_cursor, "refId");
            final int _cursorIndexOfRefId2 = CursorUtil.getColumnIndexOrThrow(_cursor, "refId2");
            final int _cursorIndexOfNodeNum = CursorUtil.getColumnIndexOrThrow(_cursor, "nodeNum");
            final int _cursorIndexOfSortOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "sortOrder");
            final int _cursorIndexOfNameEn = CursorUtil.getColumnIndexOrThrow(_cursor, "name_en");
            final int _cursorIndexOfNameZhTw = CursorUtil.getColumnIndexOrThrow(_cursor, "name_zhTw");
            final int _cursorIndexOfNameZhCn = CursorUtil.getColumnIndexOrThrow(_cursor, "name_zhCn");
            final int _cursorIndexOfDisplayAddressEn = CursorUtil.getColumnIndexOrThrow(_cursor, "display_addres_en");
            final int _cursorIndexOfDisplayAddressZhTw = CursorUtil.getColumnIndexOrThrow(_cursor, "display_addres_zhTw");
            final int _cursorIndexOfDisplayAddressZhCn = CursorUtil.getColumnIndexOrThrow(_cursor, "display_addres_zhCn");
            final int _cursorIndexOfDescriptionEn = CursorUtil.getColumnIndexOrThrow(_cursor, "description_en");
            final int _cursorIndexOfDescriptionZhTw = CursorUtil.getColumnIndexOrThrow(_cursor, "description_zhTw");
            final int _cursorIndexOfDescriptionZhCn = CursorUtil.getColumnIndexOrThrow(_cursor, "description_zhCn");
            final int _cursorIndexOfImageUrl_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "image_url");
            final int _cursorIndexOfLogoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "logo_url");
            final int _cursorIndexOfPhoneNumberEn = CursorUtil.getColumnIndexOrThrow(_cursor, "tel_en");
            final int _cursorIndexOfPhoneNumberZhTw = CursorUtil.getColumnIndexOrThrow(_cursor, "tel_zhTw");
            final int _cursorIndexOfPhoneNumberZhCn = CursorUtil.getColumnIndexOrThrow(_cursor, "tel_zhCn");
            final int _cursorIndexOfOfficeHoursEn = CursorUtil.getColumnIndexOrThrow(_cursor, "office_hour_en");
            final int _cursorIndexOfOfficeHoursZhTw = CursorUtil.getColumnIndexOrThrow(_cursor, "office_hour_zhTw");
            final int _cursorIndexOfOfficeHoursZhCn = CursorUtil.getColumnIndexOrThrow(_cursor, "office_hour_zhCn");
            final int _cursorIndexOfLevelNameEn = CursorUtil.getColumnIndexOrThrow(_cursor, "level_name_en");
            final int _cursorIndexOfLevelNameZhTw = CursorUtil.getColumnIndexOrThrow(_cursor, "level_name_zhTw");
            final int _cursorIndexOfLevelNameZhCn = CursorUtil.getColumnIndexOrThrow(_cursor, "level_name_zhCn");
            final int _cursorIndexOfCategoryNameEn = CursorUtil.getColumnIndexOrThrow(_cursor, "category_name_en");
            final int _cursorIndexOfCategoryNameZhTw = CursorUtil.getColumnIndexOrThrow(_cursor, "category_name_zhTw");
            final int _cursorIndexOfCategoryNameZhCn = CursorUtil.getColumnIndexOrThrow(_cursor, "category_name_zhCn");
            final int _cursorIndexOfFullLocationEn = CursorUtil.getColumnIndexOrThrow(_cursor, "full_location_en");
            final int _cursorIndexOfFullLocationZhTw = CursorUtil.getColumnIndexOrThrow(_cursor, "full_location_zhTw");
            final int _cursorIndexOfFullLocationZhCn = CursorUtil.getColumnIndexOrThrow(_cursor, "full_location_zhCn");
            final ArrayMap<String, ArrayList<Category>> _collectionCategories = new ArrayMap<String, ArrayList<Category>>();
            // Keys are collected only from the rows of this type, so the category query is limited
            // to those codes.
            while (_cursor.moveToNext()) {
              final String _tmpKey = _cursor.getString(_cursorIndexOfCode);
              if (_collectionCategories.get(_tmpKey) == null) {
                _collectionCategories.put(_tmpKey, new ArrayList<Category>());
              }
            }
            // Rewinding lets the building loop revisit the rows the key pass consumed.
            _cursor.moveToPosition(-1);
            __fetchRelationshipCategory(_collectionCategories);
            // One Tenant is added per matching row, in the order SQLite returns them.
            final List<Tenant> _result = new ArrayList<Tenant>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final TenantWithoutRelations _item;
              if (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfType) && _cursor.isNull(_cursorIndexOfSlug) && _cursor.isNull(_cursorIndexOfCode) && _cursor.isNull(_cursorIndexOfFullAddress) && _cursor.isNull(_cursorIndexOfBuildingCode) && _cursor.isNull(_cursorIndexOfImageUrl) && _cursor.isNull(_cursorIndexOfImageList) && _cursor.isNull(_cursorIndexOfCoordinates) && _cursor.isNull(_cursorIndexOfShops) && _cursor.isNull(_cursorIndexOfNodeNumList) && _cursor.isNull(_cursorIndexOfPromotionList) && _cursor.isNull(_cursorIndexOfMasterCode) && _cursor.isNull(_cursorIndexOfLevel) && _cursor.isNull(_cursorIndexOfRefId) && _cursor.isNull(_cursorIndexOfRefId2) && _cursor.isNull(_cursorIndexOfNodeNum) && _cursor.isNull(_cursorIndexOfSortOrder) && _cursor.isNull(_cursorIndexOfNameEn) && _cursor.isNull(_cursorIndexOfNameZhTw) && _cursor.isNull(_cursorIndexOfNameZhCn) && _cursor.isNull(_cursorIndexOfDisplayAddressEn) && _cursor.isNull(_cursorIndexOfDisplayAddressZhTw) && _cursor.isNull(_cursorIndexOfDisplayAddressZhCn) && _cursor.isNull(_cursorIndexOfDescriptionEn) && _cursor.isNull(_cursorIndexOfDescriptionZhTw) && _cursor.isNull(_cursorIndexOfDescriptionZhCn) && _cursor.isNull(_cursorIndexOfImageUrl_1) && _cursor.isNull(_cursorIndexOfLogoUrl) && _cursor.isNull(_cursorIndexOfPhoneNumberEn) && _cursor.isNull(_cursorIndexOfPhoneNumberZhTw) && _cursor.isNull(_cursorIndexOfPhoneNumberZhCn) && _cursor.isNull(_cursorIndexOfOfficeHoursEn) && _cursor.isNull(_cursorIndexOfOfficeHoursZhTw) && _cursor.isNull(_cursorIndexOfOfficeHoursZhCn) && _cursor.isNull(_cursorIndexOfLevelNameEn) && _cursor.isNull(_cursorIndexOfLevelNameZhTw) && _cursor.isNull(_cursorIndexOfLevelNameZhCn) && _cursor.isNull(_cursorIndexOfCategoryNameEn) && _cursor.isNull(_cursorIndexOfCategoryNameZhTw) && _cursor.isNull(_cursorIndexOfCategoryNameZhCn) && _cursor.isNull(_cursorIndexOfFullLocationEn) && _cursor.isNull(_cursorIndexOfFullLocationZhTw) && _cursor.isNull(_cursorIndexOfFullLocationZhCn)) {
                _item = null;
              } else {
                final String _tmpId;
                if (_cursor.isNull(_cursorIndexOfId)) {
                  _tmpId = null;
                } else {
                  _tmpId = _cursor.getString(_cursorIndexOfId);
                }
                final String _tmpType;
                if (_cursor.isNull(_cursorIndexOfType)) {
                  _tmpType = null;
                } else {
                  _tmpType = _cursor.getString(_cursorIndexOfType);
                }
                final String _tmpSlug;
                if (_cursor.isNull(_cursorIndexOfSlug)) {
                  _tmpSlug = null;
                } else {
                  _tmpSlug = _cursor.getString(_cursorIndexOfSlug);
                }
                final String _tmpCode;
                if (_cursor.isNull(_cursorIndexOfCode)) {
                  _tmpCode = null;
                } else {
                  _tmpCode = _cursor.getString(_cursorIndexOfCode);
                }
                final String _tmpFullAddress;
                if (_cursor.isNull(_cursorIndexOfFullAddress)) {
                  _tmpFullAddress = null;
                } else {
                  _tmpFullAddress = _cursor.getString(_cursorIndexOfFullAddress);
                }
                final String _tmpBuildingCode;
                if (_cursor.isNull(_cursorIndexOfBuildingCode)) {
                  _tmpBuildingCode = null;
                } else {
                  _tmpBuildingCode = _cursor.getString(_cursorIndexOfBuildingCode);
                }
                final String _tmpImageUrl;
                if (_cursor.isNull(_cursorIndexOfImageUrl)) {
                  _tmpImageUrl = null;
                } else {
                  _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
                }
                final List<String> _tmpImageList;
                final String _tmp;
                if (_cursor.isNull(_cursorIndexOfImageList)) {
                  _tmp = null;
                } else {
                  _tmp = _cursor.getString(_cursorIndexOfImageList);
                }
                _tmpImageList = __customTypeConverter.stringToStringList(_tmp);
                final LatLng _tmpCoordinates;
                final String _tmp_1;
                if (_cursor.isNull(_cursorIndexOfCoordinates)) {
                  _tmp_1 = null;
                } else {
                  _tmp_1 = _cursor.getString(_cursorIndexOfCoordinates);
                }
                _tmpCoordinates = __customTypeConverter.stringToLatLng(_tmp_1);
                final List<String> _tmpShops;
                final String _tmp_2;
                if (_cursor.isNull(_cursorIndexOfShops)) {
                  _tmp_2 = null;
                } else {
                  _tmp_2 = _cursor.getString(_cursorIndexOfShops);
                }
                _tmpShops = __customTypeConverter.stringToStringList(_tmp_2);
                final List<String> _tmpNodeNumList;
                final String _tmp_3;
                if (_cursor.isNull(_cursorIndexOfNodeNumList)) {
                  _tmp_3 = null;
                } else {
                  _tmp_3 = _cursor.getString(_cursorIndexOfNodeNumList);
                }
                _tmpNodeNumList = __customTypeConverter.stringToStringList(_tmp_3);
                final List<String> _tmpPromotionList;
                final String _tmp_4;
                if (_cursor.isNull(_cursorIndexOfPromotionList)) {
                  _tmp_4 = null;
                } else {
                  _tmp_4 = _cursor.getString(_cursorIndexOfPromotionList);
                }
                _tmpPromotionList = __customTypeConverter.stringToStringList(_tmp_4);
                final String _tmpMasterCode;
                if (_cursor.isNull(_cursorIndexOfMasterCode)) {
                  _tmpMasterCode = null;
                } else {
                  _tmpMasterCode = _cursor.getString(_cursorIndexOfMasterCode);
                }
                final String _tmpLevel;
                if (_cursor.isNull(_cursorIndexOfLevel)) {
                  _tmpLevel = null;
                } else {
                  _tmpLevel = _cursor.getString(_cursorIndexOfLevel);
                }
                final String _tmpRefId;
                if (_cursor.isNull(_cursorIndexOfRefId)) {
                  _tmpRefId = null;
                } else {
                  _tmpRefId = _cursor.getString(_cursorIndexOfRefId);
                }
                final String _tmpRefId2;
                if (_cursor.isNull(_cursorIndexOfRefId2)) {
                  _tmpRefId2 = null;
                } else {
                  _tmpRefId2 = _cursor.getString(_cursorIndexOfRefId2);
                }
                final String _tmpNodeNum;
                if (_cursor.isNull(_cursorIndexOfNodeNum)) {
                  _tmpNodeNum = null;
                } else {
                  _tmpNodeNum = _cursor.getString(_cursorIndexOfNodeNum);
                }
                final Translatable _tmpName;
                if (_cursor.isNull(_cursorIndexOfNameEn) && _cursor.isNull(_cursorIndexOfNameZhTw) && _cursor.isNull(_cursorIndexOfNameZhCn)) {
                  _tmpName = null;
                } else {
                  final String _tmpEn;
                  if (_cursor.isNull(_cursorIndexOfNameEn)) {
                    _tmpEn = null;
                  } else {
                    _tmpEn = _cursor.getString(_cursorIndexOfNameEn);
                  }
                  final String _tmpZhTw;
                  if (_cursor.isNull(_cursorIndexOfNameZhTw)) {
                    _tmpZhTw = null;
                  } else {
                    _tmpZhTw = _cursor.getString(_cursorIndexOfNameZhTw);
                  }
                  final String _tmpZhCn;
                  if (_cursor.isNull(_cursorIndexOfNameZhCn)) {
                    _tmpZhCn = null;
                  } else {
                    _tmpZhCn = _cursor.getString(_cursorIndexOfNameZhCn);
                  }
                  _tmpName = new Translatable(_tmpEn,_tmpZhTw,_tmpZhCn);
                }
                final Translatable _tmpDisplayAddress;
                if (_cursor.isNull(_cursorIndexOfDisplayAddressEn) && _cursor.isNull(_cursorIndexOfDisplayAddressZhTw) && _cursor.isNull(_cursorIndexOfDisplayAddressZhCn)) {
                  _tmpDisplayAddress = null;
                } else {
                  final String _tmpEn_1;
                  if (_cursor.isNull(_cursorIndexOfDisplayAddressEn)) {
                    _tmpEn_1 = null;
                  } else {
                    _tmpEn_1 = _cursor.getString(_cursorIndexOfDisplayAddressEn);
                  }
                  final String _tmpZhTw_1;
                  if (_cursor.isNull(_cursorIndexOfDisplayAddressZhTw)) {
                    _tmpZhTw_1 = null;
                  } else {
                    _tmpZhTw_1 = _cursor.getString(_cursorIndexOfDisplayAddressZhTw);
                  }
                  final String _tmpZhCn_1;
                  if (_cursor.isNull(_cursorIndexOfDisplayAddressZhCn)) {
                    _tmpZhCn_1 = null;
                  } else {
                    _tmpZhCn_1 = _cursor.getString(_cursorIndexOfDisplayAddressZhCn);
                  }
                  _tmpDisplayAddress = new Translatable(_tmpEn_1,_tmpZhTw_1,_tmpZhCn_1);
                }
                final Translatable _tmpDescription;
                if (_cursor.isNull(_cursorIndexOfDescriptionEn) && _cursor.isNull(_cursorIndexOfDescriptionZhTw) && _cursor.isNull(_cursorIndexOfDescriptionZhCn)) {
                  _tmpDescription = null;
                } else {
                  final String _tmpEn_2;
                  if (_cursor.isNull(_cursorIndexOfDescriptionEn)) {
                    _tmpEn_2 = null;
                  } else {
                    _tmpEn_2 = _cursor.getString(_cursorIndexOfDescriptionEn);
                  }
                  final String _tmpZhTw_2;
                  if (_cursor.isNull(_cursorIndexOfDescriptionZhTw)) {
                    _tmpZhTw_2 = null;
                  } else {
                    _tmpZhTw_2 = _cursor.getString(_cursorIndexOfDescriptionZhTw);
                  }
                  final String _tmpZhCn_2;
                  if (_cursor.isNull(_cursorIndexOfDescriptionZhCn)) {
                    _tmpZhCn_2 = null;
                  } else {
                    _tmpZhCn_2 = _cursor.getString(_cursorIndexOfDescriptionZhCn);
                  }
                  _tmpDescription = new Translatable(_tmpEn_2,_tmpZhTw_2,_tmpZhCn_2);
                }
                final ImageInfo _tmpImage;
                if (!(_cursor.isNull(_cursorIndexOfImageUrl_1))) {
                  final String _tmpUrl;
                  if (_cursor.isNull(_cursorIndexOfImageUrl_1)) {
                    _tmpUrl = null;
                  } else {
                    _tmpUrl = _cursor.getString(_cursorIndexOfImageUrl_1);
                  }
                  _tmpImage = new ImageInfo(_tmpUrl);
                } else {
                  _tmpImage = null;
                }
                final ImageInfo _tmpLogo;
                if (!(_cursor.isNull(_cursorIndexOfLogoUrl))) {
                  final String _tmpUrl_1;
                  if (_cursor.isNull(_cursorIndexOfLogoUrl)) {
                    _tmpUrl_1 = null;
                  } else {
                    _tmpUrl_1 = _cursor.getString(_cursorIndexOfLogoUrl);
                  }
                  _tmpLogo = new ImageInfo(_tmpUrl_1);
                } else {
                  _tmpLogo = null;
                }
                final Translatable _tmpPhoneNumber;
                if (_cursor.isNull(_cursorIndexOfPhoneNumberEn) && _cursor.isNull(_cursorIndexOfPhoneNumberZhTw) && _cursor.isNull(_cursorIndexOfPhoneNumberZhCn)) {
                  _tmpPhoneNumber = null;
                } else {
                  final String _tmpEn_3;
                  if (_cursor.isNull(_cursorIndexOfPhoneNumberEn)) {
                    _tmpEn_3 = null;
                  } else {
                    _tmpEn_3 = _cursor.getString(_cursorIndexOfPhoneNumberEn);
                  }
                  final String _tmpZhTw_3;
                  if (_cursor.isNull(_cursorIndexOfPhoneNumberZhTw)) {
                    _tmpZhTw_3 = null;
                  } else {
                    _tmpZhTw_3 = _cursor.getString(_cursorIndexOfPhoneNumberZhTw);
                  }
                  final String _tmpZhCn_3;
                  if (_cursor.isNull(_cursorIndexOfPhoneNumberZhCn)) {
                    _tmpZhCn_3 = null;
                  } else {
                    _tmpZhCn_3 = _cursor.getString(_cursorIndexOfPhoneNumberZhCn);
                  }
                  _tmpPhoneNumber = new Translatable(_tmpEn_3,_tmpZhTw_3,_tmpZhCn_3);
                }
                final Translatable _tmpOfficeHours;
                if (_cursor.isNull(_cursorIndexOfOfficeHoursEn) && _cursor.isNull(_cursorIndexOfOfficeHoursZhTw) && _cursor.isNull(_cursorIndexOfOfficeHoursZhCn)) {
                  _tmpOfficeHours = null;
                } else {
                  final String _tmpEn_4;
                  if (_cursor.isNull(_cursorIndexOfOfficeHoursEn)) {
                    _tmpEn_4 = null;
                  } else {
                    _tmpEn_4 = _cursor.getString(_cursorIndexOfOfficeHoursEn);
                  }
                  final String _tmpZhTw_4;
                  if (_cursor.isNull(_cursorIndexOfOfficeHoursZhTw)) {
                    _tmpZhTw_4 = null;
                  } else {
                    _tmpZhTw_4 = _cursor.getString(_cursorIndexOfOfficeHoursZhTw);
                  }
                  final String _tmpZhCn_4;
                  if (_cursor.isNull(_cursorIndexOfOfficeHoursZhCn)) {
                    _tmpZhCn_4 = null;
                  } else {
                    _tmpZhCn_4 = _cursor.getString(_cursorIndexOfOfficeHoursZhCn);
                  }
                  _tmpOfficeHours = new Translatable(_tmpEn_4,_tmpZhTw_4,_tmpZhCn_4);
                }
                final Translatable _tmpLevelName;
                if (_cursor.isNull(_cursorIndexOfLevelNameEn) && _cursor.isNull(_cursorIndexOfLevelNameZhTw) && _cursor.isNull(_cursorIndexOfLevelNameZhCn)) {
                  _tmpLevelName = null;
                } else {
                  final String _tmpEn_5;
                  if (_cursor.isNull(_cursorIndexOfLevelNameEn)) {
                    _tmpEn_5 = null;
                  } else {
                    _tmpEn_5 = _cursor.getString(_cursorIndexOfLevelNameEn);
                  }
                  final String _tmpZhTw_5;
                  if (_cursor.isNull(_cursorIndexOfLevelNameZhTw)) {
                    _tmpZhTw_5 = null;
                  } else {
                    _tmpZhTw_5 = _cursor.getString(_cursorIndexOfLevelNameZhTw);
                  }
                  final String _tmpZhCn_5;
                  if (_cursor.isNull(_cursorIndexOfLevelNameZhCn)) {
                    _tmpZhCn_5 = null;
                  } else {
                    _tmpZhCn_5 = _cursor.getString(_cursorIndexOfLevelNameZhCn);
                  }
                  _tmpLevelName = new Translatable(_tmpEn_5,_tmpZhTw_5,_tmpZhCn_5);
                }
                final Translatable _tmpCategoryName;
                if (_cursor.isNull(_cursorIndexOfCategoryNameEn) && _cursor.isNull(_cursorIndexOfCategoryNameZhTw) && _cursor.isNull(_cursorIndexOfCategoryNameZhCn)) {
                  _tmpCategoryName = null;
                } else {
                  final String _tmpEn_6;
                  if (_cursor.isNull(_cursorIndexOfCategoryNameEn)) {
                    _tmpEn_6 = null;
                  } else {
                    _tmpEn_6 = _cursor.getString(_cursorIndexOfCategoryNameEn);
                  }
                  final String _tmpZhTw_6;
                  if (_cursor.isNull(_cursorIndexOfCategoryNameZhTw)) {
                    _tmpZhTw_6 = null;
                  } else {
                    _tmpZhTw_6 = _cursor.getString(_cursorIndexOfCategoryNameZhTw);
                  }
                  final String _tmpZhCn_6;
                  if (_cursor.isNull(_cursorIndexOfCategoryNameZhCn)) {
                    _tmpZhCn_6 = null;
                  } else {
                    _tmpZhCn_6 = _cursor.getString(_cursorIndexOfCategoryNameZhCn);
                  }
                  _tmpCategoryName = new Translatable(_tmpEn_6,_tmpZhTw_6,_tmpZhCn_6);
                }
                final Translatable _tmpFullLocation;
                if (_cursor.isNull(_cursorIndexOfFullLocationEn) && _cursor.isNull(_cursorIndexOfFullLocationZhTw) && _cursor.isNull(_cursorIndexOfFullLocationZhCn)) {
                  _tmpFullLocation = null;
                } else {
                  final String _tmpEn_7;
                  if (_cursor.isNull(_cursorIndexOfFullLocationEn)) {
                    _tmpEn_7 = null;
                  } else {
                    _tmpEn_7 = _cursor.getString(_cursorIndexOfFullLocationEn);
                  }
                  final String _tmpZhTw_7;
                  if (_cursor.isNull(_cursorIndexOfFullLocationZhTw)) {
                    _tmpZhTw_7 = null;
                  } else {
                    _tmpZhTw_7 = _cursor.getString(_cursorIndexOfFullLocationZhTw);
                  }
                  final String _tmpZhCn_7;
                  if (_cursor.isNull(_cursorIndexOfFullLocationZhCn)) {
                    _tmpZhCn_7 = null;
                  } else {
                    _tmpZhCn_7 = _cursor.getString(_cursorIndexOfFullLocationZhCn);
                  }
                  _tmpFullLocation = new Translatable(_tmpEn_7,_tmpZhTw_7,_tmpZhCn_7);
                }
                _item = new TenantWithoutRelations(_tmpId,_tmpType,_tmpSlug,_tmpCode,_tmpName,_tmpDisplayAddress,_tmpDescription,_tmpFullAddress,_tmpBuildingCode,_tmpImageUrl,_tmpImage,_tmpLogo,_tmpImageList,_tmpCoordinates,_tmpPhoneNumber,_tmpOfficeHours,_tmpLevelName,_tmpCategoryName,_tmpShops,_tmpNodeNumList,_tmpPromotionList,_tmpMasterCode,_tmpFullLocation,_tmpLevel,_tmpRefId,_tmpRefId2,_tmpNodeNum);
                final Integer _tmpSortOrder;
                if (_cursor.isNull(_cursorIndexOfSortOrder)) {
                  _tmpSortOrder = null;
                } else {
                  _tmpSortOrder = _cursor.getInt(_cursorIndexOfSortOrder);
                }
                _item.setSortOrder(_tmpSortOrder);
              }
              // The lookup shares list instances between rows with equal codes, just as getTenants
              // does.
              final ArrayList<Category> _tmpCategoriesCollection = _collectionCategories.get(_cursor.getString(_cursorIndexOfCode));
              final ArrayList<Category> _tmpCategories;
              if (_tmpCategoriesCollection != null) {
                _tmpCategories = _tmpCategoriesCollection;
              } else {
                _tmpCategories = new ArrayList<Category>();
              }
              final Tenant _tmpTenant = new Tenant(_item,_tmpCategories);
              _result.add(_tmpTenant);
            }
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
            _statement.release();
          }
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  /**
   * The base class supplies the body, and this override only wraps it in withTransaction. If that
   * body writes through this database, those writes commit together, or roll back together when it
   * throws.
   */
  @Override
  public Object insertTenants(final List<TenantWithoutRelations> list,
      final Continuation<? super Unit> $completion) {
    // Runs the base implementation inside a single database transaction
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> TenantDao_Impl.super.insertTenants(list, __cont), $completion);
  }

  /**
   * Fills the lists in _map in place. Each key is a value matched against the junction tenantId,
   * and each matching Category is appended to that key's list. It opens no transaction of its own
   * and runs inside the caller's. Maps over 999 keys are split into batches and handled by
   * recursive calls, so no single query binds more than 999 parameters, the long-standing default
   * limit on SQLite host parameters.
   */
  private void __fetchRelationshipCategory(final ArrayMap<String, ArrayList<Category>> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    // With no keys there is nothing to match, so the method returns before building any query. An
    // empty tenant result therefore costs no second query.
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // Example with 2,500 keys: the loop calls itself with 999 keys, then another 999, then the
    // remaining 502. Each call is at most 999 and takes the plain query path below.
    if (_map.size() > 999) {
      // The batch map is created with room for 999 entries because that is the most any batch can
      // hold.
      ArrayMap<String, ArrayList<Category>> __tmpMap = new ArrayMap<String, ArrayList<Category>>(999);
      int __tmpIndex = 0;
      final int __mapKeySetSize = _map.size();
      // check if rest of the keys can be batched into another full batch
      int __tmpMapIndex = 0;
      while (__tmpIndex < __mapKeySetSize) {
        // Keys and values are copied by index. Each value is the caller's own list object, so
        // categories added during a batch call land in the lists the caller's loop reads later.
        __tmpMap.put(_map.keyAt(__tmpIndex), _map.valueAt(__tmpIndex));
        __tmpIndex++;
        __tmpMapIndex++;
        // On reaching 999 entries, the batch is flushed and a new map replaces it. The counter
        // resets, so the next key starts a new batch.
        if (__tmpMapIndex == 999) {
          __fetchRelationshipCategory(__tmpMap);
          __tmpMap = new ArrayMap<String, ArrayList<Category>>(999);
          __tmpMapIndex = 0;
        }
      }
      // A partial last batch is sent only if it holds at least one key. With exactly 1,998 keys,
      // both batches are full and the counter ends at 0, so no extra call is made.
      if (__tmpMapIndex > 0) {
        __fetchRelationshipCategory(__tmpMap);
      }
      // Returning here keeps the oversized map itself from ever reaching the query. All of its
      // keys were already handled by the batches.
      return;
    }
    // The SQL is built per call because the number of placeholders in the IN list depends on the
    // key count.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The SELECT lists the Category columns first and the junction tenantId last, so tenantId is
    // column 13. The inner join drops junction rows whose categoryId has no Category row, and
    // those links never produce an entry.
    _stringBuilder.append("SELECT `Category`.`id` AS `id`,`Category`.`parentId` AS `parentId`,`Category`.`slug` AS `slug`,`Category`.`masterCode` AS `masterCode`,`Category`.`geoCategory` AS `geoCategory`,`Category`.`sortOrder` AS `sortOrder`,`Category`.`bookmarkOrder` AS `bookmarkOrder`,`Category`.`categoryType` AS `categoryType`,`Category`.`type` AS `type`,`Category`.`en` AS `en`,`Category`.`zhTw` AS `zhTw`,`Category`.`zhCn` AS `zhCn`,`Category`.`url` AS `url`,_junction.`tenantId` FROM `TenantOccupantCategoryCrossRef` AS _junction INNER JOIN `Category` ON (_junction.`categoryId` = `Category`.`id`) WHERE _junction.`tenantId` IN (");
    final int _inputSize = __mapKeySet.size();
    // appendPlaceholders emits one question mark per key, separated by commas. Three keys give
    // "?,?,?", and the closing parenthesis is added after it.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The pooled query is sized to exactly the number of placeholders. This statement is never
    // released in this method.
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, 0 + _inputSize);
    int _argIndex = 1;
    // Keys are bound in keySet iteration order at indexes 1 to n. A null key is bound as NULL, and
    // NULL never matches under IN, so a tenant whose code is null ends up with an empty list.
    for (String _item : __mapKeySet) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // The query runs without copying the cursor and without a cancellation signal. The cursor is
    // closed in the finally block even if building a Category throws.
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // _junction.tenantId;
      final int _itemKeyIndex = 13;
      final int _cursorIndexOfId = 0;
      final int _cursorIndexOfParentId = 1;
      final int _cursorIndexOfSlug = 2;
      final int _cursorIndexOfMasterCode = 3;
      final int _cursorIndexOfGeoCategory = 4;
      final int _cursorIndexOfSortOrder = 5;
      final int _cursorIndexOfBookmarkOrder = 6;
      final int _cursorIndexOfCategoryType = 7;
      final int _cursorIndexOfType = 8;
      final int _cursorIndexOfEn = 9;
      final int _cursorIndexOfZhTw = 10;
      final int _cursorIndexOfZhCn = 11;
      final int _cursorIndexOfUrl = 12;
      // Each joined row is one link from a key to a category. A category linked to two keys
      // produces two separate Category objects, one per list.
      while (_cursor.moveToNext()) {
        // The key is read from the tenantId column. The guard skips any row whose key is not in
        // this map, which can happen during batching because only the batch's map is consulted.
        final ArrayList<Category> _tmpRelation = _map.get(_cursor.getString(_itemKeyIndex));
        if (_tmpRelation != null) {
          final String _tmpId;
          if (_cursor.isNull(_cursorIndexOfId)) {
            _tmpId = null;
          } else {
            _tmpId = _cursor.getString(_cursorIndexOfId);
          }
          final String _tmpParentId;
          if (_cursor.isNull(_cursorIndexOfParentId)) {
            _tmpParentId = null;
          } else {
            _tmpParentId = _cursor.getString(_cursorIndexOfParentId);
          }
          final String _tmpSlug;
          if (_cursor.isNull(_cursorIndexOfSlug)) {
            _tmpSlug = null;
          } else {
            _tmpSlug = _cursor.getString(_cursorIndexOfSlug);
          }
          final String _tmpMasterCode;
          if (_cursor.isNull(_cursorIndexOfMasterCode)) {
            _tmpMasterCode = null;
          } else {
            _tmpMasterCode = _cursor.getString(_cursorIndexOfMasterCode);
          }
          final String _tmpGeoCategory;
          if (_cursor.isNull(_cursorIndexOfGeoCategory)) {
            _tmpGeoCategory = null;
          } else {
            _tmpGeoCategory = _cursor.getString(_cursorIndexOfGeoCategory);
          }
          // The category label is rebuilt only when one of en, zhTw or zhCn is non-null. Otherwise
          // it stays null, the same rule the tenant Translatable fields use.
          final Translatable _tmpLabel;
          if (_cursor.isNull(_cursorIndexOfEn) && _cursor.isNull(_cursorIndexOfZhTw) && _cursor.isNull(_cursorIndexOfZhCn)) {
            _tmpLabel = null;
          } else {
            final String _tmpEn;
            if (_cursor.isNull(_cursorIndexOfEn)) {
              _tmpEn = null;
            } else {
              _tmpEn = _cursor.getString(_cursorIndexOfEn);
            }
            final String _tmpZhTw;
            if (_cursor.isNull(_cursorIndexOfZhTw)) {
              _tmpZhTw = null;
            } else {
              _tmpZhTw = _cursor.getString(_cursorIndexOfZhTw);
            }
            final String _tmpZhCn;
            if (_cursor.isNull(_cursorIndexOfZhCn)) {
              _tmpZhCn = null;
            } else {
              _tmpZhCn = _cursor.getString(_cursorIndexOfZhCn);
            }
            _tmpLabel = new Translatable(_tmpEn,_tmpZhTw,_tmpZhCn);
          }
          // The category image is present only when the url column is non-null, and it wraps just
          // that URL.
          final ImageInfo _tmpImage;
          if (!(_cursor.isNull(_cursorIndexOfUrl))) {
            final String _tmpUrl;
            if (_cursor.isNull(_cursorIndexOfUrl)) {
              _tmpUrl = null;
            } else {
              _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
            }
            _tmpImage = new ImageInfo(_tmpUrl);
          } else {
            _tmpImage = null;
          }
          // sortOrder is read into a primitive int with no null check, unlike bookmarkOrder below,
          // which keeps NULL as a null Integer.
          final int _tmpSortOrder;
          _tmpSortOrder = _cursor.getInt(_cursorIndexOfSortOrder);
          final Integer _tmpBookmarkOrder;
          if (_cursor.isNull(_cursorIndexOfBookmarkOrder)) {
            _tmpBookmarkOrder = null;
          } else {
            _tmpBookmarkOrder = _cursor.getInt(_cursorIndexOfBookmarkOrder);
          }
          final String _tmpCategoryType;
          if (_cursor.isNull(_cursorIndexOfCategoryType)) {
            _tmpCategoryType = null;
          } else {
            _tmpCategoryType = _cursor.getString(_cursorIndexOfCategoryType);
          }
          // Category is built from its constructor fields first. type is not a constructor
          // argument and is applied afterwards through the converter.
          final Category _item_1 = new Category(_tmpId,_tmpParentId,_tmpSlug,_tmpMasterCode,_tmpGeoCategory,_tmpLabel,_tmpImage,_tmpSortOrder,_tmpBookmarkOrder,_tmpCategoryType);
          final String _tmp;
          if (_cursor.isNull(_cursorIndexOfType)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getString(_cursorIndexOfType);
          }
          // The raw type string, or null for a NULL column, goes to stringToEnum. What that
          // returns for null or for an unknown string is up to CategoryTypeTypeConverter.
          _item_1.setType(__categoryTypeTypeConverter.stringToEnum(_tmp));
          // Categories are appended in cursor order. The query has no ORDER BY, so the order
          // within a tenant's list follows whatever SQLite returns.
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  /**
   * Reports an empty list because the two converters this class uses are created directly in its
   * field initializers.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
