/*
 * Shows a small popup tip, anchored to a view in the hosting activity, with a pen button and a
 * highlighter button. Callers use the static show, isShown and dismiss helpers, which find the
 * single instance through the fragment manager under the class name as its tag, so show does
 * nothing while a tip is already present. show passes the tool type and anchor id in the argument
 * Bundle. onCreateTip reads them back, builds and places the tip, forwards the initial tool to
 * AnnoUIDelegate and marks the matching button. A click forwards the chosen tool, reads the tool
 * back from the current AnnotationSession to refresh the marks, then closes the tip.
 */
package com.belrozo.annotate.tip;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.belrozo.annotate.AnnoHelper;
import com.belrozo.annotate.AnnoToolType;
import com.belrozo.annotate.AnnoUIDelegate;
import com.belrozo.annotate.AnnoUtil;
import com.belrozo.videobox.conference.jni.annotation.AnnotationSession;
import com.belrozo.videobox.sharing.annotation.session.AnnotationSessionManager;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMTipFragment;
import us.zoom.androidlib.widget.ZMTip;
import us.zoom.videomeetings.R;

public class AnnoPenTip extends ZMTipFragment implements View.OnClickListener {

    private static final String TAG = "AnnoPenTip";
    /**
     * Bundle keys written by show and read by onCreateTip; both sides must use the same key.
     */
    private static final String ARG_ANCHOR_ID = "ANCHORID";
    private static final String TOOLTYPE = "TOOL_TYPE";

    /**
     * Assigned only in onCreateTip, and resetPen and updateTip dereference them, so neither may
     * run before the tip view is built.
     */
    private View mPenBtn;
    private View mHighLightBtn;

    private void onToolSelected(AnnoToolType tool) {
        AnnoUIDelegate.getInstance().onToolSelected(tool);
    }

    private void resetPen() {
        mPenBtn.setSelected(false);
        mHighLightBtn.setSelected(false);
    }

    /**
     * Returns true only when a tip was found under the class-name tag and dismissed; a null
     * manager or no tip gives false.
     */
    public static boolean dismiss(FragmentManager fragmentManager) {
        if (fragmentManager == null) {
            return false;
        }
        AnnoPenTip penTip = (AnnoPenTip) fragmentManager.findFragmentByTag(AnnoPenTip.class.getName());
        if (penTip != null) {
            penTip.dismiss();
            return true;
        }
        return false;
    }

    /**
     * Any fragment found under the class-name tag counts as shown, whatever state it is in.
     */
    public static boolean isShown(FragmentManager fragmentManager) {
        if (fragmentManager == null) {
            return false;
        }

        AnnoPenTip penTip = (AnnoPenTip) fragmentManager.findFragmentByTag(AnnoPenTip.class.getName());
        if (penTip != null) {
            return true;
        }
        return false;
    }

    /**
     * toolType must be non-null because toString is called on it; its string is what onCreateTip
     * later turns back into the enum.
     */
    public static void show(FragmentManager fragmentManager, int anchorId, AnnoToolType toolType) {
        if (fragmentManager == null || isShown(fragmentManager)) {
            return;
        }

        Bundle args = new Bundle();
        args.putString(TOOLTYPE, toolType.toString());
        args.putInt(ARG_ANCHOR_ID, anchorId);

        AnnoPenTip penTip = new AnnoPenTip();
        penTip.setArguments(args);

        penTip.show(fragmentManager, AnnoPenTip.class.getName());
    }

    /**
     * Both buttons are cleared first so at most one stays marked. Multi flat pen and plain pen
     * both map to the pen button. Any other tool leaves both cleared and announces nothing. The
     * accessibility announcement is the button label followed by the selected suffix.
     */
    private void updateTip(AnnoToolType toolType) {
        resetPen();
        if (toolType == AnnoToolType.ANNO_TOOL_TYPE_MULTI_FLAT_PEN
                || toolType == AnnoToolType.ANNO_TOOL_TYPE_PEN) {
            mPenBtn.setSelected(true);
            AnnoHelper.getInstance().announceForAccessibilityCompat(mPenBtn,
                    getResources().getString(R.string.zm_btn_pen) + getResources().getString(R.string.zm_accessibility_icon_item_selected_19247));
        } else if (toolType == AnnoToolType.ANNO_TOOL_TYPE_HIGHLIGHTER) {
            mHighLightBtn.setSelected(true);
            AnnoHelper.getInstance().announceForAccessibilityCompat(mHighLightBtn,
                    getResources().getString(R.string.zm_btn_highlight) + getResources().getString(R.string.zm_accessibility_icon_item_selected_19247));
        }

    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btnPen) {
            onToolSelected(AnnoToolType.ANNO_TOOL_TYPE_MULTI_FLAT_PEN);
        } else if (id == R.id.btnHighlight) {
            onToolSelected(AnnoToolType.ANNO_TOOL_TYPE_HIGHLIGHTER);
        }
        // The marks come from the tool the session reports after the delegate call, not from the
        // button that was clicked.
        AnnotationSession annotationSession =
                AnnotationSessionManager.getInstance().getSession(AnnoUIDelegate.getInstance().getConfInstType());
        // With no session the tip stays open and the marks are unchanged.
        if (annotationSession == null) {
            AnnoUtil.log(TAG, "onClick annotationSession is null");
            return;
        }
        updateTip(annotationSession.getTool());
        dismiss();
    }

    @Override
    public ZMTip onCreateTip(Context context, LayoutInflater inflater, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.zm_anno_pen_tip, null);
        mPenBtn = view.findViewById(R.id.btnPen);
        mHighLightBtn = view.findViewById(R.id.btnHighlight);
        mPenBtn.setOnClickListener(this);
        mHighLightBtn.setOnClickListener(this);
        Bundle args = getArguments();

        ZMTip tipView = new ZMTip(context);
        tipView.addView(view);
        tipView.setBackgroundColor(getResources().getColor(R.color.zm_sharing_title_bg));
        tipView.setBorderColor(0);

        // Without arguments the tip opens unanchored, and no tool is forwarded or marked.
        if (args != null) {
            String typeName = args.getString(TOOLTYPE);
            AnnoToolType toolType;
            if (typeName == null) {
                toolType = AnnoToolType.ANNO_TOOL_TYPE_NONE;
            } else {
                // valueOf needs the exact constant name; a string matching no constant throws
                // IllegalArgumentException.
                toolType = AnnoToolType.valueOf(typeName);
            }
            // A missing id reads as 0, and any id of 0 or below skips anchoring.
            int anchorId = args.getInt(ARG_ANCHOR_ID, 0);
            if (anchorId > 0) {
                ZMActivity zmActivity = (ZMActivity) getActivity();
                // Returning here also skips onToolSelected and updateTip, so the tip opens with
                // nothing forwarded or marked.
                if (zmActivity == null) {
                    return tipView;
                }
                View anchor = zmActivity.findViewById(anchorId);
                if (anchor != null) {
                    tipView.setAnchor(anchor, 3);
                }
            }

            // Opening the tip by itself selects the passed tool through the delegate, before the
            // button is marked.
            onToolSelected(toolType);
            updateTip(toolType);
        }

        return tipView;
    }
}
