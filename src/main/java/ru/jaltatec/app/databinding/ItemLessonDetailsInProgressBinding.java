/*
 * Wraps the item_lesson_details_in_progress layout, whose root is itself a ProgressBar and which
 * has no child views to look up. inflate creates that view and bind only casts it, so bind's only
 * failures are a null view or a root of another type.
 */
package ru.jaltatec.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.jaltatec.app.R;

public final class ItemLessonDetailsInProgressBinding implements ViewBinding {
  @NonNull
  private final ProgressBar rootView;

  private ItemLessonDetailsInProgressBinding(@NonNull ProgressBar rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ProgressBar getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLessonDetailsInProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLessonDetailsInProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_lesson_details_in_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLessonDetailsInProgressBinding bind(@NonNull View rootView) {
    // The annotation does not stop a null at run time, so this check makes the failure explicit
    // before the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }


    return new ItemLessonDetailsInProgressBinding((ProgressBar) rootView);
  }
}
