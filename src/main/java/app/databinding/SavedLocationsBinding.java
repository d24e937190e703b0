/*
 * Binds a saved-locations layout whose LinearLayout root holds a single sliding list view. inflate
 * builds the layout from its resource and passes the root to bind. bind throws, naming the ID, if
 * the list is absent.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melravex.ui.savedLocation.SlideRecyclerView;

public final class SavedLocationsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SlideRecyclerView savedLocations;

  private SavedLocationsBinding(@NonNull LinearLayout rootView,
      @NonNull SlideRecyclerView savedLocations) {
    this.rootView = rootView;
    this.savedLocations = savedLocations;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SavedLocationsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root stays detached and gets no container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SavedLocationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater use that parent for layout parameters while
    // leaving attachment to the lines below.
    View root = inflater.inflate(res.LayoutIds.savedLocations, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, otherwise this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SavedLocationsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = res.ViewIds.savedLocations;
      // The list is searched for below the root only, and cast to SlideRecyclerView; a view with
      // this ID but another class throws ClassCastException.
      SlideRecyclerView savedLocations = ViewBindings.findChildViewById(rootView, id);
      if (savedLocations == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new SavedLocationsBinding((LinearLayout) rootView, savedLocations);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
