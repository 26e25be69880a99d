/*
 * Binds the item_person layout: a ConstraintLayout root with three ImageViews and two TextViews.
 * inflate builds the tree and passes it to bind. bind looks up the five children one by one,
 * throwing on the first one absent, and otherwise returns a binding in which all five and the root
 * are set. Nothing is stored unless every lookup succeeds, so callers never see a binding with a
 * null view.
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

public final class ItemPersonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView avatarImageView;

  @NonNull
  public final ImageView changeAvaButton;

  @NonNull
  public final ImageView currentMarkImageView;

  @NonNull
  public final TextView personNameTextView;

  @NonNull
  public final TextView subtitleTextView;

  /**
   * Private, so bind is the only way to build a binding; bind has already checked all five views.
   */
  private ItemPersonBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView avatarImageView, @NonNull ImageView changeAvaButton, @NonNull ImageView currentMarkImageView, @NonNull TextView personNameTextView, @NonNull TextView subtitleTextView) {
    this.rootView = rootView;
    this.avatarImageView = avatarImageView;
    this.changeAvaButton = changeAvaButton;
    this.currentMarkImageView = currentMarkImageView;
    this.personNameTextView = personNameTextView;
    this.subtitleTextView = subtitleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPersonBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a view with no parent layout params and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPersonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach the view. The following addView does, and it fails when
    // attachToParent is true but parent is null.
    View root = inflater.inflate(R.layout.item_person, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPersonBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Order is avatarImageView, changeAvaButton, currentMarkImageView, personNameTextView,
    // subtitleTextView, and id tracks the current one. If, say, the first three exist but
    // personNameTextView does not, the break leaves id equal to R.id.personNameTextView, and
    // subtitleTextView is not checked. Adding a view means adding both its lookup here and a
    // constructor argument.
    missingId: {
      id = R.id.avatarImageView;
      ImageView avatarImageView = ViewBindings.findChildViewById(rootView, id);
      if (avatarImageView == null) {
        break missingId;
      }

      id = R.id.changeAvaButton;
      ImageView changeAvaButton = ViewBindings.findChildViewById(rootView, id);
      if (changeAvaButton == null) {
        break missingId;
      }

      id = R.id.currentMarkImageView;
      ImageView currentMarkImageView = ViewBindings.findChildViewById(rootView, id);
      if (currentMarkImageView == null) {
        break missingId;
      }

      id = R.id.personNameTextView;
      TextView personNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (personNameTextView == null) {
        break missingId;
      }

      id = R.id.subtitleTextView;
      TextView subtitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleTextView == null) {
        break missingId;
      }

      // Reached only when all five lookups succeed; the root must be a ConstraintLayout, or the
      // cast throws.
      return new ItemPersonBinding((ConstraintLayout) rootView, avatarImageView, changeAvaButton, currentMarkImageView, personNameTextView, subtitleTextView);
    }
    // Reports the first missing view by its package:id/entry resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
