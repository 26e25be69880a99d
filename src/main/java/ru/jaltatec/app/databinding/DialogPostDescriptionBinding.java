/*
 * Binds dialog_post_description to its LinearLayout root and one TextView, exposing the root
 * twice: as rootView and as postDescriptionDialogRoot. bind takes the root directly for the second
 * field and looks up only the text view. A missing text view is therefore the only case that
 * reaches the NullPointerException.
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

public final class DialogPostDescriptionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout postDescriptionDialogRoot;

  @NonNull
  public final TextView postDescriptionTextView;

  private DialogPostDescriptionBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout postDescriptionDialogRoot, @NonNull TextView postDescriptionTextView) {
    this.rootView = rootView;
    this.postDescriptionDialogRoot = postDescriptionDialogRoot;
    this.postDescriptionTextView = postDescriptionTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPostDescriptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPostDescriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_post_description, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPostDescriptionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This field is the root itself, taken by a cast instead of a lookup, because
      // findChildViewById searches only the root's descendants. A root that is not a LinearLayout
      // throws ClassCastException here, before the text view is searched.
      LinearLayout postDescriptionDialogRoot = (LinearLayout) rootView;

      id = R.id.postDescriptionTextView;
      TextView postDescriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (postDescriptionTextView == null) {
        break missingId;
      }

      // rootView and postDescriptionDialogRoot refer to the same object, so changes made through
      // either field affect one view.
      return new DialogPostDescriptionBinding((LinearLayout) rootView, postDescriptionDialogRoot, postDescriptionTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
