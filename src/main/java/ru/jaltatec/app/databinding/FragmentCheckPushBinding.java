/*
 * Binds fragment_check_push, a LinearLayout screen with a toolbar, a title, two MaterialButtons, a
 * LinearLayout named switchersContainer, and four groups of views whose names start with
 * appSettings, playServ, registrationSettings and testNotification. Each group has an ImageView, a
 * ProgressBar and a TextView title, and playServ also has a description TextView. inflate builds
 * the tree, and bind looks up eighteen views one after another before the constructor stores them
 * with the root. checkPushFragmenRroot is not looked up: it is the root itself, so it and rootView
 * are one object.
 */
package ru.jaltatec.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import ru.jaltatec.app.R;

public final class FragmentCheckPushBinding implements ViewBinding {
  /**
   * Returned by getRoot; the constructor receives it and checkPushFragmenRroot from the same
   * rootView, so both fields point to one LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView appSettingsImage;

  @NonNull
  public final ProgressBar appSettingsProgress;

  @NonNull
  public final TextView appSettingsTitle;

  @NonNull
  public final MaterialButton checkAllButton;

  /**
   * Not looked up in bind but taken by casting rootView, because findChildViewById does not check
   * the starting view itself.
   */
  @NonNull
  public final LinearLayout checkPushFragmenRroot;

  @NonNull
  public final Toolbar checkPushToolbar;

  @NonNull
  public final MaterialButton openSettings;

  @NonNull
  public final TextView playServDescr;

  @NonNull
  public final ImageView playServImage;

  @NonNull
  public final ProgressBar playServProgress;

  @NonNull
  public final TextView playServTitle;

  @NonNull
  public final ImageView registrationSettingsImage;

  @NonNull
  public final ProgressBar registrationSettingsProgress;

  @NonNull
  public final TextView registrationSettingsTitle;

  @NonNull
  public final LinearLayout switchersContainer;

  @NonNull
  public final ImageView testNotificationImage;

  @NonNull
  public final ProgressBar testNotificationProgress;

  @NonNull
  public final TextView testNotificationTitle;

  @NonNull
  public final TextView title;

  /**
   * Takes the root plus nineteen view arguments; bind must pass them in this exact order, since
   * many share a type and a swap would compile but store the wrong view in a field.
   */
  private FragmentCheckPushBinding(@NonNull LinearLayout rootView, @NonNull ImageView appSettingsImage, @NonNull ProgressBar appSettingsProgress, @NonNull TextView appSettingsTitle, @NonNull MaterialButton checkAllButton, @NonNull LinearLayout checkPushFragmenRroot, @NonNull Toolbar checkPushToolbar, @NonNull MaterialButton openSettings, @NonNull TextView playServDescr, @NonNull ImageView playServImage, @NonNull ProgressBar playServProgress, @NonNull TextView playServTitle, @NonNull ImageView registrationSettingsImage, @NonNull ProgressBar registrationSettingsProgress, @NonNull TextView registrationSettingsTitle, @NonNull LinearLayout switchersContainer, @NonNull ImageView testNotificationImage, @NonNull ProgressBar testNotificationProgress, @NonNull TextView testNotificationTitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.appSettingsImage = appSettingsImage;
    this.appSettingsProgress = appSettingsProgress;
    this.appSettingsTitle = appSettingsTitle;
    this.checkAllButton = checkAllButton;
    this.checkPushFragmenRroot = checkPushFragmenRroot;
    this.checkPushToolbar = checkPushToolbar;
    this.openSettings = openSettings;
    this.playServDescr = playServDescr;
    this.playServImage = playServImage;
    this.playServProgress = playServProgress;
    this.playServTitle = playServTitle;
    this.registrationSettingsImage = registrationSettingsImage;
    this.registrationSettingsProgress = registrationSettingsProgress;
    this.registrationSettingsTitle = registrationSettingsTitle;
    this.switchersContainer = switchersContainer;
    this.testNotificationImage = testNotificationImage;
    this.testNotificationProgress = testNotificationProgress;
    this.testNotificationTitle = testNotificationTitle;
    this.title = title;
  }

