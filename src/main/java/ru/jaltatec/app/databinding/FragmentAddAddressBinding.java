/*
 * Resolves the views of fragment_add_address into final fields. These are a FrameLayout root, an
 * address TextView, a LinearLayout, a MaterialButton, an ImageView and a Google Maps MapView. No
 * field aliases the root: every public field comes from a child lookup, and bind fails on the
 * first of the five that is absent. The binding only holds references and makes no lifecycle calls
 * on the MapView.
 */
package ru.jaltatec.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.maps.MapView;
import com.google.android.material.button.MaterialButton;

import ru.jaltatec.app.R;

public final class FragmentAddAddressBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final TextView address;

  public final LinearLayout addressRoot;

  public final MaterialButton furtherButton;

  public final ImageView icon;

  public final MapView map;

  private FragmentAddAddressBinding(FrameLayout rootView, TextView address,
      LinearLayout addressRoot, MaterialButton furtherButton,
      ImageView icon, MapView map) {
    this.rootView = rootView;
    this.address = address;
    this.addressRoot = addressRoot;
    this.furtherButton = furtherButton;
    this.icon = icon;
    this.map = map;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static FragmentAddAddressBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentAddAddressBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates detached and adds to parent only when attachToParent is true. In that case parent
    // must not be null.
    View root = inflater.inflate(R.layout.fragment_add_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentAddAddressBinding bind(View rootView) {
    // Lookups run in the order address, addressRoot, furtherButton, icon, map. If both icon and
    // map were missing, the message would name only icon.
    int id;
    missingId: {
      id = R.id.address;
      TextView address = ViewBindings.findChildViewById(rootView, id);
      if (address == null) {
        break missingId;
      }

      id = R.id.addressRoot;
      LinearLayout addressRoot = ViewBindings.findChildViewById(rootView, id);
      if (addressRoot == null) {
        break missingId;
      }

      id = R.id.furtherButton;
      MaterialButton furtherButton = ViewBindings.findChildViewById(rootView, id);
      if (furtherButton == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.map;
      MapView map = ViewBindings.findChildViewById(rootView, id);
      if (map == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only here, after every lookup has succeeded. A missing
      // child is therefore reported before a wrong root type would raise ClassCastException.
      return new FragmentAddAddressBinding((FrameLayout) rootView, address, addressRoot,
          furtherButton, icon, map);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
