/*
 * Stand-in for the meeting library's bottom-sheet base: a DialogFragment whose content view the
 * subclass gives, shown once per tag.
 */
package us.zoom.androidlib.app;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

public abstract class ZMBaseBottomSheetFragment extends DialogFragment {
    protected abstract View onGetContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState);

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return onGetContentView(inflater, container, savedInstanceState);
    }

    public static boolean shouldShow(FragmentManager fm, String tag, @Nullable Bundle args) {
        return fm != null && !fm.isStateSaved() && fm.findFragmentByTag(tag) == null;
    }

    public static boolean dismiss(FragmentManager fm, String tag) {
        Fragment f = fm == null ? null : fm.findFragmentByTag(tag);
        if (f instanceof DialogFragment) {
            ((DialogFragment) f).dismiss();
            return true;
        }
        return false;
    }
}
