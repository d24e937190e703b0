package com.belrozo.videobox.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/** A contact's or item's avatar: shows the image an {@link AvatarConfig} names. */
public class AvatarView extends ImageView {
    public static class AvatarConfig {
        private int resource;
        private String name;

        /** The image resource to show, and the name read out for it (may be null). */
        public AvatarConfig setResource(int resource, String name) {
            // Returns this so calls can chain.
            this.resource = resource;
            this.name = name;
            return this;
        }
    }

    public AvatarView(Context context) {
        super(context);
    }

    public AvatarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void show(AvatarConfig config) {
        // Fields never set are 0 and null.
        setImageResource(config.resource);
        // The name becomes the content description that screen readers announce.
        setContentDescription(config.name);
    }
}
