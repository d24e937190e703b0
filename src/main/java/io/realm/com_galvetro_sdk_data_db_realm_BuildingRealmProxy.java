/*
 * Maps the Building model onto a Realm table with four columns: two strings, a link to a
 * Translatable object and a list of strings. A proxy instance wraps one row. Its realmGet$ and
 * realmSet$ accessors read and write that row using the column keys in BuildingColumnInfo and the
 * Realm and row held in ProxyState, which come from the thread-local object context when the proxy
 * is built. Static helpers move data in both directions. JSON objects, JSON streams and unmanaged
 * Building instances become rows through the JSON helpers, copy, copyOrUpdate, insert and
 * insertOrUpdate, and createDetachedCopy turns rows back into unmanaged instances. Linked
 * Translatable objects are passed to the matching Translatable proxy's helpers. Each helper
 * threads one cache through the object graph, so an object reached twice, or through a cycle, is
 * written or copied once.
 */
package io.realm;

import android.annotation.TargetApi;
import android.util.JsonReader;
import android.util.JsonToken;

import com.galvetro.sdk.data.db.realm.Building;
import com.galvetro.sdk.data.db.realm.Translatable;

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

@SuppressWarnings("all")
public class com_galvetro_sdk_data_db_realm_BuildingRealmProxy extends com.galvetro.sdk.data.db.realm.Building
    implements RealmObjectProxy {

    /**
     * Holds the column key of each Building property as resolved in the opened file's schema; the
     * accessors find their columns through these keys, not through property names.
     */
    static final class BuildingColumnInfo extends ColumnInfo {
        long codeColKey;
        long zoneNameColKey;
        long buildingCodeColKey;
        long buildingTypesColKey;

        BuildingColumnInfo(OsSchemaInfo schemaInfo) {
            // Reserves room for the four column entries added below.
            super(4);
            // Each key is looked up by property name in the Building schema; the same name is
            // passed as both public and internal name, so no alias is involved.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("Building");
            this.codeColKey = this.addColumnDetails("code", "code", objectSchemaInfo);
            this.zoneNameColKey = this.addColumnDetails("zoneName", "zoneName", objectSchemaInfo);
            this.buildingCodeColKey = this.addColumnDetails("buildingCode", "buildingCode", objectSchemaInfo);
            this.buildingTypesColKey = this.addColumnDetails("buildingTypes", "buildingTypes", objectSchemaInfo);
        }

        /**
         * Copy constructor used by copy(boolean): the base class copies its own details, then
         * copy(src, this) copies the four keys.
         */
        BuildingColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new BuildingColumnInfo(this, mutable);
        }

        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            // Both casts assume the arguments are BuildingColumnInfo; any other ColumnInfo subtype
            // throws ClassCastException.
            final BuildingColumnInfo src = (BuildingColumnInfo) rawSrc;
            final BuildingColumnInfo dst = (BuildingColumnInfo) rawDst;
            dst.codeColKey = src.codeColKey;
            dst.zoneNameColKey = src.zoneNameColKey;
            dst.buildingCodeColKey = src.buildingCodeColKey;
            dst.buildingTypesColKey = src.buildingTypesColKey;
        }
    }

    private static final String NO_ALIAS = "";
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Set once by realm$injectObjectContext and shared by every accessor to locate columns.
     */
    private BuildingColumnInfo columnInfo;
    /**
     * Realm, row and construction flags of this proxy; null until realm$injectObjectContext runs.
     */
    private ProxyState<Building> proxyState;
    /**
     * Lazily built wrapper around the native string list, reused by later getter calls.
     */
    private RealmList<String> buildingTypesRealmList;

    /**
     * The body needs proxyState to be set already, otherwise it throws NullPointerException;
     * realm$injectObjectContext fills it from the thread-local object context. Marking
     * construction finished moves the setters off their default-value path onto the normal checked
     * path.
     */
    com_galvetro_sdk_data_db_realm_BuildingRealmProxy() {
        proxyState.setConstructionFinished();
    }

    @Override
    public void realm$injectObjectContext() {
        // Returns early when already injected, so a second call keeps the first Realm and row.
        if (this.proxyState != null) {
            return;
        }

        // Reads the values stored in the thread-local context, which newProxyInstance sets just
        // before constructing a proxy and clears right after.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (BuildingColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<Building>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        // The accept-default flag and excluded field names decide what the setters do while
        // construction is still in progress.
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$buildingCode() {
        // checkIfValid fails when the Realm can no longer be used, so a read on a closed Realm
        // fails here rather than in native code.
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.buildingCodeColKey);
    }

    @Override
    @SuppressWarnings("cast")
    public RealmList<String> realmGet$buildingTypes() {
        // Only the wrapper is cached; it reads through the native list, so later writes made by
        // realmSet$buildingTypes to the same row's list show up in it.
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (buildingTypesRealmList != null) {
            return buildingTypesRealmList;
        } else {
            OsList osList = proxyState.getRow$realm().getValueList(columnInfo.buildingTypesColKey, RealmFieldType.STRING_LIST);
            buildingTypesRealmList = new RealmList<java.lang.String>(java.lang.String.class, osList, proxyState.getRealm$realm());
            return buildingTypesRealmList;
        }
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$code() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.codeColKey);
    }

    @Override
    @SuppressWarnings("cast")
    public Translatable realmGet$zoneName() {
        proxyState.getRealm$realm().checkIfValid();
        // An unset link yields null instead of a proxy.
        if (proxyState.getRow$realm().isNullLink(columnInfo.zoneNameColKey)) {
            return null;
        }
        // A new Translatable proxy is built for the linked row on every call, with defaults
        // rejected and no excluded fields, so two calls return distinct objects for the same row.
        return proxyState.getRealm$realm().get(Translatable.class, proxyState.getRow$realm().getLink(columnInfo.zoneNameColKey), false, Collections.<String>emptyList());
    }

    @Override
    public void realmSet$buildingCode(String value) {
        // While the proxy is still being constructed, a field initialiser's write is kept only if
        // default values are accepted; newProxyInstance turns acceptance off, so such writes are
        // dropped for proxies it makes.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                // The trailing true writes through the table and flags the value as a default
                // rather than an ordinary change.
                row.getTable().setNull(columnInfo.buildingCodeColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.buildingCodeColKey, row.getObjectKey(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            // A null clears the column, which the schema declares nullable.
            proxyState.getRow$realm().setNull(columnInfo.buildingCodeColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo.buildingCodeColKey, value);
        }
    }

    @Override
    public void realmSet$buildingTypes(RealmList<String> value) {
        // During construction the list is also left alone when it is named as excluded, which
        // createOrUpdateUsingJsonObject does when the JSON carries buildingTypes and fills it
        // afterwards.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("buildingTypes")) {
                return;
            }
        }
        proxyState.getRealm$realm().checkIfValid();
        OsList osList = proxyState.getRow$realm().getValueList(columnInfo.buildingTypesColKey, RealmFieldType.STRING_LIST);
        // The native list is cleared first, so the setter replaces rather than appends; a null
        // value therefore leaves an empty list, not a missing one.
        osList.removeAll();
        if (value == null) {
            return;
        }
        Iterator<java.lang.String> listIterator = value.iterator();
        while (listIterator.hasNext()) {
            java.lang.String linkedObject = (java.lang.String) listIterator.next();
            // Null elements become null entries, so positions are kept: ["A", null, "B"] stores
            // three entries with the middle one null.
            if (linkedObject == null) {
                osList.addNull();
            } else {
                osList.addString(linkedObject);
            }
        }
    }

    @Override
    public void realmSet$code(String value) {
        // Same construction rules as realmSet$buildingCode, applied to the code column.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.codeColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.codeColKey, row.getObjectKey(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.codeColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo.codeColKey, value);
        }
    }

    @Override
    public void realmSet$zoneName(Translatable value) {
        // Cast to Realm because copyToRealm below is called on it during construction.
        Realm realm = (Realm) proxyState.getRealm$realm();
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("zoneName")) {
                return;
            }
            // During construction an unmanaged Translatable is copied into this Realm first, since
            // only a managed object has a row key that a link can point to.
            if (value != null && !io.realm.RealmObject.isManaged(value)) {
                value = realm.copyToRealm(value);
            }

            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.zoneNameColKey);
            } else {
                // checkValidObject runs before the value is cast and its row key read.
                proxyState.checkValidObject(value);
                row.getTable().setLink(columnInfo.zoneNameColKey, row.getObjectKey(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey(), true);
            }
            return;
        }
        // Outside construction no copy is made; the value goes straight to checkValidObject and
        // its own proxy state then supplies the row key to link.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.zoneNameColKey);
            return;
        }
        proxyState.checkValidObject(value);
        proxyState.getRow$realm().setLink(columnInfo.zoneNameColKey, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey());
    }

    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // Declares the expected Building class with four persisted properties and no computed
        // ones: code and buildingCode are nullable strings with no primary key or index, zoneName
        // links to Translatable, and buildingTypes is a list whose string elements may be null.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("", "Building", false, 4, 0);
        builder.addPersistedProperty("", "code", RealmFieldType.STRING, false, false, false);
        builder.addPersistedLinkProperty("", "zoneName", RealmFieldType.OBJECT, "Translatable");
        builder.addPersistedProperty("", "buildingCode", RealmFieldType.STRING, false, false, false);
        builder.addPersistedValueListProperty("", "buildingTypes", RealmFieldType.STRING_LIST, false);
        return builder.build();
    }

    /**
     * Returns the schema built once when the class was initialised; every caller shares that
     * instance.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Resolves a fresh set of column keys against the given schema.
     */
    public static BuildingColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new BuildingColumnInfo(schemaInfo);
    }

    public static String getSimpleClassName() {
        return "Building";
    }

    public static final class ClassNameHelper {
        /**
         * Internal table class name, kept equal to getSimpleClassName.
         */
        public static final String INTERNAL_CLASS_NAME = "Building";
    }

    @SuppressWarnings("cast")
    public static Building createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // Link and list fields present in the JSON are excluded from default values, so model
        // initialisers cannot create a Translatable or list entries that the JSON would then
        // replace.
        final List<String> excludeFields = new ArrayList<String>(2);
        if (json.has("zoneName")) {
            excludeFields.add("zoneName");
        }
        if (json.has("buildingTypes")) {
            excludeFields.add("buildingTypes");
        }
        // true accepts default values for the remaining fields. A new Building is always created
        // here; update only reaches the nested Translatable parsing.
        com.galvetro.sdk.data.db.realm.Building obj = realm.createObjectInternal(com.galvetro.sdk.data.db.realm.Building.class, true, excludeFields);
        // An absent key leaves the field as created, while an explicit JSON null stores null.
        if (json.has("code")) {
            if (json.isNull("code")) {
                obj.realmSet$code(null);
            } else {
                obj.realmSet$code((String) json.getString("code"));
            }
        }
        if (json.has("zoneName")) {
            if (json.isNull("zoneName")) {
                obj.realmSet$zoneName(null);
            } else {
                // The nested object is parsed into the Realm by the Translatable proxy, then
                // linked.
                Translatable zoneNameObj = com_galvetro_sdk_data_db_realm_TranslatableRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("zoneName"), update);
                obj.realmSet$zoneName(zoneNameObj);
            }
        }
        if (json.has("buildingCode")) {
            if (json.isNull("buildingCode")) {
                obj.realmSet$buildingCode(null);
            } else {
                obj.realmSet$buildingCode((String) json.getString("buildingCode"));
            }
        }
        // Left to ProxyUtils, which receives the JSON and the key name, so the list is filled only
        // after the object and its row exist.
        ProxyUtils.setRealmListWithJsonObject(realm, obj.realmGet$buildingTypes(), json, "buildingTypes", update);
        return obj;
    }

    @TargetApi(11)
    @SuppressWarnings("cast")
    public static Building createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        // Values are collected on an unmanaged Building and copied into the Realm in one step at
        // the end.
        final Building obj = new Building();
        reader.beginObject();
        // Keys may arrive in any order; unknown keys are skipped with skipValue so the reader
        // stays at the next name.
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("code")) {
                // A JSON null must be consumed with skipValue, otherwise the next nextName call
                // would meet the unread null.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.realmSet$code(null);
                } else {
                    obj.realmSet$code((String) reader.nextString());
                }
            } else if (name.equals("zoneName")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.realmSet$zoneName(null);
                } else {
                    // The nested call consumes the whole zoneName object, leaving the reader at
                    // the next key of this object.
                    Translatable zoneNameObj = com_galvetro_sdk_data_db_realm_TranslatableRealmProxy.createUsingJsonStream(realm, reader);
                    obj.realmSet$zoneName(zoneNameObj);
                }
            } else if (name.equals("buildingCode")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.realmSet$buildingCode(null);
                } else {
                    obj.realmSet$buildingCode((String) reader.nextString());
                }
            } else if (name.equals("buildingTypes")) {
                obj.realmSet$buildingTypes(ProxyUtils.createRealmListWithJsonStream(String.class, reader));
            } else {
                reader.skipValue();
            }
        }
        reader.endObject();
        // Copies the unmanaged Building together with the Translatable and list it collected.
        return realm.copyToRealm(obj);
    }

    public static Building copyOrUpdate(Realm realm, BuildingColumnInfo columnInfo, Building object, boolean update,
                                        Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // Frozen objects skip this shortcut and fall through to the cache check and copy.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null) {
                final BaseRealm otherRealm = proxy.realmGet$proxyState().getRealm$realm();
                // An object from a Realm on another thread is rejected before any row is touched.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other" +
                            " threads cannot be copied into this Realm instance.");
                }
                // Already managed by this very Realm file: nothing to copy, so the same object
                // comes back.
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // A cache hit means this object was already copied in the same operation, for example
        // through another link, so that copy is reused.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (Building) cachedRealmObject;
        }

        return copy(realm, columnInfo, object, update, cache, flags);
    }

    public static Building copy(Realm realm, BuildingColumnInfo columnInfo, Building newObject, boolean update,
                                Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // Checked here as well so that a direct call to copy also reuses earlier copies.
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (Building) cachedRealmObject;
        }

        Table table = realm.getTable(Building.class);
        // Strings and the string list are gathered in the builder and written together when the
        // row is created.
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        // Add all non-"object reference" fields
        builder.addString(columnInfo.codeColKey, ((Building) newObject).realmGet$code());
        builder.addString(columnInfo.buildingCodeColKey, ((Building) newObject).realmGet$buildingCode());
        builder.addStringList(columnInfo.buildingTypesColKey, ((Building) newObject).realmGet$buildingTypes());

        // Create the underlying object and cache it before setting any object/objectlist references
        // This will allow us to break any circular dependencies by using the object cache.
        Row row = builder.createNewObject();
        // The proxy for the new row is built with default values rejected, so the model's
        // initialisers cannot overwrite the copied values.
        com_galvetro_sdk_data_db_realm_BuildingRealmProxy realmObjectCopy = newProxyInstance(realm, row);
        cache.put(newObject, realmObjectCopy);

        // Finally add all fields that reference other Realm Objects, either directly or through a list
        Translatable zoneNameObj = ((Building) newObject).realmGet$zoneName();
        if (zoneNameObj == null) {
            realmObjectCopy.realmSet$zoneName(null);
        } else {
            // A Translatable already copied in this pass is linked directly; otherwise it is
            // copied or updated with its own column info and the same cache.
            Translatable cachezoneName = (Translatable) cache.get(zoneNameObj);
            if (cachezoneName != null) {
                realmObjectCopy.realmSet$zoneName(cachezoneName);
            } else {
                realmObjectCopy.realmSet$zoneName(com_galvetro_sdk_data_db_realm_TranslatableRealmProxy.copyOrUpdate(realm, (com_galvetro_sdk_data_db_realm_TranslatableRealmProxy.TranslatableColumnInfo) realm.getSchema().getColumnInfo(Translatable.class), zoneNameObj, update, cache, flags));
            }
        }

        return realmObjectCopy;
    }

    /**
     * Writes one object without building proxies and returns its row's object key; an object
     * already managed by the same Realm file just returns its key and nothing is written.
     */
    public static long insert(Realm realm, Building object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy)object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(Building.class);
        long tableNativePtr = table.getNativePtr();
        BuildingColumnInfo columnInfo = (BuildingColumnInfo) realm.getSchema().getColumnInfo(Building.class);
        // A new row is created for each unmanaged object, since the schema gives Building no
        // primary key to match on.
        long objKey = OsObject.createRow(table);
        // Cached before links are followed, so a cycle back to this object resolves to its key
        // instead of inserting it again.
        cache.put(object, objKey);
        String realmGet$code = ((Building) object).realmGet$code();
        // Null strings are skipped; nothing is written for them.
        if (realmGet$code != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.codeColKey, objKey, realmGet$code, false);
        }

        Translatable zoneNameObj = ((Building) object).realmGet$zoneName();
        if (zoneNameObj != null) {
            // A Translatable already inserted in this call reuses its key; otherwise it is
            // inserted first and its new key linked.
            Long cacheObjzoneName = cache.get(zoneNameObj);
            if (cacheObjzoneName == null) {
                cacheObjzoneName = com_galvetro_sdk_data_db_realm_TranslatableRealmProxy.insert(realm, zoneNameObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.zoneNameColKey, objKey, cacheObjzoneName, false);
        }
        String realmGet$buildingCode = ((Building) object).realmGet$buildingCode();
        if (realmGet$buildingCode != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.buildingCodeColKey, objKey, realmGet$buildingCode, false);
        }
        RealmList<String> buildingTypes = ((Building) object).realmGet$buildingTypes();
        if (buildingTypes != null) {
            // Elements are appended to the new row's list in order, with nulls kept as null
            // entries.
            OsList osList = new OsList(table.getUncheckedRow(objKey), columnInfo.buildingTypesColKey);
            Iterator<String> iterator = buildingTypes.iterator();
            while (iterator.hasNext()) {
                String element = iterator.next();
                if (element == null) {
                    osList.addNull();
                } else {
                    osList.addString(element);
                }
            }
        }
        return objKey;
    }

    /**
     * Inserts every object from the iterator with one table and column-info lookup and one shared
     * cache; an object already present as a cache key, whether repeated in the iterator or reached
     * earlier through a link, is skipped.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(Building.class);
        long tableNativePtr = table.getNativePtr();
        BuildingColumnInfo columnInfo = (BuildingColumnInfo) realm.getSchema().getColumnInfo(Building.class);
        Building object = null;
        while (objects.hasNext()) {
            object = (Building) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                    RealmObjectProxy proxy = (RealmObjectProxy)object;
                    if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                        // An object already managed by this Realm file only has its key recorded.
                        cache.put(object, proxy.realmGet$proxyState().getRow$realm().getObjectKey());
                        continue;
                    }
                }
                // From here the steps match the single-object insert.
                long objKey = OsObject.createRow(table);
                cache.put(object, objKey);
                String realmGet$code = object.realmGet$code();
                if (realmGet$code != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.codeColKey, objKey, realmGet$code, false);
                }
                Translatable zoneNameObj = object.realmGet$zoneName();
                if (zoneNameObj != null) {
                    Long cacheObjzoneName = cache.get(zoneNameObj);
                    if (cacheObjzoneName == null) {
                        cacheObjzoneName = com_galvetro_sdk_data_db_realm_TranslatableRealmProxy.insert(realm, zoneNameObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.zoneNameColKey, objKey, cacheObjzoneName, false);
                }
                String realmGet$buildingCode = object.realmGet$buildingCode();
                if (realmGet$buildingCode != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.buildingCodeColKey, objKey, realmGet$buildingCode, false);
                }
                RealmList<String> buildingTypes = object.realmGet$buildingTypes();
                if (buildingTypes != null) {
                    OsList osList = new OsList(table.getUncheckedRow(objKey), columnInfo.buildingTypesColKey);
                    Iterator<String> iterator = buildingTypes.iterator();
                    while (iterator.hasNext()) {
                        String element = iterator.next();
                        if (element == null) {
                            osList.addNull();
                        } else {
                            osList.addString(element);
                        }
                    }
                }
            }
        }
    }

    /**
     * Unlike insert, null strings and a null link are written out explicitly, the string list is
     * cleared before filling, and a nested Translatable goes through insertOrUpdate.
     */
    public static long insertOrUpdate(Realm realm, Building object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy)object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(Building.class);
        long tableNativePtr = table.getNativePtr();
        BuildingColumnInfo columnInfo = (BuildingColumnInfo) realm.getSchema().getColumnInfo(Building.class);
        // With no primary key on Building, a new row is created here too rather than an existing
        // one being looked up.
        long objKey = OsObject.createRow(table);
        cache.put(object, objKey);
        String realmGet$code = ((Building) object).realmGet$code();
        if (realmGet$code != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.codeColKey, objKey, realmGet$code, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.codeColKey, objKey, false);
        }

        Translatable zoneNameObj = ((Building) object).realmGet$zoneName();
        if (zoneNameObj != null) {
            Long cacheObjzoneName = cache.get(zoneNameObj);
            if (cacheObjzoneName == null) {
                cacheObjzoneName = com_galvetro_sdk_data_db_realm_TranslatableRealmProxy.insertOrUpdate(realm, zoneNameObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.zoneNameColKey, objKey, cacheObjzoneName, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.zoneNameColKey, objKey);
        }
        String realmGet$buildingCode = ((Building) object).realmGet$buildingCode();
        if (realmGet$buildingCode != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.buildingCodeColKey, objKey, realmGet$buildingCode, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.buildingCodeColKey, objKey, false);
        }
        // removeAll runs even when the model's list is null, so the stored list ends up empty in
        // that case.
        OsList osList = new OsList(table.getUncheckedRow(objKey), columnInfo.buildingTypesColKey);
        osList.removeAll();
        RealmList<String> buildingTypes = ((Building) object).realmGet$buildingTypes();
        if (buildingTypes != null) {
            Iterator<String> iterator = buildingTypes.iterator();
            while (iterator.hasNext()) {
                String element = iterator.next();
                if (element == null) {
                    osList.addNull();
                } else {
                    osList.addString(element);
                }
            }
        }
        return objKey;
    }

    /**
     * Applies the single-object insertOrUpdate steps to each object, with the same cache-key and
     * same-file checks as the batch insert.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(Building.class);
        long tableNativePtr = table.getNativePtr();
        BuildingColumnInfo columnInfo = (BuildingColumnInfo) realm.getSchema().getColumnInfo(Building.class);
        Building object = null;
        while (objects.hasNext()) {
            object = (Building) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                    RealmObjectProxy proxy = (RealmObjectProxy)object;
                    if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                        cache.put(object, proxy.realmGet$proxyState().getRow$realm().getObjectKey());
                        continue;
                    }
                }

                long objKey = OsObject.createRow(table);
                cache.put(object, objKey);
                String realmGet$code = object.realmGet$code();
                if (realmGet$code != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.codeColKey, objKey, realmGet$code, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.codeColKey, objKey, false);
                }
                Translatable zoneNameObj = object.realmGet$zoneName();
                if (zoneNameObj != null) {
                    Long cacheObjzoneName = cache.get(zoneNameObj);
                    if (cacheObjzoneName == null) {
                        cacheObjzoneName = com_galvetro_sdk_data_db_realm_TranslatableRealmProxy.insertOrUpdate(realm, zoneNameObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.zoneNameColKey, objKey, cacheObjzoneName, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.zoneNameColKey, objKey);
                }
                String realmGet$buildingCode = object.realmGet$buildingCode();
                if (realmGet$buildingCode != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.buildingCodeColKey, objKey, realmGet$buildingCode, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.buildingCodeColKey, objKey, false);
                }
                OsList osList = new OsList(table.getUncheckedRow(objKey), columnInfo.buildingTypesColKey);
                osList.removeAll();
                RealmList<String> buildingTypes = object.realmGet$buildingTypes();
                if (buildingTypes != null) {
                    Iterator<String> iterator = buildingTypes.iterator();
                    while (iterator.hasNext()) {
                        String element = iterator.next();
                        if (element == null) {
                            osList.addNull();
                        } else {
                            osList.addString(element);
                        }
                    }
                }
            }
        }
    }

    /**
     * Copies a managed Building and its linked objects into unmanaged instances, following links
     * down to maxDepth. With maxDepth 0 the Building is copied but zoneName becomes null, because
     * the nested call at depth 1 exceeds the limit and returns null.
     */
    public static Building createDetachedCopy(Building realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        // The cache maps each managed object to its unmanaged copy and the smallest depth at which
        // it was filled.
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        Building unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new Building();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                // Seen before at this depth or shallower, the copy already reaches as deep as this
                // visit could, so it is returned unchanged. Example: filled at depth 1 and now
                // reached at depth 2, it is returned; reached at depth 0 instead, it is refilled
                // below with one more level of links.
                return (Building)cachedObject.object;
            }
            unmanagedObject = (Building)cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        Realm realm = (Realm)((RealmObjectProxy) realmObject).realmGet$proxyState().getRealm$realm();
        Building unmanagedCopy = unmanagedObject;
        Building realmSource = realmObject;
        // Fields are filled after the cache entry exists, so a link cycle back to this Building
        // returns the cached copy instead of recursing without end.
        unmanagedCopy.realmSet$code(realmSource.realmGet$code());

        // Deep copy of zoneName
        unmanagedCopy.realmSet$zoneName(com_galvetro_sdk_data_db_realm_TranslatableRealmProxy.createDetachedCopy(realmSource.realmGet$zoneName(), currentDepth + 1, maxDepth, cache));
        unmanagedCopy.realmSet$buildingCode(realmSource.realmGet$buildingCode());
        // A new unmanaged list is set and then filled with the source's elements, so the copy's
        // list holds its own values.
        unmanagedCopy.realmSet$buildingTypes(new RealmList<String>());
        unmanagedCopy.realmGet$buildingTypes().addAll(realmSource.realmGet$buildingTypes());

        return unmanagedObject;
    }

    /**
     * Sets the thread-local object context, constructs the proxy so it can read that context, then
     * clears it so the values cannot carry over into a later, unrelated construction.
     */
    static com_galvetro_sdk_data_db_realm_BuildingRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        // Ignore default values to avoid creating unexpected objects from RealmModel/RealmList fields
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(Building.class), false, Collections.<String> emptyList());
        com_galvetro_sdk_data_db_realm_BuildingRealmProxy obj = new com_galvetro_sdk_data_db_realm_BuildingRealmProxy();
        objectContext.clear();
        return obj;
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    @Override
    public boolean equals(Object o) {
        // Equal only when both proxies point at the same row of the same table in the same Realm
        // file, with the same frozen state and the same version; two proxies for one row read at
        // different versions are not equal.
        if (this == o) {
            return true;
        }

        if (o == null || this.getClass() != o.getClass()) {
            return false;
        }

        com_galvetro_sdk_data_db_realm_BuildingRealmProxy that = (com_galvetro_sdk_data_db_realm_BuildingRealmProxy) o;

        String path = proxyState.getRealm$realm().getPath();
        String otherPath = that.proxyState.getRealm$realm().getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;
        if (proxyState.getRealm$realm().isFrozen() != that.proxyState.getRealm$realm().isFrozen()) return false;
        if (!proxyState.getRealm$realm().sharedRealm.getVersionID().equals(that.proxyState.getRealm$realm().sharedRealm.getVersionID())) {
            return false;
        }

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = that.proxyState.getRow$realm().getTable().getName();

        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;
        if (proxyState.getRow$realm().getObjectKey() != that.proxyState.getRow$realm().getObjectKey()) return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Uses path, table name and object key, which equal proxies always share, so equal objects
        // hash alike even though the frozen and version checks of equals are left out.
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long objKey = proxyState.getRow$realm().getObjectKey();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit key into an int by XOR of its high and low halves: key 5 contributes 5,
        // key 2^32 contributes 1.
        result = 31 * result + (int) (objKey ^ (objKey >>> 32));
        return result;
    }

    @SuppressWarnings("ArrayToString")
	@Override
    public String toString() {
        // An invalid object, such as one whose row was deleted, prints a fixed marker instead of
        // reading columns that are no longer there.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        // Example output: Building =
        // proxy[{code:A1},{zoneName:Translatable},{buildingCode:null},{buildingTypes:RealmList<String>[2]}];
        // the link prints only its class name and the list only its size.
        StringBuilder stringBuilder = new StringBuilder("Building = proxy[");
        stringBuilder.append("{code:");
        stringBuilder.append(realmGet$code() != null ? realmGet$code() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{zoneName:");
        stringBuilder.append(realmGet$zoneName() != null ? "Translatable" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{buildingCode:");
        stringBuilder.append(realmGet$buildingCode() != null ? realmGet$buildingCode() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{buildingTypes:");
        stringBuilder.append("RealmList<String>[").append(realmGet$buildingTypes().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }
}
