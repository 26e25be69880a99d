/*
 * Binds the item_ranking_place_widget layout: an animal image and a progress frame inside a
 * ConstraintLayout root. It has the same shape as the vertical widget binding but is tied to its
 * own layout resource. inflate produces the tree, and bind checks both ids before building the
 * holder, throwing on the first one missing.
 */
package ru.jaltatec.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.jaltatec.app.R;

public final class ItemRankingPlaceWidgetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView animal;

  @NonNull
  public final FrameLayout progress;

  /**
   * Holds the root itself, obtained by a cast in bind, so it and getRoot return the same view.
   */
  @NonNull
  public final ConstraintLayout root;

  private ItemRankingPlaceWidgetBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView animal, @NonNull FrameLayout progress, @NonNull ConstraintLayout root) {
    this.rootView = rootView;
    this.animal = animal;
    this.progress = progress;
    this.root = root;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRankingPlaceWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRankingPlaceWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root gets LayoutParams from parent when one is given, but is only added when
    // attachToParent is true; a null parent with true fails at addView.
    View root = inflater.inflate(R.layout.item_ranking_place_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRankingPlaceWidgetBinding bind(@NonNull View rootView) {
    int id;
    // animal is checked before progress, so if neither exists the message names animal.
    missingId: {
      id = R.id.animal;
      ImageView animal = ViewBindings.findChildViewById(rootView, id);
      if (animal == null) {
        break missingId;
      }

      id = R.id.progress;
      FrameLayout progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here, and only after both
      // children were found.
      ConstraintLayout root = (ConstraintLayout) rootView;

      return new ItemRankingPlaceWidgetBinding((ConstraintLayout) rootView, animal, progress, root);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
