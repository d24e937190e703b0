/*
 * Stand-in for the meeting engine's conference facade (native in the product): holds the conference context,
 * the end-to-end security code the engine hands over and when it last changed, and the emoji
 * reactions sent to the meeting. Called members only.
 */
package com.belrozo.videobox.confapp;

import java.util.ArrayList;
import java.util.List;

public class ConfMgr {
    private static final ConfMgr instance = new ConfMgr();

    private final CmmConfContext confContext = new CmmConfContext();
    private final CmmUser myself = new CmmUser();
    private boolean viewOnlyMeeting;
    private String e2eCode = "";
    private long e2eCodeTime = System.currentTimeMillis();
    private final List<String> sentReactions = new ArrayList<>();

    public static ConfMgr getInstance() {
        return instance;
    }

    public CmmConfContext getConfContext() {
        return confContext;
    }

    public CmmUser getMyself() {
        return myself;
    }

    public boolean isViewOnlyMeeting() {
        return viewOnlyMeeting;
    }

    public void setE2EMeetingSecurityCode(String code) {
        e2eCode = code == null ? "" : code;
        e2eCodeTime = System.currentTimeMillis();
    }

    public String getE2EMeetingSecurityCode() {
        return e2eCode;
    }

    public int getE2EMeetingSecurityCodePassedSeconds() {
        return (int) ((System.currentTimeMillis() - e2eCodeTime) / 1000);
    }

    public boolean sendEmojiReaction(String emoji) {
        return sentReactions.add(emoji);
    }

    public List<String> getSentEmojiReactions() {
        return sentReactions;
    }
}
