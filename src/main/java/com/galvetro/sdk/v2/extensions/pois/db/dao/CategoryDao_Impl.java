/*
 * Stores point-of-interest categories in a Room database and reads them back, either alone or
 * joined with the points of interest linked to them. Each suspend method wraps its SQL work in a
 * Callable that CoroutinesRoom.execute runs, and the Kotlin caller receives the Callable's return
 * value. Writes go through a prebuilt insertion adapter or a shared DELETE statement, and each
 * write runs in its own transaction. getCategoriesWithPois reads the categories first and collects
 * their ids as keys of an ArrayMap. A helper then fills one list per id from a join through
 * PoiCategoryCrossRef, and each category is paired with its list. The two converter fields map the
 * type enum, coordinates and list columns to and from the strings stored in the database, and all
 * methods use the same two instances.
 */
package com.galvetro.sdk.v2.extensions.pois.db.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.collection.ArrayMap;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import com.galvetro.sdk.v2.core.db.CustomTypeConverter;
import com.galvetro.sdk.v2.core.db.ImageInfo;
import com.galvetro.sdk.v2.core.db.Translatable;
import com.galvetro.sdk.v2.extensions.pois.db.CategoryTypeTypeConverter;
import com.galvetro.sdk.v2.extensions.pois.db.model.Category;
import com.galvetro.sdk.v2.extensions.pois.db.model.CategoryWithPois;
import com.galvetro.sdk.v2.extensions.pois.db.model.PoiWithoutRelations;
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
 * Implements the abstract CategoryDao. Each suspend method takes a Continuation and returns
 * Object, which is the Java shape of a Kotlin suspend function. The real work is handed as a
 * Callable to CoroutinesRoom.execute, and the boolean argument tells Room whether the work belongs
 * on its write (transaction) path. The embedded Translatable and ImageInfo values are stored flat
 * across several columns. That keeps the bind indexes in the adapter, the column names in the
 * readers and the fixed positions in the relation helper tied to one table layout, so a change to
 * one must be matched in the others.
 */
@SuppressWarnings("unchecked")
public final class CategoryDao_Impl extends CategoryDao {
  /**
   * Database that every query, transaction, adapter and shared statement in this class runs
   * against. It is given once to the constructor and never replaced.
   */
  private final RoomDatabase __db;

  /**
   * Binds a Category to the 13 placeholders of an INSERT OR REPLACE. A new row that clashes with
   * an existing key replaces the old row instead of failing the batch.
   */
  private final EntityInsertionAdapter<Category> __insertionAdapterOfCategory;

  /**
   * One reusable DELETE statement. acquire() lends it out and release() must hand it back
   * afterwards, which deleteAllCategories does in its finally block.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllCategories;

  /**
   * Converts the Category type enum to the string stored in the type column and back. It is used
   * by the insert binder and by both category readers.
   */
  private final CategoryTypeTypeConverter __categoryTypeTypeConverter = new CategoryTypeTypeConverter();

  /**
   * Used only by the relation helper, to parse the latLng, imageList, images, alias, promotionList
   * and mapIcons columns from their stored strings.
   */
  private final CustomTypeConverter __customTypeConverter = new CustomTypeConverter();

