/*
 * Dismisses every bottom sheet fragment held directly by the given manager, and does nothing for
 * null. Sheets in child managers are not visited.
 */
package com.belrozo.videobox.view;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import us.zoom.androidlib.app.ZMBaseBottomSheetFragment;

/**
 * Closes the meeting sheets shown in a fragment manager.
 */
public class SheetDismissHelper {
    public static void dismiss(FragmentManager fm) {
        if (fm == null) {
            return;
        }
        for (Fragment f : fm.getFragments()) {
            if (f instanceof ZMBaseBottomSheetFragment) {
                ((ZMBaseBottomSheetFragment) f).dismiss();
            }
        }
    }
}
