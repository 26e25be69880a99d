/*
 * Wraps the item_no_contacts layout, whose root is a LinearLayout with no referenced children.
 * inflate produces the view, and bind only null-checks and casts it, so the binding carries
 * nothing but the root.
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

public final class ItemNoContactsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ItemNoContactsBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNoContactsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNoContactsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent for layout params but never attaches the view; attachToParent true
    // with a null parent throws at addView.
    View root = inflater.inflate(R.layout.item_no_contacts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNoContactsBinding bind(@NonNull View rootView) {
    // Rejects null with a named message, because the cast below would otherwise accept it.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }


    // Succeeds only when the layout root is a LinearLayout; anything else throws
    // ClassCastException.
    return new ItemNoContactsBinding((LinearLayout) rootView);
  }
}
