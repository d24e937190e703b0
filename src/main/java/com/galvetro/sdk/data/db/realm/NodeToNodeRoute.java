package com.galvetro.sdk.data.db.realm;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * The primary key allows only one stored route per nodeToNode value.
 */
public class NodeToNodeRoute extends RealmObject {
    @PrimaryKey
    public String nodeToNode;
    public RealmList<Double> lnglats;
}
