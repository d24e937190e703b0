/*
 * Gives typed access to a category browsing layout rooted at a ConstraintLayout: an app bar, two
 * buttons, a guideline, a list, a search view and a custom category search view. The inflate
 * overloads create the layout from its resource and pass the new root to bind. bind resolves each
 * child by ID in declaration order and throws naming the first missing one, so every public field
 * is non-null on any binding it returns.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.melravex.ui.category.CategorySearchView;

public final class CategoryBrowseBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final AppCompatButton firstButton;

  @NonNull
  public final AppCompatButton secondButton;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SearchView searchView;

  @NonNull
  public final CategorySearchView categorySearch;

  private CategoryBrowseBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull AppCompatButton firstButton,
      @NonNull AppCompatButton secondButton, @NonNull Guideline guideline,
      @NonNull RecyclerView recyclerView, @NonNull SearchView searchView,
      @NonNull CategorySearchView categorySearch) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.guideline = guideline;
    this.recyclerView = recyclerView;
    this.searchView = searchView;
    this.categorySearch = categorySearch;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CategoryBrowseBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout parameters from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CategoryBrowseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent together with false lets the inflater build layout parameters that suit that
    // parent while keeping the view detached; attaching is done explicitly below.
    View root = inflater.inflate(res.LayoutIds.categoryBrowse, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, otherwise this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CategoryBrowseBinding bind(@NonNull View rootView) {
    // Tracks the ID of the current lookup so the message after the labeled block names the view
    // that failed.
    int id;
    missingId: {
      id = res.ViewIds.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = res.ViewIds.firstButton;
      AppCompatButton firstButton = ViewBindings.findChildViewById(rootView, id);
      if (firstButton == null) {
        break missingId;
      }

      id = res.ViewIds.secondButton;
      AppCompatButton secondButton = ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      id = res.ViewIds.guideline;
      // A Guideline sits in the view hierarchy like any other child, so it is required here too,
      // and its absence aborts the bind.
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = res.ViewIds.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = res.ViewIds.searchView;
      SearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = res.ViewIds.categorySearch;
      CategorySearchView categorySearch = ViewBindings.findChildViewById(rootView, id);
      if (categorySearch == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a ConstraintLayout; any other root throws
      // ClassCastException here, after all child lookups have already succeeded.
      return new CategoryBrowseBinding((ConstraintLayout) rootView, appBar, firstButton,
          secondButton, guideline, recyclerView, searchView, categorySearch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
