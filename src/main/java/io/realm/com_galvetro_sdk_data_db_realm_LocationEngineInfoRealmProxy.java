/*
 * Maps the LocationEngineInfo model onto a Realm table with two nullable string columns,
 * baseHostUrl and venueCode. The column-key holder resolves each column's key from the schema
 * once, and every accessor reads or writes the current row through the proxy state using those
 * keys. Static helpers build the schema description and turn JSON or unmanaged objects into
 * managed rows through copy, insert and insertOrUpdate. Each of these helpers uses an identity
 * cache, so a repeated input maps to one row. Other helpers produce detached copies. A proxy is
 * usable only after realm$injectObjectContext has taken the realm, row and column info from the
 * thread-local context that newProxyInstance fills.
 */
package io.realm;

import android.annotation.TargetApi;
import android.util.JsonReader;
import android.util.JsonToken;

import com.galvetro.sdk.data.db.realm.LocationEngineInfo;

import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.Table;
import io.realm.internal.objectstore.OsObjectBuilder;

import java.io.IOException;
import java.util.Collections;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class com_galvetro_sdk_data_db_realm_LocationEngineInfoRealmProxy extends LocationEngineInfo
    implements RealmObjectProxy {

    /**
     * Holds the native column keys for the two string fields, resolved by column name from the
     * LocationEngineInfo object schema; the accessors and insert helpers read these keys instead
     * of looking columns up on each call.
     */
    static final class LocationEngineInfoColumnInfo extends ColumnInfo {
        long baseHostUrlColKey;
        long venueCodeColKey;

        LocationEngineInfoColumnInfo(OsSchemaInfo schemaInfo) {
            // A capacity of two matches the two columns registered below.
            super(2);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("LocationEngineInfo");
            this.baseHostUrlColKey = addColumnDetails("baseHostUrl", "baseHostUrl", objectSchemaInfo);
            this.venueCodeColKey = addColumnDetails("venueCode", "venueCode", objectSchemaInfo);
        }

        /**
         * Used by copy(boolean) to clone the holder; the two key fields are carried over
         * explicitly through copy(src, this).
         */
        LocationEngineInfoColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new LocationEngineInfoColumnInfo(this, mutable);
        }

        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final LocationEngineInfoColumnInfo src = (LocationEngineInfoColumnInfo) rawSrc;
            final LocationEngineInfoColumnInfo dst = (LocationEngineInfoColumnInfo) rawDst;
            dst.baseHostUrlColKey = src.baseHostUrlColKey;
            dst.venueCodeColKey = src.venueCodeColKey;
        }
    }

    public static final class ClassNameHelper {
        /**
         * Table name in the schema; it must match the string used in
         * createExpectedObjectSchemaInfo, getSimpleClassName and the column-info lookup.
         */
        public static final String INTERNAL_CLASS_NAME = "LocationEngineInfo";
    }

    private static final String NO_ALIAS = "";
    /**
     * Built once at class load and handed out unchanged by getExpectedObjectSchemaInfo.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Both fields stay null until realm$injectObjectContext runs, and every accessor dereferences
     * them.
     */
    private LocationEngineInfoColumnInfo columnInfo;
    private ProxyState<LocationEngineInfo> proxyState;

    /**
     * Reached through newProxyInstance. proxyState must already be set through
     * realm$injectObjectContext when this body runs, or the call below throws
     * NullPointerException. Marking construction finished switches the setters from the
     * default-value path to normal row writes.
     */
    com_galvetro_sdk_data_db_realm_LocationEngineInfoRealmProxy() {
        proxyState.setConstructionFinished();
    }

    @Override
    public void realm$injectObjectContext() {
        // Idempotent: a second call keeps the first context instead of rebinding the proxy to
        // another row.
        if (this.proxyState != null) {
            return;
        }
        // Reads the thread-local context that newProxyInstance fills and clears again right after
        // construction, so injection only sees valid data during that window.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (LocationEngineInfoColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<LocationEngineInfo>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$baseHostUrl() {
        // checkIfValid throws if the realm is closed or used from another thread; a stored null
        // comes back as null.
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.baseHostUrlColKey);
    }

    @Override
    public void realmSet$baseHostUrl(String value) {
        // While the proxy is being built, writes go straight to the table and are flagged as
        // default values by the trailing true. If the context does not accept defaults, the value
        // is dropped and the row stays unchanged. newProxyInstance passes false, so assignments
        // made during its construction never reach an existing row.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.baseHostUrlColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.baseHostUrlColKey, row.getObjectKey(), value, true);
            }
            return;
        }
        // After construction a write needs a valid realm; a null value clears the column instead
        // of calling setString.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.baseHostUrlColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.baseHostUrlColKey, value);
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$venueCode() {
        // Same validity check as the baseHostUrl getter.
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.venueCodeColKey);
    }

    @Override
    public void realmSet$venueCode(String value) {
        // Same construction-time rules as realmSet$baseHostUrl: the value is dropped unless
        // defaults are accepted, and otherwise it is written as a default.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.venueCodeColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.venueCodeColKey, row.getObjectKey(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.venueCodeColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.venueCodeColKey, value);
    }

    @SuppressWarnings("all")
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Resolves fresh column keys from the given schema; each call returns a new holder.
     */
    public static LocationEngineInfoColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new LocationEngineInfoColumnInfo(schemaInfo);
    }

    public static String getSimpleClassName() {
        return "LocationEngineInfo";
    }

    @TargetApi(11)
    @SuppressWarnings("cast")
    public static LocationEngineInfo createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        // Fields are filled on a plain unmanaged object first, then copied into the realm in one
        // step at the end.
        LocationEngineInfo obj = new LocationEngineInfo();
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("baseHostUrl")) {
                // A null token must still be consumed with skipValue before the field is set to
                // null, or the reader would be left sitting on the value.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.realmSet$baseHostUrl(null);
                } else {
                    obj.realmSet$baseHostUrl((java.lang.String) reader.nextString());
                }
            } else if (name.equals("venueCode")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.realmSet$venueCode(null);
                } else {
                    obj.realmSet$venueCode((java.lang.String) reader.nextString());
                }
            } else {
                // Unknown keys are skipped, so extra JSON fields do not fail the parse; a missing
                // key leaves the field as the model leaves it.
                reader.skipValue();
            }
        }
        reader.endObject();
        // The managed copy made by copyToRealm is returned, not the unmanaged obj.
        return realm.copyToRealm(obj);
    }

    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // Reserves room for exactly the two persisted properties added below.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder(NO_ALIAS, "LocationEngineInfo", false, 2, 0);
        // The three false flags leave each column non-primary-key, unindexed and optional, so null
        // is a legal value; the setters' setNull branches rely on this.
        builder.addPersistedProperty(NO_ALIAS, "baseHostUrl", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "venueCode", RealmFieldType.STRING, false, false, false);
        return builder.build();
    }

    public static LocationEngineInfo createOrUpdateUsingJsonObject(Realm realm, JSONObject json,
        boolean update) throws JSONException {
        // The object is created as a managed object up front, so each setter below writes directly
        // to its row. A key absent from the JSON leaves that column untouched, while a JSON null
        // clears it.
        LocationEngineInfo obj = realm.createObjectInternal(LocationEngineInfo.class, true, Collections.<String> emptyList());
        if (json.has("baseHostUrl")) {
            if (json.isNull("baseHostUrl")) {
                obj.realmSet$baseHostUrl(null);
            } else {
                obj.realmSet$baseHostUrl((String) json.getString("baseHostUrl"));
            }
        }
        if (json.has("venueCode")) {
            if (json.isNull("venueCode")) {
                obj.realmSet$venueCode(null);
            } else {
                obj.realmSet$venueCode((String) json.getString("venueCode"));
            }
        }
        return obj;
    }

    public static LocationEngineInfo copyOrUpdate(Realm realm, LocationEngineInfoColumnInfo columnInfo,
        LocationEngineInfo object, boolean update, Map<RealmModel,RealmObjectProxy> cache,
        Set<ImportFlag> flags) {
        // Frozen proxies skip this shortcut and are copied like unmanaged objects.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null) {
                BaseRealm otherRealm = ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm();
                // A managed object from another thread cannot be read here, so it is rejected
                // before any copy starts.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                // An object already managed by a realm at the same path is returned as is, and no
                // copy is made.
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The identity cache makes one source object yield one managed copy even when it is
        // reached twice in the same operation.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (LocationEngineInfo) cachedRealmObject;
        } else {
            return copy(realm, columnInfo, object, update, cache, flags);
        }
    }

    public static LocationEngineInfo copy(Realm realm, LocationEngineInfoColumnInfo columnInfo,
        LocationEngineInfo newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache,
        Set<ImportFlag> flags) {
        // Checked again because copy can also be called directly, without going through
        // copyOrUpdate.
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (LocationEngineInfo) cachedRealmObject;
        }

        Table table = realm.getTable(LocationEngineInfo.class);
        // Both values, null or not, go into the builder and are written together when the row is
        // created.
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        builder.addString(columnInfo.baseHostUrlColKey, newObject.realmGet$baseHostUrl());
        builder.addString(columnInfo.venueCodeColKey, newObject.realmGet$venueCode());

        com_galvetro_sdk_data_db_realm_LocationEngineInfoRealmProxy realmObject = newProxyInstance(realm, builder.createNewObject());
        // Registered after creation so later references to the same source object return this
        // proxy.
        cache.put(newObject, realmObject);
        return realmObject;
    }

    public static long insert(Realm realm, LocationEngineInfo object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            // An object already stored in this realm is not duplicated; its existing object key is
            // returned.
            if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(LocationEngineInfo.class);
        long tableNativePtr = table.getNativePtr();
        LocationEngineInfoColumnInfo columnInfo = (LocationEngineInfoColumnInfo) realm.getSchema().getColumnInfo(LocationEngineInfo.class);
        long objKey = OsObject.createRow(table);
        // The key is cached before the fields are written, mapping the source object to its row
        // for later lookups in the same batch.
        cache.put(object, objKey);
        String realmGet$baseHostUrl = object.realmGet$baseHostUrl();
        // Null values are not written, so such a column keeps whatever value the new row starts
        // with.
        if (realmGet$baseHostUrl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.baseHostUrlColKey, objKey, realmGet$baseHostUrl, false);
        }
        String realmGet$venueCode = object.realmGet$venueCode();
        if (realmGet$venueCode != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.venueCodeColKey, objKey, realmGet$venueCode, false);
        }
        return objKey;
    }

    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(LocationEngineInfo.class);
        long tableNativePtr = table.getNativePtr();
        LocationEngineInfoColumnInfo columnInfo = (LocationEngineInfoColumnInfo) realm.getSchema().getColumnInfo(LocationEngineInfo.class);
        LocationEngineInfo object = null;
        while (objects.hasNext()) {
            object = (LocationEngineInfo) objects.next();
            // Objects already in the cache are skipped, so a duplicate in the iterator, or an
            // object handled by an earlier call sharing this cache, creates no second row.
            if(!cache.containsKey(object)) {
               if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                   RealmObjectProxy proxy = (RealmObjectProxy) object;
                   // A managed object of this realm only records its existing key and gets no new
                   // row.
                   if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                       cache.put(object, proxy.realmGet$proxyState().getRow$realm().getObjectKey());
                       continue;
                   }
               }
               long objKey = OsObject.createRow(table);
               cache.put(object, objKey);
               String realmGet$baseHostUrl = object.realmGet$baseHostUrl();
               if (realmGet$baseHostUrl != null) {
                   Table.nativeSetString(tableNativePtr, columnInfo.baseHostUrlColKey, objKey, realmGet$baseHostUrl, false);
               }
               String realmGet$venueCode = object.realmGet$venueCode();
               if (realmGet$venueCode != null) {
                   Table.nativeSetString(tableNativePtr, columnInfo.venueCodeColKey, objKey, realmGet$venueCode, false);
               }
           }
        }
    }

    /**
     * There is no primary key to match on, so an object not already managed here always gets a new
     * row. Unlike insert, a null field is written explicitly as null.
     */
    public static long insertOrUpdate(Realm realm, LocationEngineInfo object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(LocationEngineInfo.class);
        long tableNativePtr = table.getNativePtr();
        LocationEngineInfoColumnInfo columnInfo = (LocationEngineInfoColumnInfo) realm.getSchema().getColumnInfo(LocationEngineInfo.class);
        long objKey = OsObject.createRow(table);
        cache.put(object, objKey);
        String realmGet$baseHostUrl = object.realmGet$baseHostUrl();
        if (realmGet$baseHostUrl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.baseHostUrlColKey, objKey, realmGet$baseHostUrl, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.baseHostUrlColKey, objKey, false);
        }
        String realmGet$venueCode = object.realmGet$venueCode();
        if (realmGet$venueCode != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.venueCodeColKey, objKey, realmGet$venueCode, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.venueCodeColKey, objKey, false);
        }
        return objKey;
    }

    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(LocationEngineInfo.class);
        long tableNativePtr = table.getNativePtr();
        LocationEngineInfoColumnInfo columnInfo = (LocationEngineInfoColumnInfo) realm.getSchema().getColumnInfo(LocationEngineInfo.class);
        LocationEngineInfo object = null;
        while (objects.hasNext()) {
            object = (LocationEngineInfo) objects.next();
            // Same cache check and same-realm skip as the batch insert; this loop differs only in
            // writing explicit nulls.
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                    RealmObjectProxy proxy = (RealmObjectProxy) object;
                    if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                        cache.put(object, proxy.realmGet$proxyState().getRow$realm().getObjectKey());
                        continue;
                    }
                }
                long objKey = OsObject.createRow(table);
                cache.put(object, objKey);
                String realmGet$baseHostUrl = object.realmGet$baseHostUrl();
                if (realmGet$baseHostUrl != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.baseHostUrlColKey, objKey, realmGet$baseHostUrl, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.baseHostUrlColKey, objKey, false);
                }
                String realmGet$venueCode = object.realmGet$venueCode();
                if (realmGet$venueCode != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.venueCodeColKey, objKey, realmGet$venueCode, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.venueCodeColKey, objKey, false);
                }
            }
        }
    }

    public static LocationEngineInfo createDetachedCopy(LocationEngineInfo realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        // Returns null past maxDepth; for example, currentDepth 3 with maxDepth 2 yields null.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmModel> cachedObject = (CacheData) cache.get(realmObject);
        LocationEngineInfo unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new LocationEngineInfo();
            cache.put(realmObject, new RealmObjectProxy.CacheData<>(currentDepth, unmanagedObject));
        } else {
            // A cached copy made at the same or a shallower depth is reused as is. For example, if
            // an object is first seen at depth 2 (minDepth 2) and again at depth 1, then 1 < 2, so
            // the copy is refilled and minDepth becomes 1. If it is seen again at depth 3, the
            // cached copy is returned.
            if (currentDepth >= cachedObject.minDepth) {
                return (LocationEngineInfo) cachedObject.object;
            }
            unmanagedObject = (LocationEngineInfo) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        Realm objectRealm = (Realm) ((RealmObjectProxy) realmObject).realmGet$proxyState().getRealm$realm();
        // Both fields are plain strings, so the copy is complete at any depth.
        unmanagedObject.realmSet$baseHostUrl(realmObject.realmGet$baseHostUrl());
        unmanagedObject.realmSet$venueCode(realmObject.realmGet$venueCode());
        return unmanagedObject;
    }

    static com_galvetro_sdk_data_db_realm_LocationEngineInfoRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        // Fills the context that realm$injectObjectContext reads: acceptDefaultValue is false and
        // no fields are excluded.
        context.set(realm, row, realm.getSchema().getColumnInfo(LocationEngineInfo.class), false, Collections.<String>emptyList());
        com_galvetro_sdk_data_db_realm_LocationEngineInfoRealmProxy obj = new com_galvetro_sdk_data_db_realm_LocationEngineInfoRealmProxy();
        // Cleared at once so a later proxy built on this thread cannot pick up this row.
        context.clear();
        return obj;
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        com_galvetro_sdk_data_db_realm_LocationEngineInfoRealmProxy otherInfo = (com_galvetro_sdk_data_db_realm_LocationEngineInfoRealmProxy)o;

        BaseRealm realm = proxyState.getRealm$realm();
        BaseRealm otherRealm = otherInfo.proxyState.getRealm$realm();
        String path = realm.getPath();
        String otherPath = otherRealm.getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;
        if (realm.isFrozen() != otherRealm.isFrozen()) return false;
        // Different versions compare unequal, so the same row seen from two snapshots is not
        // equal.
        if (!realm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = otherInfo.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (proxyState.getRow$realm().getObjectKey() != otherInfo.proxyState.getRow$realm().getObjectKey()) return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Uses path, table name and object key but not frozen state or version, so two proxies
        // equal under equals always hash equally.
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long objKey = proxyState.getRow$realm().getObjectKey();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit key into an int: key 4294967297, where the high and low words are both
        // 1, becomes 4294967296 after the XOR, which casts to 0.
        result = 31 * result + (int) (objKey ^ (objKey >>> 32));
        return result;
    }

    @Override
    public String toString() {
        // Returns a fixed marker for a deleted or closed object instead of reading its fields.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        // Example output: LocationEngineInfo = proxy[{baseHostUrl:null},{venueCode:ABC}].
        StringBuilder stringBuilder = new StringBuilder("LocationEngineInfo = proxy[");
        stringBuilder.append("{baseHostUrl:");
        stringBuilder.append(realmGet$baseHostUrl() != null ? realmGet$baseHostUrl() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{venueCode:");
        stringBuilder.append(realmGet$venueCode() != null ? realmGet$venueCode() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }
}
