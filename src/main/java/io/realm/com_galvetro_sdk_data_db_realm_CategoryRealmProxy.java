/*
 * Backs the Category model with one row of a Realm table: each realmGet$ and realmSet$ accessor
 * reads or writes one column of the row held in proxyState, using column keys that
 * CategoryColumnInfo resolves from the open file's schema. Static helpers bring Category data into
 * the database by several routes: JSON objects, JSON streams, copyOrUpdate/copy/update over an
 * object graph, and insert/insertOrUpdate writing straight to the native table. createDetachedCopy
 * reads a row back into a plain Category. The four link fields are delegated to the Translatable
 * and ImageInfo proxies, and every route passes one shared identity cache through those calls so
 * an object met twice maps to a single row. A proxy takes its realm, row and column info from the
 * thread-local BaseRealm.objectContext, so each construction site here sets that context before
 * the constructor runs and clears it afterwards.
 */
package io.realm;

import android.annotation.TargetApi;
import android.util.JsonReader;
import android.util.JsonToken;

import com.galvetro.sdk.data.db.realm.Category;
import com.galvetro.sdk.data.db.realm.ImageInfo;
import com.galvetro.sdk.data.db.realm.Translatable;

import io.realm.exceptions.RealmException;
import io.realm.internal.ColumnInfo;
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
 * Managed form of Category: it overrides every field accessor so that reads and writes go to the
 * database row instead of the inherited Java fields. Instances are built only over an existing
 * row. Identity for equals and hashCode is the realm path, table name and object key, not the
 * field values.
 */
