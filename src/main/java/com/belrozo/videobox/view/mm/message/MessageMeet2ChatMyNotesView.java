/*
 * A chat-list row that shows a meeting-to-chat "my notes" card and lets the user post it, open the
 * chat it was posted to, or dismiss it. Each constructor inflates the layout and wires listeners
 * through initViews. setMessageItem then binds a message: it fills the card info and the action
 * text, and picks the post and view buttons from the meeting card state. For starred or "other"
 * list rows it also lazily inflates a header with star and more-options buttons. Click handlers
 * read the bound messageItem and do nothing until one is set.
 */
package com.belrozo.videobox.view.mm.message;

import android.content.Context;
import android.graphics.Rect;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrozo.videobox.event.MessageCloseEvent;
import com.belrozo.videobox.fragment.MessageNavigator;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.BuddyNameUtil;
import com.belrozo.videobox.ptapp.mm.ZoomBuddy;
import com.belrozo.videobox.ptapp.mm.ZoomChatSession;
import com.belrozo.videobox.ptapp.mm.ZoomGroup;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.view.AvatarView;
import com.belrozo.videobox.view.IMAddrBookItem;
import com.belrozo.videobox.view.mm.AbsMessageView;
import com.belrozo.videobox.view.mm.MMContentMessageItem;
import com.belrozo.videobox.view.mm.MMMeetingCardInfoView;
import com.belrozo.videobox.view.mm.MMMessageItem;

import org.greenrobot.eventbus.EventBus;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.utils.ZmTimeUtils;
import us.zoom.androidlib.widget.ZMEllipsisTextView;
import us.zoom.videomeetings.R;

public class MessageMeet2ChatMyNotesView extends AbsMessageView implements View.OnClickListener {
    public static String TAG = "MessageTextView";

    protected View closeButton;
    protected TextView newMessageView;
    protected Button postButton;
    protected Button viewButton;
    protected TextView actionDescView;
    /**
     * Set by setMessageItem and read later by the click, long-click, star and more-options
     * handlers, so those handlers always act on the most recently bound item.
     */
    protected MMMessageItem messageItem;

    protected AvatarView avatarView;

    /**
     * Stays null until the messageHeader ViewStub is first inflated in setOtherInfo. After that
     * the same layout is reused and only made visible again.
     */
    private LinearLayout headerLayout;

    /**
     * The normal title row. setStarredMessage hides it for starred or other list rows and shows it
     * for regular rows.
     */
    private ViewGroup titleLayout;

    protected ImageView starredImage;

    protected MMMeetingCardInfoView meetingCardInfoView;

    public MessageMeet2ChatMyNotesView(Context context) {
        super(context);
        initViews();
    }

