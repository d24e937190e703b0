package com.galvetro.sdk;

import java.util.List;

/**
 * One section of a route: its zone and level, the polyline as flat lng, lat pairs, and the
 * conveyor (lift, escalator, stair, ...) taken to enter it.
 */
public class NavigationPath {
    public final String zone;
    public final int level;
    /**
     * Points are stored as pairs: index 2k is the longitude and 2k+1 the latitude. For example,
     * [lng0, lat0, lng1, lat1] holds two points.
     */
    public final double[] lnglats;
    public final boolean isVirtual;
    public final String usedConveyorType;

    // The caller clears and reuses the list afterwards, so its values are copied here.
    public NavigationPath(String zone, int level, List<Double> lnglats, boolean isVirtual, String usedConveyorType) {
        this.zone = zone;
        this.level = level;
        this.lnglats = new double[lnglats.size()];
        for (int i = 0; i < this.lnglats.length; i++) {
            // A null element in the list throws when it is unboxed.
            this.lnglats[i] = lnglats.get(i);
        }
        this.isVirtual = isVirtual;
        this.usedConveyorType = usedConveyorType;
    }
}
