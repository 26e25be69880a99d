/*
 * Wraps the item_period layout, whose whole tree is a single MaterialButton. bind does no child
 * lookup: it casts the root once and exposes it both through getRoot and through periodName.
 */
package ru.jaltatec.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

import ru.jaltatec.app.R;

public final class ItemPeriodBinding implements ViewBinding {
  @NonNull
  private final MaterialButton rootView;

  /**
   * Same object as rootView, because the button is the layout's only view.
   */
  @NonNull
  public final MaterialButton periodName;

  private ItemPeriodBinding(@NonNull MaterialButton rootView, @NonNull MaterialButton periodName) {
    this.rootView = rootView;
    this.periodName = periodName;
  }

  @Override
  @NonNull
  public MaterialButton getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPeriodBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPeriodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses parent only to pick layout params; attaching happens in the next step and
    // only if requested.
    View root = inflater.inflate(R.layout.item_period, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPeriodBinding bind(@NonNull View rootView) {
    // Casting null succeeds in Java. Without this check, a null root would give a binding whose
    // fields are null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type throws ClassCastException here.
    MaterialButton periodName = (MaterialButton) rootView;

    return new ItemPeriodBinding((MaterialButton) rootView, periodName);
  }
}
