/*
 * Holds typed references to the six text views of the top navigation layout. bind casts the root
 * to LinearLayout and looks up each view by id through find. A binding therefore exists only when
 * the layout has all six views, and getRoot returns that same LinearLayout.
 */
package com.galvetro.sdk.v2.plugins.mapview.webskl.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.galvetro.sdk.v2.plugins.mapview.webskl.R;

/**
 * Binding for view_top_navigation: origin and destination of the running navigation.
 */
public final class ViewTopNavigationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;
  @NonNull
  public final TextView txtFrom;
  @NonNull
  public final TextView txtTo;
  @NonNull
  public final TextView txtOriginName;
  @NonNull
  public final TextView txtOriginAddress;
  @NonNull
  public final TextView txtDestinationName;
  @NonNull
  public final TextView txtDestinationAddress;

  private ViewTopNavigationBinding(@NonNull LinearLayout rootView, @NonNull TextView txtFrom,
      @NonNull TextView txtTo, @NonNull TextView txtOriginName, @NonNull TextView txtOriginAddress,
      @NonNull TextView txtDestinationName, @NonNull TextView txtDestinationAddress) {
    this.rootView = rootView;
    this.txtFrom = txtFrom;
    this.txtTo = txtTo;
    this.txtOriginName = txtOriginName;
    this.txtOriginAddress = txtOriginAddress;
    this.txtDestinationName = txtDestinationName;
    this.txtDestinationAddress = txtDestinationAddress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTopNavigationBinding bind(@NonNull View rootView) {
    // Arguments are evaluated left to right. A root that is not a LinearLayout throws
    // ClassCastException before any lookup. Otherwise the first missing id in the listed order,
    // starting with txt_from, is the one reported.
    return new ViewTopNavigationBinding((LinearLayout) rootView,
        find(rootView, R.id.txt_from), find(rootView, R.id.txt_to),
        find(rootView, R.id.txt_origin_name), find(rootView, R.id.txt_origin_address),
        find(rootView, R.id.txt_destination_name), find(rootView, R.id.txt_destination_address));
  }

  private static TextView find(View rootView, int id) {
    // findViewById checks rootView itself as well as its descendants.
    TextView view = rootView.findViewById(id);
    if (view == null) {
      // A null lookup becomes a NullPointerException naming the resource. For example, a layout
      // lacking txt_to fails here with that id's name.
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    return view;
  }
}