  /**
   * Narrows the ViewBinding return type to LinearLayout, so callers get the concrete root without
   * casting.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCheckPushBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCheckPushBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the return value the inflated LinearLayout instead of parent, which matters
    // because bind casts it; a null parent with attachToParent true throws NullPointerException at
    // addView.
    View root = inflater.inflate(R.layout.fragment_check_push, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCheckPushBinding bind(@NonNull View rootView) {
    int id;
    // Each of the eighteen lookups writes its ID to id first, so a break leaves id naming the
    // first missing view and skips every lookup after it.
    missingId: {
      id = R.id.appSettingsImage;
      ImageView appSettingsImage = ViewBindings.findChildViewById(rootView, id);
      if (appSettingsImage == null) {
        break missingId;
      }

      id = R.id.appSettingsProgress;
      ProgressBar appSettingsProgress = ViewBindings.findChildViewById(rootView, id);
      if (appSettingsProgress == null) {
        break missingId;
      }

      id = R.id.appSettingsTitle;
      TextView appSettingsTitle = ViewBindings.findChildViewById(rootView, id);
      if (appSettingsTitle == null) {
        break missingId;
      }

      id = R.id.checkAllButton;
      MaterialButton checkAllButton = ViewBindings.findChildViewById(rootView, id);
      if (checkAllButton == null) {
        break missingId;
      }

      // The root cast sits between the checkAllButton and checkPushToolbar lookups, so a
      // non-LinearLayout root throws ClassCastException after the first four lookups succeed and
      // before the rest run.
      LinearLayout checkPushFragmenRroot = (LinearLayout) rootView;

      id = R.id.checkPushToolbar;
      Toolbar checkPushToolbar = ViewBindings.findChildViewById(rootView, id);
      if (checkPushToolbar == null) {
        break missingId;
      }

      id = R.id.openSettings;
      MaterialButton openSettings = ViewBindings.findChildViewById(rootView, id);
      if (openSettings == null) {
        break missingId;
      }

      id = R.id.playServDescr;
      TextView playServDescr = ViewBindings.findChildViewById(rootView, id);
      if (playServDescr == null) {
        break missingId;
      }

      id = R.id.playServImage;
      ImageView playServImage = ViewBindings.findChildViewById(rootView, id);
      if (playServImage == null) {
        break missingId;
      }

      id = R.id.playServProgress;
      ProgressBar playServProgress = ViewBindings.findChildViewById(rootView, id);
      if (playServProgress == null) {
        break missingId;
      }

      id = R.id.playServTitle;
      TextView playServTitle = ViewBindings.findChildViewById(rootView, id);
      if (playServTitle == null) {
        break missingId;
      }

      id = R.id.registrationSettingsImage;
      ImageView registrationSettingsImage = ViewBindings.findChildViewById(rootView, id);
      if (registrationSettingsImage == null) {
        break missingId;
      }

      id = R.id.registrationSettingsProgress;
      ProgressBar registrationSettingsProgress = ViewBindings.findChildViewById(rootView, id);
      if (registrationSettingsProgress == null) {
        break missingId;
      }

      id = R.id.registrationSettingsTitle;
      TextView registrationSettingsTitle = ViewBindings.findChildViewById(rootView, id);
      if (registrationSettingsTitle == null) {
        break missingId;
      }

      // switchersContainer is found as a LinearLayout only; its children are not bound here, so
      // code that fills or reads it must reach them itself.
      id = R.id.switchersContainer;
      LinearLayout switchersContainer = ViewBindings.findChildViewById(rootView, id);
      if (switchersContainer == null) {
        break missingId;
      }

      id = R.id.testNotificationImage;
      ImageView testNotificationImage = ViewBindings.findChildViewById(rootView, id);
      if (testNotificationImage == null) {
        break missingId;
      }

      id = R.id.testNotificationProgress;
      ProgressBar testNotificationProgress = ViewBindings.findChildViewById(rootView, id);
      if (testNotificationProgress == null) {
        break missingId;
      }

      id = R.id.testNotificationTitle;
      TextView testNotificationTitle = ViewBindings.findChildViewById(rootView, id);
      if (testNotificationTitle == null) {
        break missingId;
      }

      // This is the last lookup; a missing title is reported only when the seventeen views before
      // it all exist.
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order, with the root passed twice: cast once
      // for rootView and once as checkPushFragmenRroot.
      return new FragmentCheckPushBinding((LinearLayout) rootView, appSettingsImage, appSettingsProgress, appSettingsTitle, checkAllButton, checkPushFragmenRroot, checkPushToolbar, openSettings, playServDescr, playServImage, playServProgress, playServTitle, registrationSettingsImage, registrationSettingsProgress, registrationSettingsTitle, switchersContainer, testNotificationImage, testNotificationProgress, testNotificationTitle, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // For example, a layout without testNotificationProgress ends here with a message ending in
    // :id/testNotificationProgress, provided the fifteen lookups before it passed.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
