/*
 * Binds the item_rating_marks_count layout: a LinearLayout root and its two TextViews, description
 * and value. inflate produces the tree and bind checks that both ids exist under the root. bind
 * then returns the binding, or throws with the resource name of the first id it did not find.
 */
package ru.jaltatec.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.jaltatec.app.R;

public final class ItemRatingMarksCountBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView value;

  private ItemRatingMarksCountBinding(@NonNull LinearLayout rootView, @NonNull TextView description, @NonNull TextView value) {
    this.rootView = rootView;
    this.description = description;
    this.value = value;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRatingMarksCountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRatingMarksCountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_rating_marks_count, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRatingMarksCountBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.description;
      // findChildViewById searches the views below rootView and skips rootView itself, so an id
      // set only on the root counts as missing.
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.value;
      TextView value = ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }

      return new ItemRatingMarksCountBinding((LinearLayout) rootView, description, value);
    }
    // getResourceName turns the int id into its package:type/entry name, so the exception text
    // points at the layout id rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
