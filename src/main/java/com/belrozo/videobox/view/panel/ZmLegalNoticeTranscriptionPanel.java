/*
 * Shows a dismissible bar with the closed-caption transcription legal notice in a meeting, and
 * opens the full notice dialog when tapped. While attached to a window, the view registers a
 * LegalNoticeUIHandler for the three command types in cmdTypes and unregisters it on detach. The
 * handler reaches the panel only through a weak reference and calls back on a status change with
 * command 161 or on a caption message. Both paths end in updateVisibility, which checks the
 * conference context, the hosting activity and any open notice dialog to decide whether the bar is
 * shown. The bar starts hidden, and tapping the close button or the dialog area hides it again.
 */
package com.belrozo.videobox.view.panel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.belrozo.videobox.confapp.CmmConfContext;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.meeting.confhelper.ConfDataHelper;
import com.belrozo.videobox.conference.context.ZmUISessionType;
import com.belrozo.videobox.conference.model.data.ConfCmdResult;
import com.belrozo.videobox.conference.model.handler.WeakConfUIHandler;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;
import com.belrozo.videobox.conference.model.message.ConfUICommand;
import com.belrozo.videobox.confui.helper.CcFeatureHelper;
import com.belrozo.videobox.confui.helper.ConfUIRegistry;
import com.belrozo.videobox.util.ActivityUtils;

import java.util.HashSet;

import common.app.base.legal.notice.LegalNoticeDialogHelper;
import us.zoom.proguard.ZmLog;
import us.zoom.androidlib.utils.ZmAccessibilityUtils;
import us.zoom.videomeetings.R;

public class ZmLegalNoticeTranscriptionPanel extends FrameLayout implements View.OnClickListener {
    /**
     * One static set is passed to both register and unregister, so every panel instance subscribes
     * and unsubscribes the same command types.
     */
    private static final HashSet<ZmConfUICmdType> cmdTypes = new HashSet<>();
    private View btnClose;
    private TextView btnLegalQuestion;
    private View panelShowDialog;
    /**
     * Kept across detach and attach; a later attach points the existing handler back at this panel
     * with setTarget instead of creating a new one.
     */
    private LegalNoticeUIHandler uiHandler;

    /**
     * Static so it holds no implicit reference to the panel; a missing or cleared mRef makes every
     * command return false.
     */
    private static class LegalNoticeUIHandler extends WeakConfUIHandler<ZmLegalNoticeTranscriptionPanel> {
        private static final String TAG = "MyWeakConfUIExternalHandler in ZmStartRecordingPanel";

        public LegalNoticeUIHandler(ZmLegalNoticeTranscriptionPanel zmLegalNoticeTranscriptionPanel) {
            super(zmLegalNoticeTranscriptionPanel);
        }

        @Override
        public <T> boolean handleUICommand(ConfUICommand<T> confUICommand) {
            ZmLog.d(LegalNoticeUIHandler.class.getName(), "handleUICommand cmd=%s mRef=" + this.mRef, confUICommand.toString());
            if (this.mRef == null) {
                return false;
            }
            ZmLegalNoticeTranscriptionPanel zmLegalNoticeTranscriptionPanel = this.mRef.get();
            if (zmLegalNoticeTranscriptionPanel == null) {
                return false;
            }
            ZmConfUICmdType type = confUICommand.getType();
            T data = confUICommand.getData();
            // Only a status change whose ConfCmdResult carries command 161 counts as handled;
            // caption messages call onWaitingCcReceived but still return false.
            if (type == ZmConfUICmdType.CONF_CMD_STATUS_CHANGED) {
                if ((data instanceof ConfCmdResult) && ((ConfCmdResult) data).getCmd() == 161) {
                    zmLegalNoticeTranscriptionPanel.showIfCcEnabled();
                    return true;
                }
            } else if (type == ZmConfUICmdType.CC_MESSAGE_RECEIVED || type == ZmConfUICmdType.CC_REALTIME_MESSAGE_RECEIVED) {
                zmLegalNoticeTranscriptionPanel.onWaitingCcReceived();
            }
            return false;
        }
    }

    static {
        cmdTypes.add(ZmConfUICmdType.CONF_CMD_STATUS_CHANGED);
        cmdTypes.add(ZmConfUICmdType.CC_MESSAGE_RECEIVED);
        cmdTypes.add(ZmConfUICmdType.CC_REALTIME_MESSAGE_RECEIVED);
    }

    public ZmLegalNoticeTranscriptionPanel(Context context) {
        this(context, null);
    }

