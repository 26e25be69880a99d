/*
 * Wraps the dialog_places layout. The LinearLayout root is reachable both through getRoot() and
 * through the root field, and a RecyclerView and a title TextView are found by ID. bind checks the
 * recycler view first, then casts the root, then checks the title. It throws a
 * NullPointerException naming the first absent child.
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

public final class DialogPlacesBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final RecyclerView recyclerView;

  public final LinearLayout root;

  public final TextView title;

  private DialogPlacesBinding(LinearLayout rootView,
      RecyclerView recyclerView, LinearLayout root, TextView title) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.root = root;
    this.title = title;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static DialogPlacesBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogPlacesBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Always inflated detached and added afterward, so attachToParent true requires a non-null
    // parent for addView.
    View root = inflater.inflate(R.layout.dialog_places, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogPlacesBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // This cast sits between the two lookups. A missing recyclerView is reported before a wrong
      // root type, and a wrong root type throws ClassCastException rather than the missing-view
      // error.
      LinearLayout root = (LinearLayout) rootView;

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new DialogPlacesBinding((LinearLayout) rootView, recyclerView, root, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
