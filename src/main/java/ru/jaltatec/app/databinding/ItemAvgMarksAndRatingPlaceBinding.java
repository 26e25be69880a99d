/*
 * Gives typed access to the twelve child views of the item_avg_marks_and_rating_place layout: four
 * ImageViews and eight TextViews under a ConstraintLayout root. inflate creates the tree from the
 * layout and hands the root to bind. bind looks up each child by id in a fixed order and stops at
 * the first one it cannot find. Only after all twelve are found does it call the private
 * constructor, so a caller holding an instance can use every public field without a null check.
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

import ru.jaltatec.app.R;

public final class ItemAvgMarksAndRatingPlaceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This and the other public view fields are final, so each keeps the reference found at bind
   * time for the life of the binding.
   */
  @NonNull
  public final ImageView crown;

  @NonNull
  public final TextView leftMark;

  @NonNull
  public final TextView leftMarkTitle;

  @NonNull
  public final ImageView leftTrendIndicator;

  @NonNull
  public final ImageView ratingLock;

  @NonNull
  public final TextView ratingNoData;

  @NonNull
  public final TextView ratingPosition;

  @NonNull
  public final TextView ratingTitle;

  @NonNull
  public final TextView reportingPeriodFinish;

  @NonNull
  public final TextView rightMark;

  @NonNull
  public final TextView rightMarkTitle;

  @NonNull
  public final ImageView rightTrendIndicator;

  /**
   * Reached only from bind, with every argument already checked for null, so the fields need no
   * checks of their own.
   */
  private ItemAvgMarksAndRatingPlaceBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView crown, @NonNull TextView leftMark, @NonNull TextView leftMarkTitle, @NonNull ImageView leftTrendIndicator, @NonNull ImageView ratingLock, @NonNull TextView ratingNoData, @NonNull TextView ratingPosition, @NonNull TextView ratingTitle, @NonNull TextView reportingPeriodFinish, @NonNull TextView rightMark, @NonNull TextView rightMarkTitle, @NonNull ImageView rightTrendIndicator) {
    this.rootView = rootView;
    this.crown = crown;
    this.leftMark = leftMark;
    this.leftMarkTitle = leftMarkTitle;
    this.leftTrendIndicator = leftTrendIndicator;
    this.ratingLock = ratingLock;
    this.ratingNoData = ratingNoData;
    this.ratingPosition = ratingPosition;
    this.ratingTitle = ratingTitle;
    this.reportingPeriodFinish = reportingPeriodFinish;
    this.rightMark = rightMark;
    this.rightMarkTitle = rightMarkTitle;
    this.rightTrendIndicator = rightTrendIndicator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAvgMarksAndRatingPlaceBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent. The root view is then inflated without
    // parent layout parameters and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAvgMarksAndRatingPlaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout's own root rather than the
    // parent; bind below relies on that to cast it.
    View root = inflater.inflate(R.layout.item_avg_marks_and_rating_place, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAvgMarksAndRatingPlaceBinding bind(@NonNull View rootView) {
    int id;
    // Each step below stores the id before searching, so a break leaves the failing id in id. The
    // checks run from crown to rightTrendIndicator. If, for example, both ratingLock and rightMark
    // are absent, the break happens at ratingLock, the fifth check, and only ratingLock is
    // reported.
    missingId: {
      id = R.id.crown;
      // The generic lookup is assigned to ImageView, so a view with this id of another class
      // raises ClassCastException at this assignment.
      ImageView crown = ViewBindings.findChildViewById(rootView, id);
      if (crown == null) {
        break missingId;
      }

      id = R.id.leftMark;
      TextView leftMark = ViewBindings.findChildViewById(rootView, id);
      if (leftMark == null) {
        break missingId;
      }

      id = R.id.leftMarkTitle;
      TextView leftMarkTitle = ViewBindings.findChildViewById(rootView, id);
      if (leftMarkTitle == null) {
        break missingId;
      }

      id = R.id.leftTrendIndicator;
      ImageView leftTrendIndicator = ViewBindings.findChildViewById(rootView, id);
      if (leftTrendIndicator == null) {
        break missingId;
      }

      id = R.id.ratingLock;
      ImageView ratingLock = ViewBindings.findChildViewById(rootView, id);
      if (ratingLock == null) {
        break missingId;
      }

      id = R.id.ratingNoData;
      TextView ratingNoData = ViewBindings.findChildViewById(rootView, id);
      if (ratingNoData == null) {
        break missingId;
      }

      id = R.id.ratingPosition;
      TextView ratingPosition = ViewBindings.findChildViewById(rootView, id);
      if (ratingPosition == null) {
        break missingId;
      }

      id = R.id.ratingTitle;
      TextView ratingTitle = ViewBindings.findChildViewById(rootView, id);
      if (ratingTitle == null) {
        break missingId;
      }

      id = R.id.reportingPeriodFinish;
      TextView reportingPeriodFinish = ViewBindings.findChildViewById(rootView, id);
      if (reportingPeriodFinish == null) {
        break missingId;
      }

      id = R.id.rightMark;
      TextView rightMark = ViewBindings.findChildViewById(rootView, id);
      if (rightMark == null) {
        break missingId;
      }

      id = R.id.rightMarkTitle;
      TextView rightMarkTitle = ViewBindings.findChildViewById(rootView, id);
      if (rightMarkTitle == null) {
        break missingId;
      }

      id = R.id.rightTrendIndicator;
      ImageView rightTrendIndicator = ViewBindings.findChildViewById(rootView, id);
      if (rightTrendIndicator == null) {
        break missingId;
      }

      // Reached only when none of the twelve lookups returned null. The cast throws
      // ClassCastException if the root is not a ConstraintLayout.
      return new ItemAvgMarksAndRatingPlaceBinding((ConstraintLayout) rootView, crown, leftMark, leftMarkTitle, leftTrendIndicator, ratingLock, ratingNoData, ratingPosition, ratingTitle, reportingPeriodFinish, rightMark, rightMarkTitle, rightTrendIndicator);
    }
    // Builds the message from the resource name of the id left by the last break, so the report
    // names the first view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