@SuppressWarnings("all")
public class com_galvetro_sdk_data_db_realm_CategoryRealmProxy extends Category
    implements RealmObjectProxy {

    /**
     * Caches the native column key of each of the 14 Category properties so that accessors do not
     * look columns up by name on every call. The keys come from the schema of the file actually
     * opened, so they can differ between files and must never be hard-coded.
     */
    static final class CategoryColumnInfo extends ColumnInfo {
        /**
         * Each field holds the column key for the property of the same name. A key is valid only
         * for the schema it was read from, and it is passed unchanged to Row, Table and
         * OsObjectBuilder calls.
         */
        long idColKey;
        long parentIdColKey;
        long slugColKey;
        long masterCodeColKey;
        long geoCategoryColKey;
        long nameColKey;
        long altNameColKey;
        long logoColKey;
        long imageColKey;
        long sortOrderColKey;
        long bookmarkOrderColKey;
        long bookmarkActionColKey;
        long typeColKey;
        long favouriteColKey;

        /**
         * Resolves every column key by property name from the Category object schema. The 14 given
         * to super matches the number of addColumnDetails calls below; adding a property means
         * raising both.
         */
        CategoryColumnInfo(OsSchemaInfo schemaInfo) {
            super(14);
            // The lookup name "Category" must agree with getSimpleClassName,
            // ClassNameHelper.INTERNAL_CLASS_NAME and the class name used in
            // createExpectedObjectSchemaInfo.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("Category");
            this.idColKey = addColumnDetails("id", "id", objectSchemaInfo);
            this.parentIdColKey = addColumnDetails("parentId", "parentId", objectSchemaInfo);
            this.slugColKey = addColumnDetails("slug", "slug", objectSchemaInfo);
            this.masterCodeColKey = addColumnDetails("masterCode", "masterCode", objectSchemaInfo);
            this.geoCategoryColKey = addColumnDetails("geoCategory", "geoCategory", objectSchemaInfo);
            this.nameColKey = addColumnDetails("name", "name", objectSchemaInfo);
            this.altNameColKey = addColumnDetails("altName", "altName", objectSchemaInfo);
            this.logoColKey = addColumnDetails("logo", "logo", objectSchemaInfo);
            this.imageColKey = addColumnDetails("image", "image", objectSchemaInfo);
            this.sortOrderColKey = addColumnDetails("sortOrder", "sortOrder", objectSchemaInfo);
            this.bookmarkOrderColKey = addColumnDetails("bookmarkOrder", "bookmarkOrder", objectSchemaInfo);
            this.bookmarkActionColKey = addColumnDetails("bookmarkAction", "bookmarkAction", objectSchemaInfo);
            this.typeColKey = addColumnDetails("type", "type", objectSchemaInfo);
            this.favouriteColKey = addColumnDetails("favourite", "favourite", objectSchemaInfo);
        }

        /**
         * Copy constructor used by copy(boolean). The superclass receives the mutability flag, and
         * copy(src, this) then takes over every column key from the source.
         */
        CategoryColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        /**
         * Returns an independent CategoryColumnInfo holding the same keys, so a holder can receive
         * a snapshot marked mutable or immutable without sharing this instance.
         */
        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new CategoryColumnInfo(this, mutable);
        }

        /**
         * Both arguments are cast to CategoryColumnInfo, so passing column info of another model
         * class fails with ClassCastException. Each of the 14 keys is assigned one by one; a new
         * property needs its own line here, or copies will keep a stale key for it.
         */
        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final CategoryColumnInfo src = (CategoryColumnInfo) rawSrc;
            final CategoryColumnInfo dst = (CategoryColumnInfo) rawDst;
            dst.idColKey = src.idColKey;
            dst.parentIdColKey = src.parentIdColKey;
            dst.slugColKey = src.slugColKey;
            dst.masterCodeColKey = src.masterCodeColKey;
            dst.geoCategoryColKey = src.geoCategoryColKey;
            dst.nameColKey = src.nameColKey;
            dst.altNameColKey = src.altNameColKey;
            dst.logoColKey = src.logoColKey;
            dst.imageColKey = src.imageColKey;
            dst.sortOrderColKey = src.sortOrderColKey;
            dst.bookmarkOrderColKey = src.bookmarkOrderColKey;
            dst.bookmarkActionColKey = src.bookmarkActionColKey;
            dst.typeColKey = src.typeColKey;
            dst.favouriteColKey = src.favouriteColKey;
        }
    }

    private static final String NO_ALIAS = "";
    /**
     * Built once when the class is initialised. getExpectedObjectSchemaInfo returns this same
     * instance on every call.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Column keys of the realm this proxy belongs to. realm$injectObjectContext sets this field
     * together with proxyState.
     */
    private CategoryColumnInfo columnInfo;
    /**
     * Holds the owning realm, the row, and the construction-time flags. It is null until
     * realm$injectObjectContext runs, and every accessor dereferences it.
     */
    private ProxyState<Category> proxyState;

    /**
     * Marks construction as finished, after which setters leave their construction branch and
     * perform normal checked writes. This line needs proxyState to exist already, which depends on
     * the object context having been set on this thread before the constructor ran.
     */
    com_galvetro_sdk_data_db_realm_CategoryRealmProxy() {
        proxyState.setConstructionFinished();
    }

    /**
     * Copies the current thread's object context into this proxy: the realm, row, column info, the
     * accept-default-value flag and the exclude-field list.
     */
    @Override
    public void realm$injectObjectContext() {
        // The early return makes the method idempotent. A second call cannot replace the row or
        // column info of a proxy that is already initialised.
        if (this.proxyState != null) {
            return;
        }
        // Reads the context stored by objectContext.set at the construction sites in this class.
        // If that context was not set first, the realm and row recorded here are whatever the
        // thread-local holds.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (CategoryColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<Category>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    /**
     * Each getter follows this pattern: validate the owning realm, then read one column of the row
     * by its cached key. A string column that is null comes back as null.
     */
    @Override
    public String realmGet$id() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.idColKey);
    }

    /**
     * The primary key is written only when the row is created (OsObjectBuilder.addString in copy,
     * or createRowWithPrimaryKey in insert), so this setter does nothing useful on a managed
     * object. To change an id, create a new object.
     */
    @Override
    public void realmSet$id(String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the primary key is always ignored.
            return;
        }

        // Primary key fields can only be read-only.
        proxyState.getRealm$realm().checkIfValid();
        // Any call after construction fails. checkIfValid runs first, so a closed or invalid realm
        // reports that problem before the primary-key error.
        throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
    }

    @Override
    public String realmGet$parentId() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.parentIdColKey);
    }

    /**
     * Each nullable string setter has two paths. While the proxy is still under construction, it
     * writes through the row's table and ignores validity checks. Otherwise it validates the realm
     * and writes through the row. A null value clears the column instead of storing a string.
     */
    @Override
    public void realmSet$parentId(String value) {
        // This branch only runs while the object is being created, for example when Category's own
        // initialisers assign defaults.
        if (proxyState.isUnderConstruction()) {
            // With default values turned off in the context, construction-time assignments are
            // dropped and the column keeps what the row already has.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // While under construction, the write goes through the Table with the row's object key
            // rather than through the Row setters, and the method returns without a validity
            // check.
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.parentIdColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.parentIdColKey, row.getObjectKey(), value, true);
            }
            return;
        }
        // After construction, the realm is checked before the write. Writes made outside a
        // transaction or on another thread are expected to be rejected by the Row setter.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.parentIdColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo.parentIdColKey, value);
        }
    }

    @Override
    public String realmGet$slug() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.slugColKey);
    }

    @Override
    public void realmSet$slug(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.slugColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.slugColKey, row.getObjectKey(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.slugColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo.slugColKey, value);
        }
    }

    @Override
    public String realmGet$masterCode() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.masterCodeColKey);
    }

    @Override
    public void realmSet$masterCode(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.masterCodeColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.masterCodeColKey, row.getObjectKey(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.masterCodeColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo.masterCodeColKey, value);
        }
    }

    @Override
    public String realmGet$geoCategory() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.geoCategoryColKey);
    }

    @Override
    public void realmSet$geoCategory(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.geoCategoryColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.geoCategoryColKey, row.getObjectKey(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.geoCategoryColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo.geoCategoryColKey, value);
        }
    }

    /**
     * Link getter. It returns null when no object is linked; otherwise it asks the realm for a
     * Translatable over the linked row, building it with the default-value flag off and no
     * excluded fields.
     */
    @Override
    public Translatable realmGet$name() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.nameColKey)) {
            return null;
        }
        // A new Translatable proxy is built on each call, so two reads give distinct Java objects
        // that refer to the same row.
        return proxyState.getRealm$realm().get(Translatable.class, proxyState.getRow$realm().getLink(columnInfo.nameColKey), false, Collections.<String>emptyList());
    }

    /**
     * Link setter. During construction, an unmanaged value is first copied into this realm so that
     * it has a row to link to. After construction, the value must already be managed, and no copy
     * is made.
     */
    @Override
    public void realmSet$name(Translatable value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // createOrUpdateUsingJsonObject puts "name" in the exclude list when the JSON carries
            // that key. The default value is then skipped here, and the link is set later from the
            // JSON instead.
            if (proxyState.getExcludeFields$realm().contains("name")) {
                return;
            }
            final Realm realm = (Realm) proxyState.getRealm$realm();
            // copyToRealm gives the value its own row. Without it, the cast to RealmObjectProxy
            // below would fail for a plain Translatable.
            if (value != null && !RealmObject.isManaged(value)) {
                value = realm.copyToRealm(value);
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.nameColKey);
            } else {
                // checkValidObject is applied before the value is cast to RealmObjectProxy and its
                // row's object key is read as the link target.
                proxyState.checkValidObject(value);
                row.getTable().setLink(columnInfo.nameColKey, row.getObjectKey(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey(), true);
            }
            return;
        }
        // Outside construction, a null value removes the link with nullifyLink. Only the link is
        // cleared; the previously linked Translatable row stays in its table.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.nameColKey);
            return;
        }
        // Unlike the construction branch, an unmanaged value is not copied into the realm here. It
        // is passed straight to checkValidObject.
        proxyState.checkValidObject(value);
        proxyState.getRow$realm().setLink(columnInfo.nameColKey, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey());
    }

    /**
     * Reads the altName link in the same way as realmGet$name, returning null when no object is
     * linked.
     */
    @Override
    public Translatable realmGet$altName() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.altNameColKey)) {
            return null;
        }
        return proxyState.getRealm$realm().get(Translatable.class, proxyState.getRow$realm().getLink(columnInfo.altNameColKey), false, Collections.<String>emptyList());
    }

    /**
     * Works like realmSet$name for the altName column. It honours the "altName" entry in the
     * exclude list while the object is being created.
     */
    @Override
    public void realmSet$altName(Translatable value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("altName")) {
                return;
            }
            final Realm realm = (Realm) proxyState.getRealm$realm();
            if (value != null && !RealmObject.isManaged(value)) {
                value = realm.copyToRealm(value);
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.altNameColKey);
            } else {
                proxyState.checkValidObject(value);
                row.getTable().setLink(columnInfo.altNameColKey, row.getObjectKey(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey(), true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.altNameColKey);
            return;
        }
        proxyState.checkValidObject(value);
        proxyState.getRow$realm().setLink(columnInfo.altNameColKey, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey());
    }

    /**
     * Reads the logo link to an ImageInfo row, returning null when no object is linked.
     */
    @Override
    public ImageInfo realmGet$logo() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.logoColKey)) {
            return null;
        }
        return proxyState.getRealm$realm().get(ImageInfo.class, proxyState.getRow$realm().getLink(columnInfo.logoColKey), false, Collections.<String>emptyList());
    }

    /**
     * Works like realmSet$name, but for an ImageInfo link and the "logo" exclude entry.
     */
    @Override
    public void realmSet$logo(ImageInfo value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("logo")) {
                return;
            }
            final Realm realm = (Realm) proxyState.getRealm$realm();
            if (value != null && !RealmObject.isManaged(value)) {
                value = realm.copyToRealm(value);
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.logoColKey);
            } else {
                proxyState.checkValidObject(value);
                row.getTable().setLink(columnInfo.logoColKey, row.getObjectKey(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey(), true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.logoColKey);
            return;
        }
        proxyState.checkValidObject(value);
        proxyState.getRow$realm().setLink(columnInfo.logoColKey, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey());
    }

    /**
     * Reads the image link to an ImageInfo row, returning null when no object is linked.
     */
    @Override
    public ImageInfo realmGet$image() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.imageColKey)) {
            return null;
        }
        return proxyState.getRealm$realm().get(ImageInfo.class, proxyState.getRow$realm().getLink(columnInfo.imageColKey), false, Collections.<String>emptyList());
    }

    /**
     * Works like realmSet$logo for the image column and its "image" exclude entry.
     */
    @Override
    public void realmSet$image(ImageInfo value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("image")) {
                return;
            }
            final Realm realm = (Realm) proxyState.getRealm$realm();
            if (value != null && !RealmObject.isManaged(value)) {
                value = realm.copyToRealm(value);
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.imageColKey);
            } else {
                proxyState.checkValidObject(value);
                row.getTable().setLink(columnInfo.imageColKey, row.getObjectKey(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey(), true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.imageColKey);
            return;
        }
        proxyState.checkValidObject(value);
        proxyState.getRow$realm().setLink(columnInfo.imageColKey, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey());
    }

    /**
     * Nullable integer getter. The explicit isNull check is needed because getLong on its own
     * cannot express an absent value.
     */
    @Override
    public Integer realmGet$sortOrder() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.sortOrderColKey)) {
            return null;
        }
        // The column stores a long and the cast keeps its low 32 bits. Every writer in this class
        // takes the value from an Integer, so it reads back unchanged; for example, 7 is stored as
        // 7L and returned as 7.
        return (int) proxyState.getRow$realm().getLong(columnInfo.sortOrderColKey);
    }

    /**
     * A null Integer clears the column. Any other value is widened from intValue() to a long
     * before the write.
     */
    @Override
    public void realmSet$sortOrder(Integer value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.sortOrderColKey, row.getObjectKey(), true);
            } else {
                // The construction-time write uses the same widening as the normal path below, so
                // both paths store identical values.
                row.getTable().setLong(columnInfo.sortOrderColKey, row.getObjectKey(), value.intValue(), true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.sortOrderColKey);
        } else {
            proxyState.getRow$realm().setLong(columnInfo.sortOrderColKey, value.intValue());
        }
    }

    /**
     * Same nullable-integer read as realmGet$sortOrder, for the bookmarkOrder column.
     */
    @Override
    public Integer realmGet$bookmarkOrder() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.bookmarkOrderColKey)) {
            return null;
        }
        return (int) proxyState.getRow$realm().getLong(columnInfo.bookmarkOrderColKey);
    }

    /**
     * Same two-path write as realmSet$sortOrder, for the bookmarkOrder column.
     */
    @Override
    public void realmSet$bookmarkOrder(Integer value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.bookmarkOrderColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setLong(columnInfo.bookmarkOrderColKey, row.getObjectKey(), value.intValue(), true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.bookmarkOrderColKey);
        } else {
            proxyState.getRow$realm().setLong(columnInfo.bookmarkOrderColKey, value.intValue());
        }
    }

    /**
     * Plain nullable string read of bookmarkAction.
     */
    @Override
    public String realmGet$bookmarkAction() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.bookmarkActionColKey);
    }

    /**
     * Same two-path string write as realmSet$parentId, for bookmarkAction.
     */
    @Override
    public void realmSet$bookmarkAction(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.bookmarkActionColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.bookmarkActionColKey, row.getObjectKey(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.bookmarkActionColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo.bookmarkActionColKey, value);
        }
    }

    /**
     * Plain nullable string read of type.
     */
    @Override
    public String realmGet$type() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.typeColKey);
    }

    /**
     * Same two-path string write as realmSet$parentId, for the type column.
     */
    @Override
    public void realmSet$type(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.typeColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.typeColKey, row.getObjectKey(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.typeColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo.typeColKey, value);
        }
    }

    /**
     * favourite is a primitive boolean and its column is declared required, so this read has no
     * null case.
     */
    @Override
    public boolean realmGet$favourite() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getBoolean(columnInfo.favouriteColKey);
    }

    /**
     * There is no null branch because the parameter is a primitive. Null favourite values are
     * instead rejected where JSON is parsed.
     */
    @Override
    public void realmSet$favourite(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            // While under construction, the value goes straight through the table, and only when
            // default values are accepted.
            row.getTable().setBoolean(columnInfo.favouriteColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.favouriteColKey, value);
    }

    /**
     * Describes the layout this class expects for Category: 14 persisted properties, of which four
     * are object links. Realm compares this description with the file's own schema.
     */
    @SuppressWarnings("cast")
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // The 14 passed here must equal the number of properties added below and the count given
        // to CategoryColumnInfo.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder(NO_ALIAS, "Category", false, 14, 0);
        // Flags: primary key, indexed, required
        builder.addPersistedProperty(NO_ALIAS, "id", RealmFieldType.STRING, true, false, false);
        // All three flags are false, so parentId is not a key, not indexed and may be null. The
        // nullable string setters rely on this when they call setNull.
        builder.addPersistedProperty(NO_ALIAS, "parentId", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "slug", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "masterCode", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "geoCategory", RealmFieldType.STRING, false, false, false);
        // A single-object link to the Translatable class. The four link properties take no
        // nullability flags.
        builder.addPersistedLinkProperty(NO_ALIAS, "name", RealmFieldType.OBJECT, "Translatable");
        builder.addPersistedLinkProperty(NO_ALIAS, "altName", RealmFieldType.OBJECT, "Translatable");
        builder.addPersistedLinkProperty(NO_ALIAS, "logo", RealmFieldType.OBJECT, "ImageInfo");
        builder.addPersistedLinkProperty(NO_ALIAS, "image", RealmFieldType.OBJECT, "ImageInfo");
        // A nullable integer, matching the Integer accessors that store null when the value is
        // absent.
        builder.addPersistedProperty(NO_ALIAS, "sortOrder", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "bookmarkOrder", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "bookmarkAction", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "type", RealmFieldType.STRING, false, false, false);
        // The last flag marks favourite as required, so the column cannot hold null. This matches
        // the primitive accessor and the IllegalArgumentException thrown for a JSON null.
        builder.addPersistedProperty(NO_ALIAS, "favourite", RealmFieldType.BOOLEAN, false, false, true);
        return builder.build();
    }

    /**
     * Returns the one instance built when the class was initialised; callers should treat it as
     * shared and not change it.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Builds fresh column info from a live schema, resolving each key by name as the
     * CategoryColumnInfo constructor does.
     */
    public static CategoryColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new CategoryColumnInfo(schemaInfo);
    }

    /**
     * Must stay equal to the name used in the schema description and in the column lookups.
     */
    public static String getSimpleClassName() {
        return "Category";
    }

    /**
     * Exposes the same class name as a compile-time constant for code that needs it without
     * calling a method.
     */
    public static final class ClassNameHelper {
        public static final String INTERNAL_CLASS_NAME = "Category";
    }

    /**
     * Applies a JSONObject to a Category row. With update set, it first looks for an existing row
     * by id and edits it in place. Otherwise, or if no row matches, it creates a new object. Keys
     * absent from the JSON leave their field untouched; keys present with a JSON null set the
     * field to null, except favourite.
     */
    @SuppressWarnings("cast")
    public static Category createOrUpdateUsingJsonObject(Realm realm, JSONObject json,
            boolean update)
        throws JSONException {
        // Names of link fields supplied by the JSON. They are passed at creation so that
        // construction-time default values are not written for links the JSON will set anyway.
        final List<String> excludeFields = new ArrayList<String>(4);
        com_galvetro_sdk_data_db_realm_CategoryRealmProxy obj = null;
        // The lookup runs only when updating. Without update, a new row is always attempted, even
        // if one with this id already exists.
        if (update) {
            Table table = realm.getTable(Category.class);
            long pkColumnKey = ((CategoryColumnInfo) realm.getSchema().getColumnInfo(Category.class)).idColKey;
            long objKey = Table.NO_MATCH;
            // JSONObject.isNull is also true when the key is missing. An update call without "id"
            // therefore looks for the row whose id is null, and edits it if one exists, instead of
            // throwing.
            if (json.isNull("id")) {
                objKey = table.findFirstNull(pkColumnKey);
            } else {
                objKey = table.findFirstString(pkColumnKey, json.getString("id"));
            }
            // A match gives a proxy over the existing row, with default values off and nothing
            // excluded, so only the fields named in the JSON change.
            if (objKey != Table.NO_MATCH) {
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    // The context has to be set before the constructor runs, because the
                    // constructor picks up its row and column info from it.
                    objectContext.set(realm, table.getUncheckedRow(objKey), realm.getSchema().getColumnInfo(Category.class), false, Collections.<String> emptyList());
                    obj = new com_galvetro_sdk_data_db_realm_CategoryRealmProxy();
                } finally {
                    // Clearing in finally keeps a failed construction from leaving this row in the
                    // thread's context for a later proxy.
                    objectContext.clear();
                }
            }
        }
        // This point is reached either without update or when no row had the given id. Only in
        // this case are the link-field exclusions collected and a new object created.
        if (obj == null) {
            if (json.has("name")) {
                excludeFields.add("name");
            }
            if (json.has("altName")) {
                excludeFields.add("altName");
            }
            if (json.has("logo")) {
                excludeFields.add("logo");
            }
            if (json.has("image")) {
                excludeFields.add("image");
            }
            // A JSON null id creates a row whose primary key is null; a string id creates a row
            // with that key. A missing id key fails here, but only on this creation path.
            if (json.has("id")) {
                if (json.isNull("id")) {
                    obj = (io.realm.com_galvetro_sdk_data_db_realm_CategoryRealmProxy) realm.createObjectInternal(Category.class, null, true, excludeFields);
                } else {
                    obj = (io.realm.com_galvetro_sdk_data_db_realm_CategoryRealmProxy) realm.createObjectInternal(Category.class, json.getString("id"), true, excludeFields);
                }
            } else {
                // The message mentions only the missing key, but the throw happens only when no
                // existing row was found or update was off.
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
            }
        }
        // Each optional scalar has three outcomes: key absent leaves the value as it is, JSON null
        // clears it, and any other value is read with getString or getInt.
        if (json.has("parentId")) {
            if (json.isNull("parentId")) {
                obj.realmSet$parentId(null);
            } else {
                obj.realmSet$parentId(json.getString("parentId"));
            }
        }
        if (json.has("slug")) {
            if (json.isNull("slug")) {
                obj.realmSet$slug(null);
            } else {
                obj.realmSet$slug(json.getString("slug"));
            }
        }
        if (json.has("masterCode")) {
            if (json.isNull("masterCode")) {
                obj.realmSet$masterCode(null);
            } else {
                obj.realmSet$masterCode(json.getString("masterCode"));
            }
        }
        if (json.has("geoCategory")) {
            if (json.isNull("geoCategory")) {
                obj.realmSet$geoCategory(null);
            } else {
                obj.realmSet$geoCategory(json.getString("geoCategory"));
            }
        }
        // A nested JSON object is applied through the Translatable proxy with the same update
        // flag, and the resulting managed object is linked here. A JSON null removes the link.
        if (json.has("name")) {
            if (json.isNull("name")) {
                obj.realmSet$name(null);
            } else {
                // getJSONObject throws JSONException if "name" holds something other than an
                // object, for example a string.
                Translatable nameObj = com_galvetro_sdk_data_db_realm_TranslatableRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("name"), update);
                obj.realmSet$name(nameObj);
            }
        }
        if (json.has("altName")) {
            if (json.isNull("altName")) {
                obj.realmSet$altName(null);
            } else {
                Translatable altNameObj = com_galvetro_sdk_data_db_realm_TranslatableRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("altName"), update);
                obj.realmSet$altName(altNameObj);
            }
        }
        if (json.has("logo")) {
            if (json.isNull("logo")) {
                obj.realmSet$logo(null);
            } else {
                ImageInfo logoObj = com_galvetro_sdk_data_db_realm_ImageInfoRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("logo"), update);
                obj.realmSet$logo(logoObj);
            }
        }
        if (json.has("image")) {
            if (json.isNull("image")) {
                obj.realmSet$image(null);
            } else {
                ImageInfo imageObj = com_galvetro_sdk_data_db_realm_ImageInfoRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("image"), update);
                obj.realmSet$image(imageObj);
            }
        }
        // getInt accepts the numeric forms that JSONObject can convert; other values throw
        // JSONException. The result is boxed into an Integer for the setter.
        if (json.has("sortOrder")) {
            if (json.isNull("sortOrder")) {
                obj.realmSet$sortOrder(null);
            } else {
                obj.realmSet$sortOrder(json.getInt("sortOrder"));
            }
        }
        if (json.has("bookmarkOrder")) {
            if (json.isNull("bookmarkOrder")) {
                obj.realmSet$bookmarkOrder(null);
            } else {
                obj.realmSet$bookmarkOrder(json.getInt("bookmarkOrder"));
            }
        }
        if (json.has("bookmarkAction")) {
            if (json.isNull("bookmarkAction")) {
                obj.realmSet$bookmarkAction(null);
            } else {
                obj.realmSet$bookmarkAction(json.getString("bookmarkAction"));
            }
        }
        if (json.has("type")) {
            if (json.isNull("type")) {
                obj.realmSet$type(null);
            } else {
                obj.realmSet$type(json.getString("type"));
            }
        }
        // favourite cannot be cleared: a JSON null throws before anything is written to this
        // field, while an absent key leaves the current or default value in place.
        if (json.has("favourite")) {
            if (json.isNull("favourite")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'favourite' to null.");
            } else {
                obj.realmSet$favourite(json.getBoolean("favourite"));
            }
        }
        // obj is a managed proxy at this point; fields applied before any exception thrown above
        // remain part of the caller's transaction.
        return obj;
    }

    /**
     * Streams one JSON object into a plain Category, building any nested objects through their own
     * proxies, and then stores the whole object with copyToRealmOrUpdate. Unlike the JSONObject
     * route, this route always creates or updates by primary key.
     */
    @TargetApi(11)
    @SuppressWarnings("cast")
    public static Category createUsingJsonStream(Realm realm, JsonReader reader) throws IOException {
        // An unmanaged Category, so each setter below only sets a field on the plain object until
        // the final copy.
        Category obj = new Category();
        reader.beginObject();
        boolean foundPrimaryKey = false;
        // Keys may arrive in any order. Each recognised key consumes its value, and the final else
        // skips unknown ones so the reader stays in step.
        while (reader.hasNext()) {
            String name = reader.nextName();
            // A null id counts as present, so a record with "id": null is accepted and later
            // stored under a null primary key.
            if (name.equals("id")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.realmSet$id(null);
                } else {
                    obj.realmSet$id(reader.nextString());
                }
                // The flag is checked only after the whole object has been read, so a record
                // without an id is consumed completely before the exception is thrown.
                foundPrimaryKey = true;
            } else if (name.equals("parentId")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.realmSet$parentId(null);
                } else {
                    obj.realmSet$parentId(reader.nextString());
                }
            } else if (name.equals("slug")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.realmSet$slug(null);
                } else {
                    obj.realmSet$slug(reader.nextString());
                }
            } else if (name.equals("masterCode")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.realmSet$masterCode(null);
                } else {
                    obj.realmSet$masterCode(reader.nextString());
                }
            } else if (name.equals("geoCategory")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.realmSet$geoCategory(null);
                } else {
                    obj.realmSet$geoCategory(reader.nextString());
                }
            } else if (name.equals("name")) {
                // For a link, a JSON null consumes the token and clears the field. Otherwise the
                // nested object is parsed from the same reader, which must be positioned at its
                // opening brace.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.realmSet$name(null);
                } else {
                    // The nested parse reads the entire sub-object, so when it returns the reader
                    // is at the next key of this Category.
                    Translatable nameObj = com_galvetro_sdk_data_db_realm_TranslatableRealmProxy.createUsingJsonStream(realm, reader);
                    obj.realmSet$name(nameObj);
                }
            } else if (name.equals("altName")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.realmSet$altName(null);
                } else {
                    Translatable altNameObj = com_galvetro_sdk_data_db_realm_TranslatableRealmProxy.createUsingJsonStream(realm, reader);
                    obj.realmSet$altName(altNameObj);
                }
            } else if (name.equals("logo")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.realmSet$logo(null);
                } else {
                    ImageInfo logoObj = com_galvetro_sdk_data_db_realm_ImageInfoRealmProxy.createUsingJsonStream(realm, reader);
                    obj.realmSet$logo(logoObj);
                }
            } else if (name.equals("image")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.realmSet$image(null);
                } else {
                    ImageInfo imageObj = com_galvetro_sdk_data_db_realm_ImageInfoRealmProxy.createUsingJsonStream(realm, reader);
                    obj.realmSet$image(imageObj);
                }
            } else if (name.equals("sortOrder")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.realmSet$sortOrder(null);
                } else {
                    obj.realmSet$sortOrder(reader.nextInt());
                }
            } else if (name.equals("bookmarkOrder")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.realmSet$bookmarkOrder(null);
                } else {
                    obj.realmSet$bookmarkOrder(reader.nextInt());
                }
            } else if (name.equals("bookmarkAction")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.realmSet$bookmarkAction(null);
                } else {
                    obj.realmSet$bookmarkAction(reader.nextString());
                }
            } else if (name.equals("type")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.realmSet$type(null);
                } else {
                    obj.realmSet$type(reader.nextString());
                }
            } else if (name.equals("favourite")) {
                // The null token is skipped before the exception is thrown, so the reader is not
                // left in the middle of a value.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'favourite' to null.");
                } else {
                    obj.realmSet$favourite(reader.nextBoolean());
                }
            } else {
                // Skipping unknown keys means extra fields in the JSON are ignored rather than
                // rejected.
                reader.skipValue();
            }
        }
        reader.endObject();
        // A missing id is reported after the input has been fully read; nothing has been written
        // to the realm yet at that point.
        if (!foundPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
        }
        // copyToRealmOrUpdate turns the plain object, with its links, into managed rows. An
        // existing row with the same id is updated instead of causing a duplicate-key error.
        return realm.copyToRealmOrUpdate(obj);
    }

    /**
     * Wraps an existing row in a proxy, using this realm's Category column info, with default
     * values off and no excluded fields.
     */
    static com_galvetro_sdk_data_db_realm_CategoryRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // This must come before the constructor, which reads the realm and row from the context.
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(Category.class), false, Collections.<String>emptyList());
        com_galvetro_sdk_data_db_realm_CategoryRealmProxy obj = new com_galvetro_sdk_data_db_realm_CategoryRealmProxy();
        // Clearing the context stops a later construction on this thread from reusing this row.
        objectContext.clear();
        return obj;
    }

    /**
     * Returns a managed Category for object. A managed object from this same realm is returned as
     * it is. Otherwise, with update set and an existing row matching the id, that row is
     * overwritten through update; in every other case a new row is made by copy.
     */
    public static Category copyOrUpdate(Realm realm, CategoryColumnInfo columnInfo, Category object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // Frozen objects skip the shortcut and are always copied or merged, even when they come
        // from this realm's file.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy cachedRealmObject = (RealmObjectProxy) object;
            if (cachedRealmObject.realmGet$proxyState().getRealm$realm() != null) {
                final BaseRealm otherRealm = cachedRealmObject.realmGet$proxyState().getRealm$realm();
                // A managed object from a Realm instance on another thread cannot be read here, so
                // it is rejected instead of copied.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                // Objects are matched by file path: a managed object of the same file is already
                // stored and needs no copy.
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache maps source objects to their managed results across one whole graph copy, so
        // an object reached twice, or through a cycle, yields one row.
        RealmObjectProxy cachedObject = cache.get(object);
        if (cachedObject != null) {
            return (Category) cachedObject;
        }

        Category realmObject = null;
        // canUpdate starts as the caller's flag and drops to false when no row has this id, which
        // sends the object to copy.
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(Category.class);
            long pkColumnKey = columnInfo.idColKey;
            long objKey = Table.NO_MATCH;
            // A null id is searched with findFirstNull, so a row whose primary key is null can be
            // updated as well.
            String primaryKeyValue = object.realmGet$id();
            if (primaryKeyValue == null) {
                objKey = table.findFirstNull(pkColumnKey);
            } else {
                objKey = table.findFirstString(pkColumnKey, primaryKeyValue);
            }
            // No matching row means there is nothing to update, and a fresh insert follows.
            if (objKey == Table.NO_MATCH) {
                canUpdate = false;
            } else {
                try {
                    objectContext.set(realm, table.getUncheckedRow(objKey), columnInfo, false, Collections.<String> emptyList());
                    realmObject = new io.realm.com_galvetro_sdk_data_db_realm_CategoryRealmProxy();
                    // The proxy is cached before update runs, so links that lead back to this
                    // object resolve to the existing row and do not recurse.
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.clear();
                }
            }
        }

        // update rewrites the matched row in place; copy creates a new row and passes the original
        // update flag on to the linked objects.
        return (canUpdate) ? update(realm, columnInfo, realmObject, object, cache, flags) : copy(realm, columnInfo, object, update, cache, flags);
    }

    /**
     * Creates a new row from newObject's scalar values, caches the resulting proxy, and then links
     * each related object, reusing cached results or copying them through the related proxy.
     */
    public static Category copy(Realm realm, CategoryColumnInfo columnInfo, Category newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // A second check against the cache, because copy can be reached directly and not only
        // through copyOrUpdate.
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (Category) cachedRealmObject;
        }

        Table table = realm.getTable(Category.class);
        // The builder gathers column values and writes them in one createNewObject call. The
        // import flags are passed to it.
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        // Non-link fields are written first; links are set once the object exists and is cached.
        builder.addString(columnInfo.idColKey, newObject.realmGet$id());
        builder.addString(columnInfo.parentIdColKey, newObject.realmGet$parentId());
        builder.addString(columnInfo.slugColKey, newObject.realmGet$slug());
        builder.addString(columnInfo.masterCodeColKey, newObject.realmGet$masterCode());
        builder.addString(columnInfo.geoCategoryColKey, newObject.realmGet$geoCategory());
        builder.addInteger(columnInfo.sortOrderColKey, newObject.realmGet$sortOrder());
        builder.addInteger(columnInfo.bookmarkOrderColKey, newObject.realmGet$bookmarkOrder());
        builder.addString(columnInfo.bookmarkActionColKey, newObject.realmGet$bookmarkAction());
        builder.addString(columnInfo.typeColKey, newObject.realmGet$type());
        builder.addBoolean(columnInfo.favouriteColKey, newObject.realmGet$favourite());

        // createNewObject inserts the row with all scalar values at once; newProxyInstance then
        // wraps it in a proxy.
        com_galvetro_sdk_data_db_realm_CategoryRealmProxy realmObjectCopy = newProxyInstance(realm, builder.createNewObject());
        // Caching before the links are set lets a cycle such as a Translatable that refers back to
        // this Category find the row already made.
        cache.put(newObject, realmObjectCopy);

        Translatable nameObj = newObject.realmGet$name();
        if (nameObj == null) {
            realmObjectCopy.realmSet$name(null);
        } else {
            // A related object already copied during this graph copy is linked directly, so shared
            // references become one row.
            Translatable cachenameObj = (Translatable) cache.get(nameObj);
            if (cachenameObj != null) {
                realmObjectCopy.realmSet$name(cachenameObj);
            } else {
                com_galvetro_sdk_data_db_realm_TranslatableRealmProxy.TranslatableColumnInfo translatableColumnInfo = (com_galvetro_sdk_data_db_realm_TranslatableRealmProxy.TranslatableColumnInfo) realm.getSchema().getColumnInfo(Translatable.class);
                // The related object is copied or merged with the same update flag the caller gave
                // to this Category.
                Translatable nameRealmObj = com_galvetro_sdk_data_db_realm_TranslatableRealmProxy.copyOrUpdate(realm, translatableColumnInfo, nameObj, update, cache, flags);
                realmObjectCopy.realmSet$name(nameRealmObj);
            }
        }

        Translatable altNameObj = newObject.realmGet$altName();
        if (altNameObj == null) {
            realmObjectCopy.realmSet$altName(null);
        } else {
            Translatable cachealtNameObj = (Translatable) cache.get(altNameObj);
            if (cachealtNameObj != null) {
                realmObjectCopy.realmSet$altName(cachealtNameObj);
            } else {
                com_galvetro_sdk_data_db_realm_TranslatableRealmProxy.TranslatableColumnInfo translatableColumnInfo = (com_galvetro_sdk_data_db_realm_TranslatableRealmProxy.TranslatableColumnInfo) realm.getSchema().getColumnInfo(Translatable.class);
                Translatable altNameRealmObj = com_galvetro_sdk_data_db_realm_TranslatableRealmProxy.copyOrUpdate(realm, translatableColumnInfo, altNameObj, update, cache, flags);
                realmObjectCopy.realmSet$altName(altNameRealmObj);
            }
        }

        ImageInfo logoObj = newObject.realmGet$logo();
        if (logoObj == null) {
            realmObjectCopy.realmSet$logo(null);
        } else {
            ImageInfo cachelogoObj = (ImageInfo) cache.get(logoObj);
            if (cachelogoObj != null) {
                realmObjectCopy.realmSet$logo(cachelogoObj);
            } else {
                com_galvetro_sdk_data_db_realm_ImageInfoRealmProxy.ImageInfoColumnInfo imageInfoColumnInfo = (com_galvetro_sdk_data_db_realm_ImageInfoRealmProxy.ImageInfoColumnInfo) realm.getSchema().getColumnInfo(ImageInfo.class);
                ImageInfo logoRealmObj = com_galvetro_sdk_data_db_realm_ImageInfoRealmProxy.copyOrUpdate(realm, imageInfoColumnInfo, logoObj, update, cache, flags);
                realmObjectCopy.realmSet$logo(logoRealmObj);
            }
        }

        ImageInfo imageObj = newObject.realmGet$image();
        if (imageObj == null) {
            realmObjectCopy.realmSet$image(null);
        } else {
            ImageInfo cacheimageObj = (ImageInfo) cache.get(imageObj);
            if (cacheimageObj != null) {
                realmObjectCopy.realmSet$image(cacheimageObj);
            } else {
                com_galvetro_sdk_data_db_realm_ImageInfoRealmProxy.ImageInfoColumnInfo imageInfoColumnInfo = (com_galvetro_sdk_data_db_realm_ImageInfoRealmProxy.ImageInfoColumnInfo) realm.getSchema().getColumnInfo(ImageInfo.class);
                ImageInfo imageRealmObj = com_galvetro_sdk_data_db_realm_ImageInfoRealmProxy.copyOrUpdate(realm, imageInfoColumnInfo, imageObj, update, cache, flags);
                realmObjectCopy.realmSet$image(imageRealmObj);
            }
        }

        return realmObjectCopy;
    }

    /**
     * Writes one Category straight to the native table and returns its row key, creating no proxy.
     * A managed object of the same realm returns its existing key. An id that is already stored
     * raises a duplicate-primary-key error.
     */
    public static long insert(Realm realm, Category object, Map<RealmModel,Long> cache) {
        // As in copyOrUpdate, frozen objects are not treated as already stored and go through the
        // full insert.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy  = (RealmObjectProxy)object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(Category.class);
        long tableNativePtr = table.getNativePtr();
        CategoryColumnInfo columnInfo = (CategoryColumnInfo) realm.getSchema().getColumnInfo(Category.class);
        long pkColumnKey = columnInfo.idColKey;
        // Long.MAX_VALUE is only a starting value; both branches below assign the real result of
        // the lookup.
        long rowKey = Long.MAX_VALUE;
        Object primaryKeyValue = object.realmGet$id();
        // A null primary key is looked up with nativeFindFirstNull, so at most one row with a null
        // id can exist.
        if (primaryKeyValue == null) {
            rowKey = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
        } else {
            rowKey = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, (String)primaryKeyValue);
        }
        // A new row is created holding only the primary key; the other columns are filled in
        // below.
        if (rowKey == Table.NO_MATCH) {
            rowKey = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
        } else {
            // An existing id aborts the insert by throwing, so insert never overwrites a row;
            // insertOrUpdate is the variant that overwrites.
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // The row key is cached before links are followed, so a linked object that refers back to
        // this Category reuses the key instead of inserting again.
        cache.put(object, rowKey);
        String realmGet$parentId = object.realmGet$parentId();
        // Null strings are skipped rather than written as null, because the freshly created row
        // has nothing to clear.
        if (realmGet$parentId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.parentIdColKey, rowKey, realmGet$parentId, false);
        }
        String realmGet$slug = object.realmGet$slug();
        if (realmGet$slug != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.slugColKey, rowKey, realmGet$slug, false);
        }
        String realmGet$masterCode = object.realmGet$masterCode();
        if (realmGet$masterCode != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.masterCodeColKey, rowKey, realmGet$masterCode, false);
        }
        String realmGet$geoCategory = object.realmGet$geoCategory();
        if (realmGet$geoCategory != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.geoCategoryColKey, rowKey, realmGet$geoCategory, false);
        }

        // A related object already in the cache is linked by its row key; otherwise the
        // Translatable proxy inserts it first and returns the new key.
        Translatable nameObj = object.realmGet$name();
        if (nameObj != null) {
            Long cachenameObj = cache.get(nameObj);
            if (cachenameObj == null) {
                // The nested insert uses the same cache, so it can add entries that later fields
                // or later objects reuse.
                cachenameObj = com_galvetro_sdk_data_db_realm_TranslatableRealmProxy.insert(realm, nameObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.nameColKey, rowKey, cachenameObj, false);
        }

        Translatable altNameObj = object.realmGet$altName();
        if (altNameObj != null) {
            Long cachealtNameObj = cache.get(altNameObj);
            if (cachealtNameObj == null) {
                cachealtNameObj = com_galvetro_sdk_data_db_realm_TranslatableRealmProxy.insert(realm, altNameObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.altNameColKey, rowKey, cachealtNameObj, false);
        }

        ImageInfo logoObj = object.realmGet$logo();
        if (logoObj != null) {
            Long cachelogoObj = cache.get(logoObj);
            if (cachelogoObj == null) {
                cachelogoObj = com_galvetro_sdk_data_db_realm_ImageInfoRealmProxy.insert(realm, logoObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.logoColKey, rowKey, cachelogoObj, false);
        }

        ImageInfo imageObj = object.realmGet$image();
        if (imageObj != null) {
            Long cacheimageObj = cache.get(imageObj);
            if (cacheimageObj == null) {
                cacheimageObj = com_galvetro_sdk_data_db_realm_ImageInfoRealmProxy.insert(realm, imageObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.imageColKey, rowKey, cacheimageObj, false);
        }

        // The Integer is read through Number and stored with longValue; for example, 12 becomes
        // the long 12.
        Number realmGet$sortOrder = object.realmGet$sortOrder();
        if (realmGet$sortOrder != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.sortOrderColKey, rowKey, realmGet$sortOrder.longValue(), false);
        }
        Number realmGet$bookmarkOrder = object.realmGet$bookmarkOrder();
        if (realmGet$bookmarkOrder != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.bookmarkOrderColKey, rowKey, realmGet$bookmarkOrder.longValue(), false);
        }
        String realmGet$bookmarkAction = object.realmGet$bookmarkAction();
        if (realmGet$bookmarkAction != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.bookmarkActionColKey, rowKey, realmGet$bookmarkAction, false);
        }
        String realmGet$type = object.realmGet$type();
        if (realmGet$type != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.typeColKey, rowKey, realmGet$type, false);
        }
        // favourite is always written, since a primitive boolean has no null to skip.
        Table.nativeSetBoolean(tableNativePtr, columnInfo.favouriteColKey, rowKey, object.realmGet$favourite(), false);
        return rowKey;
    }

    /**
     * Batch form of insert. It reads the table, native pointer and column info once, then inserts
     * each object from the iterator with the same per-object steps and one shared cache.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(Category.class);
        long tableNativePtr = table.getNativePtr();
        CategoryColumnInfo columnInfo = (CategoryColumnInfo) realm.getSchema().getColumnInfo(Category.class);
        long pkColumnKey = columnInfo.idColKey;
        Category object = null;
        while (objects.hasNext()) {
            object = (Category) objects.next();
            // Objects already in the cache, whether inserted earlier or reached as links, are
            // skipped, so an object listed twice is written once.
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                    RealmObjectProxy proxy  = (RealmObjectProxy)object;
                    // A managed object of this realm is only recorded in the cache with its
                    // existing key, so links to it from later objects resolve without a write.
                    if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                        cache.put(object, proxy.realmGet$proxyState().getRow$realm().getObjectKey());
                        continue;
                    }
                }
                // From here the steps match single insert, including the duplicate-key error,
                // which stops the batch partway through.
                long rowKey = Long.MAX_VALUE;
                Object primaryKeyValue = object.realmGet$id();
                if (primaryKeyValue == null) {
                    rowKey = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
                } else {
                    rowKey = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, (String)primaryKeyValue);
                }
                if (rowKey == Table.NO_MATCH) {
                    rowKey = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
                } else {
                    Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
                }
                cache.put(object, rowKey);
                String realmGet$parentId = object.realmGet$parentId();
                if (realmGet$parentId != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.parentIdColKey, rowKey, realmGet$parentId, false);
                }
                String realmGet$slug = object.realmGet$slug();
                if (realmGet$slug != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.slugColKey, rowKey, realmGet$slug, false);
                }
                String realmGet$masterCode = object.realmGet$masterCode();
                if (realmGet$masterCode != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.masterCodeColKey, rowKey, realmGet$masterCode, false);
                }
                String realmGet$geoCategory = object.realmGet$geoCategory();
                if (realmGet$geoCategory != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.geoCategoryColKey, rowKey, realmGet$geoCategory, false);
                }

                Translatable nameObj = object.realmGet$name();
                if (nameObj != null) {
                    Long cachenameObj = cache.get(nameObj);
                    if (cachenameObj == null) {
                        cachenameObj = com_galvetro_sdk_data_db_realm_TranslatableRealmProxy.insert(realm, nameObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.nameColKey, rowKey, cachenameObj, false);
                }

                Translatable altNameObj = object.realmGet$altName();
                if (altNameObj != null) {
                    Long cachealtNameObj = cache.get(altNameObj);
                    if (cachealtNameObj == null) {
                        cachealtNameObj = com_galvetro_sdk_data_db_realm_TranslatableRealmProxy.insert(realm, altNameObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.altNameColKey, rowKey, cachealtNameObj, false);
                }

                ImageInfo logoObj = object.realmGet$logo();
                if (logoObj != null) {
                    Long cachelogoObj = cache.get(logoObj);
                    if (cachelogoObj == null) {
                        cachelogoObj = com_galvetro_sdk_data_db_realm_ImageInfoRealmProxy.insert(realm, logoObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.logoColKey, rowKey, cachelogoObj, false);
                }

                ImageInfo imageObj = object.realmGet$image();
                if (imageObj != null) {
                    Long cacheimageObj = cache.get(imageObj);
                    if (cacheimageObj == null) {
                        cacheimageObj = com_galvetro_sdk_data_db_realm_ImageInfoRealmProxy.insert(realm, imageObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.imageColKey, rowKey, cacheimageObj, false);
                }

                Number realmGet$sortOrder = object.realmGet$sortOrder();
                if (realmGet$sortOrder != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.sortOrderColKey, rowKey, realmGet$sortOrder.longValue(), false);
                }
                Number realmGet$bookmarkOrder = object.realmGet$bookmarkOrder();
                if (realmGet$bookmarkOrder != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.bookmarkOrderColKey, rowKey, realmGet$bookmarkOrder.longValue(), false);
                }
                String realmGet$bookmarkAction = object.realmGet$bookmarkAction();
                if (realmGet$bookmarkAction != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.bookmarkActionColKey, rowKey, realmGet$bookmarkAction, false);
                }
                String realmGet$type = object.realmGet$type();
                if (realmGet$type != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.typeColKey, rowKey, realmGet$type, false);
                }
                Table.nativeSetBoolean(tableNativePtr, columnInfo.favouriteColKey, rowKey, object.realmGet$favourite(), false);
            }
        }
    }

    /**
     * Like insert, but an id that is already stored means that row is overwritten instead of
     * causing an error. Every column is written, with null values stored explicitly.
     */
    public static long insertOrUpdate(Realm realm, Category object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy  = (RealmObjectProxy)object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(Category.class);
        long tableNativePtr = table.getNativePtr();
        CategoryColumnInfo columnInfo = (CategoryColumnInfo) realm.getSchema().getColumnInfo(Category.class);
        long pkColumnKey = columnInfo.idColKey;
        long rowKey = Long.MAX_VALUE;
        Object primaryKeyValue = object.realmGet$id();
        if (primaryKeyValue == null) {
            rowKey = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
        } else {
            rowKey = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, (String)primaryKeyValue);
        }
        // An existing row is kept and its columns are rewritten below; only a missing id creates a
        // new row.
        if (rowKey == Table.NO_MATCH) {
            rowKey = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
        }
        cache.put(object, rowKey);
        // Both outcomes write to the column. An existing row that once held a parentId ends up
        // with null when the object has none.
        String realmGet$parentId = object.realmGet$parentId();
        if (realmGet$parentId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.parentIdColKey, rowKey, realmGet$parentId, false);
        } else {
            // Storing null explicitly is needed here, unlike in insert, because the row may
            // already hold an older value.
            Table.nativeSetNull(tableNativePtr, columnInfo.parentIdColKey, rowKey, false);
        }
        String realmGet$slug = object.realmGet$slug();
        if (realmGet$slug != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.slugColKey, rowKey, realmGet$slug, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.slugColKey, rowKey, false);
        }
        String realmGet$masterCode = object.realmGet$masterCode();
        if (realmGet$masterCode != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.masterCodeColKey, rowKey, realmGet$masterCode, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.masterCodeColKey, rowKey, false);
        }
        String realmGet$geoCategory = object.realmGet$geoCategory();
        if (realmGet$geoCategory != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.geoCategoryColKey, rowKey, realmGet$geoCategory, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.geoCategoryColKey, rowKey, false);
        }

        // Linked objects go through insertOrUpdate too, so a related row that already exists is
        // updated rather than rejected.
        Translatable nameObj = object.realmGet$name();
        if (nameObj != null) {
            Long cachenameObj = cache.get(nameObj);
            if (cachenameObj == null) {
                cachenameObj = com_galvetro_sdk_data_db_realm_TranslatableRealmProxy.insertOrUpdate(realm, nameObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.nameColKey, rowKey, cachenameObj, false);
        } else {
            // Without this, an updated row would keep its old name link after the object's name
            // was cleared.
            Table.nativeNullifyLink(tableNativePtr, columnInfo.nameColKey, rowKey);
        }

        Translatable altNameObj = object.realmGet$altName();
        if (altNameObj != null) {
            Long cachealtNameObj = cache.get(altNameObj);
            if (cachealtNameObj == null) {
                cachealtNameObj = com_galvetro_sdk_data_db_realm_TranslatableRealmProxy.insertOrUpdate(realm, altNameObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.altNameColKey, rowKey, cachealtNameObj, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.altNameColKey, rowKey);
        }

        ImageInfo logoObj = object.realmGet$logo();
        if (logoObj != null) {
            Long cachelogoObj = cache.get(logoObj);
            if (cachelogoObj == null) {
                cachelogoObj = com_galvetro_sdk_data_db_realm_ImageInfoRealmProxy.insertOrUpdate(realm, logoObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.logoColKey, rowKey, cachelogoObj, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.logoColKey, rowKey);
        }

        ImageInfo imageObj = object.realmGet$image();
        if (imageObj != null) {
            Long cacheimageObj = cache.get(imageObj);
            if (cacheimageObj == null) {
                cacheimageObj = com_galvetro_sdk_data_db_realm_ImageInfoRealmProxy.insertOrUpdate(realm, imageObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.imageColKey, rowKey, cacheimageObj, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.imageColKey, rowKey);
        }

        Number realmGet$sortOrder = object.realmGet$sortOrder();
        if (realmGet$sortOrder != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.sortOrderColKey, rowKey, realmGet$sortOrder.longValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.sortOrderColKey, rowKey, false);
        }
        Number realmGet$bookmarkOrder = object.realmGet$bookmarkOrder();
        if (realmGet$bookmarkOrder != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.bookmarkOrderColKey, rowKey, realmGet$bookmarkOrder.longValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.bookmarkOrderColKey, rowKey, false);
        }
        String realmGet$bookmarkAction = object.realmGet$bookmarkAction();
        if (realmGet$bookmarkAction != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.bookmarkActionColKey, rowKey, realmGet$bookmarkAction, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.bookmarkActionColKey, rowKey, false);
        }
        String realmGet$type = object.realmGet$type();
        if (realmGet$type != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.typeColKey, rowKey, realmGet$type, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.typeColKey, rowKey, false);
        }
        // favourite is written unconditionally in every path, as in insert.
        Table.nativeSetBoolean(tableNativePtr, columnInfo.favouriteColKey, rowKey, object.realmGet$favourite(), false);
        return rowKey;
    }

    /**
     * Batch form of insertOrUpdate: it skips objects that are cached or already managed by this
     * realm, and for each of the others either creates a row or overwrites the existing one,
     * writing every column.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(Category.class);
        long tableNativePtr = table.getNativePtr();
        CategoryColumnInfo columnInfo = (CategoryColumnInfo) realm.getSchema().getColumnInfo(Category.class);
        long pkColumnKey = columnInfo.idColKey;
        Category object = null;
        while (objects.hasNext()) {
            object = (Category) objects.next();
            // The cache check stops an object that is listed more than once, or reached earlier as
            // a link, from being written again.
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                    RealmObjectProxy proxy  = (RealmObjectProxy)object;
                    if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                        cache.put(object, proxy.realmGet$proxyState().getRow$realm().getObjectKey());
                        continue;
                    }
                }
                long rowKey = Long.MAX_VALUE;
                Object primaryKeyValue = object.realmGet$id();
                if (primaryKeyValue == null) {
                    rowKey = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
                } else {
                    rowKey = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, (String)primaryKeyValue);
                }
                if (rowKey == Table.NO_MATCH) {
                    rowKey = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
                }
                cache.put(object, rowKey);
                String realmGet$parentId = object.realmGet$parentId();
                if (realmGet$parentId != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.parentIdColKey, rowKey, realmGet$parentId, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.parentIdColKey, rowKey, false);
                }
                String realmGet$slug = object.realmGet$slug();
                if (realmGet$slug != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.slugColKey, rowKey, realmGet$slug, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.slugColKey, rowKey, false);
                }
                String realmGet$masterCode = object.realmGet$masterCode();
                if (realmGet$masterCode != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.masterCodeColKey, rowKey, realmGet$masterCode, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.masterCodeColKey, rowKey, false);
                }
                String realmGet$geoCategory = object.realmGet$geoCategory();
                if (realmGet$geoCategory != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.geoCategoryColKey, rowKey, realmGet$geoCategory, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.geoCategoryColKey, rowKey, false);
                }

                Translatable nameObj = object.realmGet$name();
                if (nameObj != null) {
                    Long cachenameObj = cache.get(nameObj);
                    if (cachenameObj == null) {
                        cachenameObj = com_galvetro_sdk_data_db_realm_TranslatableRealmProxy.insertOrUpdate(realm, nameObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.nameColKey, rowKey, cachenameObj, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.nameColKey, rowKey);
                }

                Translatable altNameObj = object.realmGet$altName();
                if (altNameObj != null) {
                    Long cachealtNameObj = cache.get(altNameObj);
                    if (cachealtNameObj == null) {
                        cachealtNameObj = com_galvetro_sdk_data_db_realm_TranslatableRealmProxy.insertOrUpdate(realm, altNameObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.altNameColKey, rowKey, cachealtNameObj, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.altNameColKey, rowKey);
                }

                ImageInfo logoObj = object.realmGet$logo();
                if (logoObj != null) {
                    Long cachelogoObj = cache.get(logoObj);
                    if (cachelogoObj == null) {
                        cachelogoObj = com_galvetro_sdk_data_db_realm_ImageInfoRealmProxy.insertOrUpdate(realm, logoObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.logoColKey, rowKey, cachelogoObj, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.logoColKey, rowKey);
                }

                ImageInfo imageObj = object.realmGet$image();
                if (imageObj != null) {
                    Long cacheimageObj = cache.get(imageObj);
                    if (cacheimageObj == null) {
                        cacheimageObj = com_galvetro_sdk_data_db_realm_ImageInfoRealmProxy.insertOrUpdate(realm, imageObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.imageColKey, rowKey, cacheimageObj, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.imageColKey, rowKey);
                }

                Number realmGet$sortOrder = object.realmGet$sortOrder();
                if (realmGet$sortOrder != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.sortOrderColKey, rowKey, realmGet$sortOrder.longValue(), false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.sortOrderColKey, rowKey, false);
                }
                Number realmGet$bookmarkOrder = object.realmGet$bookmarkOrder();
                if (realmGet$bookmarkOrder != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.bookmarkOrderColKey, rowKey, realmGet$bookmarkOrder.longValue(), false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.bookmarkOrderColKey, rowKey, false);
                }
                String realmGet$bookmarkAction = object.realmGet$bookmarkAction();
                if (realmGet$bookmarkAction != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.bookmarkActionColKey, rowKey, realmGet$bookmarkAction, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.bookmarkActionColKey, rowKey, false);
                }
                String realmGet$type = object.realmGet$type();
                if (realmGet$type != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.typeColKey, rowKey, realmGet$type, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.typeColKey, rowKey, false);
                }
                Table.nativeSetBoolean(tableNativePtr, columnInfo.favouriteColKey, rowKey, object.realmGet$favourite(), false);
            }
        }
    }

    /**
     * Copies a managed Category into a plain object, following links up to maxDepth levels; links
     * beyond that depth become null. The cache holds, for each managed object, its copy and the
     * smallest depth at which it was filled, so shared and cyclic references map to one plain
     * object.
     */
    public static Category createDetachedCopy(Category realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        // A null realmObject yields null. currentDepth above maxDepth also yields null; for
        // example, with maxDepth 1 the Category is at depth 0, its links at depth 1 are copied,
        // and their own links at depth 2 come back null.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        Category unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new Category();
            // The new copy is cached before its fields are filled, so a cycle back to this object
            // returns this same instance.
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                // An object already filled at the same or a smaller depth has had at least as many
                // levels copied, so it is returned unchanged.
                return (Category)cachedObject.object;
            }
            unmanagedObject = (Category) cachedObject.object;
            // Met at a smaller depth than before: the same plain object is filled again, so more
            // of its links are within maxDepth. For example, first seen at depth 2 and now at
            // depth 1.
            cachedObject.minDepth = currentDepth;
        }
        // Read only through this cast; the copy itself needs no value from it, as the following
        // lines show.
        Realm objectRealm = (Realm) ((RealmObjectProxy) realmObject).realmGet$proxyState().getRealm$realm();
        unmanagedObject.realmSet$id(realmObject.realmGet$id());
        unmanagedObject.realmSet$parentId(realmObject.realmGet$parentId());
        unmanagedObject.realmSet$slug(realmObject.realmGet$slug());
        unmanagedObject.realmSet$masterCode(realmObject.realmGet$masterCode());
        unmanagedObject.realmSet$geoCategory(realmObject.realmGet$geoCategory());

        // Deep copy of name
        unmanagedObject.realmSet$name(com_galvetro_sdk_data_db_realm_TranslatableRealmProxy.createDetachedCopy(realmObject.realmGet$name(), currentDepth + 1, maxDepth, cache));

        // Deep copy of altName
        unmanagedObject.realmSet$altName(com_galvetro_sdk_data_db_realm_TranslatableRealmProxy.createDetachedCopy(realmObject.realmGet$altName(), currentDepth + 1, maxDepth, cache));

        // Deep copy of logo
        unmanagedObject.realmSet$logo(com_galvetro_sdk_data_db_realm_ImageInfoRealmProxy.createDetachedCopy(realmObject.realmGet$logo(), currentDepth + 1, maxDepth, cache));

        // Deep copy of image
        unmanagedObject.realmSet$image(com_galvetro_sdk_data_db_realm_ImageInfoRealmProxy.createDetachedCopy(realmObject.realmGet$image(), currentDepth + 1, maxDepth, cache));
        // Scalar values are copied as they are. The boxed Integers keep null, so an absent
        // sortOrder stays absent in the copy.
        unmanagedObject.realmSet$sortOrder(realmObject.realmGet$sortOrder());
        unmanagedObject.realmSet$bookmarkOrder(realmObject.realmGet$bookmarkOrder());
        unmanagedObject.realmSet$bookmarkAction(realmObject.realmGet$bookmarkAction());
        unmanagedObject.realmSet$type(realmObject.realmGet$type());
        unmanagedObject.realmSet$favourite(realmObject.realmGet$favourite());

        return unmanagedObject;
    }

    /**
     * Overwrites an existing Category row, realmObject, with all of newObject's values in one
     * builder write. Related objects are always merged with update set to true, whatever update
     * flag the outer call had.
     */
    static Category update(Realm realm, CategoryColumnInfo columnInfo, Category realmObject, Category newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        Table table = realm.getTable(Category.class);
        // The builder collects every column, links included, and applies them together in
        // updateExistingTopLevelObject.
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        builder.addString(columnInfo.idColKey, newObject.realmGet$id());
        builder.addString(columnInfo.parentIdColKey, newObject.realmGet$parentId());
        builder.addString(columnInfo.slugColKey, newObject.realmGet$slug());
        builder.addString(columnInfo.masterCodeColKey, newObject.realmGet$masterCode());
        builder.addString(columnInfo.geoCategoryColKey, newObject.realmGet$geoCategory());

        Translatable nameObj = newObject.realmGet$name();
        if (nameObj == null) {
            // addNull on a link column removes the link, so the updated row keeps no stale
            // reference.
            builder.addNull(columnInfo.nameColKey);
        } else {
            Translatable cachenameObj = (Translatable) cache.get(nameObj);
            if (cachenameObj != null) {
                builder.addObject(columnInfo.nameColKey, cachenameObj);
            } else {
                com_galvetro_sdk_data_db_realm_TranslatableRealmProxy.TranslatableColumnInfo translatableColumnInfo = (com_galvetro_sdk_data_db_realm_TranslatableRealmProxy.TranslatableColumnInfo) realm.getSchema().getColumnInfo(Translatable.class);
                // The true argument means an existing Translatable with the same key is updated
                // instead of being copied in again.
                Translatable nameRealmObj = com_galvetro_sdk_data_db_realm_TranslatableRealmProxy.copyOrUpdate(realm, translatableColumnInfo, nameObj, true, cache, flags);
                builder.addObject(columnInfo.nameColKey, nameRealmObj);
            }
        }

        Translatable altNameObj = newObject.realmGet$altName();
        if (altNameObj == null) {
            builder.addNull(columnInfo.altNameColKey);
        } else {
            Translatable cachealtNameObj = (Translatable) cache.get(altNameObj);
            if (cachealtNameObj != null) {
                builder.addObject(columnInfo.altNameColKey, cachealtNameObj);
            } else {
                com_galvetro_sdk_data_db_realm_TranslatableRealmProxy.TranslatableColumnInfo translatableColumnInfo = (com_galvetro_sdk_data_db_realm_TranslatableRealmProxy.TranslatableColumnInfo) realm.getSchema().getColumnInfo(Translatable.class);
                Translatable altNameRealmObj = com_galvetro_sdk_data_db_realm_TranslatableRealmProxy.copyOrUpdate(realm, translatableColumnInfo, altNameObj, true, cache, flags);
                builder.addObject(columnInfo.altNameColKey, altNameRealmObj);
            }
        }

        ImageInfo logoObj = newObject.realmGet$logo();
        if (logoObj == null) {
            builder.addNull(columnInfo.logoColKey);
        } else {
            ImageInfo cachelogoObj = (ImageInfo) cache.get(logoObj);
            if (cachelogoObj != null) {
                builder.addObject(columnInfo.logoColKey, cachelogoObj);
            } else {
                com_galvetro_sdk_data_db_realm_ImageInfoRealmProxy.ImageInfoColumnInfo imageInfoColumnInfo = (com_galvetro_sdk_data_db_realm_ImageInfoRealmProxy.ImageInfoColumnInfo) realm.getSchema().getColumnInfo(ImageInfo.class);
                ImageInfo logoRealmObj = com_galvetro_sdk_data_db_realm_ImageInfoRealmProxy.copyOrUpdate(realm, imageInfoColumnInfo, logoObj, true, cache, flags);
                builder.addObject(columnInfo.logoColKey, logoRealmObj);
            }
        }

        ImageInfo imageObj = newObject.realmGet$image();
        if (imageObj == null) {
            builder.addNull(columnInfo.imageColKey);
        } else {
            ImageInfo cacheimageObj = (ImageInfo) cache.get(imageObj);
            if (cacheimageObj != null) {
                builder.addObject(columnInfo.imageColKey, cacheimageObj);
            } else {
                com_galvetro_sdk_data_db_realm_ImageInfoRealmProxy.ImageInfoColumnInfo imageInfoColumnInfo = (com_galvetro_sdk_data_db_realm_ImageInfoRealmProxy.ImageInfoColumnInfo) realm.getSchema().getColumnInfo(ImageInfo.class);
                ImageInfo imageRealmObj = com_galvetro_sdk_data_db_realm_ImageInfoRealmProxy.copyOrUpdate(realm, imageInfoColumnInfo, imageObj, true, cache, flags);
                builder.addObject(columnInfo.imageColKey, imageRealmObj);
            }
        }

        builder.addInteger(columnInfo.sortOrderColKey, newObject.realmGet$sortOrder());
        builder.addInteger(columnInfo.bookmarkOrderColKey, newObject.realmGet$bookmarkOrder());
        builder.addString(columnInfo.bookmarkActionColKey, newObject.realmGet$bookmarkAction());
        builder.addString(columnInfo.typeColKey, newObject.realmGet$type());
        // favourite is always included, as a primitive with no null state.
        builder.addBoolean(columnInfo.favouriteColKey, newObject.realmGet$favourite());
        // Finds the row by the primary key given above and overwrites the gathered columns. The id
        // added first must therefore be the key of realmObject's row.
        builder.updateExistingTopLevelObject();
        // The proxy from copyOrUpdate is returned, now showing the updated row.
        return realmObject;
    }

    /**
     * Shows every field. Link fields are shown only as their type name or "null", so related
     * objects are not traversed.
     */
    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        // An invalid object, for example one whose row was deleted, gives a fixed text and its
        // columns are not read.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("Category = proxy[");
        stringBuilder.append("{id:");
        stringBuilder.append(realmGet$id() != null ? realmGet$id() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{parentId:");
        stringBuilder.append(realmGet$parentId() != null ? realmGet$parentId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{slug:");
        stringBuilder.append(realmGet$slug() != null ? realmGet$slug() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{masterCode:");
        stringBuilder.append(realmGet$masterCode() != null ? realmGet$masterCode() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{geoCategory:");
        stringBuilder.append(realmGet$geoCategory() != null ? realmGet$geoCategory() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{name:");
        // Only the presence of the link is shown: a linked name prints "Translatable", never its
        // contents.
        stringBuilder.append(realmGet$name() != null ? "Translatable" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{altName:");
        stringBuilder.append(realmGet$altName() != null ? "Translatable" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{logo:");
        stringBuilder.append(realmGet$logo() != null ? "ImageInfo" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{image:");
        stringBuilder.append(realmGet$image() != null ? "ImageInfo" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{sortOrder:");
        stringBuilder.append(realmGet$sortOrder() != null ? realmGet$sortOrder() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{bookmarkOrder:");
        stringBuilder.append(realmGet$bookmarkOrder() != null ? realmGet$bookmarkOrder() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{bookmarkAction:");
        stringBuilder.append(realmGet$bookmarkAction() != null ? realmGet$bookmarkAction() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{type:");
        stringBuilder.append(realmGet$type() != null ? realmGet$type() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{favourite:");
        // Appended directly, since a primitive boolean cannot be null.
        stringBuilder.append(realmGet$favourite());
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Gives callers of the RealmObjectProxy interface access to this proxy's realm and row.
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Hashes the same identity that equals compares: realm path, table name and object key. The
     * snapshot version and frozen state are left out, which is allowed because objects equal under
     * equals still share these three values.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getObjectKey();

        // A 17/31 polynomial over the three parts. A null path or table name counts as 0 in the
        // sum.
        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit key into 32 bits. For example, key 4294967298 gives 4294967298 ^ 1 =
        // 4294967299, whose low 32 bits are 3.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal when they point at the same row of the same table in the same file, at
     * the same snapshot version and with the same frozen state. Field values are never compared.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        com_galvetro_sdk_data_db_realm_CategoryRealmProxy aCategory = (com_galvetro_sdk_data_db_realm_CategoryRealmProxy)o;

        BaseRealm otherRealm = aCategory.proxyState.getRealm$realm();
        BaseRealm thisRealm = proxyState.getRealm$realm();
        String path1 = thisRealm.getPath();
        String path2 = otherRealm.getPath();
        if (path1 == null ? path2 != null : !path1.equals(path2)) return false;
        // A frozen object and a live object for the same row are not equal.
        if (thisRealm.isFrozen() != otherRealm.isFrozen()) return false;
        // Proxies from Realm instances at different versions are unequal even when they point at
        // the same row.
        if (!thisRealm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) {
            return false;
        }

        String tableName1 = proxyState.getRow$realm().getTable().getName();
        String tableName2 = aCategory.proxyState.getRow$realm().getTable().getName();
        if (tableName1 == null ? tableName2 != null : !tableName1.equals(tableName2)) return false;

        // Last check: the same object key in the same table means the same row.
        if (proxyState.getRow$realm().getObjectKey() != aCategory.proxyState.getRow$realm().getObjectKey()) return false;

        return true;
    }
}
