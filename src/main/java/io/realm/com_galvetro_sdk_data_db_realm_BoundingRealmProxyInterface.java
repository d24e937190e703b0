/*
 * Realm getter and setter accessors for two persisted fields, a coordinates list and a type
 * string.
 */
package io.realm;

public interface com_galvetro_sdk_data_db_realm_BoundingRealmProxyInterface {
    public RealmList realmGet$coordinates();
    public String realmGet$type();
    public void realmSet$coordinates(RealmList coordinates);
    public void realmSet$type(String type);
}
