/*
 * Manages three independent tables: NodeConvey, NodeInPath and NodeToNodeRoute. Each table has an
 * INSERT OR REPLACE adapter for bulk writes, a shared DELETE that empties it, and reads that
 * return all rows or look a row up by one key column. Each write runs its single statement inside
 * a transaction on Room's transaction executor. Each read takes a pooled query, maps cursor rows
 * onto the model, and closes and releases in finally. One CustomTypeConverter turns NodeInPath's
 * latLng and NodeToNodeRoute's route into strings on write and back on read. Nothing here keeps
 * the three tables consistent with each other.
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
import com.galvetro.sdk.v2.core.db.CustomTypeConverter;
import com.galvetro.sdk.v2.extensions.pois.db.model.NodeConvey;
import com.galvetro.sdk.v2.extensions.pois.db.model.NodeInPath;
import com.galvetro.sdk.v2.extensions.pois.db.model.NodeToNodeRoute;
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
 * Path nodes, conveyors and node-to-node routes, against the tables of GalvetroPoisData_Impl.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class PathDao_Impl extends PathDao {
  private final RoomDatabase __db;

  // Every table has an insertion adapter paired with a shared delete statement. All six are built
  // once in the constructor and reused on every call.
  private final EntityInsertionAdapter<NodeConvey> __insertionAdapterOfNodeConvey;
  private final SharedSQLiteStatement __preparedStmtOfDeleteNodeConvey;
  private final EntityInsertionAdapter<NodeInPath> __insertionAdapterOfNodeInPath;
  private final SharedSQLiteStatement __preparedStmtOfDeleteNodeInPath;
  private final EntityInsertionAdapter<NodeToNodeRoute> __insertionAdapterOfNodeToNodeRoute;
  private final SharedSQLiteStatement __preparedStmtOfDeleteNodeToNodeRoute;
  // Only the NodeInPath and NodeToNodeRoute adapters and reads use this converter. Its write and
  // read methods must stay inverse pairs, or stored points will not come back.
  private final CustomTypeConverter __customTypeConverter = new CustomTypeConverter();

  public PathDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    // All five NodeConvey columns are strings, bound in column-list order, and a null field
    // becomes SQL NULL. A row that breaks a uniqueness constraint replaces the stored row instead
    // of failing.
    this.__insertionAdapterOfNodeConvey = new EntityInsertionAdapter<NodeConvey>(__db) {
      @Override
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `NodeConvey` (`nodeNum`,`sectionPart`,`inNode`,`outNode`,`conveyorType`) VALUES (?,?,?,?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement stmt, final NodeConvey value) {
        if (value.getNodeNum() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getNodeNum());
        }
        if (value.getSectionPart() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getSectionPart());
        }
        if (value.getInNode() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getInNode());
        }
        if (value.getOutNode() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getOutNode());
        }
        if (value.getConveyorType() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getConveyorType());
        }
      }
    };
    // Empties the whole NodeConvey table; no filter is applied. The statement is compiled once and
    // shared across calls.
    this.__preparedStmtOfDeleteNodeConvey = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM NodeConvey";
      }
    };
    // NodeInPath mixes three kinds of column: strings, a primitive part, and a latLng that goes
    // through the converter.
    this.__insertionAdapterOfNodeInPath = new EntityInsertionAdapter<NodeInPath>(__db) {
      @Override
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `NodeInPath` (`nodeId`,`nodeNum`,`section`,`part`,`latLng`) VALUES (?,?,?,?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement stmt, final NodeInPath value) {
        if (value.getNodeId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getNodeId());
        }
        if (value.getNodeNum() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getNodeNum());
        }
        if (value.getSection() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getSection());
        }
        // part is a primitive int, so there is no null case. It is bound as a 64-bit integer and
        // read back with getInt; for example, part 3 is stored as 3 and returns as 3.
        stmt.bindLong(4, value.getPart());
        // The point is stored as the converter's string. If the converter returns null, column 5
        // gets NULL.
        final String _tmp5 = __customTypeConverter.latLngToString(value.getLatLng());
        if (_tmp5 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp5);
        }
      }
    };
    this.__preparedStmtOfDeleteNodeInPath = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM NodeInPath";
      }
    };
    // A route is one row: a nodeToNode key plus the whole list of points, stored as a single
    // converted string.
    this.__insertionAdapterOfNodeToNodeRoute = new EntityInsertionAdapter<NodeToNodeRoute>(__db) {
      @Override
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `NodeToNodeRoute` (`nodeToNode`,`route`) VALUES (?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement stmt, final NodeToNodeRoute value) {
        if (value.getNodeToNode() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getNodeToNode());
        }
        // The entire point list is stored in one column. The reads below rebuild it with
        // stringToLatLngList from that same column.
        final String _tmp2 = __customTypeConverter.latLngListToString(value.getRoute());
        if (_tmp2 == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp2);
        }
      }
    };
    // Clears every stored route in one statement. It is compiled once and shared, with acquire and
    // release around each use.
    this.__preparedStmtOfDeleteNodeToNodeRoute = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM NodeToNodeRoute";
      }
    };
  }

  @Override
  public Object getNodeConvey(final Continuation<? super List<NodeConvey>> $completion) {
    final String _sql = "SELECT * FROM NodeConvey";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // Returns every conveyor row, with no filter or ordering. An empty table gives an empty list.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<NodeConvey>>() {
      @Override
      @SuppressWarnings("unchecked")
      public List<NodeConvey> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name once per query. A missing column throws
          // IllegalArgumentException before any row is read.
          final int _cursorIndexOfNodeNum = CursorUtil.getColumnIndexOrThrow(_cursor, "nodeNum");
          final int _cursorIndexOfSectionPart = CursorUtil.getColumnIndexOrThrow(_cursor, "sectionPart");
          final int _cursorIndexOfInNode = CursorUtil.getColumnIndexOrThrow(_cursor, "inNode");
          final int _cursorIndexOfOutNode = CursorUtil.getColumnIndexOrThrow(_cursor, "outNode");
          final int _cursorIndexOfConveyorType = CursorUtil.getColumnIndexOrThrow(_cursor, "conveyorType");
          final List<NodeConvey> _result = new ArrayList<NodeConvey>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final NodeConvey _item;
            _item = new NodeConvey((_cursor.isNull(_cursorIndexOfNodeNum) ? null : _cursor.getString(_cursorIndexOfNodeNum)), (_cursor.isNull(_cursorIndexOfSectionPart) ? null : _cursor.getString(_cursorIndexOfSectionPart)), (_cursor.isNull(_cursorIndexOfInNode) ? null : _cursor.getString(_cursorIndexOfInNode)), (_cursor.isNull(_cursorIndexOfOutNode) ? null : _cursor.getString(_cursorIndexOfOutNode)), (_cursor.isNull(_cursorIndexOfConveyorType) ? null : _cursor.getString(_cursorIndexOfConveyorType)));
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object getNodeConveyByNodeAndSectionPart(final String nodeNum, final String sectionPart, final Continuation<? super NodeConvey> $completion) {
    // A row must match both columns. A null argument binds NULL, whose comparison is never true,
    // so either argument being null returns null.
    final String _sql = "SELECT * FROM NodeConvey WHERE nodeNum = ? AND sectionPart = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    if (nodeNum == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, nodeNum);
    }
    if (sectionPart == null) {
      _statement.bindNull(2);
    } else {
      _statement.bindString(2, sectionPart);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<NodeConvey>() {
      @Override
      @SuppressWarnings("unchecked")
      public NodeConvey call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfNodeNum = CursorUtil.getColumnIndexOrThrow(_cursor, "nodeNum");
          final int _cursorIndexOfSectionPart = CursorUtil.getColumnIndexOrThrow(_cursor, "sectionPart");
          final int _cursorIndexOfInNode = CursorUtil.getColumnIndexOrThrow(_cursor, "inNode");
          final int _cursorIndexOfOutNode = CursorUtil.getColumnIndexOrThrow(_cursor, "outNode");
          final int _cursorIndexOfConveyorType = CursorUtil.getColumnIndexOrThrow(_cursor, "conveyorType");
          final NodeConvey _result;
          // Only the first matching row is used, and no row gives null. The query has no ORDER BY,
          // so when several rows match, SQLite decides which one is returned.
          if (_cursor.moveToFirst()) {
            _result = new NodeConvey((_cursor.isNull(_cursorIndexOfNodeNum) ? null : _cursor.getString(_cursorIndexOfNodeNum)), (_cursor.isNull(_cursorIndexOfSectionPart) ? null : _cursor.getString(_cursorIndexOfSectionPart)), (_cursor.isNull(_cursorIndexOfInNode) ? null : _cursor.getString(_cursorIndexOfInNode)), (_cursor.isNull(_cursorIndexOfOutNode) ? null : _cursor.getString(_cursorIndexOfOutNode)), (_cursor.isNull(_cursorIndexOfConveyorType) ? null : _cursor.getString(_cursorIndexOfConveyorType)));
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object insertNodeConvey(final List<NodeConvey> nodeConvey, final Continuation<? super Unit> $completion) {
    // The whole list goes in one transaction. If one row fails, endTransaction runs without
    // setTransactionSuccessful and none of the list is kept.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfNodeConvey.insert(nodeConvey);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteNodeConvey(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The statement is acquired before the transaction opens. It is released after
        // endTransaction in finally, so it goes back even when the delete throws. The count of
        // removed rows is ignored.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteNodeConvey.acquire();
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteNodeConvey.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object getNodeInPath(final Continuation<? super List<NodeInPath>> $completion) {
    final String _sql = "SELECT * FROM NodeInPath";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // A plain read with no transaction, on Room's query executor. Rows come back in whatever order
    // SQLite scans them.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<NodeInPath>>() {
      @Override
      @SuppressWarnings("unchecked")
      public List<NodeInPath> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfNodeId = CursorUtil.getColumnIndexOrThrow(_cursor, "nodeId");
          final int _cursorIndexOfNodeNum = CursorUtil.getColumnIndexOrThrow(_cursor, "nodeNum");
          final int _cursorIndexOfSection = CursorUtil.getColumnIndexOrThrow(_cursor, "section");
          // The part column has no isNull check. Its value goes through getInt straight into the
          // int parameter of the constructor.
          final int _cursorIndexOfPart = CursorUtil.getColumnIndexOrThrow(_cursor, "part");
          final int _cursorIndexOfLatLng = CursorUtil.getColumnIndexOrThrow(_cursor, "latLng");
          final List<NodeInPath> _result = new ArrayList<NodeInPath>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final NodeInPath _item;
            // latLng is rebuilt by stringToLatLng, and a NULL column is passed to it as null. The
            // other string columns map straight to nullable strings.
            _item = new NodeInPath((_cursor.isNull(_cursorIndexOfNodeId) ? null : _cursor.getString(_cursorIndexOfNodeId)), (_cursor.isNull(_cursorIndexOfNodeNum) ? null : _cursor.getString(_cursorIndexOfNodeNum)), (_cursor.isNull(_cursorIndexOfSection) ? null : _cursor.getString(_cursorIndexOfSection)), _cursor.getInt(_cursorIndexOfPart), __customTypeConverter.stringToLatLng(_cursor.isNull(_cursorIndexOfLatLng) ? null : _cursor.getString(_cursorIndexOfLatLng)));
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object getNodeInPathWithSection(final String value, final Continuation<? super List<NodeInPath>> $completion) {
    // A substring match: the argument is wrapped in % wildcards. For example, value B2 matches
    // sections B2, AB2 and B2-C. A % or _ inside value also acts as a wildcard, and SQLite's LIKE
    // ignores ASCII case by default. A null value makes the pattern NULL, so no row matches and
    // the list is empty.
    final String _sql = "SELECT * FROM NodeInPath WHERE section LIKE '%' || ? || '%'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (value == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, value);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<NodeInPath>>() {
      @Override
      @SuppressWarnings("unchecked")
      public List<NodeInPath> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfNodeId = CursorUtil.getColumnIndexOrThrow(_cursor, "nodeId");
          final int _cursorIndexOfNodeNum = CursorUtil.getColumnIndexOrThrow(_cursor, "nodeNum");
          final int _cursorIndexOfSection = CursorUtil.getColumnIndexOrThrow(_cursor, "section");
          final int _cursorIndexOfPart = CursorUtil.getColumnIndexOrThrow(_cursor, "part");
          final int _cursorIndexOfLatLng = CursorUtil.getColumnIndexOrThrow(_cursor, "latLng");
          // All matching rows are returned, sized up front from the cursor's row count.
          final List<NodeInPath> _result = new ArrayList<NodeInPath>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final NodeInPath _item;
            _item = new NodeInPath((_cursor.isNull(_cursorIndexOfNodeId) ? null : _cursor.getString(_cursorIndexOfNodeId)), (_cursor.isNull(_cursorIndexOfNodeNum) ? null : _cursor.getString(_cursorIndexOfNodeNum)), (_cursor.isNull(_cursorIndexOfSection) ? null : _cursor.getString(_cursorIndexOfSection)), _cursor.getInt(_cursorIndexOfPart), __customTypeConverter.stringToLatLng(_cursor.isNull(_cursorIndexOfLatLng) ? null : _cursor.getString(_cursorIndexOfLatLng)));
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object insertNodeInPath(final List<NodeInPath> nodeInPath, final Continuation<? super Unit> $completion) {
    // Same pattern as the conveyor insert: one transaction for the whole list, so either every row
    // is written or none is.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfNodeInPath.insert(nodeInPath);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteNodeInPath(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Clears every NodeInPath row. The statement is shared, so its release sits after
        // endTransaction in the same finally block.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteNodeInPath.acquire();
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteNodeInPath.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object getNodeToNodeRoute(final Continuation<? super List<NodeToNodeRoute>> $completion) {
    final String _sql = "SELECT * FROM NodeToNodeRoute";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // Reads every route. A route whose column is NULL is passed to the converter as null.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<NodeToNodeRoute>>() {
      @Override
      @SuppressWarnings("unchecked")
      public List<NodeToNodeRoute> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfNodeToNode = CursorUtil.getColumnIndexOrThrow(_cursor, "nodeToNode");
          final int _cursorIndexOfRoute = CursorUtil.getColumnIndexOrThrow(_cursor, "route");
          final List<NodeToNodeRoute> _result = new ArrayList<NodeToNodeRoute>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final NodeToNodeRoute _item;
            // The nodeToNode key is copied as it is, and the route string becomes a point list
            // through stringToLatLngList.
            _item = new NodeToNodeRoute((_cursor.isNull(_cursorIndexOfNodeToNode) ? null : _cursor.getString(_cursorIndexOfNodeToNode)), __customTypeConverter.stringToLatLngList(_cursor.isNull(_cursorIndexOfRoute) ? null : _cursor.getString(_cursorIndexOfRoute)));
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object insertNodeToNodeRoute(final List<NodeToNodeRoute> nodeToNodeRoute, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // The whole list of routes is inserted in one transaction. A row with the same key as a
          // stored route replaces that route.
          __insertionAdapterOfNodeToNodeRoute.insert(nodeToNodeRoute);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteNodeToNodeRoute(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Must be released after use, just like the other two delete statements, or later calls
        // cannot reuse the shared statement.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteNodeToNodeRoute.acquire();
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteNodeToNodeRoute.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object getNodeInPathByNode(final String node, final Continuation<? super NodeInPath> $completion) {
    // The lookup is by nodeNum, not nodeId. A null node binds NULL and never matches.
    final String _sql = "SELECT * FROM NodeInPath WHERE nodeNum = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (node == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, node);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<NodeInPath>() {
      @Override
      @SuppressWarnings("unchecked")
      public NodeInPath call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfNodeId = CursorUtil.getColumnIndexOrThrow(_cursor, "nodeId");
          final int _cursorIndexOfNodeNum = CursorUtil.getColumnIndexOrThrow(_cursor, "nodeNum");
          final int _cursorIndexOfSection = CursorUtil.getColumnIndexOrThrow(_cursor, "section");
          final int _cursorIndexOfPart = CursorUtil.getColumnIndexOrThrow(_cursor, "part");
          final int _cursorIndexOfLatLng = CursorUtil.getColumnIndexOrThrow(_cursor, "latLng");
          final NodeInPath _result;
          // Only the first row is read, and no row gives null. When several path rows share a node
          // number, the rest are ignored.
          if (_cursor.moveToFirst()) {
            _result = new NodeInPath((_cursor.isNull(_cursorIndexOfNodeId) ? null : _cursor.getString(_cursorIndexOfNodeId)), (_cursor.isNull(_cursorIndexOfNodeNum) ? null : _cursor.getString(_cursorIndexOfNodeNum)), (_cursor.isNull(_cursorIndexOfSection) ? null : _cursor.getString(_cursorIndexOfSection)), _cursor.getInt(_cursorIndexOfPart), __customTypeConverter.stringToLatLng(_cursor.isNull(_cursorIndexOfLatLng) ? null : _cursor.getString(_cursorIndexOfLatLng)));
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object getNodeToNodeRouteByNodeToNode(final String nodeToNode, final Continuation<? super NodeToNodeRoute> $completion) {
    // An exact match on the nodeToNode key. A null key returns null, because nodeToNode = NULL is
    // never true.
    final String _sql = "SELECT * FROM NodeToNodeRoute WHERE nodeToNode = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (nodeToNode == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, nodeToNode);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<NodeToNodeRoute>() {
      @Override
      @SuppressWarnings("unchecked")
      public NodeToNodeRoute call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfNodeToNode = CursorUtil.getColumnIndexOrThrow(_cursor, "nodeToNode");
          final int _cursorIndexOfRoute = CursorUtil.getColumnIndexOrThrow(_cursor, "route");
          final NodeToNodeRoute _result;
          // The first matching route, or null when there is none. Its points are rebuilt with the
          // same converter method as the full-table read.
          if (_cursor.moveToFirst()) {
            _result = new NodeToNodeRoute((_cursor.isNull(_cursorIndexOfNodeToNode) ? null : _cursor.getString(_cursorIndexOfNodeToNode)), __customTypeConverter.stringToLatLngList(_cursor.isNull(_cursorIndexOfRoute) ? null : _cursor.getString(_cursorIndexOfRoute)));
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // The list is empty because the converter is created in this class's field, not supplied by the
  // database.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
