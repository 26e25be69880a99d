/*
 * Binds the feed item for a teacher comment, holding the root LinearLayout and seven children: two
 * ImageViews and five TextViews. inflate produces a detached root and passes it to bind. bind
 * looks up the children in alphabetical field order and builds the instance only if all seven
 * exist. The first absent child stops the search and is named, by resource name, in a
 * NullPointerException.
 */
package ru.jaltatec.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.jaltatec.app.R;

public final class ItemFeedTeacherCommentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final TextView commentTextView;

  @NonNull
  public final TextView dateTextView;

  @NonNull
  public final ImageView knowledgeAreaImageView;

  @NonNull
  public final TextView lessonTextView;

  @NonNull
  public final TextView subjectNameTextView;

  @NonNull
  public final TextView teacherName;

  /**
   * Private; bind is the only caller and passes children already known to be non-null.
   */
  private ItemFeedTeacherCommentBinding(@NonNull LinearLayout rootView, @NonNull ImageView avatar, @NonNull TextView commentTextView, @NonNull TextView dateTextView, @NonNull ImageView knowledgeAreaImageView, @NonNull TextView lessonTextView, @NonNull TextView subjectNameTextView, @NonNull TextView teacherName) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.commentTextView = commentTextView;
    this.dateTextView = dateTextView;
    this.knowledgeAreaImageView = knowledgeAreaImageView;
    this.lessonTextView = lessonTextView;
    this.subjectNameTextView = subjectNameTextView;
    this.teacherName = teacherName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Uses no parent, so the root's XML layout params are not applied and the view stays detached.
   */
  @NonNull
  public static ItemFeedTeacherCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFeedTeacherCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate hand back the item's own root instead of parent, and bind must receive
    // that root.
    View root = inflater.inflate(R.layout.item_feed_teacher_comment, parent, false);
    // A true attachToParent with a null parent fails at addView, so a parent is needed whenever
    // attaching is requested.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFeedTeacherCommentBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so a break always leaves id pointing at the child that
    // was missing. Example: with avatar and commentTextView present but dateTextView absent, the
    // third lookup breaks and the message names dateTextView.
    missingId: {
      id = R.id.avatar;
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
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

      id = R.id.knowledgeAreaImageView;
      ImageView knowledgeAreaImageView = ViewBindings.findChildViewById(rootView, id);
      if (knowledgeAreaImageView == null) {
        break missingId;
      }

      id = R.id.lessonTextView;
      TextView lessonTextView = ViewBindings.findChildViewById(rootView, id);
      if (lessonTextView == null) {
        break missingId;
      }

      id = R.id.subjectNameTextView;
      TextView subjectNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (subjectNameTextView == null) {
        break missingId;
      }

      id = R.id.teacherName;
      TextView teacherName = ViewBindings.findChildViewById(rootView, id);
      if (teacherName == null) {
        break missingId;
      }

      // If the root is not a LinearLayout, this cast throws ClassCastException instead of the
      // missing-view exception.
      return new ItemFeedTeacherCommentBinding((LinearLayout) rootView, avatar, commentTextView, dateTextView, knowledgeAreaImageView, lessonTextView, subjectNameTextView, teacherName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
