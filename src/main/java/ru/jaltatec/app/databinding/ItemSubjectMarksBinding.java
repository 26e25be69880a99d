/*
 * Gives typed access to the views of the item_subject_marks layout: a ConstraintLayout root with
 * texts, images and containers for marks, rating position and mood. inflate creates the layout and
 * calls bind. bind looks up thirteen children by ID in a fixed order and checks each for null. It
 * then casts the root for subjectMarksRoot and passes all fifteen references to the private
 * constructor. The first absent child aborts bind with a NullPointerException carrying that
 * child's resource name, so no instance is ever built with a null field.
 */
package ru.jaltatec.app.databinding;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.jaltatec.app.R;

@SuppressLint("UseSwitchCompatOrMaterialCode")
@SuppressWarnings("UseSwitchCompatOrMaterialCode")
public final class ItemSubjectMarksBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView averageMarkTextView;

  /**
   * A LinearLayout container; bind requires it to be present, like every other child.
   */
  @NonNull
  public final LinearLayout avgMarkContainer;

  @NonNull
  public final ImageView crownImageView;

  @NonNull
  public final ImageView finalImageView;

  /**
   * A nested ConstraintLayout found by ID. It is distinct from subjectMarksRoot, which is the
   * layout root.
   */
  @NonNull
  public final ConstraintLayout finalMarkContainer;

  @NonNull
  public final TextView finalMarkTextView;

  @NonNull
  public final TextView markTypeTextView;

  @NonNull
  public final ImageView moodImageView;

  /**
   * A LinearLayout found by ID, exposed so callers can work with its contents directly.
   */
  @NonNull
  public final LinearLayout periodMarks;

  @NonNull
  public final ImageView ratingLockImageView;

  @NonNull
  public final TextView ratingPositionTextView;

  @NonNull
  public final TextView recentLabelTextView;

  /**
   * Same object as rootView, assigned from the cast root in bind rather than from a lookup.
   */
  @NonNull
  public final ConstraintLayout subjectMarksRoot;

  @NonNull
  public final TextView subjectTextView;

  /**
   * Private; bind passes rootView both as the first argument and as subjectMarksRoot, so the two
   * always match.
   */
  private ItemSubjectMarksBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView averageMarkTextView, @NonNull LinearLayout avgMarkContainer,
      @NonNull ImageView crownImageView, @NonNull ImageView finalImageView,
      @NonNull ConstraintLayout finalMarkContainer, @NonNull TextView finalMarkTextView,
      @NonNull TextView markTypeTextView, @NonNull ImageView moodImageView,
      @NonNull LinearLayout periodMarks, @NonNull ImageView ratingLockImageView,
      @NonNull TextView ratingPositionTextView, @NonNull TextView recentLabelTextView,
      @NonNull ConstraintLayout subjectMarksRoot, @NonNull TextView subjectTextView) {
    this.rootView = rootView;
    this.averageMarkTextView = averageMarkTextView;
    this.avgMarkContainer = avgMarkContainer;
    this.crownImageView = crownImageView;
    this.finalImageView = finalImageView;
    this.finalMarkContainer = finalMarkContainer;
    this.finalMarkTextView = finalMarkTextView;
    this.markTypeTextView = markTypeTextView;
    this.moodImageView = moodImageView;
    this.periodMarks = periodMarks;
    this.ratingLockImageView = ratingLockImageView;
    this.ratingPositionTextView = ratingPositionTextView;
    this.recentLabelTextView = recentLabelTextView;
    this.subjectMarksRoot = subjectMarksRoot;
    this.subjectTextView = subjectTextView;
  }

  /**
   * Returns the root that getRoot shares with the subjectMarksRoot field.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSubjectMarksBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for no parent and no attaching, leaving the caller to add getRoot() to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSubjectMarksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes the parent with false, so the parent supplies layout params but the inflater does not
    // attach. Attaching happens in the addView below, which throws a NullPointerException when
    // attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.item_subject_marks, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSubjectMarksBinding bind(@NonNull View rootView) {
    // Reassigned before every lookup, so after a break it names the first missing child in this
    // order: averageMarkTextView, avgMarkContainer, crownImageView, finalImageView,
    // finalMarkContainer, finalMarkTextView, markTypeTextView, moodImageView, periodMarks,
    // ratingLockImageView, ratingPositionTextView, recentLabelTextView, subjectTextView. For
    // example, if all are present except moodImageView and periodMarks, only moodImageView is
    // reported.
    int id;
    missingId: {
      id = R.id.averageMarkTextView;
      TextView averageMarkTextView = ViewBindings.findChildViewById(rootView, id);
      if (averageMarkTextView == null) {
        break missingId;
      }

      id = R.id.avgMarkContainer;
      LinearLayout avgMarkContainer = ViewBindings.findChildViewById(rootView, id);
      if (avgMarkContainer == null) {
        break missingId;
      }

      id = R.id.crownImageView;
      ImageView crownImageView = ViewBindings.findChildViewById(rootView, id);
      if (crownImageView == null) {
        break missingId;
      }

      id = R.id.finalImageView;
      ImageView finalImageView = ViewBindings.findChildViewById(rootView, id);
      if (finalImageView == null) {
        break missingId;
      }

      id = R.id.finalMarkContainer;
      // The result is typed as ConstraintLayout, so the view with this ID is expected to be one,
      // unlike the LinearLayout containers found around it.
      ConstraintLayout finalMarkContainer = ViewBindings.findChildViewById(rootView, id);
      if (finalMarkContainer == null) {
        break missingId;
      }

      id = R.id.finalMarkTextView;
      TextView finalMarkTextView = ViewBindings.findChildViewById(rootView, id);
      if (finalMarkTextView == null) {
        break missingId;
      }

      id = R.id.markTypeTextView;
      TextView markTypeTextView = ViewBindings.findChildViewById(rootView, id);
      if (markTypeTextView == null) {
        break missingId;
      }

      id = R.id.moodImageView;
      ImageView moodImageView = ViewBindings.findChildViewById(rootView, id);
      if (moodImageView == null) {
        break missingId;
      }

      id = R.id.periodMarks;
      LinearLayout periodMarks = ViewBindings.findChildViewById(rootView, id);
      if (periodMarks == null) {
        break missingId;
      }

      id = R.id.ratingLockImageView;
      ImageView ratingLockImageView = ViewBindings.findChildViewById(rootView, id);
      if (ratingLockImageView == null) {
        break missingId;
      }

      id = R.id.ratingPositionTextView;
      TextView ratingPositionTextView = ViewBindings.findChildViewById(rootView, id);
      if (ratingPositionTextView == null) {
        break missingId;
      }

      id = R.id.recentLabelTextView;
      TextView recentLabelTextView = ViewBindings.findChildViewById(rootView, id);
      if (recentLabelTextView == null) {
        break missingId;
      }

      // This cast sits after twelve lookups and before subjectTextView. A missing child among the
      // first twelve is reported before a wrong root type could raise ClassCastException here.
      ConstraintLayout subjectMarksRoot = (ConstraintLayout) rootView;

      id = R.id.subjectTextView;
      TextView subjectTextView = ViewBindings.findChildViewById(rootView, id);
      if (subjectTextView == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeeded. The argument order must match the
      // constructor's parameter order, since several neighbouring parameters share a type and a
      // swap would still compile.
      return new ItemSubjectMarksBinding((ConstraintLayout) rootView, averageMarkTextView,
          avgMarkContainer, crownImageView, finalImageView, finalMarkContainer, finalMarkTextView,
          markTypeTextView, moodImageView, periodMarks, ratingLockImageView, ratingPositionTextView,
          recentLabelTextView, subjectMarksRoot, subjectTextView);
    }
    // getResourceName gives the full name, e.g. "ru.jaltatec.app:id/periodMarks" when only that
    // child is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
