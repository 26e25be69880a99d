/*
 * Holds typed references to the views of the item_ranking_place layout: an animal image, a crown,
 * place and average mark texts, two lock icons, and position and progress frames. inflate creates
 * the view tree and passes it to bind. bind looks up eight ids in order, then casts the root to
 * ConstraintLayout and builds the holder. If an id cannot be found, it throws naming the first one
 * missing. The root is reachable both through getRoot and through the root field.
 */
package ru.jaltatec.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.jaltatec.app.R;

public final class ItemRankingPlaceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView animal;

  @NonNull
  public final ImageView avgLock;

  @NonNull
  public final TextView avgMark;

  @NonNull
  public final ImageView crown;

  @NonNull
  public final TextView place;

  @NonNull
  public final ImageView placeLock;

  @NonNull
  public final FrameLayout position;

  @NonNull
  public final FrameLayout progress;

  /**
   * The same object as rootView and getRoot, filled by a cast in bind rather than by a lookup.
   */
  @NonNull
  public final ConstraintLayout root;

  /**
   * Private, so only bind calls it, after every child has been found; no field can be null.
   */
  private ItemRankingPlaceBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView animal,
      @NonNull ImageView avgLock, @NonNull TextView avgMark, @NonNull ImageView crown,
      @NonNull TextView place, @NonNull ImageView placeLock, @NonNull FrameLayout position,
      @NonNull FrameLayout progress, @NonNull ConstraintLayout root) {
    this.rootView = rootView;
    this.animal = animal;
    this.avgLock = avgLock;
    this.avgMark = avgMark;
    this.crown = crown;
    this.place = place;
    this.placeLock = placeLock;
    this.position = position;
    this.progress = progress;
    this.root = root;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRankingPlaceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent only supplies LayoutParams during inflation; it must be non-null when attachToParent is
   * true, since addView is then called on it.
   */
  @NonNull
  public static ItemRankingPlaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_ranking_place, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRankingPlaceBinding bind(@NonNull View rootView) {
    int id;
    // On a break, id holds the lookup that returned null. Lookups run animal, avgLock, avgMark,
    // crown, place, placeLock, position, progress, so with both crown and progress missing only
    // crown is named.
    missingId: {
      id = R.id.animal;
      ImageView animal = ViewBindings.findChildViewById(rootView, id);
      if (animal == null) {
        break missingId;
      }

      id = R.id.avgLock;
      ImageView avgLock = ViewBindings.findChildViewById(rootView, id);
      if (avgLock == null) {
        break missingId;
      }

      id = R.id.avgMark;
      TextView avgMark = ViewBindings.findChildViewById(rootView, id);
      if (avgMark == null) {
        break missingId;
      }

      id = R.id.crown;
      ImageView crown = ViewBindings.findChildViewById(rootView, id);
      if (crown == null) {
        break missingId;
      }

      id = R.id.place;
      TextView place = ViewBindings.findChildViewById(rootView, id);
      if (place == null) {
        break missingId;
      }

      id = R.id.placeLock;
      ImageView placeLock = ViewBindings.findChildViewById(rootView, id);
      if (placeLock == null) {
        break missingId;
      }

      id = R.id.position;
      FrameLayout position = ViewBindings.findChildViewById(rootView, id);
      if (position == null) {
        break missingId;
      }

      id = R.id.progress;
      FrameLayout progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      // The cast runs after all eight lookups, so a missing child is reported before a root of the
      // wrong type raises ClassCastException.
      ConstraintLayout root = (ConstraintLayout) rootView;

      return new ItemRankingPlaceBinding((ConstraintLayout) rootView, animal, avgLock, avgMark,
          crown, place, placeLock, position, progress, root);
    }
    // Reached only by a break; the numeric id is turned into its resource name so the exception
    // message shows which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
