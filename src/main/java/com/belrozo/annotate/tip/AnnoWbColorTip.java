/*
 * Shows a Wb popup of five color buttons. Unlike the pen and shape tips, the static helpers
 * register and find it under the TAG string. Positions 0 to 4 of the AnnotationSession palette
 * map, in order, to the black, red, yellow, green and blue buttons. When the tip opens, it
 * compares the session's current tool color against that palette to mark one button. A click marks
 * the clicked button, then looks up the color by index, reports it through
 * AnnoUIDelegate.onColorPicked and closes the tip.
 */
package com.belrozo.annotate.tip;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.belrozo.annotate.AnnoUIDelegate;
import com.belrozo.annotate.AnnoUtil;
import com.belrozo.videobox.conference.jni.annotation.AnnotationSession;
import com.belrozo.videobox.sharing.annotation.session.AnnotationSessionManager;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMTipFragment;
import us.zoom.androidlib.widget.ZMTip;
import us.zoom.videomeetings.R;

public class AnnoWbColorTip extends ZMTipFragment implements View.OnClickListener {

    private static final String TAG = "AnnoWbColorTip";
    private static final String ARG_ANCHOR_ID = "ANCHORID";
    /**
     * Corner arc size for the rounded tip frame.
     */
    private static final int DEFAULT_ARCSIZE = 50;

    /**
     * The order here matches palette indices 0 through 4 used in updateSelection and onClick.
     */
    private TextView mBlackColor;
    private TextView mRedColor;
    private TextView mYellowColor;
    private TextView mGreenColor;
    private TextView mBlueColor;

    /**
     * Looks the tip up under TAG, the same tag show registers it with.
     */
    public static boolean dismiss(FragmentManager fragmentManager) {
        if (fragmentManager == null) {
            return false;
        }
        AnnoWbColorTip colorTip = (AnnoWbColorTip) fragmentManager.findFragmentByTag(TAG);
        if (colorTip != null) {
            colorTip.dismiss();
            return true;
        }
        return false;
    }

    public static boolean isShown(FragmentManager fragmentManager) {
        if (fragmentManager == null) {
            return false;
        }
        AnnoWbColorTip colorTip = (AnnoWbColorTip) fragmentManager.findFragmentByTag(TAG);
        if (colorTip != null) {
            return true;
        }
        return false;
    }

