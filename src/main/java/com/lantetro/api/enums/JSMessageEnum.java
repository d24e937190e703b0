/*
 * Pairs each message kind with a code string and an argument name; both are fixed per constant and
 * read through the two getters.
 */
package com.lantetro.api.enums;

public enum JSMessageEnum {
    Park("parkingMessage", "searchURL"),
    FindCar("findCarMessage", "value"),
    /**
     * GetPos, StartLocation and StopLocation carry a null argument name, so callers of getArg must
     * allow for null.
     */
    GetPos("getCurrentPos", null),
    NaviToPos("navigateToPosition", "value"),
    LocationMode("setLocationMode", "value"),
    Etcp("etcpMsg", "searchURL"),
    StartLocation("startLocation", null),
    BleChange("bluetoothStateChanged", "value"),
    StopLocation("stopLocation", null);

    private final String code;
    private final String arg;
    JSMessageEnum(String code, String argument) {
        this.code = code;
        this.arg = argument;
    }

    public String getArg() {
        return arg;
    }

    public String getCode() {
        return code;
    }
}