  /**
   * Only stores the database and builds the adapter and the shared statement. No query runs here;
   * the SQL strings are supplied through createQuery when the statements are used.
   */
  public CategoryDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCategory = new EntityInsertionAdapter<Category>(__db) {
      @Override
      public String createQuery() {
        // The column order here fixes the bind indexes below. id is 1, parentId 2, slug 3,
        // masterCode 4, geoCategory 5, sortOrder 6, bookmarkOrder 7, categoryType 8, type 9, the
        // three name columns 10 to 12, and the logo url 13.
        return "INSERT OR REPLACE INTO `Category` (`id`,`parentId`,`slug`,`masterCode`,`geoCategory`,`sortOrder`,`bookmarkOrder`,`categoryType`,`type`,`en`,`zhTw`,`zhCn`,`url`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Category value) {
        // Each nullable String is checked and bound with bindNull or bindString, because a null
        // String cannot be passed to bindString. The same pattern repeats for every nullable
        // column below.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getParentId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getParentId());
        }
        if (value.getSlug() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getSlug());
        }
        if (value.getMasterCode() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getMasterCode());
        }
        if (value.getGeoCategory() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getGeoCategory());
        }
        // sortOrder is bound with no null check. bookmarkOrder, on the next lines, is checked and
        // may be stored as NULL.
        stmt.bindLong(6, value.getSortOrder());
        if (value.getBookmarkOrder() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getBookmarkOrder());
        }
        if (value.getCategoryType() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getCategoryType());
        }
        // The enum goes through the converter first. If the converter returns null, column 9 is
        // stored as NULL.
        final String _tmp = __categoryTypeTypeConverter.enumToString(value.getType());
        if (_tmp == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, _tmp);
        }
        // The name is spread over columns 10 to 12. A null name binds all three as NULL. The
        // readers build a name only when one of the three is non-NULL, so a null name and a name
        // whose three parts are all null both read back as a null name.
        final Translatable _tmpName = value.getName();
        if (_tmpName != null) {
          if (_tmpName.getEn() == null) {
            stmt.bindNull(10);
          } else {
            stmt.bindString(10, _tmpName.getEn());
          }
          // Columns 11 and 12 take the serialized getters rather than plain values. On reading,
          // the stored strings are passed straight into the Translatable constructor.
          if (_tmpName.getSerializedZhTw() == null) {
            stmt.bindNull(11);
          } else {
            stmt.bindString(11, _tmpName.getSerializedZhTw());
          }
          if (_tmpName.getSerializedZhCn() == null) {
            stmt.bindNull(12);
          } else {
            stmt.bindString(12, _tmpName.getSerializedZhCn());
          }
        } else {
          stmt.bindNull(10);
          stmt.bindNull(11);
          stmt.bindNull(12);
        }
        // The logo is stored only as its url in column 13. A null logo and a logo with a null url
        // both bind NULL there. The readers turn NULL back into a null logo, so both cases return
        // as null.
        final ImageInfo _tmpLogo = value.getLogo();
        if (_tmpLogo != null) {
          if (_tmpLogo.getUrl() == null) {
            stmt.bindNull(13);
          } else {
            stmt.bindString(13, _tmpLogo.getUrl());
          }
        } else {
          stmt.bindNull(13);
        }
      }
    };
    // Shared statement that removes every row of the Category table in a single DELETE, with no
    // WHERE clause.
    this.__preparedStmtOfDeleteAllCategories = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM Category";
        return _query;
      }
    };
  }

  /**
   * Inserts the whole list in one transaction on the write path. Either every category is written,
   * or, if any bind or insert throws, the batch is rolled back. An empty list runs no insert and
   * leaves the table as it was.
   */
  @Override
  public Object addCategories(final List<Category> categories,
      Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // endTransaction in finally commits only if setTransactionSuccessful was reached. An
        // exception from insert skips that call, so the partial batch is undone and the exception
        // reaches the suspended caller.
        __db.beginTransaction();
        try {
          __insertionAdapterOfCategory.insert(categories);
          __db.setTransactionSuccessful();
          // Unit.INSTANCE is returned because the Kotlin signature returns Unit. It is what
          // resumes the caller's continuation.
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  /**
   * Clears the Category table inside a transaction on the write path. The shared statement is
   * reused between calls instead of being compiled each time.
   */
  @Override
  public Object deleteAllCategories(Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The statement is acquired before the transaction begins and released after it ends. Both
        // steps sit in finally, so the statement goes back to the shared slot even when the delete
        // throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllCategories.acquire();
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteAllCategories.release(_stmt);
        }
      }
    }, $completion);
  }

  /**
   * Reads every Category row with no transaction, so the boolean passed to execute is false. The
   * SQL has no ORDER BY, so rows come back in whatever order SQLite returns them, and callers
   * wanting sortOrder order must sort the list themselves. An empty table gives an empty list, not
   * null.
   */
  @Override
  public Object getCategories(Continuation<? super List<Category>> $completion) {
    final String _sql = "SELECT * FROM Category";
    // The query has zero bind arguments. The pooled RoomSQLiteQuery must be released after use,
    // which the finally block does after the cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<Category>>() {
      @Override
      public List<Category> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indexes are looked up by name once, before the row loop. getColumnIndexOrThrow
          // throws if a column is missing from SELECT *, so a table without one of these 13
          // columns fails here rather than reading wrong data.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentId");
          final int _cursorIndexOfSlug = CursorUtil.getColumnIndexOrThrow(_cursor, "slug");
          final int _cursorIndexOfMasterCode = CursorUtil.getColumnIndexOrThrow(_cursor, "masterCode");
          final int _cursorIndexOfGeoCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "geoCategory");
          final int _cursorIndexOfSortOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "sortOrder");
          final int _cursorIndexOfBookmarkOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "bookmarkOrder");
          final int _cursorIndexOfCategoryType = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryType");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfEn = CursorUtil.getColumnIndexOrThrow(_cursor, "en");
          final int _cursorIndexOfZhTw = CursorUtil.getColumnIndexOrThrow(_cursor, "zhTw");
          final int _cursorIndexOfZhCn = CursorUtil.getColumnIndexOrThrow(_cursor, "zhCn");
          final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
          // The list is presized to the row count. moveToNext then advances from before the first
          // row to each row in turn.
          final List<Category> _result = new ArrayList<Category>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Category _item;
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
            // sortOrder is read with getInt and no null check, so a NULL stored there would come
            // back as 0.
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
            final Translatable _tmpName;
            // A name is built only when at least one of en, zhTw and zhCn is non-NULL. For
            // example, en NULL, zhTw "a" and zhCn NULL give Translatable(null, "a", null), while
            // three NULLs give a null name.
            if (!(_cursor.isNull(_cursorIndexOfEn) && _cursor.isNull(_cursorIndexOfZhTw) && _cursor.isNull(_cursorIndexOfZhCn))) {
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
              _tmpName = new Translatable(_tmpEn,_tmpZhTw,_tmpZhCn);
            }  else  {
              _tmpName = null;
            }
            final ImageInfo _tmpLogo;
            // An ImageInfo is created only when url is non-NULL. Otherwise the logo stays null.
            if (!(_cursor.isNull(_cursorIndexOfUrl))) {
              final String _tmpUrl;
              if (_cursor.isNull(_cursorIndexOfUrl)) {
                _tmpUrl = null;
              } else {
                _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
              }
              _tmpLogo = new ImageInfo(_tmpUrl);
            }  else  {
              _tmpLogo = null;
            }
            // type is not a constructor argument. It is read afterwards and set through the enum
            // converter, and a NULL column reaches stringToEnum as null.
            _item = new Category(_tmpId,_tmpParentId,_tmpSlug,_tmpMasterCode,_tmpGeoCategory,_tmpName,_tmpLogo,_tmpSortOrder,_tmpBookmarkOrder,_tmpCategoryType);
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfType);
            }
            _item.setType(__categoryTypeTypeConverter.stringToEnum(_tmp));
            _result.add(_item);
          }
          // Closing the cursor and releasing the query in finally frees both even when mapping a
          // row throws partway through the loop.
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  /**
   * Runs on the write path and opens a transaction, so the category query and the POI query in the
   * relation helper read the same database state. Rows changed by another writer cannot appear in
   * one query and be missing from the other. As in getCategories, there is no ORDER BY.
   */
  @Override
  public Object getCategoriesWithPois(Continuation<? super List<CategoryWithPois>> $completion) {
    final String _sql = "SELECT * FROM Category";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, new Callable<List<CategoryWithPois>>() {
      @Override
      public List<CategoryWithPois> call() throws Exception {
        __db.beginTransaction();
        try {
          // This cursor is walked twice: first to collect the category ids as keys, then, after
          // rewinding, to build the results in the same row order.
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentId");
            final int _cursorIndexOfSlug = CursorUtil.getColumnIndexOrThrow(_cursor, "slug");
            final int _cursorIndexOfMasterCode = CursorUtil.getColumnIndexOrThrow(_cursor, "masterCode");
            final int _cursorIndexOfGeoCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "geoCategory");
            final int _cursorIndexOfSortOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "sortOrder");
            final int _cursorIndexOfBookmarkOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "bookmarkOrder");
            final int _cursorIndexOfCategoryType = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryType");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfEn = CursorUtil.getColumnIndexOrThrow(_cursor, "en");
            final int _cursorIndexOfZhTw = CursorUtil.getColumnIndexOrThrow(_cursor, "zhTw");
            final int _cursorIndexOfZhCn = CursorUtil.getColumnIndexOrThrow(_cursor, "zhCn");
            final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
            // Maps each category id to the list that will receive its points of interest. The same
            // list objects are later handed to CategoryWithPois, so whatever the relation helper
            // adds to them ends up in the results.
            final ArrayMap<String, ArrayList<PoiWithoutRelations>> _collectionPos = new ArrayMap<String, ArrayList<PoiWithoutRelations>>();
            while(_cursor.moveToNext()) {
              // A list is put only when the key is absent. If two rows share an id, they share one
              // list.
              final String _tmpKey = _cursor.getString(_cursorIndexOfId);
              ArrayList<PoiWithoutRelations> _tmpPoisCollection = _collectionPos.get(_tmpKey);
              if (_tmpPoisCollection == null) {
                _tmpPoisCollection = new ArrayList<PoiWithoutRelations>();
                _collectionPos.put(_tmpKey, _tmpPoisCollection);
              }
            }
            // Rewinds to before the first row. Without this, the second loop would find the cursor
            // already past the end and return an empty result.
            _cursor.moveToPosition(-1);
            // Must run after every key has been collected and before any CategoryWithPois is
            // built, because it fills the lists already stored in the map rather than returning
            // new ones.
            __fetchRelationshipPoiWithoutRelationsAscomGalvetroSdkV2ExtensionsPoisDbModelPoiWithoutRelations(_collectionPos);
            // Sized to the same row count as the first pass. One CategoryWithPois is produced per
            // category row.
            final List<CategoryWithPois> _result = new ArrayList<CategoryWithPois>(_cursor.getCount());
            while(_cursor.moveToNext()) {
              final CategoryWithPois _item;
              final Category _tmpCategory;
              // A Category is built unless all 13 of its columns are NULL. In that case the item
              // carries a null category but still receives a POI list.
              if (!(_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfParentId) && _cursor.isNull(_cursorIndexOfSlug) && _cursor.isNull(_cursorIndexOfMasterCode) && _cursor.isNull(_cursorIndexOfGeoCategory) && _cursor.isNull(_cursorIndexOfSortOrder) && _cursor.isNull(_cursorIndexOfBookmarkOrder) && _cursor.isNull(_cursorIndexOfCategoryType) && _cursor.isNull(_cursorIndexOfType) && _cursor.isNull(_cursorIndexOfEn) && _cursor.isNull(_cursorIndexOfZhTw) && _cursor.isNull(_cursorIndexOfZhCn) && _cursor.isNull(_cursorIndexOfUrl))) {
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
                final Translatable _tmpName;
                if (!(_cursor.isNull(_cursorIndexOfEn) && _cursor.isNull(_cursorIndexOfZhTw) && _cursor.isNull(_cursorIndexOfZhCn))) {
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
                  _tmpName = new Translatable(_tmpEn,_tmpZhTw,_tmpZhCn);
                }  else  {
                  _tmpName = null;
                }
                final ImageInfo _tmpLogo;
                if (!(_cursor.isNull(_cursorIndexOfUrl))) {
                  final String _tmpUrl;
                  if (_cursor.isNull(_cursorIndexOfUrl)) {
                    _tmpUrl = null;
                  } else {
                    _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
                  }
                  _tmpLogo = new ImageInfo(_tmpUrl);
                }  else  {
                  _tmpLogo = null;
                }
                _tmpCategory = new Category(_tmpId,_tmpParentId,_tmpSlug,_tmpMasterCode,_tmpGeoCategory,_tmpName,_tmpLogo,_tmpSortOrder,_tmpBookmarkOrder,_tmpCategoryType);
                final String _tmp;
                if (_cursor.isNull(_cursorIndexOfType)) {
                  _tmp = null;
                } else {
                  _tmp = _cursor.getString(_cursorIndexOfType);
                }
                // As in getCategories, type is set after construction from the type column through
                // the enum converter.
                _tmpCategory.setType(__categoryTypeTypeConverter.stringToEnum(_tmp));
              }  else  {
                _tmpCategory = null;
              }
              // The list is looked up again by the row's id. If none is found, a new empty list is
              // passed in, so CategoryWithPois never receives a null list.
              final ArrayList<PoiWithoutRelations> _tmpPoisCollection_1 = _collectionPos.get(_cursor.getString(_cursorIndexOfId));
              _item = new CategoryWithPois(_tmpCategory,_tmpPoisCollection_1 == null ? new ArrayList<PoiWithoutRelations>() : _tmpPoisCollection_1);
              _result.add(_item);
            }
            // Marked successful only after every row has been mapped. An exception skips this
            // line, and endTransaction in the outer finally then ends the transaction without
            // committing.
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
   * Fills each list in _map with the points of interest linked to its key through
   * PoiCategoryCrossRef. An empty map returns at once and runs no query. A map with more than 999
   * keys is split into chunks, each handled by a recursive call, so no single statement binds more
   * than 999 parameters. The lists already stored in the map are filled in place, and the method
   * returns nothing.
   */
  private void __fetchRelationshipPoiWithoutRelationsAscomGalvetroSdkV2ExtensionsPoisDbModelPoiWithoutRelations(
      final ArrayMap<String, ArrayList<PoiWithoutRelations>> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // Large key sets are fetched in batches of 999 keys
    if (_map.size() > 999) {
      // Each chunk holds the caller's own list objects, not copies, so POIs added during the
      // recursive call land in the caller's map. For example, 2,100 keys run as chunks of 999, 999
      // and 102.
      ArrayMap<String, ArrayList<PoiWithoutRelations>> _tmpInnerMap = new ArrayMap<String, ArrayList<PoiWithoutRelations>>(999);
      final int _limit = _map.size();
      int _mapIndex = 0;
      int _tmpIndex = 0;
      while (_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        // After 999 keys the chunk is fetched, a fresh map is started and the counter resets, so
        // the next chunk can also fill to 999.
        if (_tmpIndex == 999) {
          __fetchRelationshipPoiWithoutRelationsAscomGalvetroSdkV2ExtensionsPoisDbModelPoiWithoutRelations(_tmpInnerMap);
          _tmpInnerMap = new ArrayMap<String, ArrayList<PoiWithoutRelations>>(999);
          _tmpIndex = 0;
        }
      }
      // Sends the last, partial chunk. With exactly 1,998 keys, _tmpIndex is 0 here and no extra
      // query runs.
      if (_tmpIndex > 0) {
        __fetchRelationshipPoiWithoutRelationsAscomGalvetroSdkV2ExtensionsPoisDbModelPoiWithoutRelations(_tmpInnerMap);
      }
      // Returning here keeps the oversized map from also being sent below as one IN list with
      // every key.
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The SELECT lists 49 POI columns at positions 0 to 48, followed by the junction's categoryId
    // at position 49. That last value tells each joined row which category list it belongs to. A
    // POI linked to several requested categories comes back once per link and is added to each of
    // those lists.
    _stringBuilder.append("SELECT `PoiWithoutRelations`.`code` AS `code`,`PoiWithoutRelations`.`type` AS `type`,`PoiWithoutRelations`.`category` AS `category`,`PoiWithoutRelations`.`area` AS `area`,`PoiWithoutRelations`.`areaName` AS `areaName`,`PoiWithoutRelations`.`latLng` AS `latLng`,`PoiWithoutRelations`.`imageUrl` AS `imageUrl`,`PoiWithoutRelations`.`imageList` AS `imageList`,`PoiWithoutRelations`.`images` AS `images`,`PoiWithoutRelations`.`zoneCode` AS `zoneCode`,`PoiWithoutRelations`.`level` AS `level`,`PoiWithoutRelations`.`mapIcons` AS `mapIcons`,`PoiWithoutRelations`.`bookmarkOrder` AS `bookmarkOrder`,`PoiWithoutRelations`.`brandNew` AS `brandNew`,`PoiWithoutRelations`.`refId` AS `refId`,`PoiWithoutRelations`.`refId2` AS `refId2`,`PoiWithoutRelations`.`parentId` AS `parentId`,`PoiWithoutRelations`.`alias` AS `alias`,`PoiWithoutRelations`.`parent` AS `parent`,`PoiWithoutRelations`.`promotionList` AS `promotionList`,`PoiWithoutRelations`.`sortOrder` AS `sortOrder`,`PoiWithoutRelations`.`amenityDisplay` AS `amenityDisplay`,`PoiWithoutRelations`.`nickname` AS `nickname`,`PoiWithoutRelations`.`name_en` AS `name_en`,`PoiWithoutRelations`.`name_zhTw` AS `name_zhTw`,`PoiWithoutRelations`.`name_zhCn` AS `name_zhCn`,`PoiWithoutRelations`.`logo_url` AS `logo_url`,`PoiWithoutRelations`.`image_url` AS `image_url`,`PoiWithoutRelations`.`address_en` AS `address_en`,`PoiWithoutRelations`.`address_zhTw` AS `address_zhTw`,`PoiWithoutRelations`.`address_zhCn` AS `address_zhCn`,`PoiWithoutRelations`.`desc_en` AS `desc_en`,`PoiWithoutRelations`.`desc_zhTw` AS `desc_zhTw`,`PoiWithoutRelations`.`desc_zhCn` AS `desc_zhCn`,`PoiWithoutRelations`.`openingHours_en` AS `openingHours_en`,`PoiWithoutRelations`.`openingHours_zhTw` AS `openingHours_zhTw`,`PoiWithoutRelations`.`openingHours_zhCn` AS `openingHours_zhCn`,`PoiWithoutRelations`.`tel_en` AS `tel_en`,`PoiWithoutRelations`.`tel_zhTw` AS `tel_zhTw`,`PoiWithoutRelations`.`tel_zhCn` AS `tel_zhCn`,`PoiWithoutRelations`.`schedule_en` AS `schedule_en`,`PoiWithoutRelations`.`schedule_zhTw` AS `schedule_zhTw`,`PoiWithoutRelations`.`schedule_zhCn` AS `schedule_zhCn`,`PoiWithoutRelations`.`website_en` AS `website_en`,`PoiWithoutRelations`.`website_zhTw` AS `website_zhTw`,`PoiWithoutRelations`.`website_zhCn` AS `website_zhCn`,`PoiWithoutRelations`.`fullLocation_en` AS `fullLocation_en`,`PoiWithoutRelations`.`fullLocation_zhTw` AS `fullLocation_zhTw`,`PoiWithoutRelations`.`fullLocation_zhCn` AS `fullLocation_zhCn`,_junction.`categoryId` FROM `PoiCategoryCrossRef` AS _junction INNER JOIN `PoiWithoutRelations` ON (_junction.`poiId` = `PoiWithoutRelations`.`code`) WHERE _junction.`categoryId` IN (");
    final int _inputSize = __mapKeySet.size();
    // Appends one placeholder per key, separated by commas. For example, three keys produce
    // "?,?,?" and the statement expects three bound arguments.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // No fixed arguments come before the IN list, so the argument count equals the number of keys.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Keys are bound in the key set's iteration order, starting at index 1 because SQLite
    // parameters are numbered from 1.
    for (String _item : __mapKeySet) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // When reached from getCategoriesWithPois, this query runs inside the transaction that method
    // opened.
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // Positions are fixed constants rather than name lookups, because the SELECT list above sets
      // the order. Positions 23 to 25 are name, 26 is logo_url, 27 is image_url, 28 to 30 address,
      // 31 to 33 desc, 34 to 36 openingHours, 37 to 39 tel, 40 to 42 schedule, 43 to 45 website
      // and 46 to 48 fullLocation. Reordering the SELECT means updating every constant.
      final int _itemKeyIndex = 49;
      final int _cursorIndexOfCode = 0;
      final int _cursorIndexOfType = 1;
      final int _cursorIndexOfCategory = 2;
      final int _cursorIndexOfArea = 3;
      final int _cursorIndexOfAreaName = 4;
      final int _cursorIndexOfLatLng = 5;
      final int _cursorIndexOfImageUrl = 6;
      final int _cursorIndexOfImageList = 7;
      final int _cursorIndexOfImages = 8;
      final int _cursorIndexOfZoneCode = 9;
      final int _cursorIndexOfLevel = 10;
      final int _cursorIndexOfMapIcons = 11;
      final int _cursorIndexOfBookmarkOrder = 12;
      final int _cursorIndexOfBrandNew = 13;
      final int _cursorIndexOfRefId = 14;
      final int _cursorIndexOfRefId2 = 15;
      final int _cursorIndexOfParentId = 16;
      final int _cursorIndexOfAlias = 17;
      final int _cursorIndexOfParent = 18;
      final int _cursorIndexOfPromotionList = 19;
      final int _cursorIndexOfSortOrder = 20;
      final int _cursorIndexOfAmenityDisplay = 21;
      final int _cursorIndexOfNickname = 22;
      final int _cursorIndexOfEn = 23;
      final int _cursorIndexOfZhTw = 24;
      final int _cursorIndexOfZhCn = 25;
      final int _cursorIndexOfUrl = 26;
      final int _cursorIndexOfUrl_1 = 27;
      final int _cursorIndexOfEn_1 = 28;
      final int _cursorIndexOfZhTw_1 = 29;
      final int _cursorIndexOfZhCn_1 = 30;
      final int _cursorIndexOfEn_2 = 31;
      final int _cursorIndexOfZhTw_2 = 32;
      final int _cursorIndexOfZhCn_2 = 33;
      final int _cursorIndexOfEn_3 = 34;
      final int _cursorIndexOfZhTw_3 = 35;
      final int _cursorIndexOfZhCn_3 = 36;
      final int _cursorIndexOfEn_4 = 37;
      final int _cursorIndexOfZhTw_4 = 38;
      final int _cursorIndexOfZhCn_4 = 39;
      final int _cursorIndexOfEn_5 = 40;
      final int _cursorIndexOfZhTw_5 = 41;
      final int _cursorIndexOfZhCn_5 = 42;
      final int _cursorIndexOfEn_6 = 43;
      final int _cursorIndexOfZhTw_6 = 44;
      final int _cursorIndexOfZhCn_6 = 45;
      final int _cursorIndexOfEn_7 = 46;
      final int _cursorIndexOfZhTw_7 = 47;
      final int _cursorIndexOfZhCn_7 = 48;
      while (_cursor.moveToNext()) {
        // The categoryId at position 49 picks the target list. A row whose key has no list in this
        // map is skipped without building a POI.
        final String _tmpKey = _cursor.getString(_itemKeyIndex);
        final ArrayList<PoiWithoutRelations> _tmpRelation = _map.get(_tmpKey);
        if (_tmpRelation != null) {
          final String _tmpCode;
          if (_cursor.isNull(_cursorIndexOfCode)) {
            _tmpCode = null;
          } else {
            _tmpCode = _cursor.getString(_cursorIndexOfCode);
          }
          final Translatable _tmpName;
          // Follows the same rule as the category name: a Translatable is built when any of the
          // three columns is non-NULL, and the name is null otherwise.
          if (!(_cursor.isNull(_cursorIndexOfEn) && _cursor.isNull(_cursorIndexOfZhTw) && _cursor.isNull(_cursorIndexOfZhCn))) {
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
            _tmpName = new Translatable(_tmpEn,_tmpZhTw,_tmpZhCn);
          }  else  {
            _tmpName = null;
          }
          final String _tmpType;
          if (_cursor.isNull(_cursorIndexOfType)) {
            _tmpType = null;
          } else {
            _tmpType = _cursor.getString(_cursorIndexOfType);
          }
          final String _tmpCategory_1;
          if (_cursor.isNull(_cursorIndexOfCategory)) {
            _tmpCategory_1 = null;
          } else {
            _tmpCategory_1 = _cursor.getString(_cursorIndexOfCategory);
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
          final String _tmp;
          if (_cursor.isNull(_cursorIndexOfLatLng)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getString(_cursorIndexOfLatLng);
          }
          final LatLng _tmpLatLng;
          // latLng is stored as a string and parsed by the shared converter. A NULL column is
          // passed to stringToLatLng as null.
          _tmpLatLng = __customTypeConverter.stringToLatLng(_tmp);
          final String _tmpImageUrl;
          if (_cursor.isNull(_cursorIndexOfImageUrl)) {
            _tmpImageUrl = null;
          } else {
            _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
          }
          final String _tmp_1;
          if (_cursor.isNull(_cursorIndexOfImageList)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = _cursor.getString(_cursorIndexOfImageList);
          }
          final List<String> _tmpImageList;
          // imageList, images, alias and promotionList are each stored as a single string and
          // expanded into a List<String> by the same converter method.
          _tmpImageList = __customTypeConverter.stringToStringList(_tmp_1);
          final String _tmp_2;
          if (_cursor.isNull(_cursorIndexOfImages)) {
            _tmp_2 = null;
          } else {
            _tmp_2 = _cursor.getString(_cursorIndexOfImages);
          }
          final List<String> _tmpImages;
          _tmpImages = __customTypeConverter.stringToStringList(_tmp_2);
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
          final String _tmp_3;
          if (_cursor.isNull(_cursorIndexOfMapIcons)) {
            _tmp_3 = null;
          } else {
            _tmp_3 = _cursor.getString(_cursorIndexOfMapIcons);
          }
          final List<ImageInfo> _tmpMapIcons;
          // mapIcons is stored as one string and parsed into a list of ImageInfo.
          _tmpMapIcons = __customTypeConverter.stringToImageInfoList(_tmp_3);
          final int _tmpBookmarkOrder;
          // bookmarkOrder here is a primitive int read with no null check, unlike the nullable
          // bookmarkOrder on Category, so a NULL value reads as 0.
          _tmpBookmarkOrder = _cursor.getInt(_cursorIndexOfBookmarkOrder);
          final boolean _tmpBrandNew;
          final int _tmp_4;
          _tmp_4 = _cursor.getInt(_cursorIndexOfBrandNew);
          // Booleans are stored as integers, and any non-zero value counts as true: 0 gives false,
          // while 1 or 2 give true. parent is read the same way.
          _tmpBrandNew = _tmp_4 != 0;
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
          final String _tmp_5;
          if (_cursor.isNull(_cursorIndexOfAlias)) {
            _tmp_5 = null;
          } else {
            _tmp_5 = _cursor.getString(_cursorIndexOfAlias);
          }
          final List<String> _tmpAlias;
          _tmpAlias = __customTypeConverter.stringToStringList(_tmp_5);
          final boolean _tmpParent;
          final int _tmp_6;
          _tmp_6 = _cursor.getInt(_cursorIndexOfParent);
          _tmpParent = _tmp_6 != 0;
          final String _tmp_7;
          if (_cursor.isNull(_cursorIndexOfPromotionList)) {
            _tmp_7 = null;
          } else {
            _tmp_7 = _cursor.getString(_cursorIndexOfPromotionList);
          }
          final List<String> _tmpPromotionList;
          _tmpPromotionList = __customTypeConverter.stringToStringList(_tmp_7);
          final int _tmpSortOrder;
          _tmpSortOrder = _cursor.getInt(_cursorIndexOfSortOrder);
          final Boolean _tmpAmenityDisplay;
          final Integer _tmp_8;
          if (_cursor.isNull(_cursorIndexOfAmenityDisplay)) {
            _tmp_8 = null;
          } else {
            _tmp_8 = _cursor.getInt(_cursorIndexOfAmenityDisplay);
          }
          // amenityDisplay keeps three states: NULL stays null, 0 becomes false, and any other
          // integer becomes true.
          _tmpAmenityDisplay = _tmp_8 == null ? null : _tmp_8 != 0;
          final ImageInfo _tmpLogo;
          // Logo and image are two separate embedded ImageInfo values, read from logo_url at
          // position 26 and image_url at position 27. Each is null when its column is NULL.
          if (!(_cursor.isNull(_cursorIndexOfUrl))) {
            final String _tmpUrl;
            if (_cursor.isNull(_cursorIndexOfUrl)) {
              _tmpUrl = null;
            } else {
              _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
            }
            _tmpLogo = new ImageInfo(_tmpUrl);
          }  else  {
            _tmpLogo = null;
          }
          final ImageInfo _tmpImage;
          if (!(_cursor.isNull(_cursorIndexOfUrl_1))) {
            final String _tmpUrl_1;
            if (_cursor.isNull(_cursorIndexOfUrl_1)) {
              _tmpUrl_1 = null;
            } else {
              _tmpUrl_1 = _cursor.getString(_cursorIndexOfUrl_1);
            }
            _tmpImage = new ImageInfo(_tmpUrl_1);
          }  else  {
            _tmpImage = null;
          }
          final Translatable _tmpAddress;
          // Address and each following Translatable use the same any-non-NULL rule, each over its
          // own three positions.
          if (!(_cursor.isNull(_cursorIndexOfEn_1) && _cursor.isNull(_cursorIndexOfZhTw_1) && _cursor.isNull(_cursorIndexOfZhCn_1))) {
            final String _tmpEn_1;
            if (_cursor.isNull(_cursorIndexOfEn_1)) {
              _tmpEn_1 = null;
            } else {
              _tmpEn_1 = _cursor.getString(_cursorIndexOfEn_1);
            }
            final String _tmpZhTw_1;
            if (_cursor.isNull(_cursorIndexOfZhTw_1)) {
              _tmpZhTw_1 = null;
            } else {
              _tmpZhTw_1 = _cursor.getString(_cursorIndexOfZhTw_1);
            }
            final String _tmpZhCn_1;
            if (_cursor.isNull(_cursorIndexOfZhCn_1)) {
              _tmpZhCn_1 = null;
            } else {
              _tmpZhCn_1 = _cursor.getString(_cursorIndexOfZhCn_1);
            }
            _tmpAddress = new Translatable(_tmpEn_1,_tmpZhTw_1,_tmpZhCn_1);
          }  else  {
            _tmpAddress = null;
          }
          final Translatable _tmpDesc;
          if (!(_cursor.isNull(_cursorIndexOfEn_2) && _cursor.isNull(_cursorIndexOfZhTw_2) && _cursor.isNull(_cursorIndexOfZhCn_2))) {
            final String _tmpEn_2;
            if (_cursor.isNull(_cursorIndexOfEn_2)) {
              _tmpEn_2 = null;
            } else {
              _tmpEn_2 = _cursor.getString(_cursorIndexOfEn_2);
            }
            final String _tmpZhTw_2;
            if (_cursor.isNull(_cursorIndexOfZhTw_2)) {
              _tmpZhTw_2 = null;
            } else {
              _tmpZhTw_2 = _cursor.getString(_cursorIndexOfZhTw_2);
            }
            final String _tmpZhCn_2;
            if (_cursor.isNull(_cursorIndexOfZhCn_2)) {
              _tmpZhCn_2 = null;
            } else {
              _tmpZhCn_2 = _cursor.getString(_cursorIndexOfZhCn_2);
            }
            _tmpDesc = new Translatable(_tmpEn_2,_tmpZhTw_2,_tmpZhCn_2);
          }  else  {
            _tmpDesc = null;
          }
          final Translatable _tmpOpeningHours;
          if (!(_cursor.isNull(_cursorIndexOfEn_3) && _cursor.isNull(_cursorIndexOfZhTw_3) && _cursor.isNull(_cursorIndexOfZhCn_3))) {
            final String _tmpEn_3;
            if (_cursor.isNull(_cursorIndexOfEn_3)) {
              _tmpEn_3 = null;
            } else {
              _tmpEn_3 = _cursor.getString(_cursorIndexOfEn_3);
            }
            final String _tmpZhTw_3;
            if (_cursor.isNull(_cursorIndexOfZhTw_3)) {
              _tmpZhTw_3 = null;
            } else {
              _tmpZhTw_3 = _cursor.getString(_cursorIndexOfZhTw_3);
            }
            final String _tmpZhCn_3;
            if (_cursor.isNull(_cursorIndexOfZhCn_3)) {
              _tmpZhCn_3 = null;
            } else {
              _tmpZhCn_3 = _cursor.getString(_cursorIndexOfZhCn_3);
            }
            _tmpOpeningHours = new Translatable(_tmpEn_3,_tmpZhTw_3,_tmpZhCn_3);
          }  else  {
            _tmpOpeningHours = null;
          }
          final Translatable _tmpTel;
          if (!(_cursor.isNull(_cursorIndexOfEn_4) && _cursor.isNull(_cursorIndexOfZhTw_4) && _cursor.isNull(_cursorIndexOfZhCn_4))) {
            final String _tmpEn_4;
            if (_cursor.isNull(_cursorIndexOfEn_4)) {
              _tmpEn_4 = null;
            } else {
              _tmpEn_4 = _cursor.getString(_cursorIndexOfEn_4);
            }
            final String _tmpZhTw_4;
            if (_cursor.isNull(_cursorIndexOfZhTw_4)) {
              _tmpZhTw_4 = null;
            } else {
              _tmpZhTw_4 = _cursor.getString(_cursorIndexOfZhTw_4);
            }
            final String _tmpZhCn_4;
            if (_cursor.isNull(_cursorIndexOfZhCn_4)) {
              _tmpZhCn_4 = null;
            } else {
              _tmpZhCn_4 = _cursor.getString(_cursorIndexOfZhCn_4);
            }
            _tmpTel = new Translatable(_tmpEn_4,_tmpZhTw_4,_tmpZhCn_4);
          }  else  {
            _tmpTel = null;
          }
          final Translatable _tmpSchedule;
          if (!(_cursor.isNull(_cursorIndexOfEn_5) && _cursor.isNull(_cursorIndexOfZhTw_5) && _cursor.isNull(_cursorIndexOfZhCn_5))) {
            final String _tmpEn_5;
            if (_cursor.isNull(_cursorIndexOfEn_5)) {
              _tmpEn_5 = null;
            } else {
              _tmpEn_5 = _cursor.getString(_cursorIndexOfEn_5);
            }
            final String _tmpZhTw_5;
            if (_cursor.isNull(_cursorIndexOfZhTw_5)) {
              _tmpZhTw_5 = null;
            } else {
              _tmpZhTw_5 = _cursor.getString(_cursorIndexOfZhTw_5);
            }
            final String _tmpZhCn_5;
            if (_cursor.isNull(_cursorIndexOfZhCn_5)) {
              _tmpZhCn_5 = null;
            } else {
              _tmpZhCn_5 = _cursor.getString(_cursorIndexOfZhCn_5);
            }
            _tmpSchedule = new Translatable(_tmpEn_5,_tmpZhTw_5,_tmpZhCn_5);
          }  else  {
            _tmpSchedule = null;
          }
          final Translatable _tmpWebsite;
          if (!(_cursor.isNull(_cursorIndexOfEn_6) && _cursor.isNull(_cursorIndexOfZhTw_6) && _cursor.isNull(_cursorIndexOfZhCn_6))) {
            final String _tmpEn_6;
            if (_cursor.isNull(_cursorIndexOfEn_6)) {
              _tmpEn_6 = null;
            } else {
              _tmpEn_6 = _cursor.getString(_cursorIndexOfEn_6);
            }
            final String _tmpZhTw_6;
            if (_cursor.isNull(_cursorIndexOfZhTw_6)) {
              _tmpZhTw_6 = null;
            } else {
              _tmpZhTw_6 = _cursor.getString(_cursorIndexOfZhTw_6);
            }
            final String _tmpZhCn_6;
            if (_cursor.isNull(_cursorIndexOfZhCn_6)) {
              _tmpZhCn_6 = null;
            } else {
              _tmpZhCn_6 = _cursor.getString(_cursorIndexOfZhCn_6);
            }
            _tmpWebsite = new Translatable(_tmpEn_6,_tmpZhTw_6,_tmpZhCn_6);
          }  else  {
            _tmpWebsite = null;
          }
          final Translatable _tmpFullLocation;
          if (!(_cursor.isNull(_cursorIndexOfEn_7) && _cursor.isNull(_cursorIndexOfZhTw_7) && _cursor.isNull(_cursorIndexOfZhCn_7))) {
            final String _tmpEn_7;
            if (_cursor.isNull(_cursorIndexOfEn_7)) {
              _tmpEn_7 = null;
            } else {
              _tmpEn_7 = _cursor.getString(_cursorIndexOfEn_7);
            }
            final String _tmpZhTw_7;
            if (_cursor.isNull(_cursorIndexOfZhTw_7)) {
              _tmpZhTw_7 = null;
            } else {
              _tmpZhTw_7 = _cursor.getString(_cursorIndexOfZhTw_7);
            }
            final String _tmpZhCn_7;
            if (_cursor.isNull(_cursorIndexOfZhCn_7)) {
              _tmpZhCn_7 = null;
            } else {
              _tmpZhCn_7 = _cursor.getString(_cursorIndexOfZhCn_7);
            }
            _tmpFullLocation = new Translatable(_tmpEn_7,_tmpZhTw_7,_tmpZhCn_7);
          }  else  {
            _tmpFullLocation = null;
          }
          // nickname is not a constructor argument, so it is applied with a setter after
          // construction. The finished POI is then appended to the category's list.
          final PoiWithoutRelations _tmpPoi = new PoiWithoutRelations(_tmpCode,_tmpName,_tmpType,_tmpCategory_1,_tmpArea,_tmpAreaName,_tmpLatLng,_tmpImageUrl,_tmpLogo,_tmpImage,_tmpImageList,_tmpImages,_tmpAddress,_tmpZoneCode,_tmpLevel,_tmpMapIcons,_tmpDesc,_tmpOpeningHours,_tmpTel,_tmpSchedule,_tmpBookmarkOrder,_tmpWebsite,_tmpBrandNew,_tmpRefId,_tmpRefId2,_tmpParentId,_tmpAlias,_tmpFullLocation,_tmpParent,_tmpPromotionList,_tmpSortOrder,_tmpAmenityDisplay);
          final String _tmpNickname;
          if (_cursor.isNull(_cursorIndexOfNickname)) {
            _tmpNickname = null;
          } else {
            _tmpNickname = _cursor.getString(_cursorIndexOfNickname);
          }
          _tmpPoi.setNickname(_tmpNickname);
          _tmpRelation.add(_tmpPoi);
        }
      }
    } finally {
      // The cursor is closed even when building a POI throws. The exception then propagates to
      // getCategoriesWithPois, whose transaction ends without committing.
      _cursor.close();
    }
  }

  /**
   * Returns an empty list, meaning no converter has to be supplied from outside for this DAO. Both
   * converter fields are created in this class with new.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
