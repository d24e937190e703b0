/*
 * A panel of reaction buttons. Emoji buttons send a video emoji reaction. The yes, no, slower,
 * faster and raise-hand buttons share one toggled selection. A more button asks for the full emoji
 * list. init inflates the layout, wires the click targets, loads the skin-toned images and hides
 * sections according to conference settings. It then reads the user's current feedback state.
 * Every click goes through the OnSelectListener given to setListener. selectedId holds the single
 * current selection, and refreshBtnVisibility mirrors it onto the backgrounds and the raise-hand
 * label.
 */
package com.belrozo.videobox.confapp.meeting.reaction;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrozo.videobox.confapp.CmmConfContext;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.util.EmojiSkinToneUtil;
import com.belrozo.videobox.logging.EmojiReactionLogger;

import us.zoom.videomeetings.R;

public class ZmEmojiReactionSendingPanel extends LinearLayout implements View.OnClickListener {

    private ImageView mBtnHeart;
    private ImageView mBtnJoy;
    private ImageView mBtnOpenMouth;
    private ImageView mBtnTada;

    private ImageView mBtnClap;
    private ImageView mBtnThumbup;

    private ImageView mBtnMore;
    /**
     * Shown only when the conference context allows all emojis. With no context it keeps the
     * visibility set in the layout.
     */
    private View mMoreArea;

    /**
     * 反馈
     */
    private View feedBacks;
    private TextView mBtnYes;
    private TextView mBtnNo;
    private TextView mBtnSlower;
    private TextView mBtnFaster;
    private TextView mBtnRaiseHand;

    private View emojis;

    /**
     * These backgrounds, not the TextViews, receive clicks and the selected state. The TextView
     * ids serve only as the values stored in selectedId.
     */
    private View yesBg;
    private View noBg;
    private View slowerBg;
    private View fasterBg;
    private View raiseHandBg;


    /**
     * Either -1 (nothing selected) or one of btnYes, btnNo, btnSlower, btnFaster or btnRaiseHand.
     * Only one can be held at a time, so choosing one feedback deselects any other.
     */
    private int selectedId = -1;

    public ZmEmojiReactionSendingPanel(Context context) {
        super(context);
        init(context);
    }

    /**
     * Inflation must come first, because every findViewById below reads from the inflated
     * children. updateCurrentStatus comes last because refreshBtnVisibility uses the views found
     * here.
     */
    private void init(Context context) {
        View.inflate(context, R.layout.zm_emoji_reaction_sending_panel, this);
        emojis = findViewById(R.id.emojis);
        mBtnHeart = findViewById(R.id.btnHeart);
        mBtnJoy = findViewById(R.id.btnJoy);
        mBtnOpenMouth = findViewById(R.id.btnOpenMouth);
        mBtnTada = findViewById(R.id.btnTada);
        mBtnClap = findViewById(R.id.btnClap);
        mBtnThumbup = findViewById(R.id.btnThumbup);

        mBtnMore = findViewById(R.id.btnMore);
        mMoreArea = findViewById(R.id.moreArea);

        feedBacks = findViewById(R.id.feedbacks);
        mBtnYes = findViewById(R.id.btnYes);
        mBtnNo = findViewById(R.id.btnNo);
        mBtnSlower = findViewById(R.id.btnSlower);
        mBtnFaster = findViewById(R.id.btnFaster);
        mBtnRaiseHand = findViewById(R.id.btnRaiseHand);


        yesBg = findViewById(R.id.yesBg);
        noBg = findViewById(R.id.noBg);
        slowerBg = findViewById(R.id.slowerBg);
        fasterBg = findViewById(R.id.fasterBg);
        raiseHandBg = findViewById(R.id.raiseHandBg);

        mBtnHeart.setOnClickListener(this);
        mBtnJoy.setOnClickListener(this);
        mBtnOpenMouth.setOnClickListener(this);
        mBtnTada.setOnClickListener(this);
        mBtnClap.setOnClickListener(this);
        mBtnThumbup.setOnClickListener(this);

        mBtnMore.setOnClickListener(this);

        yesBg.setOnClickListener(this);
        noBg.setOnClickListener(this);
        slowerBg.setOnClickListener(this);
        fasterBg.setOnClickListener(this);
        raiseHandBg.setOnClickListener(this);

        // The guard skips the accessibility labels entirely when resources are unavailable. Each
        // label is the button template filled with that button's own text.
        if (getResources() != null) {
            yesBg.setContentDescription(getResources().getString(R.string.zm_accessibility_button_99142, getResources().getString(R.string.zm_mm_lbl_yes_12050)));
            noBg.setContentDescription(getResources().getString(R.string.zm_accessibility_button_99142, getResources().getString(R.string.zm_mm_lbl_no_12050)));
            slowerBg.setContentDescription(getResources().getString(R.string.zm_accessibility_button_99142, getResources().getString(R.string.zm_reaction_label_slow_234726)));
            fasterBg.setContentDescription(getResources().getString(R.string.zm_accessibility_button_99142, getResources().getString(R.string.zm_reaction_label_fast_234726)));
            raiseHandBg.setContentDescription(getResources().getString(R.string.zm_accessibility_button_99142, getResources().getString(R.string.zm_btn_raise_hand)));
        }

        // The clap and thumbs-up images use codes 1 and 2, the same codes onClick sends for those
        // buttons. The image therefore matches the reaction sent. The skin tone is read once here,
        // but again on every click.
        int skinTone = EmojiSkinToneUtil.getSkinTone();
        Drawable clapDrawable = ZmEmojiReactionMgr.getInstance().getEmojiDrawableCtrl().getNormalVideoReactionDrawable(1, skinTone);
        Drawable thumbupDrawable = ZmEmojiReactionMgr.getInstance().getEmojiDrawableCtrl().getNormalVideoReactionDrawable(2, skinTone);
        mBtnClap.setImageDrawable(clapDrawable);
        mBtnThumbup.setImageDrawable(thumbupDrawable);


        // The emoji row and the feedback row are shown or hidden independently, so either or both
        // can be gone.
        boolean isNormalVideoEmojiReactionEnable = ZmEmojiReactionMgr.getInstance().getVideoEmojiCtrl().isNormalVideoEmojiReactionEnable();
        emojis.setVisibility(isNormalVideoEmojiReactionEnable ? VISIBLE : GONE);
        boolean isNVFVideoEmojiReactionEnable = ZmEmojiReactionMgr.getInstance().getVideoEmojiCtrl().isNVFVideoEmojiReactionEnable();
        feedBacks.setVisibility(isNVFVideoEmojiReactionEnable ? VISIBLE : GONE);

        // Raise hand is hidden in view-only meetings. The other feedback buttons stay visible.
        raiseHandBg.setVisibility(ConfMgr.getInstance().isViewOnlyMeeting() ? GONE : VISIBLE);

        CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
        if (confContext != null) {
            boolean isUseAllEmojis = confContext.isUseAllEmojis();
            mMoreArea.setVisibility(isUseAllEmojis ? VISIBLE : GONE);
        }

        updateCurrentStatus();

    }

