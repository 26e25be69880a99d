/*
 * Binds the item_no_members layout, a LinearLayout root with no child views exposed. Every path
 * goes through bind, which rejects null and casts the root.
 */
package ru.jaltatec.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.jaltatec.app.R;

public final class ItemNoMembersBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ItemNoMembersBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNoMembersBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating without a parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNoMembersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to the explicit addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_no_members, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNoMembersBinding bind(@NonNull View rootView) {
    // Guards against null before the cast, since casting null does not throw.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }


    // ClassCastException here means the inflated root is not a LinearLayout.
    return new ItemNoMembersBinding((LinearLayout) rootView);
  }
}
