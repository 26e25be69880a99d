/*
 * Binds one recent-mark row of the feed: a ConstraintLayout root plus seven views under it, one of
 * them a ThreeWayProgressView from the ringprogress package. Both inflate overloads end in bind,
 * which finds each required view by id and either builds the binding or throws at the first gap.
 * recentMarkContainer is not a separate view but the root itself.
 */
package ru.jaltatec.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.jaltatec.app.R;
import ru.lifesgood.ringprogress.ThreeWayProgressView;

/**
 * A view binding for {@link R.layout#item_feed_recent_mark}.
 *
 * <p>This class contains references to views from the layout file, allowing you to access them without using
 * {@code findViewById}.
 */
public final class ItemFeedRecentMarkBinding implements ViewBinding {
  /**
   * Root of the row; getRoot returns it, and recentMarkContainer refers to the same object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The {@code elapsedTime} view.
   */
  @NonNull
  public final TextView elapsedTime;

  /**
   * The {@code isViewedMarker} view.
   */
  @NonNull
  public final ImageView isViewedMarker;

  /**
   * The {@code markView} view.
   */
  @NonNull
  public final AppCompatTextView markView;

  /**
   * The {@code progress} view.
   */
  @NonNull
  public final ThreeWayProgressView progress;

  /**
   * The {@code reason} view.
   */
  @NonNull
  public final TextView reason;

  /**
   * The {@code recentMarkContainer} view.
   */
  @NonNull
  public final ConstraintLayout recentMarkContainer;

  /**
   * The {@code subjectName} view.
   */
  @NonNull
  public final TextView subjectName;

  /**
   * The {@code trendImageView} view.
   */
  @NonNull
  public final ImageView trendImageView;

  /**
   * Only bind reaches this constructor, and only after all seven lookups returned views.
   */
  private ItemFeedRecentMarkBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView elapsedTime, @NonNull ImageView isViewedMarker,
      @NonNull AppCompatTextView markView, @NonNull ThreeWayProgressView progress,
      @NonNull TextView reason, @NonNull ConstraintLayout recentMarkContainer,
      @NonNull TextView subjectName, @NonNull ImageView trendImageView) {
    this.rootView = rootView;
    this.elapsedTime = elapsedTime;
    this.isViewedMarker = isViewedMarker;
    this.markView = markView;
    this.progress = progress;
    this.reason = reason;
    this.recentMarkContainer = recentMarkContainer;
    this.subjectName = subjectName;
    this.trendImageView = trendImageView;
  }

  /**
   * Returns the row root typed as ConstraintLayout, so callers can add it to a list container
   * without casting.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, which leaves the root detached and without container layout params.
   */
  @NonNull
  public static ItemFeedRecentMarkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFeedRecentMarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach false gives the root proper layout params while inflate still
    // returns the row itself.
    View root = inflater.inflate(R.layout.item_feed_recent_mark, parent, false);
    if (attachToParent) {
      // With attachToParent true the parent must not be null, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a ConstraintLayout; any other type makes the casts throw ClassCastException.
   */
  @NonNull
  public static ItemFeedRecentMarkBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this block bypasses the return, and the code after it reports whichever id
    // was assigned last.
    missingId: {
      id = R.id.elapsedTime;
      TextView elapsedTime = ViewBindings.findChildViewById(rootView, id);
      if (elapsedTime == null) {
        break missingId;
      }

      id = R.id.isViewedMarker;
      ImageView isViewedMarker = ViewBindings.findChildViewById(rootView, id);
      if (isViewedMarker == null) {
        break missingId;
      }

      id = R.id.markView;
      AppCompatTextView markView = ViewBindings.findChildViewById(rootView, id);
      if (markView == null) {
        break missingId;
      }

      id = R.id.progress;
      // A lookup result of the wrong class would fail at this assignment with ClassCastException
      // rather than reach the missing-id path.
      ThreeWayProgressView progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.reason;
      TextView reason = ViewBindings.findChildViewById(rootView, id);
      if (reason == null) {
        break missingId;
      }

      // Filled from the root by cast, not by lookup, so id still holds R.id.reason at this point.
      ConstraintLayout recentMarkContainer = (ConstraintLayout) rootView;

      id = R.id.subjectName;
      TextView subjectName = ViewBindings.findChildViewById(rootView, id);
      if (subjectName == null) {
        break missingId;
      }

      id = R.id.trendImageView;
      ImageView trendImageView = ViewBindings.findChildViewById(rootView, id);
      if (trendImageView == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the root is passed both as rootView and as
      // recentMarkContainer.
      return new ItemFeedRecentMarkBinding((ConstraintLayout) rootView, elapsedTime, isViewedMarker,
          markView, progress, reason, recentMarkContainer, subjectName, trendImageView);
    }
    // Resolves the failed id to its resource name so the exception identifies the view by name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
