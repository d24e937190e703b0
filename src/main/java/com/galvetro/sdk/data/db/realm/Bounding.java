/*
 * Stores a Realm record made of a type string and a list of double coordinates. The public getters
 * and setters route through the realmGet$/realmSet$ accessors, which a Realm proxy subclass
 * overrides so that reads and writes reach the database instead of the plain fields. The
 * constructor injects the proxy's object context when the instance is such a proxy.
 */
package com.galvetro.sdk.data.db.realm;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.com_galvetro_sdk_data_db_realm_BoundingRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

public class Bounding extends RealmObject implements com_galvetro_sdk_data_db_realm_BoundingRealmProxyInterface {
    private String type;

    private RealmList<Double> coordinates;

    public Bounding() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public RealmList<Double> getCoordinates() {
        return realmGet$coordinates();
    }

    public String getType() {
        return realmGet$type();
    }

    @Override
    public RealmList realmGet$coordinates() {
        return coordinates;
    }

    @Override
    public String realmGet$type() {
        return type;
    }

    @Override
    public void realmSet$coordinates(RealmList coordinates) {
        this.coordinates = coordinates;
    }

    @Override
    public void realmSet$type(String type) {
        this.type = type;
    }

    public void setCoordinates(RealmList<Double> coordinates) {
        realmSet$coordinates(coordinates);
    }

    public void setType(String type) {
        realmSet$type(type);
    }
}
