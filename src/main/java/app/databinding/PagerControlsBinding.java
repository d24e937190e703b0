/*
 * Binds a ConstraintLayout screen with a close button, previous and next buttons and a ViewPager2.
 * inflate creates the layout from LayoutIds.pager_controls, optionally adds it to a parent, then
 * calls bind. bind checks the four children in declaration order and throws, naming the first one
 * missing.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import res.LayoutIds;
import res.ViewIds;

public final class PagerControlsBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final ImageButton closeButton;

    public final Button prevButton;

    public final Button nextButton;

    public final ViewPager2 viewPager;

    private PagerControlsBinding(
            ConstraintLayout rootView,
            ImageButton closeButton,
            Button prevButton,
            Button nextButton,
            ViewPager2 viewPager) {

        this.rootView = rootView;
        this.closeButton = closeButton;
        this.prevButton = prevButton;
        this.nextButton = nextButton;
        this.viewPager = viewPager;
    }

    /**
     * Order is close, previous, next, then pager. If prev_button is absent, id is
     * ViewIds.prev_button when control reaches the throw, and the next-button and pager ids are
     * never searched.
     */
    public static PagerControlsBinding bind(View view) {

        int id = ViewIds.close_button;
        ImageButton closeButton = (ImageButton) ViewBindings.findChildViewById(view, id);
        if (closeButton != null) {

            id = ViewIds.prev_button;
            Button prevButton = (Button) ViewBindings.findChildViewById(view, id);
            if (prevButton != null) {

                id = ViewIds.next_button;
                Button nextButton = (Button) ViewBindings.findChildViewById(view, id);
                if (nextButton != null) {

                    id = ViewIds.view_pager;
                    ViewPager2 viewPager = (ViewPager2) ViewBindings.findChildViewById(view, id);
                    if (viewPager != null) {

                        // The buttons and pager are returned as found; no listeners or adapter are
                        // set here.
                        return new PagerControlsBinding(
                                (ConstraintLayout) view,
                                closeButton,
                                prevButton,
                                nextButton,
                                viewPager
                        );
                    }
                }
            }
        }

        String missingId = view.getResources().getResourceName(id);

        throw new NullPointerException("Missing required view with ID: " + missingId);
    }

    public static PagerControlsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates detached and adds the root with addView only when attachToParent is true, in which
     * case parent must not be null. bind runs afterwards, so a failed bind leaves an attached root
     * in place.
     */
    public static PagerControlsBinding inflate(
            LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent) {

        // Passing parent with attachToRoot false lets the inflater build layout params suited to
        // that parent without attaching.
        View root = inflater.inflate(LayoutIds.pager_controls, parent, false);

        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
