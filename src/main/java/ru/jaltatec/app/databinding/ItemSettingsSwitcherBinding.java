/*
 * Binds the item_settings_switcher layout: a ConstraintLayout root holding a MaterialButton, a
 * ConstraintLayout Group and a SwitchMaterial. inflate builds the tree and bind fetches the three
 * views by id. A missing id throws a NullPointerException that names the first absent id, so all
 * three fields are set on every binding returned.
 */
package ru.jaltatec.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.switchmaterial.SwitchMaterial;

import ru.jaltatec.app.R;

public final class ItemSettingsSwitcherBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton plugPaidButton;

  /**
   * A Group is a ConstraintLayout helper that is itself a child view, so it is found by id like
   * the others. Setting its visibility changes the visibility of the views it references.
   */
  @NonNull
  public final Group plugPushGroup;

  @NonNull
  public final SwitchMaterial pushSwitcher;

  private ItemSettingsSwitcherBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialButton plugPaidButton, @NonNull Group plugPushGroup, @NonNull SwitchMaterial pushSwitcher) {
    this.rootView = rootView;
    this.plugPaidButton = plugPaidButton;
    this.plugPushGroup = plugPushGroup;
    this.pushSwitcher = pushSwitcher;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSettingsSwitcherBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSettingsSwitcherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate passes false for attaching and adds the root itself afterwards when attachToParent
    // is set. A null parent therefore works only with attachToParent false.
    View root = inflater.inflate(R.layout.item_settings_switcher, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSettingsSwitcherBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.plugPaidButton;
      MaterialButton plugPaidButton = ViewBindings.findChildViewById(rootView, id);
      if (plugPaidButton == null) {
        break missingId;
      }

      id = R.id.plugPushGroup;
      Group plugPushGroup = ViewBindings.findChildViewById(rootView, id);
      if (plugPushGroup == null) {
        break missingId;
      }

      id = R.id.pushSwitcher;
      SwitchMaterial pushSwitcher = ViewBindings.findChildViewById(rootView, id);
      if (pushSwitcher == null) {
        break missingId;
      }

      // Reaching this line means every lookup in the block succeeded. The cast assumes the
      // layout's root is a ConstraintLayout.
      return new ItemSettingsSwitcherBinding((ConstraintLayout) rootView, plugPaidButton, plugPushGroup, pushSwitcher);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
