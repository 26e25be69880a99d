/*
 * Binds the views of the fragment_settings layout, whose root is a LinearLayout, to typed final
 * fields, including three UIModeRadioView entries and their UIModeRadioGroup. Both inflate methods
 * inflate the layout and pass its root to bind; bind also accepts a root inflated elsewhere. bind
 * resolves each required child by id in a fixed order and throws naming the first absent one. Only
 * when all are found does it call the private constructor, so every field of an instance is
 * non-null.
 */
package ru.jaltatec.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.switchmaterial.SwitchMaterial;

import ru.jaltatec.app.R;
import ru.jaltatec.app.ui.main.sections.profile.settings.UIModeRadioGroup;
import ru.jaltatec.app.ui.main.sections.profile.settings.UIModeRadioView;

public final class FragmentSettingsBinding implements ViewBinding {
  /**
   * Returned by getRoot() and the same object as settingsFragmentRoot, since bind sets both from
   * its rootView argument.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final UIModeRadioView dayUIMode;

  @NonNull
  public final LinearLayout enabledInProContainer;

  @NonNull
  public final TextView enabledInProTextView;

  @NonNull
  public final SwitchMaterial mainRatingSwitch;

  @NonNull
  public final UIModeRadioView nightUIMode;

  @NonNull
  public final MaterialButton plugPaidButton;

  @NonNull
  public final SwitchMaterial postInvitationSwitch;

  /**
   * Not found by id: bind casts the root into this field partway through its lookups.
   */
  @NonNull
  public final LinearLayout settingsFragmentRoot;

  @NonNull
  public final Toolbar settingsToolbar;

  @NonNull
  public final UIModeRadioView systemUIMode;

  @NonNull
  public final UIModeRadioGroup uiModeRadioGroup;

  @NonNull
  public final TextView uiModeTittle;

  /**
   * Private, so the only way to obtain an instance is through bind, which has already checked
   * every view.
   */
  private FragmentSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull UIModeRadioView dayUIMode, @NonNull LinearLayout enabledInProContainer,
      @NonNull TextView enabledInProTextView, @NonNull SwitchMaterial mainRatingSwitch,
      @NonNull UIModeRadioView nightUIMode, @NonNull MaterialButton plugPaidButton,
      @NonNull SwitchMaterial postInvitationSwitch, @NonNull LinearLayout settingsFragmentRoot,
      @NonNull Toolbar settingsToolbar, @NonNull UIModeRadioView systemUIMode,
      @NonNull UIModeRadioGroup uiModeRadioGroup, @NonNull TextView uiModeTittle) {
    this.rootView = rootView;
    this.dayUIMode = dayUIMode;
    this.enabledInProContainer = enabledInProContainer;
    this.enabledInProTextView = enabledInProTextView;
    this.mainRatingSwitch = mainRatingSwitch;
    this.nightUIMode = nightUIMode;
    this.plugPaidButton = plugPaidButton;
    this.postInvitationSwitch = postInvitationSwitch;
    this.settingsFragmentRoot = settingsFragmentRoot;
    this.settingsToolbar = settingsToolbar;
    this.systemUIMode = systemUIMode;
    this.uiModeRadioGroup = uiModeRadioGroup;
    this.uiModeTittle = uiModeTittle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater cannot give the root parent-specific layout params. The returned
   * root is detached and must be added to a hierarchy by the caller.
   */
  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent without attaching, so the root gets layout params matching parent
    // while the method still returns the layout's own root. A true attachToParent with a null
    // parent fails at addView with a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsBinding bind(@NonNull View rootView) {
    // Always holds the id of the current lookup. After a break it names the view that was missing.
    int id;
    missingId: {
      // Lookups run in a fixed order, and a missing view breaks out of the labelled block to the
      // throw below. Only the first missing id is reported: with both plugPaidButton and
      // uiModeTittle absent, the message names plugPaidButton.
      id = R.id.dayUIMode;
      UIModeRadioView dayUIMode = ViewBindings.findChildViewById(rootView, id);
      if (dayUIMode == null) {
        break missingId;
      }

      id = R.id.enabledInProContainer;
      LinearLayout enabledInProContainer = ViewBindings.findChildViewById(rootView, id);
      if (enabledInProContainer == null) {
        break missingId;
      }

      id = R.id.enabledInProTextView;
      TextView enabledInProTextView = ViewBindings.findChildViewById(rootView, id);
      if (enabledInProTextView == null) {
        break missingId;
      }

      id = R.id.mainRatingSwitch;
      SwitchMaterial mainRatingSwitch = ViewBindings.findChildViewById(rootView, id);
      if (mainRatingSwitch == null) {
        break missingId;
      }

      id = R.id.nightUIMode;
      UIModeRadioView nightUIMode = ViewBindings.findChildViewById(rootView, id);
      if (nightUIMode == null) {
        break missingId;
      }

      id = R.id.plugPaidButton;
      MaterialButton plugPaidButton = ViewBindings.findChildViewById(rootView, id);
      if (plugPaidButton == null) {
        break missingId;
      }

      id = R.id.postInvitationSwitch;
      SwitchMaterial postInvitationSwitch = ViewBindings.findChildViewById(rootView, id);
      if (postInvitationSwitch == null) {
        break missingId;
      }

      // This cast sits between the lookups, after postInvitationSwitch and before settingsToolbar.
      // A root that is not a LinearLayout, but that has all the earlier views, throws
      // ClassCastException here, even when a later view such as settingsToolbar is also missing.
      LinearLayout settingsFragmentRoot = (LinearLayout) rootView;

      id = R.id.settingsToolbar;
      Toolbar settingsToolbar = ViewBindings.findChildViewById(rootView, id);
      if (settingsToolbar == null) {
        break missingId;
      }

      id = R.id.systemUIMode;
      UIModeRadioView systemUIMode = ViewBindings.findChildViewById(rootView, id);
      if (systemUIMode == null) {
        break missingId;
      }

      id = R.id.uiModeRadioGroup;
      UIModeRadioGroup uiModeRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (uiModeRadioGroup == null) {
        break missingId;
      }

      id = R.id.uiModeTittle;
      TextView uiModeTittle = ViewBindings.findChildViewById(rootView, id);
      if (uiModeTittle == null) {
        break missingId;
      }

      // Reached only when every lookup returned a view and the root cast succeeded.
      return new FragmentSettingsBinding((LinearLayout) rootView, dayUIMode, enabledInProContainer,
          enabledInProTextView, mainRatingSwitch, nightUIMode, plugPaidButton, postInvitationSwitch,
          settingsFragmentRoot, settingsToolbar, systemUIMode, uiModeRadioGroup, uiModeTittle);
    }
    // The numeric id is turned into its full resource name for the message. Failing by exception
    // means no partly filled binding ever reaches a caller.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
