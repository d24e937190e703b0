/*
 * Wraps a NestedScrollView layout holding a RecyclerView, a resizeable description text and a
 * divider, and checks all three on bind in that order. It has no inflate method;
 * SearchScreenBinding.bind builds one from the view it finds at list_section.
 */
package app.databinding;

import android.view.View;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galvetro.sdk.views.ResizeableTextView;

import res.ViewIds;

public final class NestedListBinding implements ViewBinding {
    private final NestedScrollView rootView;

    public final RecyclerView recyclerView;

    public final ResizeableTextView descriptionText;

    /**
     * Declared as plain View and taken without a cast, so a view of any class with this id is
     * accepted.
     */
    public final View dividerView;

    private NestedListBinding(
            NestedScrollView rootView,
            RecyclerView recyclerView,
            ResizeableTextView descriptionText,
            View dividerView) {

        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.descriptionText = descriptionText;
        this.dividerView = dividerView;
    }

    /**
     * Stops at the first null lookup and falls through to the throw, where id names that view's
     * resource. The view passed in must itself be a NestedScrollView, or the root cast fails.
     */
    public static NestedListBinding bind(View view) {

        int id = ViewIds.recycler_view;
        RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, id);
        if (recyclerView != null) {

            id = ViewIds.description_text;
            ResizeableTextView descriptionText =
                    (ResizeableTextView) ViewBindings.findChildViewById(view, id);

            if (descriptionText != null) {

                id = ViewIds.divider_view;
                View dividerView = ViewBindings.findChildViewById(view, id);
                if (dividerView != null) {

                    return new NestedListBinding(
                            (NestedScrollView) view,
                            recyclerView,
                            descriptionText,
                            dividerView
                    );
                }
            }
        }

        String missingId = view.getResources().getResourceName(id);

        throw new NullPointerException("Missing required view with ID: " + missingId);
    }

    @Override
    public NestedScrollView getRoot() {
        return rootView;
    }
}
