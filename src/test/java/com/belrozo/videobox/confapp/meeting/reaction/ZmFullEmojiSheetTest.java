/*
 * Opening the full emoji sheet over the more-actions sheet must close that sheet, and picking the
 * first emoji must add one sent reaction on ConfMgr and close the emoji sheet too. The sent list's
 * size is read before the click, so the new reaction is found at that index even if entries were
 * recorded earlier.
 */
package com.belrozo.videobox.confapp.meeting.reaction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Looper;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.ConfActivity;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.meeting.actionsheet.MoreActionSheet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import us.zoom.videomeetings.R;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ZmFullEmojiSheetTest {
    @Test
    public void pickedEmojiIsSentAsReactionAndBothSheetsClose() {
        ConfActivity activity = Robolectric.buildActivity(ConfActivity.class).setup().get();
        FragmentManager fm = activity.getSupportFragmentManager();
        // showNow adds the sheet at once, so it is present before the emoji sheet opens.
        new MoreActionSheet().showNow(fm, MoreActionSheet.TAG);

        ZmFullEmojiSheet.show(fm);
        // Idling the main looper lets posted work run, including closing the more-actions sheet.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(fm.findFragmentByTag(MoreActionSheet.TAG));

        ZmFullEmojiSheet sheet = (ZmFullEmojiSheet) fm.findFragmentByTag("ZmFullEmojiSheet");
        ViewGroup emojis = sheet.requireView().findViewById(R.id.emojiView);
        int before = ConfMgr.getInstance().getSentEmojiReactions().size();
        // The first child of the emoji view is the one picked.
        emojis.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The reaction is compared as this exact escaped string.
        assertEquals("\uD83D\uDC4D", ConfMgr.getInstance().getSentEmojiReactions().get(before));
        assertNull(fm.findFragmentByTag("ZmFullEmojiSheet"));
    }
}
