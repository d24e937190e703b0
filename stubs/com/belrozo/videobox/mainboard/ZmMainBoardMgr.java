/* Stand-in for the holder of the meeting engine's main board; none until the engine sets one. */
package com.belrozo.videobox.mainboard;

public class ZmMainBoardMgr {
    private static IMainBoard mainboard;

    public static IMainBoard getMainboard() {
        return mainboard;
    }

    public static void setMainboard(IMainBoard board) {
        mainboard = board;
    }
}
