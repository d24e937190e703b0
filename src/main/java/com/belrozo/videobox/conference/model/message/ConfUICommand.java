/*
 * Pairs a UI command type with a payload of any type, both fixed at construction. ConfUIRegistry
 * picks handlers by getType, and toString prints both fields.
 */
package com.belrozo.videobox.conference.model.message;

/**
 * A command for the meeting UI: its type and data.
 */
public class ConfUICommand<T> {
    private final ZmConfUICmdType type;
    private final T data;

    public ConfUICommand(ZmConfUICmdType type, T data) {
        this.type = type;
        this.data = data;
    }

    public ZmConfUICmdType getType() {
        return type;
    }

    public T getData() {
        return data;
    }

    @Override
    public String toString() {
        return "ConfUICommand{type=" + type + ", data=" + data + '}';
    }
}
