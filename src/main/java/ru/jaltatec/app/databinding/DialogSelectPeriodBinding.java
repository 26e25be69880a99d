/*
 * Binds the dialog_select_period layout: the LinearLayout root, also exposed as root, a
 * RecyclerView for periods and a title TextView. bind looks up periodsRecyclerView and then title,
 * with the root cast in between. It returns a binding only when both views are found. Otherwise it
 * throws a NullPointerException whose message carries the resource name of the missing ID.
 */
package ru.jaltatec.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.jaltatec.app.R;

public final class DialogSelectPeriodBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final RecyclerView periodsRecyclerView;

  public final LinearLayout root;

  public final TextView title;

  private DialogSelectPeriodBinding(LinearLayout rootView,
      RecyclerView periodsRecyclerView, LinearLayout root,
      TextView title) {
    this.rootView = rootView;
    this.periodsRecyclerView = periodsRecyclerView;
    this.root = root;
    this.title = title;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static DialogSelectPeriodBinding inflate(LayoutInflater inflater) {
    // With a null parent, LayoutInflater creates no layout params from the root element's layout
    // attributes. They take effect only once the caller adds the view to a container.
    return inflate(inflater, null, false);
  }

  public static DialogSelectPeriodBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_select_period, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogSelectPeriodBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.periodsRecyclerView;
      RecyclerView periodsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (periodsRecyclerView == null) {
        break missingId;
      }

      LinearLayout root = (LinearLayout) rootView;

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // rootView is passed twice, once as the getRoot() value and once as the root field, so both
      // refer to the same view object.
      return new DialogSelectPeriodBinding((LinearLayout) rootView, periodsRecyclerView, root,
          title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
