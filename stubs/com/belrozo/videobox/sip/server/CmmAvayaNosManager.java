/*
 * Stand-in for the SIP engine's push-call manager (native in the product). Keeps the calls a push
 * announced: shown, pending until the engine is up, or cancelled; no telephony behind it.
 */
package com.belrozo.videobox.sip.server;

import com.belrozo.videobox.mainboard.IMainBoard;
import com.belrozo.videobox.mainboard.ZmMainBoardMgr;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CmmAvayaNosManager {
    private static final CmmAvayaNosManager instance = new CmmAvayaNosManager();

    private final Map<String, String> sidByCallId = new HashMap<>();
    private final List<NosSIPCallItem> shownCalls = new ArrayList<>();
    private final List<NosSIPCallItem> pendingCalls = new ArrayList<>();
    private final List<NosSIPCancelCallItem> cancelItems = new ArrayList<>();
    private String lastPushBody;

    public static CmmAvayaNosManager getInstance() {
        return instance;
    }

    private void remember(NosSIPCallItem item) {
        sidByCallId.put(item.getTraceId(), item.getSid());
    }

    public void showIncomingCall(NosSIPCallItem item) {
        remember(item);
        shownCalls.add(item);
    }

    public boolean handleIncomingPushCallInBG(NosSIPCallItem item) {
        remember(item);
        for (NosSIPCallItem call : pendingCalls) {
            if (call.getSid().equals(item.getSid())) return false;
        }
        pendingCalls.add(item);
        return true;
    }

    public void processPendingCall() {
        IMainBoard board = ZmMainBoardMgr.getMainboard();
        if (board == null || !board.isInitialized()) return;
        shownCalls.addAll(pendingCalls);
        pendingCalls.clear();
    }

    public String getSidByCallId(String callId) {
        return sidByCallId.get(callId);
    }

    public void onCancelCallPush(String callId) {
    }

    public boolean isCancelNosSIPCall(NosSIPCancelCallItem item) {
        return find(shownCalls, item.getSid()) != null || find(pendingCalls, item.getSid()) != null;
    }

    public void cancelNosSIPCall(NosSIPCancelCallItem item) {
        shownCalls.remove(find(shownCalls, item.getSid()));
        pendingCalls.remove(find(pendingCalls, item.getSid()));
    }

    public void addCancelCallItem(NosSIPCancelCallItem item) {
        cancelItems.add(item);
    }

    public void savePushBody(String content) {
        lastPushBody = content;
    }

    public List<NosSIPCallItem> getShownCalls() {
        return shownCalls;
    }

    public List<NosSIPCallItem> getPendingCalls() {
        return pendingCalls;
    }

    public List<NosSIPCancelCallItem> getCancelItems() {
        return cancelItems;
    }

    private static NosSIPCallItem find(List<NosSIPCallItem> calls, String sid) {
        for (NosSIPCallItem call : calls) {
            if (call.getSid() != null && call.getSid().equals(sid)) return call;
        }
        return null;
    }
}
