/*
 * Inflates or wraps the item_lesson_details_teacher_comment layout and keeps typed references to
 * its LinearLayout root, the author avatar ImageView and the date and text TextViews. bind checks
 * the three children in the order avatar, date, text and returns a binding only when all are
 * found; otherwise it throws a NullPointerException naming the first missing one.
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

public final class ItemLessonDetailsTeacherCommentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView commentAuthorAvatar;

  @NonNull
  public final TextView commentDate;

  @NonNull
  public final TextView commentText;

  private ItemLessonDetailsTeacherCommentBinding(@NonNull LinearLayout rootView, @NonNull ImageView commentAuthorAvatar, @NonNull TextView commentDate, @NonNull TextView commentText) {
    this.rootView = rootView;
    this.commentAuthorAvatar = commentAuthorAvatar;
    this.commentDate = commentDate;
    this.commentText = commentText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLessonDetailsTeacherCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLessonDetailsTeacherCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params; attaching is done by addView and only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_lesson_details_teacher_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLessonDetailsTeacherCommentBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before every lookup, so after a break it still holds the last id tried:
    // with the avatar and date present but commentText missing, the message names commentText.
    missingId: {
      id = R.id.commentAuthorAvatar;
      ImageView commentAuthorAvatar = ViewBindings.findChildViewById(rootView, id);
      if (commentAuthorAvatar == null) {
        break missingId;
      }

      id = R.id.commentDate;
      TextView commentDate = ViewBindings.findChildViewById(rootView, id);
      if (commentDate == null) {
        break missingId;
      }

      id = R.id.commentText;
      TextView commentText = ViewBindings.findChildViewById(rootView, id);
      if (commentText == null) {
        break missingId;
      }

      // The root cast to LinearLayout happens only after all three lookups succeed.
      return new ItemLessonDetailsTeacherCommentBinding((LinearLayout) rootView, commentAuthorAvatar, commentDate, commentText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
