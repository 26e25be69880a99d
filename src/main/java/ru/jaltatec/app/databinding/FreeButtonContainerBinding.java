/*
 * Gives typed access to the views of the free_button_container layout. inflate builds the view
 * tree from that layout and passes its root to bind, which finds the payment-screen button under
 * it and wraps both in one object. Callers place getRoot on screen and work with
 * goToPaymentScreenButton directly, with no further id lookups.
 */
package ru.jaltatec.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import ru.jaltatec.app.R;

public final class FreeButtonContainerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialButton goToPaymentScreenButton;

  /**
   * Private, so instances come only from bind after the button lookup has succeeded, which keeps
   * both fields non-null.
   */
  private FreeButtonContainerBinding(@NonNull FrameLayout rootView, @NonNull MaterialButton goToPaymentScreenButton) {
    this.rootView = rootView;
    this.goToPaymentScreenButton = goToPaymentScreenButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FreeButtonContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FreeButtonContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false, so parent only supplies layout parameters here and the
    // attach happens below. When attachToParent is true, parent must be non-null or addView throws
    // a NullPointerException.
    View root = inflater.inflate(R.layout.free_button_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FreeButtonContainerBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before the lookup so that, after a break out of this labeled block, it still
    // holds the id that was not found.
    missingId: {
      id = R.id.goToPaymentScreenButton;
      MaterialButton goToPaymentScreenButton = ViewBindings.findChildViewById(rootView, id);
      if (goToPaymentScreenButton == null) {
        break missingId;
      }

      // Throws ClassCastException if the given root is not a FrameLayout.
      return new FreeButtonContainerBinding((FrameLayout) rootView, goToPaymentScreenButton);
    }
    // Turns the numeric id into its resource name so the exception message says which view the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
