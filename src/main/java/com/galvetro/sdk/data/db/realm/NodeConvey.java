package com.galvetro.sdk.data.db.realm;

import io.realm.RealmObject;

public class NodeConvey extends RealmObject {

    /**
     * The empty string marks a connection whose conveyor type is unknown.
     */
    public static final String CONVEYOR_TYPE_UNKNOWN = "";
    public static final String CONVEYOR_TYPE_LIFT = "lift";
    public static final String CONVEYOR_TYPE_STAIR = "stair";
    public static final String CONVEYOR_TYPE_ESCALATOR = "escalator";
    public static final String CONVEYOR_TYPE_INTERZONE = "interzone";
    public static final String CONVEYOR_TYPE_INTERPART = "interpart";

    /**
     * Connection between nodes: inNode and outNode are the ends, and conveyorType holds one of the
     * constants above.
     */
    public String inNode;
    public String outNode;
    public String node;
    public String sectionPart;
    public String conveyorType;

    public NodeConvey() {
        super();
    }
}
