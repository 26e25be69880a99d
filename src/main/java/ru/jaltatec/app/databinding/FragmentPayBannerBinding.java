/*
 * Binds the fragment_pay_banner layout, a LinearLayout that holds a close image, a knowMoreButton
 * and a label. The inflate overloads inflate the layout, attach it only on request, and pass the
 * root to bind. bind fetches the three children in order and throws, naming the first one that is
 * missing.
 */
package ru.jaltatec.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import ru.jaltatec.app.R;

public final class FragmentPayBannerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView closeImageView;

  @NonNull
  public final MaterialButton knowMoreButton;

  @NonNull
  public final TextView labelTextView;

  /**
   * Because the constructor is private, instances come only from bind, after every view has been
   * found.
   */
  private FragmentPayBannerBinding(@NonNull LinearLayout rootView, @NonNull ImageView closeImageView, @NonNull MaterialButton knowMoreButton, @NonNull TextView labelTextView) {
    this.rootView = rootView;
    this.closeImageView = closeImageView;
    this.knowMoreButton = knowMoreButton;
    this.labelTextView = labelTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPayBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPayBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false lets the inflater apply the parent's layout
    // parameters, while the addView below decides attachment. A null parent with attachToParent
    // set to true fails there.
    View root = inflater.inflate(R.layout.fragment_pay_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPayBannerBinding bind(@NonNull View rootView) {
    // id tracks the lookup in progress so the error below can name it. For example, with
    // closeImageView present but no knowMoreButton, the message carries the knowMoreButton
    // resource name.
    int id;
    missingId: {
      id = R.id.closeImageView;
      ImageView closeImageView = ViewBindings.findChildViewById(rootView, id);
      if (closeImageView == null) {
        break missingId;
      }

      id = R.id.knowMoreButton;
      MaterialButton knowMoreButton = ViewBindings.findChildViewById(rootView, id);
      if (knowMoreButton == null) {
        break missingId;
      }

      id = R.id.labelTextView;
      TextView labelTextView = ViewBindings.findChildViewById(rootView, id);
      if (labelTextView == null) {
        break missingId;
      }

      return new FragmentPayBannerBinding((LinearLayout) rootView, closeImageView, knowMoreButton, labelTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
