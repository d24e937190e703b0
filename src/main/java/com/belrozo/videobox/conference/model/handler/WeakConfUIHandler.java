/*
 * Base for command handlers that reach their target through a WeakReference, so holding the
 * handler does not keep the target alive. Subclasses read mRef in handleUICommand and may find it
 * cleared.
 */
package com.belrozo.videobox.conference.model.handler;

import com.belrozo.videobox.conference.model.message.ConfUICommand;

import java.lang.ref.WeakReference;

/**
 * A UI command handler that holds its target weakly.
 */
public abstract class WeakConfUIHandler<T> {
    protected WeakReference<T> mRef;

    public WeakConfUIHandler(T target) {
        mRef = new WeakReference<>(target);
    }

    public void setTarget(T target) {
        mRef = new WeakReference<>(target);
    }

    public abstract <D> boolean handleUICommand(ConfUICommand<D> command);
}
