/*
 * Accessor pairs for a node record: the strings id and section, a boxed Integer part that may be
 * null, and primitive double longitude and latitude that cannot be null.
 */
package io.realm;

public interface com_galvetro_sdk_data_db_realm_NodeInPathRealmProxyInterface {
    public String realmGet$id();
    public void realmSet$id(String value);
    public String realmGet$section();
    public void realmSet$section(String value);
    public Integer realmGet$part();
    public void realmSet$part(Integer value);
    public double realmGet$longitude();
    public void realmSet$longitude(double value);
    public double realmGet$latitude();
    public void realmSet$latitude(double value);
}
