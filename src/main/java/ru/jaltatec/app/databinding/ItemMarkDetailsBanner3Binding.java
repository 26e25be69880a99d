/*
 * Gives typed access to the item_mark_details_banner_3 layout: its FrameLayout root and the
 * firstPersonImageView inside it. Both inflate overloads end in bind, so the same lookup and
 * validation run whether the caller inflates a new view or supplies an existing one.
 */
package ru.jaltatec.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.jaltatec.app.R;

public final class ItemMarkDetailsBanner3Binding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView firstPersonImageView;

  private ItemMarkDetailsBanner3Binding(@NonNull FrameLayout rootView, @NonNull ImageView firstPersonImageView) {
    this.rootView = rootView;
    this.firstPersonImageView = firstPersonImageView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMarkDetailsBanner3Binding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload for a standalone view; it is the same as inflating with a null parent
    // and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMarkDetailsBanner3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself. Only the explicit addView below does, and it
    // needs parent to be non-null.
    View root = inflater.inflate(R.layout.item_mark_details_banner_3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMarkDetailsBanner3Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // If firstPersonImageView is absent, control breaks out with id still set to it, and the
      // method throws instead of returning a binding with a null field.
      id = R.id.firstPersonImageView;
      ImageView firstPersonImageView = ViewBindings.findChildViewById(rootView, id);
      if (firstPersonImageView == null) {
        break missingId;
      }

      // The root must be a FrameLayout for this cast to succeed.
      return new ItemMarkDetailsBanner3Binding((FrameLayout) rootView, firstPersonImageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
