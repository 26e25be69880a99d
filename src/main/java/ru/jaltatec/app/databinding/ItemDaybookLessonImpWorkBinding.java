/*
 * Binds the item_daybook_lesson_imp_work layout, whose root view is itself a TextView. inflate
 * builds that single view and hands it to bind, which wraps it without searching for children.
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

public final class ItemDaybookLessonImpWorkBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView importantWorkTextView;

  private ItemDaybookLessonImpWorkBinding(@NonNull TextView rootView, @NonNull TextView importantWorkTextView) {
    this.rootView = rootView;
    this.importantWorkTextView = importantWorkTextView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDaybookLessonImpWorkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDaybookLessonImpWorkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_daybook_lesson_imp_work, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDaybookLessonImpWorkBinding bind(@NonNull View rootView) {
    // This check is the only validation because no child lookup follows. A null root throws with
    // the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is the TextView itself, so importantWorkTextView and getRoot() refer to the same
    // object. A root of another type fails this cast.
    TextView importantWorkTextView = (TextView) rootView;

    return new ItemDaybookLessonImpWorkBinding((TextView) rootView, importantWorkTextView);
  }
}
