/*
 * Inflates or wraps the item_location_group layout and holds its LinearLayout root, the
 * groupDateTextView TextView and a nested pointsContainer LinearLayout. bind looks up the date
 * view and then the container, returning a binding only if both are present.
 */
package ru.jaltatec.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.jaltatec.app.R;

public final class ItemLocationGroupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView groupDateTextView;

  @NonNull
  public final LinearLayout pointsContainer;

  private ItemLocationGroupBinding(@NonNull LinearLayout rootView, @NonNull TextView groupDateTextView, @NonNull LinearLayout pointsContainer) {
    this.rootView = rootView;
    this.groupDateTextView = groupDateTextView;
    this.pointsContainer = pointsContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLocationGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLocationGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent contributes layout params only; the root is added to it afterwards by addView
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.item_location_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLocationGroupBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Setting id before each lookup keeps it pointing at the view that failed; with the date
      // view present and pointsContainer absent, the message names pointsContainer.
      id = R.id.groupDateTextView;
      TextView groupDateTextView = ViewBindings.findChildViewById(rootView, id);
      if (groupDateTextView == null) {
        break missingId;
      }

      id = R.id.pointsContainer;
      // The lookup's result is cast to LinearLayout on assignment, so a differently typed view
      // with this id throws ClassCastException here.
      LinearLayout pointsContainer = ViewBindings.findChildViewById(rootView, id);
      if (pointsContainer == null) {
        break missingId;
      }

      return new ItemLocationGroupBinding((LinearLayout) rootView, groupDateTextView, pointsContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
