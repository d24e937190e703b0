/*
 * Bottom sheet that shows the end-to-end meeting security code, split across eight text views, and
 * a line saying how long ago the code changed. showSheet creates the sheet and shows it under TAG.
 * onViewCreated looks up the views, wires the back button and fills the sheet once through
 * updateCode. updateCode reads both values from ConfMgr and can be called again later to refresh
 * them, but it does nothing until initCodeViews has filled the list of eight views.
 */
package com.belrozo.videobox.view;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.confapp.ConfMgr;

import java.util.ArrayList;
import java.util.List;

import us.zoom.androidlib.app.ZMBaseBottomSheetFragment;
import us.zoom.videomeetings.R;

public class InMeetingVerifyCodeSheet extends ZMBaseBottomSheetFragment {

    /**
     * TAG is the fragment tag used by showSheet, and the same string is passed when the back
     * button dismisses the sheet.
     */
    public static final String TAG = "InMeetingVerifyCodeSheet";
    private List<TextView> codeViews;
    private TextView backView;
    private TextView timeView;

    @Override
    protected View onGetContentView(LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        // Inflated with attachToRoot false, so the layout comes back unattached to viewGroup.
        return layoutInflater.inflate(R.layout.zm_in_meeting_info_verify_sheet, viewGroup, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        backView = view.findViewById(R.id.back);
        timeView = view.findViewById(R.id.time);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() != null) {
                    SheetDismissHelper.dismiss(getActivity().getSupportFragmentManager());
                    // Dismisses by the literal tag, which equals TAG, after
                    // SheetDismissHelper.dismiss has run on the same fragment manager.
                    ZMBaseBottomSheetFragment.dismiss(getActivity().getSupportFragmentManager(), "InMeetingVerifyCodeSheet");
                }
            }
        });
        initCodeViews(view);
        // Runs after initCodeViews because updateCode returns early while codeViews is still null.
        updateCode();
    }

    public static void showSheet(FragmentManager fm) {
        // showNow commits the transaction at once, so the sheet exists when this returns; when
        // shouldShow refuses for TAG, nothing is shown.
        if (ZMBaseBottomSheetFragment.shouldShow(fm, TAG, null)) {
            InMeetingVerifyCodeSheet infoMoreSheet = new InMeetingVerifyCodeSheet();
            infoMoreSheet.showNow(fm, TAG);
        }
    }

    private void initCodeViews(View view) {
        TextView num11 = view.findViewById(R.id.num11);
        TextView num12 = view.findViewById(R.id.num12);
        TextView num13 = view.findViewById(R.id.num13);
        TextView num14 = view.findViewById(R.id.num14);
        TextView num21 = view.findViewById(R.id.num21);
        TextView num22 = view.findViewById(R.id.num22);
        TextView num23 = view.findViewById(R.id.num23);
        TextView num24 = view.findViewById(R.id.num24);
        codeViews = new ArrayList<TextView>() {
        };

        // The add order decides which chunk each view gets: num11 to num14 take chunks 0 to 3, and
        // num21 to num24 take chunks 4 to 7.
        codeViews.add(num11);
        codeViews.add(num12);
        codeViews.add(num13);
        codeViews.add(num14);
        codeViews.add(num21);
        codeViews.add(num22);
        codeViews.add(num23);
        codeViews.add(num24);
    }

    public void updateCode() {
        // Skips the update before the views are looked up, or if the list does not hold exactly
        // the eight chunk views.
        if (codeViews == null || codeViews.size() != 8) {
            return;
        }
        String code = ConfMgr.getInstance().getE2EMeetingSecurityCode();
        // Each view shows the next five characters of the security code.
        int length = 5;
        for (int i = 0; i < codeViews.size(); i++) {
            // Cleared first so a shorter code leaves no stale text in the later views.
            codeViews.get(i).setText("");
            int start = i * length;
            int end = Math.min(start + length, code.length());
            // With a 12-character code, views 0 to 2 get ranges 0..5, 5..10 and 10..12. View 3 has
            // start 15 and end 12, so it stays empty, and so do the views after it.
            if (end >= start) {
                codeViews.get(i).setText(code.substring(start, end));
            }
        }
        int second = ConfMgr.getInstance().getE2EMeetingSecurityCodePassedSeconds();
        // A negative count leaves timeView with whatever text it already had.
        if (second < 0) {
            return;
        }
        if (second < 60) {
            timeView.setText(R.string.zm_e2e_code_update_time_seconds_204709);
        } else if (second < 120) {
            timeView.setText(R.string.zm_e2e_code_update_time_minute_one_204709);
        } else if (second < 3600) {
            // Integer division gives whole minutes: 150 seconds shows 2, and 3599 seconds shows
            // 59.
            timeView.setText(getResources().getQuantityString(R.plurals.zm_e2e_code_update_time_minute_204709, second / 60, second / 60));
        } else if (second < 7200) {
            timeView.setText(R.string.zm_e2e_code_update_time_hour_one_204709);
        } else {
            // From 7200 seconds on, hours are whole: 9000 seconds shows 2.
            timeView.setText(getResources().getQuantityString(R.plurals.zm_e2e_code_update_time_hour_204709, second / (60 * 60), second / (60 * 60)));
        }
    }
}
