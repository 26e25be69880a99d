/*
 * Binds the feed row that shows a recent mark together with a prompt to turn on push
 * notifications. It carries the views of ItemFeedRecentMarkBinding plus the TextViews enablePush
 * and markMissed: ten fields in all, nine found by lookup and one taken from the root. The inflate
 * overloads produce the tree and pass its root to bind. bind checks each id in order and throws at
 * the first one absent.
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
 * A view binding for {@link R.layout#item_feed_recent_mark_selling_push}.
 *
 * <p>This class contains references to views from the layout file, allowing you to access them without using
 * {@code findViewById}.
 */
public final class ItemFeedRecentMarkSellingPushBinding implements ViewBinding {
  /**
   * Root of the row; recentMarkSellingPushContainer is filled with this same object by bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The {@code elapsedTime} view.
   */
  @NonNull
  public final TextView elapsedTime;

  /**
   * The {@code enablePush} view.
   */
  @NonNull
  public final TextView enablePush;

  /**
   * The {@code isViewedMarker} view.
   */
  @NonNull
  public final ImageView isViewedMarker;

  /**
   * The {@code markMissed} view.
   */
  @NonNull
  public final TextView markMissed;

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
   * The {@code recentMarkSellingPushContainer} view.
   */
  @NonNull
  public final ConstraintLayout recentMarkSellingPushContainer;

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
   * Receives views from bind only after each passed its null check, so every public field is
   * non-null.
   */
  private ItemFeedRecentMarkSellingPushBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView elapsedTime, @NonNull TextView enablePush,
      @NonNull ImageView isViewedMarker, @NonNull TextView markMissed,
      @NonNull AppCompatTextView markView, @NonNull ThreeWayProgressView progress,
      @NonNull TextView reason, @NonNull ConstraintLayout recentMarkSellingPushContainer,
      @NonNull TextView subjectName, @NonNull ImageView trendImageView) {
    this.rootView = rootView;
    this.elapsedTime = elapsedTime;
    this.enablePush = enablePush;
    this.isViewedMarker = isViewedMarker;
    this.markMissed = markMissed;
    this.markView = markView;
    this.progress = progress;
    this.reason = reason;
    this.recentMarkSellingPushContainer = recentMarkSellingPushContainer;
    this.subjectName = subjectName;
    this.trendImageView = trendImageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent; the caller is responsible for placing the returned root into a
   * container.
   */
  @NonNull
  public static ItemFeedRecentMarkSellingPushBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFeedRecentMarkSellingPushBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach stays false so the result is the row root, which bind casts to ConstraintLayout;
    // passing the parent still supplies its layout params.
    View root = inflater.inflate(R.layout.item_feed_recent_mark_selling_push, parent, false);
    if (attachToParent) {
      // A null parent combined with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Requires a ConstraintLayout root; a different root type makes the casts throw
   * ClassCastException.
   */
  @NonNull
  public static ItemFeedRecentMarkSellingPushBinding bind(@NonNull View rootView) {
    int id;
    // A break skips the return and the code below names the view whose id was set last; for
    // example, a layout lacking markMissed fails with R.id.markMissed in the message.
    missingId: {
      id = R.id.elapsedTime;
      TextView elapsedTime = ViewBindings.findChildViewById(rootView, id);
      if (elapsedTime == null) {
        break missingId;
      }

      id = R.id.enablePush;
      TextView enablePush = ViewBindings.findChildViewById(rootView, id);
      if (enablePush == null) {
        break missingId;
      }

      id = R.id.isViewedMarker;
      ImageView isViewedMarker = ViewBindings.findChildViewById(rootView, id);
      if (isViewedMarker == null) {
        break missingId;
      }

      id = R.id.markMissed;
      TextView markMissed = ViewBindings.findChildViewById(rootView, id);
      if (markMissed == null) {
        break missingId;
      }

      id = R.id.markView;
      AppCompatTextView markView = ViewBindings.findChildViewById(rootView, id);
      if (markView == null) {
        break missingId;
      }

      id = R.id.progress;
      ThreeWayProgressView progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.reason;
      TextView reason = ViewBindings.findChildViewById(rootView, id);
      if (reason == null) {
        break missingId;
      }

      // The root fills this field directly, so no lookup or id change happens; id still holds
      // R.id.reason until the next assignment.
      ConstraintLayout recentMarkSellingPushContainer = (ConstraintLayout) rootView;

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

      // The root appears twice in the arguments, as the private root and as
      // recentMarkSellingPushContainer.
      return new ItemFeedRecentMarkSellingPushBinding((ConstraintLayout) rootView, elapsedTime,
          enablePush, isViewedMarker, markMissed, markView, progress, reason,
          recentMarkSellingPushContainer, subjectName, trendImageView);
    }
    // Turns the numeric id into its resource name so the failure names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
