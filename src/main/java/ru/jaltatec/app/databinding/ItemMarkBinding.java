/*
 * Inflates or wraps the item_mark layout and holds its FrameLayout root with two ImageViews,
 * isNewMarkerImageView and lockImageView, and the markTextView TextView. bind resolves them in
 * that order, stopping at the first absent one, and returns a binding only when all three are
 * present; the failure case throws a NullPointerException naming that id.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.jaltatec.app.R;

public final class ItemMarkBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView isNewMarkerImageView;

  @NonNull
  public final ImageView lockImageView;

  @NonNull
  public final TextView markTextView;

  private ItemMarkBinding(@NonNull FrameLayout rootView, @NonNull ImageView isNewMarkerImageView, @NonNull ImageView lockImageView, @NonNull TextView markTextView) {
    this.rootView = rootView;
    this.isNewMarkerImageView = isNewMarkerImageView;
    this.lockImageView = lockImageView;
    this.markTextView = markTextView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMarkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends layout params without attaching; attaching is the separate addView step
    // below.
    View root = inflater.inflate(R.layout.item_mark, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMarkBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup so the error path reports the right view: if lockImageView
    // is missing, id equals R.id.lockImageView and markTextView is never searched.
    missingId: {
      id = R.id.isNewMarkerImageView;
      ImageView isNewMarkerImageView = ViewBindings.findChildViewById(rootView, id);
      if (isNewMarkerImageView == null) {
        break missingId;
      }

      id = R.id.lockImageView;
      ImageView lockImageView = ViewBindings.findChildViewById(rootView, id);
      if (lockImageView == null) {
        break missingId;
      }

      id = R.id.markTextView;
      TextView markTextView = ViewBindings.findChildViewById(rootView, id);
      if (markTextView == null) {
        break missingId;
      }

      // The FrameLayout cast runs last, only after every child lookup has succeeded.
      return new ItemMarkBinding((FrameLayout) rootView, isNewMarkerImageView, lockImageView, markTextView);
    }
    // getResourceName converts the int id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
