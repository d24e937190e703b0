/*
 * Renders MessageMeet2ChatMyNotesView from meeting-card MMMessageItems and checks the text,
 * visibility and buttons it shows in two states. Both tests set the current user on the
 * ZoomMessenger from PTApp, build a card with the card helper and call setMessageItem. A card in
 * state 2 with an anchor shows a View channel button, which opens the anchored message through
 * MessageNavigator. A starred-list card in state 1 with a peer id shows a Post to chat button,
 * whose click records the card's id as posted on the messenger.
 */
package com.belrozo.videobox.view.mm.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.belrozo.videobox.fragment.MessageNavigator;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.ZoomBuddy;
import com.belrozo.videobox.ptapp.mm.ZoomChatSession;
import com.belrozo.videobox.ptapp.mm.ZoomGroup;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.view.mm.MMMessageItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.videomeetings.R;

@RunWith(RobolectricTestRunner.class)
public class MessageMeet2ChatMyNotesViewTest {
    private final ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
    /**
     * Created as a field, so JUnit builds a fresh view on a set-up ZMActivity for each test
     * method.
     */
    private final MessageMeet2ChatMyNotesView view =
            new MessageMeet2ChatMyNotesView(Robolectric.buildActivity(ZMActivity.class).setup().get());

    /**
     * The card's id and guid are both the given id, its sender is the current user's jid and its
     * source topic is Weekly sync; each test adds the anchor or peer it needs.
     */
    private static MMMessageItem card(String id, int state) {
        MMMessageItem item = new MMMessageItem();
        item.messageId = id;
        item.messageGuid = id;
        item.fromJid = "me@chat";
        item.meetingCardState = state;
        item.messageSourceInfo = new MMMessageItem.MessageSourceInfo();
        item.messageSourceInfo.topic = "Weekly sync";
        return item;
    }

    /**
     * Reads the text of the TextView with the given id inside the card view.
     */
    private String text(int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void postedCardShowsItsChannelAndViewChatOpensTheMessage() {
        messenger.setMyself(new ZoomBuddy("me@chat", "Me"));
        // The group id matches the session id used by the anchor, so the card can name the
        // channel.
        messenger.addGroup(new ZoomGroup("team", "Team", true));
        messenger.addSession(new ZoomChatSession("team"));
        MMMessageItem item = card("m1", 2);
        item.isStarred = true;
        item.messageAnchor = new MMMessageItem.MessageAnchor();
        item.messageAnchor.sessionId = "team";
        item.messageAnchor.msgGuid = "g1";

        view.setMessageItem(item);

        assertEquals("Weekly sync", text(R.id.panelMeetingInfo));
        // The description names the group found for the anchor's session.
        assertEquals("Posted to the channel Team", text(R.id.txtActionDes));
        assertEquals(View.VISIBLE, view.findViewById(R.id.zm_mm_starred).getVisibility());
        // For this posted card the post button is hidden and only the view button is offered.
        assertEquals(View.GONE, view.findViewById(R.id.btnPost).getVisibility());
        Button viewChat = view.findViewById(R.id.btnView);
        assertEquals("View channel", viewChat.getText().toString());
        assertEquals(View.VISIBLE, viewChat.getVisibility());
        assertTrue(viewChat.isEnabled());
        // The click is expected to open the message at the anchor's session id and message guid.
        viewChat.performClick();
        assertEquals("team", MessageNavigator.getLastShown().getSessionId());
        assertEquals("g1", MessageNavigator.getLastShown().getMsgGuid());
    }

    @Test
    public void starredListCardReadyToPostShowsHeaderAndPostsToTheChat() {
        messenger.setMyself(new ZoomBuddy("me@chat", "Me"));
        // The peer id set below points to this buddy, whose display name ends the prompt.
        messenger.addBuddy(new ZoomBuddy("bob@chat", "Bob"));
        MMMessageItem item = card("m2", 1);
        item.isStarred = true;
        item.isStarredListItem = true;
        item.messageSourceInfo.peerId = "bob@chat";

        view.setMessageItem(item, true);

        assertEquals("Post your meeting notes to the chat Bob?", text(R.id.txtActionDes));
        // In the starred list the usual title row is hidden and a Meeting header is shown instead.
        assertEquals(View.GONE, view.findViewById(R.id.zm_message_list_item_title_linear).getVisibility());
        assertEquals("Meeting", text(R.id.txtTitle));
        // The star button's content description reflects that the card is already starred.
        assertEquals("Unstar message", view.findViewById(R.id.btnStarred).getContentDescription());
        assertEquals(View.GONE, view.findViewById(R.id.btnView).getVisibility());
        Button post = view.findViewById(R.id.btnPost);
        assertEquals("Post to chat", post.getText().toString());
        assertTrue(post.isEnabled());
        post.performClick();
        // The click records the card's message id, m2, among the messenger's posted meeting cards.
        assertTrue(messenger.getPostedMeetingCards().contains("m2"));
    }
}
