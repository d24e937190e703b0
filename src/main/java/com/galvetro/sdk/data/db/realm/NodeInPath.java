/*
 * Keeps one node of a path in Realm under a string id, with its coordinates, an optional part
 * number and a single string that packs the section and level together. getSection and getLevel
 * split that string on the pipe character, and getVenueLocation combines both with the
 * coordinates. The realmGet$/realmSet$ pairs read and write the same public fields.
 */
package com.galvetro.sdk.data.db.realm;

import com.galvetro.sdk.data.model.VenueLocation;

import io.realm.RealmObject;
import io.realm.com_galvetro_sdk_data_db_realm_NodeInPathRealmProxyInterface;
import io.realm.annotations.PrimaryKey;

public class NodeInPath extends RealmObject implements com_galvetro_sdk_data_db_realm_NodeInPathRealmProxyInterface {
    // Stored as "<section>|<level>"
    public String section;
    @PrimaryKey
    public String id;
    public double latitude;
    public double longitude;
    /**
     * Boxed, so it can be null when no part was stored.
     */
    public Integer part;

    public int getLevel() {
        // split takes a regex, and a bare | would match the empty string, so it is escaped.
        // "B2|-1" gives level -1; a value with no pipe, or a non-integer after it, throws.
        return Integer.parseInt(section.split("\\|")[1]);
    }

    public String getId() {
        return id;
    }

    public Integer getPart() {
        return part;
    }

    public String getSection() {
        // Everything before the first pipe, so "B2|-1" gives "B2".
        return section.split("\\|")[0];
    }

    public VenueLocation getVenueLocation() {
        // Both getLevel and getSection run here, so a badly formed section fails this call too.
        return new VenueLocation(latitude, longitude, getLevel(), getSection());
    }

    // Accessors in the form the callers use (the Realm proxy interface).
    @Override
    public String realmGet$id() {
        return id;
    }

    @Override
    public void realmSet$id(String value) {
        this.id = value;
    }

    @Override
    public String realmGet$section() {
        return section;
    }

    @Override
    public void realmSet$section(String value) {
        this.section = value;
    }

    @Override
    public Integer realmGet$part() {
        return part;
    }

    @Override
    public void realmSet$part(Integer value) {
        this.part = value;
    }

    @Override
    public double realmGet$longitude() {
        return longitude;
    }

    @Override
    public void realmSet$longitude(double value) {
        this.longitude = value;
    }

    @Override
    public double realmGet$latitude() {
        return latitude;
    }

    @Override
    public void realmSet$latitude(double value) {
        this.latitude = value;
    }
}
