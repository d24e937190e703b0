/*
 * Stand-in for the meeting engine's emoji-reaction settings: which reaction rows the meeting allows
 * (both, as a meeting with reactions on) and a placeholder picture for each reaction and skin tone.
 */
package com.belrozo.videobox.confapp.meeting.reaction;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;

public class ZmEmojiReactionMgr {
    private static final ZmEmojiReactionMgr instance = new ZmEmojiReactionMgr();
    private static final int[] TONES = {0xFFFFC83D, 0xFFF7DECE, 0xFFF3D2A2, 0xFFD5AB88, 0xFFAF7E57, 0xFF7C533E};

    private final EmojiDrawableCtrl drawableCtrl = new EmojiDrawableCtrl();
    private final VideoEmojiCtrl videoEmojiCtrl = new VideoEmojiCtrl();

    public static ZmEmojiReactionMgr getInstance() {
        return instance;
    }

    public EmojiDrawableCtrl getEmojiDrawableCtrl() {
        return drawableCtrl;
    }

    public VideoEmojiCtrl getVideoEmojiCtrl() {
        return videoEmojiCtrl;
    }

    public static class EmojiDrawableCtrl {
        public Drawable getNormalVideoReactionDrawable(int index, int skinTone) {
            ShapeDrawable d = new ShapeDrawable(new OvalShape());
            d.getPaint().setColor(TONES[Math.max(0, Math.min(skinTone - 1, TONES.length - 1))]);
            d.setIntrinsicWidth(64);
            d.setIntrinsicHeight(64);
            return d;
        }
    }

    public static class VideoEmojiCtrl {
        public boolean isNormalVideoEmojiReactionEnable() {
            return true;
        }

        public boolean isNVFVideoEmojiReactionEnable() {
            return true;
        }
    }
}
