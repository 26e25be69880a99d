/*
 * Binds the item_daybook_ask_teacher layout: a FrameLayout root wrapping a TextView with id
 * askTeacherButton. inflate builds the views and hands them to bind. bind finds that one child,
 * returning the binding or throwing when it is missing.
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

public final class ItemDaybookAskTeacherBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView askTeacherButton;

  private ItemDaybookAskTeacherBinding(@NonNull FrameLayout rootView, @NonNull TextView askTeacherButton) {
    this.rootView = rootView;
    this.askTeacherButton = askTeacherButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDaybookAskTeacherBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDaybookAskTeacherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching keeps the parent's layout params on root.
    // Attachment happens only through the flag below.
    View root = inflater.inflate(R.layout.item_daybook_ask_teacher, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDaybookAskTeacherBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.askTeacherButton;
      TextView askTeacherButton = ViewBindings.findChildViewById(rootView, id);
      if (askTeacherButton == null) {
        break missingId;
      }

      // askTeacherButton is typed as a TextView, so the lookup result is assigned without a
      // narrower widget type. The root must be a FrameLayout.
      return new ItemDaybookAskTeacherBinding((FrameLayout) rootView, askTeacherButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
