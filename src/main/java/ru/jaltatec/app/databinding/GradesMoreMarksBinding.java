/*
 * Wraps the grades_more_marks layout, whose root is itself a TextView, so no child views are
 * looked up. inflate builds the view, and bind only checks for null and casts it to that type.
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

public final class GradesMoreMarksBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private GradesMoreMarksBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static GradesMoreMarksBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GradesMoreMarksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.grades_more_marks, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GradesMoreMarksBinding bind(@NonNull View rootView) {
    // Casting null does not throw, so without this check a null view would be stored and fail
    // later, far from its cause.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }


    // Throws ClassCastException if the view passed in is not a TextView.
    return new GradesMoreMarksBinding((TextView) rootView);
  }
}
