/*
 * Binds a layout whose root is a single TextView with no looked-up children, so the header text
 * view and the root are the same object.
 */
package ru.jaltatec.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.jaltatec.app.R;

public final class ItemLessonDetailsTitleBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView commentHeaderTextView;

  private ItemLessonDetailsTitleBinding(@NonNull TextView rootView,
      @NonNull TextView commentHeaderTextView) {
    this.rootView = rootView;
    this.commentHeaderTextView = commentHeaderTextView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLessonDetailsTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLessonDetailsTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_lesson_details_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLessonDetailsTitleBinding bind(@NonNull View rootView) {
    // With no child lookups, this null check and the cast below are the only failure paths. A null
    // rootView throws a NullPointerException with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The header is the root itself, so it is obtained by a cast. A root of any other type fails
    // here with a ClassCastException.
    TextView commentHeaderTextView = (TextView) rootView;

    return new ItemLessonDetailsTitleBinding((TextView) rootView, commentHeaderTextView);
  }
}
