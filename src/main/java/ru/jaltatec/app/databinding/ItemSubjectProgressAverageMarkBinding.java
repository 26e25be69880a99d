/*
 * Holds typed references to the views of the item_subject_progress_average_mark layout, whose root
 * is a ConstraintLayout, so callers reach them without their own ID lookups. Both inflate
 * overloads end in bind. bind looks up six required descendants in a fixed order and wraps the
 * averageMarkContainer view in its own ItemAvgMarksAndRatingPlaceBinding. It then either builds
 * the object or throws, naming the first ID it could not find. Every field is final and set once
 * in the private constructor, so an instance keeps the views of the one tree it was bound to.
 */
package ru.jaltatec.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.jaltatec.app.R;

public final class ItemSubjectProgressAverageMarkBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as a nested binding rather than a View, so the inner views of this block are reached
   * through that object's own fields.
   */
  @NonNull
  public final ItemAvgMarksAndRatingPlaceBinding averageMarkContainer;

  @NonNull
  public final ImageView backgroundImage;

  @NonNull
  public final FrameLayout chartArea;

  @NonNull
  public final FrameLayout chartContainer;

  @NonNull
  public final Button showChartsButton;

  @NonNull
  public final ImageView subjectMoodImage;

  private ItemSubjectProgressAverageMarkBinding(@NonNull ConstraintLayout rootView,
      @NonNull ItemAvgMarksAndRatingPlaceBinding averageMarkContainer,
      @NonNull ImageView backgroundImage, @NonNull FrameLayout chartArea,
      @NonNull FrameLayout chartContainer, @NonNull Button showChartsButton,
      @NonNull ImageView subjectMoodImage) {
    this.rootView = rootView;
    this.averageMarkContainer = averageMarkContainer;
    this.backgroundImage = backgroundImage;
    this.chartArea = chartArea;
    this.chartContainer = chartContainer;
    this.showChartsButton = showChartsButton;
    this.subjectMoodImage = subjectMoodImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with a null parent, so the inflater has no container to build the root's layout
   * params from, and nothing is attached.
   */
  @NonNull
  public static ItemSubjectProgressAverageMarkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSubjectProgressAverageMarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params suited to it, while
    // attaching is left to the explicit addView below. A true attachToParent therefore needs a
    // non-null parent, or addView fails.
    View root = inflater.inflate(R.layout.item_subject_progress_average_mark, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSubjectProgressAverageMarkBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID in id before the lookup, so breaking out of this labeled block skips
    // the remaining lookups and leaves id naming the missing view. For example, if backgroundImage
    // is found but chartArea is not, id still holds R.id.chartArea when the throw below runs.
    missingId: {
      id = R.id.averageMarkContainer;
      View averageMarkContainer = ViewBindings.findChildViewById(rootView, id);
      if (averageMarkContainer == null) {
        break missingId;
      }
      // The found view is wrapped right away, before the remaining IDs are looked up.
      ItemAvgMarksAndRatingPlaceBinding binding_averageMarkContainer = ItemAvgMarksAndRatingPlaceBinding.bind(averageMarkContainer);

      id = R.id.backgroundImage;
      ImageView backgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImage == null) {
        break missingId;
      }

      id = R.id.chartArea;
      FrameLayout chartArea = ViewBindings.findChildViewById(rootView, id);
      if (chartArea == null) {
        break missingId;
      }

      id = R.id.chartContainer;
      FrameLayout chartContainer = ViewBindings.findChildViewById(rootView, id);
      if (chartContainer == null) {
        break missingId;
      }

      id = R.id.showChartsButton;
      Button showChartsButton = ViewBindings.findChildViewById(rootView, id);
      if (showChartsButton == null) {
        break missingId;
      }

      id = R.id.subjectMoodImage;
      ImageView subjectMoodImage = ViewBindings.findChildViewById(rootView, id);
      if (subjectMoodImage == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded; the cast assumes the root is a
      // ConstraintLayout and throws ClassCastException otherwise.
      return new ItemSubjectProgressAverageMarkBinding((ConstraintLayout) rootView,
          binding_averageMarkContainer, backgroundImage, chartArea, chartContainer,
          showChartsButton, subjectMoodImage);
    }
    // getResourceName turns the numeric ID into its full name in package:type/entry form, so the
    // message reads by name, for example ending in id/chartArea.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
