/*
 * Builds a six-column grid with one button per string-array entry, each entry split into name, key
 * and output text. A button shows the output text and carries the name as its content description.
 */
package com.belrozo.videobox.view.emoji;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.GridLayout;

import androidx.annotation.Nullable;

import us.zoom.androidlib.data.emoji.CommonEmoji;
import us.zoom.androidlib.data.emoji.ICommonEmojiClickListener;
import us.zoom.videomeetings.R;

/** Grid of the common emojis (res array zm_common_emojis_belrozo: name|key|text); a tap reports the emoji. */
public class CommonEmojiPanelView extends GridLayout {
    @Nullable private ICommonEmojiClickListener listener;

    public CommonEmojiPanelView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setColumnCount(6);
        for (String entry : getResources().getStringArray(R.array.zm_common_emojis_belrozo)) {
            // A limit of -1 keeps trailing empty fields, so "a|b|" gives three parts with the last
            // one empty. An entry with fewer than two separators throws at parts[2].
            String[] parts = entry.split("\\|", -1);
            CommonEmoji emoji = new CommonEmoji(parts[0], parts[1], parts[2]);
            Button button = new Button(context);
            button.setText(emoji.getOutput());
            button.setContentDescription(emoji.getName());
            button.setOnClickListener(v -> {
                // The listener is read at click time, so one set after construction still gets
                // clicks, and while it is null clicks are dropped.
                if (listener != null) listener.onCommonEmojiClick(emoji);
            });
            addView(button);
        }
    }

    public void setOnCommonEmojiClickListener(@Nullable ICommonEmojiClickListener listener) {
        this.listener = listener;
    }
}
