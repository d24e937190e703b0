/* Stand-in for the meeting library's ellipsizing text view: a one-line TextView that ends long text with an ellipsis. */
package us.zoom.androidlib.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

public class ZMEllipsisTextView extends TextView {
    public ZMEllipsisTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.END);
    }
}
