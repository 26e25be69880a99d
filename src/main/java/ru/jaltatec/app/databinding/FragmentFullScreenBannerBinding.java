/*
 * Binds the full-screen banner layout to typed fields for a close container, close icon, close
 * progress bar, countdown text, main image and next button. inflate creates the tree under a
 * ConstraintLayout root and hands it to bind, which looks up the six children in a fixed order and
 * stops at the first one that is absent. The root is kept both as the private rootView returned by
 * getRoot and as the public fullScreenBannerRoot, so the two are one object.
 */
package ru.jaltatec.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import ru.jaltatec.app.R;

public final class FragmentFullScreenBannerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout closeBannerContainer;

  @NonNull
  public final ImageView closeImageView;

  @NonNull
  public final ProgressBar closeProgressBar;

  @NonNull
  public final TextView countTimerTextView;

  @NonNull
  public final ConstraintLayout fullScreenBannerRoot;

  @NonNull
  public final ImageView mainImageView;

  @NonNull
  public final MaterialButton nextButton;

  private FragmentFullScreenBannerBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout closeBannerContainer, @NonNull ImageView closeImageView,
      @NonNull ProgressBar closeProgressBar, @NonNull TextView countTimerTextView,
      @NonNull ConstraintLayout fullScreenBannerRoot, @NonNull ImageView mainImageView,
      @NonNull MaterialButton nextButton) {
    this.rootView = rootView;
    this.closeBannerContainer = closeBannerContainer;
    this.closeImageView = closeImageView;
    this.closeProgressBar = closeProgressBar;
    this.countTimerTextView = countTimerTextView;
    this.fullScreenBannerRoot = fullScreenBannerRoot;
    this.mainImageView = mainImageView;
    this.nextButton = nextButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFullScreenBannerBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form passes no parent, so the root gets no parent-specific layout params
    // and is left for the caller to add.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFullScreenBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here; when attachToParent is true the view is added by hand, which
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_full_screen_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFullScreenBannerBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.closeBannerContainer;
      // The found view is converted to the declared type on assignment, so a view with the right
      // id but another class raises ClassCastException here instead of the missing-view error.
      FrameLayout closeBannerContainer = ViewBindings.findChildViewById(rootView, id);
      if (closeBannerContainer == null) {
        break missingId;
      }

      id = R.id.closeImageView;
      ImageView closeImageView = ViewBindings.findChildViewById(rootView, id);
      if (closeImageView == null) {
        break missingId;
      }

      id = R.id.closeProgressBar;
      ProgressBar closeProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (closeProgressBar == null) {
        break missingId;
      }

      id = R.id.countTimerTextView;
      TextView countTimerTextView = ViewBindings.findChildViewById(rootView, id);
      if (countTimerTextView == null) {
        break missingId;
      }

      // The root is taken by cast between lookups; it cannot cause a break, so the id left in id
      // is never read for it.
      ConstraintLayout fullScreenBannerRoot = (ConstraintLayout) rootView;

      id = R.id.mainImageView;
      ImageView mainImageView = ViewBindings.findChildViewById(rootView, id);
      if (mainImageView == null) {
        break missingId;
      }

      id = R.id.nextButton;
      MaterialButton nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      return new FragmentFullScreenBannerBinding((ConstraintLayout) rootView, closeBannerContainer,
          closeImageView, closeProgressBar, countTimerTextView, fullScreenBannerRoot, mainImageView,
          nextButton);
    }
    // id is the first lookup that failed: if both closeImageView and nextButton are absent, only
    // closeImageView is named, because the block exits at that lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
