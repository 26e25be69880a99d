/*
 * Inflates or wraps the item_location_point layout and keeps its LinearLayout root with a
 * background ImageView, a date TextView and an icon ImageView. bind checks the children in the
 * order background, date, icon and returns a binding only when all three exist; otherwise it
 * throws naming the first missing id.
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

public final class ItemLocationPointBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backgroundImageView;

  @NonNull
  public final TextView dateTextView;

  @NonNull
  public final ImageView iconImageView;

  private ItemLocationPointBinding(@NonNull LinearLayout rootView, @NonNull ImageView backgroundImageView, @NonNull TextView dateTextView, @NonNull ImageView iconImageView) {
    this.rootView = rootView;
    this.backgroundImageView = backgroundImageView;
    this.dateTextView = dateTextView;
    this.iconImageView = iconImageView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLocationPointBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLocationPointBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout params; addView below attaches the root on request and
    // fails on a null parent.
    View root = inflater.inflate(R.layout.item_location_point, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLocationPointBinding bind(@NonNull View rootView) {
    int id;
    // Because id is reassigned before each lookup, a break leaves it at the failed one: with
    // backgroundImageView found but dateTextView missing, id is R.id.dateTextView and
    // iconImageView is not searched.
    missingId: {
      id = R.id.backgroundImageView;
      ImageView backgroundImageView = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImageView == null) {
        break missingId;
      }

      id = R.id.dateTextView;
      TextView dateTextView = ViewBindings.findChildViewById(rootView, id);
      if (dateTextView == null) {
        break missingId;
      }

      id = R.id.iconImageView;
      ImageView iconImageView = ViewBindings.findChildViewById(rootView, id);
      if (iconImageView == null) {
        break missingId;
      }

      return new ItemLocationPointBinding((LinearLayout) rootView, backgroundImageView, dateTextView, iconImageView);
    }
    // The resource name, in package:type/entry form, replaces the bare int in the message so the
    // missing view is identifiable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
