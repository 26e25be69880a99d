/*
 * Inflates or wraps the item_lesson_details_teacher layout and holds its LinearLayout root with an
 * avatar ImageView and a name TextView. bind resolves the avatar first and the name second; the
 * first absent one ends the search and becomes the subject of the thrown message.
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

public final class ItemLessonDetailsTeacherBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView teacherAvatarImageView;

  @NonNull
  public final TextView teacherNameTextView;

  private ItemLessonDetailsTeacherBinding(@NonNull LinearLayout rootView, @NonNull ImageView teacherAvatarImageView, @NonNull TextView teacherNameTextView) {
    this.rootView = rootView;
    this.teacherAvatarImageView = teacherAvatarImageView;
    this.teacherNameTextView = teacherNameTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLessonDetailsTeacherBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLessonDetailsTeacherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeping attach false during inflation lets the parent size the root without adding it; the
    // addView below adds it when requested and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_lesson_details_teacher, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLessonDetailsTeacherBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block gives one shared exit for both lookups; if both views were missing, id
    // holds R.id.teacherAvatarImageView because that lookup runs first.
    missingId: {
      id = R.id.teacherAvatarImageView;
      ImageView teacherAvatarImageView = ViewBindings.findChildViewById(rootView, id);
      if (teacherAvatarImageView == null) {
        break missingId;
      }

      id = R.id.teacherNameTextView;
      TextView teacherNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (teacherNameTextView == null) {
        break missingId;
      }

      return new ItemLessonDetailsTeacherBinding((LinearLayout) rootView, teacherAvatarImageView, teacherNameTextView);
    }
    // Converts the numeric id to its package:type/entry name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
