package com.belrozo.videobox.confapp.meeting.scene;

/** A rectangle on a GL surface, in pixels; it is not set while its width or height is 0. */
public class ZmRenderUnitArea {
    private int mLeft;
    private int mTop;
    private int mWidth;
    private int mHeight;

    /**
     * Negative sizes also count as not set; left and top are ignored. Example: (10, 10, 0, 720) is
     * not set.
     */
    public boolean isNotSet() {
        return mWidth <= 0 || mHeight <= 0;
    }

    public void setArea(int left, int top, int width, int height) {
        mLeft = left;
        mTop = top;
        mWidth = width;
        mHeight = height;
    }

    /**
     * Changing one side alone can turn the area set or not set.
     */
    public void setWidth(int width) {
        mWidth = width;
    }

    public void setHeight(int height) {
        mHeight = height;
    }

    /**
     * After reset the area stays not set until a positive width and height arrive.
     */
    public void reset() {
        setArea(0, 0, 0, 0);
    }

    public int getLeft() {
        return mLeft;
    }

    public int getTop() {
        return mTop;
    }

    public int getWidth() {
        return mWidth;
    }

    public int getHeight() {
        return mHeight;
    }
}
