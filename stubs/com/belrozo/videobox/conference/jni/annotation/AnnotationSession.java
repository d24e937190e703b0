/*
 * Stand-in for the meeting engine's annotation session (native in the product): the current tool,
 * tool colour, line width per tool and the five whiteboard colours, and for the content view
 * whether this user presents, whether a whiteboard is shared, the shared screen and the annotation
 * window margins. Called members only.
 */
package com.belrozo.videobox.conference.jni.annotation;

import android.graphics.Rect;

import com.belrozo.annotate.AnnoWindowInfo;

import com.belrozo.annotate.AnnoToolType;

import java.util.EnumMap;
import java.util.Map;

public class AnnotationSession {
    private static final int[] COLORS = {0xFF000000, 0xFFE02828, 0xFFFFC000, 0xFF00A650, 0xFF0E71EB};

    private AnnoToolType tool = AnnoToolType.ANNO_TOOL_TYPE_NONE;
    private int toolColor = COLORS[1];
    private final Map<AnnoToolType, Integer> lineWidths = new EnumMap<>(AnnoToolType.class);

    public AnnoToolType getTool() {
        return tool;
    }

    public void setTool(AnnoToolType tool) {
        this.tool = tool;
    }

    public int getCurToolColor() {
        return toolColor;
    }

    public void setToolColor(int color) {
        toolColor = color;
    }

    public int getColorByIndex(int index) {
        return COLORS[index];
    }

    public int getLineWidth(AnnoToolType tool) {
        Integer width = lineWidths.get(tool);
        return width == null ? 4 : width;
    }

    public void setLineWidth(AnnoToolType tool, int width) {
        lineWidths.put(tool, width);
    }

    private boolean presenter;
    private boolean sharingWhiteboard;
    private final Rect screenRect = new Rect();
    private final AnnoWindowInfo windowInfo = new AnnoWindowInfo();

    public boolean isPresenter() {
        return presenter;
    }

    public void setPresenter(boolean presenter) {
        this.presenter = presenter;
    }

    public boolean isSharingWhiteboard() {
        return sharingWhiteboard;
    }

    public void setSharingWhiteboard(boolean sharing) {
        sharingWhiteboard = sharing;
    }

    public Rect getScreenRect() {
        return screenRect;
    }

    public AnnoWindowInfo getAnnoWindowInfo() {
        return windowInfo;
    }
}
