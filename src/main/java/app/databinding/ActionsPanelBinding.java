/*
 * Wraps an already inflated panel layout whose root is a ConstraintLayout, and holds typed
 * references to its back button, four extended floating action buttons, filter bar, search view
 * and summary text. Callers pass the root view to bind. bind looks up each required child by ID in
 * field order and returns a fully populated binding, or throws naming the first ID it could not
 * find. There is no inflate method here, so the layout must already be inflated before bind is
 * called.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galvetro.sdk.views.ResizeableTextView;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

public final class ActionsPanelBinding implements ViewBinding {
  /**
   * Kept private and handed out only through getRoot; bind passes the same object in again as
   * contentLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final ExtendedFloatingActionButton firstFab;

  @NonNull
  public final ExtendedFloatingActionButton secondFab;

  @NonNull
  public final ExtendedFloatingActionButton thirdFab;

  @NonNull
  public final ExtendedFloatingActionButton fourthFab;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final LinearLayout filterBar;

  @NonNull
  public final SearchView searchView;

  @NonNull
  public final ResizeableTextView summaryText;

  private ActionsPanelBinding(@NonNull ConstraintLayout rootView, @NonNull ImageButton backButton,
      @NonNull ExtendedFloatingActionButton firstFab,
      @NonNull ExtendedFloatingActionButton secondFab,
      @NonNull ExtendedFloatingActionButton thirdFab,
      @NonNull ExtendedFloatingActionButton fourthFab,
      @NonNull ConstraintLayout contentLayout, @NonNull LinearLayout filterBar,
      @NonNull SearchView searchView, @NonNull ResizeableTextView summaryText) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.firstFab = firstFab;
    this.secondFab = secondFab;
    this.thirdFab = thirdFab;
    this.fourthFab = fourthFab;
    this.contentLayout = contentLayout;
    this.filterBar = filterBar;
    this.searchView = searchView;
    this.summaryText = summaryText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActionsPanelBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so after a break leaves the labeled block, the code
    // below it can report exactly which view was missing.
    int id;
    missingId: {
      id = res.ViewIds.panelBackButton;
      // findChildViewById searches only the descendants of rootView, never rootView itself. Its
      // result is cast to the declared type, so a view with this ID but a different class fails
      // with ClassCastException instead of returning null.
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = res.ViewIds.firstFab;
      ExtendedFloatingActionButton firstFab = ViewBindings.findChildViewById(rootView, id);
      if (firstFab == null) {
        break missingId;
      }

      id = res.ViewIds.secondFab;
      ExtendedFloatingActionButton secondFab = ViewBindings.findChildViewById(rootView, id);
      if (secondFab == null) {
        break missingId;
      }

      id = res.ViewIds.thirdFab;
      ExtendedFloatingActionButton thirdFab = ViewBindings.findChildViewById(rootView, id);
      if (thirdFab == null) {
        break missingId;
      }

      id = res.ViewIds.fourthFab;
      ExtendedFloatingActionButton fourthFab = ViewBindings.findChildViewById(rootView, id);
      if (fourthFab == null) {
        break missingId;
      }

      // The root view itself is also exposed as contentLayout
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;
      // filterBar is resolved from the bottomBar ID, so renaming the field does not change which
      // view gets bound.
      id = res.ViewIds.bottomBar;
      LinearLayout filterBar = ViewBindings.findChildViewById(rootView, id);
      if (filterBar == null) {
        break missingId;
      }

      id = res.ViewIds.panelSearchView;
      SearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = res.ViewIds.summaryText;
      ResizeableTextView summaryText = ViewBindings.findChildViewById(rootView, id);
      if (summaryText == null) {
        break missingId;
      }

      // The root is cast a second time here; the earlier cast for contentLayout has already
      // succeeded by now, so this one cannot fail.
      return new ActionsPanelBinding((ConstraintLayout) rootView, backButton, firstFab, secondFab,
          thirdFab, fourthFab, contentLayout, filterBar, searchView, summaryText);
    }
    // Reached only through a break; getResourceName turns the numeric ID into its resource name so
    // the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
