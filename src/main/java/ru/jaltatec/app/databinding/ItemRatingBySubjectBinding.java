/*
 * Provides typed references to the item_rating_by_subject layout: subject name, status and place
 * texts, a place background image and a lock icon, all under a ConstraintLayout root. inflate
 * creates the tree and hands it to bind. bind resolves five child ids in order and takes the root
 * by a cast partway through that sequence. It returns the holder, or throws naming the first id it
 * cannot find. ratingBySubjectRoot and getRoot give the same view.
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

public final class ItemRatingBySubjectBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView place;

  @NonNull
  public final ImageView placeBackground;

  @NonNull
  public final ImageView placeLock;

  /**
   * The root view itself, not a child; filled by a cast in bind.
   */
  @NonNull
  public final ConstraintLayout ratingBySubjectRoot;

  @NonNull
  public final TextView statusTextView;

  @NonNull
  public final TextView subjectNameTextView;

  /**
   * Reached only from bind, once all five children have been found, so no field is null.
   */
  private ItemRatingBySubjectBinding(@NonNull ConstraintLayout rootView, @NonNull TextView place,
      @NonNull ImageView placeBackground, @NonNull ImageView placeLock,
      @NonNull ConstraintLayout ratingBySubjectRoot, @NonNull TextView statusTextView,
      @NonNull TextView subjectNameTextView) {
    this.rootView = rootView;
    this.place = place;
    this.placeBackground = placeBackground;
    this.placeLock = placeLock;
    this.ratingBySubjectRoot = ratingBySubjectRoot;
    this.statusTextView = statusTextView;
    this.subjectNameTextView = subjectNameTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRatingBySubjectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRatingBySubjectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attachToRoot false gives the root matching LayoutParams;
    // adding it is left to the addView below.
    View root = inflater.inflate(R.layout.item_rating_by_subject, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRatingBySubjectBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order is place, placeBackground, placeLock, statusTextView, subjectNameTextView; with
    // both placeLock and statusTextView absent, only placeLock is named.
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

      // The cast sits between lookups. A missing place, placeBackground or placeLock is reported
      // before a wrong root type raises ClassCastException. A wrong root type, in turn, is
      // reported before a missing statusTextView or subjectNameTextView.
      ConstraintLayout ratingBySubjectRoot = (ConstraintLayout) rootView;

      id = R.id.statusTextView;
      TextView statusTextView = ViewBindings.findChildViewById(rootView, id);
      if (statusTextView == null) {
        break missingId;
      }

      id = R.id.subjectNameTextView;
      TextView subjectNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (subjectNameTextView == null) {
        break missingId;
      }

      return new ItemRatingBySubjectBinding((ConstraintLayout) rootView, place, placeBackground,
          placeLock, ratingBySubjectRoot, statusTextView, subjectNameTextView);
    }
    // Reached only through a break, with id still holding the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
