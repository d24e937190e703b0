/*
 * Binds the LocationMapping model to a Realm table with three nullable scalar columns (areaId,
 * level, zone) and two lists of nullable doubles (matrix, boundary1D). LocationMappingColumnInfo
 * looks up the column keys from the schema, and every other path here addresses cells with them.
 * copy and copyOrUpdate build a row through OsObjectBuilder, the JSON methods fill an object and
 * then persist it, and insert and insertOrUpdate write cells directly through native Table calls.
 * createDetachedCopy reads a managed object back into a plain LocationMapping. A proxy wraps one
 * row; newProxyInstance must set the thread-local object context before constructing it, and the
 * accessors then read and write that row in place.
 */
package io.realm;

import android.annotation.TargetApi;
import android.util.JsonReader;
import android.util.JsonToken;

import com.galvetro.sdk.data.db.realm.LocationMapping;

import io.realm.internal.ColumnInfo;
import io.realm.internal.OsList;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.Table;
import io.realm.internal.objectstore.OsObjectBuilder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A managed LocationMapping whose getters and setters read and write one table row instead of Java
 * fields. newProxyInstance creates it, because construction depends on the thread-local context
 * that method sets.
 */
public class com_galvetro_sdk_data_db_realm_LocationMappingRealmProxy extends LocationMapping
    implements RealmObjectProxy {

    /**
     * Holds the table's internal name, the same string used by the schema lookup and the schema
     * builder below.
     */
    public static final class ClassNameHelper {

        public static final String INTERNAL_CLASS_NAME = "LocationMapping";
    }

    /**
     * Column keys for the five LocationMapping properties, looked up by name in the current
     * schema. The proxy accessors and the bulk insert paths address every cell with these keys.
     */
    static final class LocationMappingColumnInfo extends ColumnInfo {
        long areaIdColKey;
        long levelColKey;
        long zoneColKey;
        long matrixColKey;
        long boundary1DColKey;

        LocationMappingColumnInfo(OsSchemaInfo schemaInfo) {
            // Sizes the column map for the five properties registered below. A new property needs
            // both a larger count and its own addColumnDetails call.
            super(5);
            // Looks up the LocationMapping schema by its internal name. Each addColumnDetails call
            // registers one property and returns its column key.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("LocationMapping");
            this.areaIdColKey = addColumnDetails("areaId", "areaId", objectSchemaInfo);
            this.levelColKey = addColumnDetails("level", "level", objectSchemaInfo);
            this.zoneColKey = addColumnDetails("zone", "zone", objectSchemaInfo);
            this.matrixColKey = addColumnDetails("matrix", "matrix", objectSchemaInfo);
            this.boundary1DColKey = addColumnDetails("boundary1D", "boundary1D", objectSchemaInfo);
        }

        /**
         * Copy constructor used by copy(boolean). The base copies the shared column details, and
         * the two-argument copy then duplicates the five key fields.
         */
        LocationMappingColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new LocationMappingColumnInfo(this, mutable);
        }

        /**
         * Field-by-field copy of the keys. The casts assume both arguments are
         * LocationMappingColumnInfo, and any new column key must be added here as well as in the
         * schema constructor.
         */
        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final LocationMappingColumnInfo src = (LocationMappingColumnInfo) rawSrc;
            final LocationMappingColumnInfo dst = (LocationMappingColumnInfo) rawDst;
            dst.areaIdColKey = src.areaIdColKey;
            dst.levelColKey = src.levelColKey;
            dst.zoneColKey = src.zoneColKey;
            dst.matrixColKey = src.matrixColKey;
            dst.boundary1DColKey = src.boundary1DColKey;
        }
    }

    /**
     * Built once at class load and handed out unchanged by getExpectedObjectSchemaInfo.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Describes the expected LocationMapping schema: five persisted properties and no computed
     * ones. The three scalar properties are declared as neither primary key, indexed nor required,
     * which matches the null handling in every writer below. The two DOUBLE_LIST properties are
     * not required either, so their elements may be null.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder(
                "",
                "LocationMapping",
                false,
                5,
                0);
        builder.addPersistedProperty("",
                "areaId",
                RealmFieldType.STRING,
                false,
                false,
                false);
        builder.addPersistedProperty("",
                "level",
                RealmFieldType.INTEGER,
                false,
                false,
                false);
        builder.addPersistedProperty("",
                "zone",
                RealmFieldType.STRING,
                false,
                false,
                false);
        // Value lists of plain doubles rather than links to other objects, so no copy path here
        // has to recurse into child objects.
        builder.addPersistedValueListProperty("",
                "matrix",
                RealmFieldType.DOUBLE_LIST,
                false);
        builder.addPersistedValueListProperty("",
                "boundary1D",
                RealmFieldType.DOUBLE_LIST,
                false);

        return builder.build();
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    @SuppressWarnings("all")
    public static String getSimpleClassName() {
        return "LocationMapping";
    }

    /**
     * Creates a new row holding newObject's current values and returns its proxy. Within one copy
     * operation, the cache maps each source object to the proxy already made for it. If the same
     * unmanaged instance is passed twice, the second call returns the first proxy and no second
     * row is created.
     */
    @SuppressWarnings("all")
    public static LocationMapping copy(Realm realm, LocationMappingColumnInfo columnInfo, LocationMapping newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {

        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (LocationMapping) cachedRealmObject;
        }

        // OsObjectBuilder collects all five values first and creates the row with them in one step
        // at createNewObject. The import flags are passed to it unchanged.
        OsObjectBuilder builder = new OsObjectBuilder(realm.getTable(LocationMapping.class), flags);
        builder.addString(columnInfo.areaIdColKey,

                newObject.realmGet$areaId());
        builder.addInteger(columnInfo.levelColKey,

                newObject.realmGet$level());
        builder.addString(columnInfo.zoneColKey,

                newObject.realmGet$zone());

        builder.addDoubleList(columnInfo.matrixColKey,

                newObject.realmGet$matrix());
        builder.addDoubleList(columnInfo.boundary1DColKey,

                newObject.realmGet$boundary1D());

        // The new row is recorded in the cache before the method returns, so later lookups of
        // newObject in the same operation reuse this row.
        com_galvetro_sdk_data_db_realm_LocationMappingRealmProxy realmObject = newProxyInstance(realm, builder.createNewObject());
        cache.put(newObject, realmObject);

        return realmObject;
    }

    /**
     * Entry point for copying into realm. A live managed proxy from a Realm on another thread is
     * rejected. One already stored in a Realm with the same path is returned as it is, with
     * nothing copied. Frozen objects skip both checks and are copied like unmanaged ones, and
     * everything else goes through the cache and then copy.
     */
    public static LocationMapping copyOrUpdate(Realm realm, LocationMappingColumnInfo columnInfo, LocationMapping newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        if (newObject instanceof RealmObjectProxy && !RealmObject.isFrozen(newObject)) {
            RealmObjectProxy proxy = (RealmObjectProxy) newObject;
            if (proxy.realmGet$proxyState().getRealm$realm() != null) {
                BaseRealm otherRealm = proxy.realmGet$proxyState().getRealm$realm();
                // Objects from another thread's Realm are refused outright, even when that Realm
                // has the same path.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                // A matching path means the object already lives in this Realm, so copying would
                // only duplicate its row.
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return newObject;
                }
            }
        }
        BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (LocationMapping) cachedRealmObject;
        } else {
            return copy(realm, columnInfo, newObject, update, cache, flags);
        }
    }

    /**
     * Builds an unmanaged LocationMapping with the same values as a managed one. It returns null
     * for a null input or once currentDepth exceeds maxDepth; with maxDepth 0, the top object at
     * depth 0 is still copied. The cache maps each managed object to its copy and to the
     * shallowest depth at which it was reached.
     */
    public static LocationMapping createDetachedCopy(LocationMapping realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }

        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        LocationMapping unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new LocationMapping();
            cache.put(realmObject, new CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                return (LocationMapping) cachedObject.object;
            }
            // Example: an object first reached at depth 2 is stored with minDepth 2. A later visit
            // at depth 3 returns the cached copy at once. A visit at depth 1 falls through to
            // here, lowers minDepth to 1 and refills the same instance.
            unmanagedObject = (LocationMapping) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }

        Realm realm = (Realm) ((RealmObjectProxy) realmObject).realmGet$proxyState().getRealm$realm();

        // Deep copy of all fields
        unmanagedObject.realmSet$areaId(realmObject.realmGet$areaId());
        unmanagedObject.realmSet$level(realmObject.realmGet$level());
        unmanagedObject.realmSet$zone(realmObject.realmGet$zone());
        // Each list gets a fresh unmanaged RealmList filled from the managed one, so the detached
        // copy shares no list object with the Realm.
        unmanagedObject.realmSet$matrix(new RealmList<Double>());
        unmanagedObject.realmGet$matrix().addAll(realmObject.realmGet$matrix());
        unmanagedObject.realmSet$boundary1D(new RealmList<Double>());
        unmanagedObject.realmGet$boundary1D().addAll(realmObject.realmGet$boundary1D());
        return unmanagedObject;
    }

    /**
     * Wraps an existing row in a proxy. The thread-local object context carries the realm, row and
     * column info into the new instance, where realm$injectObjectContext reads them.
     * acceptDefaultValue is false, so values assigned while the object is being constructed are
     * not written over the row's stored data. The context is cleared right afterwards so it cannot
     * carry over into the next proxy built on this thread.
     */
    static com_galvetro_sdk_data_db_realm_LocationMappingRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(LocationMapping.class), false, Collections.<String>emptyList());
        com_galvetro_sdk_data_db_realm_LocationMappingRealmProxy obj = new com_galvetro_sdk_data_db_realm_LocationMappingRealmProxy();
        objectContext.clear();
        return obj;
    }

    @SuppressWarnings("cast")
    public static LocationMapping createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // Lists that appear in the JSON are added to the excluded fields, so the list setters
        // ignore them while the object is being created. ProxyUtils then fills them from the JSON
        // further down.
        final List<String> excludeFields = new ArrayList<String>(2);
        if (json.has("matrix")) {
            excludeFields.add("matrix");
        }
        if (json.has("boundary1D")) {
            excludeFields.add("boundary1D");
        }
        // Creates the managed row first and fills its fields afterwards, so every write below goes
        // straight into the Realm.
        com.galvetro.sdk.data.db.realm.LocationMapping obj = realm.createObjectInternal(com.galvetro.sdk.data.db.realm.LocationMapping.class, true, excludeFields);

        // Every scalar key follows the same rule. An absent key leaves the field as it was
        // created, and an explicit JSON null stores null. Any other value is read with the
        // matching JSONObject getter, which throws JSONException if it cannot convert the value.
        if (json.has("areaId")) {
            if (json.isNull("areaId")) {
                obj.realmSet$areaId(null);
            } else {
                obj.realmSet$areaId((String) json.getString("areaId"));
            }
        }
        if (json.has("level")) {
            if (json.isNull("level")) {
                obj.realmSet$level(null);
            } else {
                // getInt narrows any numeric value to int, so a level of 2.7 is stored as 2.
                obj.realmSet$level((int) json.getInt("level"));
            }
        }
        if (json.has("zone")) {
            if (json.isNull("zone")) {
                obj.realmSet$zone(null);
            } else {
                obj.realmSet$zone((String) json.getString("zone"));
            }
        }
        // Called for both lists whether or not the key is present; how an absent key and the
        // update flag are handled is up to ProxyUtils.
        ProxyUtils.setRealmListWithJsonObject(realm, obj.realmGet$matrix(), json, "matrix", update);
        ProxyUtils.setRealmListWithJsonObject(realm, obj.realmGet$boundary1D(), json, "boundary1D", update);
        return obj;
    }

    @SuppressWarnings("cast")
    @TargetApi(11)
    public static LocationMapping createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        final LocationMapping obj = new com.galvetro.sdk.data.db.realm.LocationMapping();
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("areaId")) {
                // A JSON null still has to be consumed with skipValue so the reader moves on to
                // the next name.
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$areaId((String) reader.nextString());
                } else {
                    reader.skipValue();
                    obj.realmSet$areaId(null);
                }
            } else if (name.equals("level")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$level((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    obj.realmSet$level(null);
                }
            } else if (name.equals("zone")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$zone((String) reader.nextString());
                } else {
                    reader.skipValue();
                    obj.realmSet$zone(null);
                }
            } else if (name.equals("matrix")) {
                obj.realmSet$matrix(ProxyUtils.createRealmListWithJsonStream(Double.class, reader));
            } else if (name.equals("boundary1D")) {
                obj.realmSet$boundary1D(ProxyUtils.createRealmListWithJsonStream(Double.class, reader));
            } else {
                reader.skipValue();
            }
        }
        reader.endObject();
        return realm.copyToRealm(obj);
    }

    /**
     * Writes object into a new row without building a proxy and returns that row's object key. An
     * object already managed by a Realm with the same path is not written again; its existing key
     * is returned instead. The cache entry is made before the cells are written, mapping the
     * source object to its key.
     */
    public static long insert(Realm realm, LocationMapping object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy)object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(LocationMapping.class);
        long tableNativePtr = table.getNativePtr();
        LocationMappingColumnInfo columnInfo = (LocationMappingColumnInfo) realm.getSchema().getColumnInfo(LocationMapping.class);
        // The new row exists from this point on; every cell write below addresses it through
        // rowIndex.
        long rowIndex = OsObject.createRow(table);
        cache.put(object, rowIndex);
        // Null scalars are skipped rather than written, which leaves the new row's initial value
        // in those columns; insertOrUpdate writes the nulls explicitly.
        String realmGet$areaId = object.realmGet$areaId();
        if (realmGet$areaId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.areaIdColKey, rowIndex, realmGet$areaId, false);
        }
        Number realmGet$level = object.realmGet$level();
        if (realmGet$level != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.levelColKey, rowIndex, realmGet$level.longValue(), false);
        }
        String realmGet$zone = object.realmGet$zone();
        if (realmGet$zone != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.zoneColKey, rowIndex, realmGet$zone, false);
        }

        // A null list is skipped, which leaves the new row's list empty. Null elements are kept as
        // null entries, so a source list [1.5, null] is stored as two items.
        RealmList<Double> matrixList = object.realmGet$matrix();
        if (matrixList != null) {
            // The OsList is bound to this row's matrix column, so each add writes straight into
            // the Realm.
            OsList matrixOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.matrixColKey);
            for (Double matrixItem : matrixList) {
                if (matrixItem == null) {
                    matrixOsList.addNull();
                } else {
                    matrixOsList.addDouble(matrixItem);
                }
            }
        }

        RealmList<Double> boundary1DList = object.realmGet$boundary1D();
        if (boundary1DList != null) {
            OsList boundary1DOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.boundary1DColKey);
            for (Double boundary1DItem : boundary1DList) {
                if (boundary1DItem == null) {
                    boundary1DOsList.addNull();
                } else {
                    boundary1DOsList.addDouble(boundary1DItem);
                }
            }
        }
        return rowIndex;
    }

    /**
     * Bulk form of insert that looks up the table, native pointer and column info once for the
     * whole iterator. Objects already in the cache are skipped, so a duplicate in the input is
     * inserted only once. For managed objects from a Realm with the same path, only the existing
     * key is recorded. Every element must be a LocationMapping, or the cast throws
     * ClassCastException.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(LocationMapping.class);
        long tableNativePtr = table.getNativePtr();
        LocationMappingColumnInfo columnInfo = (LocationMappingColumnInfo) realm.getSchema().getColumnInfo(LocationMapping.class);
        LocationMapping object = null;
        while (objects.hasNext()) {
            object = (LocationMapping) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                    RealmObjectProxy proxy = (RealmObjectProxy)object;
                    if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                        cache.put(object, proxy.realmGet$proxyState().getRow$realm().getObjectKey());
                        continue;
                    }
                }
                long rowIndex = OsObject.createRow(table);
                cache.put(object, rowIndex);
                String realmGet$areaId = object.realmGet$areaId();
                if (realmGet$areaId != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.areaIdColKey, rowIndex, realmGet$areaId, false);
                }
                Number realmGet$level = object.realmGet$level();
                if (realmGet$level != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.levelColKey, rowIndex, realmGet$level.longValue(), false);
                }
                String realmGet$zone = object.realmGet$zone();
                if (realmGet$zone != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.zoneColKey, rowIndex, realmGet$zone, false);
                }

                RealmList<Double> matrixList = object.realmGet$matrix();
                if (matrixList != null) {
                    OsList matrixOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.matrixColKey);
                    for (Double matrixItem : matrixList) {
                        if (matrixItem == null) {
                            matrixOsList.addNull();
                        } else {
                            matrixOsList.addDouble(matrixItem);
                        }
                    }
                }

                RealmList<Double> boundary1DList = object.realmGet$boundary1D();
                if (boundary1DList != null) {
                    OsList boundary1DOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.boundary1DColKey);
                    for (Double boundary1DItem : boundary1DList) {
                        if (boundary1DItem == null) {
                            boundary1DOsList.addNull();
                        } else {
                            boundary1DOsList.addDouble(boundary1DItem);
                        }
                    }
                }
            }
        }
    }

    /**
     * Like insert, except that every column is written even when the value is null. Both lists are
     * cleared before they are refilled, so a null source list ends up as an empty list. As in
     * insert, the target row comes from OsObject.createRow.
     */
    public static long insertOrUpdate(Realm realm, LocationMapping object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy)object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(LocationMapping.class);
        long tableNativePtr = table.getNativePtr();
        LocationMappingColumnInfo columnInfo = (LocationMappingColumnInfo) realm.getSchema().getColumnInfo(LocationMapping.class);
        long rowIndex = OsObject.createRow(table);
        cache.put(object, rowIndex);
        String realmGet$areaId = object.realmGet$areaId();
        if (realmGet$areaId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.areaIdColKey, rowIndex, realmGet$areaId, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.areaIdColKey, rowIndex, false);
        }
        Number realmGet$level = object.realmGet$level();
        if (realmGet$level != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.levelColKey, rowIndex, realmGet$level.longValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.levelColKey, rowIndex, false);
        }
        String realmGet$zone = object.realmGet$zone();
        if (realmGet$zone != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.zoneColKey, rowIndex, realmGet$zone, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.zoneColKey, rowIndex, false);
        }

        // Clearing first makes the stored list match the source exactly, with the same elements in
        // the same order.
        OsList matrixOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.matrixColKey);
        matrixOsList.removeAll();
        RealmList<Double> matrixList = object.realmGet$matrix();
        if (matrixList != null) {
            for (Double matrixItem : matrixList) {
                if (matrixItem == null) {
                    matrixOsList.addNull();
                } else {
                    matrixOsList.addDouble(matrixItem);
                }
            }
        }

        OsList boundary1DOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.boundary1DColKey);
        boundary1DOsList.removeAll();
        RealmList<Double> boundary1DList = object.realmGet$boundary1D();
        if (boundary1DList != null) {
            for (Double boundary1DItem : boundary1DList) {
                if (boundary1DItem == null) {
                    boundary1DOsList.addNull();
                } else {
                    boundary1DOsList.addDouble(boundary1DItem);
                }
            }
        }
        return rowIndex;
    }

    /**
     * Bulk form of insertOrUpdate, with the same cache and same-path handling as the bulk insert.
     * It differs only in writing explicit nulls and in clearing each list before refilling it.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(LocationMapping.class);
        long tableNativePtr = table.getNativePtr();
        LocationMappingColumnInfo columnInfo = (LocationMappingColumnInfo) realm.getSchema().getColumnInfo(LocationMapping.class);
        LocationMapping object = null;
        while (objects.hasNext()) {
            object = (LocationMapping) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                    RealmObjectProxy proxy = (RealmObjectProxy)object;
                    if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                        cache.put(object, proxy.realmGet$proxyState().getRow$realm().getObjectKey());
                        continue;
                    }
                }
                long rowIndex = OsObject.createRow(table);
                cache.put(object, rowIndex);
                String realmGet$areaId = object.realmGet$areaId();
                if (realmGet$areaId != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.areaIdColKey, rowIndex, realmGet$areaId, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.areaIdColKey, rowIndex, false);
                }
                Number realmGet$level = object.realmGet$level();
                if (realmGet$level != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.levelColKey, rowIndex, realmGet$level.longValue(), false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.levelColKey, rowIndex, false);
                }
                String realmGet$zone = object.realmGet$zone();
                if (realmGet$zone != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.zoneColKey, rowIndex, realmGet$zone, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.zoneColKey, rowIndex, false);
                }

                OsList matrixOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.matrixColKey);
                matrixOsList.removeAll();
                RealmList<Double> matrixList = object.realmGet$matrix();
                if (matrixList != null) {
                    for (Double matrixItem : matrixList) {
                        if (matrixItem == null) {
                            matrixOsList.addNull();
                        } else {
                            matrixOsList.addDouble(matrixItem);
                        }
                    }
                }

                OsList boundary1DOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.boundary1DColKey);
                boundary1DOsList.removeAll();
                RealmList<Double> boundary1DList = object.realmGet$boundary1D();
                if (boundary1DList != null) {
                    for (Double boundary1DItem : boundary1DList) {
                        if (boundary1DItem == null) {
                            boundary1DOsList.addNull();
                        } else {
                            boundary1DOsList.addDouble(boundary1DItem);
                        }
                    }
                }
            }
        }
    }

    /**
     * Takes the realm, row, column info, default-value flag and excluded fields from the
     * thread-local context set by newProxyInstance. The null check turns a second call into a
     * no-op, so the state set at construction is never replaced.
     */
    @Override
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        this.columnInfo = (LocationMappingColumnInfo) objectContext.getColumnInfo();
        final ProxyState<LocationMapping> proxyState = new ProxyState<LocationMapping>(this);
        this.proxyState = proxyState;
        proxyState.setRealm$realm(objectContext.getRealm());
        proxyState.setRow$realm(objectContext.getRow());
        proxyState.setAcceptDefaultValue$realm(objectContext.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(objectContext.getExcludeFields());
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    private static final String NO_ALIAS = "";

    /**
     * Column keys taken from the context at construction; every accessor uses them to address
     * cells of this row.
     */
    private LocationMappingColumnInfo columnInfo;
    /**
     * Holds the realm, row and construction flags of this proxy. realm$injectObjectContext must
     * set it before the constructor body runs, because that body already calls a method on it.
     */
    private ProxyState<LocationMapping> proxyState;
    /**
     * Wrappers around the two value lists, created on the first getter call and reused by later
     * calls.
     */
    private RealmList<Double> matrixRealmList;
    private RealmList<Double> boundary1DRealmList;

    /**
     * Marks construction as finished. From then on, setters stop treating writes as defaults and
     * write through the row after checking the Realm.
     */
    com_galvetro_sdk_data_db_realm_LocationMappingRealmProxy() {
        proxyState.setConstructionFinished();
    }

    @Override
    public String realmGet$areaId() {
        // Checks that the owning Realm is still valid before reading the cell; a null column comes
        // back as null.
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.areaIdColKey);
    }

    /**
     * During construction, a value is written only if defaults are accepted. It then goes directly
     * through the table, with the last argument true to mark it as a default, and without the
     * validity check. After construction the Realm is checked and the value is written through the
     * row. In both cases null clears the column.
     */
    @Override
    public void realmSet$areaId(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.areaIdColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.areaIdColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.areaIdColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.areaIdColKey, value);
    }

    @Override
    public Integer realmGet$level() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.levelColKey)) {
            return null;
        }
        return (int) proxyState.getRow$realm().getLong(columnInfo.levelColKey);
    }

    /**
     * Follows the same construction rules as realmSet$areaId. A non-null Integer is unboxed and
     * widened to long for storage.
     */
    @Override
    public void realmSet$level(Integer value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.levelColKey, row.getObjectKey(), true);
                return;
            }
            // null was handled just above, so unboxing value here cannot throw.
            row.getTable().setLong(columnInfo.levelColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.levelColKey);
            return;
        }
        proxyState.getRow$realm().setLong(columnInfo.levelColKey, value);
    }

    @Override
    public String realmGet$zone() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.zoneColKey);
    }

    @Override
    public void realmSet$zone(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.zoneColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.zoneColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.zoneColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.zoneColKey, value);
    }

    @Override
    public RealmList<Double> realmGet$matrix() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (matrixRealmList != null) {
            return matrixRealmList;
        } else {
            OsList osList = proxyState.getRow$realm().getValueList(columnInfo.matrixColKey, RealmFieldType.DOUBLE_LIST);
            matrixRealmList = new RealmList<Double>(Double.class, osList, proxyState.getRealm$realm());
            return matrixRealmList;
        }
    }

    @Override
    public void realmSet$matrix(RealmList<Double> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("matrix")) {
                return;
            }
        }
        proxyState.getRealm$realm().checkIfValid();
        OsList osList = proxyState.getRow$realm().getValueList(columnInfo.matrixColKey, RealmFieldType.DOUBLE_LIST);
        osList.removeAll();
        if (value == null) {
            return;
        }
        for (Double item : value) {
            if (item == null) {
                osList.addNull();
            } else {
                osList.addDouble((Double) item);
            }
        }
    }

    @Override
    public RealmList<Double> realmGet$boundary1D() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (boundary1DRealmList != null) {
            return boundary1DRealmList;
        } else {
            OsList osList = proxyState.getRow$realm().getValueList(columnInfo.boundary1DColKey, RealmFieldType.DOUBLE_LIST);
            boundary1DRealmList = new RealmList<Double>(Double.class, osList, proxyState.getRealm$realm());
            return boundary1DRealmList;
        }
    }

    @Override
    public void realmSet$boundary1D(RealmList<Double> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("boundary1D")) {
                return;
            }
        }
        proxyState.getRealm$realm().checkIfValid();
        OsList osList = proxyState.getRow$realm().getValueList(columnInfo.boundary1DColKey, RealmFieldType.DOUBLE_LIST);
        osList.removeAll();
        if (value == null) {
            return;
        }
        for (Double item : value) {
            if (item == null) {
                osList.addNull();
            } else {
                osList.addDouble((Double) item);
            }
        }
    }

    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        // An object that is no longer valid prints a fixed marker instead of having its cells
        // read.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("LocationMapping = proxy[");
        stringBuilder.append("{areaId:");
        stringBuilder.append(realmGet$areaId() != null ? realmGet$areaId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{level:");
        stringBuilder.append(realmGet$level() != null ? realmGet$level() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{zone:");
        stringBuilder.append(realmGet$zone() != null ? realmGet$zone() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{matrix:");
        stringBuilder.append("RealmList<Double>[").append(realmGet$matrix().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{boundary1D:");
        stringBuilder.append("RealmList<Double>[").append(realmGet$boundary1D().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getObjectKey();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing getClass rejects plain LocationMapping instances and any other subclass, so a
        // proxy never equals an unmanaged object.
        if (o == null || getClass() != o.getClass()) return false;

        com_galvetro_sdk_data_db_realm_LocationMappingRealmProxy aLocationMapping = (com_galvetro_sdk_data_db_realm_LocationMappingRealmProxy)o;

        BaseRealm realm = proxyState.getRealm$realm();
        BaseRealm otherRealm = aLocationMapping.proxyState.getRealm$realm();
        String path = realm.getPath();
        String otherPath = otherRealm.getPath();

        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;
        if (realm.isFrozen() != otherRealm.isFrozen()) return false;
        // Because of the version check, two frozen proxies of the same row are equal only when
        // both were frozen at the same version.
        if (!realm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) {
            return false;
        }

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aLocationMapping.proxyState.getRow$realm().getTable().getName();

        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (proxyState.getRow$realm().getObjectKey() != aLocationMapping.proxyState.getRow$realm().getObjectKey()) return false;

        return true;
    }

}
