/*
 * Maps the Level model onto a Realm table with three string columns, two integer columns and two
 * links to Translatable rows. A managed instance reads and writes its row through proxyState,
 * which realm$injectObjectContext fills from the object context that newProxyInstance prepares
 * just before calling the constructor. LevelColumnInfo supplies the column key that every accessor
 * and writer uses. The static methods bring data in from a JSONObject, from a JsonReader, from an
 * unmanaged Level through OsObjectBuilder, or by writing native cells in insert and
 * insertOrUpdate. For the two links they recurse into the Translatable proxy and share an identity
 * cache, so one source object yields one row. createDetachedCopy goes the other way, building
 * unmanaged copies down to a depth limit.
 */
package io.realm;

import android.annotation.TargetApi;
import android.util.JsonReader;
import android.util.JsonToken;

import com.galvetro.sdk.data.db.realm.Level;
import com.galvetro.sdk.data.db.realm.Translatable;

import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.Table;
import io.realm.internal.UncheckedRow;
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

public class com_galvetro_sdk_data_db_realm_LevelRealmProxy extends com.galvetro.sdk.data.db.realm.Level
    implements RealmObjectProxy {

  /**
   * Holds one column key per persisted Level property, each looked up by property name in the
   * realm's schema for the "Level" class; accessors pass these keys to the row instead of names.
   */
  static final class LevelColumnInfo extends ColumnInfo {
    long codeColKey;
    long fullAddressColKey;
    long zoneCodeColKey;
    long levelColKey;
    long shortNameColKey;
    long nameColKey;
    long ordinalColKey;

    LevelColumnInfo(OsSchemaInfo schemaInfo) {
      // Sized for seven columns, which matches the seven addColumnDetails calls below and the
      // seven persisted properties declared in createExpectedObjectSchemaInfo; adding a property
      // means changing all three.
      super(7);
      OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("Level");
      this.codeColKey = addColumnDetails("code", "code", objectSchemaInfo);
      this.fullAddressColKey = addColumnDetails("fullAddress", "fullAddress", objectSchemaInfo);
      this.zoneCodeColKey = addColumnDetails("zoneCode", "zoneCode", objectSchemaInfo);
      this.levelColKey = addColumnDetails("level", "level", objectSchemaInfo);
      this.shortNameColKey = addColumnDetails("shortName", "shortName", objectSchemaInfo);
      this.nameColKey = addColumnDetails("name", "name", objectSchemaInfo);
      this.ordinalColKey = addColumnDetails("ordinal", "ordinal", objectSchemaInfo);
    }

    /**
     * The base constructor handles the mutability flag and shared state, then copy(src, this)
     * moves the seven keys, so the new instance indexes the same columns as src.
     */
    LevelColumnInfo(ColumnInfo src, boolean mutable) {
      super(src, mutable);
      copy(src, this);
    }

    @Override
    protected final ColumnInfo copy(boolean mutable) {
      return new LevelColumnInfo(this, mutable);
    }

    /**
     * Both arguments are cast to LevelColumnInfo, so passing column info of another model class
     * throws ClassCastException rather than copying wrong keys.
     */
    @Override
    protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
      final LevelColumnInfo src = (LevelColumnInfo) rawSrc;
      final LevelColumnInfo dst = (LevelColumnInfo) rawDst;
      dst.codeColKey = src.codeColKey;
      dst.fullAddressColKey = src.fullAddressColKey;
      dst.zoneCodeColKey = src.zoneCodeColKey;
      dst.levelColKey = src.levelColKey;
      dst.shortNameColKey = src.shortNameColKey;
      dst.nameColKey = src.nameColKey;
      dst.ordinalColKey = src.ordinalColKey;
    }
  }

  /**
   * Built once when the class loads. NO_ALIAS is a compile-time constant, so its use inside
   * createExpectedObjectSchemaInfo is valid even though it is declared below this field.
   */
  private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

  private static final String NO_ALIAS = "";

  /**
   * Both fields stay null until realm$injectObjectContext runs; every accessor dereferences them,
   * so they must be set before any getter or setter is used.
   */
  private LevelColumnInfo columnInfo;
  private ProxyState<com.galvetro.sdk.data.db.realm.Level> proxyState;

  /**
   * The body dereferences proxyState, so the object context must already have been injected when
   * it runs; after this call the setters stop taking the construction branch.
   */
  com_galvetro_sdk_data_db_realm_LevelRealmProxy() {
    proxyState.setConstructionFinished();
  }

  @Override
  public void realm$injectObjectContext() {
    // A second injection is ignored, so the realm and row bound on the first call can't be
    // replaced.
    if (this.proxyState != null) {
      return;
    }

    // Reads the realm, row, column info, default-value flag and excluded-field list that the
    // caller stored in the object context, for example newProxyInstance.
    final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
    columnInfo = (LevelColumnInfo) context.getColumnInfo();
    proxyState = new ProxyState<com.galvetro.sdk.data.db.realm.Level>(this);
    proxyState.setRealm$realm(context.getRealm());
    proxyState.setRow$realm(context.getRow());
    proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
    proxyState.setExcludeFields$realm(context.getExcludeFields());
  }

  /**
   * checkIfValid throws when the realm can no longer be read, so the row is only touched after
   * that check; a null cell comes back as null.
   */
  @Override
  public String realmGet$code() {
    proxyState.getRealm$realm().checkIfValid();
    return proxyState.getRow$realm().getString(columnInfo.codeColKey);
  }

  /**
   * While under construction, a write happens only if default values are accepted, and it goes
   * through the table with the default flag set; after construction the row is written directly,
   * and null clears the cell.
   */
  @Override
  public void realmSet$code(String value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      // The construction branch skips checkIfValid and writes through the table by object key
      // instead of through the row.
      final Row row = proxyState.getRow$realm();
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
      return;
    }
    proxyState.getRow$realm().setString(columnInfo.codeColKey, value);
  }

  @Override
  public String realmGet$fullAddress() {
    proxyState.getRealm$realm().checkIfValid();
    return proxyState.getRow$realm().getString(columnInfo.fullAddressColKey);
  }

  @Override
  public void realmSet$fullAddress(String value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = proxyState.getRow$realm();
      if (value == null) {
        row.getTable().setNull(columnInfo.fullAddressColKey, row.getObjectKey(), true);
      } else {
        row.getTable().setString(columnInfo.fullAddressColKey, row.getObjectKey(), value, true);
      }
      return;
    }

    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      proxyState.getRow$realm().setNull(columnInfo.fullAddressColKey);
      return;
    }
    proxyState.getRow$realm().setString(columnInfo.fullAddressColKey, value);
  }

  @Override
  public String realmGet$zoneCode() {
    proxyState.getRealm$realm().checkIfValid();
    return proxyState.getRow$realm().getString(columnInfo.zoneCodeColKey);
  }

  @Override
  public void realmSet$zoneCode(String value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = proxyState.getRow$realm();
      if (value == null) {
        row.getTable().setNull(columnInfo.zoneCodeColKey, row.getObjectKey(), true);
      } else {
        row.getTable().setString(columnInfo.zoneCodeColKey, row.getObjectKey(), value, true);
      }
      return;
    }

    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      proxyState.getRow$realm().setNull(columnInfo.zoneCodeColKey);
      return;
    }
    proxyState.getRow$realm().setString(columnInfo.zoneCodeColKey, value);
  }

  /**
   * The column stores a long, so the value is narrowed back to int; an empty cell returns null
   * rather than 0.
   */
  @Override
  public Integer realmGet$level() {
    proxyState.getRealm$realm().checkIfValid();
    if (proxyState.getRow$realm().isNull(columnInfo.levelColKey)) {
      return null;
    }
    return (int) proxyState.getRow$realm().getLong(columnInfo.levelColKey);
  }

  /**
   * Integer is unboxed into setLong on write; null becomes an empty cell, which realmGet$level
   * reports as null.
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
      } else {
        row.getTable().setLong(columnInfo.levelColKey, row.getObjectKey(), value, true);
      }
      return;
    }

    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      proxyState.getRow$realm().setNull(columnInfo.levelColKey);
      return;
    }
    proxyState.getRow$realm().setLong(columnInfo.levelColKey, value);
  }

  /**
   * A null link yields null; otherwise the linked object key is resolved into a managed
   * Translatable from the same realm.
   */
  @Override
  public Translatable realmGet$shortName() {
    proxyState.getRealm$realm().checkIfValid();
    if (proxyState.getRow$realm().isNullLink(columnInfo.shortNameColKey)) {
      return null;
    }
    return proxyState.getRealm$realm().get(Translatable.class, proxyState.getRow$realm().getLink(columnInfo.shortNameColKey), false, Collections.<String>emptyList());
  }

  /**
   * The realm is cast to Realm because the construction branch may need copyToRealm to turn an
   * unmanaged value into a managed one.
   */
  @Override
  public void realmSet$shortName(Translatable value) {
    Realm realm = (Realm) proxyState.getRealm$realm();
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      // createOrUpdateUsingJsonObject lists "shortName" here when the JSON carries it, so
      // construction leaves the link untouched and the JSON value set afterward is the only write.
      if (proxyState.getExcludeFields$realm().contains("shortName")) {
        return;
      }
      // During construction an unmanaged Translatable is first copied into this realm, because a
      // link can only point at a row.
      if (value != null && !RealmObject.isManaged(value)) {
        value = realm.copyToRealm(value);
      }
      final Row row = proxyState.getRow$realm();
      if (value == null) {
        row.nullifyLink(columnInfo.shortNameColKey);
        return;
      }
      // checkValidObject rejects a value it cannot link before its object key is read.
      proxyState.checkValidObject(value);
      row.getTable().setLink(columnInfo.shortNameColKey, row.getObjectKey(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey(), true);
      return;
    }

    // Unlike the construction branch, nothing is copied here, so value must already be a managed
    // object that checkValidObject accepts; null clears the link.
    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      proxyState.getRow$realm().nullifyLink(columnInfo.shortNameColKey);
      return;
    }
    proxyState.checkValidObject(value);
    proxyState.getRow$realm().setLink(columnInfo.shortNameColKey, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey());
  }

  /**
   * Same lookup as realmGet$shortName, over the name column.
   */
  @Override
  public Translatable realmGet$name() {
    proxyState.getRealm$realm().checkIfValid();
    if (proxyState.getRow$realm().isNullLink(columnInfo.nameColKey)) {
      return null;
    }
    return proxyState.getRealm$realm().get(Translatable.class, proxyState.getRow$realm().getLink(columnInfo.nameColKey), false, Collections.<String>emptyList());
  }

  /**
   * Same rules as realmSet$shortName: construction honors the accept-default flag and the "name"
   * exclusion and copies unmanaged values, while later calls need a managed value.
   */
  @Override
  public void realmSet$name(Translatable value) {
    Realm realm = (Realm) proxyState.getRealm$realm();
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      if (proxyState.getExcludeFields$realm().contains("name")) {
        return;
      }
      if (value != null && !RealmObject.isManaged(value)) {
        value = realm.copyToRealm(value);
      }
      final Row row = proxyState.getRow$realm();
      if (value == null) {
        row.nullifyLink(columnInfo.nameColKey);
        return;
      }
      proxyState.checkValidObject(value);
      row.getTable().setLink(columnInfo.nameColKey, row.getObjectKey(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey(), true);
      return;
    }

    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      proxyState.getRow$realm().nullifyLink(columnInfo.nameColKey);
      return;
    }
    proxyState.checkValidObject(value);
    proxyState.getRow$realm().setLink(columnInfo.nameColKey, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey());
  }

  /**
   * Like realmGet$level, the stored long is narrowed to int and an empty cell returns null.
   */
  @Override
  public Integer realmGet$ordinal() {
    proxyState.getRealm$realm().checkIfValid();
    if (proxyState.getRow$realm().isNull(columnInfo.ordinalColKey)) {
      return null;
    }
    return (int) proxyState.getRow$realm().getLong(columnInfo.ordinalColKey);
  }

  /**
   * Same write paths as realmSet$level over the ordinal column.
   */
  @Override
  public void realmSet$ordinal(Integer value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = proxyState.getRow$realm();
      if (value == null) {
        row.getTable().setNull(columnInfo.ordinalColKey, row.getObjectKey(), true);
      } else {
        row.getTable().setLong(columnInfo.ordinalColKey, row.getObjectKey(), value, true);
      }
      return;
    }

    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      proxyState.getRow$realm().setNull(columnInfo.ordinalColKey);
      return;
    }
    proxyState.getRow$realm().setLong(columnInfo.ordinalColKey, value);
  }

  @SuppressWarnings("cast")
  private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
    // Declares the "Level" class with seven persisted and zero computed properties; the boolean
    // argument is false, so the class is not declared embedded.
    OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder(NO_ALIAS, "Level", false, 7, 0);

    // In each addPersistedProperty call the three booleans are primary key, indexed and required;
    // none of the columns is a primary key or required, and only level is indexed.
    builder.addPersistedProperty(NO_ALIAS, "code", RealmFieldType.STRING, false, false, false);
    builder.addPersistedProperty(NO_ALIAS, "fullAddress", RealmFieldType.STRING, false, false, false);
    builder.addPersistedProperty(NO_ALIAS, "zoneCode", RealmFieldType.STRING, false, false, false);
    builder.addPersistedProperty(NO_ALIAS, "level", RealmFieldType.INTEGER, false, true, false);
    // Both links target the "Translatable" class, matching the Translatable type the accessors
    // read and write.
    builder.addPersistedLinkProperty(NO_ALIAS, "shortName", RealmFieldType.OBJECT, "Translatable");
    builder.addPersistedLinkProperty(NO_ALIAS, "name", RealmFieldType.OBJECT, "Translatable");
    builder.addPersistedProperty(NO_ALIAS, "ordinal", RealmFieldType.INTEGER, false, false, false);

    return builder.build();
  }

  /**
   * Returns the expected object schema information.
   *
   * @return the expected object schema information.
   */
  public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
    return expectedObjectSchemaInfo;
  }

  /**
   * Column keys depend on the open schema, so a new LevelColumnInfo is built per schemaInfo rather
   * than cached here.
   */
  @SuppressWarnings("cast")
  public static LevelColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
    return new LevelColumnInfo(schemaInfo);
  }

  /**
   * Must match the class name used in the schema and in LevelColumnInfo, which both use "Level".
   */
  public static String getSimpleClassName() {
    return "Level";
  }

  public static final class ClassNameHelper {
    public static final String INTERNAL_CLASS_NAME = "Level";
  }

  @SuppressWarnings("cast")
  public static com.galvetro.sdk.data.db.realm.Level createOrUpdateUsingJsonObject(Realm realm,
      JSONObject json, boolean update) throws JSONException {
    // The two link names are added up front so that createObjectInternal, which accepts default
    // values, doesn't write those links before the JSON values are applied below.
    final List<String> excludeFields = new ArrayList<String>(2);
    if (json.has("shortName")) {
      excludeFields.add("shortName");
    }
    if (json.has("name")) {
      excludeFields.add("name");
    }
    // A new object is always created; update is never used to find an existing Level and only
    // reaches the nested Translatable calls.
    com.galvetro.sdk.data.db.realm.Level obj = realm.createObjectInternal(com.galvetro.sdk.data.db.realm.Level.class, true, excludeFields);

    // Keys missing from the JSON are skipped, so their columns keep whatever the creation left; an
    // explicit JSON null clears the column.
    if (json.has("code")) {
      if (json.isNull("code")) {
        obj.realmSet$code(null);
      } else {
        obj.realmSet$code((String) json.getString("code"));
      }
    }
    if (json.has("fullAddress")) {
      if (json.isNull("fullAddress")) {
        obj.realmSet$fullAddress(null);
      } else {
        obj.realmSet$fullAddress((String) json.getString("fullAddress"));
      }
    }
    if (json.has("zoneCode")) {
      if (json.isNull("zoneCode")) {
        obj.realmSet$zoneCode(null);
      } else {
        obj.realmSet$zoneCode((String) json.getString("zoneCode"));
      }
    }
    // getInt throws JSONException when the value can't be read as a number; for example
    // {"level":3} stores 3 and {"level":null} stores an empty cell.
    if (json.has("level")) {
      if (json.isNull("level")) {
        obj.realmSet$level(null);
      } else {
        obj.realmSet$level((int) json.getInt("level"));
      }
    }
    // A non-null value must be a JSON object; it is created or updated through the Translatable
    // proxy with the same update flag, and the result is linked.
    if (json.has("shortName")) {
      if (json.isNull("shortName")) {
        obj.realmSet$shortName(null);
      } else {
        Translatable shortNameObj = com_galvetro_sdk_data_db_realm_TranslatableRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("shortName"), update);
        obj.realmSet$shortName(shortNameObj);
      }
    }
    if (json.has("name")) {
      if (json.isNull("name")) {
        obj.realmSet$name(null);
      } else {
        Translatable nameObj = com_galvetro_sdk_data_db_realm_TranslatableRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("name"), update);
        obj.realmSet$name(nameObj);
      }
    }
    if (json.has("ordinal")) {
      if (json.isNull("ordinal")) {
        obj.realmSet$ordinal(null);
      } else {
        obj.realmSet$ordinal((int) json.getInt("ordinal"));
      }
    }
    // The returned object is the managed proxy, so the values above are already in the realm.
    return obj;
  }

  @SuppressWarnings("cast")
  @TargetApi(11)
  public static com.galvetro.sdk.data.db.realm.Level createUsingJsonStream(Realm realm,
      JsonReader reader) throws IOException {
    // Fields are first collected on an unmanaged Level and copied into the realm in one step at
    // the end.
    com.galvetro.sdk.data.db.realm.Level obj = new com.galvetro.sdk.data.db.realm.Level();
    reader.beginObject();
    // Keys can arrive in any order; each recognized key is consumed exactly once per occurrence,
    // and a repeated key overwrites the earlier value.
    while (reader.hasNext()) {
      String name = reader.nextName();
      if (name.equals("code")) {
        // A null token is consumed with skipValue before the field is cleared; without that, the
        // reader would still be positioned on the null and the next nextName would fail.
        if (reader.peek() != JsonToken.NULL) {
          obj.realmSet$code((String) reader.nextString());
        } else {
          reader.skipValue();
          obj.realmSet$code(null);
        }
      } else if (name.equals("fullAddress")) {
        if (reader.peek() != JsonToken.NULL) {
          obj.realmSet$fullAddress((String) reader.nextString());
        } else {
          reader.skipValue();
          obj.realmSet$fullAddress(null);
        }
      } else if (name.equals("zoneCode")) {
        if (reader.peek() != JsonToken.NULL) {
          obj.realmSet$zoneCode((String) reader.nextString());
        } else {
          reader.skipValue();
          obj.realmSet$zoneCode(null);
        }
      } else if (name.equals("level")) {
        if (reader.peek() != JsonToken.NULL) {
          obj.realmSet$level((int) reader.nextInt());
        } else {
          reader.skipValue();
          obj.realmSet$level(null);
        }
      } else if (name.equals("shortName")) {
        // The nested object is read by the Translatable proxy from the same reader, which leaves
        // the reader after that object so the loop can continue with the next key.
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          obj.realmSet$shortName(null);
        } else {
          Translatable shortNameObj = com_galvetro_sdk_data_db_realm_TranslatableRealmProxy.createUsingJsonStream(realm, reader);
          obj.realmSet$shortName(shortNameObj);
        }
      } else if (name.equals("name")) {
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          obj.realmSet$name(null);
        } else {
          Translatable nameObj = com_galvetro_sdk_data_db_realm_TranslatableRealmProxy.createUsingJsonStream(realm, reader);
          obj.realmSet$name(nameObj);
        }
      } else if (name.equals("ordinal")) {
        if (reader.peek() != JsonToken.NULL) {
          obj.realmSet$ordinal((int) reader.nextInt());
        } else {
          reader.skipValue();
          obj.realmSet$ordinal(null);
        }
      } else {
        // Unknown keys are skipped together with their whole value, including nested objects or
        // arrays.
        reader.skipValue();
      }
    }
    reader.endObject();
    // The unmanaged object is copied into the realm, and the managed copy is what callers receive.
    return realm.copyToRealm(obj);
  }

  /**
   * Binds a new proxy to an existing row. The accept-default flag is false, so setters called
   * during construction write nothing.
   */
  static com_galvetro_sdk_data_db_realm_LevelRealmProxy newProxyInstance(BaseRealm realm, Row row) {
    // The proxy constructor picks up its realm, row and column info from this context.
    final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
    objectContext.set(realm, row, realm.getSchema().getColumnInfo(com.galvetro.sdk.data.db.realm.Level.class), false, Collections.<String>emptyList());
    com_galvetro_sdk_data_db_realm_LevelRealmProxy obj = new com_galvetro_sdk_data_db_realm_LevelRealmProxy();
    // Clearing the context right after the constructor keeps a later construction from picking up
    // this realm and row.
    objectContext.clear();
    return obj;
  }

  /**
   * An unfrozen managed object from another thread's realm is rejected. One from the same realm
   * file is returned as is, and anything else goes through the cache and then copy.
   */
  public static com.galvetro.sdk.data.db.realm.Level copyOrUpdate(Realm realm,
      LevelColumnInfo columnInfo, com.galvetro.sdk.data.db.realm.Level object, boolean update,
      Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
    if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
      final BaseRealm otherRealm = ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm();
      if (otherRealm != null) {
        if (otherRealm.threadId != realm.threadId) {
          throw new IllegalArgumentException("Objects which belong to Realm instances in other" +
              " threads cannot be copied into this Realm instance.");
        }
        // The path comparison decides whether the object already lives in this file; a managed
        // object from another file falls through and is copied.
        if (otherRealm.getPath().equals(realm.getPath())) {
          return object;
        }
      }
    }
    final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
    // A source object already copied during this operation returns its earlier copy, so shared or
    // cyclic references map to one row.
    RealmObjectProxy cachedRealmObject = cache.get(object);
    if (cachedRealmObject != null) {
      return (com.galvetro.sdk.data.db.realm.Level) cachedRealmObject;
    }

    return copy(realm, columnInfo, object, update, cache, flags);
  }

  /**
   * Scalar columns are written in one createNewObject call, then the links are set on the new
   * proxy, whose construction has already finished, so the setters write directly.
   */
  public static com.galvetro.sdk.data.db.realm.Level copy(Realm realm, LevelColumnInfo columnInfo,
      com.galvetro.sdk.data.db.realm.Level newObject, boolean update,
      Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
    RealmObjectProxy cachedRealmObject = cache.get(newObject);
    if (cachedRealmObject != null) {
      return (com.galvetro.sdk.data.db.realm.Level) cachedRealmObject;
    }

    Table table = realm.getTable(com.galvetro.sdk.data.db.realm.Level.class);
    OsObjectBuilder builder = new OsObjectBuilder(table, flags);

    builder.addString(columnInfo.codeColKey, newObject.realmGet$code());
    builder.addString(columnInfo.fullAddressColKey, newObject.realmGet$fullAddress());
    builder.addString(columnInfo.zoneCodeColKey, newObject.realmGet$zoneCode());
    builder.addInteger(columnInfo.levelColKey, newObject.realmGet$level());
    builder.addInteger(columnInfo.ordinalColKey, newObject.realmGet$ordinal());

    UncheckedRow row = builder.createNewObject();
    com_galvetro_sdk_data_db_realm_LevelRealmProxy realmObjectCopy = newProxyInstance(realm, row);
    // The copy is cached before the links are followed, so a Translatable graph that leads back to
    // this Level reuses this row instead of recursing again.
    cache.put(newObject, realmObjectCopy);

    Translatable shortNameObj = newObject.realmGet$shortName();
    if (shortNameObj == null) {
      realmObjectCopy.realmSet$shortName(null);
    } else {
      // A Translatable already copied in this operation is linked directly; otherwise copyOrUpdate
      // on the Translatable proxy copies it, with the same cache and flags.
      Translatable cachedshortName = (Translatable) cache.get(shortNameObj);
      if (cachedshortName != null) {
        realmObjectCopy.realmSet$shortName(cachedshortName);
      } else {
        realmObjectCopy.realmSet$shortName(com_galvetro_sdk_data_db_realm_TranslatableRealmProxy.copyOrUpdate(realm, (com_galvetro_sdk_data_db_realm_TranslatableRealmProxy.TranslatableColumnInfo) realm.getSchema().getColumnInfo(Translatable.class), shortNameObj, update, cache, flags));
      }
    }

    Translatable nameObj = newObject.realmGet$name();
    if (nameObj == null) {
      realmObjectCopy.realmSet$name(null);
    } else {
      Translatable cachedname = (Translatable) cache.get(nameObj);
      if (cachedname != null) {
        realmObjectCopy.realmSet$name(cachedname);
      } else {
        realmObjectCopy.realmSet$name(com_galvetro_sdk_data_db_realm_TranslatableRealmProxy.copyOrUpdate(realm, (com_galvetro_sdk_data_db_realm_TranslatableRealmProxy.TranslatableColumnInfo) realm.getSchema().getColumnInfo(Translatable.class), nameObj, update, cache, flags));
      }
    }

    return realmObjectCopy;
  }

  /**
   * Returns the existing key for an unfrozen managed object in the same realm file. Otherwise it
   * creates a row, caches its key and writes cells natively, returning the new key.
   */
  public static long insert(Realm realm, com.galvetro.sdk.data.db.realm.Level object,
      Map<RealmModel, Long> cache) {
    if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
      RealmObjectProxy cachedRealmObject = (RealmObjectProxy) object;
      if (cachedRealmObject.realmGet$proxyState().getRealm$realm() != null && cachedRealmObject.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
        return cachedRealmObject.realmGet$proxyState().getRow$realm().getObjectKey();
      }
    }
    Table table = realm.getTable(com.galvetro.sdk.data.db.realm.Level.class);
    long tableNativePtr = table.getNativePtr();
    LevelColumnInfo columnInfo = (LevelColumnInfo) realm.getSchema().getColumnInfo(com.galvetro.sdk.data.db.realm.Level.class);
    long objKey = OsObject.createRow(table);
    // The key is cached before the links are inserted, so a cycle through Translatable that
    // returns to this object finds the key instead of creating a second row.
    cache.put(object, objKey);
    // Only non-null values are written, so a null field leaves the new row's cell as created; the
    // false argument marks these as ordinary writes, not defaults.
    String realmGet$code = object.realmGet$code();
    if (realmGet$code != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.codeColKey, objKey, realmGet$code, false);
    }
    String realmGet$fullAddress = object.realmGet$fullAddress();
    if (realmGet$fullAddress != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.fullAddressColKey, objKey, realmGet$fullAddress, false);
    }
    String realmGet$zoneCode = object.realmGet$zoneCode();
    if (realmGet$zoneCode != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.zoneCodeColKey, objKey, realmGet$zoneCode, false);
    }
    Integer realmGet$level = object.realmGet$level();
    if (realmGet$level != null) {
      Table.nativeSetLong(tableNativePtr, columnInfo.levelColKey, objKey, realmGet$level, false);
    }

    Translatable shortNameObj = object.realmGet$shortName();
    if (shortNameObj != null) {
      // A Translatable already inserted in this batch reuses its key; otherwise it is inserted
      // through its own proxy, which adds it to the shared cache.
      Long cacheshortName = cache.get(shortNameObj);
      if (cacheshortName == null) {
        cacheshortName = com_galvetro_sdk_data_db_realm_TranslatableRealmProxy.insert(realm, shortNameObj, cache);
      }
      Table.nativeSetLink(tableNativePtr, columnInfo.shortNameColKey, objKey, cacheshortName, false);
    }

    Translatable nameObj = object.realmGet$name();
    if (nameObj != null) {
      Long cachename = cache.get(nameObj);
      if (cachename == null) {
        cachename = com_galvetro_sdk_data_db_realm_TranslatableRealmProxy.insert(realm, nameObj, cache);
      }
      Table.nativeSetLink(tableNativePtr, columnInfo.nameColKey, objKey, cachename, false);
    }
    Integer realmGet$ordinal = object.realmGet$ordinal();
    if (realmGet$ordinal != null) {
      Table.nativeSetLong(tableNativePtr, columnInfo.ordinalColKey, objKey, realmGet$ordinal, false);
    }
    return objKey;
  }

  /**
   * Resolves the table, native pointer and column info once for the whole iterator, then inserts
   * each Level like the single-object insert.
   */
  public static void insert(Realm realm, Iterator<? extends RealmModel> objects,
      Map<RealmModel, Long> cache) {
    Table table = realm.getTable(com.galvetro.sdk.data.db.realm.Level.class);
    long tableNativePtr = table.getNativePtr();
    LevelColumnInfo columnInfo = (LevelColumnInfo) realm.getSchema().getColumnInfo(com.galvetro.sdk.data.db.realm.Level.class);
    com.galvetro.sdk.data.db.realm.Level object = null;
    while (objects.hasNext()) {
      object = (com.galvetro.sdk.data.db.realm.Level) objects.next();
      // Objects already in the cache, whether repeated in the iterator or reached earlier through
      // a link, are skipped, so each source object yields at most one row.
      if(cache.containsKey(object)) {
        continue;
      }
      if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
        RealmObjectProxy cachedRealmObject = (RealmObjectProxy) object;
        // A managed object from this realm file gets its existing key cached and no new row.
        if (cachedRealmObject.realmGet$proxyState().getRealm$realm() != null && cachedRealmObject.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
          cache.put(object, cachedRealmObject.realmGet$proxyState().getRow$realm().getObjectKey());
          continue;
        }
      }
      long objKey = OsObject.createRow(table);
      cache.put(object, objKey);
      String realmGet$code = object.realmGet$code();
      if (realmGet$code != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.codeColKey, objKey, realmGet$code, false);
      }
      String realmGet$fullAddress = object.realmGet$fullAddress();
      if (realmGet$fullAddress != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.fullAddressColKey, objKey, realmGet$fullAddress, false);
      }
      String realmGet$zoneCode = object.realmGet$zoneCode();
      if (realmGet$zoneCode != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.zoneCodeColKey, objKey, realmGet$zoneCode, false);
      }
      Integer realmGet$level = object.realmGet$level();
      if (realmGet$level != null) {
        Table.nativeSetLong(tableNativePtr, columnInfo.levelColKey, objKey, realmGet$level, false);
      }

      Translatable shortNameObj = object.realmGet$shortName();
      if (shortNameObj != null) {
        Long cacheshortName = cache.get(shortNameObj);
        if (cacheshortName == null) {
          cacheshortName = com_galvetro_sdk_data_db_realm_TranslatableRealmProxy.insert(realm, shortNameObj, cache);
        }
        Table.nativeSetLink(tableNativePtr, columnInfo.shortNameColKey, objKey, cacheshortName, false);
      }

      Translatable nameObj = object.realmGet$name();
      if (nameObj != null) {
        Long cachename = cache.get(nameObj);
        if (cachename == null) {
          cachename = com_galvetro_sdk_data_db_realm_TranslatableRealmProxy.insert(realm, nameObj, cache);
        }
        Table.nativeSetLink(tableNativePtr, columnInfo.nameColKey, objKey, cachename, false);
      }
      Integer realmGet$ordinal = object.realmGet$ordinal();
      if (realmGet$ordinal != null) {
        Table.nativeSetLong(tableNativePtr, columnInfo.ordinalColKey, objKey, realmGet$ordinal, false);
      }
    }
  }

  /**
   * Same flow as insert, except every null field is written explicitly as null and null links are
   * nullified. The non-managed path still creates a fresh row with createRow and never looks up an
   * existing one.
   */
  public static long insertOrUpdate(Realm realm, com.galvetro.sdk.data.db.realm.Level object,
      Map<RealmModel, Long> cache) {
    if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
      RealmObjectProxy cachedRealmObject = (RealmObjectProxy) object;
      if (cachedRealmObject.realmGet$proxyState().getRealm$realm() != null && cachedRealmObject.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
        return cachedRealmObject.realmGet$proxyState().getRow$realm().getObjectKey();
      }
    }
    Table table = realm.getTable(com.galvetro.sdk.data.db.realm.Level.class);
    long tableNativePtr = table.getNativePtr();
    LevelColumnInfo columnInfo = (LevelColumnInfo) realm.getSchema().getColumnInfo(com.galvetro.sdk.data.db.realm.Level.class);
    long objKey = OsObject.createRow(table);
    cache.put(object, objKey);
    String realmGet$code = object.realmGet$code();
    if (realmGet$code != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.codeColKey, objKey, realmGet$code, false);
    } else {
      // An explicit null is written here, whereas insert leaves the cell untouched for a null
      // value.
      Table.nativeSetNull(tableNativePtr, columnInfo.codeColKey, objKey, false);
    }
    String realmGet$fullAddress = object.realmGet$fullAddress();
    if (realmGet$fullAddress != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.fullAddressColKey, objKey, realmGet$fullAddress, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.fullAddressColKey, objKey, false);
    }
    String realmGet$zoneCode = object.realmGet$zoneCode();
    if (realmGet$zoneCode != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.zoneCodeColKey, objKey, realmGet$zoneCode, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.zoneCodeColKey, objKey, false);
    }
    Integer realmGet$level = object.realmGet$level();
    if (realmGet$level != null) {
      Table.nativeSetLong(tableNativePtr, columnInfo.levelColKey, objKey, realmGet$level, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.levelColKey, objKey, false);
    }

    Translatable shortNameObj = object.realmGet$shortName();
    if (shortNameObj != null) {
      Long cacheshortName = cache.get(shortNameObj);
      if (cacheshortName == null) {
        // Nested Translatable values go through insertOrUpdate on their proxy, keeping the same
        // null-writing behavior across the link.
        cacheshortName = com_galvetro_sdk_data_db_realm_TranslatableRealmProxy.insertOrUpdate(realm, shortNameObj, cache);
      }
      Table.nativeSetLink(tableNativePtr, columnInfo.shortNameColKey, objKey, cacheshortName, false);
    } else {
      // A null link is explicitly nullified on the new row.
      Table.nativeNullifyLink(tableNativePtr, columnInfo.shortNameColKey, objKey);
    }

    Translatable nameObj = object.realmGet$name();
    if (nameObj != null) {
      Long cachename = cache.get(nameObj);
      if (cachename == null) {
        cachename = com_galvetro_sdk_data_db_realm_TranslatableRealmProxy.insertOrUpdate(realm, nameObj, cache);
      }
      Table.nativeSetLink(tableNativePtr, columnInfo.nameColKey, objKey, cachename, false);
    } else {
      Table.nativeNullifyLink(tableNativePtr, columnInfo.nameColKey, objKey);
    }
    Integer realmGet$ordinal = object.realmGet$ordinal();
    if (realmGet$ordinal != null) {
      Table.nativeSetLong(tableNativePtr, columnInfo.ordinalColKey, objKey, realmGet$ordinal, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.ordinalColKey, objKey, false);
    }
    return objKey;
  }

  /**
   * Batch form of insertOrUpdate, with the same cache-based skipping of repeated and
   * already-managed objects as the batch insert.
   */
  public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects,
      Map<RealmModel, Long> cache) {
    Table table = realm.getTable(com.galvetro.sdk.data.db.realm.Level.class);
    long tableNativePtr = table.getNativePtr();
    LevelColumnInfo columnInfo = (LevelColumnInfo) realm.getSchema().getColumnInfo(com.galvetro.sdk.data.db.realm.Level.class);
    com.galvetro.sdk.data.db.realm.Level object = null;
    while (objects.hasNext()) {
      object = (com.galvetro.sdk.data.db.realm.Level) objects.next();
      if(cache.containsKey(object)) {
        continue;
      }
      if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
        RealmObjectProxy cachedRealmObject = (RealmObjectProxy) object;
        if (cachedRealmObject.realmGet$proxyState().getRealm$realm() != null && cachedRealmObject.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
          cache.put(object, cachedRealmObject.realmGet$proxyState().getRow$realm().getObjectKey());
          continue;
        }
      }
      // As in the single-object form, a new row is created for each uncached object that is not
      // already managed in this realm file.
      long objKey = OsObject.createRow(table);
      cache.put(object, objKey);
      String realmGet$code = object.realmGet$code();
      if (realmGet$code != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.codeColKey, objKey, realmGet$code, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.codeColKey, objKey, false);
      }
      String realmGet$fullAddress = object.realmGet$fullAddress();
      if (realmGet$fullAddress != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.fullAddressColKey, objKey, realmGet$fullAddress, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.fullAddressColKey, objKey, false);
      }
      String realmGet$zoneCode = object.realmGet$zoneCode();
      if (realmGet$zoneCode != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.zoneCodeColKey, objKey, realmGet$zoneCode, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.zoneCodeColKey, objKey, false);
      }
      Integer realmGet$level = object.realmGet$level();
      if (realmGet$level != null) {
        Table.nativeSetLong(tableNativePtr, columnInfo.levelColKey, objKey, realmGet$level, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.levelColKey, objKey, false);
      }

      Translatable shortNameObj = object.realmGet$shortName();
      if (shortNameObj != null) {
        Long cacheshortName = cache.get(shortNameObj);
        if (cacheshortName == null) {
          cacheshortName = com_galvetro_sdk_data_db_realm_TranslatableRealmProxy.insertOrUpdate(realm, shortNameObj, cache);
        }
        Table.nativeSetLink(tableNativePtr, columnInfo.shortNameColKey, objKey, cacheshortName, false);
      } else {
        Table.nativeNullifyLink(tableNativePtr, columnInfo.shortNameColKey, objKey);
      }

      Translatable nameObj = object.realmGet$name();
      if (nameObj != null) {
        Long cachename = cache.get(nameObj);
        if (cachename == null) {
          cachename = com_galvetro_sdk_data_db_realm_TranslatableRealmProxy.insertOrUpdate(realm, nameObj, cache);
        }
        Table.nativeSetLink(tableNativePtr, columnInfo.nameColKey, objKey, cachename, false);
      } else {
        Table.nativeNullifyLink(tableNativePtr, columnInfo.nameColKey, objKey);
      }
      Integer realmGet$ordinal = object.realmGet$ordinal();
      if (realmGet$ordinal != null) {
        Table.nativeSetLong(tableNativePtr, columnInfo.ordinalColKey, objKey, realmGet$ordinal, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.ordinalColKey, objKey, false);
      }
    }
  }

  /**
   * Builds an unmanaged copy of a managed Level. Links are copied one level deeper, so with
   * maxDepth 0 the Level itself is copied while both Translatable links come back null because
   * depth 1 exceeds 0.
   */
  public static com.galvetro.sdk.data.db.realm.Level createDetachedCopy(
      com.galvetro.sdk.data.db.realm.Level realmObject, int currentDepth, int maxDepth,
      Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
    // Past the depth limit, or for a null input, null is returned; the caller stores that as an
    // empty link.
    if (currentDepth > maxDepth || realmObject == null) {
      return null;
    }
    RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
    com.galvetro.sdk.data.db.realm.Level unmanagedObject;
    // Suppose an object was first copied at depth 2 and is now reached at depth 1. Its cached copy
    // is reused but refilled, and minDepth drops to 1, so its links are copied one level further
    // than before.
    if (cachedObject != null) {
      // Reuse cached object or recreate it because it was encountered at a lower depth.
      if (currentDepth >= cachedObject.minDepth) {
        return (com.galvetro.sdk.data.db.realm.Level) cachedObject.object;
      }
      unmanagedObject = (com.galvetro.sdk.data.db.realm.Level) cachedObject.object;
      cachedObject.minDepth = currentDepth;
    } else {
      // The new copy is cached before its links are followed, so a link cycle back to this Level
      // returns this same unmanaged instance.
      unmanagedObject = new com.galvetro.sdk.data.db.realm.Level();
      cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
    }
    Realm objectRealm = (Realm) ((RealmObjectProxy) realmObject).realmGet$proxyState().getRealm$realm();
    // Deep copy of code
    unmanagedObject.realmSet$code(realmObject.realmGet$code());
    // Deep copy of fullAddress
    unmanagedObject.realmSet$fullAddress(realmObject.realmGet$fullAddress());
    // Deep copy of zoneCode
    unmanagedObject.realmSet$zoneCode(realmObject.realmGet$zoneCode());
    // Deep copy of level
    unmanagedObject.realmSet$level(realmObject.realmGet$level());
    // Deep copy of shortName
    unmanagedObject.realmSet$shortName(com_galvetro_sdk_data_db_realm_TranslatableRealmProxy.createDetachedCopy(realmObject.realmGet$shortName(), currentDepth + 1, maxDepth, cache));
    // Deep copy of name
    unmanagedObject.realmSet$name(com_galvetro_sdk_data_db_realm_TranslatableRealmProxy.createDetachedCopy(realmObject.realmGet$name(), currentDepth + 1, maxDepth, cache));
    // Deep copy of ordinal
    unmanagedObject.realmSet$ordinal(realmObject.realmGet$ordinal());
    return unmanagedObject;
  }

  /**
   * Exposes the realm and row binding that the static helpers read to decide whether an object is
   * already managed and which object key it has.
   */
  @Override
  public ProxyState<?> realmGet$proxyState() {
    return proxyState;
  }

  @Override
  @SuppressWarnings("ArrayToString")
  public String toString() {
    // An invalid object, for example one whose row was deleted, prints a marker instead of reading
    // columns that would fail.
    if (!RealmObject.isValid(this)) {
      return "Invalid object";
    }
    // With code "A1" and every other field null the output is: Level =
    // proxy[{code:A1},{fullAddress:null},{zoneCode:null},{level:null},{shortName:null},{name:null},{ordinal:null}].
    // A linked object prints only as the word Translatable.
    StringBuilder stringBuilder = new StringBuilder("Level = proxy[");
    stringBuilder.append("{code:");
    stringBuilder.append(realmGet$code() != null ? realmGet$code() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{fullAddress:");
    stringBuilder.append(realmGet$fullAddress() != null ? realmGet$fullAddress() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{zoneCode:");
    stringBuilder.append(realmGet$zoneCode() != null ? realmGet$zoneCode() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{level:");
    stringBuilder.append(realmGet$level() != null ? realmGet$level() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{shortName:");
    stringBuilder.append(realmGet$shortName() != null ? "Translatable" : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{name:");
    stringBuilder.append(realmGet$name() != null ? "Translatable" : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{ordinal:");
    stringBuilder.append(realmGet$ordinal() != null ? realmGet$ordinal() : "null");
    stringBuilder.append("}");
    stringBuilder.append("]");
    return stringBuilder.toString();
  }

  @Override
  public int hashCode() {
    // The hash uses only the realm path, table name and object key, so two proxies of the same row
    // hash alike; version and frozen state are not included, which keeps it consistent with
    // equals.
    String realmName = proxyState.getRealm$realm().getPath();
    String tableName = proxyState.getRow$realm().getTable().getName();
    long objKey = proxyState.getRow$realm().getObjectKey();

    int result = 17;
    result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
    result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
    // The 64-bit key is folded into an int by XOR-ing its high and low halves; for key 5 that adds
    // 5, and for key 2^32 it adds 1.
    result = 31 * result + (int) (objKey ^ (objKey >>> 32));
    return result;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    // Only proxies of exactly this class can be equal; an unmanaged Level is never equal to a
    // proxy.
    if (o == null || getClass() != o.getClass()) return false;

    com_galvetro_sdk_data_db_realm_LevelRealmProxy aLevel = (com_galvetro_sdk_data_db_realm_LevelRealmProxy)o;

    BaseRealm realm = proxyState.getRealm$realm();
    BaseRealm otherRealm = aLevel.proxyState.getRealm$realm();
    String path = realm.getPath();
    String otherPath = otherRealm.getPath();
    if (path != null ? !path.equals(otherPath) : otherPath != null) return false;
    // Proxies of the same row are unequal if one realm is frozen and the other is not, or if their
    // realms are at different versions.
    if (realm.isFrozen() != otherRealm.isFrozen()) return false;
    if (!realm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) {
      return false;
    }

    String tableName = proxyState.getRow$realm().getTable().getName();
    String otherTableName = aLevel.proxyState.getRow$realm().getTable().getName();
    if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

    // After path, state, version and table match, the object key decides equality.
    if (proxyState.getRow$realm().getObjectKey() != aLevel.proxyState.getRow$realm().getObjectKey()) return false;

    return true;
  }
}
