/*
 * Wraps the item_period_mark_vertical_divider layout, whose tree is one plain View. bind needs no
 * lookup and no cast: it stores that view as both rootView and periodMarkDivider. Any view type is
 * therefore accepted as the root.
 */
package ru.jaltatec.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.jaltatec.app.R;

public final class ItemPeriodMarkVerticalDividerBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * The same instance as rootView, because the layout holds only this one view.
   */
  @NonNull
  public final View periodMarkDivider;

  private ItemPeriodMarkVerticalDividerBinding(@NonNull View rootView,
      @NonNull View periodMarkDivider) {
    this.rootView = rootView;
    this.periodMarkDivider = periodMarkDivider;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPeriodMarkVerticalDividerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the divider gets no parent-derived layout params and is returned
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPeriodMarkVerticalDividerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_period_mark_vertical_divider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPeriodMarkVerticalDividerBinding bind(@NonNull View rootView) {
    // Without this explicit check, a null root would pass straight through to the constructor,
    // since nothing here dereferences it.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No cast is needed because the field type is View, so a root of any class binds without
    // error.
    View periodMarkDivider = rootView;

    return new ItemPeriodMarkVerticalDividerBinding(rootView, periodMarkDivider);
  }
}
