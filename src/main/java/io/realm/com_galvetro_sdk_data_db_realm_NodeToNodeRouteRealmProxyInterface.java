/*
 * Accessor pairs for a route record: a string nodeToNode and a list of doubles named lnglats.
 */
package io.realm;

public interface com_galvetro_sdk_data_db_realm_NodeToNodeRouteRealmProxyInterface {
    public String realmGet$nodeToNode();
    public void realmSet$nodeToNode(String value);
    public RealmList<Double> realmGet$lnglats();
    public void realmSet$lnglats(RealmList<Double> value);
}
