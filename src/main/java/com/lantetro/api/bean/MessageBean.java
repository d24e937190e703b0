package com.lantetro.api.bean;

import com.lantetro.api.enums.MessageEnum;

/**
 * A message the page posts through the bridge's "postMessage" handler: its title and value (Gson).
 */
public class MessageBean {
    /**
     * Filled by Gson from the page's JSON; no constructor here sets them.
     */
    private String title;
    private String value;

    public String getTitle() {
        return title;
    }

    public String getValue() {
        return value;
    }

    /**
     * Worked out from title on each call, not stored, so it always follows title.
     */
    public MessageEnum getType() {
        return MessageEnum.getEnum(title);
    }
}
