/*
 * Maps the Info model onto a Realm table with five nullable string columns: baseHostUrl,
 * venueCode, defaultLevelSlug, geodataVersion and dataset. InfoColumnInfo looks up each column's
 * key from the schema once, and the proxy's accessors then read and write the Row in proxyState
 * using those keys. Static helpers build managed objects from a JSONObject or a JsonReader stream,
 * copy unmanaged Info instances into a Realm, bulk-insert rows through native table calls and make
 * detached copies. newProxyInstance fills the per-thread object context before construction, and
 * realm$injectObjectContext reads columnInfo, realm and row from it. Equality and hashing use the
 * Realm path, table name and object key, never the field values.
 */
package io.realm;

import android.annotation.TargetApi;
import android.os.Build;
import android.util.JsonReader;
import android.util.JsonToken;

import com.galvetro.sdk.data.db.realm.Info;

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
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class com_galvetro_sdk_data_db_realm_InfoRealmProxy extends Info
    implements RealmObjectProxy {

    /**
     * Holds the column key of each of the five Info properties, so accessors address a row cell by
     * key instead of looking the property up by name on every call.
     */
    static final class InfoColumnInfo extends ColumnInfo {
        /**
         * Each key is assigned in the schema constructor below and holds only for the schema it
         * was read from; the copy constructor carries them over unchanged.
         */
        long baseHostUrlColKey;
        long venueCodeColKey;
        long defaultLevelSlugColKey;
        long geodataVersionColKey;
        long datasetColKey;

        InfoColumnInfo(OsSchemaInfo schemaInfo) {
            // The count of 5 must match the five addColumnDetails calls below and the property
            // count given to the builder in createExpectedObjectSchemaInfo. Adding a property
            // means changing all of these together, plus a new key field and a new line in copy.
            super(5);
            // Looks up the table by the internal name "Info", the same name that
            // getSimpleClassName and ClassNameHelper return.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("Info");
            this.baseHostUrlColKey = this.addColumnDetails("baseHostUrl", "baseHostUrl", objectSchemaInfo);
            this.venueCodeColKey = this.addColumnDetails("venueCode", "venueCode", objectSchemaInfo);
            this.defaultLevelSlugColKey = this.addColumnDetails("defaultLevelSlug", "defaultLevelSlug", objectSchemaInfo);
            this.geodataVersionColKey = this.addColumnDetails("geodataVersion", "geodataVersion", objectSchemaInfo);
            this.datasetColKey = this.addColumnDetails("dataset", "dataset", objectSchemaInfo);
        }

        InfoColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            // The base constructor does not know the subclass fields. Without this call every key
            // field would stay at the Java default of 0.
            copy(src, this);
        }

        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new InfoColumnInfo(this, mutable);
        }

        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            // Both casts throw ClassCastException if either argument is a different ColumnInfo
            // subclass, so copies only work between InfoColumnInfo instances.
            final InfoColumnInfo src = (InfoColumnInfo) rawSrc;
            final InfoColumnInfo dst = (InfoColumnInfo) rawDst;
            dst.baseHostUrlColKey = src.baseHostUrlColKey;
            dst.venueCodeColKey = src.venueCodeColKey;
            dst.defaultLevelSlugColKey = src.defaultLevelSlugColKey;
            dst.geodataVersionColKey = src.geodataVersionColKey;
            dst.datasetColKey = src.datasetColKey;
        }
    }

    private static final String NO_ALIAS = "";
    /**
     * Built once when the class is initialised; getExpectedObjectSchemaInfo hands back this same
     * instance on every call.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Both fields stay null until realm$injectObjectContext runs, and every accessor dereferences
     * them without a null check.
     */
    private InfoColumnInfo columnInfo;
    private ProxyState<Info> proxyState;

    com_galvetro_sdk_data_db_realm_InfoRealmProxy() {
        // Needs proxyState to be set already. Marking construction finished switches each setter
        // from its default-value path to direct writes on the row.
        proxyState.setConstructionFinished();
    }

    @Override
    public void realm$injectObjectContext() {
        // The early return keeps a second call from rebinding a proxy that already has its realm
        // and row.
        if (this.proxyState != null) {
            return;
        }

        // newProxyInstance sets this thread-local context just before it calls the constructor and
        // clears it right after. The values read here therefore belong to that one construction.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (InfoColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<Info>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    @Override
    public String realmGet$baseHostUrl() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.baseHostUrlColKey);
    }

    @Override
    public void realmSet$baseHostUrl(String value) {
        if (!proxyState.isUnderConstruction()) {
            proxyState.getRealm$realm().checkIfValid();
            // Null is stored as a null cell. The column allows this because
            // createExpectedObjectSchemaInfo leaves its required flag false.
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.baseHostUrlColKey);
                return;
            }
            proxyState.getRow$realm().setString(columnInfo.baseHostUrlColKey, value);
            return;
        }

        // newProxyInstance sets this flag to false, so setters called during that construction
        // leave the row untouched.
        if (!proxyState.getAcceptDefaultValue$realm()) {
            return;
        }
        Row row = proxyState.getRow$realm();
        if (value == null) {
            row.getTable().setNull(columnInfo.baseHostUrlColKey, row.getObjectKey(), true);
            return;
        }
        row.getTable().setString(columnInfo.baseHostUrlColKey, row.getObjectKey(), value, true);
    }

    @Override
    public String realmGet$venueCode() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.venueCodeColKey);
    }

    @Override
    public void realmSet$venueCode(String value) {
        if (!proxyState.isUnderConstruction()) {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.venueCodeColKey);
                return;
            }
            proxyState.getRow$realm().setString(columnInfo.venueCodeColKey, value);
            return;
        }

        if (!proxyState.getAcceptDefaultValue$realm()) {
            return;
        }
        Row row = proxyState.getRow$realm();
        if (value == null) {
            row.getTable().setNull(columnInfo.venueCodeColKey, row.getObjectKey(), true);
            return;
        }
        row.getTable().setString(columnInfo.venueCodeColKey, row.getObjectKey(), value, true);
    }

    @Override
    public String realmGet$defaultLevelSlug() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.defaultLevelSlugColKey);
    }

    @Override
    public void realmSet$defaultLevelSlug(String value) {
        if (!proxyState.isUnderConstruction()) {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.defaultLevelSlugColKey);
                return;
            }
            proxyState.getRow$realm().setString(columnInfo.defaultLevelSlugColKey, value);
            return;
        }

        if (!proxyState.getAcceptDefaultValue$realm()) {
            return;
        }
        Row row = proxyState.getRow$realm();
        if (value == null) {
            row.getTable().setNull(columnInfo.defaultLevelSlugColKey, row.getObjectKey(), true);
            return;
        }
        row.getTable().setString(columnInfo.defaultLevelSlugColKey, row.getObjectKey(), value, true);
    }

    @Override
    public String realmGet$geodataVersion() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.geodataVersionColKey);
    }

    @Override
    public void realmSet$geodataVersion(String value) {
        if (!proxyState.isUnderConstruction()) {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.geodataVersionColKey);
                return;
            }
            proxyState.getRow$realm().setString(columnInfo.geodataVersionColKey, value);
            return;
        }

        if (!proxyState.getAcceptDefaultValue$realm()) {
            return;
        }
        Row row = proxyState.getRow$realm();
        if (value == null) {
            row.getTable().setNull(columnInfo.geodataVersionColKey, row.getObjectKey(), true);
            return;
        }
        row.getTable().setString(columnInfo.geodataVersionColKey, row.getObjectKey(), value, true);
    }

    @Override
    public String realmGet$dataset() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.datasetColKey);
    }

    @Override
    public void realmSet$dataset(String value) {
        if (!proxyState.isUnderConstruction()) {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.datasetColKey);
                return;
            }
            proxyState.getRow$realm().setString(columnInfo.datasetColKey, value);
            return;
        }

        if (!proxyState.getAcceptDefaultValue$realm()) {
            return;
        }
        Row row = proxyState.getRow$realm();
        if (value == null) {
            row.getTable().setNull(columnInfo.datasetColKey, row.getObjectKey(), true);
            return;
        }
        row.getTable().setString(columnInfo.datasetColKey, row.getObjectKey(), value, true);
    }

    /**
     * Describes the table this class expects: class "Info", not embedded, 5 persisted properties
     * and 0 computed ones. Each property is a STRING whose three trailing flags are false, meaning
     * it is not a primary key, not indexed and not required, so every column is nullable.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder(NO_ALIAS, "Info", false, 5, 0);
        builder.addPersistedProperty(NO_ALIAS, "baseHostUrl", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "venueCode", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "defaultLevelSlug", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "geodataVersion", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "dataset", RealmFieldType.STRING, false, false, false);
        return builder.build();
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Each call builds a new InfoColumnInfo, resolving keys against the given schema rather than
     * the expected one above.
     */
    public static InfoColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new InfoColumnInfo(schemaInfo);
    }

    public static String getSimpleClassName() {
        return "Info";
    }

    public static final class ClassNameHelper {
        public static final String INTERNAL_CLASS_NAME = "Info";
    }

    /**
     * Creates a new managed Info first and then applies the JSON fields one by one. A key missing
     * from the JSON leaves that field as created, a JSON null clears it, and any other value is
     * stored as a string. For example, {"venueCode":null,"dataset":"a"} sets venueCode to null and
     * dataset to "a" and leaves the other three fields alone.
     */
    public static Info createOrUpdateUsingJsonObject(Realm realm, JSONObject json,
        boolean update) throws JSONException {
        final List<String> excludeFields = Collections.<String> emptyList();
        Info obj = realm.createObjectInternal(Info.class, true, excludeFields);
        if (json.has("baseHostUrl")) {
            if (json.isNull("baseHostUrl")) {
                obj.realmSet$baseHostUrl(null);
            } else {
                // Android's org.json getString converts non-string values to their string form, so
                // a JSON number 42 is stored as "42".
                obj.realmSet$baseHostUrl(json.getString("baseHostUrl"));
            }
        }
        if (json.has("venueCode")) {
            if (json.isNull("venueCode")) {
                obj.realmSet$venueCode(null);
            } else {
                obj.realmSet$venueCode(json.getString("venueCode"));
            }
        }
        if (json.has("defaultLevelSlug")) {
            if (json.isNull("defaultLevelSlug")) {
                obj.realmSet$defaultLevelSlug(null);
            } else {
                obj.realmSet$defaultLevelSlug(json.getString("defaultLevelSlug"));
            }
        }
        if (json.has("geodataVersion")) {
            if (json.isNull("geodataVersion")) {
                obj.realmSet$geodataVersion(null);
            } else {
                obj.realmSet$geodataVersion(json.getString("geodataVersion"));
            }
        }
        if (json.has("dataset")) {
            if (json.isNull("dataset")) {
                obj.realmSet$dataset(null);
            } else {
                obj.realmSet$dataset(json.getString("dataset"));
            }
        }
        return obj;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static Info createUsingJsonStream(Realm realm, JsonReader reader) throws IOException {
        Info obj = new Info();
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("baseHostUrl")) {
                if (reader.peek() != JsonToken.NULL) {
                    // nextString also returns a number token in its string form. A boolean or an
                    // object token makes it throw instead.
                    obj.realmSet$baseHostUrl(reader.nextString());
                } else {
                    // The null token has to be consumed before moving on; otherwise the next
                    // nextName call would find the reader still positioned on a value.
                    reader.skipValue();
                    obj.realmSet$baseHostUrl(null);
                }
            } else if (name.equals("venueCode")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$venueCode(reader.nextString());
                } else {
                    reader.skipValue();
                    obj.realmSet$venueCode(null);
                }
            } else if (name.equals("defaultLevelSlug")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$defaultLevelSlug(reader.nextString());
                } else {
                    reader.skipValue();
                    obj.realmSet$defaultLevelSlug(null);
                }
            } else if (name.equals("geodataVersion")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$geodataVersion(reader.nextString());
                } else {
                    reader.skipValue();
                    obj.realmSet$geodataVersion(null);
                }
            } else if (name.equals("dataset")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$dataset(reader.nextString());
                } else {
                    reader.skipValue();
                    obj.realmSet$dataset(null);
                }
            } else {
                reader.skipValue();
            }
        }
        reader.endObject();
        // Returns the managed copy made by copyToRealm, not the unmanaged obj built above.
        return realm.copyToRealm(obj);
    }

    public static Info copyOrUpdate(Realm realm, InfoColumnInfo columnInfo, Info object,
        boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // Frozen objects skip the ownership checks and are always copied. A live proxy owned by a
        // Realm on another thread is rejected. A live proxy owned by a Realm with the same file
        // path is returned as is.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy rosObject = (RealmObjectProxy)object;
            if (rosObject.realmGet$proxyState().getRealm$realm() != null) {
                BaseRealm otherRealm = rosObject.realmGet$proxyState().getRealm$realm();
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                // Matching on path treats another instance opened on the same file as the same
                // Realm, so no duplicate row is made.
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache maps each source object to the copy made earlier in the same operation, so a
        // source reached twice gives one managed object.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (Info) cachedRealmObject;
        } else {
            return copy(realm, columnInfo, object, update, cache, flags);
        }
    }

    /**
     * Gathers all five strings into an OsObjectBuilder and creates the row in a single
     * createNewObject call. It then wraps the row in a new proxy through newProxyInstance.
     */
    public static Info copy(Realm realm, InfoColumnInfo columnInfo, Info newObject,
        boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (Info) cachedRealmObject;
        }

        Table table = realm.getTable(Info.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        // Add all non-"object reference" fields
        builder.addString(columnInfo.baseHostUrlColKey, newObject.realmGet$baseHostUrl());
        builder.addString(columnInfo.venueCodeColKey, newObject.realmGet$venueCode());
        builder.addString(columnInfo.defaultLevelSlugColKey, newObject.realmGet$defaultLevelSlug());
        builder.addString(columnInfo.geodataVersionColKey, newObject.realmGet$geodataVersion());
        builder.addString(columnInfo.datasetColKey, newObject.realmGet$dataset());

        Row row = builder.createNewObject();
        com_galvetro_sdk_data_db_realm_InfoRealmProxy realmObjectCopy = newProxyInstance(realm, row);
        // Recording the copy lets later references to the same source reuse it instead of creating
        // a second row.
        cache.put(newObject, realmObjectCopy);

        return realmObjectCopy;
    }

    /**
     * Objects already managed at this Realm path just return their existing object key. Any other
     * object, including frozen proxies, gets a new row. Only non-null strings are written, so null
     * fields keep whatever the new row starts with. The key goes into the cache before the fields
     * are written.
     */
    public static long insert(Realm realm, Info object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;

            if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(Info.class);
        // The native table pointer is read once and reused for every nativeSetString call below.
        long tableNativePtr = table.getNativePtr();
        InfoColumnInfo columnInfo = (InfoColumnInfo) realm.getSchema().getColumnInfo(Info.class);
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
        String realmGet$defaultLevelSlug = object.realmGet$defaultLevelSlug();
        if (realmGet$defaultLevelSlug != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.defaultLevelSlugColKey, objKey, realmGet$defaultLevelSlug, false);
        }
        String realmGet$geodataVersion = object.realmGet$geodataVersion();
        if (realmGet$geodataVersion != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.geodataVersionColKey, objKey, realmGet$geodataVersion, false);
        }
        String realmGet$dataset = object.realmGet$dataset();
        if (realmGet$dataset != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.datasetColKey, objKey, realmGet$dataset, false);
        }
        return objKey;
    }

    /**
     * Objects already in the cache are skipped, so an object that appears several times in the
     * iterator, or was handled by an earlier call sharing the cache, is inserted once. Each
     * element is cast to Info, and an element of another model type throws ClassCastException.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(Info.class);
        long tableNativePtr = table.getNativePtr();
        InfoColumnInfo columnInfo = (InfoColumnInfo) realm.getSchema().getColumnInfo(Info.class);
        Info object = null;
        while (objects.hasNext()) {
            object = (Info) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                    RealmObjectProxy proxy = (RealmObjectProxy) object;

                    if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                        // Objects already stored at this path are not written again; their
                        // existing key is recorded so later lookups in the cache resolve to it.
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
                String realmGet$defaultLevelSlug = object.realmGet$defaultLevelSlug();
                if (realmGet$defaultLevelSlug != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.defaultLevelSlugColKey, objKey, realmGet$defaultLevelSlug, false);
                }
                String realmGet$geodataVersion = object.realmGet$geodataVersion();
                if (realmGet$geodataVersion != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.geodataVersionColKey, objKey, realmGet$geodataVersion, false);
                }
                String realmGet$dataset = object.realmGet$dataset();
                if (realmGet$dataset != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.datasetColKey, objKey, realmGet$dataset, false);
                }
            }
        }
    }

    /**
     * Same flow as the single-object insert, except that null fields are written explicitly with
     * nativeSetNull instead of being skipped. The Info schema declares no primary key, and this
     * code creates a new row for every input that is not already managed here instead of searching
     * for a match.
     */
    public static long insertOrUpdate(Realm realm, Info object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;

            if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(Info.class);
        long tableNativePtr = table.getNativePtr();
        InfoColumnInfo columnInfo = (InfoColumnInfo) realm.getSchema().getColumnInfo(Info.class);
        long objKey = OsObject.createRow(table);
        cache.put(object, objKey);
        String realmGet$baseHostUrl = object.realmGet$baseHostUrl();
        if (realmGet$baseHostUrl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.baseHostUrlColKey, objKey, realmGet$baseHostUrl, false);
        } else {
            // Writing null explicitly gives the cell a definite null rather than relying on the
            // state of the new row.
            Table.nativeSetNull(tableNativePtr, columnInfo.baseHostUrlColKey, objKey, false);
        }
        String realmGet$venueCode = object.realmGet$venueCode();
        if (realmGet$venueCode != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.venueCodeColKey, objKey, realmGet$venueCode, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.venueCodeColKey, objKey, false);
        }
        String realmGet$defaultLevelSlug = object.realmGet$defaultLevelSlug();
        if (realmGet$defaultLevelSlug != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.defaultLevelSlugColKey, objKey, realmGet$defaultLevelSlug, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.defaultLevelSlugColKey, objKey, false);
        }
        String realmGet$geodataVersion = object.realmGet$geodataVersion();
        if (realmGet$geodataVersion != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.geodataVersionColKey, objKey, realmGet$geodataVersion, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.geodataVersionColKey, objKey, false);
        }
        String realmGet$dataset = object.realmGet$dataset();
        if (realmGet$dataset != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.datasetColKey, objKey, realmGet$dataset, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.datasetColKey, objKey, false);
        }
        return objKey;
    }

    /**
     * Handles the iterator the way the bulk insert does: it skips cached objects and records
     * existing keys for objects managed at this path. The difference is that it writes every
     * field, using nativeSetNull for null values.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects,
            Map<RealmModel, Long> cache) {
        Table table = realm.getTable(Info.class);
        long tableNativePtr = table.getNativePtr();
        InfoColumnInfo columnInfo = (InfoColumnInfo) realm.getSchema().getColumnInfo(Info.class);
        Info object = null;
        while (objects.hasNext()) {
            object = (Info) objects.next();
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
                String realmGet$defaultLevelSlug = object.realmGet$defaultLevelSlug();
                if (realmGet$defaultLevelSlug != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.defaultLevelSlugColKey, objKey, realmGet$defaultLevelSlug, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.defaultLevelSlugColKey, objKey, false);
                }
                String realmGet$geodataVersion = object.realmGet$geodataVersion();
                if (realmGet$geodataVersion != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.geodataVersionColKey, objKey, realmGet$geodataVersion, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.geodataVersionColKey, objKey, false);
                }
                String realmGet$dataset = object.realmGet$dataset();
                if (realmGet$dataset != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.datasetColKey, objKey, realmGet$dataset, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.datasetColKey, objKey, false);
                }
            }
        }
    }

    /**
     * Returns null past maxDepth or for a null input. Otherwise it copies the five strings into an
     * unmanaged Info. The cache keeps, for each managed object, its copy and the shallowest depth
     * it was reached at. For example, a copy cached at depth 2 and requested again at depth 3 is
     * returned unchanged, because 3 >= 2. Requested at depth 1, it is reused, its minDepth drops
     * to 1 and its fields are copied again.
     */
    public static Info createDetachedCopy(Info realmObject, int currentDepth, int maxDepth,
        Map<RealmModel, CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        Info unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new Info();
            // The cache entry is stored before the fields are copied, so an object that refers
            // back to this one during the copy would find the copy already there.
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            if (currentDepth >= cachedObject.minDepth) {
                return (Info) cachedObject.object;
            }
            unmanagedObject = (Info) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        final Realm realm = (Realm) ((RealmObjectProxy) realmObject).realmGet$proxyState().getRealm$realm();
        unmanagedObject.realmSet$baseHostUrl(realmObject.realmGet$baseHostUrl());
        unmanagedObject.realmSet$venueCode(realmObject.realmGet$venueCode());
        unmanagedObject.realmSet$defaultLevelSlug(realmObject.realmGet$defaultLevelSlug());
        unmanagedObject.realmSet$geodataVersion(realmObject.realmGet$geodataVersion());
        unmanagedObject.realmSet$dataset(realmObject.realmGet$dataset());
        return unmanagedObject;
    }

    static com_galvetro_sdk_data_db_realm_InfoRealmProxy newProxyInstance(BaseRealm realm,
        Row row) {
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(Info.class), false, Collections.emptyList());
        // The constructor runs while the context holds this realm and row, with acceptDefaultValue
        // false and no excluded fields, so setters called during construction leave the row as it
        // is.
        com_galvetro_sdk_data_db_realm_InfoRealmProxy obj = new com_galvetro_sdk_data_db_realm_InfoRealmProxy();
        // Clearing afterwards keeps a later construction on this thread from picking up this row.
        objectContext.clear();
        return obj;
    }

    @Override
    public String toString() {
        // An invalid object, for example one whose row is gone, prints as "Invalid object" instead
        // of reading its cells.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        // Produces text like Info =
        // proxy[{baseHostUrl:h},{venueCode:null},{defaultLevelSlug:s},{geodataVersion:v},{dataset:d}].
        // Each non-null field is read twice, once for the null test and once to append it.
        StringBuilder stringBuilder = new StringBuilder("Info = proxy[");
        {
            stringBuilder.append("{baseHostUrl:");
            stringBuilder.append(realmGet$baseHostUrl() != null ? realmGet$baseHostUrl() : "null");
            stringBuilder.append("}");
        }
        stringBuilder.append(",");
        {
            stringBuilder.append("{venueCode:");
            stringBuilder.append(realmGet$venueCode() != null ? realmGet$venueCode() : "null");
            stringBuilder.append("}");
        }
        stringBuilder.append(",");
        {
            stringBuilder.append("{defaultLevelSlug:");
            stringBuilder.append(realmGet$defaultLevelSlug() != null ? realmGet$defaultLevelSlug() : "null");
            stringBuilder.append("}");
        }
        stringBuilder.append(",");
        {
            stringBuilder.append("{geodataVersion:");
            stringBuilder.append(realmGet$geodataVersion() != null ? realmGet$geodataVersion() : "null");
            stringBuilder.append("}");
        }
        stringBuilder.append(",");
        {
            stringBuilder.append("{dataset:");
            stringBuilder.append(realmGet$dataset() != null ? realmGet$dataset() : "null");
            stringBuilder.append("}");
        }
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public int hashCode() {
        // The hash depends only on the Realm path, the table name and the object key, so it stays
        // the same when field values change and agrees with equals.
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getObjectKey();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit object key into 32 bits by XOR-ing its high half into its low half. For
        // example, key 5 contributes 5, and key 2^32 contributes 1.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal only if they share the same class, Realm path, frozen state, version
     * ID, table name and object key. Field values are never compared, so two rows holding
     * identical strings are still unequal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        com_galvetro_sdk_data_db_realm_InfoRealmProxy aInfo = (com_galvetro_sdk_data_db_realm_InfoRealmProxy)o;

        BaseRealm thisRealm = proxyState.getRealm$realm();
        BaseRealm otherRealm = aInfo.proxyState.getRealm$realm();
        String path1 = thisRealm.getPath();
        String path2 = otherRealm.getPath();
        if (path1 == null ? path2 != null : !path1.equals(path2)) return false;
        if (thisRealm.isFrozen() != otherRealm.isFrozen()) return false;
        // Two proxies for the same row obtained from Realm instances at different versions compare
        // unequal here.
        if (!thisRealm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) {
            return false;
        }

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aInfo.proxyState.getRow$realm().getTable().getName();
        if (tableName == null ? otherTableName != null : !tableName.equals(otherTableName)) return false;

        if (proxyState.getRow$realm().getObjectKey() != aInfo.proxyState.getRow$realm().getObjectKey()) return false;

        return true;
    }
}
