/*
 * Wraps the item_mark_details_all_marks layout, exposing its root FrameLayout and the single
 * MaterialButton inside it. The inflate overloads create the view tree and pass it to bind. bind
 * looks up allMarksButton and either returns a binding holding both views or throws with the
 * absent id.
 */
package ru.jaltatec.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import ru.jaltatec.app.R;

public final class ItemMarkDetailsAllMarksBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialButton allMarksButton;

  private ItemMarkDetailsAllMarksBinding(@NonNull FrameLayout rootView, @NonNull MaterialButton allMarksButton) {
    this.rootView = rootView;
    this.allMarksButton = allMarksButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMarkDetailsAllMarksBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMarkDetailsAllMarksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The code below attaches the view by hand rather than leaving it to the inflater. If
    // attachToParent is true and parent is null, addView is called on null and throws.
    View root = inflater.inflate(R.layout.item_mark_details_all_marks, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMarkDetailsAllMarksBinding bind(@NonNull View rootView) {
    int id;
    // There is only one lookup, so reaching the code after this block means allMarksButton was not
    // found, and id always names it.
    missingId: {
      id = R.id.allMarksButton;
      MaterialButton allMarksButton = ViewBindings.findChildViewById(rootView, id);
      if (allMarksButton == null) {
        break missingId;
      }

      // Casting to FrameLayout requires the layout's root element to be one; any other root type
      // throws ClassCastException.
      return new ItemMarkDetailsAllMarksBinding((FrameLayout) rootView, allMarksButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
