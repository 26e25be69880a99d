/*
 * Binds dialog_forget_password to a LinearLayout root and the restoreOnWebSiteButton inside it.
 * bind performs the only lookup and is the sole route to the private constructor, so an instance
 * exists only when the button was found. getRoot returns the same view that was passed to bind.
 */
package ru.jaltatec.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import ru.jaltatec.app.R;

/**
 * Holds typed views of dialog_forget_password, the forgotten-password bottom sheet.
 */
public final class DialogForgetPasswordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton restoreOnWebSiteButton;

  private DialogForgetPasswordBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton restoreOnWebSiteButton) {
    this.rootView = rootView;
    this.restoreOnWebSiteButton = restoreOnWebSiteButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogForgetPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogForgetPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is kept out of inflater.inflate because inflate with attachToRoot true returns
    // parent instead of the inflated layout, and bind needs the layout's own LinearLayout root.
    View root = inflater.inflate(R.layout.dialog_forget_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogForgetPasswordBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.restoreOnWebSiteButton;
      MaterialButton restoreOnWebSiteButton = ViewBindings.findChildViewById(rootView, id);
      if (restoreOnWebSiteButton == null) {
        break missingId;
      }

      // The cast of rootView fails with ClassCastException if the caller binds a view that is not
      // a LinearLayout.
      return new DialogForgetPasswordBinding((LinearLayout) rootView, restoreOnWebSiteButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
