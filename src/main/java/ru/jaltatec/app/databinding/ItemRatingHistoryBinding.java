/*
 * Binds the item_rating_history layout, a ConstraintLayout root holding two TextViews and two
 * ImageViews, into final fields. inflate creates the view tree and hands it to bind. bind resolves
 * the four ids in field order and stops at the first one that is absent, so a binding exists only
 * when all four views do.
 */
package ru.jaltatec.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.jaltatec.app.R;

public final class ItemRatingHistoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView dateTextView;

  @NonNull
  public final TextView place;

  @NonNull
  public final ImageView placeBackground;

  @NonNull
  public final ImageView placeLock;

  private ItemRatingHistoryBinding(@NonNull ConstraintLayout rootView, @NonNull TextView dateTextView, @NonNull TextView place, @NonNull ImageView placeBackground, @NonNull ImageView placeLock) {
    this.rootView = rootView;
    this.dateTextView = dateTextView;
    this.place = place;
    this.placeBackground = placeBackground;
    this.placeLock = placeLock;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRatingHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRatingHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching; parent still supplies layout params. The
    // addView below attaches only when attachToParent is true.
    View root = inflater.inflate(R.layout.item_rating_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRatingHistoryBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order dateTextView, place, placeBackground, placeLock. If, for example,
    // place is missing, placeBackground and placeLock are never searched and the error names
    // place.
    missingId: {
      id = R.id.dateTextView;
      TextView dateTextView = ViewBindings.findChildViewById(rootView, id);
      if (dateTextView == null) {
        break missingId;
      }

      id = R.id.place;
      TextView place = ViewBindings.findChildViewById(rootView, id);
      if (place == null) {
        break missingId;
      }

      id = R.id.placeBackground;
      ImageView placeBackground = ViewBindings.findChildViewById(rootView, id);
      if (placeBackground == null) {
        break missingId;
      }

      id = R.id.placeLock;
      ImageView placeLock = ViewBindings.findChildViewById(rootView, id);
      if (placeLock == null) {
        break missingId;
      }

      // The root is cast unchecked, so a root that is not a ConstraintLayout fails here with a
      // ClassCastException rather than the missing-id error.
      return new ItemRatingHistoryBinding((ConstraintLayout) rootView, dateTextView, place, placeBackground, placeLock);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
