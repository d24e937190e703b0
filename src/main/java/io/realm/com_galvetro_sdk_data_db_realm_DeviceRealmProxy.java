/*
 * Maps the Device model onto a Realm table: each proxy instance wraps one row and reads or writes
 * every field directly through column keys held in DeviceColumnInfo. Static helpers describe the
 * expected schema and move data in and out: from JSON objects or streams, by copying or updating
 * unmanaged Device graphs, by raw native inserts, and back out as detached copies. The nullable
 * string column code is the primary key, and lookups on it decide whether a row is created, reused
 * or rejected. Proxies take their realm, row and column info from the thread-local
 * BaseRealm.objectContext, which is set just before construction and cleared after.
 */
package io.realm;

import android.annotation.TargetApi;
import android.util.JsonReader;
import android.util.JsonToken;

import com.galvetro.sdk.data.db.realm.Device;
import com.galvetro.sdk.data.db.realm.Translatable;

import io.realm.exceptions.RealmException;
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
 * Overrides each realmGet$/realmSet$ accessor of Device so that a managed object reads and writes
 * its row instead of plain Java fields. It implements RealmObjectProxy so that the rest of Realm
 * can reach its proxyState.
 */
public class com_galvetro_sdk_data_db_realm_DeviceRealmProxy extends Device
        implements RealmObjectProxy {

    /**
     * Holds the internal class name that getSimpleClassName returns; it must match the schema name
     * "Device" used in createExpectedObjectSchemaInfo and DeviceColumnInfo.
     */
    public static final class ClassNameHelper {
        public static final String INTERNAL_CLASS_NAME = "Device";
    }

    /**
     * Passed as the first argument to the schema builder and to each property definition in
     * createExpectedObjectSchemaInfo.
     */
    private static final String NO_ALIAS = "";
    /**
     * Built once when the class initializes; getExpectedObjectSchemaInfo hands out this same
     * instance every time.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Holds one long column key per persisted Device property, seventeen in all. Keys are looked
     * up by property name against the schema actually opened, so accessors do not depend on column
     * positions. Every getter, setter and insert path in this class indexes rows through these
     * fields.
     */
    static final class DeviceColumnInfo extends ColumnInfo {
        long codeColKey;
        long nameColKey;
        long bearingColKey;
        long zoomColKey;
        long orientationColKey;
        long idleTimeoutColKey;
        long screensaverIntervalColKey;
        long anchorColKey;
        long levelColKey;
        long nodeColKey;
        long zoneColKey;
        long layoutXColKey;
        long layoutYColKey;
        long layoutWidthColKey;
        long layoutHeightColKey;
        long novaScreensaverColKey;
        long bookingRefIdColKey;

        /**
         * Resolves each key from the "Device" object schema of the opened file. The 17 passed to
         * super must equal both the number of addColumnDetails calls and the persisted count given
         * to the schema builder. Adding a property means updating all three, plus the copy method
         * below.
         */
        DeviceColumnInfo(OsSchemaInfo schemaInfo) {
            super(17);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("Device");
            this.codeColKey = addColumnDetails("code", "code", objectSchemaInfo);
            this.nameColKey = addColumnDetails("name", "name", objectSchemaInfo);
            this.bearingColKey = addColumnDetails("bearing", "bearing", objectSchemaInfo);
            this.zoomColKey = addColumnDetails("zoom", "zoom", objectSchemaInfo);
            this.orientationColKey = addColumnDetails("orientation", "orientation", objectSchemaInfo);
            this.idleTimeoutColKey = addColumnDetails("idleTimeout", "idleTimeout", objectSchemaInfo);
            this.screensaverIntervalColKey = addColumnDetails("screensaverInterval", "screensaverInterval", objectSchemaInfo);
            this.anchorColKey = addColumnDetails("anchor", "anchor", objectSchemaInfo);
            this.levelColKey = addColumnDetails("level", "level", objectSchemaInfo);
            this.nodeColKey = addColumnDetails("node", "node", objectSchemaInfo);
            this.zoneColKey = addColumnDetails("zone", "zone", objectSchemaInfo);
            this.layoutXColKey = addColumnDetails("layoutX", "layoutX", objectSchemaInfo);
            this.layoutYColKey = addColumnDetails("layoutY", "layoutY", objectSchemaInfo);
            this.layoutWidthColKey = addColumnDetails("layoutWidth", "layoutWidth", objectSchemaInfo);
            this.layoutHeightColKey = addColumnDetails("layoutHeight", "layoutHeight", objectSchemaInfo);
            this.novaScreensaverColKey = addColumnDetails("novaScreensaver", "novaScreensaver", objectSchemaInfo);
            this.bookingRefIdColKey = addColumnDetails("bookingRefId", "bookingRefId", objectSchemaInfo);
        }

        /**
         * Copy constructor: super receives the source and the mutability flag, then copy(src,
         * this) transfers the seventeen keys declared in this subclass.
         */
        DeviceColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        /**
         * Produces a new DeviceColumnInfo with the requested mutability through the copy
         * constructor, so the keys are duplicated into a separate object.
         */
        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new DeviceColumnInfo(this, mutable);
        }

        /**
         * Copies every key field from src to dst. Both arguments are cast to DeviceColumnInfo, so
         * column info for another class fails with ClassCastException. A key left out here would
         * keep whatever dst held, which is 0 for an instance just built by the copy constructor.
         */
        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final DeviceColumnInfo src = (DeviceColumnInfo) rawSrc;
            final DeviceColumnInfo dst = (DeviceColumnInfo) rawDst;
            dst.codeColKey = src.codeColKey;
            dst.nameColKey = src.nameColKey;
            dst.bearingColKey = src.bearingColKey;
            dst.zoomColKey = src.zoomColKey;
            dst.orientationColKey = src.orientationColKey;
            dst.idleTimeoutColKey = src.idleTimeoutColKey;
            dst.screensaverIntervalColKey = src.screensaverIntervalColKey;
            dst.anchorColKey = src.anchorColKey;
            dst.levelColKey = src.levelColKey;
            dst.nodeColKey = src.nodeColKey;
            dst.zoneColKey = src.zoneColKey;
            dst.layoutXColKey = src.layoutXColKey;
            dst.layoutYColKey = src.layoutYColKey;
            dst.layoutWidthColKey = src.layoutWidthColKey;
            dst.layoutHeightColKey = src.layoutHeightColKey;
            dst.novaScreensaverColKey = src.novaScreensaverColKey;
            dst.bookingRefIdColKey = src.bookingRefIdColKey;
        }
    }

    /**
     * Column keys for this proxy's table, taken from the object context at injection time; every
     * accessor reads its keys through this field.
     */
    private DeviceColumnInfo columnInfo;
    /**
     * Realm, row and construction flags for this proxy. It stays null until
     * realm$injectObjectContext runs, and that method uses the null check so that injection
     * happens only once.
     */
    private ProxyState<Device> proxyState;
    /**
     * Lazily created wrapper for the anchor list, built on the first realmGet$anchor and returned
     * on later calls. The setter changes the underlying native list in place, so this cached
     * wrapper keeps reflecting the stored contents.
     */
    private RealmList<Double> anchorRealmList;

    /**
     * The body dereferences proxyState, so the object context must already have been injected by
     * the time it runs; every caller in this class sets BaseRealm.objectContext first. Marking
     * construction finished moves the setters from their default-value branch to the ordinary
     * write branch.
     */
    com_galvetro_sdk_data_db_realm_DeviceRealmProxy() {
        proxyState.setConstructionFinished();
    }

    /**
     * Copies realm, row, column info and import options from the thread-local object context into
     * this proxy. It must run while that context is filled, between objectContext.set and
     * objectContext.clear.
     */
    @Override
    public void realm$injectObjectContext() {
        // A second call returns immediately, so a proxy already bound to a row is never rebound to
        // another.
        if (proxyState != null) {
            return;
        }
        // The context is per thread; callers in this class fill it just before constructing a
        // proxy on the same thread.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        // The cast requires the context to carry Device column info, which every objectContext.set
        // call in this class supplies.
        this.columnInfo = (DeviceColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<Device>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        // Every objectContext.set call in this class passes false here, so setters run during
        // construction drop default values instead of overwriting the stored row.
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        // Names of fields that the setters skip while under construction; only the name and anchor
        // setters consult this list.
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    /**
     * Reads the primary key string straight from the row; because the key column is not required,
     * null can come back.
     */
    @SuppressWarnings("cast")
    @Override
    public String realmGet$code() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.codeColKey);
    }

    /**
     * Primary keys are fixed once a row exists. A write during construction is dropped because the
     * key was already supplied when the row was created. Any later write validates the realm and
     * then throws RealmException, even when the value equals the stored key.
     */
    @Override
    public void realmSet$code(String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            return;
        } else {
            proxyState.getRealm$realm().checkIfValid();
            throw new RealmException("Primary key field 'code' cannot be changed after object was created.");
        }
    }

    /**
     * Follows the name link. A null link gives null; otherwise a Translatable proxy is obtained
     * for the target row through realm.get, with default values off and no excluded fields.
     */
    @SuppressWarnings("cast")
    @Override
    public Translatable realmGet$name() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.nameColKey)) {
            return null;
        }
        return (Translatable) proxyState.getRealm$realm().get(Translatable.class, proxyState.getRow$realm().getLink(columnInfo.nameColKey), false, Collections.<String>emptyList());
    }

    /**
     * Sets or clears the name link. The construction branch may copy an unmanaged value into the
     * realm and writes with the default flag; the ordinary branch writes through the row using the
     * row of the value it is given.
     */
    @Override
    public void realmSet$name(Translatable value) {
        // The cast to Realm is needed for copyToRealm below, so this proxy must belong to a Realm
        // and not to another BaseRealm subtype.
        Realm realm = (Realm) proxyState.getRealm$realm();
        if (proxyState.isUnderConstruction()) {
            // Default-value writes during construction are ignored unless the context allows them,
            // which keeps field initializers from replacing a stored link.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // createOrUpdateUsingJsonObject lists name here when the JSON has that key, because it
            // sets the link itself right after construction.
            if (proxyState.getExcludeFields$realm().contains("name")) {
                return;
            }
            // An unmanaged Translatable is first copied into this realm so that there is a row to
            // link to; a managed one is used as it is.
            if (value != null && !RealmObject.isManaged(value)) {
                value = realm.copyToRealm(value);
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.nameColKey);
            } else {
                // checkValidObject vets the value before its row key is read for the link.
                proxyState.checkValidObject(value);
                // The final true marks this as a default-value write on the table, like the other
                // construction-time writes in this class.
                row.getTable().setLink(columnInfo.nameColKey, row.getObjectKey(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey(), true);
            }
        } else {
            // Outside construction there is no copyToRealm step; the value is cast straight to
            // RealmObjectProxy to obtain its row key.
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().nullifyLink(columnInfo.nameColKey);
            } else {
                proxyState.checkValidObject(value);
                proxyState.getRow$realm().setLink(columnInfo.nameColKey, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey());
            }
        }
    }

    /**
     * The bearing column is not required, so the null test must come first, since getDouble on its
     * own has no way to return null.
     */
    @SuppressWarnings("cast")
    @Override
    public Double realmGet$bearing() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.bearingColKey)) {
            return null;
        }
        return (java.lang.Double) proxyState.getRow$realm().getDouble(columnInfo.bearingColKey);
    }

    /**
     * Setter pattern shared by the nullable scalar fields below. During construction it writes
     * through the table with the default flag set, unless default values are switched off.
     * Afterwards it validates the realm and writes through the row. Null maps to setNull, any
     * other value to the typed setter.
     */
    @Override
    public void realmSet$bearing(Double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                // The trailing true flags this as a default-value write.
                row.getTable().setNull(columnInfo.bearingColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setDouble(columnInfo.bearingColKey, row.getObjectKey(), value, true);
            }
        } else {
            // Ordinary path: the realm is validated before the row is touched, as in every
            // accessor here.
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.bearingColKey);
            } else {
                proxyState.getRow$realm().setDouble(columnInfo.bearingColKey, value);
            }
        }
    }

    /**
     * Same nullable double read as bearing, applied to the zoom column.
     */
    @SuppressWarnings("cast")
    @Override
    public Double realmGet$zoom() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.zoomColKey)) {
            return null;
        }
        return (java.lang.Double) proxyState.getRow$realm().getDouble(columnInfo.zoomColKey);
    }

    /**
     * Same construction and ordinary branches as realmSet$bearing, applied to the zoom column.
     */
    @Override
    public void realmSet$zoom(Double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.zoomColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setDouble(columnInfo.zoomColKey, row.getObjectKey(), value, true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.zoomColKey);
            } else {
                proxyState.getRow$realm().setDouble(columnInfo.zoomColKey, value);
            }
        }
    }

    /**
     * Returns the stored string, or null, since orientation is not a required column.
     */
    @SuppressWarnings("cast")
    @Override
    public String realmGet$orientation() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.orientationColKey);
    }

    /**
     * Nullable string setter with the same two branches as realmSet$bearing; unlike the name and
     * anchor setters, it never consults the excluded-field list.
     */
    @Override
    public void realmSet$orientation(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.orientationColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.orientationColKey, row.getObjectKey(), value, true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.orientationColKey);
            } else {
                proxyState.getRow$realm().setString(columnInfo.orientationColKey, value);
            }
        }
    }

    /**
     * The column is stored as a long, so the value is narrowed to int after the null check; a
     * value written as 300 reads back as 300, boxed to Integer.
     */
    @SuppressWarnings("cast")
    @Override
    public Integer realmGet$idleTimeout() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.idleTimeoutColKey)) {
            return null;
        }
        return (int) proxyState.getRow$realm().getLong(columnInfo.idleTimeoutColKey);
    }

    /**
     * Writes the Integer widened to long, and null clears the column; the branches are the same as
     * in realmSet$bearing.
     */
    @Override
    public void realmSet$idleTimeout(Integer value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.idleTimeoutColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setLong(columnInfo.idleTimeoutColKey, row.getObjectKey(), value, true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.idleTimeoutColKey);
            } else {
                proxyState.getRow$realm().setLong(columnInfo.idleTimeoutColKey, value);
            }
        }
    }

    /**
     * Nullable integer read, following the same steps as realmGet$idleTimeout.
     */
    @SuppressWarnings("cast")
    @Override
    public Integer realmGet$screensaverInterval() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.screensaverIntervalColKey)) {
            return null;
        }
        return (int) proxyState.getRow$realm().getLong(columnInfo.screensaverIntervalColKey);
    }

    /**
     * Same nullable integer write as realmSet$idleTimeout, applied to the screensaverInterval
     * column.
     */
    @Override
    public void realmSet$screensaverInterval(Integer value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.screensaverIntervalColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setLong(columnInfo.screensaverIntervalColKey, row.getObjectKey(), value, true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.screensaverIntervalColKey);
            } else {
                proxyState.getRow$realm().setLong(columnInfo.screensaverIntervalColKey, value);
            }
        }
    }

    /**
     * Returns a live managed list for anchor. The first call wraps the row's native double list
     * and stores the wrapper in anchorRealmList; later calls return that same wrapper, so all
     * callers share one instance.
     */
    @SuppressWarnings("cast")
    @Override
    public RealmList<Double> realmGet$anchor() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (anchorRealmList != null) {
            return anchorRealmList;
        } else {
            // DOUBLE_LIST must match the type declared for anchor in
            // createExpectedObjectSchemaInfo.
            OsList osList = proxyState.getRow$realm().getValueList(columnInfo.anchorColKey, RealmFieldType.DOUBLE_LIST);
            anchorRealmList = new RealmList<Double>(Double.class, osList, proxyState.getRealm$realm());
            return anchorRealmList;
        }
    }

    /**
     * Replaces the whole anchor list. The construction guards return early only while the object
     * is under construction; after them, both paths validate the realm and rewrite the native list
     * in place.
     */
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

        // Reached after construction and also when a construction-time write is allowed, so a list
        // supplied during object creation is written too.
        proxyState.getRealm$realm().checkIfValid();
        OsList osList = proxyState.getRow$realm().getValueList(columnInfo.anchorColKey, RealmFieldType.DOUBLE_LIST);
        // Existing elements are removed first, so the result holds exactly the new values, and a
        // null argument leaves the list empty. Example: stored [1.0, 2.0] with value [3.5, null]
        // gives [3.5, null], where the null is kept as a null element.
        osList.removeAll();
        if (value == null) {
            return;
        }
        for (java.lang.Double item : value) {
            if (item == null) {
                osList.addNull();
            } else {
                osList.addDouble(item);
            }
        }
    }

    /**
     * Nullable string read for level.
     */
    @SuppressWarnings("cast")
    @Override
    public String realmGet$level() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.levelColKey);
    }

    /**
     * Same nullable string write as realmSet$orientation, applied to the level column.
     */
    @Override
    public void realmSet$level(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.levelColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.levelColKey, row.getObjectKey(), value, true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.levelColKey);
            } else {
                proxyState.getRow$realm().setString(columnInfo.levelColKey, value);
            }
        }
    }

    /**
     * Nullable string read for node.
     */
    @SuppressWarnings("cast")
    @Override
    public String realmGet$node() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.nodeColKey);
    }

    /**
     * Same nullable string write as realmSet$orientation, applied to the node column.
     */
    @Override
    public void realmSet$node(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.nodeColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.nodeColKey, row.getObjectKey(), value, true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.nodeColKey);
            } else {
                proxyState.getRow$realm().setString(columnInfo.nodeColKey, value);
            }
        }
    }

    /**
     * Nullable string read for zone.
     */
    @SuppressWarnings("cast")
    @Override
    public String realmGet$zone() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.zoneColKey);
    }

    /**
     * Same nullable string write as realmSet$orientation, applied to the zone column.
     */
    @Override
    public void realmSet$zone(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.zoneColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.zoneColKey, row.getObjectKey(), value, true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.zoneColKey);
            } else {
                proxyState.getRow$realm().setString(columnInfo.zoneColKey, value);
            }
        }
    }

    /**
     * layoutX is a required integer column, so there is no null check; the stored long is narrowed
     * to int.
     */
    @SuppressWarnings("cast")
    @Override
    public int realmGet$layoutX() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.layoutXColKey);
    }

    /**
     * Required field: there is no null branch, and the int is widened to long for storage.
     */
    @Override
    public void realmSet$layoutX(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.layoutXColKey, row.getObjectKey(), value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            proxyState.getRow$realm().setLong(columnInfo.layoutXColKey, value);
        }
    }

    /**
     * Required integer read for layoutY, narrowed from the stored long.
     */
    @SuppressWarnings("cast")
    @Override
    public int realmGet$layoutY() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.layoutYColKey);
    }

    /**
     * Required integer write for layoutY, with the same two branches and no null case.
     */
    @Override
    public void realmSet$layoutY(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.layoutYColKey, row.getObjectKey(), value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            proxyState.getRow$realm().setLong(columnInfo.layoutYColKey, value);
        }
    }

    /**
     * Required integer read for layoutWidth.
     */
    @SuppressWarnings("cast")
    @Override
    public int realmGet$layoutWidth() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.layoutWidthColKey);
    }

    /**
     * Required integer write for layoutWidth, with no null case.
     */
    @Override
    public void realmSet$layoutWidth(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.layoutWidthColKey, row.getObjectKey(), value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            proxyState.getRow$realm().setLong(columnInfo.layoutWidthColKey, value);
        }
    }

    /**
     * Required integer read for layoutHeight.
     */
    @SuppressWarnings("cast")
    @Override
    public int realmGet$layoutHeight() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.layoutHeightColKey);
    }

    /**
     * Required integer write for layoutHeight, with no null case.
     */
    @Override
    public void realmSet$layoutHeight(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.layoutHeightColKey, row.getObjectKey(), value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            proxyState.getRow$realm().setLong(columnInfo.layoutHeightColKey, value);
        }
    }

    /**
     * Required boolean column, read without a null check.
     */
    @SuppressWarnings("cast")
    @Override
    public boolean realmGet$novaScreensaver() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.novaScreensaverColKey);
    }

    /**
     * Required boolean write; both branches store the primitive value directly.
     */
    @Override
    public void realmSet$novaScreensaver(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.novaScreensaverColKey, row.getObjectKey(), value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            proxyState.getRow$realm().setBoolean(columnInfo.novaScreensaverColKey, value);
        }
    }

    /**
     * Nullable string read for bookingRefId.
     */
    @SuppressWarnings("cast")
    @Override
    public String realmGet$bookingRefId() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.bookingRefIdColKey);
    }

    /**
     * Same nullable string write as realmSet$orientation, applied to the bookingRefId column.
     */
    @Override
    public void realmSet$bookingRefId(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.bookingRefIdColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.bookingRefIdColKey, row.getObjectKey(), value, true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.bookingRefIdColKey);
            } else {
                proxyState.getRow$realm().setString(columnInfo.bookingRefIdColKey, value);
            }
        }
    }

    /**
     * Declares the schema this class expects: seventeen persisted properties and no computed ones,
     * under the same names that DeviceColumnInfo resolves.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder(NO_ALIAS, "Device", false, 17, 0);
        // The three booleans are primary key, indexed and required. code is the primary key but is
        // not required, so a null key is allowed, which is why the lookups elsewhere use
        // findFirstNull for a null code.
        builder.addPersistedProperty(NO_ALIAS, "code", RealmFieldType.STRING, true, false, false);
        // name links to a single Translatable object, and the accessors treat a missing link as
        // null.
        builder.addPersistedLinkProperty(NO_ALIAS, "name", RealmFieldType.OBJECT, "Translatable");
        // Not required, so the boxed Double accessors can store null.
        builder.addPersistedProperty(NO_ALIAS, "bearing", RealmFieldType.DOUBLE, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "zoom", RealmFieldType.DOUBLE, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "orientation", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "idleTimeout", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "screensaverInterval", RealmFieldType.INTEGER, false, false, false);
        // The false lets anchor elements be null, matching the addNull calls in the setter and the
        // insert paths.
        builder.addPersistedValueListProperty(NO_ALIAS, "anchor", RealmFieldType.DOUBLE_LIST, false);
        builder.addPersistedProperty(NO_ALIAS, "level", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "node", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "zone", RealmFieldType.STRING, false, false, false);
        // The four layout integers and novaScreensaver are required, since the last flag is true,
        // matching their primitive accessors. A JSON null for any of them raises
        // IllegalArgumentException.
        builder.addPersistedProperty(NO_ALIAS, "layoutX", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty(NO_ALIAS, "layoutY", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty(NO_ALIAS, "layoutWidth", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty(NO_ALIAS, "layoutHeight", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty(NO_ALIAS, "novaScreensaver", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty(NO_ALIAS, "bookingRefId", RealmFieldType.STRING, false, false, false);
        return builder.build();
    }

    /**
     * Returns the shared schema description built when the class initializes.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Builds column keys from a concrete schema; the DeviceColumnInfo constructor needs that
     * schema to contain a "Device" object.
     */
    public static DeviceColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new DeviceColumnInfo(schemaInfo);
    }

    /**
     * Returns the internal class name "Device" held in ClassNameHelper.
     */
    public static String getSimpleClassName() {
        return ClassNameHelper.INTERNAL_CLASS_NAME;
    }

    /**
     * Creates or updates a Device from a JSONObject. With update set, a row whose code matches is
     * reused; otherwise a new row is created, keyed by code. After that, only keys present in the
     * JSON are written, so absent fields keep their stored or default values. Example: with
     * update=true, {"code":"A","zoom":2} on an existing row A changes only zoom.
     */
    public static Device createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
            throws JSONException {
        // At most two names are ever added, name and anchor, which is why the capacity is 2.
        final List<String> excludeFields = new ArrayList<String>(2);
        com_galvetro_sdk_data_db_realm_DeviceRealmProxy obj = null;
        if (update) {
            Table table = realm.getTable(Device.class);
            DeviceColumnInfo columnInfo = (DeviceColumnInfo) realm.getSchema().getColumnInfo(Device.class);
            long pkColumnKey = columnInfo.codeColKey;
            long rowIndex = Table.NO_MATCH;
            // JSONObject.isNull is true both for an explicit null and for a missing key, so in
            // either case the search is for the row whose code is null.
            if (json.isNull("code")) {
                rowIndex = table.findFirstNull(pkColumnKey);
            } else {
                rowIndex = table.findFirstString(pkColumnKey, json.getString("code"));
            }
            // NO_MATCH leaves obj null, which sends control to the creation branch below.
            if (rowIndex != Table.NO_MATCH) {
                // The object context is filled only for the constructor and cleared in finally, so
                // a failure cannot leave a stale context for the next proxy built on this thread.
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    // Default values are off for an existing row so that its stored data survives
                    // construction.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(Device.class), false, Collections.<String> emptyList());
                    obj = new io.realm.com_galvetro_sdk_data_db_realm_DeviceRealmProxy();
                } finally {
                    objectContext.clear();
                }
            }
        }
        // No existing row was used. Fields present in the JSON are excluded from default-value
        // writes because they are set explicitly right after.
        if (obj == null) {
            if (json.has("name")) {
                excludeFields.add("name");
            }
            if (json.has("anchor")) {
                excludeFields.add("anchor");
            }
            // A new object needs the code key, and a JSON object without it ends here with
            // IllegalArgumentException. Example: update=true with no code key searches for a null
            // code, finds nothing, and then throws at this check.
            if (json.has("code")) {
                if (json.isNull("code")) {
                    obj = (io.realm.com_galvetro_sdk_data_db_realm_DeviceRealmProxy) realm.createObjectInternal(Device.class, null, true, excludeFields);
                } else {
                    // The row is created with code as its primary key; code is never written
                    // again, since realmSet$code refuses changes after construction.
                    obj = (io.realm.com_galvetro_sdk_data_db_realm_DeviceRealmProxy) realm.createObjectInternal(Device.class, json.getString("code"), true, excludeFields);
                }
            } else {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'code'.");
            }
        }
        // A nested name object is created or updated recursively with the same update flag and
        // then linked; an explicit null clears the link.
        if (json.has("name")) {
            if (json.isNull("name")) {
                obj.realmSet$name(null);
            } else {
                Translatable nameObj = com_galvetro_sdk_data_db_realm_TranslatableRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("name"), update);
                obj.realmSet$name(nameObj);
            }
        }
        if (json.has("bearing")) {
            if (json.isNull("bearing")) {
                obj.realmSet$bearing(null);
            } else {
                // getDouble also accepts a numeric string, so "2.5" becomes 2.5; a non-numeric
                // value throws JSONException.
                obj.realmSet$bearing((double) json.getDouble("bearing"));
            }
        }
        if (json.has("zoom")) {
            if (json.isNull("zoom")) {
                obj.realmSet$zoom(null);
            } else {
                obj.realmSet$zoom((double) json.getDouble("zoom"));
            }
        }
        if (json.has("orientation")) {
            if (json.isNull("orientation")) {
                obj.realmSet$orientation(null);
            } else {
                obj.realmSet$orientation((String) json.getString("orientation"));
            }
        }
        if (json.has("idleTimeout")) {
            if (json.isNull("idleTimeout")) {
                obj.realmSet$idleTimeout(null);
            } else {
                // getInt truncates a fractional number, so 30.9 is stored as 30.
                obj.realmSet$idleTimeout((int) json.getInt("idleTimeout"));
            }
        }
        if (json.has("screensaverInterval")) {
            if (json.isNull("screensaverInterval")) {
                obj.realmSet$screensaverInterval(null);
            } else {
                obj.realmSet$screensaverInterval((int) json.getInt("screensaverInterval"));
            }
        }
        // The anchor list is handled by ProxyUtils, which receives this object's managed list, the
        // JSON, the key "anchor" and the update flag.
        ProxyUtils.setRealmListWithJsonObject(realm, obj.realmGet$anchor(), json, "anchor", update);
        if (json.has("level")) {
            if (json.isNull("level")) {
                obj.realmSet$level(null);
            } else {
                obj.realmSet$level((String) json.getString("level"));
            }
        }
        if (json.has("node")) {
            if (json.isNull("node")) {
                obj.realmSet$node(null);
            } else {
                obj.realmSet$node((String) json.getString("node"));
            }
        }
        if (json.has("zone")) {
            if (json.isNull("zone")) {
                obj.realmSet$zone(null);
            } else {
                obj.realmSet$zone((String) json.getString("zone"));
            }
        }
        // Required fields: an explicit null aborts with IllegalArgumentException, while an absent
        // key leaves the stored value untouched. Fields written earlier in this method are not
        // undone here.
        if (json.has("layoutX")) {
            if (json.isNull("layoutX")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'layoutX' to null.");
            } else {
                obj.realmSet$layoutX((int) json.getInt("layoutX"));
            }
        }
        if (json.has("layoutY")) {
            if (json.isNull("layoutY")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'layoutY' to null.");
            } else {
                obj.realmSet$layoutY((int) json.getInt("layoutY"));
            }
        }
        if (json.has("layoutWidth")) {
            if (json.isNull("layoutWidth")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'layoutWidth' to null.");
            } else {
                obj.realmSet$layoutWidth((int) json.getInt("layoutWidth"));
            }
        }
        if (json.has("layoutHeight")) {
            if (json.isNull("layoutHeight")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'layoutHeight' to null.");
            } else {
                obj.realmSet$layoutHeight((int) json.getInt("layoutHeight"));
            }
        }
        if (json.has("novaScreensaver")) {
            if (json.isNull("novaScreensaver")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'novaScreensaver' to null.");
            } else {
                obj.realmSet$novaScreensaver((boolean) json.getBoolean("novaScreensaver"));
            }
        }
        // Optional string: null clears the column, and an absent key leaves it as it was.
        if (json.has("bookingRefId")) {
            if (json.isNull("bookingRefId")) {
                obj.realmSet$bookingRefId(null);
            } else {
                obj.realmSet$bookingRefId((String) json.getString("bookingRefId"));
            }
        }
        // Returns the managed proxy, whether it was reused or newly created.
        return obj;
    }

    /**
     * Streams one JSON object into an unmanaged Device, then stores it with copyToRealmOrUpdate,
     * so a row with the same code is updated rather than rejected. Unknown keys are skipped. The
     * code check happens only after the whole object has been read.
     */
    @TargetApi(11)
    public static Device createUsingJsonStream(Realm realm, JsonReader reader)
            throws IOException {
        // Set even when code is null, because a null value still counts as a supplied key.
        boolean jsonHasPrimaryKey = false;
        // A plain Device: the realmSet$ calls below go to Device itself and fill its Java fields,
        // not a row.
        final Device obj = new Device();
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("code")) {
                // Peeking first lets a JSON null be consumed with skipValue instead of being read
                // as a string.
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$code((String) reader.nextString());
                } else {
                    reader.skipValue();
                    obj.realmSet$code(null);
                }
                jsonHasPrimaryKey = true;
            } else if (name.equals("name")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.realmSet$name(null);
                } else {
                    // The nested object is read from the same reader, which advances it past the
                    // whole name value.
                    Translatable nameObj = com_galvetro_sdk_data_db_realm_TranslatableRealmProxy.createUsingJsonStream(realm, reader);
                    obj.realmSet$name(nameObj);
                }
            } else if (name.equals("bearing")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$bearing((double) reader.nextDouble());
                } else {
                    reader.skipValue();
                    obj.realmSet$bearing(null);
                }
            } else if (name.equals("zoom")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$zoom((double) reader.nextDouble());
                } else {
                    reader.skipValue();
                    obj.realmSet$zoom(null);
                }
            } else if (name.equals("orientation")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$orientation((String) reader.nextString());
                } else {
                    reader.skipValue();
                    obj.realmSet$orientation(null);
                }
            } else if (name.equals("idleTimeout")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$idleTimeout((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    obj.realmSet$idleTimeout(null);
                }
            } else if (name.equals("screensaverInterval")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$screensaverInterval((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    obj.realmSet$screensaverInterval(null);
                }
            } else if (name.equals("anchor")) {
                // ProxyUtils turns the anchor array into a RealmList of Double, reading from the
                // same stream.
                obj.realmSet$anchor(ProxyUtils.createRealmListWithJsonStream(Double.class, reader));
            } else if (name.equals("level")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$level((String) reader.nextString());
                } else {
                    reader.skipValue();
                    obj.realmSet$level(null);
                }
            } else if (name.equals("node")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$node((String) reader.nextString());
                } else {
                    reader.skipValue();
                    obj.realmSet$node(null);
                }
            } else if (name.equals("zone")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$zone((String) reader.nextString());
                } else {
                    reader.skipValue();
                    obj.realmSet$zone(null);
                }
            } else if (name.equals("layoutX")) {
                // The null token is consumed before the throw, leaving the reader positioned after
                // it.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'layoutX' to null.");
                } else {
                    obj.realmSet$layoutX((int) reader.nextInt());
                }
            } else if (name.equals("layoutY")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'layoutY' to null.");
                } else {
                    obj.realmSet$layoutY((int) reader.nextInt());
                }
            } else if (name.equals("layoutWidth")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'layoutWidth' to null.");
                } else {
                    obj.realmSet$layoutWidth((int) reader.nextInt());
                }
            } else if (name.equals("layoutHeight")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'layoutHeight' to null.");
                } else {
                    obj.realmSet$layoutHeight((int) reader.nextInt());
                }
            } else if (name.equals("novaScreensaver")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'novaScreensaver' to null.");
                } else {
                    obj.realmSet$novaScreensaver((boolean) reader.nextBoolean());
                }
            } else if (name.equals("bookingRefId")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$bookingRefId((String) reader.nextString());
                } else {
                    reader.skipValue();
                    obj.realmSet$bookingRefId(null);
                }
            } else {
                // Unrecognized names are skipped together with their values, so extra keys are
                // tolerated.
                reader.skipValue();
            }
        }
        reader.endObject();
        // The missing-key check comes after endObject, so the whole object has already been
        // consumed when it throws.
        if (!jsonHasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'code'.");
        }
        // Stores the collected values; this is the first point where the object touches the
        // database.
        return realm.copyToRealmOrUpdate(obj);
    }

    /**
     * Wraps a row in a new proxy for copy. The context is filled only around the constructor and
     * then cleared.
     */
    static com_galvetro_sdk_data_db_realm_DeviceRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        // Ignore default values to avoid creating unexpected objects from RealmModel/RealmList fields
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(Device.class), false, Collections.<String>emptyList());
        com_galvetro_sdk_data_db_realm_DeviceRealmProxy obj = new com_galvetro_sdk_data_db_realm_DeviceRealmProxy();
        objectContext.clear();
        return obj;
    }

    /**
     * Copies an unmanaged or foreign Device into this realm. When update is set and a row with the
     * same code exists, it overwrites that row instead. Managed objects already in this realm's
     * file come back unchanged. The cache maps source objects to their results, so an object met
     * twice in one graph is copied once.
     */
    public static Device copyOrUpdate(Realm realm, DeviceColumnInfo columnInfo, Device object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // Frozen objects skip this shortcut and fall through to be copied.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            if (((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null) {
                final BaseRealm otherRealm =  ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm();
                // Objects owned by a realm on another thread are rejected outright.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                // The same file path means the object is already in this database, so nothing is
                // copied.
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // A source already processed in this call returns its earlier result.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (Device) cachedRealmObject;
        }

        Device realmObject = null;
        boolean canUpdate = update;
        // With update on, an existing row is looked up by code, and a null code is matched with
        // findFirstNull.
        if (canUpdate) {
            Table table = realm.getTable(Device.class);
            long pkColumnKey = columnInfo.codeColKey;
            long rowIndex = Table.NO_MATCH;
            String value = object.realmGet$code();
            if (value == null) {
                rowIndex = table.findFirstNull(pkColumnKey);
            } else {
                rowIndex = table.findFirstString(pkColumnKey, value);
            }
            if (rowIndex != Table.NO_MATCH) {
                try {
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), columnInfo, false, Collections.<String> emptyList());
                    realmObject = new io.realm.com_galvetro_sdk_data_db_realm_DeviceRealmProxy();
                    // Registering the proxy before update runs lets later references to the same
                    // source reuse it instead of creating another row.
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.clear();
                }
            } else {
                // No matching row: control falls back to creating a new one, and copy still
                // receives the original update flag for nested objects.
                canUpdate = false;
            }
        }

        if (canUpdate) {
            return update(realm, columnInfo, realmObject, object, cache, flags);
        } else {
            return copy(realm, columnInfo, object, update, cache, flags);
        }
    }

    /**
     * Creates a new row holding newObject's values. Scalars and the anchor list are gathered in
     * one OsObjectBuilder pass, then the row is wrapped by newProxyInstance and the name link is
     * set on the new proxy.
     */
    public static Device copy(Realm realm, DeviceColumnInfo columnInfo, Device newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (Device) cachedRealmObject;
        }

        Table table = realm.getTable(Device.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        // Every column except the name link is collected in the builder before any row exists.
        builder.addString(columnInfo.codeColKey, newObject.realmGet$code());
        builder.addDouble(columnInfo.bearingColKey, newObject.realmGet$bearing());
        builder.addDouble(columnInfo.zoomColKey, newObject.realmGet$zoom());
        builder.addString(columnInfo.orientationColKey, newObject.realmGet$orientation());
        builder.addInteger(columnInfo.idleTimeoutColKey, newObject.realmGet$idleTimeout());
        builder.addInteger(columnInfo.screensaverIntervalColKey, newObject.realmGet$screensaverInterval());
        builder.addDoubleList(columnInfo.anchorColKey, newObject.realmGet$anchor());
        builder.addString(columnInfo.levelColKey, newObject.realmGet$level());
        builder.addString(columnInfo.nodeColKey, newObject.realmGet$node());
        builder.addString(columnInfo.zoneColKey, newObject.realmGet$zone());
        builder.addInteger(columnInfo.layoutXColKey, newObject.realmGet$layoutX());
        builder.addInteger(columnInfo.layoutYColKey, newObject.realmGet$layoutY());
        builder.addInteger(columnInfo.layoutWidthColKey, newObject.realmGet$layoutWidth());
        builder.addInteger(columnInfo.layoutHeightColKey, newObject.realmGet$layoutHeight());
        builder.addBoolean(columnInfo.novaScreensaverColKey, newObject.realmGet$novaScreensaver());
        builder.addString(columnInfo.bookingRefIdColKey, newObject.realmGet$bookingRefId());

        com_galvetro_sdk_data_db_realm_DeviceRealmProxy realmObjectCopy = newProxyInstance(realm, builder.createNewObject());
        // Caching before the link is set means that any reference back to newObject met while
        // copying name resolves to this copy.
        cache.put(newObject, realmObjectCopy);

        // The linked object is copied separately after the row exists
        Translatable nameObj = newObject.realmGet$name();
        if (nameObj == null) {
            realmObjectCopy.realmSet$name(null);
        } else {
            // A Translatable already copied in this call is linked directly.
            Translatable cachename = (Translatable) cache.get(nameObj);
            if (cachename != null) {
                realmObjectCopy.realmSet$name(cachename);
            } else {
                // Otherwise it is copied or updated with the same update flag and import flags,
                // sharing the same cache.
                realmObjectCopy.realmSet$name(com_galvetro_sdk_data_db_realm_TranslatableRealmProxy.copyOrUpdate(realm, (com_galvetro_sdk_data_db_realm_TranslatableRealmProxy.TranslatableColumnInfo) realm.getSchema().getColumnInfo(Translatable.class), nameObj, update, cache, flags));
            }
        }
        return realmObjectCopy;
    }

    /**
     * Inserts one Device through native table calls and returns its row key, without building
     * proxies for the result. A managed object already in this realm's file returns its existing
     * key. A row with the same code is reported as a duplicate key instead of being updated.
     */
    public static long insert(Realm realm, Device object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(Device.class);
        // The native table pointer is fetched once and then used by every static native setter
        // below.
        long tableNativePtr = table.getNativePtr();
        DeviceColumnInfo columnInfo = (DeviceColumnInfo) realm.getSchema().getColumnInfo(Device.class);
        long pkColumnKey = columnInfo.codeColKey;
        String primaryKeyValue = object.realmGet$code();
        long rowIndex = Table.NO_MATCH;
        if (primaryKeyValue == null) {
            // A null code is a valid key, so a null search is made for it.
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, primaryKeyValue);
        }
        if (rowIndex == Table.NO_MATCH) {
            // The new row is created with its primary key already set.
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
        } else {
            // An existing row with the same code is passed to throwDuplicatePrimaryKeyException
            // rather than overwritten.
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // Recording the key lets other inserts that reach this same object reuse the row.
        cache.put(object, rowIndex);

        Translatable nameObj = object.realmGet$name();
        if (nameObj != null) {
            // A Translatable inserted earlier in the same call is linked through its cached key;
            // otherwise it is inserted first.
            Long cacheNameobj = cache.get(nameObj);
            if (cacheNameobj == null) {
                cacheNameobj = com_galvetro_sdk_data_db_realm_TranslatableRealmProxy.insert(realm, nameObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.nameColKey, rowIndex, cacheNameobj, false);
        }

        Double bearingValue = object.realmGet$bearing();
        // Null values are simply not written, because the row was just created and holds no
        // earlier data.
        if (bearingValue != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.bearingColKey, rowIndex, bearingValue, false);
        }
        Double zoomValue = object.realmGet$zoom();
        if (zoomValue != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.zoomColKey, rowIndex, zoomValue, false);
        }
        String orientationValue = object.realmGet$orientation();
        if (orientationValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.orientationColKey, rowIndex, orientationValue, false);
        }
        // Read as a Number so that longValue widens the Integer for nativeSetLong.
        Number idleTimeoutValue = object.realmGet$idleTimeout();
        if (idleTimeoutValue != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.idleTimeoutColKey, rowIndex, idleTimeoutValue.longValue(), false);
        }
        Number screensaverIntervalValue = object.realmGet$screensaverInterval();
        if (screensaverIntervalValue != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.screensaverIntervalColKey, rowIndex, screensaverIntervalValue.longValue(), false);
        }

        RealmList<Double> anchorList = object.realmGet$anchor();
        if (anchorList != null) {
            // A new row's list starts empty, so items are only appended, and null items are kept
            // as nulls.
            OsList anchorOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.anchorColKey);
            for (Double anchorItem : anchorList) {
                if (anchorItem == null) {
                    anchorOsList.addNull();
                } else {
                    anchorOsList.addDouble((double) anchorItem);
                }
            }
        }

        String levelValue = object.realmGet$level();
        if (levelValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.levelColKey, rowIndex, levelValue, false);
        }
        String nodeValue = object.realmGet$node();
        if (nodeValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.nodeColKey, rowIndex, nodeValue, false);
        }
        String zoneValue = object.realmGet$zone();
        if (zoneValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.zoneColKey, rowIndex, zoneValue, false);
        }
        // Primitive columns always have a value, so they are written without a check.
        Table.nativeSetLong(tableNativePtr, columnInfo.layoutXColKey, rowIndex, object.realmGet$layoutX(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.layoutYColKey, rowIndex, object.realmGet$layoutY(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.layoutWidthColKey, rowIndex, object.realmGet$layoutWidth(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.layoutHeightColKey, rowIndex, object.realmGet$layoutHeight(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.novaScreensaverColKey, rowIndex, object.realmGet$novaScreensaver(), false);
        String bookingRefIdValue = object.realmGet$bookingRefId();
        if (bookingRefIdValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.bookingRefIdColKey, rowIndex, bookingRefIdValue, false);
        }
        return rowIndex;
    }

    /**
     * Batch form of insert. The table, pointer and column keys are fetched once, and each Device
     * from the iterator goes through the same steps.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(Device.class);
        long tableNativePtr = table.getNativePtr();
        DeviceColumnInfo columnInfo = (DeviceColumnInfo) realm.getSchema().getColumnInfo(Device.class);
        long pkColumnKey = columnInfo.codeColKey;
        Device object = null;
        while (objects.hasNext()) {
            object = (Device) objects.next();
            // Objects already handled, directly or as part of an earlier graph, are skipped.
            if(cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                RealmObjectProxy proxy = (RealmObjectProxy) object;
                // Managed objects from this same file only record their existing key.
                if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, proxy.realmGet$proxyState().getRow$realm().getObjectKey());
                    continue;
                }
            }
            String primaryKeyValue = object.realmGet$code();
            long rowIndex = Table.NO_MATCH;
            if (primaryKeyValue == null) {
                rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
            } else {
                rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, primaryKeyValue);
            }
            if (rowIndex == Table.NO_MATCH) {
                rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
            } else {
                // As in the single insert, an existing code is a duplicate rather than an update.
                Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
            }
            // Cached before the link so that later objects referring to this one reuse its row.
            cache.put(object, rowIndex);

            Translatable nameObj = object.realmGet$name();
            if (nameObj != null) {
                Long cacheNameobj = cache.get(nameObj);
                if (cacheNameobj == null) {
                    cacheNameobj = com_galvetro_sdk_data_db_realm_TranslatableRealmProxy.insert(realm, nameObj, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.nameColKey, rowIndex, cacheNameobj, false);
            }

            Double bearingValue = object.realmGet$bearing();
            if (bearingValue != null) {
                Table.nativeSetDouble(tableNativePtr, columnInfo.bearingColKey, rowIndex, bearingValue, false);
            }
            Double zoomValue = object.realmGet$zoom();
            if (zoomValue != null) {
                Table.nativeSetDouble(tableNativePtr, columnInfo.zoomColKey, rowIndex, zoomValue, false);
            }
            String orientationValue = object.realmGet$orientation();
            if (orientationValue != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.orientationColKey, rowIndex, orientationValue, false);
            }
            Number idleTimeoutValue = object.realmGet$idleTimeout();
            if (idleTimeoutValue != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.idleTimeoutColKey, rowIndex, idleTimeoutValue.longValue(), false);
            }
            Number screensaverIntervalValue = object.realmGet$screensaverInterval();
            if (screensaverIntervalValue != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.screensaverIntervalColKey, rowIndex, screensaverIntervalValue.longValue(), false);
            }

            RealmList<Double> anchorList = object.realmGet$anchor();
            if (anchorList != null) {
                OsList anchorOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.anchorColKey);
                for (Double anchorItem : anchorList) {
                    if (anchorItem == null) {
                        anchorOsList.addNull();
                    } else {
                        anchorOsList.addDouble((double) anchorItem);
                    }
                }
            }

            String levelValue = object.realmGet$level();
            if (levelValue != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.levelColKey, rowIndex, levelValue, false);
            }
            String nodeValue = object.realmGet$node();
            if (nodeValue != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.nodeColKey, rowIndex, nodeValue, false);
            }
            String zoneValue = object.realmGet$zone();
            if (zoneValue != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.zoneColKey, rowIndex, zoneValue, false);
            }
            Table.nativeSetLong(tableNativePtr, columnInfo.layoutXColKey, rowIndex, object.realmGet$layoutX(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.layoutYColKey, rowIndex, object.realmGet$layoutY(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.layoutWidthColKey, rowIndex, object.realmGet$layoutWidth(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.layoutHeightColKey, rowIndex, object.realmGet$layoutHeight(), false);
            Table.nativeSetBoolean(tableNativePtr, columnInfo.novaScreensaverColKey, rowIndex, object.realmGet$novaScreensaver(), false);
            String bookingRefIdValue = object.realmGet$bookingRefId();
            if (bookingRefIdValue != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.bookingRefIdColKey, rowIndex, bookingRefIdValue, false);
            }
        }
    }

    /**
     * Upsert by code. An existing row is reused instead of raising a duplicate error, and every
     * column is written, including nulls, so the row ends up matching the object. Example: stored
     * zoom 2.0 with object zoom null leaves zoom null.
     */
    public static long insertOrUpdate(Realm realm, Device object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(Device.class);
        long tableNativePtr = table.getNativePtr();
        DeviceColumnInfo columnInfo = (DeviceColumnInfo) realm.getSchema().getColumnInfo(Device.class);
        long pkColumnKey = columnInfo.codeColKey;
        String primaryKeyValue = object.realmGet$code();
        long rowIndex = Table.NO_MATCH;
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, primaryKeyValue);
        }
        // Only a missing key creates a row; otherwise the found row is overwritten.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
        }
        cache.put(object, rowIndex);

        Translatable nameObj = object.realmGet$name();
        if (nameObj != null) {
            Long cacheNameobj = cache.get(nameObj);
            if (cacheNameobj == null) {
                cacheNameobj = com_galvetro_sdk_data_db_realm_TranslatableRealmProxy.insertOrUpdate(realm, nameObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.nameColKey, rowIndex, cacheNameobj, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.nameColKey, rowIndex);
        }
        Double bearingValue = object.realmGet$bearing();
        if (bearingValue != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.bearingColKey, rowIndex, bearingValue, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.bearingColKey, rowIndex, false);
        }
        Double zoomValue = object.realmGet$zoom();
        if (zoomValue != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.zoomColKey, rowIndex, zoomValue, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.zoomColKey, rowIndex, false);
        }
        String orientationValue = object.realmGet$orientation();
        if (orientationValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.orientationColKey, rowIndex, orientationValue, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.orientationColKey, rowIndex, false);
        }
        Number idleTimeoutValue = object.realmGet$idleTimeout();
        if (idleTimeoutValue != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.idleTimeoutColKey, rowIndex, idleTimeoutValue.longValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.idleTimeoutColKey, rowIndex, false);
        }
        Number screensaverIntervalValue = object.realmGet$screensaverInterval();
        if (screensaverIntervalValue != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.screensaverIntervalColKey, rowIndex, screensaverIntervalValue.longValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.screensaverIntervalColKey, rowIndex, false);
        }

        // The list is emptied before it is refilled, since the row may already have anchors; a
        // null list leaves it empty.
        OsList anchorOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.anchorColKey);
        anchorOsList.removeAll();
        RealmList<Double> anchorList = object.realmGet$anchor();
        if (anchorList != null) {
            for (Double anchorItem : anchorList) {
                if (anchorItem == null) {
                    anchorOsList.addNull();
                } else {
                    anchorOsList.addDouble((double) anchorItem);
                }
            }
        }

        String levelValue = object.realmGet$level();
        if (levelValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.levelColKey, rowIndex, levelValue, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.levelColKey, rowIndex, false);
        }
        String nodeValue = object.realmGet$node();
        if (nodeValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.nodeColKey, rowIndex, nodeValue, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.nodeColKey, rowIndex, false);
        }
        String zoneValue = object.realmGet$zone();
        if (zoneValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.zoneColKey, rowIndex, zoneValue, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.zoneColKey, rowIndex, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.layoutXColKey, rowIndex, object.realmGet$layoutX(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.layoutYColKey, rowIndex, object.realmGet$layoutY(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.layoutWidthColKey, rowIndex, object.realmGet$layoutWidth(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.layoutHeightColKey, rowIndex, object.realmGet$layoutHeight(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.novaScreensaverColKey, rowIndex, object.realmGet$novaScreensaver(), false);
        String bookingRefIdValue = object.realmGet$bookingRefId();
        if (bookingRefIdValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.bookingRefIdColKey, rowIndex, bookingRefIdValue, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.bookingRefIdColKey, rowIndex, false);
        }
        return rowIndex;
    }

    /**
     * Batch upsert following the same per-object steps as the single insertOrUpdate, skipping
     * cached objects and managed objects from the same file.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(Device.class);
        long tableNativePtr = table.getNativePtr();
        DeviceColumnInfo columnInfo = (DeviceColumnInfo) realm.getSchema().getColumnInfo(Device.class);
        long pkColumnKey = columnInfo.codeColKey;
        Device object = null;
        while (objects.hasNext()) {
            object = (Device) objects.next();
            // Objects already written in this call are not written again.
            if(cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                RealmObjectProxy proxy = (RealmObjectProxy) object;
                if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, proxy.realmGet$proxyState().getRow$realm().getObjectKey());
                    continue;
                }
            }
            String primaryKeyValue = object.realmGet$code();
            long rowIndex = Table.NO_MATCH;
            if (primaryKeyValue == null) {
                rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
            } else {
                rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, primaryKeyValue);
            }
            // A found row is reused and then overwritten column by column.
            if (rowIndex == Table.NO_MATCH) {
                rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
            }
            cache.put(object, rowIndex);

            Translatable nameObj = object.realmGet$name();
            if (nameObj != null) {
                Long cacheNameobj = cache.get(nameObj);
                if (cacheNameobj == null) {
                    cacheNameobj = com_galvetro_sdk_data_db_realm_TranslatableRealmProxy.insertOrUpdate(realm, nameObj, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.nameColKey, rowIndex, cacheNameobj, false);
            } else {
                // Clears a stale link on a reused row.
                Table.nativeNullifyLink(tableNativePtr, columnInfo.nameColKey, rowIndex);
            }
            Double bearingValue = object.realmGet$bearing();
            if (bearingValue != null) {
                Table.nativeSetDouble(tableNativePtr, columnInfo.bearingColKey, rowIndex, bearingValue, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.bearingColKey, rowIndex, false);
            }
            Double zoomValue = object.realmGet$zoom();
            if (zoomValue != null) {
                Table.nativeSetDouble(tableNativePtr, columnInfo.zoomColKey, rowIndex, zoomValue, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.zoomColKey, rowIndex, false);
            }
            String orientationValue = object.realmGet$orientation();
            if (orientationValue != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.orientationColKey, rowIndex, orientationValue, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.orientationColKey, rowIndex, false);
            }
            Number idleTimeoutValue = object.realmGet$idleTimeout();
            if (idleTimeoutValue != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.idleTimeoutColKey, rowIndex, idleTimeoutValue.longValue(), false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.idleTimeoutColKey, rowIndex, false);
            }
            Number screensaverIntervalValue = object.realmGet$screensaverInterval();
            if (screensaverIntervalValue != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.screensaverIntervalColKey, rowIndex, screensaverIntervalValue.longValue(), false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.screensaverIntervalColKey, rowIndex, false);
            }

            // The existing anchors are cleared before the object's values are appended.
            OsList anchorOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.anchorColKey);
            anchorOsList.removeAll();
            RealmList<Double> anchorList = object.realmGet$anchor();
            if (anchorList != null) {
                for (Double anchorItem : anchorList) {
                    if (anchorItem == null) {
                        anchorOsList.addNull();
                    } else {
                        anchorOsList.addDouble((double) anchorItem);
                    }
                }
            }

            String levelValue = object.realmGet$level();
            if (levelValue != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.levelColKey, rowIndex, levelValue, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.levelColKey, rowIndex, false);
            }
            String nodeValue = object.realmGet$node();
            if (nodeValue != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.nodeColKey, rowIndex, nodeValue, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.nodeColKey, rowIndex, false);
            }
            String zoneValue = object.realmGet$zone();
            if (zoneValue != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.zoneColKey, rowIndex, zoneValue, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.zoneColKey, rowIndex, false);
            }
            Table.nativeSetLong(tableNativePtr, columnInfo.layoutXColKey, rowIndex, object.realmGet$layoutX(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.layoutYColKey, rowIndex, object.realmGet$layoutY(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.layoutWidthColKey, rowIndex, object.realmGet$layoutWidth(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.layoutHeightColKey, rowIndex, object.realmGet$layoutHeight(), false);
            Table.nativeSetBoolean(tableNativePtr, columnInfo.novaScreensaverColKey, rowIndex, object.realmGet$novaScreensaver(), false);
            String bookingRefIdValue = object.realmGet$bookingRefId();
            if (bookingRefIdValue != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.bookingRefIdColKey, rowIndex, bookingRefIdValue, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.bookingRefIdColKey, rowIndex, false);
            }
        }
    }

    /**
     * Builds an unmanaged copy of a managed Device, following links down to maxDepth. Example: a
     * Device reached at currentDepth 2 with maxDepth 1 returns null, while one at depth 1 is
     * copied with all its scalars and anchor values.
     */
    @SuppressWarnings("cast")
    public static Device createDetachedCopy(Device realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        // Past maxDepth, or for a null link, the result is null.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        Device unmanagedObject;
        // First visit: the copy is created and recorded with its depth before it is filled, so a
        // cycle back to this object finds the entry.
        if (cachedObject == null) {
            unmanagedObject = new Device();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                // Already seen at the same or a shallower depth, so the earlier copy had at least
                // as much depth budget. Example: cached at depth 1 and met again at depth 2
                // returns the cached copy.
                return (Device)cachedObject.object;
            }
            // Met at a shallower depth than before, so the same instance is refilled and minDepth
            // lowered, letting links that were cut off earlier be followed. Example: cached at
            // depth 2 and now met at depth 1.
            unmanagedObject = (Device)cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        Device unmanagedCopy = unmanagedObject;
        Device realmSource = realmObject;
        Realm realm = (Realm) ((RealmObjectProxy) realmObject).realmGet$proxyState().getRealm$realm();
        // The detached copy is a plain Device, so its own setter stores the key without the
        // proxy's primary-key restriction.
        unmanagedCopy.realmSet$code(realmSource.realmGet$code());

        // Deep copy of name
        unmanagedCopy.realmSet$name(com_galvetro_sdk_data_db_realm_TranslatableRealmProxy.createDetachedCopy(realmSource.realmGet$name(), currentDepth + 1, maxDepth, cache));
        unmanagedCopy.realmSet$bearing(realmSource.realmGet$bearing());
        unmanagedCopy.realmSet$zoom(realmSource.realmGet$zoom());
        unmanagedCopy.realmSet$orientation(realmSource.realmGet$orientation());
        unmanagedCopy.realmSet$idleTimeout(realmSource.realmGet$idleTimeout());
        unmanagedCopy.realmSet$screensaverInterval(realmSource.realmGet$screensaverInterval());

        // Deep copy of anchor
        unmanagedCopy.realmSet$anchor(new RealmList<Double>());
        // addAll copies the values into the new unmanaged list, so the detached copy does not
        // share the managed one.
        unmanagedCopy.realmGet$anchor().addAll(realmSource.realmGet$anchor());
        unmanagedCopy.realmSet$level(realmSource.realmGet$level());
        unmanagedCopy.realmSet$node(realmSource.realmGet$node());
        unmanagedCopy.realmSet$zone(realmSource.realmGet$zone());
        unmanagedCopy.realmSet$layoutX(realmSource.realmGet$layoutX());
        unmanagedCopy.realmSet$layoutY(realmSource.realmGet$layoutY());
        unmanagedCopy.realmSet$layoutWidth(realmSource.realmGet$layoutWidth());
        unmanagedCopy.realmSet$layoutHeight(realmSource.realmGet$layoutHeight());
        unmanagedCopy.realmSet$novaScreensaver(realmSource.realmGet$novaScreensaver());
        unmanagedCopy.realmSet$bookingRefId(realmSource.realmGet$bookingRefId());
        // Returns the same instance that the cache holds for realmObject.
        return unmanagedObject;
    }

    /**
     * Overwrites the existing row that matched newObject's code with newObject's values, and
     * returns realmObject, the proxy already bound to that row. Every column is written, so null
     * values in newObject clear stored ones. The name link is resolved through the cache or
     * through copyOrUpdate with update forced to true.
     */
    static Device update(Realm realm, DeviceColumnInfo columnInfo, Device realmObject, Device newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        Device realmObjectSource = newObject;
        Table table = realm.getTable(Device.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        builder.addString(columnInfo.codeColKey, realmObjectSource.realmGet$code());
        Translatable nameObj = realmObjectSource.realmGet$name();
        if (nameObj == null) {
            // A null name clears the link.
            builder.addNull(columnInfo.nameColKey);
        } else {
            Translatable cachename = (Translatable) cache.get(nameObj);
            if (cachename != null) {
                builder.addObject(columnInfo.nameColKey, cachename);
            } else {
                builder.addObject(columnInfo.nameColKey, com_galvetro_sdk_data_db_realm_TranslatableRealmProxy.copyOrUpdate(realm, (com_galvetro_sdk_data_db_realm_TranslatableRealmProxy.TranslatableColumnInfo) realm.getSchema().getColumnInfo(Translatable.class), nameObj, true, cache, flags));
            }
        }
        builder.addDouble(columnInfo.bearingColKey, realmObjectSource.realmGet$bearing());
        builder.addDouble(columnInfo.zoomColKey, realmObjectSource.realmGet$zoom());
        builder.addString(columnInfo.orientationColKey, realmObjectSource.realmGet$orientation());
        builder.addInteger(columnInfo.idleTimeoutColKey, realmObjectSource.realmGet$idleTimeout());
        builder.addInteger(columnInfo.screensaverIntervalColKey, realmObjectSource.realmGet$screensaverInterval());
        builder.addDoubleList(columnInfo.anchorColKey, realmObjectSource.realmGet$anchor());
        builder.addString(columnInfo.levelColKey, realmObjectSource.realmGet$level());
        builder.addString(columnInfo.nodeColKey, realmObjectSource.realmGet$node());
        builder.addString(columnInfo.zoneColKey, realmObjectSource.realmGet$zone());
        builder.addInteger(columnInfo.layoutXColKey, realmObjectSource.realmGet$layoutX());
        builder.addInteger(columnInfo.layoutYColKey, realmObjectSource.realmGet$layoutY());
        builder.addInteger(columnInfo.layoutWidthColKey, realmObjectSource.realmGet$layoutWidth());
        builder.addInteger(columnInfo.layoutHeightColKey, realmObjectSource.realmGet$layoutHeight());
        builder.addBoolean(columnInfo.novaScreensaverColKey, realmObjectSource.realmGet$novaScreensaver());
        builder.addString(columnInfo.bookingRefIdColKey, realmObjectSource.realmGet$bookingRefId());

        // Applies the gathered values to the existing object; no new proxy is made, so the caller
        // receives realmObject.
        builder.updateExistingTopLevelObject();
        return realmObject;
    }

    /**
     * Describes the current row field by field, and an invalid object gives "Invalid object". name
     * shows only "Translatable" or "null", and anchor only its size, for example
     * "{anchor:RealmList<Double>[2]}".
     */
    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("Device = proxy[");
        {
            stringBuilder.append("{code:");
            stringBuilder.append(realmGet$code() != null ? realmGet$code() : "null");
            stringBuilder.append("}");
        }
        stringBuilder.append(",");
        {
            stringBuilder.append("{name:");
            stringBuilder.append(realmGet$name() != null ? "Translatable" : "null");
            stringBuilder.append("}");
        }
        stringBuilder.append(",");
        {
            stringBuilder.append("{bearing:");
            stringBuilder.append(realmGet$bearing() != null ? realmGet$bearing() : "null");
            stringBuilder.append("}");
        }
        stringBuilder.append(",");
        {
            stringBuilder.append("{zoom:");
            stringBuilder.append(realmGet$zoom() != null ? realmGet$zoom() : "null");
            stringBuilder.append("}");
        }
        stringBuilder.append(",");
        {
            stringBuilder.append("{orientation:");
            stringBuilder.append(realmGet$orientation() != null ? realmGet$orientation() : "null");
            stringBuilder.append("}");
        }
        stringBuilder.append(",");
        {
            stringBuilder.append("{idleTimeout:");
            stringBuilder.append(realmGet$idleTimeout() != null ? realmGet$idleTimeout() : "null");
            stringBuilder.append("}");
        }
        stringBuilder.append(",");
        {
            stringBuilder.append("{screensaverInterval:");
            stringBuilder.append(realmGet$screensaverInterval() != null ? realmGet$screensaverInterval() : "null");
            stringBuilder.append("}");
        }
        stringBuilder.append(",");
        {
            stringBuilder.append("{anchor:");
            stringBuilder.append("RealmList<Double>[").append(realmGet$anchor().size()).append("]");
            stringBuilder.append("}");
        }
        stringBuilder.append(",");
        {
            stringBuilder.append("{level:");
            stringBuilder.append(realmGet$level() != null ? realmGet$level() : "null");
            stringBuilder.append("}");
        }
        stringBuilder.append(",");
        {
            stringBuilder.append("{node:");
            stringBuilder.append(realmGet$node() != null ? realmGet$node() : "null");
            stringBuilder.append("}");
        }
        stringBuilder.append(",");
        {
            stringBuilder.append("{zone:");
            stringBuilder.append(realmGet$zone() != null ? realmGet$zone() : "null");
            stringBuilder.append("}");
        }
        stringBuilder.append(",");
        {
            stringBuilder.append("{layoutX:");
            stringBuilder.append(realmGet$layoutX());
            stringBuilder.append("}");
        }
        stringBuilder.append(",");
        {
            stringBuilder.append("{layoutY:");
            stringBuilder.append(realmGet$layoutY());
            stringBuilder.append("}");
        }
        stringBuilder.append(",");
        {
            stringBuilder.append("{layoutWidth:");
            stringBuilder.append(realmGet$layoutWidth());
            stringBuilder.append("}");
        }
        stringBuilder.append(",");
        {
            stringBuilder.append("{layoutHeight:");
            stringBuilder.append(realmGet$layoutHeight());
            stringBuilder.append("}");
        }
        stringBuilder.append(",");
        {
            stringBuilder.append("{novaScreensaver:");
            stringBuilder.append(realmGet$novaScreensaver());
            stringBuilder.append("}");
        }
        stringBuilder.append(",");
        {
            stringBuilder.append("{bookingRefId:");
            stringBuilder.append(realmGet$bookingRefId() != null ? realmGet$bookingRefId() : "null");
            stringBuilder.append("}");
        }
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Gives Realm internals access to the realm and row state of this proxy.
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Hashes the file path, table name and object key, which equals also compares, leaving out
     * version and frozen state, so equal proxies always get equal hashes.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getObjectKey();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit key into 32 bits by XORing its high and low halves; for object key 5
        // this term is (int)(5 ^ 0) = 5.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal when they are the same class and point at the same object key in the
     * same table of the same file, at the same version and frozen state. Field values are not
     * compared.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        com_galvetro_sdk_data_db_realm_DeviceRealmProxy aDevice = (com_galvetro_sdk_data_db_realm_DeviceRealmProxy)o;

        BaseRealm otherRealm = aDevice.proxyState.getRealm$realm();
        BaseRealm thisRealm = proxyState.getRealm$realm();
        String path1 = thisRealm.getPath();
        String path2 = otherRealm.getPath();
        if (path1 == null ? path2 != null : !path1.equals(path2)) return false;
        if (thisRealm.isFrozen() != otherRealm.isFrozen()) return false;
        // Proxies read at different versions are unequal even when they point at the same row.
        if (!thisRealm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) {
            return false;
        }

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aDevice.proxyState.getRow$realm().getTable().getName();
        if (tableName == null ? otherTableName != null : !tableName.equals(otherTableName)) return false;

        // Last of all, the object key decides.
        if (proxyState.getRow$realm().getObjectKey() != aDevice.proxyState.getRow$realm().getObjectKey()) return false;

        return true;
    }
}
