/*
 * Binds the item_mark_details_banner_2 layout, whose root is itself a TextView with no referenced
 * children, so the binding only wraps that root. inflate creates the view and bind casts it; there
 * is no id lookup and no missing-view case.
 */
package ru.jaltatec.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.jaltatec.app.R;

public final class ItemMarkDetailsBanner2Binding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private ItemMarkDetailsBanner2Binding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMarkDetailsBanner2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMarkDetailsBanner2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent for layout params but never auto-attached; attachToParent with a
    // null parent fails at addView.
    View root = inflater.inflate(R.layout.item_mark_details_banner_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMarkDetailsBanner2Binding bind(@NonNull View rootView) {
    // The explicit check makes a null root fail here with a message naming the argument, rather
    // than later when the view is used.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }


    // The cast requires the inflated root to be a TextView; a different root type throws
    // ClassCastException.
    return new ItemMarkDetailsBanner2Binding((TextView) rootView);
  }
}
