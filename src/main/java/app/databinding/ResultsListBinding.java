/*
 * Binds a results list layout rooted at a FrameLayout that holds a list and an empty-state text
 * view. bind requires both children and throws naming the first missing ID.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galvetro.sdk.views.ResizeableTextView;

public final class ResultsListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ResizeableTextView emptyText;

  private ResultsListBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView recyclerView,
      @NonNull ResizeableTextView emptyText) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.emptyText = emptyText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ResultsListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The list is resolved through the resultsRecyclerView ID, not the recyclerView ID used in
      // CategoryBrowseBinding.
      id = res.ViewIds.resultsRecyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = res.ViewIds.emptyText;
      ResizeableTextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      // The root must be a FrameLayout; any other root type throws ClassCastException once both
      // lookups succeed.
      return new ResultsListBinding((FrameLayout) rootView, recyclerView, emptyText);
    }
    // Only reached through a break; the message names whichever of the two IDs was being looked
    // up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
