/*
 * Holds three nullable strings with getters, setters and append methods. The no-argument
 * constructor starts them empty, and appends treat a null part as empty.
 */
package com.galvetro.sdk.data.db.realm;

import io.realm.RealmObject;

/**
 * A text in the three venue languages. Queries reach the parts as "name.en", "name.zhCn" and
 * "name.zhTw".
 */
public class Translatable extends RealmObject {
    private String en;
    private String zhCn;
    private String zhTw;

    public Translatable() {
        this("", "", "");
    }

    /**
     * Takes zhTw before zhCn, unlike the field order, so callers must pass the arguments in this
     * order.
     */
    public Translatable(String en, String zhTw, String zhCn) {
        this.en = en;
        this.zhTw = zhTw;
        this.zhCn = zhCn;
    }

    public String getEn() {
        return en;
    }

    public String getZhCn() {
        return zhCn;
    }

    public String getZhTw() {
        return zhTw;
    }

    public void setEn(String en) {
        this.en = en;
    }

    public void setZhCn(String zhCn) {
        this.zhCn = zhCn;
    }

    public void setZhTw(String zhTw) {
        this.zhTw = zhTw;
    }

    public void appendEn(String text) {
        // With en null, appending "x" gives "x", not "nullx".
        en = (en == null ? "" : en) + text;
    }

    public void appendZhCn(String text) {
        zhCn = (zhCn == null ? "" : zhCn) + text;
    }

    public void appendZhTw(String text) {
        zhTw = (zhTw == null ? "" : zhTw) + text;
    }
}