    public MessageMeet2ChatMyNotesView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public MessageMeet2ChatMyNotesView(Context context, AttributeSet attrs,
                                       int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    /**
     * Broadcasts the bound item on the default EventBus so that subscribers elsewhere can remove
     * the card. It does nothing if no item is bound.
     */
    private void postCloseEvent() {
        if (messageItem == null) {
            return;
        }
        EventBus.getDefault().post(new MessageCloseEvent(messageItem));
    }

    /**
     * Asks the messenger to post the card identified by the item's messageId. It silently does
     * nothing when no item is bound or the messenger is unavailable.
     */
    private void postToChannel() {
        if (messageItem == null) {
            return;
        }
        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        if (zoomMessenger == null) {
            return;
        }
        zoomMessenger.meetingCardPostChannel(messageItem.messageId);
    }

    /**
     * Opens the chat at the message the card points to. It needs a bound item, a ZMActivity
     * context, an anchor, and a non-empty sessionId and msgGuid; if any of these is missing it
     * returns without feedback.
     */
    private void viewChat() {
        if (messageItem == null) {
            return;
        }
        Context ctx = getContext();
        if (!(ctx instanceof ZMActivity)) {
            return;
        }
        MMMessageItem.MessageAnchor anchor = messageItem.getMessageAnchor();
        if (anchor == null) {
            return;
        }
        if (ZmStringUtils.isEmptyOrNull(anchor.sessionId) || ZmStringUtils.isEmptyOrNull(anchor.msgGuid)) {
            return;

        }
        MMContentMessageItem.MMContentMessageAnchorInfo anchorInfo = new MMContentMessageItem.MMContentMessageAnchorInfo();
        // Both the send time and the server time take the anchor's serverTime, because the anchor
        // carries only one timestamp.
        anchorInfo.setSendTime(anchor.serverTime);
        anchorInfo.setServerTime(anchor.serverTime);
        anchorInfo.setmType(1);
        anchorInfo.setSessionId(anchor.sessionId);
        anchorInfo.setMsgGuid(anchor.msgGuid);
        MessageNavigator.showMessage((ZMActivity)ctx, anchorInfo);
    }

    /**
     * Fills the header used by starred and other list rows: sender avatar, time line, title, star
     * toggle and more-options button. If the messenger or the current user is unavailable, it
     * returns before touching the header.
     */
    private void setOtherInfo(MMMessageItem messageItem) {
        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        if (zoomMessenger == null) {
            return;
        }

        ZoomBuddy myself = zoomMessenger.getMyself();
        if (myself == null) {
            return;
        }

        String time;
        String from;
        String content = getContext().getString(R.string.zm_mm_setting_meeting);

        // A ViewStub replaces itself when inflated, so it can only be inflated once. The result is
        // kept in headerLayout, and later binds just make it visible again.
        if (headerLayout == null) {
            ViewStub headerViewStub = findViewById(R.id.messageHeader);
            if (headerViewStub != null) {
                headerLayout = (LinearLayout) headerViewStub.inflate();
            }
        } else {
            headerLayout.setVisibility(View.VISIBLE);
        }

        // Hides the row's own avatar because the header carries its own avatar view.
        if (avatarView != null) {
            avatarView.setVisibility(View.GONE);
        }
        if (headerLayout == null) {
            return;
        }

        AvatarView avatarView = headerLayout.findViewById(R.id.avatarView);
        ZMEllipsisTextView txtTitle = headerLayout.findViewById(R.id.txtTitle);
        TextView txtTime = headerLayout.findViewById(R.id.txtTime);
        ImageButton btnStarred = headerLayout.findViewById(R.id.btnStarred);
        TextView prefixPosteBy = headerLayout.findViewById(R.id.prefix_posted_by);
        String buddyJid = messageItem.fromJid;
        ZoomBuddy buddy = null;
        // The sender resolves to the current user when fromJid matches the user's own jid.
        // Otherwise it is looked up by jid, which includes the case where fromJid is null.
        if (buddyJid != null && buddyJid.equals(myself.getJid())) {
            buddy = myself;
        } else {
            buddy = zoomMessenger.getBuddyWithJID(buddyJid);
        }

        // Caches the address-book entry on the item so later binds skip the conversion.
        if (messageItem.addrBookItem == null && buddy != null) {
            messageItem.addrBookItem = IMAddrBookItem.fromZoomBuddy(buddy);
        }

        // The time line is only written when an address-book entry and a header avatar exist;
        // otherwise txtTime keeps whatever text it had. With card state 1 it shows only the
        // formatted time. Any other state wraps the time and the "my notes" sender label into the
        // "posted in" string.
        if (messageItem.addrBookItem != null && avatarView != null) {
            AvatarView.AvatarConfig config = new AvatarView.AvatarConfig();
            config.setResource(R.drawable.zm_ic_meeting2chat, null);
            avatarView.show(config);
            from = getContext().getString(R.string.zm_mm_msg_my_notes_65147, messageItem.addrBookItem.getScreenName());
            if (messageItem.getMeetingCardState() == 1) {
                time = ZmTimeUtils.formatStyleV2(getContext(), messageItem.messageTime);
            } else {
                time = getContext().getString(R.string.zm_mm_starred_message_post_in_220002, ZmTimeUtils.formatStyleV2(getContext(), messageItem.messageTime), from);
            }
            txtTime.setText(time);
        }
        txtTitle.setText(content);
        // The content description names the action a tap will perform, so a starred item is
        // described as "unstar".
        if (messageItem.isStarred) {
            btnStarred.setImageResource(R.drawable.zm_mm_starred_icon_on_v2);
            btnStarred.setContentDescription(getContext().getString(R.string.zm_mm_unstar_message_65147));
        } else {
            btnStarred.setImageResource(R.drawable.zm_mm_starred_icon_off_v2);
            btnStarred.setContentDescription(getContext().getString(R.string.zm_mm_star_message_65147));
        }
        // The icon is flipped right away based on the current isStarred value, but isStarred
        // itself is not changed here. The item is then passed to the base class's star listener,
        // if one is set.
        btnStarred.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (messageItem.isStarred) {
                    ((ImageButton) v).setImageResource(R.drawable.zm_mm_starred_icon_off_v2);
                    v.setContentDescription(getContext().getString(R.string.zm_mm_star_message_65147));
                } else {
                    ((ImageButton) v).setImageResource(R.drawable.zm_mm_starred_icon_on_v2);
                    v.setContentDescription(getContext().getString(R.string.zm_mm_unstar_message_65147));
                }
                StarClickListener listener = getOnClickStarListener();
                if (listener != null) {
                  listener.onClickStar(messageItem);
                }
            }
        });
        View btnMoreOpts = headerLayout.findViewById(R.id.btnMoreOpts);
        // Forwards the bound item to the base class's more-options listener, if one is set.
        btnMoreOpts.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                MoreOptionsListener onShowMoreOptionsListener = getOnClickMoreOptionsListener();
                if (onShowMoreOptionsListener != null) {
                    onShowMoreOptionsListener.onClickMoreOptions(messageItem);
                }
            }
        });
    }

    /**
     * Protected so an overriding class can inflate a different layout. initViews calls it first,
     * so the findViewById lookups that follow see the inflated children.
     */
    protected void inflateLayout() {
        inflate(getContext(), R.layout.zm_message_meet2chat_mynotes_item, this);
    }

    /**
     * Looks up the card's child views and attaches listeners. Each view is null-checked first, so
     * a layout without a given id simply leaves that feature inactive.
     */
    protected void initViews() {
        inflateLayout();
        avatarView = (AvatarView) findViewById(R.id.avatarView);
        newMessageView = (TextView) findViewById(R.id.newMessage);
        starredImage = (ImageView) findViewById(R.id.zm_mm_starred);
        meetingCardInfoView = (MMMeetingCardInfoView) findViewById(R.id.panelMeetingInfo);
        postButton = (Button) findViewById(R.id.btnPost);
        viewButton = (Button) findViewById(R.id.btnView);
        actionDescView = (TextView) findViewById(R.id.txtActionDes);
        closeButton = findViewById(R.id.btnClose);
        // Shows the meeting-to-chat icon in the row avatar from the start, independent of any
        // bound item.
        if (avatarView != null) {
            AvatarView.AvatarConfig config = new AvatarView.AvatarConfig();
            config.setResource(R.drawable.zm_ic_meeting2chat, null);
            avatarView.show(config);
        }
        if (postButton != null) {
            postButton.setOnClickListener(this);
        }
        if (viewButton != null) {
            viewButton.setOnClickListener(this);
        }
        if (meetingCardInfoView != null) {
            // A long press on the card info asks the context-menu listener to show a menu for the
            // bound item and returns its result as the consumed flag. With no listener it returns
            // false, so the press is not consumed.
            meetingCardInfoView.setOnLongClickListener(new OnLongClickListener() {

                @Override
                public boolean onLongClick(View v) {
                    ContextMenuListener listener = getOnShowContextMenuListener();
                    if (listener != null) {
                        return listener.onShowContextMenu(v, messageItem);
                    }
                    return false;
                }
            });
        }

        if (closeButton != null) {
            closeButton.setOnClickListener(this);
        }
        titleLayout = findViewById(R.id.zm_message_list_item_title_linear);
    }

    @Override
    public MMMessageItem getMessageItem() {
        return messageItem;
    }

    /**
     * Builds the row's on-screen bounds from its screen position plus its size. For example, a row
     * at (10, 200) that is 300×80 gives Rect(10, 200, 310, 280).
     */
    @Override
    public Rect getMessageLocationOnScreen() {
        int[] location = new int[2];
        getLocationOnScreen(location);
        return new Rect(location[0], location[1], location[0] + getWidth(),
                location[1] + getHeight());
    }

    /**
     * The post, view and close buttons share this listener and are told apart by view id. Any
     * other id is ignored.
     */
    @Override
    public void onClick(View v) {
        if (v == null) {
            return;
        }
        int id = v.getId();
        if (id == R.id.btnPost) {
            postToChannel();
        } else if (id == R.id.btnView) {
            viewChat();
        } else if (id == R.id.btnClose) {
            postCloseEvent();
        }
    }

    public void setImgStarred(int visibility) {
        if (starredImage != null) {
            starredImage.setVisibility(visibility);
        }
    }

    /**
     * The item is stored before any checks. If a later check returns early, the old visual state
     * stays on screen while clicks already act on the new item.
     */
    @Override
    public void setMessageItem(MMMessageItem messageItem, boolean isMySelfMsg) {
        this.messageItem = messageItem;
        if (messageItem == null) {
            return;
        }

        MMMessageItem.MessageSourceInfo messageSource = messageItem.getMessageSourceInfo();
        if (messageSource == null) {
            return;
        }
        if (getResources() == null) {
            return;
        }

        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        if (zoomMessenger == null) {
            return;
        }

        // A missing session counts as not marked unread, so the new-message marker is hidden.
        ZoomChatSession session = zoomMessenger.getSessionById(messageItem.sessionId);
        boolean isMarkedUnread = false;
        if (session != null) {
            isMarkedUnread = session.isMessageMarkUnread(messageItem.messageGuid);
        }
        // The inline star badge appears only on regular rows. Starred-list rows get their star
        // toggle in the header instead.
        if (!messageItem.isStarredListItem && messageItem.isStarred) {
            setImgStarred(View.VISIBLE);
        } else {
            setImgStarred(View.GONE);
        }
        if (isMarkedUnread) {
            setNewMessage(View.VISIBLE);
        } else {
            setNewMessage(View.GONE);
        }

        // The card state drives the rest of the binding. State 2 shows "posted" wording and the
        // view button. States 1 and 3 show the post button, which is enabled only in state 1. Any
        // other value shows confirmation wording with neither button.
        int infoState = messageItem.getMeetingCardState();
        if (meetingCardInfoView != null) {
            meetingCardInfoView.bindData(messageSource, infoState);
            meetingCardInfoView.setMmMessageItem(messageItem);
        }
        // Resolve the chat id from the anchor first, then from the source info
        MMMessageItem.MessageAnchor anchor = messageItem.getMessageAnchor();
        String chatId = null;
        if (anchor != null) {
            chatId = anchor.sessionId;
        }

        // The chat id is taken in order from the anchor's sessionId, then the source's sessionId,
        // then the source's peerId, using the first non-empty one.
        if (ZmStringUtils.isEmptyOrNull(chatId)) {
            chatId = messageItem.getMessageSourceInfo().sessionId;
        }
        if (ZmStringUtils.isEmptyOrNull(chatId)) {
            chatId = messageItem.getMessageSourceInfo().peerId;
        }
        // isAddjustError becomes true when the messenger has no session for the resolved chat id,
        // and it later disables the view button. isChannel starts from session type 2. A matching
        // group then overrides it with isRoom(), and a matching buddy sets it to false.
        boolean isAddjustError = false;
        boolean isChannel = messageItem.getSessionType() == 2;

        String sessionName = "";
        if (!ZmStringUtils.isEmptyOrNull(chatId)) {
            isAddjustError = zoomMessenger.findSessionById(chatId) == null;

            ZoomGroup group = zoomMessenger.getGroupById(chatId);
            if (group != null) {
                sessionName = group.getGroupDisplayName(getContext());
                isChannel = group.isRoom();
            } else {
                ZoomBuddy buddy = zoomMessenger.getBuddyWithJID(chatId);
                if (buddy != null) {
                    sessionName = BuddyNameUtil.getBuddyDisplayName(buddy, null);

                    // When a buddy's display name is just its jid, the second source member's name
                    // is used instead, provided the source has more than one member. For example,
                    // chatId "x" with display name "x" and members [a, b] gives b's name.
                    if (ZmStringUtils.isSameStringForNotAllowNull(sessionName, chatId)
                            && null != messageSource && messageSource.members != null
                            && messageSource.members.size() > 1) {
                        sessionName = messageSource.members.get(1).name;
                    }
                    isChannel = false;
                }
            }
        }

        // Falls back to the source's own session name when nothing was resolved, including the
        // case where no chat id was found at all.
        if (ZmStringUtils.isEmptyOrNull(sessionName) && messageSource != null) {
            sessionName = messageSource.sessionName;
        }

        // The name is inserted into HTML, so escape it
        String escapedName = sessionName == null ? null : TextUtils.htmlEncode(sessionName);
        // Posted cards (state 2) get "posted to" wording; every other state gets confirmation
        // wording. Each comes in a channel variant and a group-chat variant.
        if (actionDescView != null) {
            if (infoState == 2) {
                if (isChannel) {
                    actionDescView.setText(Html.fromHtml(getResources().getString(R.string.zm_lbl_meeting2chat_channel_posted_281721, escapedName)));
                } else {
                    actionDescView.setText(Html.fromHtml(getResources().getString(R.string.zm_lbl_meeting2chat_posted_281721, escapedName)));
                }

            } else {
                if (isChannel) {
                    actionDescView.setText(Html.fromHtml(getResources().getString(R.string.zm_lbl_meeting2chat_confirm_post_channel_281721, escapedName)));
                } else {
                    actionDescView.setText(Html.fromHtml(getResources().getString(R.string.zm_lbl_meeting2chat_confirm_post_muc_281721, escapedName)));
                }

            }
        }

        // Button labels follow the channel or group-chat decision made above, independent of the
        // card state.
        int viewBtnId = 0;
        int postBtnId = 0;
        if (isChannel) {//from channel
            viewBtnId = R.string.zm_lbl_meeting2chat_view_chat_from_chat_218634;
            postBtnId = R.string.zm_lbl_meeting2chat_post_chat_from_chat_218634;
        } else {//from muc
            viewBtnId = R.string.zm_lbl_meeting2chat_view_chat_from_muc_218634;
            postBtnId = R.string.zm_lbl_meeting2chat_post_chat_from_muc_218634;
        }

        if (viewButton != null) {
            viewButton.setText(viewBtnId);
            // The view button appears only after posting and is disabled when the target session
            // is not found locally.
            if (infoState == 2) {//posted
                viewButton.setVisibility(View.VISIBLE);
                viewButton.setEnabled(!isAddjustError);
            } else {
                viewButton.setVisibility(View.GONE);
            }
        }

        if (postButton != null) {
            // Post button by state: in state 1 it is visible and enabled, in state 3 it is visible
            // but disabled, and in state 2 or any other state it is hidden.
            postButton.setVisibility((infoState == 1 || infoState == 3) ? View.VISIBLE : View.GONE);
            postButton.setText(postBtnId);
            postButton.setEnabled(infoState != 3);
        }

        // Header setup runs before the copy text is built, and the copy text does not depend on
        // it.
        setStarredMessage(messageItem);
        // The copy text is the plain action text, followed by the card info's copy text on a new
        // line when the card info view exists. It is stored on the item.
        CharSequence content = actionDescView.getText();
        String actionText = content.toString();
        if (meetingCardInfoView != null) {
            actionText = actionText + "\n" + meetingCardInfoView.getCopyString();
        }
        messageItem.setCopyString(actionText);
    }

    @Override
    public void setMessageItem(MMMessageItem messageItem) {
        // Binds with isMySelfMsg set to false.
        setMessageItem(messageItem, false);
    }

    public void setNewMessage(int visibility) {
        if (newMessageView != null) {
            newMessageView.setVisibility(visibility);
        }
    }

    /**
     * Starred and other list rows replace the normal title with the header built by setOtherInfo.
     * Every other row shows the title.
     */
    public void setStarredMessage(MMMessageItem messageItem) {
        if (messageItem.isStarredListItem || messageItem.isOtherListItem) {
            ViewGroup parent = titleLayout;
            if (parent != null) {
                parent.setVisibility(View.GONE);
            }
            setOtherInfo(messageItem);

        } else {
            ViewGroup parent = titleLayout;
            if (parent != null) {
                parent.setVisibility(View.VISIBLE);
            }
        }
    }
}
