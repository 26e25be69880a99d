/*
 * Binds the region-item layout, whose root is a single TextView that also fills the regionName
 * field. Both inflate overloads funnel into bind, which only checks the root for null and casts
 * it, so there is no child lookup that could fail.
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

/**
 * A view binding for {@link R.layout#item_esia_region}.
 *
 * <p>This class contains references to views from the layout file, allowing you to access them without using
 * {@code findViewById}.
 */
public final class ItemEsiaRegionBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  /**
   * The {@code regionName} view.
   */
  @NonNull
  public final TextView regionName;

  /**
   * Receives the same TextView twice, once as the root and once as regionName.
   */
  private ItemEsiaRegionBinding(@NonNull TextView rootView, @NonNull TextView regionName) {
    this.rootView = rootView;
    this.regionName = regionName;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEsiaRegionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEsiaRegionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach stays false so the returned view is the TextView itself; a null parent with
    // attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.item_esia_region, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws ClassCastException if the root is not a TextView.
   */
  @NonNull
  public static ItemEsiaRegionBinding bind(@NonNull View rootView) {
    // Casting null succeeds in Java, so without this check a null root would yield a binding whose
    // fields are null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    TextView regionName = (TextView) rootView;

    return new ItemEsiaRegionBinding((TextView) rootView, regionName);
  }
}
