/*
 * Binds the main map screen, rooted at a CoordinatorLayout, with a map view, a navigation view,
 * two kinds of search views, a back button, a bottom bar and two included sub-layouts. The two
 * includes are found as plain Views and immediately wrapped by their own binding classes, so panel
 * and bottomPanel hold nested bindings rather than views. inflate creates the layout and calls
 * bind. bind resolves each child in declaration order and throws naming the first missing ID.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galvetro.sdk.v2.modules.mapview.GalvetroMapView;
import com.melravex.ui.advancedSearch.AdvancedSearchView;
import com.melravex.ui.category.CategorySearchView;
import com.melravex.ui.navigation.NavigationView;

public final class MapScreenBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Holds the binding built from the included panel view, not the view itself.
   */
  @NonNull
  public final NestedListBinding panel;

  @NonNull
  public final DetailContentBinding bottomPanel;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final LinearLayout bottomBar;

  @NonNull
  public final GalvetroMapView map;

  @NonNull
  public final NavigationView navigation;

  @NonNull
  public final SearchView searchView;

  @NonNull
  public final AdvancedSearchView advancedSearch;

  @NonNull
  public final CategorySearchView categorySearch;

  private MapScreenBinding(@NonNull CoordinatorLayout rootView, @NonNull NestedListBinding panel,
      @NonNull DetailContentBinding bottomPanel, @NonNull ImageButton backButton,
      @NonNull LinearLayout bottomBar, @NonNull GalvetroMapView map,
      @NonNull NavigationView navigation, @NonNull SearchView searchView,
      @NonNull AdvancedSearchView advancedSearch, @NonNull CategorySearchView categorySearch) {
    this.rootView = rootView;
    this.panel = panel;
    this.bottomPanel = bottomPanel;
    this.backButton = backButton;
    this.bottomBar = bottomBar;
    this.map = map;
    this.navigation = navigation;
    this.searchView = searchView;
    this.advancedSearch = advancedSearch;
    this.categorySearch = categorySearch;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MapScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, leaving the root detached and without container layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MapScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater derive layout parameters from that parent
    // without attaching; attaching happens explicitly below.
    View root = inflater.inflate(res.LayoutIds.mapScreen, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MapScreenBinding bind(@NonNull View rootView) {
    // Always set to the ID about to be looked up, so a break leaves the missing view's ID here for
    // the error message.
    int id;
    missingId: {
      id = res.ViewIds.panel;
      // The include is fetched as a plain View because it is only handed on to the nested bind
      // call.
      View panel = ViewBindings.findChildViewById(rootView, id);
      if (panel == null) {
        break missingId;
      }
      // The nested bind runs right away, before bottomPanel and the remaining views are looked up,
      // so its outcome comes ahead of any later lookup here.
      NestedListBinding binding_panel = NestedListBinding.bind(panel);

      id = res.ViewIds.bottomPanel;
      View bottomPanel = ViewBindings.findChildViewById(rootView, id);
      if (bottomPanel == null) {
        break missingId;
      }
      // Same pattern as panel: the included view is wrapped at once, and only the nested binding
      // is stored.
      DetailContentBinding binding_bottomPanel = DetailContentBinding.bind(bottomPanel);

      id = res.ViewIds.backButton;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      // ActionsPanelBinding reads this same ID into its filterBar; each binding searches only
      // under the root it is given.
      id = res.ViewIds.bottomBar;
      LinearLayout bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = res.ViewIds.map;
      GalvetroMapView map = ViewBindings.findChildViewById(rootView, id);
      if (map == null) {
        break missingId;
      }

      id = res.ViewIds.navigation;
      NavigationView navigation = ViewBindings.findChildViewById(rootView, id);
      if (navigation == null) {
        break missingId;
      }

      id = res.ViewIds.searchView;
      SearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = res.ViewIds.advancedSearch;
      AdvancedSearchView advancedSearch = ViewBindings.findChildViewById(rootView, id);
      if (advancedSearch == null) {
        break missingId;
      }

      id = res.ViewIds.categorySearch;
      CategorySearchView categorySearch = ViewBindings.findChildViewById(rootView, id);
      if (categorySearch == null) {
        break missingId;
      }

      // The root must be a CoordinatorLayout; any other root throws ClassCastException after all
      // lookups and both nested binds have run.
      return new MapScreenBinding((CoordinatorLayout) rootView, binding_panel, binding_bottomPanel,
          backButton, bottomBar, map, navigation, searchView, advancedSearch, categorySearch);
    }
    // Reached only through a break; the ID held in id is turned into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
