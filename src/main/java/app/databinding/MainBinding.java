/*
 * Binds the main screen layout into typed final fields. The root is a ConstraintLayout holding a
 * content frame, a toolbar, a bottom navigation bar, two icons and a title text. inflate creates
 * the layout from LayoutIds.main and hands the new root to bind. bind looks up the six children in
 * order and throws on the first missing one; getRoot then returns the root.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import res.LayoutIds;
import res.ViewIds;

public final class MainBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final FrameLayout contentFrame;

    public final Toolbar toolbar;

    public final BottomNavigationView bottomNavigation;

    public final ImageView leftIcon;

    public final TextView titleText;

    public final ImageView rightIcon;

    private MainBinding(
            ConstraintLayout rootView,
            FrameLayout contentFrame,
            Toolbar toolbar,
            BottomNavigationView bottomNavigation,
            ImageView leftIcon,
            TextView titleText,
            ImageView rightIcon) {

        this.rootView = rootView;
        this.contentFrame = contentFrame;
        this.toolbar = toolbar;
        this.bottomNavigation = bottomNavigation;
        this.leftIcon = leftIcon;
        this.titleText = titleText;
        this.rightIcon = rightIcon;
    }

    /**
     * Lookup order is content frame, toolbar, bottom navigation, left icon, title text, then right
     * icon. id always names the view searched last, so the throw below reports the first one
     * absent.
     */
    public static MainBinding bind(View view) {

        int id = ViewIds.content_frame;
        FrameLayout contentFrame = (FrameLayout) ViewBindings.findChildViewById(view, id);
        if (contentFrame != null) {
            id = ViewIds.toolbar;
            Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(view, id);
            if (toolbar != null) {
                id = ViewIds.bottom_navigation;
                BottomNavigationView bottomNavigation =
                        (BottomNavigationView) ViewBindings.findChildViewById(view, id);
                if (bottomNavigation != null) {
                    id = ViewIds.left_icon;
                    ImageView leftIcon = (ImageView) ViewBindings.findChildViewById(view, id);
                    if (leftIcon != null) {
                        id = ViewIds.title_text;
                        TextView titleText = (TextView) ViewBindings.findChildViewById(view, id);
                        if (titleText != null) {
                            id = ViewIds.right_icon;
                            ImageView rightIcon = (ImageView) ViewBindings.findChildViewById(view, id);
                            if (rightIcon != null) {
                                return new MainBinding(
                                        (ConstraintLayout) view,
                                        contentFrame,
                                        toolbar,
                                        bottomNavigation,
                                        leftIcon,
                                        titleText,
                                        rightIcon
                                );
                            }
                        }
                    }
                }
            }
        }

        // Example: with the toolbar missing, the second check fails while id equals
        // ViewIds.toolbar, and that resource name ends up in the message. Views after the toolbar
        // are not checked.
        String missingId = view.getResources().getResourceName(id);

        throw new NullPointerException("Missing required view with ID: " + missingId);
    }

    /**
     * Inflates with no parent, so the layout root's layout_ attributes have no container to
     * produce layout params, and the view is attached nowhere.
     */
    public static MainBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null, because addView is then called on it.
     */
    public static MainBinding inflate(
            LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent) {

        // attachToRoot is false even when the caller asks to attach. The parent only supplies
        // layout params here, and addView below does the attaching. inflate therefore always
        // returns the layout's own root rather than the parent, which bind needs.
        View root = inflater.inflate(LayoutIds.main, parent, false);

        if (attachToParent) {
            parent.addView(root);
        }

        // Binding runs after any attach, so a missing child throws with the root already added to
        // parent.
        return bind(root);
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
