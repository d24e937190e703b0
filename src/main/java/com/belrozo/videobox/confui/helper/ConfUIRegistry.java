/*
 * Static registry that maps each UI command type to a list of handlers. sendUICommand passes a
 * command to every handler listed for its type and reports whether any of them handled it.
 */
package com.belrozo.videobox.confui.helper;

import com.belrozo.videobox.conference.context.ZmUISessionType;
import com.belrozo.videobox.conference.model.handler.WeakConfUIHandler;
import com.belrozo.videobox.conference.model.message.ConfUICommand;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Meeting UI command bus: handlers registered for command types receive the commands sent.
 */
public class ConfUIRegistry {
    private static final Map<ZmConfUICmdType, List<WeakConfUIHandler<?>>> handlers = new HashMap<>();

    public static void registerUIHandler(Object owner, ZmUISessionType sessionType, WeakConfUIHandler<?> handler, Set<ZmConfUICmdType> types) {
        for (ZmConfUICmdType type : types) {
            List<WeakConfUIHandler<?>> list = handlers.computeIfAbsent(type, t -> new ArrayList<>());
            // contains uses the handler's equals, so registering one handler twice for a type
            // keeps a single entry.
            if (!list.contains(handler)) list.add(handler);
        }
    }

    public static void unregisterUIHandler(Object owner, ZmUISessionType sessionType, WeakConfUIHandler<?> handler, Set<ZmConfUICmdType> types, boolean clear) {
        for (ZmConfUICmdType type : types) {
            List<WeakConfUIHandler<?>> list = handlers.get(type);
            // A list emptied this way stays in the map; sending that type then loops over nothing
            // and returns false.
            if (list != null) list.remove(handler);
        }
    }

    public static <T> boolean sendUICommand(ConfUICommand<T> command) {
        boolean handled = false;
        List<WeakConfUIHandler<?>> list = handlers.get(command.getType());
        if (list != null) {
            // Iterates a copy, so a handler can register or unregister during dispatch without a
            // ConcurrentModificationException. Such changes take effect from the next send.
            for (WeakConfUIHandler<?> handler : new ArrayList<>(list)) {
                // Uses |= rather than ||, so every handler runs even after one returns true;
                // results false, true, false give true.
                handled |= handler.handleUICommand(command);
            }
        }
        return handled;
    }
}
