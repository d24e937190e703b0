/*
 * Handles pushes that carry only a positive numeric badge by updating the app badge and telling
 * the group to stop. Any other message sets the flag that asks the next strategy to handle it too.
 */
package com.belrozo.videobox.push.strategy;

import android.content.Context;

import com.google.firebase.messaging.RemoteMessage;
import com.belrozo.videobox.ZMFirebaseMessagingService;

import java.util.Map;

import us.zoom.proguard.BadgeManager;
import us.zoom.proguard.SafeStringUtil;

/**
 * direction:pn
 * 角标策略消息
 * 字段列表：
 * * *badge*  角标
 */
public class ZMPushBadgeStrategy extends ZMPushBaseNeedNextHandleStrategy {
    private static final String TAG = "ZMPushBadgeStrategy";
    private final static long serialVersionUID = 1;
    @Override
    public void execute(Context context, Map<String, String> pushMsg, RemoteMessage remoteMsg) {
        String badgeStr = pushMsg.get("badge");
        // {"badge":"3"} updates the badge to 3 and ends handling; {"badge":"3","body":"x"} has
        // size 2, and a non-numeric value leaves badge at 0, so both go on to the next strategy.
        if (!SafeStringUtil.isEmptyOrSpace(badgeStr)) {
            int badge = 0;
            try {
                badge = Integer.parseInt(badgeStr);
            } catch (Exception ignore) {
            }
            if (badge > 0 && pushMsg.size() == 1) {
                ZMFirebaseMessagingService.logger.d(TAG, "only badge:" + badgeStr);
                BadgeManager.updateBadge(context, null, badge);
                setNeedNextStrategyHandle(false);
                return;
            }
        }
        setNeedNextStrategyHandle(true);
    }

    @Override
    public String getServerPushTag() {
        return "badge";
    }

}
