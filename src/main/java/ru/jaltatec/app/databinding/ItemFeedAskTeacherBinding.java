/*
 * Binds the item_feed_ask_teacher layout: a LinearLayout root holding a MaterialButton
 * askTeacherButton and two TextViews, descriptionTextView and markTextView. Both inflate methods
 * build the tree, attach it to a parent only when attachToParent is true, and end in bind. bind
 * resolves the three children in a fixed order and throws a NullPointerException naming the first
 * id it could not find, so a returned binding always has all three fields set.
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

import com.google.android.material.button.MaterialButton;

import ru.jaltatec.app.R;

public final class ItemFeedAskTeacherBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton askTeacherButton;

  @NonNull
  public final TextView descriptionTextView;

  @NonNull
  public final TextView markTextView;

  private ItemFeedAskTeacherBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton askTeacherButton, @NonNull TextView descriptionTextView, @NonNull TextView markTextView) {
    this.rootView = rootView;
    this.askTeacherButton = askTeacherButton;
    this.descriptionTextView = descriptionTextView;
    this.markTextView = markTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFeedAskTeacherBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater cannot build layout params, so the root's layout_ attributes
    // from the XML are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFeedAskTeacherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is kept out of the inflater; the parent only supplies layout params, and addView
    // attaches when requested.
    View root = inflater.inflate(R.layout.item_feed_ask_teacher, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFeedAskTeacherBinding bind(@NonNull View rootView) {
    // Holds the id currently being resolved; the failure path after the labeled block reads it to
    // name the missing view.
    int id;
    missingId: {
      id = R.id.askTeacherButton;
      // The found view must be a MaterialButton, since it is assigned to that type.
      MaterialButton askTeacherButton = ViewBindings.findChildViewById(rootView, id);
      if (askTeacherButton == null) {
        break missingId;
      }

      id = R.id.descriptionTextView;
      TextView descriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextView == null) {
        break missingId;
      }

      // Resolved last; a failure here means the button and descriptionTextView were both present.
      id = R.id.markTextView;
      TextView markTextView = ViewBindings.findChildViewById(rootView, id);
      if (markTextView == null) {
        break missingId;
      }

      // A root that is not a LinearLayout makes the cast throw ClassCastException.
      return new ItemFeedAskTeacherBinding((LinearLayout) rootView, askTeacherButton, descriptionTextView, markTextView);
    }
    // Example: if descriptionTextView is absent, the break leaves id at R.id.descriptionTextView
    // and the message ends in id/descriptionTextView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
