/*
 * Binds the item_daybook_lesson layout: a ConstraintLayout root with text views, an image, a check
 * box with a progress bar, two LinearLayout containers, divider views, and Barrier and Group
 * helpers. Both inflate overloads hand the root to bind, which looks up seventeen child IDs in a
 * fixed order, casts the root for dayBookLessonRoot, and passes all of them to the private
 * constructor. Binding either yields every field non-null or throws a NullPointerException naming
 * the first missing ID in lookup order.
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
 * Этот объект используется привязкой данных для макета item_daybook_lesson.xml.
 **/
@SuppressWarnings("unused")
public final class ItemDaybookLessonBinding implements ViewBinding {
  /**
   * Returned by getRoot; the same object is also exposed as dayBookLessonRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Barrier and Group are ConstraintLayout helpers that reference other views by ID; they are
   * looked up like ordinary children and must be present as well.
   */
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final TextView commentTextView;

  @NonNull
  public final TextView dateTextView;

  @NonNull
  public final ConstraintLayout dayBookLessonRoot;

  @NonNull
  public final ImageView goToImageView;

  @NonNull
  public final Barrier homeWorkBarrier;

  @NonNull
  public final TextView homeWorkTextView;

  @NonNull
  public final AppCompatCheckBox homeworkCompleteButton;

  @NonNull
  public final ProgressBar homeworkCompleteProgress;

  /**
   * Declared as plain View, so no narrower cast happens when it is found.
   */
  @NonNull
  public final View homeworkDivider;

  /**
   * bind only requires this Group to exist; it does not touch the views the Group references.
   */
  @NonNull
  public final Group homeworkGroup;

  @NonNull
  public final Barrier importantWorksBarrier;

  /**
   * Only the container itself is bound; views inside it get no fields in this class.
   */
  @NonNull
  public final LinearLayout importantWorksContainer;

  @NonNull
  public final TextView lessonTextView;

  @NonNull
  public final LinearLayout marksContainer;

  @NonNull
  public final Barrier teacherCommentBarrier;

  @NonNull
  public final View teacherCommentDivider;

  @NonNull
  public final Group teacherCommentGroup;

  /**
   * Several parameters share a type (TextView, Barrier, View, Group), so swapping two arguments in
   * the call from bind would still compile but bind the wrong views.
   */
  private ItemDaybookLessonBinding(@NonNull ConstraintLayout rootView, @NonNull Barrier barrier,
      @NonNull TextView commentTextView, @NonNull TextView dateTextView,
      @NonNull ConstraintLayout dayBookLessonRoot, @NonNull ImageView goToImageView,
      @NonNull Barrier homeWorkBarrier, @NonNull TextView homeWorkTextView,
      @NonNull AppCompatCheckBox homeworkCompleteButton,
      @NonNull ProgressBar homeworkCompleteProgress, @NonNull View homeworkDivider,
      @NonNull Group homeworkGroup, @NonNull Barrier importantWorksBarrier,
      @NonNull LinearLayout importantWorksContainer, @NonNull TextView lessonTextView,
      @NonNull LinearLayout marksContainer, @NonNull Barrier teacherCommentBarrier,
      @NonNull View teacherCommentDivider, @NonNull Group teacherCommentGroup) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.commentTextView = commentTextView;
    this.dateTextView = dateTextView;
    this.dayBookLessonRoot = dayBookLessonRoot;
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
    this.marksContainer = marksContainer;
    this.teacherCommentBarrier = teacherCommentBarrier;
    this.teacherCommentDivider = teacherCommentDivider;
    this.teacherCommentGroup = teacherCommentGroup;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDaybookLessonBinding inflate(@NonNull LayoutInflater inflater) {
    // Yields a root with no parent attached; the caller must place it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDaybookLessonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_daybook_lesson, parent, false);
    // The layout is inflated unattached and then added, so the binding wraps the layout root
    // rather than parent; a null parent with attachToParent true fails here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDaybookLessonBinding bind(@NonNull View rootView) {
    int id;
    // Each step assigns id before searching, so a break out of this block reaches the error code
    // with id naming the first absent view; views after it are not searched.
    missingId: {
      id = R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.commentTextView;
      TextView commentTextView = ViewBindings.findChildViewById(rootView, id);
      if (commentTextView == null) {
        break missingId;
      }

      id = R.id.dateTextView;
      TextView dateTextView = ViewBindings.findChildViewById(rootView, id);
      if (dateTextView == null) {
        break missingId;
      }

      // Not searched: the received root is reused and must be a ConstraintLayout, or this cast
      // throws ClassCastException before goToImageView and later views are checked.
      ConstraintLayout dayBookLessonRoot = (ConstraintLayout) rootView;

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
      // The found view is cast to AppCompatCheckBox on assignment; a view of another type under
      // this ID throws ClassCastException instead of being reported as missing.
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

      id = R.id.marksContainer;
      LinearLayout marksContainer = ViewBindings.findChildViewById(rootView, id);
      if (marksContainer == null) {
        break missingId;
      }

      id = R.id.teacherCommentBarrier;
      Barrier teacherCommentBarrier = ViewBindings.findChildViewById(rootView, id);
      if (teacherCommentBarrier == null) {
        break missingId;
      }

      id = R.id.teacherCommentDivider;
      View teacherCommentDivider = ViewBindings.findChildViewById(rootView, id);
      if (teacherCommentDivider == null) {
        break missingId;
      }

      id = R.id.teacherCommentGroup;
      Group teacherCommentGroup = ViewBindings.findChildViewById(rootView, id);
      if (teacherCommentGroup == null) {
        break missingId;
      }

      // rootView and dayBookLessonRoot receive the same object, once through a fresh cast and once
      // through the earlier one.
      return new ItemDaybookLessonBinding((ConstraintLayout) rootView, barrier, commentTextView,
          dateTextView, dayBookLessonRoot, goToImageView, homeWorkBarrier, homeWorkTextView,
          homeworkCompleteButton, homeworkCompleteProgress, homeworkDivider, homeworkGroup,
          importantWorksBarrier, importantWorksContainer, lessonTextView, marksContainer,
          teacherCommentBarrier, teacherCommentDivider, teacherCommentGroup);
    }
    // Example: if only homeworkGroup is absent, the nine lookups before it succeed, id holds
    // R.id.homeworkGroup, and the message ends with a name of the form package:id/homeworkGroup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
