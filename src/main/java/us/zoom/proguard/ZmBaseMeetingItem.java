package us.zoom.proguard;

import androidx.fragment.app.FragmentManager;

/**
 * A meeting that can be moved between this device and a room: switched over, joined in companion
 * mode, or brought back to this device. The base item has no switch of its own.
 */
public abstract class ZmBaseMeetingItem {
    /**
     * Does nothing unless a subclass overrides it.
     */
    public void doSwitch(FragmentManager fragmentManager) {
    }

    public abstract void doConnectAsCompanionMode(FragmentManager fragmentManager);

    public abstract void doSwitchToMyDevice(FragmentManager fragmentManager);
}
