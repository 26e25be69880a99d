/*
 * Wraps the item_daybook_no_lessons layout, whose root is a single TextView that serves both as
 * the binding's root and as noLessonsTextView. The inflate methods create the view and pass it to
 * bind, which checks for null, casts the root and builds the binding.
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

public final class ItemDaybookNoLessonsBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  /**
   * Refers to the same TextView instance as rootView, not to a child of it.
   */
  @NonNull
  public final TextView noLessonsTextView;

  private ItemDaybookNoLessonsBinding(@NonNull TextView rootView, @NonNull TextView noLessonsTextView) {
    this.rootView = rootView;
    this.noLessonsTextView = noLessonsTextView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDaybookNoLessonsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDaybookNoLessonsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so that the parent only supplies layout params; if attachToParent
    // is true the root is added just after, and bind runs on the same view in both cases.
    View root = inflater.inflate(R.layout.item_daybook_no_lessons, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDaybookNoLessonsBinding bind(@NonNull View rootView) {
    // The annotation does not stop a null at run time, so the check throws NullPointerException
    // naming the parameter.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // There are no children to search, so the field is the root cast to TextView; a root of any
    // other type throws ClassCastException.
    TextView noLessonsTextView = (TextView) rootView;

    return new ItemDaybookNoLessonsBinding((TextView) rootView, noLessonsTextView);
  }
}
