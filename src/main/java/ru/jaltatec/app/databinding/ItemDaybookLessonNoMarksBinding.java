/*
 * Wraps the lesson-row layout so callers reach its views through public fields instead of repeated
 * id lookups; one of those fields, dayBookLessonNoMarksRoot, is the root itself. Both inflate
 * overloads build the view tree and pass its root to bind. bind resolves twelve required views by
 * id, in a fixed order. It then either builds the binding through the private constructor or
 * throws, naming the first view it could not find. Every field is final, so a binding stays tied
 * to the one view tree it was built from.
 */
package ru.jaltatec.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.jaltatec.app.R;

/**
 * A view binding for {@link R.layout#item_daybook_lesson_no_marks}.
 *
 * <p>This class contains references to views from the layout file, allowing you to access them without using
 * {@code findViewById}.
 */
public final class ItemDaybookLessonNoMarksBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot; bind casts the same object into
   * dayBookLessonNoMarksRoot, so both fields always point at one view.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The {@code barrier} view.
   */
  @NonNull
  public final Barrier barrier;

  /**
   * The {@code dateTextView} view.
   */
  @NonNull
  public final TextView dateTextView;

  /**
   * The {@code dayBookLessonNoMarksRoot} view.
   */
  @NonNull
  public final ConstraintLayout dayBookLessonNoMarksRoot;

  /**
   * The {@code goToImageView} view.
   */
  @NonNull
  public final ImageView goToImageView;

  /**
   * The {@code homeWorkBarrier} view.
   */
  @NonNull
  public final Barrier homeWorkBarrier;

  /**
   * The {@code homeWorkTextView} view.
   */
  @NonNull
  public final TextView homeWorkTextView;

  /**
   * The {@code homeworkCompleteButton} view.
   */
  @NonNull
  public final AppCompatCheckBox homeworkCompleteButton;

  /**
   * The {@code homeworkCompleteProgress} view.
   */
  @NonNull
  public final ProgressBar homeworkCompleteProgress;

  /**
   * The {@code homeworkDivider} view.
   */
  @NonNull
  public final View homeworkDivider;

  /**
   * The {@code homeworkGroup} view.
   */
  @NonNull
  public final Group homeworkGroup;

  /**
   * The {@code importantWorksBarrier} view.
   */
  @NonNull
  public final Barrier importantWorksBarrier;

  /**
   * The {@code importantWorksContainer} view.
   */
  @NonNull
  public final LinearLayout importantWorksContainer;

  /**
   * The {@code lessonTextView} view.
   */
  @NonNull
  public final TextView lessonTextView;

  /**
   * Only bind calls this, and only after every lookup returned a view, so none of the fields is
   * ever assigned null.
   */
  private ItemDaybookLessonNoMarksBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier barrier, @NonNull TextView dateTextView,
      @NonNull ConstraintLayout dayBookLessonNoMarksRoot, @NonNull ImageView goToImageView,
      @NonNull Barrier homeWorkBarrier, @NonNull TextView homeWorkTextView,
      @NonNull AppCompatCheckBox homeworkCompleteButton,
      @NonNull ProgressBar homeworkCompleteProgress, @NonNull View homeworkDivider,
      @NonNull Group homeworkGroup, @NonNull Barrier importantWorksBarrier,
      @NonNull LinearLayout importantWorksContainer, @NonNull TextView lessonTextView) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.dateTextView = dateTextView;
    this.dayBookLessonNoMarksRoot = dayBookLessonNoMarksRoot;
    this.goToImageView = goToImageView;
    this.homeWorkBarrier = homeWorkBarrier;
    this.homeWorkTextView = homeWorkTextView;
    this.homeworkCompleteButton = homeworkCompleteButton;
    this.homeworkCompleteProgress = homeworkCompleteProgress;
    this.homeworkDivider = homeworkDivider;
    this.homeworkGroup = homeworkGroup;
    this.importantWorksBarrier = importantWorksBarrier;
    this.importantWorksContainer = importantWorksContainer;
    this.lessonTextView = lessonTextView;
  }

  /**
   * Narrows the ViewBinding return type to ConstraintLayout so callers need no cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root gets no layout params from a container and is left detached.
   */
  @NonNull
  public static ItemDaybookLessonNoMarksBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true needs a non-null parent, because the null parent reaches addView and
   * throws NullPointerException there.
   */
  @NonNull
  public static ItemDaybookLessonNoMarksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout params come from it; attach stays false so
    // inflate returns the layout root, not the parent, which is what bind must receive.
    View root = inflater.inflate(R.layout.item_daybook_lesson_no_marks, parent, false);
    if (attachToParent) {
      // Adding the view here has the same effect as attaching during inflation, while root still
      // refers to the layout root.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout, or the casts below throw ClassCastException; every other
   * view is looked up beneath it.
   */
  @NonNull
  public static ItemDaybookLessonNoMarksBinding bind(@NonNull View rootView) {
    // Keeps the id of the latest lookup so the error path after the block can name the view that
    // was absent.
    int id;
    // Any break leaves this labelled block before the return and falls through to the exception;
    // for example, a missing dateTextView breaks with id equal to R.id.dateTextView.
    missingId: {
      id = R.id.barrier;
      // findChildViewById searches the root's descendants rather than the root itself, which is
      // why the root-named field below is filled by a cast instead.
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.dateTextView;
      TextView dateTextView = ViewBindings.findChildViewById(rootView, id);
      if (dateTextView == null) {
        break missingId;
      }

      // This field is the root view itself, so no lookup is made and id is left as it was; no
      // break follows before id is reassigned.
      ConstraintLayout dayBookLessonNoMarksRoot = (ConstraintLayout) rootView;

      id = R.id.goToImageView;
      ImageView goToImageView = ViewBindings.findChildViewById(rootView, id);
      if (goToImageView == null) {
        break missingId;
      }

      id = R.id.homeWorkBarrier;
      Barrier homeWorkBarrier = ViewBindings.findChildViewById(rootView, id);
      if (homeWorkBarrier == null) {
        break missingId;
      }

      id = R.id.homeWorkTextView;
      TextView homeWorkTextView = ViewBindings.findChildViewById(rootView, id);
      if (homeWorkTextView == null) {
        break missingId;
      }

      id = R.id.homeworkCompleteButton;
      AppCompatCheckBox homeworkCompleteButton = ViewBindings.findChildViewById(rootView, id);
      if (homeworkCompleteButton == null) {
        break missingId;
      }

      id = R.id.homeworkCompleteProgress;
      ProgressBar homeworkCompleteProgress = ViewBindings.findChildViewById(rootView, id);
      if (homeworkCompleteProgress == null) {
        break missingId;
      }

      id = R.id.homeworkDivider;
      View homeworkDivider = ViewBindings.findChildViewById(rootView, id);
      if (homeworkDivider == null) {
        break missingId;
      }

      id = R.id.homeworkGroup;
      Group homeworkGroup = ViewBindings.findChildViewById(rootView, id);
      if (homeworkGroup == null) {
        break missingId;
      }

      id = R.id.importantWorksBarrier;
      Barrier importantWorksBarrier = ViewBindings.findChildViewById(rootView, id);
      if (importantWorksBarrier == null) {
        break missingId;
      }

      id = R.id.importantWorksContainer;
      LinearLayout importantWorksContainer = ViewBindings.findChildViewById(rootView, id);
      if (importantWorksContainer == null) {
        break missingId;
      }

      id = R.id.lessonTextView;
      TextView lessonTextView = ViewBindings.findChildViewById(rootView, id);
      if (lessonTextView == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeeded; the root is passed twice, once as rootView
      // and once as dayBookLessonNoMarksRoot.
      return new ItemDaybookLessonNoMarksBinding((ConstraintLayout) rootView, barrier, dateTextView,
          dayBookLessonNoMarksRoot, goToImageView, homeWorkBarrier, homeWorkTextView,
          homeworkCompleteButton, homeworkCompleteProgress, homeworkDivider, homeworkGroup,
          importantWorksBarrier, importantWorksContainer, lessonTextView);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so the message
    // names the first missing view in lookup order rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means callers never receive a binding with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
