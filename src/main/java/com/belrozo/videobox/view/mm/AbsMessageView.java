/*
 * Abstract LinearLayout base that leaves binding and on-screen placement to subclasses. Each
 * subclass supplies the bound item, its screen rectangle and both setMessageItem forms. The three
 * listener fields are private, so subclasses reach them only through the getters. Nothing in this
 * class calls them.
 */
package com.belrozo.videobox.view.mm;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Base of the chat list item views: binds a message, and holds the listeners the message list sets
 * for the star, more-options and context-menu actions.
 */
public abstract class AbsMessageView extends LinearLayout {
    public interface StarClickListener {
        void onClickStar(MMMessageItem messageItem);
    }

    public interface MoreOptionsListener {
        void onClickMoreOptions(MMMessageItem messageItem);
    }

    public interface ContextMenuListener {
        boolean onShowContextMenu(View view, MMMessageItem messageItem);
    }

    /**
     * Each listener stays null until its setter runs, and passing null clears it again, so code
     * that fires one through its getter has to check for null first.
     */
    private StarClickListener onClickStarListener;
    private MoreOptionsListener onClickMoreOptionsListener;
    private ContextMenuListener onShowContextMenuListener;

    public AbsMessageView(Context context) {
        super(context);
    }

    public AbsMessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AbsMessageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public abstract MMMessageItem getMessageItem();

    public abstract Rect getMessageLocationOnScreen();

    /**
     * The overload with isMySelfMsg also tells the view whether the message is the user's own; the
     * one-argument form leaves that decision to the subclass.
     */
    public abstract void setMessageItem(MMMessageItem messageItem, boolean isMySelfMsg);

    public abstract void setMessageItem(MMMessageItem messageItem);

    public StarClickListener getOnClickStarListener() {
        return onClickStarListener;
    }

    public void setOnClickStarListener(StarClickListener listener) {
        onClickStarListener = listener;
    }

    public MoreOptionsListener getOnClickMoreOptionsListener() {
        return onClickMoreOptionsListener;
    }

    public void setOnClickMoreOptionsListener(MoreOptionsListener listener) {
        onClickMoreOptionsListener = listener;
    }

    public ContextMenuListener getOnShowContextMenuListener() {
        return onShowContextMenuListener;
    }

    public void setOnShowContextMenuListener(ContextMenuListener listener) {
        onShowContextMenuListener = listener;
    }
}
