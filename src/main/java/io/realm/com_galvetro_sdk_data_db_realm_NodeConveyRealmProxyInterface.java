/*
 * Accessor pairs for five string fields (conveyorType, inNode, outNode, sectionPart and node) that
 * a Realm proxy implements, each getter matched by a same-named setter.
 */
package io.realm;

public interface com_galvetro_sdk_data_db_realm_NodeConveyRealmProxyInterface {
    public String realmGet$conveyorType();
    public void realmSet$conveyorType(String value);
    public String realmGet$inNode();
    public void realmSet$inNode(String value);
    public String realmGet$outNode();
    public void realmSet$outNode(String value);
    public String realmGet$sectionPart();
    public void realmSet$sectionPart(String value);
    public String realmGet$node();
    public void realmSet$node(String value);
}
