/*
 * Message kinds keyed by a code string, with a reverse lookup from a code back to its constant.
 */
package com.lantetro.api.enums;

public enum MessageEnum {
    PoiData("getPoiData"),
    OpenLocation("openLocation"),
    StartShare("startShare"),
    PosStatus("getPosStatus"),
    Unknown("unknown");
    private final String code;
    MessageEnum(String message) {
        this.code = message;
    }

    /**
     * Linear, case-sensitive scan over values(); a code matching no constant, including null,
     * yields Unknown, as does the literal "unknown".
     */
    public static MessageEnum getEnum(String code) {
        for (MessageEnum me : MessageEnum.values()) {
            if (me.getCode().equals(code)) return me;
        }
        return MessageEnum.Unknown;
    }
    public String getCode() {
        return this.code;
    }
}
