/*
 * Stores point-of-interest records and their category and tag links in SQLite through Room, and
 * reads them back as Poi objects with those relations attached. Writes go through three insertion
 * adapters built once in the constructor. Each adapter binds an entity's fields to numbered
 * placeholders in an INSERT OR REPLACE statement, and insertPois wraps the base-class method in
 * one outer transaction. Each of the three read methods runs its main query inside a transaction,
 * collects the codes of the returned rows, loads categories and tags for those codes with batched
 * IN queries, and then builds each Poi from the row plus the filled lists. State shared across
 * calls is the database handle, the adapters, the prepared delete statement and the two converter
 * instances.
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

import com.galvetro.sdk.v2.core.db.CustomTypeConverter;
import com.galvetro.sdk.v2.core.db.ImageInfo;
import com.galvetro.sdk.v2.core.db.Translatable;
import com.galvetro.sdk.v2.extensions.pois.db.CategoryTypeTypeConverter;
import com.galvetro.sdk.v2.extensions.pois.db.model.Category;
import com.galvetro.sdk.v2.extensions.pois.db.model.Poi;
import com.galvetro.sdk.v2.extensions.pois.db.model.PoiCategoryCrossRef;
import com.galvetro.sdk.v2.extensions.pois.db.model.PoiTagCrossRef;
import com.galvetro.sdk.v2.extensions.pois.db.model.PoiWithoutRelations;
import com.galvetro.sdk.v2.extensions.pois.db.model.Tag;
import com.mapbox.mapboxsdk.geometry.LatLng;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

import kotlin.Unit;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;

import kotlin.coroutines.Continuation;

import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Each method here either writes through one of the adapters or runs fixed SQL and maps cursor
 * columns to objects. Main queries map columns by name; the relationship loaders map them by fixed
 * position. The column list in the insert SQL, the bind method and the read code in all three
 * query methods must stay in step. Adding a field to PoiWithoutRelations means changing all five
 * places.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class PoiDao_Impl extends PoiDao {
  // The database handle used by every operation in this class. It supplies transactions and
  // compiled statements, and it is passed to CoroutinesRoom.execute, which chooses the executor
  // that runs each callable.
  private final RoomDatabase __db;

  // Writes PoiWithoutRelations rows. Its SQL string and its 49-position bind order are defined in
  // the anonymous class below, and only addPois uses it.
  private final EntityInsertionAdapter<PoiWithoutRelations> __insertionAdapterOfPoiWithoutRelations;

  // Writes one row per POI-to-category link. Only addPoiCategoryRelationships uses it.
  private final EntityInsertionAdapter<PoiCategoryCrossRef> __insertionAdapterOfPoiCategoryCrossRef;

  // Writes one row per POI-to-tag link. Only addPoiTagRelationships uses it.
  private final EntityInsertionAdapter<PoiTagCrossRef> __insertionAdapterOfPoiTagCrossRef;

  // One compiled DELETE statement that is reused across calls. Each use must pair acquire with
  // release, as deleteAllPois does in its finally block, so the statement is handed back for the
  // next caller.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllPois;

  // Turns LatLng, List<String> and List<ImageInfo> values into single text columns on write, and
  // back on read. One instance is shared by the bind method and all three query methods, so its
  // write and read formats must match each other.
  private final CustomTypeConverter __customTypeConverter = new CustomTypeConverter();

  // Used only while loading related categories. It turns the text in the Category `type` column
  // into the value passed to Category.setType.
  private final CategoryTypeTypeConverter __categoryTypeTypeConverter = new CategoryTypeTypeConverter();

  // Builds the three insertion adapters and the delete statement once per DAO instance, all tied
  // to the same database. Every operation below reuses them instead of rebuilding its SQL.
  public PoiDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPoiWithoutRelations = new EntityInsertionAdapter<PoiWithoutRelations>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE means a new row that collides with an existing one on a primary or
        // unique key replaces it instead of failing, so inserting the same POI again overwrites
        // it. The 49 column names fix the placeholder positions: 1 is code, 24 to 26 are the three
        // name columns, and 49 is fullLocation_zhCn. The bind method below must write exactly
        // these positions in this order.
        return "INSERT OR REPLACE INTO `PoiWithoutRelations` (`code`,`type`,`category`,`area`,`areaName`,`latLng`,`imageUrl`,`imageList`,`images`,`zoneCode`,`level`,`mapIcons`,`bookmarkOrder`,`brandNew`,`refId`,`refId2`,`parentId`,`alias`,`parent`,`promotionList`,`sortOrder`,`amenityDisplay`,`nickname`,`name_en`,`name_zhTw`,`name_zhCn`,`logo_url`,`image_url`,`address_en`,`address_zhTw`,`address_zhCn`,`desc_en`,`desc_zhTw`,`desc_zhCn`,`openingHours_en`,`openingHours_zhTw`,`openingHours_zhCn`,`tel_en`,`tel_zhTw`,`tel_zhCn`,`schedule_en`,`schedule_zhTw`,`schedule_zhCn`,`website_en`,`website_zhTw`,`website_zhCn`,`fullLocation_en`,`fullLocation_zhTw`,`fullLocation_zhCn`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Fills placeholders 1 to 49 for one entity; the adapter calls it once per element before
      // executing the statement. Nullable text fields bind SQL NULL through bindNull, because
      // bindString does not accept null. Nested objects and lists are flattened first, so one POI
      // becomes exactly one row.
      @Override
      public void bind(SupportSQLiteStatement stmt, PoiWithoutRelations value) {
        // The null-or-value pattern starting here repeats for each nullable text field. A null
        // field leaves its column NULL, which the read code turns back into null.
        if (value.getCode() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getCode());
        }
        if (value.getType() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getType());
        }
        if (value.getCategory() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCategory());
        }
        if (value.getArea() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getArea());
        }
        if (value.getAreaName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getAreaName());
        }
        // LatLng has no SQLite type, so it is stored as one text value made by the shared
        // converter. If the converter returns null, the column gets NULL. On read the text goes
        // back through stringToLatLng, so the two converter methods must agree on one format.
        final String _tmp = __customTypeConverter.latLngToString(value.getLatLng());
        if (_tmp == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp);
        }
        if (value.getImageUrl() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getImageUrl());
        }
        // imageList, images, alias and promotionList each become one text value through the same
        // stringListToString call. They therefore share one storage format, and all four are
        // decoded with stringToStringList on read.
        final String _tmp_1 = __customTypeConverter.stringListToString(value.getImageList());
        if (_tmp_1 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _tmp_1);
        }
        final String _tmp_2 = __customTypeConverter.stringListToString(value.getImages());
        if (_tmp_2 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, _tmp_2);
        }
        if (value.getZoneCode() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getZoneCode());
        }
        // level is a boxed Integer. Null binds NULL; any other value is unboxed and widened to
        // long, so 3 binds 3. The read side keeps NULL as null rather than 0.
        if (value.getLevel() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, value.getLevel());
        }
        // Map icons are a list of ImageInfo. A separate converter method stores them as one text
        // value, and stringToImageInfoList restores them on read.
        final String _tmp_3 = __customTypeConverter.imageInfoListToString(value.getMapIcons());
        if (_tmp_3 == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, _tmp_3);
        }
        // bookmarkOrder is bound without a null check, so this column is written on every insert.
        // The read side also reads it without checking for NULL.
        stmt.bindLong(13, value.getBookmarkOrder());
        // SQLite has no boolean type, so brandNew is stored as 1 for true and 0 for false. The
        // read side treats any nonzero value as true.
        final int _tmp_4 = value.getBrandNew() ? 1 : 0;
        stmt.bindLong(14, _tmp_4);
        if (value.getRefId() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getRefId());
        }
        if (value.getRefId2() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getRefId2());
        }
        if (value.getParentId() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getParentId());
        }
        final String _tmp_5 = __customTypeConverter.stringListToString(value.getAlias());
        if (_tmp_5 == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, _tmp_5);
        }
        // parent uses the same 1/0 encoding as brandNew and is bound on every insert.
        final int _tmp_6 = value.getParent() ? 1 : 0;
        stmt.bindLong(19, _tmp_6);
        final String _tmp_7 = __customTypeConverter.stringListToString(value.getPromotionList());
        if (_tmp_7 == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, _tmp_7);
        }
        stmt.bindLong(21, value.getSortOrder());
        // amenityDisplay is a nullable Boolean with three stored states: null becomes NULL, true
        // becomes 1 and false becomes 0. Keeping NULL apart from 0 lets a read return null instead
        // of false.
        final Integer _tmp_8;
        if (value.getAmenityDisplay() == null) {
          _tmp_8 = null;
        } else {
          _tmp_8 = value.getAmenityDisplay() ? 1 : 0;
        }
        if (_tmp_8 == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindLong(22, _tmp_8);
        }
        if (value.getNickname() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getNickname());
        }
        // Each Translatable is spread over three columns: getEn, then getSerializedZhTw, then
        // getSerializedZhCn. For name these are positions 24, 25 and 26, and a null name binds
        // NULL to all three. On read, three NULLs become a null Translatable, so a name whose
        // three parts are all null also comes back as null rather than as an empty object.
        final Translatable __tmpname = value.getName();
        if (__tmpname != null) {
          if (__tmpname.getEn() == null) {
            stmt.bindNull(24);
          } else {
            stmt.bindString(24, __tmpname.getEn());
          }
          if (__tmpname.getSerializedZhTw() == null) {
            stmt.bindNull(25);
          } else {
            stmt.bindString(25, __tmpname.getSerializedZhTw());
          }
          if (__tmpname.getSerializedZhCn() == null) {
            stmt.bindNull(26);
          } else {
            stmt.bindString(26, __tmpname.getSerializedZhCn());
          }
        } else {
          stmt.bindNull(24);
          stmt.bindNull(25);
          stmt.bindNull(26);
        }
        // Only the logo URL is stored, in logo_url at position 27. A null logo and a logo whose
        // URL is null both bind NULL. The read code turns a NULL logo_url into a null logo, so
        // ImageInfo(null) comes back as null after a round trip.
        final ImageInfo __tmplogo = value.getLogo();
        if (__tmplogo != null) {
          if (__tmplogo.getUrl() == null) {
            stmt.bindNull(27);
          } else {
            stmt.bindString(27, __tmplogo.getUrl());
          }
        } else {
          stmt.bindNull(27);
        }
        // Uses the same single-column scheme as the logo, in image_url at position 28. image_url
        // is a different column from imageUrl at position 7, which holds the plain getImageUrl
        // string.
        final ImageInfo __tmpimage = value.getImage();
        if (__tmpimage != null) {
          if (__tmpimage.getUrl() == null) {
            stmt.bindNull(28);
          } else {
            stmt.bindString(28, __tmpimage.getUrl());
          }
        } else {
          stmt.bindNull(28);
        }
        // address fills positions 29, 30 and 31 (address_en, address_zhTw, address_zhCn). When all
        // three parts are null, it reads back as null, the same as name.
        final Translatable __tmpaddress = value.getAddress();
        if (__tmpaddress != null) {
          if (__tmpaddress.getEn() == null) {
            stmt.bindNull(29);
          } else {
            stmt.bindString(29, __tmpaddress.getEn());
          }
          if (__tmpaddress.getSerializedZhTw() == null) {
            stmt.bindNull(30);
          } else {
            stmt.bindString(30, __tmpaddress.getSerializedZhTw());
          }
          if (__tmpaddress.getSerializedZhCn() == null) {
            stmt.bindNull(31);
          } else {
            stmt.bindString(31, __tmpaddress.getSerializedZhCn());
          }
        } else {
          stmt.bindNull(29);
          stmt.bindNull(30);
          stmt.bindNull(31);
        }
        // The description is stored under the desc_ prefix at positions 32 to 34. The getter name
        // and the column prefix differ, which matters when searching the SQL for this field.
        final Translatable __tmpdescription = value.getDescription();
        if (__tmpdescription != null) {
          if (__tmpdescription.getEn() == null) {
            stmt.bindNull(32);
          } else {
            stmt.bindString(32, __tmpdescription.getEn());
          }
          if (__tmpdescription.getSerializedZhTw() == null) {
            stmt.bindNull(33);
          } else {
            stmt.bindString(33, __tmpdescription.getSerializedZhTw());
          }
          if (__tmpdescription.getSerializedZhCn() == null) {
            stmt.bindNull(34);
          } else {
            stmt.bindString(34, __tmpdescription.getSerializedZhCn());
          }
        } else {
          stmt.bindNull(32);
          stmt.bindNull(33);
          stmt.bindNull(34);
        }
        // openingHours fills positions 35, 36 and 37, with the same three-column layout as name.
        final Translatable __tmpopeningHours = value.getOpeningHours();
        if (__tmpopeningHours != null) {
          if (__tmpopeningHours.getEn() == null) {
            stmt.bindNull(35);
          } else {
            stmt.bindString(35, __tmpopeningHours.getEn());
          }
          if (__tmpopeningHours.getSerializedZhTw() == null) {
            stmt.bindNull(36);
          } else {
            stmt.bindString(36, __tmpopeningHours.getSerializedZhTw());
          }
          if (__tmpopeningHours.getSerializedZhCn() == null) {
            stmt.bindNull(37);
          } else {
            stmt.bindString(37, __tmpopeningHours.getSerializedZhCn());
          }
        } else {
          stmt.bindNull(35);
          stmt.bindNull(36);
          stmt.bindNull(37);
        }
        // The phone number is stored under the tel_ prefix at positions 38 to 40. Searching the
        // SQL for phoneNumber finds nothing; look for tel_ instead.
        final Translatable __tmpphoneNumber = value.getPhoneNumber();
        if (__tmpphoneNumber != null) {
          if (__tmpphoneNumber.getEn() == null) {
            stmt.bindNull(38);
          } else {
            stmt.bindString(38, __tmpphoneNumber.getEn());
          }
          if (__tmpphoneNumber.getSerializedZhTw() == null) {
            stmt.bindNull(39);
          } else {
            stmt.bindString(39, __tmpphoneNumber.getSerializedZhTw());
          }
          if (__tmpphoneNumber.getSerializedZhCn() == null) {
            stmt.bindNull(40);
          } else {
            stmt.bindString(40, __tmpphoneNumber.getSerializedZhCn());
          }
        } else {
          stmt.bindNull(38);
          stmt.bindNull(39);
          stmt.bindNull(40);
        }
        // schedule fills positions 41, 42 and 43.
        final Translatable __tmpschedule = value.getSchedule();
        if (__tmpschedule != null) {
          if (__tmpschedule.getEn() == null) {
            stmt.bindNull(41);
          } else {
            stmt.bindString(41, __tmpschedule.getEn());
          }
          if (__tmpschedule.getSerializedZhTw() == null) {
            stmt.bindNull(42);
          } else {
            stmt.bindString(42, __tmpschedule.getSerializedZhTw());
          }
          if (__tmpschedule.getSerializedZhCn() == null) {
            stmt.bindNull(43);
          } else {
            stmt.bindString(43, __tmpschedule.getSerializedZhCn());
          }
        } else {
          stmt.bindNull(41);
          stmt.bindNull(42);
          stmt.bindNull(43);
        }
        // website fills positions 44, 45 and 46.
        final Translatable __tmpwebsite = value.getWebsite();
        if (__tmpwebsite != null) {
          if (__tmpwebsite.getEn() == null) {
            stmt.bindNull(44);
          } else {
            stmt.bindString(44, __tmpwebsite.getEn());
          }
          if (__tmpwebsite.getSerializedZhTw() == null) {
            stmt.bindNull(45);
          } else {
            stmt.bindString(45, __tmpwebsite.getSerializedZhTw());
          }
          if (__tmpwebsite.getSerializedZhCn() == null) {
            stmt.bindNull(46);
          } else {
            stmt.bindString(46, __tmpwebsite.getSerializedZhCn());
          }
        } else {
          stmt.bindNull(44);
          stmt.bindNull(45);
          stmt.bindNull(46);
        }
        // fullLocation fills the last three positions, 47 to 49. Together with the 46 before them,
        // this accounts for every one of the 49 placeholders in the insert SQL.
        final Translatable __tmpfullLocation = value.getFullLocation();
        if (__tmpfullLocation != null) {
          if (__tmpfullLocation.getEn() == null) {
            stmt.bindNull(47);
          } else {
            stmt.bindString(47, __tmpfullLocation.getEn());
          }
          if (__tmpfullLocation.getSerializedZhTw() == null) {
            stmt.bindNull(48);
          } else {
            stmt.bindString(48, __tmpfullLocation.getSerializedZhTw());
          }
          if (__tmpfullLocation.getSerializedZhCn() == null) {
            stmt.bindNull(49);
          } else {
            stmt.bindString(49, __tmpfullLocation.getSerializedZhCn());
          }
        } else {
          stmt.bindNull(47);
          stmt.bindNull(48);
          stmt.bindNull(49);
        }
      }
    };
    // Binds poiId at position 1 and categoryId at position 2. When categories are loaded later,
    // the join matches poiId against the requested POI codes and categoryId against Category.id.
    this.__insertionAdapterOfPoiCategoryCrossRef = new EntityInsertionAdapter<PoiCategoryCrossRef>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `PoiCategoryCrossRef` (`poiId`,`categoryId`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PoiCategoryCrossRef value) {
        if (value.getPoiId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getPoiId());
        }
        if (value.getCategoryId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCategoryId());
        }
      }
    };
    // Binds poiId at position 1 and tagId at position 2. When tags are loaded, tagId is matched
    // against Tag.slug, not against an id column, so it must hold the tag's slug.
    this.__insertionAdapterOfPoiTagCrossRef = new EntityInsertionAdapter<PoiTagCrossRef>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `PoiTagCrossRef` (`poiId`,`tagId`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PoiTagCrossRef value) {
        if (value.getPoiId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getPoiId());
        }
        if (value.getTagId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTagId());
        }
      }
    };
    // Removes every row from PoiWithoutRelations in one statement. Only that table is named here.
    // Whether rows in PoiCategoryCrossRef and PoiTagCrossRef are removed too depends on the
    // schema, not on this code.
    this.__preparedStmtOfDeleteAllPois = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM PoiWithoutRelations";
        return _query;
      }
    };
  }

  // Inserts category link rows as one unit of work. CoroutinesRoom.execute with true runs the
  // callable for a write in a transaction context and suspends the caller until it finishes. The
  // Object return value is how the Java side of a suspend function hands back its result. Being
  // protected, this method is reachable from PoiDao and this class.
  @Override
  protected Object addPoiCategoryRelationships(final List<PoiCategoryCrossRef> relationships,
      Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Wrapping the batch in one transaction makes it all-or-nothing. If insert throws,
        // setTransactionSuccessful is skipped, and endTransaction rolls back every link row this
        // call had already written.
        __db.beginTransaction();
        try {
          // The adapter binds and executes its statement once per list element. An empty list
          // writes nothing but still opens and commits an empty transaction.
          __insertionAdapterOfPoiCategoryCrossRef.insert(relationships);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          // endTransaction runs on success and on failure alike. Without it the transaction would
          // stay open on this connection and block later writers.
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Same all-or-nothing pattern as addPoiCategoryRelationships, here applied to tag link rows
  // through the tag adapter.
  @Override
  protected Object addPoiTagRelationships(final List<PoiTagCrossRef> relationships,
      Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // A failed insert part-way through the list rolls back the tag links already written in
        // this call, because success is only marked after the whole list is inserted.
        __db.beginTransaction();
        try {
          __insertionAdapterOfPoiTagCrossRef.insert(relationships);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Writes the given entities in one transaction. Because the adapter uses INSERT OR REPLACE, a
  // POI already stored under the same key is overwritten with the new field values, including any
  // NULLs.
  @Override
  protected Object addPois(final List<PoiWithoutRelations> pois,
      Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // Each entity is bound through the 49-position bind method above and executed in turn.
          // An exception on any element skips the success mark below, so none of this call's rows
          // remain.
          __insertionAdapterOfPoiWithoutRelations.insert(pois);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Public entry point for bulk insertion. PoiDao_Impl.super makes the lambda run PoiDao's own
  // insertPois body; calling this override instead would recurse without end. If that body calls
  // the add methods, their begin and end calls nest inside the outer transaction. A failure in any
  // of them then rolls back the whole insert, so POIs are not left without their links.
  @Override
  public Object insertPois(final List<PoiWithoutRelations> pois,
      Continuation<? super Unit> $completion) {
    // runs the base implementation inside a single database transaction
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> PoiDao_Impl.super.insertPois(pois, __cont), $completion);
  }

  // Clears the POI table in one transaction on Room's write path and returns Unit once the delete
  // has finished.
  @Override
  public Object deleteAllPois(Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The shared statement is acquired before the transaction begins and released after it
        // ends, in the finally, so it is handed back even if the delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllPois.acquire();
        __db.beginTransaction();
        try {
          // executeUpdateDelete returns the number of rows removed, but the count is dropped;
          // callers receive only Unit.
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          // Release comes after endTransaction so the statement is not handed to another caller
          // while this transaction is still open.
          __preparedStmtOfDeleteAllPois.release(_stmt);
        }
      }
    }, $completion);
  }

  // Returns the one POI whose code matches, with its categories and tags, or null when no row
  // matches. Only the first result row is used; if several rows shared a code, the rest would be
  // ignored.
  @Override
  public Object getPoiByCode(final String code, Continuation<? super Poi> $completion) {
    final String _sql = "SELECT * FROM PoiWithoutRelations WHERE code = ?";
    // Takes a pooled query object sized for one argument. It is released in the inner finally once
    // the cursor is closed, so it must not be used after the callable returns.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null code is bound as SQL NULL. `code = NULL` is never true in SQL, so passing null yields
    // a null result rather than matching rows whose code is NULL.
    if (code == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, code);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // The transaction flag lets the callable open its own transaction below on Room's transaction
    // path. The signal is passed along with the callable.
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, new Callable<Poi>() {
      @Override
      public Poi call() throws Exception {
        // The main row and the follow-up category and tag queries run in one transaction. A write
        // from another connection cannot land between them and give a Poi whose lists reflect a
        // different state of the tables.
        __db.beginTransaction();
        try {
          // The cursor and the pooled statement are both freed in the inner finally, before the
          // transaction ends in the outer one.
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            // Column positions are looked up by name once, before the loops, instead of per row.
            // getColumnIndexOrThrow throws if a name is missing, so a renamed column fails on the
            // first query instead of silently reading wrong data.
            final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
            final int _cursorIndexOfArea = CursorUtil.getColumnIndexOrThrow(_cursor, "area");
            final int _cursorIndexOfAreaName = CursorUtil.getColumnIndexOrThrow(_cursor, "areaName");
            final int _cursorIndexOfLatLng = CursorUtil.getColumnIndexOrThrow(_cursor, "latLng");
            final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrl");
            final int _cursorIndexOfImageList = CursorUtil.getColumnIndexOrThrow(_cursor, "imageList");
            final int _cursorIndexOfImages = CursorUtil.getColumnIndexOrThrow(_cursor, "images");
            final int _cursorIndexOfZoneCode = CursorUtil.getColumnIndexOrThrow(_cursor, "zoneCode");
            final int _cursorIndexOfLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "level");
            final int _cursorIndexOfMapIcons = CursorUtil.getColumnIndexOrThrow(_cursor, "mapIcons");
            final int _cursorIndexOfBookmarkOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "bookmarkOrder");
            final int _cursorIndexOfBrandNew = CursorUtil.getColumnIndexOrThrow(_cursor, "brandNew");
            final int _cursorIndexOfRefId = CursorUtil.getColumnIndexOrThrow(_cursor, "refId");
            final int _cursorIndexOfRefId2 = CursorUtil.getColumnIndexOrThrow(_cursor, "refId2");
            final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentId");
            final int _cursorIndexOfAlias = CursorUtil.getColumnIndexOrThrow(_cursor, "alias");
            final int _cursorIndexOfParent = CursorUtil.getColumnIndexOrThrow(_cursor, "parent");
            final int _cursorIndexOfPromotionList = CursorUtil.getColumnIndexOrThrow(_cursor, "promotionList");
            final int _cursorIndexOfSortOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "sortOrder");
            final int _cursorIndexOfAmenityDisplay = CursorUtil.getColumnIndexOrThrow(_cursor, "amenityDisplay");
            final int _cursorIndexOfNickname = CursorUtil.getColumnIndexOrThrow(_cursor, "nickname");
            final int _cursorIndexOfNameEn = CursorUtil.getColumnIndexOrThrow(_cursor, "name_en");
            final int _cursorIndexOfNameZhTw = CursorUtil.getColumnIndexOrThrow(_cursor, "name_zhTw");
            final int _cursorIndexOfNameZhCn = CursorUtil.getColumnIndexOrThrow(_cursor, "name_zhCn");
            final int _cursorIndexOfLogoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "logo_url");
            final int _cursorIndexOfImageUrl_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "image_url");
            final int _cursorIndexOfAddressEn = CursorUtil.getColumnIndexOrThrow(_cursor, "address_en");
            final int _cursorIndexOfAddressZhTw = CursorUtil.getColumnIndexOrThrow(_cursor, "address_zhTw");
            final int _cursorIndexOfAddressZhCn = CursorUtil.getColumnIndexOrThrow(_cursor, "address_zhCn");
            final int _cursorIndexOfDescEn = CursorUtil.getColumnIndexOrThrow(_cursor, "desc_en");
            final int _cursorIndexOfDescZhTw = CursorUtil.getColumnIndexOrThrow(_cursor, "desc_zhTw");
            final int _cursorIndexOfDescZhCn = CursorUtil.getColumnIndexOrThrow(_cursor, "desc_zhCn");
            final int _cursorIndexOfOpeningHoursEn = CursorUtil.getColumnIndexOrThrow(_cursor, "openingHours_en");
            final int _cursorIndexOfOpeningHoursZhTw = CursorUtil.getColumnIndexOrThrow(_cursor, "openingHours_zhTw");
            final int _cursorIndexOfOpeningHoursZhCn = CursorUtil.getColumnIndexOrThrow(_cursor, "openingHours_zhCn");
            final int _cursorIndexOfTelEn = CursorUtil.getColumnIndexOrThrow(_cursor, "tel_en");
            final int _cursorIndexOfTelZhTw = CursorUtil.getColumnIndexOrThrow(_cursor, "tel_zhTw");
            final int _cursorIndexOfTelZhCn = CursorUtil.getColumnIndexOrThrow(_cursor, "tel_zhCn");
            final int _cursorIndexOfScheduleEn = CursorUtil.getColumnIndexOrThrow(_cursor, "schedule_en");
            final int _cursorIndexOfScheduleZhTw = CursorUtil.getColumnIndexOrThrow(_cursor, "schedule_zhTw");
            final int _cursorIndexOfScheduleZhCn = CursorUtil.getColumnIndexOrThrow(_cursor, "schedule_zhCn");
            final int _cursorIndexOfWebsiteEn = CursorUtil.getColumnIndexOrThrow(_cursor, "website_en");
            final int _cursorIndexOfWebsiteZhTw = CursorUtil.getColumnIndexOrThrow(_cursor, "website_zhTw");
            final int _cursorIndexOfWebsiteZhCn = CursorUtil.getColumnIndexOrThrow(_cursor, "website_zhCn");
            final int _cursorIndexOfFullLocationEn = CursorUtil.getColumnIndexOrThrow(_cursor, "fullLocation_en");
            final int _cursorIndexOfFullLocationZhTw = CursorUtil.getColumnIndexOrThrow(_cursor, "fullLocation_zhTw");
            final int _cursorIndexOfFullLocationZhCn = CursorUtil.getColumnIndexOrThrow(_cursor, "fullLocation_zhCn");
            // Two maps keyed by POI code hold one empty list per distinct code. The relationship
            // loaders fill these lists in place, and the assembly step later finds them by the
            // same code.
            final ArrayMap<String, ArrayList<Category>> _collectionCategory = new ArrayMap<String, ArrayList<Category>>();
            final ArrayMap<String, ArrayList<Tag>> _collectionTag = new ArrayMap<String, ArrayList<Tag>>();
            // First pass over the result. Only the code column is read, to register each distinct
            // code once. A repeated code reuses its existing list, so duplicates produce one key.
            // A code that reads as null becomes a null key, which ArrayMap accepts.
            while (_cursor.moveToNext()) {
              final String _tmpKey = _cursor.getString(_cursorIndexOfCode);
              ArrayList<Category> _tmpCategoryCollection = _collectionCategory.get(_tmpKey);
              if (_tmpCategoryCollection == null) {
                _tmpCategoryCollection = new ArrayList<Category>();
                _collectionCategory.put(_tmpKey, _tmpCategoryCollection);
              }
              // The code is read again for the tag map, so both maps end this loop with the same
              // key set.
              final String _tmpKey_1 = _cursor.getString(_cursorIndexOfCode);
              ArrayList<Tag> _tmpTagCollection = _collectionTag.get(_tmpKey_1);
              if (_tmpTagCollection == null) {
                _tmpTagCollection = new ArrayList<Tag>();
                _collectionTag.put(_tmpKey_1, _tmpTagCollection);
              }
            }
            // Rewinds to before the first row once the key pass has walked past the last one,
            // returning the cursor to its starting position.
            _cursor.moveToPosition(-1);
            // Both loaders run before any Poi is built. Each issues one IN query per batch of
            // codes, so the related rows for all POIs arrive in a few queries instead of two per
            // POI.
            __fetchRelationshipCategoryAscomGalvetroSdkV2ExtensionsPoisDbModelCategory(_collectionCategory);
            __fetchRelationshipTagAscomGalvetroSdkV2ExtensionsPoisDbModelTag(_collectionTag);
            final Poi _result;
            // moveToFirst lands on the first row if one exists. An empty result leaves _result
            // null, which is what the caller receives for an unknown code.
            if (_cursor.moveToFirst()) {
              final PoiWithoutRelations _tmpPoi;
              final boolean _tmp;
              // If every column of the row is NULL, the embedded entity is set to null instead of
              // being built, and the Poi is still created around that null. The && chain stops at
              // its first false test, so for a row with a non-NULL code it costs one isNull call.
              _tmp = _cursor.isNull(_cursorIndexOfCode) && _cursor.isNull(_cursorIndexOfType) && _cursor.isNull(_cursorIndexOfCategory) && _cursor.isNull(_cursorIndexOfArea) && _cursor.isNull(_cursorIndexOfAreaName) && _cursor.isNull(_cursorIndexOfLatLng) && _cursor.isNull(_cursorIndexOfImageUrl) && _cursor.isNull(_cursorIndexOfImageList) && _cursor.isNull(_cursorIndexOfImages) && _cursor.isNull(_cursorIndexOfZoneCode) && _cursor.isNull(_cursorIndexOfLevel) && _cursor.isNull(_cursorIndexOfMapIcons) && _cursor.isNull(_cursorIndexOfBookmarkOrder) && _cursor.isNull(_cursorIndexOfBrandNew) && _cursor.isNull(_cursorIndexOfRefId) && _cursor.isNull(_cursorIndexOfRefId2) && _cursor.isNull(_cursorIndexOfParentId) && _cursor.isNull(_cursorIndexOfAlias) && _cursor.isNull(_cursorIndexOfParent) && _cursor.isNull(_cursorIndexOfPromotionList) && _cursor.isNull(_cursorIndexOfSortOrder) && _cursor.isNull(_cursorIndexOfAmenityDisplay) && _cursor.isNull(_cursorIndexOfNickname) && _cursor.isNull(_cursorIndexOfNameEn) && _cursor.isNull(_cursorIndexOfNameZhTw) && _cursor.isNull(_cursorIndexOfNameZhCn) && _cursor.isNull(_cursorIndexOfLogoUrl) && _cursor.isNull(_cursorIndexOfImageUrl_1) && _cursor.isNull(_cursorIndexOfAddressEn) && _cursor.isNull(_cursorIndexOfAddressZhTw) && _cursor.isNull(_cursorIndexOfAddressZhCn) && _cursor.isNull(_cursorIndexOfDescEn) && _cursor.isNull(_cursorIndexOfDescZhTw) && _cursor.isNull(_cursorIndexOfDescZhCn) && _cursor.isNull(_cursorIndexOfOpeningHoursEn) && _cursor.isNull(_cursorIndexOfOpeningHoursZhTw) && _cursor.isNull(_cursorIndexOfOpeningHoursZhCn) && _cursor.isNull(_cursorIndexOfTelEn) && _cursor.isNull(_cursorIndexOfTelZhTw) && _cursor.isNull(_cursorIndexOfTelZhCn) && _cursor.isNull(_cursorIndexOfScheduleEn) && _cursor.isNull(_cursorIndexOfScheduleZhTw) && _cursor.isNull(_cursorIndexOfScheduleZhCn) && _cursor.isNull(_cursorIndexOfWebsiteEn) && _cursor.isNull(_cursorIndexOfWebsiteZhTw) && _cursor.isNull(_cursorIndexOfWebsiteZhCn) && _cursor.isNull(_cursorIndexOfFullLocationEn) && _cursor.isNull(_cursorIndexOfFullLocationZhTw) && _cursor.isNull(_cursorIndexOfFullLocationZhCn);
              if (_tmp) {
                _tmpPoi = null;
              } else {
                final String _tmpCode;
                if (_cursor.isNull(_cursorIndexOfCode)) {
                  _tmpCode = null;
                } else {
                  _tmpCode = _cursor.getString(_cursorIndexOfCode);
                }
                final String _tmpType;
                if (_cursor.isNull(_cursorIndexOfType)) {
                  _tmpType = null;
                } else {
                  _tmpType = _cursor.getString(_cursorIndexOfType);
                }
                final String _tmpCategory;
                if (_cursor.isNull(_cursorIndexOfCategory)) {
                  _tmpCategory = null;
                } else {
                  _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
                }
                final String _tmpArea;
                if (_cursor.isNull(_cursorIndexOfArea)) {
                  _tmpArea = null;
                } else {
                  _tmpArea = _cursor.getString(_cursorIndexOfArea);
                }
                final String _tmpAreaName;
                if (_cursor.isNull(_cursorIndexOfAreaName)) {
                  _tmpAreaName = null;
                } else {
                  _tmpAreaName = _cursor.getString(_cursorIndexOfAreaName);
                }
                final String _tmp_1;
                if (_cursor.isNull(_cursorIndexOfLatLng)) {
                  _tmp_1 = null;
                } else {
                  _tmp_1 = _cursor.getString(_cursorIndexOfLatLng);
                }
                final LatLng _tmpLatLng;
                // latLng is read as text, with NULL kept as null, and is then passed to
                // stringToLatLng on every row. What a null input yields is decided by the
                // converter.
                _tmpLatLng = __customTypeConverter.stringToLatLng(_tmp_1);
                final String _tmpImageUrl;
                if (_cursor.isNull(_cursorIndexOfImageUrl)) {
                  _tmpImageUrl = null;
                } else {
                  _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
                }
                final String _tmp_2;
                if (_cursor.isNull(_cursorIndexOfImageList)) {
                  _tmp_2 = null;
                } else {
                  _tmp_2 = _cursor.getString(_cursorIndexOfImageList);
                }
                final List<String> _tmpImageList;
                // The stored text is turned back into a List<String>; images, alias and
                // promotionList below are decoded by the same call.
                _tmpImageList = __customTypeConverter.stringToStringList(_tmp_2);
                final String _tmp_3;
                if (_cursor.isNull(_cursorIndexOfImages)) {
                  _tmp_3 = null;
                } else {
                  _tmp_3 = _cursor.getString(_cursorIndexOfImages);
                }
                final List<String> _tmpImages;
                _tmpImages = __customTypeConverter.stringToStringList(_tmp_3);
                final String _tmpZoneCode;
                if (_cursor.isNull(_cursorIndexOfZoneCode)) {
                  _tmpZoneCode = null;
                } else {
                  _tmpZoneCode = _cursor.getString(_cursorIndexOfZoneCode);
                }
                // level is read as a nullable Integer to mirror its nullable bind, so NULL stays
                // null instead of becoming 0.
                final Integer _tmpLevel;
                if (_cursor.isNull(_cursorIndexOfLevel)) {
                  _tmpLevel = null;
                } else {
                  _tmpLevel = _cursor.getInt(_cursorIndexOfLevel);
                }
                final String _tmp_4;
                if (_cursor.isNull(_cursorIndexOfMapIcons)) {
                  _tmp_4 = null;
                } else {
                  _tmp_4 = _cursor.getString(_cursorIndexOfMapIcons);
                }
                final List<ImageInfo> _tmpMapIcons;
                _tmpMapIcons = __customTypeConverter.stringToImageInfoList(_tmp_4);
                final int _tmpBookmarkOrder;
                // bookmarkOrder, sortOrder, brandNew and parent are read with no NULL check
                // because the entity takes them as primitive values. The bind method writes them
                // on every insert.
                _tmpBookmarkOrder = _cursor.getInt(_cursorIndexOfBookmarkOrder);
                final boolean _tmpBrandNew;
                final int _tmp_5;
                _tmp_5 = _cursor.getInt(_cursorIndexOfBrandNew);
                // Any nonzero stored value counts as true: 1 or 2 give true, and 0 gives false.
                _tmpBrandNew = _tmp_5 != 0;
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
                final String _tmpParentId;
                if (_cursor.isNull(_cursorIndexOfParentId)) {
                  _tmpParentId = null;
                } else {
                  _tmpParentId = _cursor.getString(_cursorIndexOfParentId);
                }
                final String _tmp_6;
                if (_cursor.isNull(_cursorIndexOfAlias)) {
                  _tmp_6 = null;
                } else {
                  _tmp_6 = _cursor.getString(_cursorIndexOfAlias);
                }
                final List<String> _tmpAlias;
                _tmpAlias = __customTypeConverter.stringToStringList(_tmp_6);
                final boolean _tmpParent;
                final int _tmp_7;
                _tmp_7 = _cursor.getInt(_cursorIndexOfParent);
                _tmpParent = _tmp_7 != 0;
                final String _tmp_8;
                if (_cursor.isNull(_cursorIndexOfPromotionList)) {
                  _tmp_8 = null;
                } else {
                  _tmp_8 = _cursor.getString(_cursorIndexOfPromotionList);
                }
                final List<String> _tmpPromotionList;
                _tmpPromotionList = __customTypeConverter.stringToStringList(_tmp_8);
                final int _tmpSortOrder;
                _tmpSortOrder = _cursor.getInt(_cursorIndexOfSortOrder);
                // Decodes the three-state amenityDisplay: NULL gives null, 0 gives false, and any
                // other integer gives true. The intermediate Integer is what keeps NULL from
                // turning into false.
                final Boolean _tmpAmenityDisplay;
                final Integer _tmp_9;
                if (_cursor.isNull(_cursorIndexOfAmenityDisplay)) {
                  _tmp_9 = null;
                } else {
                  _tmp_9 = _cursor.getInt(_cursorIndexOfAmenityDisplay);
                }
                if (_tmp_9 == null) {
                  _tmpAmenityDisplay = null;
                } else {
                  _tmpAmenityDisplay = _tmp_9 != 0;
                }
                final Translatable _tmpName;
                final boolean _tmp_10;
                // A Translatable is built only when at least one of its three columns is non-NULL.
                // For example, name_en set with both Chinese columns NULL gives Translatable(en,
                // null, null), while all three NULL gives a null name.
                _tmp_10 = _cursor.isNull(_cursorIndexOfNameEn) && _cursor.isNull(_cursorIndexOfNameZhTw) && _cursor.isNull(_cursorIndexOfNameZhCn);
                if (_tmp_10) {
                  _tmpName = null;
                } else {
                  final String _tmpEn;
                  if (_cursor.isNull(_cursorIndexOfNameEn)) {
                    _tmpEn = null;
                  } else {
                    _tmpEn = _cursor.getString(_cursorIndexOfNameEn);
                  }
                  final String _tmpSerializedZhTw;
                  if (_cursor.isNull(_cursorIndexOfNameZhTw)) {
                    _tmpSerializedZhTw = null;
                  } else {
                    _tmpSerializedZhTw = _cursor.getString(_cursorIndexOfNameZhTw);
                  }
                  final String _tmpSerializedZhCn;
                  if (_cursor.isNull(_cursorIndexOfNameZhCn)) {
                    _tmpSerializedZhCn = null;
                  } else {
                    _tmpSerializedZhCn = _cursor.getString(_cursorIndexOfNameZhCn);
                  }
                  _tmpName = new Translatable(_tmpEn,_tmpSerializedZhTw,_tmpSerializedZhCn);
                }
                final ImageInfo _tmpLogo;
                final boolean _tmp_11;
                // A logo object is created only when logo_url holds a value; otherwise the logo is
                // null, matching how the bind method writes it.
                _tmp_11 = !_cursor.isNull(_cursorIndexOfLogoUrl);
                if (_tmp_11) {
                  final String _tmpUrl;
                  if (_cursor.isNull(_cursorIndexOfLogoUrl)) {
                    _tmpUrl = null;
                  } else {
                    _tmpUrl = _cursor.getString(_cursorIndexOfLogoUrl);
                  }
                  _tmpLogo = new ImageInfo(_tmpUrl);
                } else {
                  _tmpLogo = null;
                }
                final ImageInfo _tmpImage;
                final boolean _tmp_12;
                // The image is rebuilt from image_url in the same way as the logo, and is
                // independent of the imageUrl string read earlier.
                _tmp_12 = !_cursor.isNull(_cursorIndexOfImageUrl_1);
                if (_tmp_12) {
                  final String _tmpUrl_1;
                  if (_cursor.isNull(_cursorIndexOfImageUrl_1)) {
                    _tmpUrl_1 = null;
                  } else {
                    _tmpUrl_1 = _cursor.getString(_cursorIndexOfImageUrl_1);
                  }
                  _tmpImage = new ImageInfo(_tmpUrl_1);
                } else {
                  _tmpImage = null;
                }
                final Translatable _tmpAddress;
                final boolean _tmp_13;
                // address, description, openingHours, phone number, schedule and website below
                // follow the same all-three-NULL rule as name, each with its own column prefix.
                _tmp_13 = _cursor.isNull(_cursorIndexOfAddressEn) && _cursor.isNull(_cursorIndexOfAddressZhTw) && _cursor.isNull(_cursorIndexOfAddressZhCn);
                if (_tmp_13) {
                  _tmpAddress = null;
                } else {
                  final String _tmpEn_1;
                  if (_cursor.isNull(_cursorIndexOfAddressEn)) {
                    _tmpEn_1 = null;
                  } else {
                    _tmpEn_1 = _cursor.getString(_cursorIndexOfAddressEn);
                  }
                  final String _tmpSerializedZhTw_1;
                  if (_cursor.isNull(_cursorIndexOfAddressZhTw)) {
                    _tmpSerializedZhTw_1 = null;
                  } else {
                    _tmpSerializedZhTw_1 = _cursor.getString(_cursorIndexOfAddressZhTw);
                  }
                  final String _tmpSerializedZhCn_1;
                  if (_cursor.isNull(_cursorIndexOfAddressZhCn)) {
                    _tmpSerializedZhCn_1 = null;
                  } else {
                    _tmpSerializedZhCn_1 = _cursor.getString(_cursorIndexOfAddressZhCn);
                  }
                  _tmpAddress = new Translatable(_tmpEn_1,_tmpSerializedZhTw_1,_tmpSerializedZhCn_1);
                }
                final Translatable _tmpDescription;
                final boolean _tmp_14;
                _tmp_14 = _cursor.isNull(_cursorIndexOfDescEn) && _cursor.isNull(_cursorIndexOfDescZhTw) && _cursor.isNull(_cursorIndexOfDescZhCn);
                if (_tmp_14) {
                  _tmpDescription = null;
                } else {
                  final String _tmpEn_2;
                  if (_cursor.isNull(_cursorIndexOfDescEn)) {
                    _tmpEn_2 = null;
                  } else {
                    _tmpEn_2 = _cursor.getString(_cursorIndexOfDescEn);
                  }
                  final String _tmpSerializedZhTw_2;
                  if (_cursor.isNull(_cursorIndexOfDescZhTw)) {
                    _tmpSerializedZhTw_2 = null;
                  } else {
                    _tmpSerializedZhTw_2 = _cursor.getString(_cursorIndexOfDescZhTw);
                  }
                  final String _tmpSerializedZhCn_2;
                  if (_cursor.isNull(_cursorIndexOfDescZhCn)) {
                    _tmpSerializedZhCn_2 = null;
                  } else {
                    _tmpSerializedZhCn_2 = _cursor.getString(_cursorIndexOfDescZhCn);
                  }
                  _tmpDescription = new Translatable(_tmpEn_2,_tmpSerializedZhTw_2,_tmpSerializedZhCn_2);
                }
                final Translatable _tmpOpeningHours;
                final boolean _tmp_15;
                _tmp_15 = _cursor.isNull(_cursorIndexOfOpeningHoursEn) && _cursor.isNull(_cursorIndexOfOpeningHoursZhTw) && _cursor.isNull(_cursorIndexOfOpeningHoursZhCn);
                if (_tmp_15) {
                  _tmpOpeningHours = null;
                } else {
                  final String _tmpEn_3;
                  if (_cursor.isNull(_cursorIndexOfOpeningHoursEn)) {
                    _tmpEn_3 = null;
                  } else {
                    _tmpEn_3 = _cursor.getString(_cursorIndexOfOpeningHoursEn);
                  }
                  final String _tmpSerializedZhTw_3;
                  if (_cursor.isNull(_cursorIndexOfOpeningHoursZhTw)) {
                    _tmpSerializedZhTw_3 = null;
                  } else {
                    _tmpSerializedZhTw_3 = _cursor.getString(_cursorIndexOfOpeningHoursZhTw);
                  }
                  final String _tmpSerializedZhCn_3;
                  if (_cursor.isNull(_cursorIndexOfOpeningHoursZhCn)) {
                    _tmpSerializedZhCn_3 = null;
                  } else {
                    _tmpSerializedZhCn_3 = _cursor.getString(_cursorIndexOfOpeningHoursZhCn);
                  }
                  _tmpOpeningHours = new Translatable(_tmpEn_3,_tmpSerializedZhTw_3,_tmpSerializedZhCn_3);
                }
                final Translatable _tmpPhoneNumber;
                final boolean _tmp_16;
                _tmp_16 = _cursor.isNull(_cursorIndexOfTelEn) && _cursor.isNull(_cursorIndexOfTelZhTw) && _cursor.isNull(_cursorIndexOfTelZhCn);
                if (_tmp_16) {
                  _tmpPhoneNumber = null;
                } else {
                  final String _tmpEn_4;
                  if (_cursor.isNull(_cursorIndexOfTelEn)) {
                    _tmpEn_4 = null;
                  } else {
                    _tmpEn_4 = _cursor.getString(_cursorIndexOfTelEn);
                  }
                  final String _tmpSerializedZhTw_4;
                  if (_cursor.isNull(_cursorIndexOfTelZhTw)) {
                    _tmpSerializedZhTw_4 = null;
                  } else {
                    _tmpSerializedZhTw_4 = _cursor.getString(_cursorIndexOfTelZhTw);
                  }
                  final String _tmpSerializedZhCn_4;
                  if (_cursor.isNull(_cursorIndexOfTelZhCn)) {
                    _tmpSerializedZhCn_4 = null;
                  } else {
                    _tmpSerializedZhCn_4 = _cursor.getString(_cursorIndexOfTelZhCn);
                  }
                  _tmpPhoneNumber = new Translatable(_tmpEn_4,_tmpSerializedZhTw_4,_tmpSerializedZhCn_4);
                }
                final Translatable _tmpSchedule;
                final boolean _tmp_17;
                _tmp_17 = _cursor.isNull(_cursorIndexOfScheduleEn) && _cursor.isNull(_cursorIndexOfScheduleZhTw) && _cursor.isNull(_cursorIndexOfScheduleZhCn);
                if (_tmp_17) {
                  _tmpSchedule = null;
                } else {
                  final String _tmpEn_5;
                  if (_cursor.isNull(_cursorIndexOfScheduleEn)) {
                    _tmpEn_5 = null;
                  } else {
                    _tmpEn_5 = _cursor.getString(_cursorIndexOfScheduleEn);
                  }
                  final String _tmpSerializedZhTw_5;
                  if (_cursor.isNull(_cursorIndexOfScheduleZhTw)) {
                    _tmpSerializedZhTw_5 = null;
                  } else {
                    _tmpSerializedZhTw_5 = _cursor.getString(_cursorIndexOfScheduleZhTw);
                  }
                  final String _tmpSerializedZhCn_5;
                  if (_cursor.isNull(_cursorIndexOfScheduleZhCn)) {
                    _tmpSerializedZhCn_5 = null;
                  } else {
                    _tmpSerializedZhCn_5 = _cursor.getString(_cursorIndexOfScheduleZhCn);
                  }
                  _tmpSchedule = new Translatable(_tmpEn_5,_tmpSerializedZhTw_5,_tmpSerializedZhCn_5);
                }
                final Translatable _tmpWebsite;
                final boolean _tmp_18;
                _tmp_18 = _cursor.isNull(_cursorIndexOfWebsiteEn) && _cursor.isNull(_cursorIndexOfWebsiteZhTw) && _cursor.isNull(_cursorIndexOfWebsiteZhCn);
                if (_tmp_18) {
                  _tmpWebsite = null;
                } else {
                  final String _tmpEn_6;
                  if (_cursor.isNull(_cursorIndexOfWebsiteEn)) {
                    _tmpEn_6 = null;
                  } else {
                    _tmpEn_6 = _cursor.getString(_cursorIndexOfWebsiteEn);
                  }
                  final String _tmpSerializedZhTw_6;
                  if (_cursor.isNull(_cursorIndexOfWebsiteZhTw)) {
                    _tmpSerializedZhTw_6 = null;
                  } else {
                    _tmpSerializedZhTw_6 = _cursor.getString(_cursorIndexOfWebsiteZhTw);
                  }
                  final String _tmpSerializedZhCn_6;
                  if (_cursor.isNull(_cursorIndexOfWebsiteZhCn)) {
                    _tmpSerializedZhCn_6 = null;
                  } else {
                    _tmpSerializedZhCn_6 = _cursor.getString(_cursorIndexOfWebsiteZhCn);
                  }
                  _tmpWebsite = new Translatable(_tmpEn_6,_tmpSerializedZhTw_6,_tmpSerializedZhCn_6);
                }
                final Translatable _tmpFullLocation;
                final boolean _tmp_19;
                _tmp_19 = _cursor.isNull(_cursorIndexOfFullLocationEn) && _cursor.isNull(_cursorIndexOfFullLocationZhTw) && _cursor.isNull(_cursorIndexOfFullLocationZhCn);
                if (_tmp_19) {
                  _tmpFullLocation = null;
                } else {
                  final String _tmpEn_7;
                  if (_cursor.isNull(_cursorIndexOfFullLocationEn)) {
                    _tmpEn_7 = null;
                  } else {
                    _tmpEn_7 = _cursor.getString(_cursorIndexOfFullLocationEn);
                  }
                  final String _tmpSerializedZhTw_7;
                  if (_cursor.isNull(_cursorIndexOfFullLocationZhTw)) {
                    _tmpSerializedZhTw_7 = null;
                  } else {
                    _tmpSerializedZhTw_7 = _cursor.getString(_cursorIndexOfFullLocationZhTw);
                  }
                  final String _tmpSerializedZhCn_7;
                  if (_cursor.isNull(_cursorIndexOfFullLocationZhCn)) {
                    _tmpSerializedZhCn_7 = null;
                  } else {
                    _tmpSerializedZhCn_7 = _cursor.getString(_cursorIndexOfFullLocationZhCn);
                  }
                  _tmpFullLocation = new Translatable(_tmpEn_7,_tmpSerializedZhTw_7,_tmpSerializedZhCn_7);
                }
                // The constructor's parameter order differs from the column order: name comes
                // second, logo and image sit between imageUrl and imageList, and bookmarkOrder
                // follows schedule. New fields must be placed by parameter, not by copying the SQL
                // order.
                _tmpPoi = new PoiWithoutRelations(_tmpCode,_tmpName,_tmpType,_tmpCategory,_tmpArea,_tmpAreaName,_tmpLatLng,_tmpImageUrl,_tmpLogo,_tmpImage,_tmpImageList,_tmpImages,_tmpAddress,_tmpZoneCode,_tmpLevel,_tmpMapIcons,_tmpDescription,_tmpOpeningHours,_tmpPhoneNumber,_tmpSchedule,_tmpBookmarkOrder,_tmpWebsite,_tmpBrandNew,_tmpRefId,_tmpRefId2,_tmpParentId,_tmpAlias,_tmpFullLocation,_tmpParent,_tmpPromotionList,_tmpSortOrder,_tmpAmenityDisplay);
                final String _tmpNickname;
                if (_cursor.isNull(_cursorIndexOfNickname)) {
                  _tmpNickname = null;
                } else {
                  _tmpNickname = _cursor.getString(_cursorIndexOfNickname);
                }
                // nickname is not a constructor parameter, so it is set on the new instance
                // afterwards. It is still written on insert like any other column.
                _tmpPoi.setNickname(_tmpNickname);
              }
              // Looks up the lists filled earlier by this row's code. If the code reads as null,
              // the null-key entry is found, and its lists stay empty because a NULL in an IN list
              // matches nothing. The empty-list fallbacks make sure the Poi never receives a null
              // collection.
              ArrayList<Category> _tmpCategoriesCollection = _collectionCategory.get(_cursor.getString(_cursorIndexOfCode));
              if (_tmpCategoriesCollection == null) {
                _tmpCategoriesCollection = new ArrayList<Category>();
              }
              ArrayList<Tag> _tmpTagsCollection = _collectionTag.get(_cursor.getString(_cursorIndexOfCode));
              if (_tmpTagsCollection == null) {
                _tmpTagsCollection = new ArrayList<Tag>();
              }
              // The Poi wraps the entity, which may be null, together with the lists. These are
              // the same list instances held in the maps, not copies.
              _result = new Poi(_tmpPoi,_tmpCategoriesCollection,_tmpTagsCollection);
            } else {
              _result = null;
            }
            // Marked successful only after the whole object graph is built. An exception anywhere
            // above skips this line, and endTransaction then rolls back; this path only reads.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            // Closing the cursor and releasing the pooled statement happen before endTransaction
            // runs in the outer finally. The released statement still holds the bound code and
            // must not be reused.
            _cursor.close();
            _statement.release();
          }
        } finally {
          // Runs on every path and ends the read transaction shared by the query and both
          // relationship loaders.
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Loads every stored POI with its categories and tags, or returns an empty list when the table
  // is empty. There is no ORDER BY, so rows come in whatever order SQLite returns. The steps match
  // getPoiByCode, except that the second pass builds one Poi per row.
  @Override
  public Object getPois(Continuation<? super List<Poi>> $completion) {
    final String _sql = "SELECT * FROM PoiWithoutRelations";
    // The SQL has no placeholders, so the pooled query is acquired with an argument count of zero
    // and nothing is bound.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, new Callable<List<Poi>>() {
      @Override
      public List<Poi> call() throws Exception {
        // One read transaction covers the main query and both relationship loaders, so all
        // returned POIs see the same state of the three tables.
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            // The name lookups here match the ones in getPoiByCode. Both read SELECT * from the
            // same table, so both must change together if its columns change.
            final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
            final int _cursorIndexOfArea = CursorUtil.getColumnIndexOrThrow(_cursor, "area");
            final int _cursorIndexOfAreaName = CursorUtil.getColumnIndexOrThrow(_cursor, "areaName");
            final int _cursorIndexOfLatLng = CursorUtil.getColumnIndexOrThrow(_cursor, "latLng");
            final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrl");
            final int _cursorIndexOfImageList = CursorUtil.getColumnIndexOrThrow(_cursor, "imageList");
            final int _cursorIndexOfImages = CursorUtil.getColumnIndexOrThrow(_cursor, "images");
            final int _cursorIndexOfZoneCode = CursorUtil.getColumnIndexOrThrow(_cursor, "zoneCode");
            final int _cursorIndexOfLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "level");
            final int _cursorIndexOfMapIcons = CursorUtil.getColumnIndexOrThrow(_cursor, "mapIcons");
            final int _cursorIndexOfBookmarkOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "bookmarkOrder");
            final int _cursorIndexOfBrandNew = CursorUtil.getColumnIndexOrThrow(_cursor, "brandNew");
            final int _cursorIndexOfRefId = CursorUtil.getColumnIndexOrThrow(_cursor, "refId");
            final int _cursorIndexOfRefId2 = CursorUtil.getColumnIndexOrThrow(_cursor, "refId2");
            final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentId");
            final int _cursorIndexOfAlias = CursorUtil.getColumnIndexOrThrow(_cursor, "alias");
            final int _cursorIndexOfParent = CursorUtil.getColumnIndexOrThrow(_cursor, "parent");
            final int _cursorIndexOfPromotionList = CursorUtil.getColumnIndexOrThrow(_cursor, "promotionList");
            final int _cursorIndexOfSortOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "sortOrder");
            final int _cursorIndexOfAmenityDisplay = CursorUtil.getColumnIndexOrThrow(_cursor, "amenityDisplay");
            final int _cursorIndexOfNickname = CursorUtil.getColumnIndexOrThrow(_cursor, "nickname");
            final int _cursorIndexOfNameEn = CursorUtil.getColumnIndexOrThrow(_cursor, "name_en");
            final int _cursorIndexOfNameZhTw = CursorUtil.getColumnIndexOrThrow(_cursor, "name_zhTw");
            final int _cursorIndexOfNameZhCn = CursorUtil.getColumnIndexOrThrow(_cursor, "name_zhCn");
            final int _cursorIndexOfLogoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "logo_url");
            final int _cursorIndexOfImageUrl_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "image_url");
            final int _cursorIndexOfAddressEn = CursorUtil.getColumnIndexOrThrow(_cursor, "address_en");
            final int _cursorIndexOfAddressZhTw = CursorUtil.getColumnIndexOrThrow(_cursor, "address_zhTw");
            final int _cursorIndexOfAddressZhCn = CursorUtil.getColumnIndexOrThrow(_cursor, "address_zhCn");
            final int _cursorIndexOfDescEn = CursorUtil.getColumnIndexOrThrow(_cursor, "desc_en");
            final int _cursorIndexOfDescZhTw = CursorUtil.getColumnIndexOrThrow(_cursor, "desc_zhTw");
            final int _cursorIndexOfDescZhCn = CursorUtil.getColumnIndexOrThrow(_cursor, "desc_zhCn");
            final int _cursorIndexOfOpeningHoursEn = CursorUtil.getColumnIndexOrThrow(_cursor, "openingHours_en");
            final int _cursorIndexOfOpeningHoursZhTw = CursorUtil.getColumnIndexOrThrow(_cursor, "openingHours_zhTw");
            final int _cursorIndexOfOpeningHoursZhCn = CursorUtil.getColumnIndexOrThrow(_cursor, "openingHours_zhCn");
            final int _cursorIndexOfTelEn = CursorUtil.getColumnIndexOrThrow(_cursor, "tel_en");
            final int _cursorIndexOfTelZhTw = CursorUtil.getColumnIndexOrThrow(_cursor, "tel_zhTw");
            final int _cursorIndexOfTelZhCn = CursorUtil.getColumnIndexOrThrow(_cursor, "tel_zhCn");
            final int _cursorIndexOfScheduleEn = CursorUtil.getColumnIndexOrThrow(_cursor, "schedule_en");
            final int _cursorIndexOfScheduleZhTw = CursorUtil.getColumnIndexOrThrow(_cursor, "schedule_zhTw");
            final int _cursorIndexOfScheduleZhCn = CursorUtil.getColumnIndexOrThrow(_cursor, "schedule_zhCn");
            final int _cursorIndexOfWebsiteEn = CursorUtil.getColumnIndexOrThrow(_cursor, "website_en");
            final int _cursorIndexOfWebsiteZhTw = CursorUtil.getColumnIndexOrThrow(_cursor, "website_zhTw");
            final int _cursorIndexOfWebsiteZhCn = CursorUtil.getColumnIndexOrThrow(_cursor, "website_zhCn");
            final int _cursorIndexOfFullLocationEn = CursorUtil.getColumnIndexOrThrow(_cursor, "fullLocation_en");
            final int _cursorIndexOfFullLocationZhTw = CursorUtil.getColumnIndexOrThrow(_cursor, "fullLocation_zhTw");
            final int _cursorIndexOfFullLocationZhCn = CursorUtil.getColumnIndexOrThrow(_cursor, "fullLocation_zhCn");
            final ArrayMap<String, ArrayList<Category>> _collectionCategory = new ArrayMap<String, ArrayList<Category>>();
            final ArrayMap<String, ArrayList<Tag>> _collectionTag = new ArrayMap<String, ArrayList<Tag>>();
            // Key pass. On an empty table the loop body never runs, both maps stay empty, and the
            // loaders return at once without issuing any query.
            while (_cursor.moveToNext()) {
              final String _tmpKey = _cursor.getString(_cursorIndexOfCode);
              ArrayList<Category> _tmpCategoryCollection = _collectionCategory.get(_tmpKey);
              if (_tmpCategoryCollection == null) {
                _tmpCategoryCollection = new ArrayList<Category>();
                _collectionCategory.put(_tmpKey, _tmpCategoryCollection);
              }
              final String _tmpKey_1 = _cursor.getString(_cursorIndexOfCode);
              ArrayList<Tag> _tmpTagCollection = _collectionTag.get(_tmpKey_1);
              if (_tmpTagCollection == null) {
                _tmpTagCollection = new ArrayList<Tag>();
                _collectionTag.put(_tmpKey_1, _tmpTagCollection);
              }
            }
            // Required here: the key pass left the cursor after the last row, and the moveToNext
            // loop below starts from the current position. Without the rewind, the loop would see
            // no rows and return an empty list.
            _cursor.moveToPosition(-1);
            // Categories must be loaded before the assembly loop, because each Poi takes its list
            // from the map as it is built.
            __fetchRelationshipCategoryAscomGalvetroSdkV2ExtensionsPoisDbModelCategory(_collectionCategory);
            __fetchRelationshipTagAscomGalvetroSdkV2ExtensionsPoisDbModelTag(_collectionTag);
            // Presized to the row count, since each row yields exactly one Poi, including rows
            // whose entity part is null.
            final List<Poi> _result = new ArrayList<Poi>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final PoiWithoutRelations _tmpPoi_1;
              final boolean _tmp_20;
              // The same all-NULL test as in getPoiByCode, applied per row. A fully NULL row still
              // adds a Poi with a null entity and empty lists.
              _tmp_20 = _cursor.isNull(_cursorIndexOfCode) && _cursor.isNull(_cursorIndexOfType) && _cursor.isNull(_cursorIndexOfCategory) && _cursor.isNull(_cursorIndexOfArea) && _cursor.isNull(_cursorIndexOfAreaName) && _cursor.isNull(_cursorIndexOfLatLng) && _cursor.isNull(_cursorIndexOfImageUrl) && _cursor.isNull(_cursorIndexOfImageList) && _cursor.isNull(_cursorIndexOfImages) && _cursor.isNull(_cursorIndexOfZoneCode) && _cursor.isNull(_cursorIndexOfLevel) && _cursor.isNull(_cursorIndexOfMapIcons) && _cursor.isNull(_cursorIndexOfBookmarkOrder) && _cursor.isNull(_cursorIndexOfBrandNew) && _cursor.isNull(_cursorIndexOfRefId) && _cursor.isNull(_cursorIndexOfRefId2) && _cursor.isNull(_cursorIndexOfParentId) && _cursor.isNull(_cursorIndexOfAlias) && _cursor.isNull(_cursorIndexOfParent) && _cursor.isNull(_cursorIndexOfPromotionList) && _cursor.isNull(_cursorIndexOfSortOrder) && _cursor.isNull(_cursorIndexOfAmenityDisplay) && _cursor.isNull(_cursorIndexOfNickname) && _cursor.isNull(_cursorIndexOfNameEn) && _cursor.isNull(_cursorIndexOfNameZhTw) && _cursor.isNull(_cursorIndexOfNameZhCn) && _cursor.isNull(_cursorIndexOfLogoUrl) && _cursor.isNull(_cursorIndexOfImageUrl_1) && _cursor.isNull(_cursorIndexOfAddressEn) && _cursor.isNull(_cursorIndexOfAddressZhTw) && _cursor.isNull(_cursorIndexOfAddressZhCn) && _cursor.isNull(_cursorIndexOfDescEn) && _cursor.isNull(_cursorIndexOfDescZhTw) && _cursor.isNull(_cursorIndexOfDescZhCn) && _cursor.isNull(_cursorIndexOfOpeningHoursEn) && _cursor.isNull(_cursorIndexOfOpeningHoursZhTw) && _cursor.isNull(_cursorIndexOfOpeningHoursZhCn) && _cursor.isNull(_cursorIndexOfTelEn) && _cursor.isNull(_cursorIndexOfTelZhTw) && _cursor.isNull(_cursorIndexOfTelZhCn) && _cursor.isNull(_cursorIndexOfScheduleEn) && _cursor.isNull(_cursorIndexOfScheduleZhTw) && _cursor.isNull(_cursorIndexOfScheduleZhCn) && _cursor.isNull(_cursorIndexOfWebsiteEn) && _cursor.isNull(_cursorIndexOfWebsiteZhTw) && _cursor.isNull(_cursorIndexOfWebsiteZhCn) && _cursor.isNull(_cursorIndexOfFullLocationEn) && _cursor.isNull(_cursorIndexOfFullLocationZhTw) && _cursor.isNull(_cursorIndexOfFullLocationZhCn);
              if (_tmp_20) {
                _tmpPoi_1 = null;
              } else {
                final String _tmpCode_1;
                if (_cursor.isNull(_cursorIndexOfCode)) {
                  _tmpCode_1 = null;
                } else {
                  _tmpCode_1 = _cursor.getString(_cursorIndexOfCode);
                }
                final String _tmpType_1;
                if (_cursor.isNull(_cursorIndexOfType)) {
                  _tmpType_1 = null;
                } else {
                  _tmpType_1 = _cursor.getString(_cursorIndexOfType);
                }
                final String _tmpCategory_1;
                if (_cursor.isNull(_cursorIndexOfCategory)) {
                  _tmpCategory_1 = null;
                } else {
                  _tmpCategory_1 = _cursor.getString(_cursorIndexOfCategory);
                }
                final String _tmpArea_1;
                if (_cursor.isNull(_cursorIndexOfArea)) {
                  _tmpArea_1 = null;
                } else {
                  _tmpArea_1 = _cursor.getString(_cursorIndexOfArea);
                }
                final String _tmpAreaName_1;
                if (_cursor.isNull(_cursorIndexOfAreaName)) {
                  _tmpAreaName_1 = null;
                } else {
                  _tmpAreaName_1 = _cursor.getString(_cursorIndexOfAreaName);
                }
                final String _tmp_21;
                if (_cursor.isNull(_cursorIndexOfLatLng)) {
                  _tmp_21 = null;
                } else {
                  _tmp_21 = _cursor.getString(_cursorIndexOfLatLng);
                }
                final LatLng _tmpLatLng_1;
                // Row decoding from here to the constructor repeats getPoiByCode field for field.
                // A change to how one column is read must be copied to all three query methods.
                _tmpLatLng_1 = __customTypeConverter.stringToLatLng(_tmp_21);
                final String _tmpImageUrl_1;
                if (_cursor.isNull(_cursorIndexOfImageUrl)) {
                  _tmpImageUrl_1 = null;
                } else {
                  _tmpImageUrl_1 = _cursor.getString(_cursorIndexOfImageUrl);
                }
                final String _tmp_22;
                if (_cursor.isNull(_cursorIndexOfImageList)) {
                  _tmp_22 = null;
                } else {
                  _tmp_22 = _cursor.getString(_cursorIndexOfImageList);
                }
                final List<String> _tmpImageList_1;
                _tmpImageList_1 = __customTypeConverter.stringToStringList(_tmp_22);
                final String _tmp_23;
                if (_cursor.isNull(_cursorIndexOfImages)) {
                  _tmp_23 = null;
                } else {
                  _tmp_23 = _cursor.getString(_cursorIndexOfImages);
                }
                final List<String> _tmpImages_1;
                _tmpImages_1 = __customTypeConverter.stringToStringList(_tmp_23);
                final String _tmpZoneCode_1;
                if (_cursor.isNull(_cursorIndexOfZoneCode)) {
                  _tmpZoneCode_1 = null;
                } else {
                  _tmpZoneCode_1 = _cursor.getString(_cursorIndexOfZoneCode);
                }
                final Integer _tmpLevel_1;
                if (_cursor.isNull(_cursorIndexOfLevel)) {
                  _tmpLevel_1 = null;
                } else {
                  _tmpLevel_1 = _cursor.getInt(_cursorIndexOfLevel);
                }
                final String _tmp_24;
                if (_cursor.isNull(_cursorIndexOfMapIcons)) {
                  _tmp_24 = null;
                } else {
                  _tmp_24 = _cursor.getString(_cursorIndexOfMapIcons);
                }
                final List<ImageInfo> _tmpMapIcons_1;
                _tmpMapIcons_1 = __customTypeConverter.stringToImageInfoList(_tmp_24);
                final int _tmpBookmarkOrder_1;
                // Read without a NULL check as a plain int. brandNew and parent just below are
                // decoded from integers, where nonzero means true.
                _tmpBookmarkOrder_1 = _cursor.getInt(_cursorIndexOfBookmarkOrder);
                final boolean _tmpBrandNew_1;
                final int _tmp_25;
                _tmp_25 = _cursor.getInt(_cursorIndexOfBrandNew);
                _tmpBrandNew_1 = _tmp_25 != 0;
                final String _tmpRefId_1;
                if (_cursor.isNull(_cursorIndexOfRefId)) {
                  _tmpRefId_1 = null;
                } else {
                  _tmpRefId_1 = _cursor.getString(_cursorIndexOfRefId);
                }
                final String _tmpRefId2_1;
                if (_cursor.isNull(_cursorIndexOfRefId2)) {
                  _tmpRefId2_1 = null;
                } else {
                  _tmpRefId2_1 = _cursor.getString(_cursorIndexOfRefId2);
                }
                final String _tmpParentId_1;
                if (_cursor.isNull(_cursorIndexOfParentId)) {
                  _tmpParentId_1 = null;
                } else {
                  _tmpParentId_1 = _cursor.getString(_cursorIndexOfParentId);
                }
                final String _tmp_26;
                if (_cursor.isNull(_cursorIndexOfAlias)) {
                  _tmp_26 = null;
                } else {
                  _tmp_26 = _cursor.getString(_cursorIndexOfAlias);
                }
                final List<String> _tmpAlias_1;
                _tmpAlias_1 = __customTypeConverter.stringToStringList(_tmp_26);
                final boolean _tmpParent_1;
                final int _tmp_27;
                _tmp_27 = _cursor.getInt(_cursorIndexOfParent);
                _tmpParent_1 = _tmp_27 != 0;
                final String _tmp_28;
                if (_cursor.isNull(_cursorIndexOfPromotionList)) {
                  _tmp_28 = null;
                } else {
                  _tmp_28 = _cursor.getString(_cursorIndexOfPromotionList);
                }
                final List<String> _tmpPromotionList_1;
                _tmpPromotionList_1 = __customTypeConverter.stringToStringList(_tmp_28);
                final int _tmpSortOrder_1;
                _tmpSortOrder_1 = _cursor.getInt(_cursorIndexOfSortOrder);
                final Boolean _tmpAmenityDisplay_1;
                final Integer _tmp_29;
                if (_cursor.isNull(_cursorIndexOfAmenityDisplay)) {
                  _tmp_29 = null;
                } else {
                  _tmp_29 = _cursor.getInt(_cursorIndexOfAmenityDisplay);
                }
                if (_tmp_29 == null) {
                  _tmpAmenityDisplay_1 = null;
                } else {
                  _tmpAmenityDisplay_1 = _tmp_29 != 0;
                }
                final Translatable _tmpName_1;
                final boolean _tmp_30;
                // All three name columns NULL gives a null name; otherwise each part keeps its own
                // null or text.
                _tmp_30 = _cursor.isNull(_cursorIndexOfNameEn) && _cursor.isNull(_cursorIndexOfNameZhTw) && _cursor.isNull(_cursorIndexOfNameZhCn);
                if (_tmp_30) {
                  _tmpName_1 = null;
                } else {
                  final String _tmpEn_8;
                  if (_cursor.isNull(_cursorIndexOfNameEn)) {
                    _tmpEn_8 = null;
                  } else {
                    _tmpEn_8 = _cursor.getString(_cursorIndexOfNameEn);
                  }
                  final String _tmpSerializedZhTw_8;
                  if (_cursor.isNull(_cursorIndexOfNameZhTw)) {
                    _tmpSerializedZhTw_8 = null;
                  } else {
                    _tmpSerializedZhTw_8 = _cursor.getString(_cursorIndexOfNameZhTw);
                  }
                  final String _tmpSerializedZhCn_8;
                  if (_cursor.isNull(_cursorIndexOfNameZhCn)) {
                    _tmpSerializedZhCn_8 = null;
                  } else {
                    _tmpSerializedZhCn_8 = _cursor.getString(_cursorIndexOfNameZhCn);
                  }
                  _tmpName_1 = new Translatable(_tmpEn_8,_tmpSerializedZhTw_8,_tmpSerializedZhCn_8);
                }
                final ImageInfo _tmpLogo_1;
                final boolean _tmp_31;
                // No logo_url means no logo object, and the same applies to image_url below.
                _tmp_31 = !_cursor.isNull(_cursorIndexOfLogoUrl);
                if (_tmp_31) {
                  final String _tmpUrl_2;
                  if (_cursor.isNull(_cursorIndexOfLogoUrl)) {
                    _tmpUrl_2 = null;
                  } else {
                    _tmpUrl_2 = _cursor.getString(_cursorIndexOfLogoUrl);
                  }
                  _tmpLogo_1 = new ImageInfo(_tmpUrl_2);
                } else {
                  _tmpLogo_1 = null;
                }
                final ImageInfo _tmpImage_1;
                final boolean _tmp_32;
                _tmp_32 = !_cursor.isNull(_cursorIndexOfImageUrl_1);
                if (_tmp_32) {
                  final String _tmpUrl_3;
                  if (_cursor.isNull(_cursorIndexOfImageUrl_1)) {
                    _tmpUrl_3 = null;
                  } else {
                    _tmpUrl_3 = _cursor.getString(_cursorIndexOfImageUrl_1);
                  }
                  _tmpImage_1 = new ImageInfo(_tmpUrl_3);
                } else {
                  _tmpImage_1 = null;
                }
                final Translatable _tmpAddress_1;
                final boolean _tmp_33;
                _tmp_33 = _cursor.isNull(_cursorIndexOfAddressEn) && _cursor.isNull(_cursorIndexOfAddressZhTw) && _cursor.isNull(_cursorIndexOfAddressZhCn);
                if (_tmp_33) {
                  _tmpAddress_1 = null;
                } else {
                  final String _tmpEn_9;
                  if (_cursor.isNull(_cursorIndexOfAddressEn)) {
                    _tmpEn_9 = null;
                  } else {
                    _tmpEn_9 = _cursor.getString(_cursorIndexOfAddressEn);
                  }
                  final String _tmpSerializedZhTw_9;
                  if (_cursor.isNull(_cursorIndexOfAddressZhTw)) {
                    _tmpSerializedZhTw_9 = null;
                  } else {
                    _tmpSerializedZhTw_9 = _cursor.getString(_cursorIndexOfAddressZhTw);
                  }
                  final String _tmpSerializedZhCn_9;
                  if (_cursor.isNull(_cursorIndexOfAddressZhCn)) {
                    _tmpSerializedZhCn_9 = null;
                  } else {
                    _tmpSerializedZhCn_9 = _cursor.getString(_cursorIndexOfAddressZhCn);
                  }
                  _tmpAddress_1 = new Translatable(_tmpEn_9,_tmpSerializedZhTw_9,_tmpSerializedZhCn_9);
                }
                final Translatable _tmpDescription_1;
                final boolean _tmp_34;
                _tmp_34 = _cursor.isNull(_cursorIndexOfDescEn) && _cursor.isNull(_cursorIndexOfDescZhTw) && _cursor.isNull(_cursorIndexOfDescZhCn);
                if (_tmp_34) {
                  _tmpDescription_1 = null;
                } else {
                  final String _tmpEn_10;
                  if (_cursor.isNull(_cursorIndexOfDescEn)) {
                    _tmpEn_10 = null;
                  } else {
                    _tmpEn_10 = _cursor.getString(_cursorIndexOfDescEn);
                  }
                  final String _tmpSerializedZhTw_10;
                  if (_cursor.isNull(_cursorIndexOfDescZhTw)) {
                    _tmpSerializedZhTw_10 = null;
                  } else {
                    _tmpSerializedZhTw_10 = _cursor.getString(_cursorIndexOfDescZhTw);
                  }
                  final String _tmpSerializedZhCn_10;
                  if (_cursor.isNull(_cursorIndexOfDescZhCn)) {
                    _tmpSerializedZhCn_10 = null;
                  } else {
                    _tmpSerializedZhCn_10 = _cursor.getString(_cursorIndexOfDescZhCn);
                  }
                  _tmpDescription_1 = new Translatable(_tmpEn_10,_tmpSerializedZhTw_10,_tmpSerializedZhCn_10);
                }
                final Translatable _tmpOpeningHours_1;
                final boolean _tmp_35;
                _tmp_35 = _cursor.isNull(_cursorIndexOfOpeningHoursEn) && _cursor.isNull(_cursorIndexOfOpeningHoursZhTw) && _cursor.isNull(_cursorIndexOfOpeningHoursZhCn);
                if (_tmp_35) {
                  _tmpOpeningHours_1 = null;
                } else {
                  final String _tmpEn_11;
                  if (_cursor.isNull(_cursorIndexOfOpeningHoursEn)) {
                    _tmpEn_11 = null;
                  } else {
                    _tmpEn_11 = _cursor.getString(_cursorIndexOfOpeningHoursEn);
                  }
                  final String _tmpSerializedZhTw_11;
                  if (_cursor.isNull(_cursorIndexOfOpeningHoursZhTw)) {
                    _tmpSerializedZhTw_11 = null;
                  } else {
                    _tmpSerializedZhTw_11 = _cursor.getString(_cursorIndexOfOpeningHoursZhTw);
                  }
                  final String _tmpSerializedZhCn_11;
                  if (_cursor.isNull(_cursorIndexOfOpeningHoursZhCn)) {
                    _tmpSerializedZhCn_11 = null;
                  } else {
                    _tmpSerializedZhCn_11 = _cursor.getString(_cursorIndexOfOpeningHoursZhCn);
                  }
                  _tmpOpeningHours_1 = new Translatable(_tmpEn_11,_tmpSerializedZhTw_11,_tmpSerializedZhCn_11);
                }
                final Translatable _tmpPhoneNumber_1;
                final boolean _tmp_36;
                _tmp_36 = _cursor.isNull(_cursorIndexOfTelEn) && _cursor.isNull(_cursorIndexOfTelZhTw) && _cursor.isNull(_cursorIndexOfTelZhCn);
                if (_tmp_36) {
                  _tmpPhoneNumber_1 = null;
                } else {
                  final String _tmpEn_12;
                  if (_cursor.isNull(_cursorIndexOfTelEn)) {
                    _tmpEn_12 = null;
                  } else {
                    _tmpEn_12 = _cursor.getString(_cursorIndexOfTelEn);
                  }
                  final String _tmpSerializedZhTw_12;
                  if (_cursor.isNull(_cursorIndexOfTelZhTw)) {
                    _tmpSerializedZhTw_12 = null;
                  } else {
                    _tmpSerializedZhTw_12 = _cursor.getString(_cursorIndexOfTelZhTw);
                  }
                  final String _tmpSerializedZhCn_12;
                  if (_cursor.isNull(_cursorIndexOfTelZhCn)) {
                    _tmpSerializedZhCn_12 = null;
                  } else {
                    _tmpSerializedZhCn_12 = _cursor.getString(_cursorIndexOfTelZhCn);
                  }
                  _tmpPhoneNumber_1 = new Translatable(_tmpEn_12,_tmpSerializedZhTw_12,_tmpSerializedZhCn_12);
                }
                final Translatable _tmpSchedule_1;
                final boolean _tmp_37;
                _tmp_37 = _cursor.isNull(_cursorIndexOfScheduleEn) && _cursor.isNull(_cursorIndexOfScheduleZhTw) && _cursor.isNull(_cursorIndexOfScheduleZhCn);
                if (_tmp_37) {
                  _tmpSchedule_1 = null;
                } else {
                  final String _tmpEn_13;
                  if (_cursor.isNull(_cursorIndexOfScheduleEn)) {
                    _tmpEn_13 = null;
                  } else {
                    _tmpEn_13 = _cursor.getString(_cursorIndexOfScheduleEn);
                  }
                  final String _tmpSerializedZhTw_13;
                  if (_cursor.isNull(_cursorIndexOfScheduleZhTw)) {
                    _tmpSerializedZhTw_13 = null;
                  } else {
                    _tmpSerializedZhTw_13 = _cursor.getString(_cursorIndexOfScheduleZhTw);
                  }
                  final String _tmpSerializedZhCn_13;
                  if (_cursor.isNull(_cursorIndexOfScheduleZhCn)) {
                    _tmpSerializedZhCn_13 = null;
                  } else {
                    _tmpSerializedZhCn_13 = _cursor.getString(_cursorIndexOfScheduleZhCn);
                  }
                  _tmpSchedule_1 = new Translatable(_tmpEn_13,_tmpSerializedZhTw_13,_tmpSerializedZhCn_13);
                }
                final Translatable _tmpWebsite_1;
                final boolean _tmp_38;
                _tmp_38 = _cursor.isNull(_cursorIndexOfWebsiteEn) && _cursor.isNull(_cursorIndexOfWebsiteZhTw) && _cursor.isNull(_cursorIndexOfWebsiteZhCn);
                if (_tmp_38) {
                  _tmpWebsite_1 = null;
                } else {
                  final String _tmpEn_14;
                  if (_cursor.isNull(_cursorIndexOfWebsiteEn)) {
                    _tmpEn_14 = null;
                  } else {
                    _tmpEn_14 = _cursor.getString(_cursorIndexOfWebsiteEn);
                  }
                  final String _tmpSerializedZhTw_14;
                  if (_cursor.isNull(_cursorIndexOfWebsiteZhTw)) {
                    _tmpSerializedZhTw_14 = null;
                  } else {
                    _tmpSerializedZhTw_14 = _cursor.getString(_cursorIndexOfWebsiteZhTw);
                  }
                  final String _tmpSerializedZhCn_14;
                  if (_cursor.isNull(_cursorIndexOfWebsiteZhCn)) {
                    _tmpSerializedZhCn_14 = null;
                  } else {
                    _tmpSerializedZhCn_14 = _cursor.getString(_cursorIndexOfWebsiteZhCn);
                  }
                  _tmpWebsite_1 = new Translatable(_tmpEn_14,_tmpSerializedZhTw_14,_tmpSerializedZhCn_14);
                }
                final Translatable _tmpFullLocation_1;
                final boolean _tmp_39;
                _tmp_39 = _cursor.isNull(_cursorIndexOfFullLocationEn) && _cursor.isNull(_cursorIndexOfFullLocationZhTw) && _cursor.isNull(_cursorIndexOfFullLocationZhCn);
                if (_tmp_39) {
                  _tmpFullLocation_1 = null;
                } else {
                  final String _tmpEn_15;
                  if (_cursor.isNull(_cursorIndexOfFullLocationEn)) {
                    _tmpEn_15 = null;
                  } else {
                    _tmpEn_15 = _cursor.getString(_cursorIndexOfFullLocationEn);
                  }
                  final String _tmpSerializedZhTw_15;
                  if (_cursor.isNull(_cursorIndexOfFullLocationZhTw)) {
                    _tmpSerializedZhTw_15 = null;
                  } else {
                    _tmpSerializedZhTw_15 = _cursor.getString(_cursorIndexOfFullLocationZhTw);
                  }
                  final String _tmpSerializedZhCn_15;
                  if (_cursor.isNull(_cursorIndexOfFullLocationZhCn)) {
                    _tmpSerializedZhCn_15 = null;
                  } else {
                    _tmpSerializedZhCn_15 = _cursor.getString(_cursorIndexOfFullLocationZhCn);
                  }
                  _tmpFullLocation_1 = new Translatable(_tmpEn_15,_tmpSerializedZhTw_15,_tmpSerializedZhCn_15);
                }
                // The argument order here must match the PoiWithoutRelations constructor, not the
                // column order; getPoiByCode passes them in the same order.
                _tmpPoi_1 = new PoiWithoutRelations(_tmpCode_1,_tmpName_1,_tmpType_1,_tmpCategory_1,_tmpArea_1,_tmpAreaName_1,_tmpLatLng_1,_tmpImageUrl_1,_tmpLogo_1,_tmpImage_1,_tmpImageList_1,_tmpImages_1,_tmpAddress_1,_tmpZoneCode_1,_tmpLevel_1,_tmpMapIcons_1,_tmpDescription_1,_tmpOpeningHours_1,_tmpPhoneNumber_1,_tmpSchedule_1,_tmpBookmarkOrder_1,_tmpWebsite_1,_tmpBrandNew_1,_tmpRefId_1,_tmpRefId2_1,_tmpParentId_1,_tmpAlias_1,_tmpFullLocation_1,_tmpParent_1,_tmpPromotionList_1,_tmpSortOrder_1,_tmpAmenityDisplay_1);
                final String _tmpNickname_1;
                if (_cursor.isNull(_cursorIndexOfNickname)) {
                  _tmpNickname_1 = null;
                } else {
                  _tmpNickname_1 = _cursor.getString(_cursorIndexOfNickname);
                }
                // nickname is applied after construction, just as in getPoiByCode.
                _tmpPoi_1.setNickname(_tmpNickname_1);
              }
              // Rows that share a code get the same list instances from the map, so the related
              // objects in those lists are shared between them.
              ArrayList<Category> _tmpCategoriesCollection_1 = _collectionCategory.get(_cursor.getString(_cursorIndexOfCode));
              if (_tmpCategoriesCollection_1 == null) {
                _tmpCategoriesCollection_1 = new ArrayList<Category>();
              }
              ArrayList<Tag> _tmpTagsCollection_1 = _collectionTag.get(_cursor.getString(_cursorIndexOfCode));
              if (_tmpTagsCollection_1 == null) {
                _tmpTagsCollection_1 = new ArrayList<Tag>();
              }
              final Poi _item = new Poi(_tmpPoi_1,_tmpCategoriesCollection_1,_tmpTagsCollection_1);
              // Appended in cursor order, so the result keeps SQLite's row order for the plain
              // SELECT.
              _result.add(_item);
            }
            // Commits the read transaction only after every row has been turned into a Poi.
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

  // Returns the POIs linked to any Category row with the given slug. Each POI comes with all of
  // its categories and tags, not only the matching one. The structure follows getPois, but the
  // cursor also carries the joined link and Category columns.
  @Override
  public Object getPoisByCategory(final String slug, Continuation<? super List<Poi>> $completion) {
    // Joins POIs to their link rows and then to categories, keeping rows whose category slug
    // matches. PoiWithoutRelations and PoiCategoryCrossRef have no slug column, so the unqualified
    // slug refers to Category.slug. A POI appears once per matching category row: if two
    // categories share the slug and both link to one POI, it is returned twice, with both copies
    // sharing the same list instances.
    final String _sql = "SELECT * FROM PoiWithoutRelations INNER JOIN PoiCategoryCrossRef ON PoiWithoutRelations.code = PoiCategoryCrossRef.poiId INNER JOIN Category ON Category.id = PoiCategoryCrossRef.categoryId WHERE slug = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null slug binds NULL, and `slug = NULL` is never true, so a null slug yields an empty
    // list.
    if (slug == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, slug);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // Runs as a transactional callable like the other two reads, so the join and both relationship
    // loaders see one consistent state.
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, new Callable<List<Poi>>() {
      @Override
      public List<Poi> call() throws Exception {
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
            final int _cursorIndexOfArea = CursorUtil.getColumnIndexOrThrow(_cursor, "area");
            final int _cursorIndexOfAreaName = CursorUtil.getColumnIndexOrThrow(_cursor, "areaName");
            final int _cursorIndexOfLatLng = CursorUtil.getColumnIndexOrThrow(_cursor, "latLng");
            final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrl");
            final int _cursorIndexOfImageList = CursorUtil.getColumnIndexOrThrow(_cursor, "imageList");
            final int _cursorIndexOfImages = CursorUtil.getColumnIndexOrThrow(_cursor, "images");
            final int _cursorIndexOfZoneCode = CursorUtil.getColumnIndexOrThrow(_cursor, "zoneCode");
            final int _cursorIndexOfLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "level");
            final int _cursorIndexOfMapIcons = CursorUtil.getColumnIndexOrThrow(_cursor, "mapIcons");
            final int _cursorIndexOfBookmarkOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "bookmarkOrder");
            final int _cursorIndexOfBrandNew = CursorUtil.getColumnIndexOrThrow(_cursor, "brandNew");
            final int _cursorIndexOfRefId = CursorUtil.getColumnIndexOrThrow(_cursor, "refId");
            final int _cursorIndexOfRefId2 = CursorUtil.getColumnIndexOrThrow(_cursor, "refId2");
            final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentId");
            final int _cursorIndexOfAlias = CursorUtil.getColumnIndexOrThrow(_cursor, "alias");
            final int _cursorIndexOfParent = CursorUtil.getColumnIndexOrThrow(_cursor, "parent");
            final int _cursorIndexOfPromotionList = CursorUtil.getColumnIndexOrThrow(_cursor, "promotionList");
            final int _cursorIndexOfSortOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "sortOrder");
            final int _cursorIndexOfAmenityDisplay = CursorUtil.getColumnIndexOrThrow(_cursor, "amenityDisplay");
            final int _cursorIndexOfNickname = CursorUtil.getColumnIndexOrThrow(_cursor, "nickname");
            final int _cursorIndexOfNameEn = CursorUtil.getColumnIndexOrThrow(_cursor, "name_en");
            final int _cursorIndexOfNameZhTw = CursorUtil.getColumnIndexOrThrow(_cursor, "name_zhTw");
            final int _cursorIndexOfNameZhCn = CursorUtil.getColumnIndexOrThrow(_cursor, "name_zhCn");
            final int _cursorIndexOfLogoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "logo_url");
            final int _cursorIndexOfImageUrl_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "image_url");
            final int _cursorIndexOfAddressEn = CursorUtil.getColumnIndexOrThrow(_cursor, "address_en");
            final int _cursorIndexOfAddressZhTw = CursorUtil.getColumnIndexOrThrow(_cursor, "address_zhTw");
            final int _cursorIndexOfAddressZhCn = CursorUtil.getColumnIndexOrThrow(_cursor, "address_zhCn");
            final int _cursorIndexOfDescEn = CursorUtil.getColumnIndexOrThrow(_cursor, "desc_en");
            final int _cursorIndexOfDescZhTw = CursorUtil.getColumnIndexOrThrow(_cursor, "desc_zhTw");
            final int _cursorIndexOfDescZhCn = CursorUtil.getColumnIndexOrThrow(_cursor, "desc_zhCn");
            final int _cursorIndexOfOpeningHoursEn = CursorUtil.getColumnIndexOrThrow(_cursor, "openingHours_en");
            final int _cursorIndexOfOpeningHoursZhTw = CursorUtil.getColumnIndexOrThrow(_cursor, "openingHours_zhTw");
            final int _cursorIndexOfOpeningHoursZhCn = CursorUtil.getColumnIndexOrThrow(_cursor, "openingHours_zhCn");
            final int _cursorIndexOfTelEn = CursorUtil.getColumnIndexOrThrow(_cursor, "tel_en");
            final int _cursorIndexOfTelZhTw = CursorUtil.getColumnIndexOrThrow(_cursor, "tel_zhTw");
            final int _cursorIndexOfTelZhCn = CursorUtil.getColumnIndexOrThrow(_cursor, "tel_zhCn");
            final int _cursorIndexOfScheduleEn = CursorUtil.getColumnIndexOrThrow(_cursor, "schedule_en");
            final int _cursorIndexOfScheduleZhTw = CursorUtil.getColumnIndexOrThrow(_cursor, "schedule_zhTw");
            final int _cursorIndexOfScheduleZhCn = CursorUtil.getColumnIndexOrThrow(_cursor, "schedule_zhCn");
            final int _cursorIndexOfWebsiteEn = CursorUtil.getColumnIndexOrThrow(_cursor, "website_en");
            final int _cursorIndexOfWebsiteZhTw = CursorUtil.getColumnIndexOrThrow(_cursor, "website_zhTw");
            final int _cursorIndexOfWebsiteZhCn = CursorUtil.getColumnIndexOrThrow(_cursor, "website_zhCn");
            final int _cursorIndexOfFullLocationEn = CursorUtil.getColumnIndexOrThrow(_cursor, "fullLocation_en");
            final int _cursorIndexOfFullLocationZhTw = CursorUtil.getColumnIndexOrThrow(_cursor, "fullLocation_zhTw");
            final int _cursorIndexOfFullLocationZhCn = CursorUtil.getColumnIndexOrThrow(_cursor, "fullLocation_zhCn");
            final int _cursorIndexOfParentId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "parentId");
            final int _cursorIndexOfSortOrder_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "sortOrder");
            final int _cursorIndexOfBookmarkOrder_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "bookmarkOrder");
            final int _cursorIndexOfType_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final ArrayMap<String, ArrayList<Category>> _collectionCategory = new ArrayMap<String, ArrayList<Category>>();
            final ArrayMap<String, ArrayList<Tag>> _collectionTag = new ArrayMap<String, ArrayList<Tag>>();
            // Key pass over the joined rows. A POI matched by several category rows registers its
            // code once, so its related rows are fetched once.
            while (_cursor.moveToNext()) {
              final String _tmpKey = _cursor.getString(_cursorIndexOfCode);
              ArrayList<Category> _tmpCategoryCollection = _collectionCategory.get(_tmpKey);
              if (_tmpCategoryCollection == null) {
                _tmpCategoryCollection = new ArrayList<Category>();
                _collectionCategory.put(_tmpKey, _tmpCategoryCollection);
              }
              final String _tmpKey_1 = _cursor.getString(_cursorIndexOfCode);
              ArrayList<Tag> _tmpTagCollection = _collectionTag.get(_tmpKey_1);
              if (_tmpTagCollection == null) {
                _tmpTagCollection = new ArrayList<Tag>();
                _collectionTag.put(_tmpKey_1, _tmpTagCollection);
              }
            }
            // Rewinds so the assembly loop below starts at the first joined row again.
            _cursor.moveToPosition(-1);
            // The category loader fetches every category linked to each POI, independent of the
            // slug filter used by the main query.
            __fetchRelationshipCategoryAscomGalvetroSdkV2ExtensionsPoisDbModelCategory(_collectionCategory);
            __fetchRelationshipTagAscomGalvetroSdkV2ExtensionsPoisDbModelTag(_collectionTag);
            // Sized to the number of joined rows, which can exceed the number of distinct POIs
            // when duplicates occur.
            final List<Poi> _result = new ArrayList<Poi>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final PoiWithoutRelations _tmpPoi;
              final boolean _tmp;
              // When every checked column in the joined row is NULL, the entity becomes null; a
              // row with a non-NULL code stops the && chain at its first test.
              _tmp = _cursor.isNull(_cursorIndexOfCode) && _cursor.isNull(_cursorIndexOfType) && _cursor.isNull(_cursorIndexOfCategory) && _cursor.isNull(_cursorIndexOfArea) && _cursor.isNull(_cursorIndexOfAreaName) && _cursor.isNull(_cursorIndexOfLatLng) && _cursor.isNull(_cursorIndexOfImageUrl) && _cursor.isNull(_cursorIndexOfImageList) && _cursor.isNull(_cursorIndexOfImages) && _cursor.isNull(_cursorIndexOfZoneCode) && _cursor.isNull(_cursorIndexOfLevel) && _cursor.isNull(_cursorIndexOfMapIcons) && _cursor.isNull(_cursorIndexOfBookmarkOrder) && _cursor.isNull(_cursorIndexOfBrandNew) && _cursor.isNull(_cursorIndexOfRefId) && _cursor.isNull(_cursorIndexOfRefId2) && _cursor.isNull(_cursorIndexOfParentId) && _cursor.isNull(_cursorIndexOfAlias) && _cursor.isNull(_cursorIndexOfParent) && _cursor.isNull(_cursorIndexOfPromotionList) && _cursor.isNull(_cursorIndexOfSortOrder) && _cursor.isNull(_cursorIndexOfAmenityDisplay) && _cursor.isNull(_cursorIndexOfNickname) && _cursor.isNull(_cursorIndexOfParentId_1) && _cursor.isNull(_cursorIndexOfSortOrder_1) && _cursor.isNull(_cursorIndexOfBookmarkOrder_1) && _cursor.isNull(_cursorIndexOfType_1) && _cursor.isNull(_cursorIndexOfNameEn) && _cursor.isNull(_cursorIndexOfNameZhTw) && _cursor.isNull(_cursorIndexOfNameZhCn) && _cursor.isNull(_cursorIndexOfLogoUrl) && _cursor.isNull(_cursorIndexOfImageUrl_1) && _cursor.isNull(_cursorIndexOfAddressEn) && _cursor.isNull(_cursorIndexOfAddressZhTw) && _cursor.isNull(_cursorIndexOfAddressZhCn) && _cursor.isNull(_cursorIndexOfDescEn) && _cursor.isNull(_cursorIndexOfDescZhTw) && _cursor.isNull(_cursorIndexOfDescZhCn) && _cursor.isNull(_cursorIndexOfOpeningHoursEn) && _cursor.isNull(_cursorIndexOfOpeningHoursZhTw) && _cursor.isNull(_cursorIndexOfOpeningHoursZhCn) && _cursor.isNull(_cursorIndexOfTelEn) && _cursor.isNull(_cursorIndexOfTelZhTw) && _cursor.isNull(_cursorIndexOfTelZhCn) && _cursor.isNull(_cursorIndexOfScheduleEn) && _cursor.isNull(_cursorIndexOfScheduleZhTw) && _cursor.isNull(_cursorIndexOfScheduleZhCn) && _cursor.isNull(_cursorIndexOfWebsiteEn) && _cursor.isNull(_cursorIndexOfWebsiteZhTw) && _cursor.isNull(_cursorIndexOfWebsiteZhCn) && _cursor.isNull(_cursorIndexOfFullLocationEn) && _cursor.isNull(_cursorIndexOfFullLocationZhTw) && _cursor.isNull(_cursorIndexOfFullLocationZhCn);
              if (_tmp) {
                _tmpPoi = null;
              } else {
                final String _tmpCode;
                if (_cursor.isNull(_cursorIndexOfCode)) {
                  _tmpCode = null;
                } else {
                  _tmpCode = _cursor.getString(_cursorIndexOfCode);
                }
                final String _tmpType;
                if (_cursor.isNull(_cursorIndexOfType)) {
                  _tmpType = null;
                } else {
                  _tmpType = _cursor.getString(_cursorIndexOfType);
                }
                final String _tmpCategory;
                if (_cursor.isNull(_cursorIndexOfCategory)) {
                  _tmpCategory = null;
                } else {
                  _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
                }
                final String _tmpArea;
                if (_cursor.isNull(_cursorIndexOfArea)) {
                  _tmpArea = null;
                } else {
                  _tmpArea = _cursor.getString(_cursorIndexOfArea);
                }
                final String _tmpAreaName;
                if (_cursor.isNull(_cursorIndexOfAreaName)) {
                  _tmpAreaName = null;
                } else {
                  _tmpAreaName = _cursor.getString(_cursorIndexOfAreaName);
                }
                final String _tmp_1;
                if (_cursor.isNull(_cursorIndexOfLatLng)) {
                  _tmp_1 = null;
                } else {
                  _tmp_1 = _cursor.getString(_cursorIndexOfLatLng);
                }
                final LatLng _tmpLatLng;
                // Field decoding repeats the other two query methods, reading each value from the
                // position looked up by name above.
                _tmpLatLng = __customTypeConverter.stringToLatLng(_tmp_1);
                final String _tmpImageUrl;
                if (_cursor.isNull(_cursorIndexOfImageUrl)) {
                  _tmpImageUrl = null;
                } else {
                  _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
                }
                final String _tmp_2;
                if (_cursor.isNull(_cursorIndexOfImageList)) {
                  _tmp_2 = null;
                } else {
                  _tmp_2 = _cursor.getString(_cursorIndexOfImageList);
                }
                final List<String> _tmpImageList;
                _tmpImageList = __customTypeConverter.stringToStringList(_tmp_2);
                final String _tmp_3;
                if (_cursor.isNull(_cursorIndexOfImages)) {
                  _tmp_3 = null;
                } else {
                  _tmp_3 = _cursor.getString(_cursorIndexOfImages);
                }
                final List<String> _tmpImages;
                _tmpImages = __customTypeConverter.stringToStringList(_tmp_3);
                final String _tmpZoneCode;
                if (_cursor.isNull(_cursorIndexOfZoneCode)) {
                  _tmpZoneCode = null;
                } else {
                  _tmpZoneCode = _cursor.getString(_cursorIndexOfZoneCode);
                }
                final Integer _tmpLevel;
                if (_cursor.isNull(_cursorIndexOfLevel)) {
                  _tmpLevel = null;
                } else {
                  _tmpLevel = _cursor.getInt(_cursorIndexOfLevel);
                }
                final String _tmp_4;
                if (_cursor.isNull(_cursorIndexOfMapIcons)) {
                  _tmp_4 = null;
                } else {
                  _tmp_4 = _cursor.getString(_cursorIndexOfMapIcons);
                }
                final List<ImageInfo> _tmpMapIcons;
                _tmpMapIcons = __customTypeConverter.stringToImageInfoList(_tmp_4);
                final int _tmpBookmarkOrder;
                // Read as a plain int at the position found for bookmarkOrder, with no NULL check.
                _tmpBookmarkOrder = _cursor.getInt(_cursorIndexOfBookmarkOrder);
                final boolean _tmpBrandNew;
                final int _tmp_5;
                _tmp_5 = _cursor.getInt(_cursorIndexOfBrandNew);
                _tmpBrandNew = _tmp_5 != 0;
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
                final String _tmpParentId;
                if (_cursor.isNull(_cursorIndexOfParentId)) {
                  _tmpParentId = null;
                } else {
                  _tmpParentId = _cursor.getString(_cursorIndexOfParentId);
                }
                final String _tmp_6;
                if (_cursor.isNull(_cursorIndexOfAlias)) {
                  _tmp_6 = null;
                } else {
                  _tmp_6 = _cursor.getString(_cursorIndexOfAlias);
                }
                final List<String> _tmpAlias;
                _tmpAlias = __customTypeConverter.stringToStringList(_tmp_6);
                final boolean _tmpParent;
                final int _tmp_7;
                _tmp_7 = _cursor.getInt(_cursorIndexOfParent);
                _tmpParent = _tmp_7 != 0;
                final String _tmp_8;
                if (_cursor.isNull(_cursorIndexOfPromotionList)) {
                  _tmp_8 = null;
                } else {
                  _tmp_8 = _cursor.getString(_cursorIndexOfPromotionList);
                }
                final List<String> _tmpPromotionList;
                _tmpPromotionList = __customTypeConverter.stringToStringList(_tmp_8);
                final int _tmpSortOrder;
                _tmpSortOrder = _cursor.getInt(_cursorIndexOfSortOrder);
                final Boolean _tmpAmenityDisplay;
                final Integer _tmp_9;
                if (_cursor.isNull(_cursorIndexOfAmenityDisplay)) {
                  _tmp_9 = null;
                } else {
                  _tmp_9 = _cursor.getInt(_cursorIndexOfAmenityDisplay);
                }
                if (_tmp_9 == null) {
                  _tmpAmenityDisplay = null;
                } else {
                  _tmpAmenityDisplay = _tmp_9 != 0;
                }
                final String _tmpParentId_1;
                if (_cursor.isNull(_cursorIndexOfParentId_1)) {
                  _tmpParentId_1 = null;
                } else {
                  _tmpParentId_1 = _cursor.getString(_cursorIndexOfParentId_1);
                }
                final int _tmpSortOrder_1;
                _tmpSortOrder_1 = _cursor.getInt(_cursorIndexOfSortOrder_1);
                final int _tmpBookmarkOrder_1;
                _tmpBookmarkOrder_1 = _cursor.getInt(_cursorIndexOfBookmarkOrder_1);
                final String _tmpType_1;
                if (_cursor.isNull(_cursorIndexOfType_1)) {
                  _tmpType_1 = null;
                } else {
                  _tmpType_1 = _cursor.getString(_cursorIndexOfType_1);
                }
                final Translatable _tmpName;
                final boolean _tmp_10;
                // A name object exists only when at least one of name_en, name_zhTw and name_zhCn
                // is non-NULL.
                _tmp_10 = _cursor.isNull(_cursorIndexOfNameEn) && _cursor.isNull(_cursorIndexOfNameZhTw) && _cursor.isNull(_cursorIndexOfNameZhCn);
                if (_tmp_10) {
                  _tmpName = null;
                } else {
                  final String _tmpEn;
                  if (_cursor.isNull(_cursorIndexOfNameEn)) {
                    _tmpEn = null;
                  } else {
                    _tmpEn = _cursor.getString(_cursorIndexOfNameEn);
                  }
                  final String _tmpSerializedZhTw;
                  if (_cursor.isNull(_cursorIndexOfNameZhTw)) {
                    _tmpSerializedZhTw = null;
                  } else {
                    _tmpSerializedZhTw = _cursor.getString(_cursorIndexOfNameZhTw);
                  }
                  final String _tmpSerializedZhCn;
                  if (_cursor.isNull(_cursorIndexOfNameZhCn)) {
                    _tmpSerializedZhCn = null;
                  } else {
                    _tmpSerializedZhCn = _cursor.getString(_cursorIndexOfNameZhCn);
                  }
                  _tmpName = new Translatable(_tmpEn,_tmpSerializedZhTw,_tmpSerializedZhCn);
                }
                final ImageInfo _tmpLogo;
                final boolean _tmp_11;
                _tmp_11 = !_cursor.isNull(_cursorIndexOfLogoUrl);
                if (_tmp_11) {
                  final String _tmpUrl;
                  if (_cursor.isNull(_cursorIndexOfLogoUrl)) {
                    _tmpUrl = null;
                  } else {
                    _tmpUrl = _cursor.getString(_cursorIndexOfLogoUrl);
                  }
                  _tmpLogo = new ImageInfo(_tmpUrl);
                } else {
                  _tmpLogo = null;
                }
                final ImageInfo _tmpImage;
                final boolean _tmp_12;
                _tmp_12 = !_cursor.isNull(_cursorIndexOfImageUrl_1);
                if (_tmp_12) {
                  final String _tmpUrl_1;
                  if (_cursor.isNull(_cursorIndexOfImageUrl_1)) {
                    _tmpUrl_1 = null;
                  } else {
                    _tmpUrl_1 = _cursor.getString(_cursorIndexOfImageUrl_1);
                  }
                  _tmpImage = new ImageInfo(_tmpUrl_1);
                } else {
                  _tmpImage = null;
                }
                final Translatable _tmpAddress;
                final boolean _tmp_13;
                _tmp_13 = _cursor.isNull(_cursorIndexOfAddressEn) && _cursor.isNull(_cursorIndexOfAddressZhTw) && _cursor.isNull(_cursorIndexOfAddressZhCn);
                if (_tmp_13) {
                  _tmpAddress = null;
                } else {
                  final String _tmpEn_1;
                  if (_cursor.isNull(_cursorIndexOfAddressEn)) {
                    _tmpEn_1 = null;
                  } else {
                    _tmpEn_1 = _cursor.getString(_cursorIndexOfAddressEn);
                  }
                  final String _tmpSerializedZhTw_1;
                  if (_cursor.isNull(_cursorIndexOfAddressZhTw)) {
                    _tmpSerializedZhTw_1 = null;
                  } else {
                    _tmpSerializedZhTw_1 = _cursor.getString(_cursorIndexOfAddressZhTw);
                  }
                  final String _tmpSerializedZhCn_1;
                  if (_cursor.isNull(_cursorIndexOfAddressZhCn)) {
                    _tmpSerializedZhCn_1 = null;
                  } else {
                    _tmpSerializedZhCn_1 = _cursor.getString(_cursorIndexOfAddressZhCn);
                  }
                  _tmpAddress = new Translatable(_tmpEn_1,_tmpSerializedZhTw_1,_tmpSerializedZhCn_1);
                }
                final Translatable _tmpDescription;
                final boolean _tmp_14;
                _tmp_14 = _cursor.isNull(_cursorIndexOfDescEn) && _cursor.isNull(_cursorIndexOfDescZhTw) && _cursor.isNull(_cursorIndexOfDescZhCn);
                if (_tmp_14) {
                  _tmpDescription = null;
                } else {
                  final String _tmpEn_2;
                  if (_cursor.isNull(_cursorIndexOfDescEn)) {
                    _tmpEn_2 = null;
                  } else {
                    _tmpEn_2 = _cursor.getString(_cursorIndexOfDescEn);
                  }
                  final String _tmpSerializedZhTw_2;
                  if (_cursor.isNull(_cursorIndexOfDescZhTw)) {
                    _tmpSerializedZhTw_2 = null;
                  } else {
                    _tmpSerializedZhTw_2 = _cursor.getString(_cursorIndexOfDescZhTw);
                  }
                  final String _tmpSerializedZhCn_2;
                  if (_cursor.isNull(_cursorIndexOfDescZhCn)) {
                    _tmpSerializedZhCn_2 = null;
                  } else {
                    _tmpSerializedZhCn_2 = _cursor.getString(_cursorIndexOfDescZhCn);
                  }
                  _tmpDescription = new Translatable(_tmpEn_2,_tmpSerializedZhTw_2,_tmpSerializedZhCn_2);
                }
                final Translatable _tmpOpeningHours;
                final boolean _tmp_15;
                _tmp_15 = _cursor.isNull(_cursorIndexOfOpeningHoursEn) && _cursor.isNull(_cursorIndexOfOpeningHoursZhTw) && _cursor.isNull(_cursorIndexOfOpeningHoursZhCn);
                if (_tmp_15) {
                  _tmpOpeningHours = null;
                } else {
                  final String _tmpEn_3;
                  if (_cursor.isNull(_cursorIndexOfOpeningHoursEn)) {
                    _tmpEn_3 = null;
                  } else {
                    _tmpEn_3 = _cursor.getString(_cursorIndexOfOpeningHoursEn);
                  }
                  final String _tmpSerializedZhTw_3;
                  if (_cursor.isNull(_cursorIndexOfOpeningHoursZhTw)) {
                    _tmpSerializedZhTw_3 = null;
                  } else {
                    _tmpSerializedZhTw_3 = _cursor.getString(_cursorIndexOfOpeningHoursZhTw);
                  }
                  final String _tmpSerializedZhCn_3;
                  if (_cursor.isNull(_cursorIndexOfOpeningHoursZhCn)) {
                    _tmpSerializedZhCn_3 = null;
                  } else {
                    _tmpSerializedZhCn_3 = _cursor.getString(_cursorIndexOfOpeningHoursZhCn);
                  }
                  _tmpOpeningHours = new Translatable(_tmpEn_3,_tmpSerializedZhTw_3,_tmpSerializedZhCn_3);
                }
                final Translatable _tmpPhoneNumber;
                final boolean _tmp_16;
                _tmp_16 = _cursor.isNull(_cursorIndexOfTelEn) && _cursor.isNull(_cursorIndexOfTelZhTw) && _cursor.isNull(_cursorIndexOfTelZhCn);
                if (_tmp_16) {
                  _tmpPhoneNumber = null;
                } else {
                  final String _tmpEn_4;
                  if (_cursor.isNull(_cursorIndexOfTelEn)) {
                    _tmpEn_4 = null;
                  } else {
                    _tmpEn_4 = _cursor.getString(_cursorIndexOfTelEn);
                  }
                  final String _tmpSerializedZhTw_4;
                  if (_cursor.isNull(_cursorIndexOfTelZhTw)) {
                    _tmpSerializedZhTw_4 = null;
                  } else {
                    _tmpSerializedZhTw_4 = _cursor.getString(_cursorIndexOfTelZhTw);
                  }
                  final String _tmpSerializedZhCn_4;
                  if (_cursor.isNull(_cursorIndexOfTelZhCn)) {
                    _tmpSerializedZhCn_4 = null;
                  } else {
                    _tmpSerializedZhCn_4 = _cursor.getString(_cursorIndexOfTelZhCn);
                  }
                  _tmpPhoneNumber = new Translatable(_tmpEn_4,_tmpSerializedZhTw_4,_tmpSerializedZhCn_4);
                }
                final Translatable _tmpSchedule;
                final boolean _tmp_17;
                _tmp_17 = _cursor.isNull(_cursorIndexOfScheduleEn) && _cursor.isNull(_cursorIndexOfScheduleZhTw) && _cursor.isNull(_cursorIndexOfScheduleZhCn);
                if (_tmp_17) {
                  _tmpSchedule = null;
                } else {
                  final String _tmpEn_5;
                  if (_cursor.isNull(_cursorIndexOfScheduleEn)) {
                    _tmpEn_5 = null;
                  } else {
                    _tmpEn_5 = _cursor.getString(_cursorIndexOfScheduleEn);
                  }
                  final String _tmpSerializedZhTw_5;
                  if (_cursor.isNull(_cursorIndexOfScheduleZhTw)) {
                    _tmpSerializedZhTw_5 = null;
                  } else {
                    _tmpSerializedZhTw_5 = _cursor.getString(_cursorIndexOfScheduleZhTw);
                  }
                  final String _tmpSerializedZhCn_5;
                  if (_cursor.isNull(_cursorIndexOfScheduleZhCn)) {
                    _tmpSerializedZhCn_5 = null;
                  } else {
                    _tmpSerializedZhCn_5 = _cursor.getString(_cursorIndexOfScheduleZhCn);
                  }
                  _tmpSchedule = new Translatable(_tmpEn_5,_tmpSerializedZhTw_5,_tmpSerializedZhCn_5);
                }
                final Translatable _tmpWebsite;
                final boolean _tmp_18;
                _tmp_18 = _cursor.isNull(_cursorIndexOfWebsiteEn) && _cursor.isNull(_cursorIndexOfWebsiteZhTw) && _cursor.isNull(_cursorIndexOfWebsiteZhCn);
                if (_tmp_18) {
                  _tmpWebsite = null;
                } else {
                  final String _tmpEn_6;
                  if (_cursor.isNull(_cursorIndexOfWebsiteEn)) {
                    _tmpEn_6 = null;
                  } else {
                    _tmpEn_6 = _cursor.getString(_cursorIndexOfWebsiteEn);
                  }
                  final String _tmpSerializedZhTw_6;
                  if (_cursor.isNull(_cursorIndexOfWebsiteZhTw)) {
                    _tmpSerializedZhTw_6 = null;
                  } else {
                    _tmpSerializedZhTw_6 = _cursor.getString(_cursorIndexOfWebsiteZhTw);
                  }
                  final String _tmpSerializedZhCn_6;
                  if (_cursor.isNull(_cursorIndexOfWebsiteZhCn)) {
                    _tmpSerializedZhCn_6 = null;
                  } else {
                    _tmpSerializedZhCn_6 = _cursor.getString(_cursorIndexOfWebsiteZhCn);
                  }
                  _tmpWebsite = new Translatable(_tmpEn_6,_tmpSerializedZhTw_6,_tmpSerializedZhCn_6);
                }
                final Translatable _tmpFullLocation;
                final boolean _tmp_19;
                _tmp_19 = _cursor.isNull(_cursorIndexOfFullLocationEn) && _cursor.isNull(_cursorIndexOfFullLocationZhTw) && _cursor.isNull(_cursorIndexOfFullLocationZhCn);
                if (_tmp_19) {
                  _tmpFullLocation = null;
                } else {
                  final String _tmpEn_7;
                  if (_cursor.isNull(_cursorIndexOfFullLocationEn)) {
                    _tmpEn_7 = null;
                  } else {
                    _tmpEn_7 = _cursor.getString(_cursorIndexOfFullLocationEn);
                  }
                  final String _tmpSerializedZhTw_7;
                  if (_cursor.isNull(_cursorIndexOfFullLocationZhTw)) {
                    _tmpSerializedZhTw_7 = null;
                  } else {
                    _tmpSerializedZhTw_7 = _cursor.getString(_cursorIndexOfFullLocationZhTw);
                  }
                  final String _tmpSerializedZhCn_7;
                  if (_cursor.isNull(_cursorIndexOfFullLocationZhCn)) {
                    _tmpSerializedZhCn_7 = null;
                  } else {
                    _tmpSerializedZhCn_7 = _cursor.getString(_cursorIndexOfFullLocationZhCn);
                  }
                  _tmpFullLocation = new Translatable(_tmpEn_7,_tmpSerializedZhTw_7,_tmpSerializedZhCn_7);
                }
                // Built with the same argument order as in getPois. The category-side values read
                // above are not passed to the entity.
                _tmpPoi = new PoiWithoutRelations(_tmpCode,_tmpName,_tmpType,_tmpCategory,_tmpArea,_tmpAreaName,_tmpLatLng,_tmpImageUrl,_tmpLogo,_tmpImage,_tmpImageList,_tmpImages,_tmpAddress,_tmpZoneCode,_tmpLevel,_tmpMapIcons,_tmpDescription,_tmpOpeningHours,_tmpPhoneNumber,_tmpSchedule,_tmpBookmarkOrder,_tmpWebsite,_tmpBrandNew,_tmpRefId,_tmpRefId2,_tmpParentId,_tmpAlias,_tmpFullLocation,_tmpParent,_tmpPromotionList,_tmpSortOrder,_tmpAmenityDisplay);
                final String _tmpNickname;
                if (_cursor.isNull(_cursorIndexOfNickname)) {
                  _tmpNickname = null;
                } else {
                  _tmpNickname = _cursor.getString(_cursorIndexOfNickname);
                }
                // nickname is set after construction, as in the other two queries.
                _tmpPoi.setNickname(_tmpNickname);
              }
              // Uses the map filled by the loader, so the Poi lists every category of this POI,
              // not only the one that matched the slug.
              ArrayList<Category> _tmpCategoriesCollection = _collectionCategory.get(_cursor.getString(_cursorIndexOfCode));
              if (_tmpCategoriesCollection == null) {
                _tmpCategoriesCollection = new ArrayList<Category>();
              }
              ArrayList<Tag> _tmpTagsCollection = _collectionTag.get(_cursor.getString(_cursorIndexOfCode));
              if (_tmpTagsCollection == null) {
                _tmpTagsCollection = new ArrayList<Tag>();
              }
              // Each joined row becomes its own Poi. Duplicate POIs from several matching
              // categories appear as separate entries.
              final Poi _item = new Poi(_tmpPoi,_tmpCategoriesCollection,_tmpTagsCollection);
              _result.add(_item);
            }
            // Commits only after the whole list is built; an exception earlier leaves the
            // transaction unmarked, and endTransaction rolls it back.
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

  // Fills each list in the map with the categories linked to that list's POI code. The caller
  // supplies one empty list per code. This method adds to those lists in place and returns
  // nothing, so the results are seen through the caller's own references. Codes with no link rows
  // keep an empty list.
  private void __fetchRelationshipCategoryAscomGalvetroSdkV2ExtensionsPoisDbModelCategory(
      final ArrayMap<String, ArrayList<Category>> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    // No codes means no query: an empty main result ends here without touching the database.
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // SQLite caps the number of bound parameters per statement, and each code needs one
    // placeholder. Larger maps are therefore split into chunks of at most MAX_BIND_PARAMETER_CNT,
    // and each chunk is handled by a recursive call. With a limit of 999, 2,100 codes become
    // chunks of 999, 999 and 102.
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      ArrayMap<String, ArrayList<Category>> _tmpInnerMap = new ArrayMap<String, ArrayList<Category>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        // Entries are copied by index with the same list objects as values, so the lists filled
        // for a chunk are the caller's lists.
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        // A full chunk is sent at once and a fresh map is started. Because each chunk holds at
        // most the limit, the recursive call always takes the single-query path below.
        if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshipCategoryAscomGalvetroSdkV2ExtensionsPoisDbModelCategory(_tmpInnerMap);
          _tmpInnerMap = new ArrayMap<String, ArrayList<Category>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      // Sends the last partial chunk, which is the final 102 in the 2,100-code example. When the
      // size is an exact multiple of the limit, _tmpIndex is 0 here and no empty chunk is sent.
      if (_tmpIndex > 0) {
        __fetchRelationshipCategoryAscomGalvetroSdkV2ExtensionsPoisDbModelCategory(_tmpInnerMap);
      }
      // Returns so the full map is not queried again after its chunks have been handled.
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Selects the 13 Category columns in a fixed order, plus the link row's poiId as the 14th,
    // which tells each result row which POI it belongs to. The inner join drops link rows whose
    // categoryId matches no Category.id.
    _stringBuilder.append("SELECT `Category`.`id` AS `id`,`Category`.`parentId` AS `parentId`,`Category`.`slug` AS `slug`,`Category`.`masterCode` AS `masterCode`,`Category`.`geoCategory` AS `geoCategory`,`Category`.`sortOrder` AS `sortOrder`,`Category`.`bookmarkOrder` AS `bookmarkOrder`,`Category`.`categoryType` AS `categoryType`,`Category`.`type` AS `type`,`Category`.`en` AS `en`,`Category`.`zhTw` AS `zhTw`,`Category`.`zhCn` AS `zhCn`,`Category`.`url` AS `url`,_junction.`poiId` FROM `PoiCategoryCrossRef` AS _junction INNER JOIN `Category` ON (_junction.`categoryId` = `Category`.`id`) WHERE _junction.`poiId` IN (");
    final int _inputSize = __mapKeySet.size();
    // Adds one placeholder per code, separated by commas; three codes give IN (?,?,?).
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The argument count equals the number of codes, since the fixed part of the SQL has no
    // placeholders.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Binds codes in key-set iteration order at positions 1, 2, 3 and so on. The order does not
    // matter, because results are matched back through the poiId column, not by position. A null
    // key binds NULL, which matches no row in an IN list.
    for (String _item : __mapKeySet) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // Runs inside the read transaction already opened by the calling query method, so it sees the
    // same snapshot as the main query.
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // _itemKeyIndex means that we can extract the entity code from _cursor as it is the last column in the _sql query
      final int _itemKeyIndex = 13;
      // Positions are fixed numbers rather than name lookups, following the SELECT list above from
      // id at 0 to url at 12. Changing that SQL without updating these numbers would read the
      // wrong columns without any error.
      final int _cursorIndexOfId = 0;
      final int _cursorIndexOfParentId = 1;
      final int _cursorIndexOfSlug = 2;
      final int _cursorIndexOfMasterCode = 3;
      final int _cursorIndexOfGeoCategory = 4;
      final int _cursorIndexOfSortOrder = 5;
      final int _cursorIndexOfBookmarkOrder = 6;
      // Index 7 is the categoryType column and index 8 the type column. The first goes to the
      // constructor; the second goes through the enum converter into setType after construction.
      final int _cursorIndexOfType = 7;
      final int _cursorIndexOfType_1 = 8;
      final int _cursorIndexOfEn = 9;
      final int _cursorIndexOfZhTw = 10;
      final int _cursorIndexOfZhCn = 11;
      final int _cursorIndexOfUrl = 12;
      while (_cursor.moveToNext()) {
        final String _tmpKey;
        // Index 13 holds the link row's poiId, which decides which caller list this category is
        // appended to.
        _tmpKey = _cursor.getString(_itemKeyIndex);
        final ArrayList<Category> _tmpRelation = _map.get(_tmpKey);
        // Rows whose key has no list in the map are skipped instead of getting a new list.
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
          final int _tmpSortOrder;
          // sortOrder is read as a plain int with no NULL check, while bookmarkOrder just below
          // keeps NULL as null. Category receives them as int and Integer.
          _tmpSortOrder = _cursor.getInt(_cursorIndexOfSortOrder);
          final Integer _tmpBookmarkOrder;
          if (_cursor.isNull(_cursorIndexOfBookmarkOrder)) {
            _tmpBookmarkOrder = null;
          } else {
            _tmpBookmarkOrder = _cursor.getInt(_cursorIndexOfBookmarkOrder);
          }
          final String _tmpType;
          if (_cursor.isNull(_cursorIndexOfType)) {
            _tmpType = null;
          } else {
            _tmpType = _cursor.getString(_cursorIndexOfType);
          }
          final Translatable _tmpName;
          final boolean _tmp;
          // The same all-three-NULL rule as for POI names: en, zhTw and zhCn all NULL give a null
          // name.
          _tmp = _cursor.isNull(_cursorIndexOfEn) && _cursor.isNull(_cursorIndexOfZhTw) && _cursor.isNull(_cursorIndexOfZhCn);
          if (_tmp) {
            _tmpName = null;
          } else {
            final String _tmpEn;
            if (_cursor.isNull(_cursorIndexOfEn)) {
              _tmpEn = null;
            } else {
              _tmpEn = _cursor.getString(_cursorIndexOfEn);
            }
            final String _tmpSerializedZhTw;
            if (_cursor.isNull(_cursorIndexOfZhTw)) {
              _tmpSerializedZhTw = null;
            } else {
              _tmpSerializedZhTw = _cursor.getString(_cursorIndexOfZhTw);
            }
            final String _tmpSerializedZhCn;
            if (_cursor.isNull(_cursorIndexOfZhCn)) {
              _tmpSerializedZhCn = null;
            } else {
              _tmpSerializedZhCn = _cursor.getString(_cursorIndexOfZhCn);
            }
            _tmpName = new Translatable(_tmpEn,_tmpSerializedZhTw,_tmpSerializedZhCn);
          }
          final ImageInfo _tmpImage;
          final boolean _tmp_1;
          // The category image exists only when the url column holds a value, following the same
          // pattern as a POI logo.
          _tmp_1 = !_cursor.isNull(_cursorIndexOfUrl);
          if (_tmp_1) {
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
          final Category _item_1;
          // The Category constructor receives the categoryType text as its last argument; the type
          // column is applied separately just below.
          _item_1 = new Category(_tmpId,_tmpParentId,_tmpSlug,_tmpMasterCode,_tmpGeoCategory,_tmpName,_tmpImage,_tmpSortOrder,_tmpBookmarkOrder,_tmpType);
          final String _tmp_2;
          if (_cursor.isNull(_cursorIndexOfType_1)) {
            _tmp_2 = null;
          } else {
            _tmp_2 = _cursor.getString(_cursorIndexOfType_1);
          }
          // Converts the raw type text to an enum through CategoryTypeTypeConverter and stores it
          // with setType. A NULL type column passes null to the converter, and the result for null
          // is decided by that converter.
          _item_1.setType(__categoryTypeTypeConverter.stringToEnum(_tmp_2));
          // Appended in cursor order. The query has no ORDER BY, so the order of categories in a
          // POI's list is whatever SQLite returns, and two link rows to the same category would
          // add it twice.
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      // Closed in finally, so an exception while building categories still frees the cursor.
      _cursor.close();
    }
  }

  // The tag counterpart of the category loader: it fills each caller list with the tags linked to
  // its POI code, in place, using the same batching.
  private void __fetchRelationshipTagAscomGalvetroSdkV2ExtensionsPoisDbModelTag(
      final ArrayMap<String, ArrayList<Tag>> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    // No codes means no query, so an empty main result costs no database access here.
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // The same chunking as for categories: keys beyond MAX_BIND_PARAMETER_CNT are split into full
    // chunks plus one remainder, each sent through a recursive call.
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      ArrayMap<String, ArrayList<Tag>> _tmpInnerMap = new ArrayMap<String, ArrayList<Tag>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        // The chunk keeps the caller's list instances as values, so tags added for a chunk land in
        // the caller's lists.
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshipTagAscomGalvetroSdkV2ExtensionsPoisDbModelTag(_tmpInnerMap);
          _tmpInnerMap = new ArrayMap<String, ArrayList<Tag>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      // Sends the leftover partial chunk; an exact multiple of the limit leaves nothing here.
      if (_tmpIndex > 0) {
        __fetchRelationshipTagAscomGalvetroSdkV2ExtensionsPoisDbModelTag(_tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Selects five Tag columns plus the link's poiId as the sixth, at index 5. Tags are joined on
    // Tag.slug, so PoiTagCrossRef.tagId must hold a tag's slug. Link rows whose tagId names no
    // existing slug produce no result row.
    _stringBuilder.append("SELECT `Tag`.`slug` AS `slug`,`Tag`.`type` AS `type`,`Tag`.`en` AS `en`,`Tag`.`zhTw` AS `zhTw`,`Tag`.`zhCn` AS `zhCn`,_junction.`poiId` FROM `PoiTagCrossRef` AS _junction INNER JOIN `Tag` ON (_junction.`tagId` = `Tag`.`slug`) WHERE _junction.`poiId` IN (");
    final int _inputSize = __mapKeySet.size();
    // One placeholder per code: two codes give IN (?,?).
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Binding order follows the key set. Results are matched by the poiId column, so order does
    // not matter, and a null key matches nothing.
    for (String _item : __mapKeySet) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // _itemKeyIndex means that we can extract the entity code from _cursor as it is the last column in the _sql query
      final int _itemKeyIndex = 5;
      // Fixed positions follow the SELECT list: slug 0, type 1, en 2, zhTw 3, zhCn 4. Changing the
      // SQL column order requires changing these numbers.
      final int _cursorIndexOfSlug = 0;
      final int _cursorIndexOfType = 1;
      final int _cursorIndexOfEn = 2;
      final int _cursorIndexOfZhTw = 3;
      final int _cursorIndexOfZhCn = 4;
      while (_cursor.moveToNext()) {
        final String _tmpKey;
        // Index 5 is the link row's poiId, which selects the list this tag joins.
        _tmpKey = _cursor.getString(_itemKeyIndex);
        final ArrayList<Tag> _tmpRelation = _map.get(_tmpKey);
        if (_tmpRelation != null) {
          final String _tmpSlug;
          if (_cursor.isNull(_cursorIndexOfSlug)) {
            _tmpSlug = null;
          } else {
            _tmpSlug = _cursor.getString(_cursorIndexOfSlug);
          }
          final String _tmpType;
          if (_cursor.isNull(_cursorIndexOfType)) {
            _tmpType = null;
          } else {
            _tmpType = _cursor.getString(_cursorIndexOfType);
          }
          final Translatable _tmpName;
          final boolean _tmp;
          // A tag name exists only when at least one of en, zhTw and zhCn is non-NULL.
          _tmp = _cursor.isNull(_cursorIndexOfEn) && _cursor.isNull(_cursorIndexOfZhTw) && _cursor.isNull(_cursorIndexOfZhCn);
          if (_tmp) {
            _tmpName = null;
          } else {
            final String _tmpEn;
            if (_cursor.isNull(_cursorIndexOfEn)) {
              _tmpEn = null;
            } else {
              _tmpEn = _cursor.getString(_cursorIndexOfEn);
            }
            final String _tmpSerializedZhTw;
            if (_cursor.isNull(_cursorIndexOfZhTw)) {
              _tmpSerializedZhTw = null;
            } else {
              _tmpSerializedZhTw = _cursor.getString(_cursorIndexOfZhTw);
            }
            final String _tmpSerializedZhCn;
            if (_cursor.isNull(_cursorIndexOfZhCn)) {
              _tmpSerializedZhCn = null;
            } else {
              _tmpSerializedZhCn = _cursor.getString(_cursorIndexOfZhCn);
            }
            _tmpName = new Translatable(_tmpEn,_tmpSerializedZhTw,_tmpSerializedZhCn);
          }
          final Tag _item_1;
          // A Tag is built from slug, type and name only. Its type stays raw text, unlike
          // Category, whose type goes through a converter.
          _item_1 = new Tag(_tmpSlug,_tmpType,_tmpName);
          // Added in cursor order with no sorting, so the tag order within a POI follows SQLite's
          // row order.
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      // Closed in finally, so the cursor is freed even if building a Tag throws.
      _cursor.close();
    }
  }

  // Returns an empty list. Both converters this class uses are created directly as fields, so no
  // converter instance has to be supplied from outside.
  public static List<java.lang.Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