    @Override
    public void onClick(View view) {
        // With no listener the click is dropped before selectedId changes, so the highlight does
        // not move either.
        if (mListener == null) {
            return;
        }
        // Stays -1 for clap, more, clearing a feedback and raise hand, so those clicks are not
        // logged.
        int logId = -1;
        // Heart, joy, open mouth and tada send codes 3 to 6 with skin tone 1 and isNVFEmoji false.
        // Clap and thumbs-up send 1 and 2 with the current skin tone.
        if (view.getId() == R.id.btnHeart) {
            logId = 97;
            mListener.onSelectVideoEmojiReaction(3, 1, false);
        } else if (view.getId() == R.id.btnJoy) {
            logId = 98;
            mListener.onSelectVideoEmojiReaction(4, 1, false);
        } else if (view.getId() == R.id.btnOpenMouth) {
            logId = 99;
            mListener.onSelectVideoEmojiReaction(5, 1, false);
        } else if (view.getId() == R.id.btnTada) {
            logId = 100;
            mListener.onSelectVideoEmojiReaction(6, 1, false);
        } else if (view.getId() == R.id.btnClap) {
            mListener.onSelectVideoEmojiReaction(1, EmojiSkinToneUtil.getSkinTone(), false);
        } else if (view.getId() == R.id.btnThumbup) {
            logId = 90;
            mListener.onSelectVideoEmojiReaction(2, EmojiSkinToneUtil.getSkinTone(), false);
        } else if (view.getId() == R.id.btnMore) {
            mListener.onMoreEmojiClick();
        } else if (view.getId() == R.id.yesBg) {
            // Each feedback acts as a toggle. Tapping an unselected one sends its code with
            // isNVFEmoji true and selects it. Tapping the selected one sends 0 and clears it. For
            // example, with yes selected, tapping no sends 3 and sets selectedId to btnNo, and the
            // refresh then deselects yes.
            if (selectedId != R.id.btnYes) {
                mListener.onSelectVideoEmojiReaction(2, 1, true);
                logId = 84;
                selectedId = R.id.btnYes;
            } else {
                mListener.onSelectVideoEmojiReaction(0, 1, true);
                selectedId = -1;
            }
        } else if (view.getId() == R.id.noBg) {
            if (selectedId != R.id.btnNo) {
                mListener.onSelectVideoEmojiReaction(3, 1, true);
                logId = 85;
                selectedId = R.id.btnNo;
            } else {
                mListener.onSelectVideoEmojiReaction(0, 1, true);
                selectedId = -1;
            }
        } else if (view.getId() == R.id.slowerBg) {
            if (selectedId != R.id.btnSlower) {
                mListener.onSelectVideoEmojiReaction(5, 1, true);
                logId = 86;
                selectedId = R.id.btnSlower;
            } else {
                mListener.onSelectVideoEmojiReaction(0, 1, true);
                selectedId = -1;
            }
        } else if (view.getId() == R.id.fasterBg) {
            if (selectedId != R.id.btnFaster) {
                mListener.onSelectVideoEmojiReaction(4, 1, true);
                logId = 87;
                selectedId = R.id.btnFaster;
            } else {
                mListener.onSelectVideoEmojiReaction(0, 1, true);
                selectedId = -1;
            }
        } else if (view.getId() == R.id.raiseHandBg) {
            // The selection changes only when the listener returns true. Raising replaces any
            // feedback selection. Lowering clears it to -1.
            if (selectedId == R.id.btnRaiseHand) {
                if (mListener.onRaiseHand(false)) {
                    selectedId = -1;
                }
            } else {
                if (mListener.onRaiseHand(true)) {
                    selectedId = R.id.btnRaiseHand;
                }
            }
        }

        if (logId != -1) {
            EmojiReactionLogger.log(logId);
        }

        // Runs after every click that reaches this point, including ones that changed nothing, so
        // the highlight always matches selectedId.
        refreshBtnVisibility();
    }

