/*
 * Callbacks from a drawing view: tool choice, annotation saving with a boolean result, and width
 * changes.
 */
package com.belrozo.videobox.share;

import com.belrozo.annotate.AnnoToolType;

public interface DrawingViewListener {
    void onToolSelected(AnnoToolType tool);

    boolean saveAnnotation();

    void onAnnoWidthChanged(int width);
}
