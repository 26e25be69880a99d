/*
 * Binds the item_daybook_week_header layout: a LinearLayout root holding two TextViews,
 * homeworksCountTextView and weekRangeTextView. inflate creates the view tree, attaches it to the
 * parent only when asked, then hands it to bind. bind looks up each child by id in a fixed order
 * and, as soon as one is absent, throws a NullPointerException that names that id, so a binding is
 * only ever built with both fields non-null.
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

public final class ItemDaybookWeekHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView homeworksCountTextView;

  @NonNull
  public final TextView weekRangeTextView;

  private ItemDaybookWeekHeaderBinding(@NonNull LinearLayout rootView, @NonNull TextView homeworksCountTextView, @NonNull TextView weekRangeTextView) {
    this.rootView = rootView;
    this.homeworksCountTextView = homeworksCountTextView;
    this.weekRangeTextView = weekRangeTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDaybookWeekHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDaybookWeekHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToParent false lets the inflater apply the root's layout_
    // attributes without adding it; the explicit addView below does the attaching.
    View root = inflater.inflate(R.layout.item_daybook_week_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDaybookWeekHeaderBinding bind(@NonNull View rootView) {
    // id always holds the id looked up most recently, so after a break out of the labeled block it
    // still names the view that was not found.
    int id;
    missingId: {
      id = R.id.homeworksCountTextView;
      // findChildViewById searches the views below rootView; a null result means the layout has no
      // view with this id.
      TextView homeworksCountTextView = ViewBindings.findChildViewById(rootView, id);
      if (homeworksCountTextView == null) {
        break missingId;
      }

      id = R.id.weekRangeTextView;
      TextView weekRangeTextView = ViewBindings.findChildViewById(rootView, id);
      if (weekRangeTextView == null) {
        break missingId;
      }

      // Reached only when both lookups succeeded; the root must be a LinearLayout or the cast
      // throws ClassCastException.
      return new ItemDaybookWeekHeaderBinding((LinearLayout) rootView, homeworksCountTextView, weekRangeTextView);
    }
    // Example: if homeworksCountTextView is found but weekRangeTextView is not, id equals
    // R.id.weekRangeTextView here and the message ends with a name of the form
    // package:id/weekRangeTextView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
