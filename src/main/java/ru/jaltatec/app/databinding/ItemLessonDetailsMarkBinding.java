/*
 * Inflates or wraps the item_lesson_details_mark layout and holds its LinearLayout root with the
 * markTextView and workTypeTextView children. bind searches for the two children in that order and
 * builds the binding only when both exist.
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

public final class ItemLessonDetailsMarkBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView markTextView;

  @NonNull
  public final TextView workTypeTextView;

  private ItemLessonDetailsMarkBinding(@NonNull LinearLayout rootView, @NonNull TextView markTextView, @NonNull TextView workTypeTextView) {
    this.rootView = rootView;
    this.markTextView = markTextView;
    this.workTypeTextView = workTypeTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLessonDetailsMarkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLessonDetailsMarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the parent only contributes layout params; attachToParent true
    // then needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.item_lesson_details_mark, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLessonDetailsMarkBinding bind(@NonNull View rootView) {
    int id;
    // Because id is reassigned before each lookup, breaking out leaves it at the first absent
    // view: with markTextView present and workTypeTextView missing, the message names
    // workTypeTextView.
    missingId: {
      id = R.id.markTextView;
      TextView markTextView = ViewBindings.findChildViewById(rootView, id);
      if (markTextView == null) {
        break missingId;
      }

      id = R.id.workTypeTextView;
      TextView workTypeTextView = ViewBindings.findChildViewById(rootView, id);
      if (workTypeTextView == null) {
        break missingId;
      }

      // Reached only when both lookups returned views; a root that is not a LinearLayout throws
      // ClassCastException here.
      return new ItemLessonDetailsMarkBinding((LinearLayout) rootView, markTextView, workTypeTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
