package com.galvetro.sdk.corelocation;

/**
 * One floor of a venue fingerprint: its id in the data, display name, level number and zone.
 */
public class Floor {
    public final String id;
    public final String name;
    public final int level;
    public final String zone;

    public Floor(String id, String name, int level, String zone) {
        this.id = id;
        this.name = name;
        this.level = level;
        this.zone = zone;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Floor && ((Floor) o).id.equals(id);
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }
}
