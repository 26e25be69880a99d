/*
 * Wraps the item_period_mark layout, a LinearLayout holding two TextViews. The inflate methods
 * create the tree and pass it to bind. bind casts the root to serve as periodMarkContainer, then
 * looks up the two text views by id, and throws naming the first one that is absent. Because of
 * this, a returned binding never holds null fields.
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

public final class ItemPeriodMarkBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Not a child view: it is the root LinearLayout itself, the same instance that getRoot returns.
   */
  @NonNull
  public final LinearLayout periodMarkContainer;

  @NonNull
  public final TextView periodMarkTextView;

  @NonNull
  public final TextView periodNumberTextView;

  private ItemPeriodMarkBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout periodMarkContainer, @NonNull TextView periodMarkTextView,
      @NonNull TextView periodNumberTextView) {
    this.rootView = rootView;
    this.periodMarkContainer = periodMarkContainer;
    this.periodMarkTextView = periodMarkTextView;
    this.periodNumberTextView = periodNumberTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPeriodMarkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPeriodMarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so parent only supplies layout params; attaching is done below and
    // only when asked.
    View root = inflater.inflate(R.layout.item_period_mark, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPeriodMarkBinding bind(@NonNull View rootView) {
    // Leaving the block early keeps the id of the first missing view in id.
    int id;
    missingId: {
      // Found by a cast rather than a lookup, because findChildViewById searches beneath the root.
      // A root that is not a LinearLayout throws ClassCastException.
      LinearLayout periodMarkContainer = (LinearLayout) rootView;

      // Checked in order: if periodMarkTextView is missing, id keeps R.id.periodMarkTextView and
      // periodNumberTextView is never looked up.
      id = R.id.periodMarkTextView;
      TextView periodMarkTextView = ViewBindings.findChildViewById(rootView, id);
      if (periodMarkTextView == null) {
        break missingId;
      }

      id = R.id.periodNumberTextView;
      TextView periodNumberTextView = ViewBindings.findChildViewById(rootView, id);
      if (periodNumberTextView == null) {
        break missingId;
      }

      return new ItemPeriodMarkBinding((LinearLayout) rootView, periodMarkContainer,
          periodMarkTextView, periodNumberTextView);
    }
    // Resolves the id to its full resource name, ending for example in id/periodNumberTextView,
    // and throws rather than returning a partial binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
