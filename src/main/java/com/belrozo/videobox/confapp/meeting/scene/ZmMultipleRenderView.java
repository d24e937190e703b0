package com.belrozo.videobox.confapp.meeting.scene;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/** A render view whose GL surface holds several render units, placed by its subclasses. */
public abstract class ZmMultipleRenderView extends ZmAbsRenderView {

    /**
     * The constructors only forward to ZmAbsRenderView; placing the units is left to subclasses.
     */
    public ZmMultipleRenderView(@NonNull Context context) {
        super(context);
    }

    /**
     * The two- and three-argument forms let the view be inflated from XML.
     */
    public ZmMultipleRenderView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ZmMultipleRenderView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
