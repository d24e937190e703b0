/*
 * Binds a ConstraintLayout layout with a single TextView. bind returns the binding, or throws
 * NullPointerException naming text_view when that view is absent.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import res.ViewIds;

public final class SingleTextBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final TextView textView;

    private SingleTextBinding(
            ConstraintLayout rootView,
            TextView textView) {

        this.rootView = rootView;
        this.textView = textView;
    }

    public static SingleTextBinding bind(View view) {

        int id = ViewIds.text_view;
        TextView textView = (TextView) ViewBindings.findChildViewById(view, id);
        if (textView != null) {

            // The root must be a ConstraintLayout; any other type makes this cast throw
            // ClassCastException instead of the missing-view exception.
            return new SingleTextBinding((ConstraintLayout) view, textView);
        }

        String missingId = view.getResources().getResourceName(id);

        throw new NullPointerException("Missing required view with ID: " + missingId);
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
