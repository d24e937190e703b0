package com.belrozo.videobox.conference.model.message;

/**
 * A message from the meeting engine: its type and payload.
 */
public class ConfNativeMsg<T> {
    private final ZmConfNativeMsgType type;
    private final T data;

    /**
     * Both fields are fixed here; the type tells the receiver how to read data.
     */
    public ConfNativeMsg(ZmConfNativeMsgType type, T data) {
        this.type = type;
        this.data = data;
    }

    public ZmConfNativeMsgType getType() {
        return type;
    }

    public T getData() {
        return data;
    }
}
