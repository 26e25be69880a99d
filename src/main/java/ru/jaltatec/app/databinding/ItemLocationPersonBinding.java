/*
 * Inflates or wraps the item_location_person layout and exposes its ConstraintLayout root with an
 * avatar ImageView, a description TextView and a zone ImageView. bind resolves the three children
 * in that order and either builds the binding or throws a NullPointerException whose message is
 * the resource name of the first one not found.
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

public final class ItemLocationPersonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView avatarImageView;

  @NonNull
  public final TextView descriptionTextView;

  @NonNull
  public final ImageView zoneImageView;

  private ItemLocationPersonBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView avatarImageView, @NonNull TextView descriptionTextView, @NonNull ImageView zoneImageView) {
    this.rootView = rootView;
    this.avatarImageView = avatarImageView;
    this.descriptionTextView = descriptionTextView;
    this.zoneImageView = zoneImageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLocationPersonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLocationPersonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation leaves attaching to the addView below, so the parent only lends layout params and
    // must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_location_person, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLocationPersonBinding bind(@NonNull View rootView) {
    int id;
    // One labeled block gives every lookup a shared exit; if avatarImageView and zoneImageView
    // were both absent, the break at the avatar leaves id at R.id.avatarImageView and the zone is
    // never checked.
    missingId: {
      id = R.id.avatarImageView;
      ImageView avatarImageView = ViewBindings.findChildViewById(rootView, id);
      if (avatarImageView == null) {
        break missingId;
      }

      id = R.id.descriptionTextView;
      TextView descriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextView == null) {
        break missingId;
      }

      id = R.id.zoneImageView;
      ImageView zoneImageView = ViewBindings.findChildViewById(rootView, id);
      if (zoneImageView == null) {
        break missingId;
      }

      // The ConstraintLayout cast runs only after all three children are found; a root of another
      // type throws ClassCastException here.
      return new ItemLocationPersonBinding((ConstraintLayout) rootView, avatarImageView, descriptionTextView, zoneImageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
