package com.belrozo.annotate.render;

import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextPaint;

import java.io.Serializable;
import java.util.ArrayList;

/** One draw operation of the annotation content: colour, area, paints, text and path. */
public class AnnoRenderData implements Serializable {
    public int color;
    public RectF rectF;
    public Paint drawPaint;
    public TextPaint textPaint;
    public String text;
    public boolean wordWarp;
    /**
     * Null on a new instance, so the empty data from AnnoUtil.packBundle has no path to draw.
     */
    public ArrayList<AnnoPath> pathList;
}
