/*
 * Wraps the lesson details homework block: a LinearLayout root holding the homework text, a copy
 * button, a complete image with a progress bar, and a divider. Both inflate overloads end in bind.
 * bind finds each child by id, reuses the root for lessonDetailsHomeworkLayout, and throws if any
 * child is absent.
 */
package ru.jaltatec.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import ru.jaltatec.app.R;

public final class ItemLessonDetailsHomeworkBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar completeProgress;

  @NonNull
  public final MaterialButton copyHomework;

  @NonNull
  public final TextView homeworkText;

  @NonNull
  public final LinearLayout lessonDetailsHomeworkLayout;

  @NonNull
  public final ImageView scheduleCompleteButton;

  /**
   * Typed as plain View, so any widget with this id in the layout passes the lookup.
   */
  @NonNull
  public final View scheduleDivider1;

  private ItemLessonDetailsHomeworkBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressBar completeProgress, @NonNull MaterialButton copyHomework,
      @NonNull TextView homeworkText, @NonNull LinearLayout lessonDetailsHomeworkLayout,
      @NonNull ImageView scheduleCompleteButton, @NonNull View scheduleDivider1) {
    this.rootView = rootView;
    this.completeProgress = completeProgress;
    this.copyHomework = copyHomework;
    this.homeworkText = homeworkText;
    this.lessonDetailsHomeworkLayout = lessonDetailsHomeworkLayout;
    this.scheduleCompleteButton = scheduleCompleteButton;
    this.scheduleDivider1 = scheduleDivider1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLessonDetailsHomeworkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLessonDetailsHomeworkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation keeps the returned view the LinearLayout root that bind expects.
    // Attaching afterwards with a null parent throws a NullPointerException.
    View root = inflater.inflate(R.layout.item_lesson_details_homework, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLessonDetailsHomeworkBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in id.
    int id;
    missingId: {
      // Children are checked in this order. For example, when copyHomework and
      // scheduleCompleteButton are both missing, only copyHomework is reported, because the block
      // is left at its check.
      id = R.id.completeProgress;
      ProgressBar completeProgress = ViewBindings.findChildViewById(rootView, id);
      if (completeProgress == null) {
        break missingId;
      }

      id = R.id.copyHomework;
      MaterialButton copyHomework = ViewBindings.findChildViewById(rootView, id);
      if (copyHomework == null) {
        break missingId;
      }

      id = R.id.homeworkText;
      TextView homeworkText = ViewBindings.findChildViewById(rootView, id);
      if (homeworkText == null) {
        break missingId;
      }

      // The root serves as lessonDetailsHomeworkLayout because the child search never matches
      // rootView. This step leaves id untouched, so later misses still report their own ids.
      LinearLayout lessonDetailsHomeworkLayout = (LinearLayout) rootView;

      id = R.id.scheduleCompleteButton;
      ImageView scheduleCompleteButton = ViewBindings.findChildViewById(rootView, id);
      if (scheduleCompleteButton == null) {
        break missingId;
      }

      // The id keeps its underscore, scheduleDivider_1, while the field drops it.
      id = R.id.scheduleDivider_1;
      View scheduleDivider1 = ViewBindings.findChildViewById(rootView, id);
      if (scheduleDivider1 == null) {
        break missingId;
      }

      return new ItemLessonDetailsHomeworkBinding((LinearLayout) rootView, completeProgress,
          copyHomework, homeworkText, lessonDetailsHomeworkLayout, scheduleCompleteButton,
          scheduleDivider1);
    }
    // Reached only through a break. The message names the full resource name of the first missing
    // child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
