/*
 * Wraps the item_mark_details_subject_summary layout in one object with typed fields for its text,
 * image, chart and ConstraintLayout helper views. The two inflate methods create the view tree and
 * then hand it to bind. bind looks up 16 children by id in field order and throws on the first one
 * that is absent; only when all are found does it build the binding through the private
 * constructor. The root ConstraintLayout is stored twice, as the private rootView and as the
 * public chartCard, so both refer to one view.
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
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.jaltatec.app.R;

public final class ItemMarkDetailsSubjectSummaryBinding implements ViewBinding {
  /**
   * Same object as chartCard; bind passes the root into both constructor slots.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout Group, so changing its visibility shows or hides every view it references
   * together.
   */
  @NonNull
  public final Group averageMarksGroup;

  @NonNull
  public final Barrier averagesBottomBarrier;

  /**
   * Also a Group, which changes the visibility of the views it references as one unit.
   */
  @NonNull
  public final Group averagesGroup;

  @NonNull
  public final TextView averagesTitleTextView;

  /**
   * Not a separate card inside the layout but the root itself, cast in bind, so it is identical to
   * what getRoot returns.
   */
  @NonNull
  public final ConstraintLayout chartCard;

  @NonNull
  public final FrameLayout chartContainer;

  @NonNull
  public final Group chartGroup;

  /**
   * Its layout id is chart_mask_view. The field name drops the underscores, so a search for the
   * field name will not find the id.
   */
  @NonNull
  public final View chartMaskView;

  @NonNull
  public final ImageView leftIndicatorImageView;

  @NonNull
  public final TextView leftMark;

  @NonNull
  public final TextView leftMarkTitle;

  @NonNull
  public final TextView periodTextView;

  @NonNull
  public final TextView rightMark;

  @NonNull
  public final TextView rightMarkTitle;

  @NonNull
  public final ImageView rightTrendImageView;

  /**
   * Guidelines and barriers are ConstraintLayout helpers that other views are constrained to. They
   * are still required here, so removing one from the layout makes bind throw.
   */
  @NonNull
  public final Guideline vertical25;

  @NonNull
  public final Guideline vertical50;

  private ItemMarkDetailsSubjectSummaryBinding(@NonNull ConstraintLayout rootView,
      @NonNull Group averageMarksGroup, @NonNull Barrier averagesBottomBarrier,
      @NonNull Group averagesGroup, @NonNull TextView averagesTitleTextView,
      @NonNull ConstraintLayout chartCard, @NonNull FrameLayout chartContainer,
      @NonNull Group chartGroup, @NonNull View chartMaskView,
      @NonNull ImageView leftIndicatorImageView, @NonNull TextView leftMark,
      @NonNull TextView leftMarkTitle, @NonNull TextView periodTextView,
      @NonNull TextView rightMark, @NonNull TextView rightMarkTitle,
      @NonNull ImageView rightTrendImageView, @NonNull Guideline vertical25,
      @NonNull Guideline vertical50) {
    this.rootView = rootView;
    this.averageMarksGroup = averageMarksGroup;
    this.averagesBottomBarrier = averagesBottomBarrier;
    this.averagesGroup = averagesGroup;
    this.averagesTitleTextView = averagesTitleTextView;
    this.chartCard = chartCard;
    this.chartContainer = chartContainer;
    this.chartGroup = chartGroup;
    this.chartMaskView = chartMaskView;
    this.leftIndicatorImageView = leftIndicatorImageView;
    this.leftMark = leftMark;
    this.leftMarkTitle = leftMarkTitle;
    this.periodTextView = periodTextView;
    this.rightMark = rightMark;
    this.rightMarkTitle = rightMarkTitle;
    this.rightTrendImageView = rightTrendImageView;
    this.vertical25 = vertical25;
    this.vertical50 = vertical50;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the ConstraintLayout that a caller adds to a hierarchy when it inflates without
    // attaching.
    return rootView;
  }

  @NonNull
  public static ItemMarkDetailsSubjectSummaryBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent-derived layout params and is returned
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMarkDetailsSubjectSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater only uses parent to choose layout params. Attaching
    // is done explicitly below and only when requested, and the result goes through bind either
    // way.
    View root = inflater.inflate(R.layout.item_mark_details_subject_summary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMarkDetailsSubjectSummaryBinding bind(@NonNull View rootView) {
    // Leaving the block early keeps the id of the first missing view in id.
    int id;
    // Lookups run in the order of the fields. If averageMarksGroup is found but
    // averagesBottomBarrier is missing, the block is left with id set to
    // R.id.averagesBottomBarrier, and none of the later views are looked up.
    missingId: {
      id = R.id.averageMarksGroup;
      Group averageMarksGroup = ViewBindings.findChildViewById(rootView, id);
      if (averageMarksGroup == null) {
        break missingId;
      }

      id = R.id.averagesBottomBarrier;
      Barrier averagesBottomBarrier = ViewBindings.findChildViewById(rootView, id);
      if (averagesBottomBarrier == null) {
        break missingId;
      }

      id = R.id.averagesGroup;
      Group averagesGroup = ViewBindings.findChildViewById(rootView, id);
      if (averagesGroup == null) {
        break missingId;
      }

      id = R.id.averagesTitleTextView;
      TextView averagesTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (averagesTitleTextView == null) {
        break missingId;
      }

      // Taken by a cast because findChildViewById searches the root's children, not the root
      // itself. A root that is not a ConstraintLayout throws ClassCastException here, before any
      // later lookup runs.
      ConstraintLayout chartCard = (ConstraintLayout) rootView;

      id = R.id.chartContainer;
      FrameLayout chartContainer = ViewBindings.findChildViewById(rootView, id);
      if (chartContainer == null) {
        break missingId;
      }

      id = R.id.chartGroup;
      Group chartGroup = ViewBindings.findChildViewById(rootView, id);
      if (chartGroup == null) {
        break missingId;
      }

      // Uses the snake_case id chart_mask_view, while every other id in this method matches its
      // field name.
      id = R.id.chart_mask_view;
      View chartMaskView = ViewBindings.findChildViewById(rootView, id);
      if (chartMaskView == null) {
        break missingId;
      }

      id = R.id.leftIndicatorImageView;
      ImageView leftIndicatorImageView = ViewBindings.findChildViewById(rootView, id);
      if (leftIndicatorImageView == null) {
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

      id = R.id.periodTextView;
      TextView periodTextView = ViewBindings.findChildViewById(rootView, id);
      if (periodTextView == null) {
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

      id = R.id.rightTrendImageView;
      ImageView rightTrendImageView = ViewBindings.findChildViewById(rootView, id);
      if (rightTrendImageView == null) {
        break missingId;
      }

      id = R.id.vertical25;
      Guideline vertical25 = ViewBindings.findChildViewById(rootView, id);
      if (vertical25 == null) {
        break missingId;
      }

      id = R.id.vertical50;
      Guideline vertical50 = ViewBindings.findChildViewById(rootView, id);
      if (vertical50 == null) {
        break missingId;
      }

      // Reached only after all 16 lookups returned non-null. The root is passed both as rootView
      // and, already cast, as chartCard.
      return new ItemMarkDetailsSubjectSummaryBinding((ConstraintLayout) rootView, averageMarksGroup,
          averagesBottomBarrier, averagesGroup, averagesTitleTextView, chartCard, chartContainer,
          chartGroup, chartMaskView, leftIndicatorImageView, leftMark, leftMarkTitle, periodTextView,
          rightMark, rightMarkTitle, rightTrendImageView, vertical25, vertical50);
    }
    // Maps the numeric id to its full resource name, ending for example in id/chartContainer, so
    // the exception names the first missing view instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
