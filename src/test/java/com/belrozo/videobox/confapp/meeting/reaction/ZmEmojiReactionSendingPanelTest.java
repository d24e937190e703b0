/*
 * Checks that the reaction panel's buttons reach its OnSelectListener and that the raise-hand
 * button follows the user's hand state. The first test records each listener call as a string
 * while clicking heart, the yes feedback twice and raise hand; the second raises and lowers the
 * current user's hand, refreshing the panel after each change.
 */
package com.belrozo.videobox.confapp.meeting.reaction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ConfMgr;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import us.zoom.videomeetings.R;

@RunWith(RobolectricTestRunner.class)
public class ZmEmojiReactionSendingPanelTest {
    @Test
    public void reactionsFeedbackAndRaiseHandGoToListener() {
        ZmEmojiReactionSendingPanel panel = new ZmEmojiReactionSendingPanel(RuntimeEnvironment.getApplication());
        // Each listener call becomes one string so the whole sequence is checked in one assertion.
        List<String> sent = new ArrayList<>();
        panel.setListener(new ZmEmojiReactionSendingPanel.OnSelectListener() {
            @Override
            public void onSelectVideoEmojiReaction(String emoji) {
            }

            @Override
            public void onSelectVideoEmojiReaction(int vidx, int skinTone, boolean isNVFEmoji) {
                sent.add(vidx + "/" + skinTone + "/" + isNVFEmoji);
            }

            @Override
            public void onMoreEmojiClick() {
                sent.add("more");
            }

            @Override
            public boolean onRaiseHand(boolean raise) {
                sent.add("hand " + raise);
                return true;
            }
        });
        panel.findViewById(R.id.btnHeart).performClick();
        // yesBg toggles: the first click selects it and the second deselects it.
        panel.findViewById(R.id.yesBg).performClick();
        assertTrue(panel.findViewById(R.id.yesBg).isSelected());
        panel.findViewById(R.id.yesBg).performClick();
        assertFalse(panel.findViewById(R.id.yesBg).isSelected());
        panel.findViewById(R.id.raiseHandBg).performClick();
        // In order: heart gives 3/1/false, selecting yes 2/1/true, deselecting yes 0/1/true, then
        // raise hand true, so deselecting also sends a reaction and onMoreEmojiClick is never
        // reached.
        assertEquals("[3/1/false, 2/1/true, 0/1/true, hand true]", sent.toString());
        // The listener returned true for the raise, and the label then reads Lower Hand.
        assertEquals("Lower Hand", ((TextView) panel.findViewById(R.id.btnRaiseHand)).getText().toString());
    }

    @Test
    public void aHandLoweredByTheHostShowsRaiseHandAgain() {
        ZmEmojiReactionSendingPanel panel = new ZmEmojiReactionSendingPanel(RuntimeEnvironment.getApplication());
        CmmUser me = ConfMgr.getInstance().getMyself();
        me.setRaiseHandState(true);
        // updateCurrentStatus follows each change so the panel reads the new hand state.
        panel.updateCurrentStatus();
        me.setRaiseHandState(false);
        panel.updateCurrentStatus();
        // A hand lowered only through the user's state must clear the selection and restore the
        // Raise Hand label.
        assertFalse(panel.findViewById(R.id.raiseHandBg).isSelected());
        assertEquals("Raise Hand", ((TextView) panel.findViewById(R.id.btnRaiseHand)).getText().toString());
    }
}
