package com.belrozo.videobox.event;

import com.belrozo.videobox.view.mm.MMMessageItem;

/** Posted on the default EventBus when the user closes a chat card; carries the card's message. */
public class MessageCloseEvent {
    /**
     * Public and final: subscribers read the message directly.
     */
    public final MMMessageItem messageItem;

    public MessageCloseEvent(MMMessageItem messageItem) {
        this.messageItem = messageItem;
    }
}
