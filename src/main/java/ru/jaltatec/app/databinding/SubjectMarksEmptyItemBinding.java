/*
 * Binds the subject_marks_empty_item layout, a LinearLayout root holding one TextView named
 * subject. inflate inflates the tree and bind looks up subject below the root. bind returns the
 * binding when subject is found, and otherwise throws a NullPointerException whose message holds
 * the id's resource name.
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

public final class SubjectMarksEmptyItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView subject;

  private SubjectMarksEmptyItemBinding(@NonNull LinearLayout rootView, @NonNull TextView subject) {
    this.rootView = rootView;
    this.subject = subject;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SubjectMarksEmptyItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SubjectMarksEmptyItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.subject_marks_empty_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on every inflate. A layout change that drops or retypes subject therefore fails
    // here at inflation rather than later at use.
    return bind(root);
  }

  @NonNull
  public static SubjectMarksEmptyItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.subject;
      TextView subject = ViewBindings.findChildViewById(rootView, id);
      if (subject == null) {
        break missingId;
      }

      // Casting rootView to LinearLayout is unchecked, so any other root type throws a
      // ClassCastException.
      return new SubjectMarksEmptyItemBinding((LinearLayout) rootView, subject);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
