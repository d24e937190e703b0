/*
 * Accessor pairs a Realm proxy implements for a mapping record: two lists of doubles (matrix and
 * boundary1D), the strings areaId and zone, and a boxed Integer level that may be null.
 */
package io.realm;

public interface com_galvetro_sdk_data_db_realm_LocationMappingRealmProxyInterface {
    public RealmList<Double> realmGet$matrix();
    public void realmSet$matrix(RealmList<Double> value);
    public String realmGet$areaId();
    public void realmSet$areaId(String value);
    public Integer realmGet$level();
    public void realmSet$level(Integer value);
    public String realmGet$zone();
    public void realmSet$zone(String value);
    public RealmList<Double> realmGet$boundary1D();
    public void realmSet$boundary1D(RealmList<Double> value);
}
