/* Stand-in for the contract of a fragment that hosts a mini-app page: its start arguments, instance and title bar bottom. */
package us.zoom.proguard;

import androidx.fragment.app.Fragment;

import us.zoom.zapp.data.ZappAppInst;

public interface ZappFragmentHost {
    Fragment fragment();

    ZappStartArguments getStartPageInfo();

    ZappAppInst getZappAppInst();

    int getTitleBarBottom();
}
