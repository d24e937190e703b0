/*
 * Keeps one fixed-size popup and swaps its image to the pressed sticker's file; the popup follows
 * the anchor between show calls. stickerId records the sticker last shown and dismiss clears it,
 * so getStickerId returns null once the popup is closed.
 */
package com.belrozo.videobox.view.mm.sticker;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

import us.zoom.videomeetings.R;

/**
 * Enlarged preview of the pressed sticker, shown above it.
 */
public class PrivateStickerSelector {
    private final PopupWindow popup;
    private final ImageView image;
    private String stickerId;

    public PrivateStickerSelector(Context context) {
        image = new ImageView(context);
        image.setImageResource(R.drawable.zm_mm_private_sticker_press_bg);
        int size = (int) (120 * context.getResources().getDisplayMetrics().density);
        popup = new PopupWindow(image, size, size);
    }

    public void show(View anchor, String stickerId) {
        this.stickerId = stickerId;
        Object tag = anchor.getTag();
        // If the anchor's tag is not a sticker with a path, the previous image stays, which at
        // first is the press background.
        if (tag instanceof PrivateSticker && ((PrivateSticker) tag).getPath() != null) {
            image.setImageURI(android.net.Uri.fromFile(new java.io.File(((PrivateSticker) tag).getPath())));
        }
        if (popup.isShowing()) {
            popup.update(anchor, popup.getWidth(), popup.getHeight());
        } else {
            // A drop-down opens below the anchor; shifting it up by the anchor's height plus its
            // own puts its bottom at the anchor's top, e.g. 154 and 330 px give -484.
            popup.showAsDropDown(anchor, 0, -anchor.getHeight() - popup.getHeight());
        }
    }

    public void dismiss() {
        popup.dismiss();
        stickerId = null;
    }

    public boolean isShowing() {
        return popup.isShowing();
    }

    public String getStickerId() {
        return stickerId;
    }
}
