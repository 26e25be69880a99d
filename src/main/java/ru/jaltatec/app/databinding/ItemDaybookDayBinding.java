/*
 * Binds the item_daybook_day layout under a ConstraintLayout root. It exposes an achievement
 * ImageView, a KonfettiView, a ProgressBar for the day's homework, its FrameLayout container and
 * two TextViews for title and subtitle. inflate creates the tree and passes it to bind, which
 * resolves the six children in order. bind returns a binding only when all six are present, and
 * throws naming the first missing id otherwise. Callers get the same references for the life of
 * the binding.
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

import nl.dionsegijn.konfetti.KonfettiView;

import ru.jaltatec.app.R;

public final class ItemDaybookDayBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView achieveImageView;

  @NonNull
  public final KonfettiView confettiView;

  @NonNull
  public final ProgressBar dayHomeWorkProgressBar;

  @NonNull
  public final FrameLayout progressContainer;

  @NonNull
  public final TextView subTitleTextView;

  @NonNull
  public final TextView titleTextView;

  private ItemDaybookDayBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView achieveImageView, @NonNull KonfettiView confettiView, @NonNull ProgressBar dayHomeWorkProgressBar, @NonNull FrameLayout progressContainer, @NonNull TextView subTitleTextView, @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.achieveImageView = achieveImageView;
    this.confettiView = confettiView;
    this.dayHomeWorkProgressBar = dayHomeWorkProgressBar;
    this.progressContainer = progressContainer;
    this.subTitleTextView = subTitleTextView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDaybookDayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDaybookDayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent affects only the layout params of root here; addView below is the sole attaching
    // step.
    View root = inflater.inflate(R.layout.item_daybook_day, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDaybookDayBinding bind(@NonNull View rootView) {
    int id;
    // Six lookups share one id variable, and each null result leaves the block at once. If
    // achieveImageView and confettiView exist but dayHomeWorkProgressBar does not, id is
    // R.id.dayHomeWorkProgressBar at the break. The remaining three views are never searched.
    missingId: {
      id = R.id.achieveImageView;
      ImageView achieveImageView = ViewBindings.findChildViewById(rootView, id);
      if (achieveImageView == null) {
        break missingId;
      }

      id = R.id.confettiView;
      KonfettiView confettiView = ViewBindings.findChildViewById(rootView, id);
      if (confettiView == null) {
        break missingId;
      }

      id = R.id.dayHomeWorkProgressBar;
      ProgressBar dayHomeWorkProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (dayHomeWorkProgressBar == null) {
        break missingId;
      }

      id = R.id.progressContainer;
      FrameLayout progressContainer = ViewBindings.findChildViewById(rootView, id);
      if (progressContainer == null) {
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

      // Only reachable after all six lookups succeed, so every @NonNull field holds a real view.
      // The root must be a ConstraintLayout for the cast.
      return new ItemDaybookDayBinding((ConstraintLayout) rootView, achieveImageView, confettiView, dayHomeWorkProgressBar, progressContainer, subTitleTextView, titleTextView);
    }
    // id holds the first unresolved view, so its full resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
