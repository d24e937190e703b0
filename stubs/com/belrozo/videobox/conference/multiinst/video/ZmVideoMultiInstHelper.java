/* Stand-in for the meeting engine's per-instance user lists (native in the product). */
package com.belrozo.videobox.conference.multiinst.video;

import com.belrozo.videobox.confapp.CmmUserList;
import java.util.HashMap;
import java.util.Map;

public class ZmVideoMultiInstHelper {
    private static final Map<Integer, CmmUserList> lists = new HashMap<>();

    public static CmmUserList getUserListByInstType(int instType) {
        CmmUserList list = lists.get(instType);
        if (list == null) lists.put(instType, list = new CmmUserList());
        return list;
    }
}
