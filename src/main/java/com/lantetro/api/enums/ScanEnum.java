/*
 * Scan modes, each holding a fixed description string that getDescription returns unchanged.
 */
package com.lantetro.api.enums;

public enum ScanEnum {
    Scanner("CycledLeScanner"),
    Range("RegionRange"),
    Mixed("MixMode"),
    Unuse("Unuse");

    private final String description;

    ScanEnum(String text) {
        this.description = text;
    }

    public String getDescription() {
        return description;
    }
}
