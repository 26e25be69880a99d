/*
 * Binds the week summary wrapper item: a root LinearLayout holding a time range text view and a
 * RecyclerView. bind finds both children, text view first, and throws with the resource name of
 * the first missing one.
 */
package ru.jaltatec.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.jaltatec.app.R;

public final class ItemFeedWeekSummaryWrapperBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView timeRangeTextView;

  @NonNull
  public final RecyclerView weekSummaryRecyclerView;

  private ItemFeedWeekSummaryWrapperBinding(@NonNull LinearLayout rootView, @NonNull TextView timeRangeTextView, @NonNull RecyclerView weekSummaryRecyclerView) {
    this.rootView = rootView;
    this.timeRangeTextView = timeRangeTextView;
    this.weekSummaryRecyclerView = weekSummaryRecyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFeedWeekSummaryWrapperBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFeedWeekSummaryWrapperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the wrapper's own root, so bind can cast it; if attachToParent is true, it is then
    // added to parent, which must be non-null.
    View root = inflater.inflate(R.layout.item_feed_week_summary_wrapper, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFeedWeekSummaryWrapperBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order matters only for the error: with both children missing, the message names
    // timeRangeTextView.
    missingId: {
      id = R.id.timeRangeTextView;
      TextView timeRangeTextView = ViewBindings.findChildViewById(rootView, id);
      if (timeRangeTextView == null) {
        break missingId;
      }

      // Reached only after timeRangeTextView was found; reassigning id here makes a failure report
      // weekSummaryRecyclerView.
      id = R.id.weekSummaryRecyclerView;
      RecyclerView weekSummaryRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (weekSummaryRecyclerView == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ItemFeedWeekSummaryWrapperBinding((LinearLayout) rootView, timeRangeTextView, weekSummaryRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
