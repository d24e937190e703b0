/*
 * A bottom sheet that shows the full emoji panel. A tap on an emoji sends its output as a reaction
 * through ConfMgr and closes this sheet. show creates and adds the sheet only when shouldShow
 * allows it for this tag. When the host is a ConfActivity, the more action sheet is dismissed both
 * when this sheet's view is created and after an emoji is sent.
 */
package com.belrozo.videobox.confapp.meeting.reaction;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.ConfActivity;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.meeting.actionsheet.MoreActionSheet;
import com.belrozo.videobox.view.emoji.CommonEmojiPanelView;

import us.zoom.androidlib.app.ZMBaseBottomSheetFragment;
import us.zoom.androidlib.data.emoji.CommonEmoji;
import us.zoom.androidlib.data.emoji.EmojiIndex;
import us.zoom.androidlib.data.emoji.ICommonEmojiClickListener;
import us.zoom.proguard.ZmLog;
import us.zoom.videomeetings.R;

public class ZmFullEmojiSheet extends ZMBaseBottomSheetFragment implements ICommonEmojiClickListener {

    private static final String TAG = "ZmFullEmojiSheet";

    private CommonEmojiPanelView commonEmojiPanelView;

    /**
     * showNow adds the fragment right away under TAG. That is the same tag that shouldShow checks,
     * so a later call can see an existing sheet.
     */
    public static void show(FragmentManager fragmentManager) {
        if (shouldShow(fragmentManager, TAG, null)) {
            ZmFullEmojiSheet fullEmojiSheet = new ZmFullEmojiSheet();
            fullEmojiSheet.showNow(fragmentManager, TAG);
        }
    }

    @Override
    public void onCommonEmojiClick(CommonEmoji emoji) {
        ZmLog.d(TAG, "onCommonEmojiClick: " + emoji.getName() + ", " + emoji.getKey() + ", " + emoji.getOutput());
        // Illegal emojis are ignored after logging, and the sheet stays open.
        if (emoji.isIllegal()) {
            return;
        }
        ConfMgr confMgr = ConfMgr.getInstance();
        // The emoji's output is sent as its String.valueOf text.
        confMgr.sendEmojiReaction(String.valueOf(emoji.getOutput()));
        // This sheet closes first. The more action sheet is closed next, but only when the host is
        // a ConfActivity, since only then is its support fragment manager used.
        dismiss();
        if (getActivity() instanceof ConfActivity) {
            MoreActionSheet.dismiss(getActivity().getSupportFragmentManager());
        }
    }

    @Override
    protected View onGetContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.zm_full_emoji_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        commonEmojiPanelView = view.findViewById(R.id.emojiView);

        commonEmojiPanelView.setOnCommonEmojiClickListener(this);

        // Closing the action sheet as soon as this view exists leaves the emoji sheet alone on
        // screen.
        if (getActivity() instanceof ConfActivity) {
            MoreActionSheet.dismiss(getActivity().getSupportFragmentManager());
        }
    }

    @Override
    public void onZoomEmojiClick(EmojiIndex emojiIndex) {
        ZmLog.d(TAG, "onZoomEmojiClick");
    }
}
