/*
 * Binds the web map layout. bind requires a MapView and the top navigation view below the root. It
 * then binds the top navigation view through ViewTopNavigationBinding, so that view's text views
 * are checked as well.
 */
package com.galvetro.sdk.v2.plugins.mapview.webskl.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galvetro.sdk.v2.plugins.mapview.webskl.R;
import com.lantetro.api.maps.MapView;

/**
 * Binding for view_webmap: the web map and the top navigation view above it.
 */
public final class ViewWebmapBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final MapView mapView;

  @NonNull
  public final ViewTopNavigationBinding topNavigationView;

  private ViewWebmapBinding(@NonNull View rootView, @NonNull MapView mapView,
      @NonNull ViewTopNavigationBinding topNavigationView) {
    this.rootView = rootView;
    this.mapView = mapView;
    this.topNavigationView = topNavigationView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewWebmapBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the last id tried, so a break leaves the id of the first missing view. For
    // example, with map_view present and top_navigation_view absent, id is top_navigation_view
    // when the message is built.
    missingId: {
      id = R.id.map_view;
      MapView mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }
      id = R.id.top_navigation_view;
      View topNavigationView = ViewBindings.findChildViewById(rootView, id);
      if (topNavigationView == null) {
        break missingId;
      }
      // The nested bind can still throw, because it casts topNavigationView to LinearLayout and
      // requires its six text views.
      return new ViewWebmapBinding(rootView, mapView, ViewTopNavigationBinding.bind(topNavigationView));
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
