/*
 * Binds the item_daybook_empty_lesson layout: a LinearLayout root with a date TextView and a
 * lesson TextView. inflate builds the views and calls bind. bind looks up dateTextView, then
 * lessonTextView, and returns the binding only when both are found.
 */
package ru.jaltatec.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.jaltatec.app.R;

public final class ItemDaybookEmptyLessonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dateTextView;

  @NonNull
  public final TextView lessonTextView;

  private ItemDaybookEmptyLessonBinding(@NonNull LinearLayout rootView, @NonNull TextView dateTextView, @NonNull TextView lessonTextView) {
    this.rootView = rootView;
    this.dateTextView = dateTextView;
    this.lessonTextView = lessonTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDaybookEmptyLessonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDaybookEmptyLessonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_daybook_empty_lesson, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDaybookEmptyLessonBinding bind(@NonNull View rootView) {
    int id;
    // The date is looked up first, so when both views are absent the exception names dateTextView.
    // If only lessonTextView is missing, id is R.id.lessonTextView at the break.
    missingId: {
      id = R.id.dateTextView;
      TextView dateTextView = ViewBindings.findChildViewById(rootView, id);
      if (dateTextView == null) {
        break missingId;
      }

      id = R.id.lessonTextView;
      TextView lessonTextView = ViewBindings.findChildViewById(rootView, id);
      if (lessonTextView == null) {
        break missingId;
      }

      // Both fields are non-null here, and the root must be a LinearLayout.
      return new ItemDaybookEmptyLessonBinding((LinearLayout) rootView, dateTextView, lessonTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
