/*
 * Binds the item_empty_rating layout, a FrameLayout root with a single TextView child named
 * textView. inflate creates the tree, optionally attaches it and passes the root to bind, which
 * finds the child by id and throws a NullPointerException naming the id if it is absent.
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

public final class ItemEmptyRatingBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView textView;

  private ItemEmptyRatingBinding(@NonNull FrameLayout rootView, @NonNull TextView textView) {
    this.rootView = rootView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEmptyRatingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEmptyRatingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached by the inflater; the parent only provides layout params, and addView attaches
    // when requested.
    View root = inflater.inflate(R.layout.item_empty_rating, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEmptyRatingBinding bind(@NonNull View rootView) {
    // With a single lookup the failure path can only ever report R.id.textView, but id is kept in
    // the same form as in the bindings that resolve several children.
    int id;
    missingId: {
      id = R.id.textView;
      // Searches the views below the root; null means the layout has no child with this id.
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // The root must be a FrameLayout or the cast throws ClassCastException.
      return new ItemEmptyRatingBinding((FrameLayout) rootView, textView);
    }
    // The message carries the resource name of the id, ending in id/textView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
