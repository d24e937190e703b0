/* Stand-in for the meeting library's tip frame: a FrameLayout holding its anchor and look settings. */
package us.zoom.androidlib.widget;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class ZMTip extends FrameLayout {
    private View anchor;
    private int anchorSide;
    private int borderColor;
    private int cornerArcSize;
    private boolean forceEnableMargin;

    public ZMTip(Context context) {
        super(context);
    }

    public void setAnchor(View anchor, int side) {
        this.anchor = anchor;
        this.anchorSide = side;
    }

    public View getAnchor() {
        return anchor;
    }

    public void setBorderColor(int color) {
        borderColor = color;
    }

    public void setShadow(float radius, int dx, int dy, int color) {
        setElevation(radius);
    }

    public void setCornerArcSize(int size) {
        cornerArcSize = size;
    }

    public void setForceEnableMargin(boolean enable) {
        forceEnableMargin = enable;
    }
}
