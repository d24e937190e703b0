/*
 * Shows that ZmLegalNoticeTranscriptionPanel starts hidden and becomes visible once closed
 * captions are enabled, a caption legal notice is available and a status-changed UI command
 * arrives. It also shows that tapping the panel opens the legal notice dialog and hides the panel
 * again.
 */
package com.belrozo.videobox.view.panel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.conference.model.data.ConfCmdResult;
import com.belrozo.videobox.conference.model.message.ConfUICommand;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;
import com.belrozo.videobox.confui.helper.CcFeatureHelper;
import com.belrozo.videobox.confui.helper.ConfUIRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import common.app.base.legal.notice.LegalNoticeDialogHelper;
import us.zoom.videomeetings.R;

@RunWith(RobolectricTestRunner.class)
public class ZmLegalNoticeTranscriptionPanelTest {
    @Test
    public void showsWhenCaptionsStartAndOpensNotice() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ZmLegalNoticeTranscriptionPanel panel = new ZmLegalNoticeTranscriptionPanel(activity);
        // Attached as the activity's content so the panel sits in a live view hierarchy.
        activity.setContentView(panel);
        assertEquals(View.GONE, panel.getVisibility());
        // Both flags are set before the command is sent, since the panel is expected to read them
        // when the status change arrives.
        CcFeatureHelper.setClosedCaptionEnabled(true);
        ConfMgr.getInstance().getConfContext().setClosedCaptionLegalNoticeAvailable(true);
        // The status-changed command goes through ConfUIRegistry, after which the panel is
        // expected to show.
        ConfUIRegistry.sendUICommand(new ConfUICommand<>(ZmConfUICmdType.CONF_CMD_STATUS_CHANGED, new ConfCmdResult(161)));
        assertEquals(View.VISIBLE, panel.getVisibility());

        panel.findViewById(R.id.panelShowDialog).performClick();
        // The dialog is added by a fragment transaction, and executing pending transactions makes
        // it findable now.
        activity.getSupportFragmentManager().executePendingTransactions();
        assertNotNull(LegalNoticeDialogHelper.findDialog(activity.getSupportFragmentManager(), 4));
        // Opening the notice is also expected to hide the panel.
        assertEquals(View.GONE, panel.getVisibility());
    }
}
