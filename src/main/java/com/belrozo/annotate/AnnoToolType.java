package com.belrozo.annotate;

/**
 * Annotation tools.
 */
public enum AnnoToolType {
    /**
     * NONE means no tool is picked. Ordinals follow the declared order, so add new tools at the
     * end if ordinals are stored anywhere.
     */
    ANNO_TOOL_TYPE_NONE,
    ANNO_TOOL_TYPE_PEN,
    ANNO_TOOL_TYPE_MULTI_FLAT_PEN,
    ANNO_TOOL_TYPE_HIGHLIGHTER,
    ANNO_TOOL_TYPE_AUTO_LINE,
    ANNO_TOOL_TYPE_AUTO_RECTANGLE,
    ANNO_TOOL_TYPE_AUTO_ELLIPSE
}