    /**
     * Only the anchor id is passed; the marks come from the session when the tip is built.
     */
    public static void show(FragmentManager fragmentManager, int anchorId) {
        if (fragmentManager == null || isShown(fragmentManager)) {
            return;
        }
        AnnoWbColorTip colorTip = new AnnoWbColorTip();
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_ANCHOR_ID, anchorId);
        colorTip.setArguments(bundle);
        colorTip.show(fragmentManager, TAG);
    }

    /**
     * Sets all five buttons to select, then marks currentSelect if it is non-null. Both callers
     * pass false, so exactly one button ends up marked when a view is given.
     */
    private void setColorSelected(boolean select, View currentSelect) {
        mBlackColor.setSelected(select);
        mRedColor.setSelected(select);
        mYellowColor.setSelected(select);
        mGreenColor.setSelected(select);
        mBlueColor.setSelected(select);

        if (currentSelect != null) {
            currentSelect.setSelected(true);
        }

    }

    /**
     * Tries indices 0 to 4 in order and takes the first match. If two indices return the same
     * color, the lower index wins. A color outside the palette falls back to black. For example, a
     * current color equal to getColorByIndex(3) marks green.
     */
    private void updateSelection() {
        AnnotationSession annotationSession =
                AnnotationSessionManager.getInstance().getSession(AnnoUIDelegate.getInstance().getConfInstType());
        if (annotationSession == null) {
            AnnoUtil.log(TAG, "updateSelection annotationSession is null");
            return;
        }

        View selectView = null;
        int toolColor = annotationSession.getCurToolColor();
        if (toolColor == annotationSession.getColorByIndex(0)) {
            selectView = mBlackColor;
        } else if (toolColor == annotationSession.getColorByIndex(1)) {
            selectView = mRedColor;
        } else if (toolColor == annotationSession.getColorByIndex(2)) {
            selectView = mYellowColor;
        } else if (toolColor == annotationSession.getColorByIndex(3)) {
            selectView = mGreenColor;
        } else if (toolColor == annotationSession.getColorByIndex(4)) {
            selectView = mBlueColor;
        }

        if (selectView == null) {
            selectView = mBlackColor;
        }

        setColorSelected(false, selectView);
    }

    @Override
    public void onClick(View v) {
        // The clicked view is marked before the session check, so the mark changes even when no
        // session exists and nothing is reported.
        setColorSelected(false, v);
        AnnotationSession annotationSession =
                AnnotationSessionManager.getInstance().getSession(AnnoUIDelegate.getInstance().getConfInstType());

        if (annotationSession == null) {
            AnnoUtil.log(TAG, "onClick annotationSession is null");
            return;
        }

        // Index 0 is the default, so a view outside the five buttons reports the black palette
        // entry.
        int color = annotationSession.getColorByIndex(0);

        if (v == mBlackColor) {
            color = annotationSession.getColorByIndex(0);
        } else if (v == mRedColor) {
            color = annotationSession.getColorByIndex(1);
        } else if (v == mYellowColor) {
            color = annotationSession.getColorByIndex(2);
        } else if (v == mGreenColor) {
            color = annotationSession.getColorByIndex(3);
        } else if (v == mBlueColor) {
            color = annotationSession.getColorByIndex(4);
        }

        // The tip closes only after the color is reported; with no session it stays open.
        AnnoUIDelegate.getInstance().onColorPicked(color);
        dismiss();
    }

    @Override
    public ZMTip onCreateTip(Context context, LayoutInflater inflater, Bundle savedInstanceState) {
        Bundle args = getArguments();
        // Without arguments no tip view is built.
        if (args == null) {
            return null;
        }

        // Inflates with the fragment's context rather than the passed inflater; the layout must
        // hold all five color ids, since they are cast to TextView and dereferenced.
        View view = View.inflate(getContext(), R.layout.zm_anno_color_tip, null);
        mBlackColor = (TextView) view.findViewById(R.id.id_wb_black_color_tip);
        mRedColor = (TextView) view.findViewById(R.id.id_wb_red_color_tip);
        mYellowColor = (TextView) view.findViewById(R.id.id_wb_yellow_color_tip);
        mGreenColor = (TextView) view.findViewById(R.id.id_wb_green_color_tip);
        mBlueColor = (TextView) view.findViewById(R.id.id_wb_blue_color_tip);
        mBlackColor.setOnClickListener(this);
        mRedColor.setOnClickListener(this);
        mYellowColor.setOnClickListener(this);
        mGreenColor.setOnClickListener(this);
        mBlueColor.setOnClickListener(this);

        ZMTip tipView = new ZMTip(context);
        tipView.addView(view);
        tipView.setShadow(4f, 0, 0, context.getResources().getColor(R.color.zm_v1_gray_1900));
        tipView.setBorderColor(context.getResources().getColor(R.color.zm_v1_white_A100));
        tipView.setBackgroundColor(getResources().getColor(R.color.zm_v1_white));
        tipView.setCornerArcSize(DEFAULT_ARCSIZE);
        tipView.setForceEnableMargin(true);

        int anchorId = args.getInt(ARG_ANCHOR_ID, 0);
        // An anchor id of 0 or below leaves the tip unanchored.
        if (anchorId > 0) {
            ZMActivity zmActivity = (ZMActivity) getActivity();
            // Returning here skips updateSelection, so no color is marked.
            if (zmActivity == null) {
                return tipView;
            }
            View anchor = zmActivity.findViewById(anchorId);
            if (anchor != null) {
                tipView.setAnchor(anchor, 3);
            }
        }
        // Runs last because it dereferences the button fields assigned above.
        updateSelection();
        return tipView;
    }

}
