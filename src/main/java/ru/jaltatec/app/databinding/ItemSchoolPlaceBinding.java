/*
 * Binds the item_school_place layout, a ConstraintLayout root with address and name TextViews and
 * a zoneImage ImageView. The two inflate overloads differ only in the parent: the one-argument
 * form inflates with no parent and does not attach. Both go through bind, which requires all three
 * views and reports the first one it cannot find.
 */
package ru.jaltatec.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.jaltatec.app.R;

public final class ItemSchoolPlaceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView address;

  @NonNull
  public final TextView name;

  @NonNull
  public final ImageView zoneImage;

  private ItemSchoolPlaceBinding(@NonNull ConstraintLayout rootView, @NonNull TextView address, @NonNull TextView name, @NonNull ImageView zoneImage) {
    this.rootView = rootView;
    this.address = address;
    this.name = name;
    this.zoneImage = zoneImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSchoolPlaceBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes from the XML are not applied, because the
    // inflater has no parent to generate layout params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSchoolPlaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_school_place, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSchoolPlaceBinding bind(@NonNull View rootView) {
    int id;
    // Views are looked up in the order address, name, zoneImage. id always holds the one being
    // looked up, so a break names it.
    missingId: {
      id = R.id.address;
      TextView address = ViewBindings.findChildViewById(rootView, id);
      if (address == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.zoneImage;
      ImageView zoneImage = ViewBindings.findChildViewById(rootView, id);
      if (zoneImage == null) {
        break missingId;
      }

      return new ItemSchoolPlaceBinding((ConstraintLayout) rootView, address, name, zoneImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
