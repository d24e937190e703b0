/*
 * Pairs a value with the time it was observed; both are fixed at construction.
 */
package com.galvetro.sdk.corelocation;

public class TimedValue<T> {
    public final long timestamp;
    public final T value;

    public TimedValue(long timestamp, T value) {
        this.timestamp = timestamp;
        this.value = value;
    }
}
