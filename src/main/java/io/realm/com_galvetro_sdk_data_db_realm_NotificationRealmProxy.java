/*
 * Maps the Notification model onto a Realm table row: a proxy subclass overrides every
 * realmGet$/realmSet$ accessor so reads and writes go to a native Row through column keys cached
 * in NotificationColumnInfo. Static helpers build instances from JSON objects or streams, copy
 * unmanaged graphs into a Realm (copyOrUpdate, copy), write straight into the table without
 * proxies (insert, insertOrUpdate) and make unmanaged snapshots (createDetachedCopy). A proxy
 * takes its realm, row, column info and default-value rules from the thread-local object context,
 * which newProxyInstance sets just before construction and clears after. Identity maps shared with
 * the Translatable helpers ensure each source object is written once, which also breaks cycles.
 */
package io.realm;

import android.annotation.TargetApi;
import android.os.Build;
import android.util.JsonReader;
import android.util.JsonToken;

import com.galvetro.sdk.data.db.realm.Notification;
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

/**
 * Managed form of Notification: every field access is redirected to the row held in proxyState, so
 * a proxy holds no field values of its own apart from the two cached list wrappers.
 */
@SuppressWarnings("all")
public class com_galvetro_sdk_data_db_realm_NotificationRealmProxy extends Notification
    implements RealmObjectProxy {

    /**
     * Holds the native column key of each of the eight persisted fields, so accessors pass a long
     * key instead of looking a column up by name on every read or write.
     */
    static final class NotificationColumnInfo extends ColumnInfo {
        /**
         * Each key is an opaque value read from the native schema; it is only meaningful for the
         * schema it came from, which is why copies are made through copy() rather than by
         * recomputing.
         */
        long titleColKey;
        long messageColKey;
        long anchorColKey;
        long coordinatesColKey;
        long levelColKey;
        long eventTypeColKey;
        long relatedOccupantColKey;
        long showNotificationTimeColKey;

        /**
         * super(8) sizes the base for eight columns, and each addColumnDetails call resolves one
         * field of the "Notification" object schema, here with the same name for the Java field
         * and the stored column.
         */
        NotificationColumnInfo(OsSchemaInfo schemaInfo) {
            super(8);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("Notification");
            this.titleColKey = addColumnDetails("title", "title", objectSchemaInfo);
            this.messageColKey = addColumnDetails("message", "message", objectSchemaInfo);
            this.anchorColKey = addColumnDetails("anchor", "anchor", objectSchemaInfo);
            this.coordinatesColKey = addColumnDetails("coordinates", "coordinates", objectSchemaInfo);
            this.levelColKey = addColumnDetails("level", "level", objectSchemaInfo);
            this.eventTypeColKey = addColumnDetails("eventType", "eventType", objectSchemaInfo);
            this.relatedOccupantColKey = addColumnDetails("relatedOccupant", "relatedOccupant", objectSchemaInfo);
            this.showNotificationTimeColKey = addColumnDetails("showNotificationTime", "showNotificationTime", objectSchemaInfo);
        }

        /**
         * Builds a duplicate with the requested mutability: the base constructor copies the shared
         * state and copy(src, this) then fills in the eight keys.
         */
        NotificationColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new NotificationColumnInfo(this, mutable);
        }

        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final NotificationColumnInfo src = (NotificationColumnInfo) rawSrc;
            final NotificationColumnInfo dst = (NotificationColumnInfo) rawDst;
            dst.titleColKey = src.titleColKey;
            dst.messageColKey = src.messageColKey;
            dst.anchorColKey = src.anchorColKey;
            dst.coordinatesColKey = src.coordinatesColKey;
            dst.levelColKey = src.levelColKey;
            dst.eventTypeColKey = src.eventTypeColKey;
            dst.relatedOccupantColKey = src.relatedOccupantColKey;
            dst.showNotificationTimeColKey = src.showNotificationTimeColKey;
        }
    }

    private static final String NO_ALIAS = "";
    /**
     * Built once at class initialisation and shared by every caller of
     * getExpectedObjectSchemaInfo.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * columnInfo and proxyState are set only by realm$injectObjectContext; the accessors
     * dereference both, so they fail with NullPointerException on an instance that was never
     * injected.
     */
    private NotificationColumnInfo columnInfo;
    private ProxyState<Notification> proxyState;
    /**
     * Lazily created wrappers over the row's native double lists, so repeated realmGet$anchor or
     * realmGet$coordinates calls return the same live list.
     */
    private RealmList<Double> anchorRealmList;
    private RealmList<Double> coordinatesRealmList;

    com_galvetro_sdk_data_db_realm_NotificationRealmProxy() {
        // proxyState must already have been filled by realm$injectObjectContext when this body
        // runs, or this call throws NullPointerException; marking construction finished switches
        // the setters from their default-value path to direct row writes.
        proxyState.setConstructionFinished();
    }

    @Override
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (NotificationColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<Notification>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    @SuppressWarnings("cast")
    @Override
    public Translatable realmGet$title() {
        // checkIfValid throws if the realm is closed or used from the wrong thread, before the row
        // is touched.
        proxyState.getRealm$realm().checkIfValid();
        // A null link comes back as null; otherwise the linked object key is wrapped in a
        // Translatable proxy with default values off and no excluded fields.
        if (proxyState.getRow$realm().isNullLink(columnInfo.titleColKey)) {
            return null;
        }
        return proxyState.getRealm$realm().get(Translatable.class, proxyState.getRow$realm().getLink(columnInfo.titleColKey), false, Collections.<String>emptyList());
    }

    @Override
    public void realmSet$title(Translatable value) {
        Realm realm = (Realm) proxyState.getRealm$realm();
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // JSON import puts "title" in the excluded set when the JSON carries it, so a
            // constructor default cannot create a Translatable row that the JSON value would then
            // replace.
            if (proxyState.getExcludeFields$realm().contains("title")) {
                return;
            }
            if (value != null && !RealmObject.isManaged(value)) {
                value = realm.copyToRealm(value);
            }

            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.titleColKey);
            } else {
                proxyState.checkValidObject(value);
                row.getTable().setLink(columnInfo.titleColKey, row.getObjectKey(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey(), true);
            }
            return;
        }

        // Normal path: no copy is made here, so an unmanaged value reaches checkValidObject and is
        // rejected there.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.titleColKey);
        } else {
            proxyState.checkValidObject(value);
            proxyState.getRow$realm().setLink(columnInfo.titleColKey, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey());
        }
    }

    @SuppressWarnings("cast")
    @Override
    public Translatable realmGet$message() {
        // Same lookup as realmGet$title, against the message column.
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.messageColKey)) {
            return null;
        }
        return proxyState.getRealm$realm().get(Translatable.class, proxyState.getRow$realm().getLink(columnInfo.messageColKey), false, Collections.<String>emptyList());
    }

    @Override
    public void realmSet$message(Translatable value) {
        Realm realm = (Realm) proxyState.getRealm$realm();
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("message")) {
                return;
            }
            if (value != null && !RealmObject.isManaged(value)) {
                value = realm.copyToRealm(value);
            }

            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.messageColKey);
            } else {
                proxyState.checkValidObject(value);
                row.getTable().setLink(columnInfo.messageColKey, row.getObjectKey(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey(), true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.messageColKey);
        } else {
            proxyState.checkValidObject(value);
            proxyState.getRow$realm().setLink(columnInfo.messageColKey, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey());
        }
    }

    @SuppressWarnings("cast")
    @Override
    public RealmList<Double> realmGet$anchor() {
        // The validity check runs even when the cached list is returned, so a closed realm is
        // reported on every call.
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (anchorRealmList != null) {
            return anchorRealmList;
        } else {
            // Wraps the native value list once; later changes made through the row are seen
            // through this same wrapper.
            OsList osList = proxyState.getRow$realm().getValueList(columnInfo.anchorColKey, RealmFieldType.DOUBLE_LIST);
            anchorRealmList = new RealmList<Double>(Double.class, osList, proxyState.getRealm$realm());
            return anchorRealmList;
        }
    }

    @Override
    public void realmSet$anchor(RealmList<Double> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("anchor")) {
                return;
            }
        }
        proxyState.getRealm$realm().checkIfValid();
        // Example: stored [1.0, 2.0] and value [3.0, null] gives removeAll to [] and then appends
        // to [3.0, null].
        OsList osList = proxyState.getRow$realm().getValueList(columnInfo.anchorColKey, RealmFieldType.DOUBLE_LIST);
        osList.removeAll();
        if (value == null) {
            return;
        }

        for (Double linkedObject : value) {
            if (linkedObject == null) {
                osList.addNull();
            } else {
                osList.addDouble((Double) linkedObject);
            }
        }
    }

    @SuppressWarnings("cast")
    @Override
    public RealmList<Double> realmGet$coordinates() {
        // Same caching as realmGet$anchor, on the coordinates column.
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (coordinatesRealmList != null) {
            return coordinatesRealmList;
        } else {
            OsList osList = proxyState.getRow$realm().getValueList(columnInfo.coordinatesColKey, RealmFieldType.DOUBLE_LIST);
            coordinatesRealmList = new RealmList<Double>(Double.class, osList, proxyState.getRealm$realm());
            return coordinatesRealmList;
        }
    }

    @Override
    public void realmSet$coordinates(RealmList<Double> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("coordinates")) {
                return;
            }
        }
        proxyState.getRealm$realm().checkIfValid();
        OsList osList = proxyState.getRow$realm().getValueList(columnInfo.coordinatesColKey, RealmFieldType.DOUBLE_LIST);
        osList.removeAll();
        if (value == null) {
            return;
        }

        for (Double linkedObject : value) {
            if (linkedObject == null) {
                osList.addNull();
            } else {
                osList.addDouble((Double) linkedObject);
            }
        }
    }

    @Override
    public Integer realmGet$level() {
        // The column is nullable, so isNull is checked first; a null column returns null rather
        // than 0.
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.levelColKey)) {
            return null;
        }
        // Stored as a long and narrowed to int; the setter writes only int values, so for example
        // a stored 7 comes back as 7.
        return (int) proxyState.getRow$realm().getLong(columnInfo.levelColKey);
    }

    @Override
    public void realmSet$level(Integer value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.levelColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setLong(columnInfo.levelColKey, row.getObjectKey(), (long) value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.levelColKey);
        } else {
            proxyState.getRow$realm().setLong(columnInfo.levelColKey, (long) value);
        }
    }

    @Override
    public String realmGet$eventType() {
        // A null column reads back as null.
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.eventTypeColKey);
    }

    @Override
    public void realmSet$eventType(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.eventTypeColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.eventTypeColKey, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.eventTypeColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo.eventTypeColKey, value);
        }
    }

    @Override
    public String realmGet$relatedOccupant() {
        // Same string read as realmGet$eventType, on its own column.
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.relatedOccupantColKey);
    }

    @Override
    public void realmSet$relatedOccupant(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.relatedOccupantColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.relatedOccupantColKey, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.relatedOccupantColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo.relatedOccupantColKey, value);
        }
    }

    @Override
    public String realmGet$showNotificationTime() {
        // Same string read as realmGet$eventType, on its own column.
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.showNotificationTimeColKey);
    }

    @Override
    public void realmSet$showNotificationTime(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.showNotificationTimeColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.showNotificationTimeColKey, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.showNotificationTimeColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo.showNotificationTimeColKey, value);
        }
    }

    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // Declares the schema this proxy expects: eight persisted properties and no computed ones.
        // title and message link to Translatable objects, anchor and coordinates are double lists
        // whose false flag lets elements be null, and the four scalars are declared with every
        // flag false, matching the null handling in the accessors.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("", "Notification", false, 8, 0);
        builder.addPersistedLinkProperty("", "title", RealmFieldType.OBJECT, "Translatable");
        builder.addPersistedLinkProperty("", "message", RealmFieldType.OBJECT, "Translatable");
        builder.addPersistedValueListProperty("", "anchor", RealmFieldType.DOUBLE_LIST, false);
        builder.addPersistedValueListProperty("", "coordinates", RealmFieldType.DOUBLE_LIST, false);
        builder.addPersistedProperty("", "level", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("", "eventType", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "relatedOccupant", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "showNotificationTime", RealmFieldType.STRING, false, false, false);
        return builder.build();
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        // Returns the instance built once by createExpectedObjectSchemaInfo, not a fresh one.
        return expectedObjectSchemaInfo;
    }

    public static NotificationColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        // Resolves the column keys against the given live schema; the result is what the static
        // helpers later read through realm.getSchema().getColumnInfo.
        return new NotificationColumnInfo(schemaInfo);
    }

    public static String getSimpleClassName() {
        // Must stay equal to the name used in NotificationColumnInfo and
        // createExpectedObjectSchemaInfo, since all of them identify the same table.
        return "Notification";
    }

    public static final class ClassNameHelper {
        public static final String INTERNAL_CLASS_NAME = "Notification";
    }

    @SuppressWarnings("cast")
    public static Notification createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // Only the two links and two lists are excluded, because their defaults would create extra
        // rows or list entries; the capacity of four matches that count. A scalar default is
        // harmless because it is just overwritten.
        final List<String> excludeFields = new ArrayList<String>(4);
        if (json.has("title")) {
            excludeFields.add("title");
        }
        if (json.has("message")) {
            excludeFields.add("message");
        }
        if (json.has("anchor")) {
            excludeFields.add("anchor");
        }
        if (json.has("coordinates")) {
            excludeFields.add("coordinates");
        }
        // Creates a managed object with default values accepted, so every field absent from the
        // JSON keeps the model's default.
        Notification obj = realm.createObjectInternal(Notification.class, true, excludeFields);

        if (json.has("title")) {
            if (json.isNull("title")) {
                obj.realmSet$title(null);
            } else {
                // The nested JSON object is turned into a managed Translatable by the Translatable
                // helper, with the same update flag, before being linked.
                Translatable titleObj = com_galvetro_sdk_data_db_realm_TranslatableRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("title"), update);
                obj.realmSet$title(titleObj);
            }
        }
        if (json.has("message")) {
            if (json.isNull("message")) {
                obj.realmSet$message(null);
            } else {
                Translatable messageObj = com_galvetro_sdk_data_db_realm_TranslatableRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("message"), update);
                obj.realmSet$message(messageObj);
            }
        }
        // ProxyUtils fills the managed list from the JSON array under the key; the list is the
        // live wrapper from realmGet$anchor.
        ProxyUtils.setRealmListWithJsonObject(realm, obj.realmGet$anchor(), json, "anchor", update);
        ProxyUtils.setRealmListWithJsonObject(realm, obj.realmGet$coordinates(), json, "coordinates", update);
        if (json.has("level")) {
            if (json.isNull("level")) {
                obj.realmSet$level(null);
            } else {
                // JSONObject.getInt coerces numeric values, so 3.7 becomes 3, and throws
                // JSONException if the value cannot be read as a number.
                obj.realmSet$level((int) json.getInt("level"));
            }
        }
        if (json.has("eventType")) {
            if (json.isNull("eventType")) {
                obj.realmSet$eventType(null);
            } else {
                // getString coerces non-string values, so a JSON 42 is stored as "42".
                obj.realmSet$eventType((String) json.getString("eventType"));
            }
        }
        if (json.has("relatedOccupant")) {
            if (json.isNull("relatedOccupant")) {
                obj.realmSet$relatedOccupant(null);
            } else {
                obj.realmSet$relatedOccupant((String) json.getString("relatedOccupant"));
            }
        }
        if (json.has("showNotificationTime")) {
            if (json.isNull("showNotificationTime")) {
                obj.realmSet$showNotificationTime(null);
            } else {
                obj.realmSet$showNotificationTime((String) json.getString("showNotificationTime"));
            }
        }
        return obj;
    }

    @SuppressWarnings("cast")
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static Notification createUsingJsonStream(Realm realm, JsonReader reader) throws IOException {
        // obj is a plain Notification, not a proxy, so the setters below are the model's own field
        // setters and nothing reaches the database until the final copy.
        Notification obj = new Notification();
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("title")) {
                // A JSON null must be consumed with skipValue, otherwise the reader would still be
                // on the value when nextName runs.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.realmSet$title(null);
                } else {
                    // The Translatable stream helper consumes the whole nested object from the
                    // same reader, leaving it at the next field name.
                    Translatable titleObj = com_galvetro_sdk_data_db_realm_TranslatableRealmProxy.createUsingJsonStream(realm, reader);
                    obj.realmSet$title(titleObj);
                }
            } else if (name.equals("message")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.realmSet$message(null);
                } else {
                    Translatable messageObj = com_galvetro_sdk_data_db_realm_TranslatableRealmProxy.createUsingJsonStream(realm, reader);
                    obj.realmSet$message(messageObj);
                }
            } else if (name.equals("anchor")) {
                // Reads the array into a new unmanaged list, which the unmanaged setter stores as
                // is.
                obj.realmSet$anchor(ProxyUtils.createRealmListWithJsonStream(Double.class, reader));
            } else if (name.equals("coordinates")) {
                obj.realmSet$coordinates(ProxyUtils.createRealmListWithJsonStream(Double.class, reader));
            } else if (name.equals("level")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.realmSet$level(null);
                } else {
                    // JsonReader.nextInt throws NumberFormatException for a value that is not
                    // exactly an int, such as 3.5.
                    obj.realmSet$level((int) reader.nextInt());
                }
            } else if (name.equals("eventType")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.realmSet$eventType(null);
                } else {
                    obj.realmSet$eventType((String) reader.nextString());
                }
            } else if (name.equals("relatedOccupant")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.realmSet$relatedOccupant(null);
                } else {
                    obj.realmSet$relatedOccupant((String) reader.nextString());
                }
            } else if (name.equals("showNotificationTime")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.realmSet$showNotificationTime(null);
                } else {
                    obj.realmSet$showNotificationTime((String) reader.nextString());
                }
            } else {
                // Skips the whole value of an unknown name, including nested arrays or objects, so
                // parsing stays aligned.
                reader.skipValue();
            }
        }
        reader.endObject();
        // The returned managed copy, not obj, is the object that lives in the Realm.
        return realm.copyToRealm(obj);
    }

    public static Notification copyOrUpdate(Realm realm, NotificationColumnInfo columnInfo, Notification object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // A live proxy from a Realm on the same path is returned unchanged, and one from another
        // thread is rejected. A frozen proxy, or one from a Realm at another path on the same
        // thread, falls through and is copied.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy cachedRealmObject = (RealmObjectProxy) object;
            if (cachedRealmObject.realmGet$proxyState().getRealm$realm() != null) {
                final BaseRealm otherRealm = cachedRealmObject.realmGet$proxyState().getRealm$realm();
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // A source already copied during this operation returns its earlier copy, so shared
        // references keep pointing to one row.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (Notification) cachedRealmObject;
        } else {
            return copy(realm, columnInfo, object, update, cache, flags);
        }
    }

    public static Notification copy(Realm realm, NotificationColumnInfo columnInfo, Notification newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // The cache is checked again because copy is also reached through paths that bypass
        // copyOrUpdate.
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (Notification) cachedRealmObject;
        }

        Table table = realm.getTable(Notification.class);
        // Collects the scalar and list values so the row is created with all of them in one
        // createNewObject call; the flags decide how the builder writes.
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        // Add all non-"object reference" fields
        builder.addDoubleList(columnInfo.anchorColKey, newObject.realmGet$anchor());
        builder.addDoubleList(columnInfo.coordinatesColKey, newObject.realmGet$coordinates());
        builder.addInteger(columnInfo.levelColKey, newObject.realmGet$level());
        builder.addString(columnInfo.eventTypeColKey, newObject.realmGet$eventType());
        builder.addString(columnInfo.relatedOccupantColKey, newObject.realmGet$relatedOccupant());
        builder.addString(columnInfo.showNotificationTimeColKey, newObject.realmGet$showNotificationTime());

        // Create the underlying object and cache it before setting any object/objectlist references
        // This will allow us to break any circular dependencies by using the object cache.
        Row row = builder.createNewObject();
        // The proxy is made after the row exists, and its construction is finished, so the link
        // setters below take their direct-write path and require managed values.
        com_galvetro_sdk_data_db_realm_NotificationRealmProxy realmObjectCopy = newProxyInstance(realm, row);
        cache.put(newObject, realmObjectCopy);

        // Finally add all fields that reference other Realm Objects, either directly or through a list
        Translatable titleObj = newObject.realmGet$title();
        if (titleObj == null) {
            realmObjectCopy.realmSet$title(null);
        } else {
            // Example: if title and message hold the same unmanaged Translatable, the title branch
            // copies it and caches it, so the message branch finds the cached copy and both links
            // point to one row.
            Translatable cachetitle = (Translatable) cache.get(titleObj);
            if (cachetitle != null) {
                realmObjectCopy.realmSet$title(cachetitle);
            } else {
                // copyOrUpdate returns a managed Translatable, which the proxy setter requires.
                realmObjectCopy.realmSet$title(com_galvetro_sdk_data_db_realm_TranslatableRealmProxy.copyOrUpdate(realm, (com_galvetro_sdk_data_db_realm_TranslatableRealmProxy.TranslatableColumnInfo) realm.getSchema().getColumnInfo(Translatable.class), titleObj, update, cache, flags));
            }
        }

        Translatable messageObj = newObject.realmGet$message();
        if (messageObj == null) {
            realmObjectCopy.realmSet$message(null);
        } else {
            Translatable cachemessage = (Translatable) cache.get(messageObj);
            if (cachemessage != null) {
                realmObjectCopy.realmSet$message(cachemessage);
            } else {
                realmObjectCopy.realmSet$message(com_galvetro_sdk_data_db_realm_TranslatableRealmProxy.copyOrUpdate(realm, (com_galvetro_sdk_data_db_realm_TranslatableRealmProxy.TranslatableColumnInfo) realm.getSchema().getColumnInfo(Translatable.class), messageObj, update, cache, flags));
            }
        }

        return realmObjectCopy;
    }

    public static long insert(Realm realm, Notification object, Map<RealmModel, Long> cache) {
        // Writes straight into the table without creating a proxy and returns the new object key.
        // An object already managed by a Realm on the same path returns its existing key with
        // nothing written, while a frozen object is written as a new row.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy realmObjectProxy = (RealmObjectProxy) object;
            if (realmObjectProxy.realmGet$proxyState().getRealm$realm() != null && realmObjectProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return realmObjectProxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(Notification.class);
        long tableNativePtr = table.getNativePtr();
        NotificationColumnInfo columnInfo = (NotificationColumnInfo) realm.getSchema().getColumnInfo(Notification.class);
        long objKey = OsObject.createRow(table);
        // The object is cached before its links are followed, so a Translatable graph that refers
        // back to it finds this key instead of inserting again.
        cache.put(object, objKey);

        Translatable titleObj = object.realmGet$title();
        if (titleObj != null) {
            // A Translatable already written in this operation reuses its key; otherwise it is
            // inserted now and that key is linked.
            Long cacheitem = cache.get(titleObj);
            if (cacheitem == null) {
                cacheitem = com_galvetro_sdk_data_db_realm_TranslatableRealmProxy.insert(realm, titleObj, cache);
            }
            // The final false marks this as a real value, not a default.
            Table.nativeSetLink(tableNativePtr, columnInfo.titleColKey, objKey, cacheitem, false);
        }

        Translatable messageObj = object.realmGet$message();
        if (messageObj != null) {
            Long cacheitem = cache.get(messageObj);
            if (cacheitem == null) {
                cacheitem = com_galvetro_sdk_data_db_realm_TranslatableRealmProxy.insert(realm, messageObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.messageColKey, objKey, cacheitem, false);
        }


        RealmList<Double> anchorList = object.realmGet$anchor();
        if (anchorList != null) {
            // The row was just created, so its list starts empty and needs no clearing before the
            // appends.
            OsList anchorOsList = new OsList(table.getUncheckedRow(objKey), columnInfo.anchorColKey);
            for (Double anchorItem : anchorList) {
                if (anchorItem == null) {
                    anchorOsList.addNull();
                } else {
                    anchorOsList.addDouble((Double) anchorItem);
                }
            }
        }

        RealmList<Double> coordinatesList = object.realmGet$coordinates();
        if (coordinatesList != null) {
            OsList coordinatesOsList = new OsList(table.getUncheckedRow(objKey), columnInfo.coordinatesColKey);
            for (Double coordinatesItem : coordinatesList) {
                if (coordinatesItem == null) {
                    coordinatesOsList.addNull();
                } else {
                    coordinatesOsList.addDouble((Double) coordinatesItem);
                }
            }
        }

        // Null scalars are skipped, leaving the new row's initial value for that column.
        Integer levelValue = object.realmGet$level();
        if (levelValue != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.levelColKey, objKey, levelValue, false);
        }

        String eventTypeValue = object.realmGet$eventType();
        if (eventTypeValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.eventTypeColKey, objKey, eventTypeValue, false);
        }

        String relatedOccupantValue = object.realmGet$relatedOccupant();
        if (relatedOccupantValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.relatedOccupantColKey, objKey, relatedOccupantValue, false);
        }

        String showNotificationTimeValue = object.realmGet$showNotificationTime();
        if (showNotificationTimeValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.showNotificationTimeColKey, objKey, showNotificationTimeValue, false);
        }
        return objKey;
    }

    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        // Table, native pointer and column info are resolved once for the whole batch instead of
        // per object.
        Table table = realm.getTable(Notification.class);
        long tableNativePtr = table.getNativePtr();
        NotificationColumnInfo columnInfo = (NotificationColumnInfo) realm.getSchema().getColumnInfo(Notification.class);
        Notification object = null;
        while (objects.hasNext()) {
            // Any element that is not a Notification throws ClassCastException here.
            object = (Notification) objects.next();
            // Skips objects written earlier in this batch, either as listed items or as link
            // targets; for example, an iterator yielding a, a produces one row.
            if(cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                RealmObjectProxy realmObjectProxy = (RealmObjectProxy) object;
                if (realmObjectProxy.realmGet$proxyState().getRealm$realm() != null && realmObjectProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    // Managed objects from a Realm on the same path are only recorded with their
                    // existing key, so later links can point to them.
                    cache.put(object, realmObjectProxy.realmGet$proxyState().getRow$realm().getObjectKey());
                    continue;
                }
            }
            // From here the body matches single-object insert: cache first, then links, lists and
            // non-null scalars.
            long objKey = OsObject.createRow(table);
            cache.put(object, objKey);

            Translatable titleObj = object.realmGet$title();
            if (titleObj != null) {
                Long cacheitem = cache.get(titleObj);
                if (cacheitem == null) {
                    cacheitem = com_galvetro_sdk_data_db_realm_TranslatableRealmProxy.insert(realm, titleObj, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.titleColKey, objKey, cacheitem, false);
            }

            Translatable messageObj = object.realmGet$message();
            if (messageObj != null) {
                Long cacheitem = cache.get(messageObj);
                if (cacheitem == null) {
                    cacheitem = com_galvetro_sdk_data_db_realm_TranslatableRealmProxy.insert(realm, messageObj, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.messageColKey, objKey, cacheitem, false);
            }


            RealmList<Double> anchorList = object.realmGet$anchor();
            if (anchorList != null) {
                OsList anchorOsList = new OsList(table.getUncheckedRow(objKey), columnInfo.anchorColKey);
                for (Double anchorItem : anchorList) {
                    if (anchorItem == null) {
                        anchorOsList.addNull();
                    } else {
                        anchorOsList.addDouble((Double) anchorItem);
                    }
                }
            }

            RealmList<Double> coordinatesList = object.realmGet$coordinates();
            if (coordinatesList != null) {
                OsList coordinatesOsList = new OsList(table.getUncheckedRow(objKey), columnInfo.coordinatesColKey);
                for (Double coordinatesItem : coordinatesList) {
                    if (coordinatesItem == null) {
                        coordinatesOsList.addNull();
                    } else {
                        coordinatesOsList.addDouble((Double) coordinatesItem);
                    }
                }
            }

            Integer levelValue = object.realmGet$level();
            if (levelValue != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.levelColKey, objKey, levelValue, false);
            }

            String eventTypeValue = object.realmGet$eventType();
            if (eventTypeValue != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.eventTypeColKey, objKey, eventTypeValue, false);
            }

            String relatedOccupantValue = object.realmGet$relatedOccupant();
            if (relatedOccupantValue != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.relatedOccupantColKey, objKey, relatedOccupantValue, false);
            }

            String showNotificationTimeValue = object.realmGet$showNotificationTime();
            if (showNotificationTimeValue != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.showNotificationTimeColKey, objKey, showNotificationTimeValue, false);
            }
        }
    }

    public static long insertOrUpdate(Realm realm, Notification object, Map<RealmModel, Long> cache) {
        // Always creates a new row for a non-managed object; no existing row is looked up. Unlike
        // insert, every field is written: absent links are nullified, lists are cleared before
        // filling, and null scalars are written as explicit nulls.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy realmObjectProxy = (RealmObjectProxy) object;
            if (realmObjectProxy.realmGet$proxyState().getRealm$realm() != null && realmObjectProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return realmObjectProxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(Notification.class);
        long tableNativePtr = table.getNativePtr();
        NotificationColumnInfo columnInfo = (NotificationColumnInfo) realm.getSchema().getColumnInfo(Notification.class);
        long objKey = OsObject.createRow(table);
        cache.put(object, objKey);

        Translatable titleObj = object.realmGet$title();
        if (titleObj != null) {
            Long cacheitem = cache.get(titleObj);
            if (cacheitem == null) {
                // Nested objects go through the Translatable insertOrUpdate, keeping the same
                // write mode across the graph.
                cacheitem = com_galvetro_sdk_data_db_realm_TranslatableRealmProxy.insertOrUpdate(realm, titleObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.titleColKey, objKey, cacheitem, false);
        } else {
            // An explicit null link is written so the column's state is set by this call, not left
            // as whatever the new row started with.
            Table.nativeNullifyLink(tableNativePtr, columnInfo.titleColKey, objKey);
        }

        Translatable messageObj = object.realmGet$message();
        if (messageObj != null) {
            Long cacheitem = cache.get(messageObj);
            if (cacheitem == null) {
                cacheitem = com_galvetro_sdk_data_db_realm_TranslatableRealmProxy.insertOrUpdate(realm, messageObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.messageColKey, objKey, cacheitem, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.messageColKey, objKey);
        }


        OsList anchorList = new OsList(table.getUncheckedRow(objKey), columnInfo.anchorColKey);
        // Clearing first means the list ends up holding exactly the source elements.
        anchorList.removeAll();
        RealmList<Double> anchorRealmList = object.realmGet$anchor();
        if (anchorRealmList != null) {
            for (Double anchorItem : anchorRealmList) {
                if (anchorItem == null) {
                    anchorList.addNull();
                } else {
                    anchorList.addDouble((Double) anchorItem);
                }
            }
        }

        OsList coordinatesList = new OsList(table.getUncheckedRow(objKey), columnInfo.coordinatesColKey);
        coordinatesList.removeAll();
        RealmList<Double> coordinatesRealmList = object.realmGet$coordinates();
        if (coordinatesRealmList != null) {
            for (Double coordinatesItem : coordinatesRealmList) {
                if (coordinatesItem == null) {
                    coordinatesList.addNull();
                } else {
                    coordinatesList.addDouble((Double) coordinatesItem);
                }
            }
        }

        Integer levelValue = object.realmGet$level();
        if (levelValue != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.levelColKey, objKey, levelValue, false);
        } else {
            // The final false marks the null as a real value rather than a default.
            Table.nativeSetNull(tableNativePtr, columnInfo.levelColKey, objKey, false);
        }

        String eventTypeValue = object.realmGet$eventType();
        if (eventTypeValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.eventTypeColKey, objKey, eventTypeValue, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.eventTypeColKey, objKey, false);
        }

        String relatedOccupantValue = object.realmGet$relatedOccupant();
        if (relatedOccupantValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.relatedOccupantColKey, objKey, relatedOccupantValue, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.relatedOccupantColKey, objKey, false);
        }

        String showNotificationTimeValue = object.realmGet$showNotificationTime();
        if (showNotificationTimeValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.showNotificationTimeColKey, objKey, showNotificationTimeValue, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.showNotificationTimeColKey, objKey, false);
        }
        return objKey;
    }

    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        // Batch form of insertOrUpdate: setup is done once, and the same duplicate and same-Realm
        // skips as the batch insert apply.
        Table table = realm.getTable(Notification.class);
        long tableNativePtr = table.getNativePtr();
        NotificationColumnInfo columnInfo = (NotificationColumnInfo) realm.getSchema().getColumnInfo(Notification.class);
        Notification object = null;
        while (objects.hasNext()) {
            object = (Notification) objects.next();
            // Objects already in the cache, whether repeated in the iterator or written earlier as
            // link targets, are skipped.
            if(cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                RealmObjectProxy realmObjectProxy = (RealmObjectProxy) object;
                if (realmObjectProxy.realmGet$proxyState().getRealm$realm() != null && realmObjectProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, realmObjectProxy.realmGet$proxyState().getRow$realm().getObjectKey());
                    continue;
                }
            }
            // From here each object is written like single-object insertOrUpdate, with every field
            // set explicitly.
            long objKey = OsObject.createRow(table);
            cache.put(object, objKey);

            Translatable titleObj = object.realmGet$title();
            if (titleObj != null) {
                Long cacheitem = cache.get(titleObj);
                if (cacheitem == null) {
                    cacheitem = com_galvetro_sdk_data_db_realm_TranslatableRealmProxy.insertOrUpdate(realm, titleObj, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.titleColKey, objKey, cacheitem, false);
            } else {
                Table.nativeNullifyLink(tableNativePtr, columnInfo.titleColKey, objKey);
            }

            Translatable messageObj = object.realmGet$message();
            if (messageObj != null) {
                Long cacheitem = cache.get(messageObj);
                if (cacheitem == null) {
                    cacheitem = com_galvetro_sdk_data_db_realm_TranslatableRealmProxy.insertOrUpdate(realm, messageObj, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.messageColKey, objKey, cacheitem, false);
            } else {
                Table.nativeNullifyLink(tableNativePtr, columnInfo.messageColKey, objKey);
            }


            OsList anchorList = new OsList(table.getUncheckedRow(objKey), columnInfo.anchorColKey);
            anchorList.removeAll();
            RealmList<Double> anchorRealmList = object.realmGet$anchor();
            if (anchorRealmList != null) {
                for (Double anchorItem : anchorRealmList) {
                    if (anchorItem == null) {
                        anchorList.addNull();
                    } else {
                        anchorList.addDouble((Double) anchorItem);
                    }
                }
            }

            OsList coordinatesList = new OsList(table.getUncheckedRow(objKey), columnInfo.coordinatesColKey);
            coordinatesList.removeAll();
            RealmList<Double> coordinatesRealmList = object.realmGet$coordinates();
            if (coordinatesRealmList != null) {
                for (Double coordinatesItem : coordinatesRealmList) {
                    if (coordinatesItem == null) {
                        coordinatesList.addNull();
                    } else {
                        coordinatesList.addDouble((Double) coordinatesItem);
                    }
                }
            }

            Integer levelValue = object.realmGet$level();
            if (levelValue != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.levelColKey, objKey, levelValue, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.levelColKey, objKey, false);
            }

            String eventTypeValue = object.realmGet$eventType();
            if (eventTypeValue != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.eventTypeColKey, objKey, eventTypeValue, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.eventTypeColKey, objKey, false);
            }

            String relatedOccupantValue = object.realmGet$relatedOccupant();
            if (relatedOccupantValue != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.relatedOccupantColKey, objKey, relatedOccupantValue, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.relatedOccupantColKey, objKey, false);
            }

            String showNotificationTimeValue = object.realmGet$showNotificationTime();
            if (showNotificationTimeValue != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.showNotificationTimeColKey, objKey, showNotificationTimeValue, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.showNotificationTimeColKey, objKey, false);
            }
        }
    }

    static com_galvetro_sdk_data_db_realm_NotificationRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        // Default values are not accepted for proxy instances
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // Sets the context that realm$injectObjectContext reads during construction. With default
        // values off, any defaults the model's constructor assigns are dropped and cannot
        // overwrite the existing row.
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(Notification.class), false, Collections.<String> emptyList());
        com_galvetro_sdk_data_db_realm_NotificationRealmProxy obj = new com_galvetro_sdk_data_db_realm_NotificationRealmProxy();
        // Clearing right after construction keeps a later construction on this thread from picking
        // up this row.
        objectContext.clear();
        return obj;
    }

    public static Notification createDetachedCopy(Notification realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // Links deeper than maxDepth become null; for example, with maxDepth 1 the Notification at
        // depth 0 copies its Translatables at depth 1, and their own links at depth 2 come back
        // null.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        Notification unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new Notification();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // An object already copied at the same or a shallower depth is reused as is, which
            // also ends cycles. One reached again at a shallower depth is refilled in place with
            // the lower minDepth, so more of its links fit under maxDepth.
            if (currentDepth >= cachedObject.minDepth) {
                return (Notification) cachedObject.object;
            }
            unmanagedObject = (Notification) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        Realm realm = (Realm) ((RealmObjectProxy)realmObject).realmGet$proxyState().getRealm$realm();

        // Deep copy of title
        unmanagedObject.realmSet$title(com_galvetro_sdk_data_db_realm_TranslatableRealmProxy.createDetachedCopy(realmObject.realmGet$title(), currentDepth + 1, maxDepth, cache));

        // Deep copy of message
        unmanagedObject.realmSet$message(com_galvetro_sdk_data_db_realm_TranslatableRealmProxy.createDetachedCopy(realmObject.realmGet$message(), currentDepth + 1, maxDepth, cache));

        // Deep copy of anchor
        unmanagedObject.realmSet$anchor(new RealmList<Double>());
        // Elements are copied into a new unmanaged list, so the detached object does not share the
        // native list.
        unmanagedObject.realmGet$anchor().addAll(realmObject.realmGet$anchor());

        // Deep copy of coordinates
        unmanagedObject.realmSet$coordinates(new RealmList<Double>());
        unmanagedObject.realmGet$coordinates().addAll(realmObject.realmGet$coordinates());
        // Scalars are copied by value; a null column stays null.
        unmanagedObject.realmSet$level(realmObject.realmGet$level());
        unmanagedObject.realmSet$eventType(realmObject.realmGet$eventType());
        unmanagedObject.realmSet$relatedOccupant(realmObject.realmGet$relatedOccupant());
        unmanagedObject.realmSet$showNotificationTime(realmObject.realmGet$showNotificationTime());

        return unmanagedObject;
    }

    @Override
    public String toString() {
        // A deleted or closed object returns a fixed text, because reading its fields would throw.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        // Links print only as their type or null, and lists only by size, for example
        // "Notification =
        // proxy[{title:Translatable},{message:null},{anchor:RealmList<Double>[2]},...]".
        StringBuilder stringBuilder = new StringBuilder("Notification = proxy[");
        stringBuilder.append("{title:");
        stringBuilder.append(realmGet$title() != null ? "Translatable" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{message:");
        stringBuilder.append(realmGet$message() != null ? "Translatable" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{anchor:");
        stringBuilder.append("RealmList<Double>[").append(realmGet$anchor().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{coordinates:");
        stringBuilder.append("RealmList<Double>[").append(realmGet$coordinates().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{level:");
        stringBuilder.append(realmGet$level() != null ? realmGet$level() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{eventType:");
        stringBuilder.append(realmGet$eventType() != null ? realmGet$eventType() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{relatedOccupant:");
        stringBuilder.append(realmGet$relatedOccupant() != null ? realmGet$relatedOccupant() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{showNotificationTime:");
        stringBuilder.append(realmGet$showNotificationTime() != null ? realmGet$showNotificationTime() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getObjectKey();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit key into an int by XOR of its high and low halves; a key of 5
        // contributes 5.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        com_galvetro_sdk_data_db_realm_NotificationRealmProxy aNotification = (com_galvetro_sdk_data_db_realm_NotificationRealmProxy)o;

        BaseRealm otherRealm = aNotification.proxyState.getRealm$realm();
        BaseRealm thisRealm = proxyState.getRealm$realm();
        String path1 = thisRealm.getPath();
        String path2 = otherRealm.getPath();
        if ((path1 == null ? path2 != null : !path1.equals(path2))) return false;
        if (thisRealm.isFrozen() != otherRealm.isFrozen()) {
            return false;
        }
        // Proxies of the same row seen at different versions, such as two frozen snapshots,
        // compare unequal; hashCode ignores the version, which stays consistent because unequal
        // objects may still share a hash.
        if (!thisRealm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) {
            return false;
        }

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aNotification.proxyState.getRow$realm().getTable().getName();
        if ((tableName == null ? otherTableName != null : !tableName.equals(otherTableName))) return false;

        if (proxyState.getRow$realm().getObjectKey() != aNotification.proxyState.getRow$realm().getObjectKey()) return false;

        return true;
    }
}
