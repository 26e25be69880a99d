/*
 * Gives typed access to the dialog_report layout: the LinearLayout root, also kept in the root
 * field, a FrameLayout chart area and a title TextView. inflate produces the view tree and passes
 * it to bind. bind needs both children present and otherwise throws with the missing ID's resource
 * name.
 */
package ru.jaltatec.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.jaltatec.app.R;

public final class DialogReportBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final FrameLayout chartArea;

  public final LinearLayout root;

  public final TextView title;

  private DialogReportBinding(LinearLayout rootView,
      FrameLayout chartArea, LinearLayout root, TextView title) {
    this.rootView = rootView;
    this.chartArea = chartArea;
    this.root = root;
    this.title = title;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static DialogReportBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogReportBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and adding later still gives the root layout params from
    // parent. With attachToParent true and a null parent, addView is called on null.
    View root = inflater.inflate(R.layout.dialog_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogReportBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.chartArea;
      FrameLayout chartArea = ViewBindings.findChildViewById(rootView, id);
      if (chartArea == null) {
        break missingId;
      }

      LinearLayout root = (LinearLayout) rootView;

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new DialogReportBinding((LinearLayout) rootView, chartArea, root, title);
    }
    // Reached only through a break, so id holds whichever of chartArea or title was looked up last
    // and came back null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
