/*
 * Stand-in for the chat engine's messenger (native in the product): the signed-in user, the
 * buddies, groups and chat sessions it knows, held in memory and filled by whoever plays the
 * engine (a test); meeting cards posted to their channel are kept in the order posted.
 */
package com.belrozo.videobox.ptapp.mm;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ZoomMessenger {
    private ZoomBuddy myself;
    private final Map<String, ZoomBuddy> buddies = new HashMap<>();
    private final Map<String, ZoomGroup> groups = new HashMap<>();
    private final Map<String, ZoomChatSession> sessions = new HashMap<>();
    private final List<String> postedMeetingCards = new ArrayList<>();

    public ZoomBuddy getMyself() {
        return myself;
    }

    public void setMyself(ZoomBuddy buddy) {
        myself = buddy;
        addBuddy(buddy);
    }

    public void addBuddy(ZoomBuddy buddy) {
        buddies.put(buddy.getJid(), buddy);
    }

    public void addGroup(ZoomGroup group) {
        groups.put(group.getGroupId(), group);
    }

    public void addSession(ZoomChatSession session) {
        sessions.put(session.getSessionId(), session);
    }

    public ZoomBuddy getBuddyWithJID(String jid) {
        return buddies.get(jid);
    }

    public ZoomGroup getGroupById(String groupId) {
        return groups.get(groupId);
    }

    public ZoomChatSession getSessionById(String sessionId) {
        return sessions.get(sessionId);
    }

    public ZoomChatSession findSessionById(String sessionId) {
        return sessions.get(sessionId);
    }

    public boolean meetingCardPostChannel(String messageId) {
        return messageId != null && postedMeetingCards.add(messageId);
    }

    public List<String> getPostedMeetingCards() {
        return postedMeetingCards;
    }
}
