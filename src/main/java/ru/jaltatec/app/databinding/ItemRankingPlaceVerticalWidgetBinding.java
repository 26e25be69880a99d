/*
 * Gives typed access to the item_ranking_place_vertical_widget layout: an animal image and a
 * progress frame under a ConstraintLayout root. bind finds the two children by id and casts the
 * root; inflate builds the view tree and then calls bind. A missing child makes bind throw a
 * NullPointerException naming its id.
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

public final class ItemRankingPlaceVerticalWidgetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView animal;

  @NonNull
  public final FrameLayout progress;

  /**
   * The same object as rootView, so getRoot and this field return one view.
   */
  @NonNull
  public final ConstraintLayout root;

  private ItemRankingPlaceVerticalWidgetBinding(@NonNull ConstraintLayout rootView,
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
  public static ItemRankingPlaceVerticalWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true needs a non-null parent, because addView is called on it directly after
   * inflating with attachToRoot false.
   */
  @NonNull
  public static ItemRankingPlaceVerticalWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_ranking_place_vertical_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRankingPlaceVerticalWidgetBinding bind(@NonNull View rootView) {
    int id;
    // id keeps the last value looked up, so when animal is found but progress is not, the message
    // names progress.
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

      // Runs only after both children were found, so a wrong root type surfaces as
      // ClassCastException only once the ids check out.
      ConstraintLayout root = (ConstraintLayout) rootView;

      return new ItemRankingPlaceVerticalWidgetBinding((ConstraintLayout) rootView, animal,
          progress, root);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
