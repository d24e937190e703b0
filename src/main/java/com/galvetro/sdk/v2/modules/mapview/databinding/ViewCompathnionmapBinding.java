/*
 * Binds the map container layout. bind finds the required FrameLayout below a given root, wraps
 * the root and the FrameLayout together, and fails at once if the FrameLayout is missing.
 */
package com.galvetro.sdk.v2.modules.mapview.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galvetro.sdk.v2.modules.mapview.R;

/**
 * Binding for view_compathnionmap: the container the map plugin view is added to.
 */
public final class ViewCompathnionmapBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final FrameLayout cpnMapView;

  private ViewCompathnionmapBinding(@NonNull View rootView, @NonNull FrameLayout cpnMapView) {
    this.rootView = rootView;
    this.cpnMapView = cpnMapView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCompathnionmapBinding bind(@NonNull View rootView) {
    int id = R.id.cpn_map_view;
    // The search covers rootView's descendants but not rootView itself, and it returns null when
    // no view has this id.
    FrameLayout cpnMapView = ViewBindings.findChildViewById(rootView, id);
    if (cpnMapView == null) {
      // A missing view throws a NullPointerException carrying the full resource name. A layout
      // without cpn_map_view therefore fails at bind time instead of later.
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    return new ViewCompathnionmapBinding(rootView, cpnMapView);
  }
}
