/*
 * Bottom sheet whose content view is a new reaction sending panel, built from the inflater's
 * context each time the base class asks for content. The static dismiss passes the manager and TAG
 * to the base class, so it only reaches a sheet shown under that same tag.
 */
package com.belrozo.videobox.confapp.meeting.actionsheet;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.confapp.meeting.reaction.ZmEmojiReactionSendingPanel;

import us.zoom.androidlib.app.ZMBaseBottomSheetFragment;

/** The in-meeting "more" sheet with the reaction panel; shown under its class name. */
public class MoreActionSheet extends ZMBaseBottomSheetFragment {
    /**
     * Fully qualified class name, the key that dismiss looks the sheet up by.
     */
    public static final String TAG = MoreActionSheet.class.getName();

    public static boolean dismiss(FragmentManager fragmentManager) {
        return ZMBaseBottomSheetFragment.dismiss(fragmentManager, TAG);
    }

    @Override
    protected View onGetContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return new ZmEmojiReactionSendingPanel(inflater.getContext());
    }
}
