/*
 * Realm getter and setter accessors for a building record's persisted fields: two code strings, a
 * list of building types and a translatable zone name.
 */
package io.realm;

import com.galvetro.sdk.data.db.realm.Translatable;

public interface com_galvetro_sdk_data_db_realm_BuildingRealmProxyInterface {
    public String realmGet$buildingCode();
    public RealmList realmGet$buildingTypes();
    public String realmGet$code();
    public Translatable realmGet$zoneName();
    public void realmSet$buildingCode(String buildingCode);
    public void realmSet$buildingTypes(RealmList buildingTypes);
    public void realmSet$code(String code);
    public void realmSet$zoneName(Translatable zoneName);
}
