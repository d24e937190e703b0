/*
 * Mutable holder of map state: location mode, a location-enabled flag, a code string and a
 * map-ready flag, read and written through plain accessors, with restore to reset them.
 */
package com.lantetro.api.maps;

import com.lantetro.api.enums.LocationEnum;

public class MapStore {
    /**
     * restore writes back these same four defaults, so a changed or added field must be updated in
     * both places to keep them matching.
     */
    private LocationEnum mode = LocationEnum.WORK;
    private boolean enableLocation = true;
    private String code = "";
    private boolean mapReady = false;

    public String getCode() {
        return code;
    }

    public LocationEnum getMode() {
        return mode;
    }

    public boolean isEnableLocation() {
        return enableLocation;
    }
    public boolean isMapReady() {
        return mapReady;
    }

    /**
     * Resets every field to its initial value: WORK mode, location enabled, empty code, map not
     * ready.
     */
    public void restore() {
        this.mode = LocationEnum.WORK;
        this.enableLocation = true;
        this.code = "";
        this.mapReady = false;
    }

    /**
     * No null check, so after setCode(null) getCode returns null instead of the empty default.
     */
    public void setCode(String code) {
        this.code = code;
    }

    public void setEnableLocation(boolean enableLocation) {
        this.enableLocation = enableLocation;
    }

    public void setLocationMode(LocationEnum mode) {
        this.mode = mode;
    }
    public void setMapReady(boolean mapReady) {
        this.mapReady = mapReady;
    }
}
