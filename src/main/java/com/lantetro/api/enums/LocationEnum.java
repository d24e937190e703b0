/*
 * Two location modes, each carrying a fixed integer: WORK is 1, DRIVE is 0.
 */
package com.lantetro.api.enums;

public enum LocationEnum {
    WORK(1),
    DRIVE(0);

    private final int value;
    LocationEnum(int val) {
        this.value = val;
    }

    public int getValue() {
        return value;
    }
}
