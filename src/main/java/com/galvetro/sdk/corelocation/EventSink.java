/*
 * Receives named engine events with an arbitrary payload.
 */
package com.galvetro.sdk.corelocation;

public interface EventSink {
    void onEvent(String event, Object data);
}
