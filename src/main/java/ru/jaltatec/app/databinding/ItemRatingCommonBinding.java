/*
 * Gives typed access to the views of the item_rating_common layout. Either inflate overload
 * creates the layout and passes its root to bind. bind looks up seven children by ID, casts the
 * root to ConstraintLayout and hands everything to the private constructor. As a result, a
 * finished instance holds every view, and a missing child stops construction with an exception.
 */
package ru.jaltatec.app.databinding;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.jaltatec.app.R;

@SuppressLint("UseSwitchCompatOrMaterialCode")
@SuppressWarnings("UseSwitchCompatOrMaterialCode")
public final class ItemRatingCommonBinding implements ViewBinding {
  /**
   * Root of the inflated layout, exposed only through getRoot to satisfy the ViewBinding contract.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView place;

  @NonNull
  public final ImageView placeBackground;

  @NonNull
  public final ImageView placeLock;

  /**
   * Same object as rootView, because bind fills it from the cast root rather than from a child
   * lookup.
   */
  @NonNull
  public final ConstraintLayout ratingCommonRoot;

  @NonNull
  public final RecyclerView ratingRecyclerView;

  @NonNull
  public final View ratingRecyclerViewMask;

  @NonNull
  public final TextView statusTextView;

  @NonNull
  public final TextView titleTextView;

  /**
   * Private, so bind is the only way to obtain an instance, and only after every lookup has
   * succeeded.
   */
  private ItemRatingCommonBinding(@NonNull ConstraintLayout rootView, @NonNull TextView place,
      @NonNull ImageView placeBackground, @NonNull ImageView placeLock,
      @NonNull ConstraintLayout ratingCommonRoot, @NonNull RecyclerView ratingRecyclerView,
      @NonNull View ratingRecyclerViewMask, @NonNull TextView statusTextView,
      @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.place = place;
    this.placeBackground = placeBackground;
    this.placeLock = placeLock;
    this.ratingCommonRoot = ratingCommonRoot;
    this.ratingRecyclerView = ratingRecyclerView;
    this.ratingRecyclerViewMask = ratingRecyclerViewMask;
    this.statusTextView = statusTextView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRatingCommonBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attaching, so the root's layout params are not built from any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRatingCommonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes the parent but false, so the parent supplies layout params without the inflater
    // adding the view; the explicit addView below does the attaching. If attachToParent is true
    // while parent is null, addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.item_rating_common, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRatingCommonBinding bind(@NonNull View rootView) {
    // Set before every lookup, so after a break it names the first missing child in the order
    // place, placeBackground, placeLock, ratingRecyclerView, ratingRecyclerViewMask,
    // statusTextView, titleTextView.
    int id;
    missingId: {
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

      // A root that is not a ConstraintLayout throws ClassCastException here, but only after the
      // three earlier lookups succeeded.
      ConstraintLayout ratingCommonRoot = (ConstraintLayout) rootView;

      id = R.id.ratingRecyclerView;
      RecyclerView ratingRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (ratingRecyclerView == null) {
        break missingId;
      }

      id = R.id.ratingRecyclerViewMask;
      View ratingRecyclerViewMask = ViewBindings.findChildViewById(rootView, id);
      if (ratingRecyclerViewMask == null) {
        break missingId;
      }

      id = R.id.statusTextView;
      TextView statusTextView = ViewBindings.findChildViewById(rootView, id);
      if (statusTextView == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      return new ItemRatingCommonBinding((ConstraintLayout) rootView, place, placeBackground,
          placeLock, ratingCommonRoot, ratingRecyclerView, ratingRecyclerViewMask, statusTextView,
          titleTextView);
    }
    // The full name, e.g. "ru.jaltatec.app:id/place" if the first check failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
