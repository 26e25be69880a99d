/*
 * Inflates or wraps the item_mark_1 layout and exposes its FrameLayout root and the markView
 * TextView. bind finds markView by id and builds the binding, or throws with the id's resource
 * name if it is absent.
 */
package ru.jaltatec.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.jaltatec.app.R;

public final class ItemMark1Binding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView markView;

  private ItemMark1Binding(@NonNull FrameLayout rootView, @NonNull TextView markView) {
    this.rootView = rootView;
    this.markView = markView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMark1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMark1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeps attach false so the parent only supplies layout params; addView below attaches on
    // request and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_mark_1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMark1Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.markView;
      // A view with this id that is not a TextView throws ClassCastException on this assignment
      // instead of the missing-view error.
      TextView markView = ViewBindings.findChildViewById(rootView, id);
      if (markView == null) {
        break missingId;
      }

      return new ItemMark1Binding((FrameLayout) rootView, markView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
