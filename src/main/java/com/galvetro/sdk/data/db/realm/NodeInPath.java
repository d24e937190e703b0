package com.galvetro.sdk.data.db.realm;

import com.galvetro.sdk.data.model.VenueLocation;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Realm entity for one node on a path. Section and level share one column, so both getters split
 * the same string.
 */
public class NodeInPath extends RealmObject {
    // Stored as "<section>|<level>"
    public String section;
    @PrimaryKey
    public String id;
    public double latitude;
    public double longitude;
    public Integer part;

    /**
     * Takes the part after '|'; "B|3" gives 3. A value with no '|' throws
     * ArrayIndexOutOfBoundsException, and a non-numeric level throws NumberFormatException.
     */
    public int getLevel() {
        return Integer.parseInt(section.split("\\|")[1]);
    }

    public String getSection() {
        return section.split("\\|")[0];
    }

    /**
     * Fails the same way as getLevel when the section has no level part.
     */
    public VenueLocation getVenueLocation() {
        return new VenueLocation(latitude, longitude, getLevel(), getSection());
    }
}
