/*
 * Binds the item_subject_rating_wrapper layout, whose root is a FrameLayout, to four typed fields:
 * a background image, a RecyclerView and two TextViews. The inflate overloads create the view tree
 * and hand it to bind. bind finds each required view by ID and either returns a fully populated
 * instance or throws naming the first absent one.
 */
package ru.jaltatec.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.jaltatec.app.R;

public final class ItemSubjectRatingWrapperBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView backgroundImage;

  @NonNull
  public final RecyclerView ratingRecyclerView;

  @NonNull
  public final TextView ratingTitleTextView;

  @NonNull
  public final TextView showMoreRatingTextView;

  private ItemSubjectRatingWrapperBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView backgroundImage, @NonNull RecyclerView ratingRecyclerView,
      @NonNull TextView ratingTitleTextView, @NonNull TextView showMoreRatingTextView) {
    this.rootView = rootView;
    this.backgroundImage = backgroundImage;
    this.ratingRecyclerView = ratingRecyclerView;
    this.ratingTitleTextView = ratingTitleTextView;
    this.showMoreRatingTextView = showMoreRatingTextView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates detached and without a parent, so the caller must add getRoot() to a container
   * itself.
   */
  @NonNull
  public static ItemSubjectRatingWrapperBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSubjectRatingWrapperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here, even when a parent is given; the parent only shapes the
    // layout params, and addView below attaches when requested, which requires parent to be
    // non-null.
    View root = inflater.inflate(R.layout.item_subject_rating_wrapper, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSubjectRatingWrapperBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in a fixed order: background image, recycler view, title text, then
    // show-more text. The first null result breaks out with id still set to that view's ID, so
    // only one missing view is ever reported per call.
    missingId: {
      id = R.id.backgroundImage;
      ImageView backgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImage == null) {
        break missingId;
      }

      id = R.id.ratingRecyclerView;
      RecyclerView ratingRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (ratingRecyclerView == null) {
        break missingId;
      }

      id = R.id.ratingTitleTextView;
      TextView ratingTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (ratingTitleTextView == null) {
        break missingId;
      }

      id = R.id.showMoreRatingTextView;
      TextView showMoreRatingTextView = ViewBindings.findChildViewById(rootView, id);
      if (showMoreRatingTextView == null) {
        break missingId;
      }

      // The root cast to FrameLayout happens only after every lookup has passed, so a missing view
      // is reported before any wrong root type.
      return new ItemSubjectRatingWrapperBinding((FrameLayout) rootView, backgroundImage,
          ratingRecyclerView, ratingTitleTextView, showMoreRatingTextView);
    }
    // Builds the error from the resource name of the ID left in id, for example one ending in
    // id/ratingTitleTextView if that TextView was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
