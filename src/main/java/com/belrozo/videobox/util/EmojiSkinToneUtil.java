package com.belrozo.videobox.util;

/**
 * The skin tone the user picked for reactions (1 = default yellow).
 */
public class EmojiSkinToneUtil {
    /**
     * Nothing in this class changes it from 1.
     */
    private static int skinTone = 1;

    public static int getSkinTone() {
        return skinTone;
    }
}
