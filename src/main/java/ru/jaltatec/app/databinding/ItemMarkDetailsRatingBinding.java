/*
 * Binds the views of the item_mark_details_rating layout to typed fields: four text views, two
 * images and a RecyclerView under a ConstraintLayout root. inflate builds the tree and passes it
 * to bind, which resolves each child by id in order and throws, naming the first missing one. The
 * ratingCard field is the root itself rather than a child found by id.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.jaltatec.app.R;

/**
 * Only bind creates instances, through the private constructor, after every required view has been
 * found, so all fields are non-null.
 */
public final class ItemMarkDetailsRatingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView amountTextView;

  @NonNull
  public final TextView place;

  @NonNull
  public final ImageView placeBackground;

  @NonNull
  public final ImageView placeLock;

  @NonNull
  public final ConstraintLayout ratingCard;

  @NonNull
  public final RecyclerView ratingRecyclerView;

  @NonNull
  public final TextView ratingTitleTextView;

  @NonNull
  public final TextView statusTextView;

  private ItemMarkDetailsRatingBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView amountTextView, @NonNull TextView place, @NonNull ImageView placeBackground,
      @NonNull ImageView placeLock, @NonNull ConstraintLayout ratingCard,
      @NonNull RecyclerView ratingRecyclerView, @NonNull TextView ratingTitleTextView,
      @NonNull TextView statusTextView) {
    this.rootView = rootView;
    this.amountTextView = amountTextView;
    this.place = place;
    this.placeBackground = placeBackground;
    this.placeLock = placeLock;
    this.ratingCard = ratingCard;
    this.ratingRecyclerView = ratingRecyclerView;
    this.ratingTitleTextView = ratingTitleTextView;
    this.statusTextView = statusTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the root ConstraintLayout, the same object stored in ratingCard.
    return rootView;
  }

  @NonNull
  public static ItemMarkDetailsRatingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMarkDetailsRatingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. Attaching happens below and needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.item_mark_details_rating, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMarkDetailsRatingBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so the first missing view can be reported after the block.
    int id;
    missingId: {
      id = R.id.amountTextView;
      TextView amountTextView = ViewBindings.findChildViewById(rootView, id);
      if (amountTextView == null) {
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

      // ratingCard is the root cast to ConstraintLayout. It is set between lookups with no id
      // assigned, so a wrong root class throws a ClassCastException here, not the missing-view
      // message.
      ConstraintLayout ratingCard = (ConstraintLayout) rootView;

      id = R.id.ratingRecyclerView;
      RecyclerView ratingRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (ratingRecyclerView == null) {
        break missingId;
      }

      id = R.id.ratingTitleTextView;
      TextView ratingTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (ratingTitleTextView == null) {
        break missingId;
      }

      id = R.id.statusTextView;
      TextView statusTextView = ViewBindings.findChildViewById(rootView, id);
      if (statusTextView == null) {
        break missingId;
      }

      // Both rootView and ratingCard receive the same object, so either refers to the layout's top
      // view.
      return new ItemMarkDetailsRatingBinding((ConstraintLayout) rootView, amountTextView, place,
          placeBackground, placeLock, ratingCard, ratingRecyclerView, ratingTitleTextView,
          statusTextView);
    }
    // Reached only through a break. The message carries the full resource name of the failing id,
    // for example the statusTextView entry when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
