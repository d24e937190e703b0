package com.belrozo.videobox.view.mm;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** The meeting part of a meeting card: shows the meeting's topic, which is also what a copy of the card takes. */
public class MMMeetingCardInfoView extends TextView {
    private MMMessageItem mmMessageItem;

    public MMMeetingCardInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only the topic is shown. A null topic leaves the view empty, since TextView shows null as
     * empty text.
     */
    public void bindData(MMMessageItem.MessageSourceInfo sourceInfo, int state) {
        setText(sourceInfo.topic);
    }

    public void setMmMessageItem(MMMessageItem mmMessageItem) {
        this.mmMessageItem = mmMessageItem;
    }

    /**
     * This copies the text on screen, so a copy always matches the last bindData. Before binding
     * it is an empty string.
     */
    public String getCopyString() {
        return getText().toString();
    }
}
