/*
 * Holds a Realm record linking an in node, out node and node with a section part and conveyor
 * type. The class implements the Realm proxy interface itself, so each of the five fields has
 * realmGet$/realmSet$ accessors over the same public field. The constants list the conveyorType
 * values the code names, though nothing here limits the field to them.
 */
package com.galvetro.sdk.data.db.realm;

import io.realm.RealmObject;
import io.realm.com_galvetro_sdk_data_db_realm_NodeConveyRealmProxyInterface;

public class NodeConvey extends RealmObject implements com_galvetro_sdk_data_db_realm_NodeConveyRealmProxyInterface {

    /**
     * conveyorType is a plain String, so a value outside these constants is stored as is.
     */
    public static final String CONVEYOR_TYPE_UNKNOWN = "";
    public static final String CONVEYOR_TYPE_LIFT = "lift";
    public static final String CONVEYOR_TYPE_STAIR = "stair";
    public static final String CONVEYOR_TYPE_ESCALATOR = "escalator";
    public static final String CONVEYOR_TYPE_INTERZONE = "interzone";
    public static final String CONVEYOR_TYPE_INTERPART = "interpart";

    /**
     * Public, so callers can set these fields directly as well as through the realmSet$ methods;
     * both paths write the same storage.
     */
    public String inNode;
    public String outNode;
    public String node;
    public String sectionPart;
    public String conveyorType;

    public NodeConvey() {
        super();
    }

    // Accessors in the form the callers use (the Realm proxy interface).
    @Override
    public String realmGet$conveyorType() {
        return conveyorType;
    }

    @Override
    public void realmSet$conveyorType(String value) {
        this.conveyorType = value;
    }

    @Override
    public String realmGet$inNode() {
        return inNode;
    }

    @Override
    public void realmSet$inNode(String value) {
        this.inNode = value;
    }

    @Override
    public String realmGet$outNode() {
        return outNode;
    }

    @Override
    public void realmSet$outNode(String value) {
        this.outNode = value;
    }

    @Override
    public String realmGet$sectionPart() {
        return sectionPart;
    }

    @Override
    public void realmSet$sectionPart(String value) {
        this.sectionPart = value;
    }

    @Override
    public String realmGet$node() {
        return node;
    }

    @Override
    public void realmSet$node(String value) {
        this.node = value;
    }
}
