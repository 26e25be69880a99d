/*
 * Binds the item_payment_reason_1 layout: a LinearLayout root holding an ImageView and a TextView.
 * The inflate overloads build the tree and defer to bind. bind checks for itemBackgroundImageView,
 * then labelTextView, and throws on the first one absent, so a returned binding has both children
 * and the root.
 */
package ru.jaltatec.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.jaltatec.app.R;

public final class ItemPaymentReason1Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView itemBackgroundImageView;

  @NonNull
  public final TextView labelTextView;

  /**
   * Called only from bind, once both children are known to exist.
   */
  private ItemPaymentReason1Binding(@NonNull LinearLayout rootView, @NonNull ImageView itemBackgroundImageView, @NonNull TextView labelTextView) {
    this.rootView = rootView;
    this.itemBackgroundImageView = itemBackgroundImageView;
    this.labelTextView = labelTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPaymentReason1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPaymentReason1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the root take layout params from the container without being
    // added; the block below adds it when attachToParent is true.
    View root = inflater.inflate(R.layout.item_payment_reason_1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPaymentReason1Binding bind(@NonNull View rootView) {
    int id;
    // The two lookups run in a fixed order with id updated before each one. If the background
    // image is missing, id stays R.id.itemBackgroundImageView and the label is never searched. If
    // only the label is missing, id is R.id.labelTextView.
    missingId: {
      id = R.id.itemBackgroundImageView;
      ImageView itemBackgroundImageView = ViewBindings.findChildViewById(rootView, id);
      if (itemBackgroundImageView == null) {
        break missingId;
      }

      id = R.id.labelTextView;
      TextView labelTextView = ViewBindings.findChildViewById(rootView, id);
      if (labelTextView == null) {
        break missingId;
      }

      // Requires the layout root to be a LinearLayout for the cast to succeed.
      return new ItemPaymentReason1Binding((LinearLayout) rootView, itemBackgroundImageView, labelTextView);
    }
    // Converts whichever id failed into its package:id/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
