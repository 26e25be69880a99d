/*
 * Binds the places_bottom_sheet layout: a ConstraintLayout root and a RecyclerView below it. The
 * palcesBottomSheet field is not looked up; it is the root itself, so it and getRoot() return the
 * same view. Only ratingRecyclerView is searched for, and bind throws naming its id when it is
 * absent.
 */
package ru.jaltatec.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.jaltatec.app.R;

public final class PlacesBottomSheetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout palcesBottomSheet;

  @NonNull
  public final RecyclerView ratingRecyclerView;

  private PlacesBottomSheetBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout palcesBottomSheet, @NonNull RecyclerView ratingRecyclerView) {
    this.rootView = rootView;
    this.palcesBottomSheet = palcesBottomSheet;
    this.ratingRecyclerView = ratingRecyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlacesBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlacesBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.places_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlacesBottomSheetBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is taken directly as palcesBottomSheet. findChildViewById would not match the
      // root itself, so no lookup or missing-id check applies to this field.
      ConstraintLayout palcesBottomSheet = (ConstraintLayout) rootView;

      id = R.id.ratingRecyclerView;
      RecyclerView ratingRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (ratingRecyclerView == null) {
        break missingId;
      }

      // rootView is cast twice, once for the field and once for the root, giving two references to
      // one object.
      return new PlacesBottomSheetBinding((ConstraintLayout) rootView, palcesBottomSheet, ratingRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
