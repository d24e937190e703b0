/*
 * Shows a Wb popup with four line-width buttons for widths 2, 4, 8 and 12. Like the color tip, the
 * static helpers register and find it under the TAG string. Building the tip wires the buttons and
 * places it, but marks no width. A click maps the button to its width, reports it through
 * AnnoUIDelegate.onAnnoLineWidthChanged, and then has updateSelection mark that button and close
 * the tip. The session is read only on updateSelection's null-view path, which takes the width of
 * the multi flat pen tool.
 */
package com.belrozo.annotate.tip;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.belrozo.annotate.AnnoToolType;
import com.belrozo.annotate.AnnoUIDelegate;
import com.belrozo.annotate.AnnoUtil;
import com.belrozo.videobox.conference.jni.annotation.AnnotationSession;
import com.belrozo.videobox.sharing.annotation.session.AnnotationSessionManager;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMTipFragment;
import us.zoom.androidlib.widget.ZMTip;
import us.zoom.videomeetings.R;

public class AnnoWbLineTip extends ZMTipFragment implements View.OnClickListener {

    private static final String TAG = "AnnoWbLineTip";
    private static final String ARG_ANCHOR_ID = "ANCHORID";
    /**
     * Corner arc size for the rounded tip frame.
     */
    private static final int DEFAULT_ARCSIZE = 50;

    /**
     * Named for the widths that onClick reports: 2, 4, 8 and 12.
     */
    private TextView mLine2;
    private TextView mLine4;
    private TextView mLine8;
    private TextView mLine12;

    public static boolean dismiss(FragmentManager fragmentManager) {
        if (fragmentManager == null) {
            return false;
        }
        AnnoWbLineTip colorTip = (AnnoWbLineTip) fragmentManager.findFragmentByTag(TAG);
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
        AnnoWbLineTip colorTip = (AnnoWbLineTip) fragmentManager.findFragmentByTag(TAG);
        if (colorTip != null) {
            return true;
        }
        return false;
    }

    /**
     * Only the anchor id is passed; no starting width is given.
     */
    public static void show(FragmentManager fragmentManager, int anchorId) {
        if (fragmentManager == null || isShown(fragmentManager)) {
            return;
        }
        AnnoWbLineTip colorTip = new AnnoWbLineTip();
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_ANCHOR_ID, anchorId);
        colorTip.setArguments(bundle);
        colorTip.show(fragmentManager, TAG);
    }

    // A null view means the selection is synced from the session's current width and the tip stays open.
    private void updateSelection(View v) {
        // True on the click path, where the tip closes after marking; the null-view path clears it
        // so the tip stays open.
        boolean needCheckSelect = true;
        if (v == null) {
            AnnotationSession annotationSession =
                    AnnotationSessionManager.getInstance().getSession(AnnoUIDelegate.getInstance().getConfInstType());
            if (annotationSession == null) {
                AnnoUtil.log(TAG, "updateSelection annotationSession is null");
                return;
            }
            // Reads the width for the multi flat pen tool, whatever tool is active. A width
            // outside 2, 4, 8 and 12, such as 6, leaves v null, so the current marks stay as they
            // are.
            int width = annotationSession.getLineWidth(AnnoToolType.ANNO_TOOL_TYPE_MULTI_FLAT_PEN);
            if (2 == width) {
                v = mLine2;
            } else if (4 == width) {
                v = mLine4;
            } else if (8 == width) {
                v = mLine8;
            } else if (12 == width) {
                v = mLine12;
            }
            needCheckSelect = false;
        }

        // Clears all four before marking v, so at most one width is marked.
        if (v != null) {
            mLine2.setSelected(false);
            mLine4.setSelected(false);
            mLine8.setSelected(false);
            mLine12.setSelected(false);
            v.setSelected(true);
        }

        if (needCheckSelect) {
            dismiss();
        }

    }

    @Override
    public void onClick(View v) {
        // Width 0 stands for a view that is not one of the four buttons. No change is reported
        // then, but updateSelection still marks that view and closes the tip.
        int width = 0;
        if (v == mLine2) {
            width = 2;
        } else if (v == mLine4) {
            width = 4;
        } else if (v == mLine8) {
            width = 8;
        } else if (v == mLine12) {
            width = 12;
        }

        if (width != 0) {
            AnnoUIDelegate.getInstance().onAnnoLineWidthChanged(width);
        }

        updateSelection(v);
    }

    @Override
    public ZMTip onCreateTip(Context context, LayoutInflater inflater, Bundle savedInstanceState) {
        Bundle args = getArguments();
        // Without arguments no tip view is built.
        if (args == null) {
            return null;
        }

        // The layout must contain all four line ids, since they are cast to TextView and
        // dereferenced right away.
        View view = View.inflate(getContext(), R.layout.zm_anno_line_tip, null);
        mLine2 = (TextView) view.findViewById(R.id.line2Btn);
        mLine2.setOnClickListener(this);
        mLine4 = (TextView) view.findViewById(R.id.line4Btn);
        mLine4.setOnClickListener(this);
        mLine8 = (TextView) view.findViewById(R.id.line8Btn);
        mLine8.setOnClickListener(this);
        mLine12 = (TextView) view.findViewById(R.id.line12Btn);
        mLine12.setOnClickListener(this);

        ZMTip tipView = new ZMTip(context);
        tipView.addView(view);
        tipView.setShadow(4f, 0, 0, context.getResources().getColor(R.color.zm_v1_gray_1900));
        tipView.setBorderColor(context.getResources().getColor(R.color.zm_v1_white_A100));
        tipView.setBackgroundColor(getResources().getColor(R.color.zm_v1_white));
        tipView.setCornerArcSize(DEFAULT_ARCSIZE);
        tipView.setForceEnableMargin(true);

        int anchorId = args.getInt(ARG_ANCHOR_ID, 0);
        // An anchor id of 0 or below leaves the tip unanchored; with no activity the tip is
        // returned unanchored.
        if (anchorId > 0) {
            ZMActivity zmActivity = (ZMActivity) getActivity();
            if (zmActivity == null) {
                return tipView;
            }
            View anchor = zmActivity.findViewById(anchorId);
            if (anchor != null) {
                tipView.setAnchor(anchor, 3);
            }
        }
        // No width is marked here; a button is marked only after a click.
        return tipView;
    }

}
