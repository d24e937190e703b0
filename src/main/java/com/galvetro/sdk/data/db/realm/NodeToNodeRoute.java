/*
 * Keeps in Realm one route between two nodes, keyed by a single string, with its geometry as a
 * flat list of doubles; the accessor pairs read and write the same public fields.
 */
package com.galvetro.sdk.data.db.realm;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.com_galvetro_sdk_data_db_realm_NodeToNodeRouteRealmProxyInterface;
import io.realm.annotations.PrimaryKey;

public class NodeToNodeRoute extends RealmObject implements com_galvetro_sdk_data_db_realm_NodeToNodeRouteRealmProxyInterface {
    @PrimaryKey
    public String nodeToNode;
    /**
     * Flat list; nothing here groups its values or checks how many there are.
     */
    public RealmList<Double> lnglats;

    // Accessors in the form the callers use (the Realm proxy interface).
    @Override
    public String realmGet$nodeToNode() {
        return nodeToNode;
    }

    @Override
    public void realmSet$nodeToNode(String value) {
        this.nodeToNode = value;
    }

    @Override
    public RealmList<Double> realmGet$lnglats() {
        return lnglats;
    }

    @Override
    public void realmSet$lnglats(RealmList<Double> value) {
        this.lnglats = value;
    }
}
