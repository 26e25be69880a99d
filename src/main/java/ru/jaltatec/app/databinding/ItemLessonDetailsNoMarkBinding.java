/*
 * Wraps the item_lesson_details_no_mark layout, whose whole content is one TextView serving as
 * root. There are no children to find, so bind just checks for null and casts.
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

public final class ItemLessonDetailsNoMarkBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private ItemLessonDetailsNoMarkBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLessonDetailsNoMarkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLessonDetailsNoMarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; addView below does it, so true with a null parent throws there.
    View root = inflater.inflate(R.layout.item_lesson_details_no_mark, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLessonDetailsNoMarkBinding bind(@NonNull View rootView) {
    // Without this check a null would pass the cast silently and the binding would hold a null
    // root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }


    // A root of any other view type throws ClassCastException here.
    return new ItemLessonDetailsNoMarkBinding((TextView) rootView);
  }
}
