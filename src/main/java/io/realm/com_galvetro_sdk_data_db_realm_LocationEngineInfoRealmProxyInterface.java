/*
 * Getter and setter pairs for baseHostUrl and venueCode, both strings, that a Realm proxy
 * implements.
 */
package io.realm;

public interface com_galvetro_sdk_data_db_realm_LocationEngineInfoRealmProxyInterface {
    public String realmGet$baseHostUrl();
    public void realmSet$baseHostUrl(String value);
    public String realmGet$venueCode();
    public void realmSet$venueCode(String value);
}
