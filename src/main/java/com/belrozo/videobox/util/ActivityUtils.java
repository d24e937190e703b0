/*
 * Walks a view's chain of ContextWrapper base contexts until it reaches a FragmentActivity. It
 * returns null for a null view or when the chain ends first.
 */
package com.belrozo.videobox.util;

import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

/**
 * The activity a view lives in.
 */
public class ActivityUtils {
    public static FragmentActivity getFragmentActivity(View view) {
        Context context = view == null ? null : view.getContext();
        // A context that is not a wrapper, or null, ends the loop.
        while (context instanceof ContextWrapper) {
            if (context instanceof FragmentActivity) return (FragmentActivity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
