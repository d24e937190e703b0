/* Stand-in for the meeting library's tip popup base: a DialogFragment whose view is the ZMTip the subclass builds. */
package us.zoom.androidlib.app;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import us.zoom.androidlib.widget.ZMTip;

public abstract class ZMTipFragment extends DialogFragment {
    public abstract ZMTip onCreateTip(Context context, LayoutInflater inflater, Bundle savedInstanceState);

    /** Whether a tip with this tag is on the activity in front. */
    public static boolean isTipShown(String tag) {
        ZMActivity front = ZMActivity.getFrontActivity();
        return front != null && front.getSupportFragmentManager().findFragmentByTag(tag) instanceof ZMTipFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return onCreateTip(requireContext(), inflater, savedInstanceState);
    }
}
