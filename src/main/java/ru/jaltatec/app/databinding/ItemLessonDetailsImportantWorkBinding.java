/*
 * Binds the lesson details important-work item: a ConstraintLayout root with the subject name,
 * work type, a knowledge area image, left and right marks with titles, and three guidelines.
 * Callers inflate it through the overloads or pass an existing root to bind. bind resolves each of
 * the ten children by id before the private constructor stores them. Any missing child stops bind
 * with an exception naming it, so a returned binding always has every field set.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.jaltatec.app.R;

/**
 * All references are final and point at the views found when bind ran. They are not refreshed if
 * the view tree changes later.
 */
public final class ItemLessonDetailsImportantWorkBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline horizontal50;

  @NonNull
  public final ImageView knowledgeAreaImageView;

  @NonNull
  public final TextView leftMarkTextView;

  @NonNull
  public final TextView leftMarkTitleTextView;

  @NonNull
  public final TextView rightMarkTextView;

  @NonNull
  public final TextView rightMarkTitleTextView;

  @NonNull
  public final TextView subjectNameTextView;

  @NonNull
  public final Guideline vertical45;

  @NonNull
  public final Guideline vertical75;

  @NonNull
  public final TextView workTypeTextView;

  /**
   * Only bind calls this, and only after every lookup has returned non-null, so no argument checks
   * are repeated here.
   */
  private ItemLessonDetailsImportantWorkBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline horizontal50, @NonNull ImageView knowledgeAreaImageView,
      @NonNull TextView leftMarkTextView, @NonNull TextView leftMarkTitleTextView,
      @NonNull TextView rightMarkTextView, @NonNull TextView rightMarkTitleTextView,
      @NonNull TextView subjectNameTextView, @NonNull Guideline vertical45,
      @NonNull Guideline vertical75, @NonNull TextView workTypeTextView) {
    this.rootView = rootView;
    this.horizontal50 = horizontal50;
    this.knowledgeAreaImageView = knowledgeAreaImageView;
    this.leftMarkTextView = leftMarkTextView;
    this.leftMarkTitleTextView = leftMarkTitleTextView;
    this.rightMarkTextView = rightMarkTextView;
    this.rightMarkTitleTextView = rightMarkTitleTextView;
    this.subjectNameTextView = subjectNameTextView;
    this.vertical45 = vertical45;
    this.vertical75 = vertical75;
    this.workTypeTextView = workTypeTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): no parent layout params and no attachment.
   */
  @NonNull
  public static ItemLessonDetailsImportantWorkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLessonDetailsImportantWorkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag makes inflate return the ConstraintLayout root. Attaching afterwards through
    // addView needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_lesson_details_important_work, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLessonDetailsImportantWorkBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in id.
    int id;
    missingId: {
      // The guideline ids here use underscores (horizontal_50, vertical_45, vertical_75) while the
      // fields drop them, so search the layout by the id form.
      id = R.id.horizontal_50;
      Guideline horizontal50 = ViewBindings.findChildViewById(rootView, id);
      if (horizontal50 == null) {
        break missingId;
      }

      id = R.id.knowledgeAreaImageView;
      ImageView knowledgeAreaImageView = ViewBindings.findChildViewById(rootView, id);
      if (knowledgeAreaImageView == null) {
        break missingId;
      }

      id = R.id.leftMarkTextView;
      TextView leftMarkTextView = ViewBindings.findChildViewById(rootView, id);
      if (leftMarkTextView == null) {
        break missingId;
      }

      id = R.id.leftMarkTitleTextView;
      TextView leftMarkTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (leftMarkTitleTextView == null) {
        break missingId;
      }

      id = R.id.rightMarkTextView;
      TextView rightMarkTextView = ViewBindings.findChildViewById(rootView, id);
      if (rightMarkTextView == null) {
        break missingId;
      }

      id = R.id.rightMarkTitleTextView;
      TextView rightMarkTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (rightMarkTitleTextView == null) {
        break missingId;
      }

      // Trace: if the first six views are present and subjectNameTextView is absent, id is left at
      // R.id.subjectNameTextView and the three remaining lookups are skipped.
      id = R.id.subjectNameTextView;
      TextView subjectNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (subjectNameTextView == null) {
        break missingId;
      }

      id = R.id.vertical_45;
      Guideline vertical45 = ViewBindings.findChildViewById(rootView, id);
      if (vertical45 == null) {
        break missingId;
      }

      id = R.id.vertical_75;
      Guideline vertical75 = ViewBindings.findChildViewById(rootView, id);
      if (vertical75 == null) {
        break missingId;
      }

      id = R.id.workTypeTextView;
      TextView workTypeTextView = ViewBindings.findChildViewById(rootView, id);
      if (workTypeTextView == null) {
        break missingId;
      }

      // A rootView of any type other than ConstraintLayout throws a ClassCastException here, even
      // after all ten children were found.
      return new ItemLessonDetailsImportantWorkBinding((ConstraintLayout) rootView, horizontal50,
          knowledgeAreaImageView, leftMarkTextView, leftMarkTitleTextView, rightMarkTextView,
          rightMarkTitleTextView, subjectNameTextView, vertical45, vertical75, workTypeTextView);
    }
    // Resolves the leftover id to its resource name, so the exception points at the exact view the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
