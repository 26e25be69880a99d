/*
 * Inflates or wraps the item_lesson_details_pro layout and exposes its FrameLayout root and a
 * Material Components knowMoreButton. bind locates the button by id and returns a binding, or
 * throws with the id's resource name when it is absent.
 */
package ru.jaltatec.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import ru.jaltatec.app.R;

public final class ItemLessonDetailsProBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialButton knowMoreButton;

  private ItemLessonDetailsProBinding(@NonNull FrameLayout rootView, @NonNull MaterialButton knowMoreButton) {
    this.rootView = rootView;
    this.knowMoreButton = knowMoreButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLessonDetailsProBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLessonDetailsProBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching is a separate addView step taken when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_lesson_details_pro, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLessonDetailsProBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.knowMoreButton;
      // The generic lookup casts to MaterialButton, so a view with this id of another type throws
      // ClassCastException instead of taking the missing-id path.
      MaterialButton knowMoreButton = ViewBindings.findChildViewById(rootView, id);
      if (knowMoreButton == null) {
        break missingId;
      }

      // The FrameLayout cast runs only after the button is found.
      return new ItemLessonDetailsProBinding((FrameLayout) rootView, knowMoreButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
