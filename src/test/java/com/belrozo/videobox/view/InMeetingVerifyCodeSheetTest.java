/*
 * Stores a 40-character end-to-end security code on ConfMgr, shows InMeetingVerifyCodeSheet
 * through showSheet and looks the sheet up by its TAG. It then reads the code cells and the
 * update-time text from the sheet's view.
 */
package com.belrozo.videobox.view;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.confapp.ConfMgr;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import us.zoom.videomeetings.R;

@RunWith(RobolectricTestRunner.class)
public class InMeetingVerifyCodeSheetTest {
    @Test
    public void showsCodeInFiveCharacterGroups() {
        // Forty characters give eight groups of five; num11 holds the first group, 01234, and
        // num24 the last, characters 35 to 39.
        ConfMgr.getInstance().setE2EMeetingSecurityCode("0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcd");
        FragmentManager fm = Robolectric.buildActivity(FragmentActivity.class).setup().get().getSupportFragmentManager();
        InMeetingVerifyCodeSheet.showSheet(fm);
        // The sheet is looked up right after showSheet with no looper idling, so the test expects
        // it to be found and its view to exist at once.
        InMeetingVerifyCodeSheet sheet = (InMeetingVerifyCodeSheet) fm.findFragmentByTag(InMeetingVerifyCodeSheet.TAG);
        assertEquals("01234", ((TextView) sheet.getView().findViewById(R.id.num11)).getText().toString());
        assertEquals("Zabcd", ((TextView) sheet.getView().findViewById(R.id.num24)).getText().toString());
        // The time label is read right after showing, so it is expected to give the newest
        // wording.
        assertEquals("Updated less than a minute ago",
                ((TextView) sheet.getView().findViewById(R.id.time)).getText().toString());
    }
}
