/*
 * Binds the item_daybook_lesson_no_home_works layout under a ConstraintLayout root. It exposes a
 * comment TextView, date and lesson TextViews, LinearLayout containers for important works and for
 * marks, and a teacher-comment Group. inflate creates the tree and calls bind. bind resolves the
 * six children in declaration order and returns a fully populated binding, or throws naming the
 * first id it could not find.
 */
package ru.jaltatec.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.jaltatec.app.R;

public final class ItemDaybookLessonNoHomeWorksBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView commentTextView;

  @NonNull
  public final TextView dateTextView;

  @NonNull
  public final LinearLayout importantWorksContainer;

  @NonNull
  public final TextView lessonTextView;

  @NonNull
  public final LinearLayout marksContainer;

  @NonNull
  public final Group teacherCommentGroup;

  private ItemDaybookLessonNoHomeWorksBinding(@NonNull ConstraintLayout rootView, @NonNull TextView commentTextView, @NonNull TextView dateTextView, @NonNull LinearLayout importantWorksContainer, @NonNull TextView lessonTextView, @NonNull LinearLayout marksContainer, @NonNull Group teacherCommentGroup) {
    this.rootView = rootView;
    this.commentTextView = commentTextView;
    this.dateTextView = dateTextView;
    this.importantWorksContainer = importantWorksContainer;
    this.lessonTextView = lessonTextView;
    this.marksContainer = marksContainer;
    this.teacherCommentGroup = teacherCommentGroup;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDaybookLessonNoHomeWorksBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDaybookLessonNoHomeWorksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only provides layout params for root; it gains the view only when attachToParent is
    // true, which also requires parent to be non-null.
    View root = inflater.inflate(R.layout.item_daybook_lesson_no_home_works, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDaybookLessonNoHomeWorksBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before searching and breaks on a null result. If commentTextView,
    // dateTextView and importantWorksContainer resolve but lessonTextView does not, id is
    // R.id.lessonTextView at the break. marksContainer and teacherCommentGroup are then never
    // looked up.
    missingId: {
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

      id = R.id.teacherCommentGroup;
      // The teacher-comment Group is a ConstraintLayout helper rather than a drawn view. It is
      // still found by id like the other children and must exist for binding to succeed.
      Group teacherCommentGroup = ViewBindings.findChildViewById(rootView, id);
      if (teacherCommentGroup == null) {
        break missingId;
      }

      // All six references are non-null at this point. The root must be a ConstraintLayout for the
      // cast.
      return new ItemDaybookLessonNoHomeWorksBinding((ConstraintLayout) rootView, commentTextView, dateTextView, importantWorksContainer, lessonTextView, marksContainer, teacherCommentGroup);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
