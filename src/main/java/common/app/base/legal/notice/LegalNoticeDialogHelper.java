/*
 * Shows a legal notice dialog at most once per notice type: showDialog tags the DialogFragment
 * with a tag built from the type and returns early when findDialog already finds a fragment under
 * that tag. The title and message resource ids travel in the fragment's arguments, so
 * LegalNoticeDialog can rebuild the same AlertDialog when the fragment is recreated.
 */
package common.app.base.legal.notice;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

/**
 * Shows a legal notice (title and text) in a dialog, one per notice type.
 */
public class LegalNoticeDialogHelper {
    private static String tag(int type) {
        return "LegalNoticeDialog_" + type;
    }

    public static Fragment findDialog(FragmentManager fm, int type) {
        return fm.findFragmentByTag(tag(type));
    }

    public static void showDialog(FragmentManager fm, int type, int titleRes, int messageRes) {
        if (findDialog(fm, type) != null) {
            return;
        }
        Bundle args = new Bundle();
        args.putInt("title", titleRes);
        args.putInt("message", messageRes);
        LegalNoticeDialog dialog = new LegalNoticeDialog();
        dialog.setArguments(args);
        dialog.show(fm, tag(type));
    }

    public static class LegalNoticeDialog extends DialogFragment {
        @NonNull
        @Override
        public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
            // requireArguments throws when the fragment was made without arguments, so create this
            // dialog only through showDialog.
            Bundle args = requireArguments();
            return new AlertDialog.Builder(requireContext())
                    .setTitle(args.getInt("title"))
                    .setMessage(args.getInt("message"))
                    .setPositiveButton(android.R.string.ok, null)
                    .create();
        }
    }
}
