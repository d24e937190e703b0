package com.belrozo.videobox.view.mm.sticker;

/**
 * A sticker the user saved; its image file arrives from the chat download.
 */
public class PrivateSticker {
    /**
     * A sticker never changes after construction. Either value may be null, and the adapter shows
     * no image for a null path.
     */
    private final String stickerId;
    private final String path;

    public PrivateSticker(String stickerId, String path) {
        this.stickerId = stickerId;
        this.path = path;
    }

    public String getStickerId() {
        return stickerId;
    }

    public String getPath() {
        return path;
    }
}
