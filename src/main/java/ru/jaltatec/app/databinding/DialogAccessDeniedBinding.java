/*
 * Binds dialog_access_denied to a LinearLayout root, a description TextView and a MaterialButton.
 * inflate delegates to bind, which looks up the two views in field order and builds the holder
 * only when both are present. Otherwise it throws NullPointerException naming the first missing
 * ID.
 */
package ru.jaltatec.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import ru.jaltatec.app.R;

/**
 * Holds typed views of dialog_access_denied, the access-denied bottom sheet.
 */
public final class DialogAccessDeniedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView descriptionTextView;

  @NonNull
  public final MaterialButton goToMarketButton;

  private DialogAccessDeniedBinding(@NonNull LinearLayout rootView, @NonNull TextView descriptionTextView, @NonNull MaterialButton goToMarketButton) {
    this.rootView = rootView;
    this.descriptionTextView = descriptionTextView;
    this.goToMarketButton = goToMarketButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAccessDeniedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAccessDeniedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_access_denied, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * If descriptionTextView is absent, the goToMarketButton lookup never runs, so the error message
   * names the earliest missing view in this order.
   */
  @NonNull
  public static DialogAccessDeniedBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.descriptionTextView;
      TextView descriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextView == null) {
        break missingId;
      }

      id = R.id.goToMarketButton;
      MaterialButton goToMarketButton = ViewBindings.findChildViewById(rootView, id);
      if (goToMarketButton == null) {
        break missingId;
      }

      return new DialogAccessDeniedBinding((LinearLayout) rootView, descriptionTextView, goToMarketButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The exception carries the readable resource name rather than the int; when only the button
    // is missing, the message ends in :id/goToMarketButton.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
