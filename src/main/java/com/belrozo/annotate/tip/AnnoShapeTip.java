/*
 * Shows a popup tip with line, rectangle and ellipse shape buttons, using the same static show,
 * isShown and dismiss helpers keyed by the class name as the pen tip. A Wb flag in the arguments
 * picks a separate layout and a white, shadowed, rounded frame instead of the plain title-colored
 * one. The pen tip marks the button from the passed tool; this tip instead marks it from the tool
 * the current AnnotationSession reports. In Wb mode, opening the tip does not forward the passed
 * tool to AnnoUIDelegate. A click forwards the chosen shape, refreshes the marks from the session
 * and closes the tip.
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

public class AnnoShapeTip extends ZMTipFragment implements View.OnClickListener {

    private static final String TAG = "AnnoShapeTip";
    private static final String ARG_ANCHOR_ID = "ANCHORID";
    private static final String TOOLTYPE = "TOOL_TYPE";
    /**
     * Boolean argument key; when it is missing, onCreateTip treats the tip as not Wb.
     */
    private static final String ARG_IS_WB = "ARG_IS_WB";
    /**
     * Corner arc size applied only to the Wb-styled frame.
     */
    private static final int DEFAULT_ARCSIZE = 50;

    /**
     * Set in onCreateTip from whichever layout was inflated; resetPen and updateTip assume they
     * are non-null.
     */
    private View mLine;
    private View mRectangle;
    private View mOval;

    private void onToolSelected(AnnoToolType tool) {
        AnnoUIDelegate.getInstance().onToolSelected(tool);
    }

    private void resetPen() {
        mLine.setSelected(false);
        mRectangle.setSelected(false);
        mOval.setSelected(false);

    }

    public static boolean dismiss(FragmentManager fragmentManager) {
        if (fragmentManager == null) {
            return false;
        }
        AnnoShapeTip shapeTip = (AnnoShapeTip) fragmentManager.findFragmentByTag(AnnoShapeTip.class.getName());
        if (shapeTip != null) {
            shapeTip.dismiss();
            return true;
        }
        return false;
    }

    public static boolean isShown(FragmentManager fragmentManager) {
        if (fragmentManager == null) {
            return false;
        }

        AnnoShapeTip shapeTip = (AnnoShapeTip) fragmentManager.findFragmentByTag(AnnoShapeTip.class.getName());
        if (shapeTip != null) {
            return true;
        }
        return false;
    }

    /**
     * Keeps the older call form by defaulting isWb to false.
     */
    public static void show(FragmentManager fragmentManager, int anchorId, AnnoToolType toolType) {
        show(fragmentManager, anchorId, toolType, false);
    }

    /**
     * toolType must be non-null because toString is called on it. The isWb flag only changes how
     * onCreateTip builds the tip.
     */
    public static void show(FragmentManager fragmentManager, int anchorId, AnnoToolType toolType, boolean isWb) {
        if (fragmentManager == null || isShown(fragmentManager)) {
            return;
        }

        Bundle args = new Bundle();
        args.putString(TOOLTYPE, toolType.toString());
        args.putInt(ARG_ANCHOR_ID, anchorId);
        args.putBoolean(ARG_IS_WB, isWb);

        AnnoShapeTip shapeTip = new AnnoShapeTip();
        shapeTip.setArguments(args);
        shapeTip.show(fragmentManager, AnnoShapeTip.class.getName());
    }

    /**
     * All three buttons are cleared first, so at most one stays marked. Only the three auto shape
     * tools mark a button. Any other tool, for example a pen, leaves all three cleared.
     */
    private void updateTip(AnnoToolType toolType) {
        resetPen();
        if (toolType == AnnoToolType.ANNO_TOOL_TYPE_AUTO_LINE) {
            mLine.setSelected(true);
            AnnoHelper.getInstance().announceForAccessibilityCompat(mLine,
                    getResources().getString(R.string.zm_btn_autoLine) + getResources().getString(R.string.zm_accessibility_icon_item_selected_19247));
        } else if (toolType == AnnoToolType.ANNO_TOOL_TYPE_AUTO_RECTANGLE) {
            mRectangle.setSelected(true);
            AnnoHelper.getInstance().announceForAccessibilityCompat(mLine,
                    getResources().getString(R.string.zm_btn_rectangle) + getResources().getString(R.string.zm_accessibility_icon_item_selected_19247));
        } else if (toolType == AnnoToolType.ANNO_TOOL_TYPE_AUTO_ELLIPSE) {
            mOval.setSelected(true);
            AnnoHelper.getInstance().announceForAccessibilityCompat(mLine,
                    getResources().getString(R.string.zm_btn_oval) + getResources().getString(R.string.zm_accessibility_icon_item_selected_19247));
        }
    }

    @Override
    public void onClick(View view) {
        // Ids other than the three buttons skip the delegate call but still refresh the marks and
        // dismiss.
        int id = view.getId();
        if (id == R.id.btnLine) {
            onToolSelected(AnnoToolType.ANNO_TOOL_TYPE_AUTO_LINE);
        } else if (id == R.id.btnRectangle) {
            onToolSelected(AnnoToolType.ANNO_TOOL_TYPE_AUTO_RECTANGLE);
        } else if (id == R.id.btnOval) {
            onToolSelected(AnnoToolType.ANNO_TOOL_TYPE_AUTO_ELLIPSE);
        }

        // The marks follow what the session reports after the delegate call.
        AnnotationSession annotationSession =
                AnnotationSessionManager.getInstance().getSession(AnnoUIDelegate.getInstance().getConfInstType());

        // With no session the tip stays open.
        if (annotationSession == null) {
            AnnoUtil.log(TAG, "onClick annotationSession is null");
            return;
        }

        updateTip(annotationSession.getTool());
        dismiss();
    }

    @Override
    public ZMTip onCreateTip(Context context, LayoutInflater inflater, Bundle savedInstanceState) {
        Bundle args = getArguments();
        // Without arguments no tip view is built at all.
        if (args == null) {
            return null;
        }

        View view;
        boolean isWb = args.getBoolean(ARG_IS_WB, false);
        // Both layouts must contain btnLine, btnRectangle and btnOval, since the lookups below are
        // dereferenced right away.
        if (isWb) {
            view = inflater.inflate(R.layout.zm_anno_wb_shape_tip, null);
        } else {
            view = inflater.inflate(R.layout.zm_anno_shape_tip, null);
        }

        mLine = view.findViewById(R.id.btnLine);
        mRectangle = view.findViewById(R.id.btnRectangle);
        mOval = view.findViewById(R.id.btnOval);
        mLine.setOnClickListener(this);
        mRectangle.setOnClickListener(this);
        mOval.setOnClickListener(this);

        ZMTip tipView = new ZMTip(context);
        tipView.addView(view);

        // Wb mode gets the shadow, white border and background, rounded corners and forced margin.
        // The other mode gets the title background and a border color of 0.
        if (isWb) {
            tipView.setShadow(4f, 0, 0, context.getResources().getColor(R.color.zm_v1_gray_1900));
            tipView.setBorderColor(context.getResources().getColor(R.color.zm_v1_white_A100));
            tipView.setBackgroundColor(getResources().getColor(R.color.zm_v1_white));
            tipView.setCornerArcSize(DEFAULT_ARCSIZE);
            tipView.setForceEnableMargin(true);
        } else {
            tipView.setBackgroundColor(getResources().getColor(R.color.zm_sharing_title_bg));
            tipView.setBorderColor(0);
        }

        // The parsed tool is only used for onToolSelected in non-Wb mode. A string matching no
        // constant makes valueOf throw.
        String typeName = args.getString(TOOLTYPE);
        AnnoToolType toolType;
        if (typeName == null) {
            toolType = AnnoToolType.ANNO_TOOL_TYPE_NONE;
        } else {
            toolType = AnnoToolType.valueOf(typeName);
        }

        int anchorId = args.getInt(ARG_ANCHOR_ID, 0);
        if (anchorId > 0) {
            ZMActivity zmActivity = (ZMActivity) getActivity();
            // Returning here skips both the tool forwarding and the selection refresh.
            if (zmActivity == null) {
                return tipView;
            }
            View anchor = zmActivity.findViewById(anchorId);
            if (anchor != null) {
                tipView.setAnchor(anchor, 3);
            }
        }

        if (!isWb) {
            onToolSelected(toolType);
        }

        // This runs after the optional onToolSelected, so the marks reflect what the session holds
        // after any forwarding.
        AnnotationSession annotationSession =
                AnnotationSessionManager.getInstance().getSession(AnnoUIDelegate.getInstance().getConfInstType());

        if (annotationSession == null) {
            AnnoUtil.log("getItemCount", "updateUnitShare annotationSession is null");
            return tipView;
        }

        updateTip(annotationSession.getTool());
        return tipView;
    }

}
