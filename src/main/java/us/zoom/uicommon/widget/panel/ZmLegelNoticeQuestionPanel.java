/*
 * Inflates a legal-notice question layout into this frame and hides the panel until a question is
 * given. showQuestion sets the question text and an accessibility description built from it, then
 * makes the panel visible.
 */
package us.zoom.uicommon.widget.panel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import us.zoom.videomeetings.R;

public class ZmLegelNoticeQuestionPanel extends FrameLayout {

    private TextView questionView;

    public ZmLegelNoticeQuestionPanel(Context context) {
        this(context, null);
    }

    public ZmLegelNoticeQuestionPanel(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public ZmLegelNoticeQuestionPanel(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initView(context);
    }

    protected void initView(Context context) {
        View root = View.inflate(context, R.layout.zm_layout_legal_notice_question, this);
        // In the layout editor, setup stops before the lookup and hiding, so questionView stays
        // null.
        if (this.isInEditMode()) {
            return;
        }

        questionView = root.findViewById(R.id.tvLegalNoticeQuestion);
        setVisibility(View.GONE);
    }

    public void showQuestion(int resId) {
        // Null only in edit mode, where showing a question is skipped.
        if (questionView == null) {
            return;
        }

        questionView.setText(resId);
        // The resolved text is formatted into the accessibility string, so screen readers announce
        // the question itself.
        String questionText = getResources().getString(resId);
        questionView.setContentDescription(getResources().getString(R.string.zm_accessibility_button_99142, questionText));
        setVisibility(View.VISIBLE);
    }
}
