/*
 * Binds the bottom_sheet_averages_marks layout to a LinearLayout root, a FrameLayout chart area
 * and an included header. The header is not exposed as a raw view: bind wraps it in its own
 * ItemAvgMarksAndRatingPlaceBinding. Construction goes only through bind, so both fields are set
 * together or an exception is thrown.
 */
package ru.jaltatec.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.jaltatec.app.R;

public final class BottomSheetAveragesMarksBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout chartArea;

  @NonNull
  public final ItemAvgMarksAndRatingPlaceBinding reportHeaderContainer;

  private BottomSheetAveragesMarksBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout chartArea, @NonNull ItemAvgMarksAndRatingPlaceBinding reportHeaderContainer) {
    this.rootView = rootView;
    this.chartArea = chartArea;
    this.reportHeaderContainer = reportHeaderContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetAveragesMarksBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetAveragesMarksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root gets layout params from parent but is attached only by the addView below;
    // attachToParent true with a null parent fails there with NullPointerException.
    View root = inflater.inflate(R.layout.bottom_sheet_averages_marks, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetAveragesMarksBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.chartArea;
      FrameLayout chartArea = ViewBindings.findChildViewById(rootView, id);
      if (chartArea == null) {
        break missingId;
      }

      id = R.id.reportHeaderContainer;
      // The header is looked up as a plain View because its typed wrapper comes from the nested
      // binding's bind call that follows; an exception thrown by that call passes straight out of
      // this method.
      View reportHeaderContainer = ViewBindings.findChildViewById(rootView, id);
      if (reportHeaderContainer == null) {
        break missingId;
      }
      ItemAvgMarksAndRatingPlaceBinding binding_reportHeaderContainer = ItemAvgMarksAndRatingPlaceBinding.bind(reportHeaderContainer);

      return new BottomSheetAveragesMarksBinding((LinearLayout) rootView, chartArea, binding_reportHeaderContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
