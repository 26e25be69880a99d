/*
 * Gives the onboarding screen typed fields for its main image, title and subtitle labels, next
 * button and ScrollingPagerIndicator, all inside a ConstraintLayout root. Inflating goes through
 * inflate, which attaches the root to a parent only on request and then calls bind; bind can also
 * take a root inflated elsewhere. bind resolves the children one by one in a fixed order. It
 * either returns a holder with every field set or throws a NullPointerException naming the first
 * absent id.
 */
package ru.jaltatec.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import ru.tinkoff.scrollingpagerindicator.ScrollingPagerIndicator;

import ru.jaltatec.app.R;

public final class FragmentOnBoardingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView mainImageView;

  @NonNull
  public final MaterialButton nextButton;

  /**
   * The root layout itself, identical to the object that getRoot returns.
   */
  @NonNull
  public final ConstraintLayout onBoardingRoot;

  @NonNull
  public final ScrollingPagerIndicator pageIndicatorView;

  @NonNull
  public final TextView subTitleTextView;

  @NonNull
  public final TextView titleTextView;

  private FragmentOnBoardingBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView mainImageView, @NonNull MaterialButton nextButton, @NonNull ConstraintLayout onBoardingRoot, @NonNull ScrollingPagerIndicator pageIndicatorView, @NonNull TextView subTitleTextView, @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.mainImageView = mainImageView;
    this.nextButton = nextButton;
    this.onBoardingRoot = onBoardingRoot;
    this.pageIndicatorView = pageIndicatorView;
    this.subTitleTextView = subTitleTextView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOnBoardingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOnBoardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only, and attaching is left to the check that follows.
    // That check fails if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.fragment_on_boarding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOnBoardingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // A break from anywhere in this block skips the return and reaches the throw, with id still
    // set to the lookup that returned null.
    missingId: {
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

      // The cast comes after the image and button lookups, so a missing mainImageView or
      // nextButton is reported first. Only then does a root of another type fail with
      // ClassCastException.
      ConstraintLayout onBoardingRoot = (ConstraintLayout) rootView;

      id = R.id.pageIndicatorView;
      ScrollingPagerIndicator pageIndicatorView = ViewBindings.findChildViewById(rootView, id);
      if (pageIndicatorView == null) {
        break missingId;
      }

      id = R.id.subTitleTextView;
      TextView subTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (subTitleTextView == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // onBoardingRoot and the first argument are two casts of the same rootView.
      return new FragmentOnBoardingBinding((ConstraintLayout) rootView, mainImageView, nextButton, onBoardingRoot, pageIndicatorView, subTitleTextView, titleTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
