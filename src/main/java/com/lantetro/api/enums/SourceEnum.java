/*
 * Two source kinds, each holding its key string, appCode or projectCode.
 */
package com.lantetro.api.enums;

public enum SourceEnum {
    APP("appCode"),
    PROJECT("projectCode");

    private final String code;
    SourceEnum(String c) {
        this.code = c;
    }

    public String getCode() {
        return code;
    }
}