    /**
     * Any missing prerequisite hides the panel, so it shows only with a
     * conference context, an available notice, a hosting FragmentActivity and no open dialog of
     * type 4.
     */
    private void updateVisibility() {
        CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
        if (confContext == null || !confContext.isClosedCaptionLegalNoticeAvailable()) {
            setVisibility(GONE);
            return;
        }
        FragmentActivity activity = ActivityUtils.getFragmentActivity(this);
        if (activity == null) {
            setVisibility(GONE);
        } else if (LegalNoticeDialogHelper.findDialog(activity.getSupportFragmentManager(), 4) != null) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
            // With spoken feedback on, the announcement is the tip text, a comma, then the
            // question text wrapped in the button accessibility string.
            if (ZmAccessibilityUtils.isSpokenFeedbackEnabled(getContext())) {
                StringBuilder sb = new StringBuilder();
                sb.append(getResources().getString(R.string.zm_legal_notice_tip_transcription_260953));
                sb.append(getResources().getString(R.string.zm_mm_group_action_comma_213614));
                sb.append(
                    getResources().getString(R.string.zm_accessibility_button_99142, new Object[]{getResources().getString(R.string.zm_legal_notice_question_transcription_260953)}));
                ZmAccessibilityUtils.announceForAccessibilityCompat(this, (CharSequence) sb.toString());
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        LegalNoticeUIHandler legalNoticeUIHandler = this.uiHandler;
        if (legalNoticeUIHandler == null) {
            this.uiHandler = new LegalNoticeUIHandler(this);
        } else {
            legalNoticeUIHandler.setTarget(this);
        }
        // Registration happens on every attach and is undone in onDetachedFromWindow, so the
        // handler only receives commands while the panel is in a window.
        ConfUIRegistry.registerUIHandler(this, ZmUISessionType.View, this.uiHandler, cmdTypes);
    }

    @Override
    public void onClick(View view) {
        // Closing only hides the view; no conditions change, so a later command that passes the
        // checks in updateVisibility shows it again.
        if (view == this.btnClose) {
            setVisibility(GONE);
        } else if (view == this.panelShowDialog) {
            // Without a FragmentActivity no dialog opens, but the bar is still hidden.
            FragmentActivity activity = ActivityUtils.getFragmentActivity(this);
            if (activity != null) {
                LegalNoticeDialogHelper.showDialog(activity.getSupportFragmentManager(), 4, R.string.zm_legal_notice_question_transcription_260953, R.string.zm_legal_notice_transcription_260939);
            }
            setVisibility(GONE);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        LegalNoticeUIHandler legalNoticeUIHandler = this.uiHandler;
        // The handler is unregistered but kept in uiHandler for reuse on the next attach.
        if (legalNoticeUIHandler != null) {
            ConfUIRegistry.unregisterUIHandler(this, ZmUISessionType.View, legalNoticeUIHandler, cmdTypes, true);
        }
    }

    public ZmLegalNoticeTranscriptionPanel(Context context, AttributeSet attributeSet) {
        // Passes -1 as the style attribute to the three-argument constructor, which is where
        // initViews runs for every constructor.
        this(context, attributeSet, -1);
    }

    private void showIfCcEnabled() {
        // When closed captions are off, a status change leaves the current visibility unchanged.
        if (!CcFeatureHelper.isClosedCaptionEnabled()) {
            return;
        }
        updateVisibility();
    }

    protected void initViews(Context context) {
        View inflate = View.inflate(context, R.layout.zm_layout_legal_notice_question_transcription, this);
        // In the layout editor the panel stays visible with no listeners; at runtime it starts
        // GONE until updateVisibility shows it.
        if (!isInEditMode()) {
            setVisibility(GONE);
            this.btnClose = inflate.findViewById(R.id.btnClose);
            if (this.btnClose != null) {
                this.btnClose.setOnClickListener(this);
            }
            this.panelShowDialog = inflate.findViewById(R.id.panelShowDialog);
            if (this.panelShowDialog != null) {
                this.panelShowDialog.setOnClickListener(this);
            }
            this.btnLegalQuestion = (TextView) inflate.findViewById(R.id.btnLegalQuestion);
            if (this.btnLegalQuestion != null) {
                TextView textView = this.btnLegalQuestion;
                // The content description wraps the label's current text in the button
                // accessibility string, so it does not follow later text changes.
                textView.setContentDescription(getResources().getString(R.string.zm_accessibility_button_99142, new Object[]{this.btnLegalQuestion.getText()}));
            }
        }
    }

    public ZmLegalNoticeTranscriptionPanel(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        initViews(context);
    }

    private void onWaitingCcReceived() {
        // Clearing the flag means only the first caption message after it is set rechecks
        // visibility; later messages do nothing here.
        if (ConfDataHelper.getInstance().isWaitReceiveManuelCC()) {
            ConfDataHelper.getInstance().setWaitReceiveManuelCC(false);
            updateVisibility();
        }
    }
}