    /**
     * Selects at most one background: the one whose TextView id equals selectedId. With -1, all
     * are deselected.
     */
    public void refreshBtnVisibility() {
        if (yesBg != null) {
            yesBg.setSelected(selectedId == R.id.btnYes);
        }
        if (noBg != null) {
            noBg.setSelected(selectedId == R.id.btnNo);
        }
        if (slowerBg != null) {
            slowerBg.setSelected(selectedId == R.id.btnSlower);
        }
        if (fasterBg != null) {
            fasterBg.setSelected(selectedId == R.id.btnFaster);
        }
        if (raiseHandBg != null) {
            raiseHandBg.setSelected(selectedId == R.id.btnRaiseHand);
        }
        // The label and its accessibility text switch together. They read "lower hand" while raise
        // hand is selected and "raise hand" otherwise.
        if (mBtnRaiseHand != null && getResources() != null) {
            if (selectedId == R.id.btnRaiseHand) {
                mBtnRaiseHand.setText(R.string.zm_btn_lower_hand);
                raiseHandBg.setContentDescription(getResources().getString(R.string.zm_accessibility_button_99142, getResources().getString(R.string.zm_btn_lower_hand)));
            } else {
                mBtnRaiseHand.setText(R.string.zm_btn_raise_hand);
                raiseHandBg.setContentDescription(getResources().getString(R.string.zm_accessibility_button_99142, getResources().getString(R.string.zm_btn_raise_hand)));
            }
        }
    }

    /**
     * Null until setListener is called. Until then onClick ignores every tap.
     */
    private OnSelectListener mListener;

    public void setListener(OnSelectListener listener) {
        mListener = listener;
    }

    /**
     * Rebuilds the selection from the user's server state. Codes outside 1 to 5, such as 0, clear
     * selectedId, so a cleared feedback resets it here.
     */
    public void updateCurrentStatus() {
        ConfMgr confMgr = ConfMgr.getInstance();
        CmmUser me = confMgr.getMyself();
        // With no current user, selectedId keeps its old value, but the refresh below still runs.
        if (me != null) {
            // Codes 4 and 5 map to faster and slower. These are the same codes onClick sends for
            // those buttons, so a sent feedback reads back as the same selection.
            int feedBack = me.getFeedback();
            switch (feedBack) {
                case 1:
                    selectedId = R.id.btnRaiseHand;
                    break;
                case 2:
                    selectedId = R.id.btnYes;
                    break;
                case 3:
                    selectedId = R.id.btnNo;
                    break;
                case 4:
                    selectedId = R.id.btnFaster;
                    break;
                case 5:
                    selectedId = R.id.btnSlower;
                    break;
                default:
                    selectedId = -1;
                    break;
            }

            // 举手状态优先于反馈状态
            boolean raiseHandState = me.getRaiseHandState();
            if (raiseHandState) {
                selectedId = R.id.btnRaiseHand;
            }
        }

        // Runs even when there is no user, so the views always reflect the current selectedId.
        refreshBtnVisibility();

    }

    /**
     * Receives every action from the panel. onRaiseHand returns whether the change took effect,
     * and the panel moves the selection only when it returns true.
     */
    public interface OnSelectListener {
        void onSelectVideoEmojiReaction(String emoji);

        void onSelectVideoEmojiReaction(int vidx, int skinTone, boolean isNVFEmoji);

        void onMoreEmojiClick();

        boolean onRaiseHand(boolean raise);
    }

    /**
     * Each constructor runs init, so the panel is fully wired however it is created.
     */
    public ZmEmojiReactionSendingPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ZmEmojiReactionSendingPanel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }
}
