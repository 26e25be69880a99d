/*
 * Binds the rating-widget card layout, exposing its MaterialCardView root and seven views found
 * beneath it. The inflate overloads create the tree and hand its root to bind. bind resolves the
 * ids one by one and either calls the private constructor or throws with the name of the first id
 * it could not find. ratingWidgetRoot and the private root field hold the same card.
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

import com.google.android.material.card.MaterialCardView;

import ru.jaltatec.app.R;

/**
 * A view binding for {@link R.layout#item_feed_rating}.
 *
 * <p>This class contains references to views from the layout file, allowing you to access them without using
 * {@code findViewById}.
 */
public final class ItemFeedRatingBinding implements ViewBinding {
  /**
   * The card at the top of the tree; getRoot returns it, and bind also stores it in
   * ratingWidgetRoot.
   */
  @NonNull
  private final MaterialCardView rootView;

  /**
   * The {@code place} view.
   */
  @NonNull
  public final TextView place;

  /**
   * The {@code placeBackground} view.
   */
  @NonNull
  public final ImageView placeBackground;

  /**
   * The {@code placeLock} view.
   */
  @NonNull
  public final ImageView placeLock;

  /**
   * The {@code placeTextView} view.
   */
  @NonNull
  public final TextView placeTextView;

  /**
   * The {@code ratingContainer} view.
   */
  @NonNull
  public final ConstraintLayout ratingContainer;

  /**
   * The {@code ratingRecyclerView} view.
   */
  @NonNull
  public final RecyclerView ratingRecyclerView;

  /**
   * The {@code ratingWidgetRoot} view.
   */
  @NonNull
  public final MaterialCardView ratingWidgetRoot;

  /**
   * The {@code statusTextView} view.
   */
  @NonNull
  public final TextView statusTextView;

  /**
   * Called only from bind, with views that have each been checked for null.
   */
  private ItemFeedRatingBinding(@NonNull MaterialCardView rootView, @NonNull TextView place,
      @NonNull ImageView placeBackground, @NonNull ImageView placeLock,
      @NonNull TextView placeTextView, @NonNull ConstraintLayout ratingContainer,
      @NonNull RecyclerView ratingRecyclerView, @NonNull MaterialCardView ratingWidgetRoot,
      @NonNull TextView statusTextView) {
    this.rootView = rootView;
    this.place = place;
    this.placeBackground = placeBackground;
    this.placeLock = placeLock;
    this.placeTextView = placeTextView;
    this.ratingContainer = ratingContainer;
    this.ratingRecyclerView = ratingRecyclerView;
    this.ratingWidgetRoot = ratingWidgetRoot;
    this.statusTextView = statusTextView;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  /**
   * Inflates without a container, so the card has no parent-derived layout params until it is
   * added somewhere.
   */
  @NonNull
  public static ItemFeedRatingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFeedRatingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeping attach false makes inflate return the card rather than the parent, and bind needs
    // the card as its root.
    View root = inflater.inflate(R.layout.item_feed_rating, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws NullPointerException here, so that
      // combination requires a parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a MaterialCardView, or the casts throw ClassCastException.
   */
  @NonNull
  public static ItemFeedRatingBinding bind(@NonNull View rootView) {
    int id;
    // A break skips the return and lands on the exception after the block, with id naming the
    // failed lookup; for example, R.id.ratingRecyclerView if the list is absent.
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

      id = R.id.placeTextView;
      TextView placeTextView = ViewBindings.findChildViewById(rootView, id);
      if (placeTextView == null) {
        break missingId;
      }

      id = R.id.ratingContainer;
      ConstraintLayout ratingContainer = ViewBindings.findChildViewById(rootView, id);
      if (ratingContainer == null) {
        break missingId;
      }

      id = R.id.ratingRecyclerView;
      RecyclerView ratingRecyclerView = ViewBindings.findChildViewById(rootView, id);
      // Stops at the first missing view; views later in the order are not checked, so the error
      // reports only one id.
      if (ratingRecyclerView == null) {
        break missingId;
      }

      // The root itself fills this field, so no lookup is done and id keeps its previous value,
      // which the next lookup overwrites.
      MaterialCardView ratingWidgetRoot = (MaterialCardView) rootView;

      id = R.id.statusTextView;
      TextView statusTextView = ViewBindings.findChildViewById(rootView, id);
      if (statusTextView == null) {
        break missingId;
      }

      // The root appears twice in the arguments, as the private root and as ratingWidgetRoot.
      return new ItemFeedRatingBinding((MaterialCardView) rootView, place, placeBackground,
          placeLock, placeTextView, ratingContainer, ratingRecyclerView, ratingWidgetRoot,
          statusTextView);
    }
    // The message carries the full resource name of the first missing view, not its numeric value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
