/*
 * Log levels whose integers rise from 1 for VERBOSE to 6 for NOLOG, so getLevel lets them be
 * ordered numerically.
 */
package com.lantetro.api.enums;

public enum LogEnum {
    VERBOSE(1),
    DEBUG(2),
    INFO(3),
    WARN(4),
    ERROR(5),
    NOLOG(6);

    private final int level;

    LogEnum(int level) {
        this.level = level;
    }

    public int getLevel() {
        return this.level;
    }
}
