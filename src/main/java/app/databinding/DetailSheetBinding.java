/*
 * Binds an already inflated detail sheet whose root is a LinearLayout. It exposes typed references
 * to its buttons, icons, two text inputs, four photo slots, rows, a list, two switches, a toolbar
 * and several text views. bind walks through each required ID in field order, stops at the first
 * missing view and throws with that view's resource name. The constructor is called only when
 * every lookup succeeds. The root LinearLayout is passed to the constructor twice, once as the
 * private root and once as infoRow, so both references point at the same object. There is no
 * inflate method, so the layout must be inflated before bind.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galvetro.sdk.views.ResizeableButton;
import com.galvetro.sdk.views.ResizeableTextView;

public final class DetailSheetBinding implements ViewBinding {
    /**
     * Same instance as infoRow; getRoot and infoRow return one view.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ResizeableButton actionButton;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final ImageView closeIcon;

    @NonNull
    public final ImageView shareIcon;

    @NonNull
    public final EditText nameInput;

    @NonNull
    public final EditText noteInput;

    @NonNull
    public final LinearLayout extrasLayout;

    @NonNull
    public final ImageView photo1;

    @NonNull
    public final ImageView photo2;

    @NonNull
    public final ImageView photo3;

    @NonNull
    public final ImageView photo4;

    @NonNull
    public final ImageButton menuButton;

    /**
     * Not resolved by ID: bind fills it with the root view, so changing its children or layout
     * parameters affects the whole sheet.
     */
    @NonNull
    public final LinearLayout infoRow;

    @NonNull
    public final LinearLayout actionRow;

    @NonNull
    public final RecyclerView itemList;

    @NonNull
    public final Switch enabledSwitch;

    @NonNull
    public final Switch alertSwitch;

    @NonNull
    public final ResizeableTextView subtitleText;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final ResizeableTextView footerText;

    /**
     * Private, so bind is the only way to build an instance. Several parameters share a type (six
     * ImageViews, three LinearLayouts, two EditTexts, two Switches, two ResizeableTextViews). A
     * swapped argument would still compile, so the call in bind must keep exactly this order.
     */
    private DetailSheetBinding(@NonNull LinearLayout rootView,
            @NonNull ResizeableButton actionButton,
            @NonNull TextView titleText,
            @NonNull ImageView closeIcon,
            @NonNull ImageView shareIcon,
            @NonNull EditText nameInput,
            @NonNull EditText noteInput,
            @NonNull LinearLayout extrasLayout,
            @NonNull ImageView photo1,
            @NonNull ImageView photo2,
            @NonNull ImageView photo3,
            @NonNull ImageView photo4,
            @NonNull ImageButton menuButton,
            @NonNull LinearLayout infoRow,
            @NonNull LinearLayout actionRow,
            @NonNull RecyclerView itemList,
            @NonNull Switch enabledSwitch,
            @NonNull Switch alertSwitch,
            @NonNull ResizeableTextView subtitleText,
            @NonNull Toolbar toolbar,
            @NonNull ResizeableTextView footerText) {
        this.rootView = rootView;
        this.actionButton = actionButton;
        this.titleText = titleText;
        this.closeIcon = closeIcon;
        this.shareIcon = shareIcon;
        this.nameInput = nameInput;
        this.noteInput = noteInput;
        this.extrasLayout = extrasLayout;
        this.photo1 = photo1;
        this.photo2 = photo2;
        this.photo3 = photo3;
        this.photo4 = photo4;
        this.menuButton = menuButton;
        this.infoRow = infoRow;
        this.actionRow = actionRow;
        this.itemList = itemList;
        this.enabledSwitch = enabledSwitch;
        this.alertSwitch = alertSwitch;
        this.subtitleText = subtitleText;
        this.toolbar = toolbar;
        this.footerText = footerText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DetailSheetBinding bind(@NonNull View rootView) {
        // Holds the ID being looked up, so the code after the labeled block knows which view to
        // report.
        int id;
        missingId: {
            id = res.ViewIds.actionButton;
            // findChildViewById searches only below rootView, not rootView itself, and casts the
            // result to the variable's type. A view with the right ID but the wrong class throws
            // ClassCastException rather than breaking out.
            ResizeableButton actionButton = ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }

            id = res.ViewIds.titleText;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = res.ViewIds.closeIcon;
            ImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
            if (closeIcon == null) {
                break missingId;
            }

            id = res.ViewIds.shareIcon;
            ImageView shareIcon = ViewBindings.findChildViewById(rootView, id);
            if (shareIcon == null) {
                break missingId;
            }

            id = res.ViewIds.nameInput;
            EditText nameInput = ViewBindings.findChildViewById(rootView, id);
            if (nameInput == null) {
                break missingId;
            }

            id = res.ViewIds.noteInput;
            EditText noteInput = ViewBindings.findChildViewById(rootView, id);
            if (noteInput == null) {
                break missingId;
            }

            id = res.ViewIds.extrasLayout;
            LinearLayout extrasLayout = ViewBindings.findChildViewById(rootView, id);
            if (extrasLayout == null) {
                break missingId;
            }

            // The photos are looked up from 1 to 4, so if several are missing, only the
            // lowest-numbered one is reported.
            id = res.ViewIds.photo1;
            ImageView photo1 = ViewBindings.findChildViewById(rootView, id);
            if (photo1 == null) {
                break missingId;
            }

            id = res.ViewIds.photo2;
            ImageView photo2 = ViewBindings.findChildViewById(rootView, id);
            if (photo2 == null) {
                break missingId;
            }

            id = res.ViewIds.photo3;
            ImageView photo3 = ViewBindings.findChildViewById(rootView, id);
            if (photo3 == null) {
                break missingId;
            }

            id = res.ViewIds.photo4;
            ImageView photo4 = ViewBindings.findChildViewById(rootView, id);
            if (photo4 == null) {
                break missingId;
            }

            id = res.ViewIds.menuButton;
            ImageButton menuButton = ViewBindings.findChildViewById(rootView, id);
            if (menuButton == null) {
                break missingId;
            }

            // The root view itself is also exposed as infoRow
            LinearLayout root = (LinearLayout) rootView;
            // The cast just above runs before this lookup. A root that is not a LinearLayout
            // therefore fails with ClassCastException even when all the remaining views exist.
            id = res.ViewIds.actionRow;
            LinearLayout actionRow = ViewBindings.findChildViewById(rootView, id);
            if (actionRow == null) {
                break missingId;
            }

            id = res.ViewIds.itemList;
            RecyclerView itemList = ViewBindings.findChildViewById(rootView, id);
            if (itemList == null) {
                break missingId;
            }

            id = res.ViewIds.enabledSwitch;
            Switch enabledSwitch = ViewBindings.findChildViewById(rootView, id);
            if (enabledSwitch == null) {
                break missingId;
            }

            id = res.ViewIds.alertSwitch;
            Switch alertSwitch = ViewBindings.findChildViewById(rootView, id);
            if (alertSwitch == null) {
                break missingId;
            }

            id = res.ViewIds.subtitleText;
            ResizeableTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = res.ViewIds.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = res.ViewIds.footerText;
            ResizeableTextView footerText = ViewBindings.findChildViewById(rootView, id);
            if (footerText == null) {
                break missingId;
            }

            // root appears twice in the arguments: first as rootView, and again in the infoRow
            // position right after menuButton.
            return new DetailSheetBinding(root, actionButton, titleText, closeIcon, shareIcon,
                    nameInput, noteInput, extrasLayout, photo1, photo2, photo3, photo4,
                    menuButton, root, actionRow, itemList, enabledSwitch, alertSwitch,
                    subtitleText, toolbar, footerText);
        }
        // Reached only through a break. The message carries the resource name of the ID held in
        // id, which is the first view missing in the order above.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
