/*
 * Wraps the grades_progress_date_item layout, whose FrameLayout root holds one required TextView
 * with ID date. Both inflate overloads end in bind, which looks that view up and constructs the
 * binding, or throws if it is absent.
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

/**
 * Этот объект используется привязкой данных для макета grades_progress_date_item.xml.
 **/
@SuppressWarnings("unused")
public final class GradesProgressDateItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView date;

  private GradesProgressDateItemBinding(@NonNull FrameLayout rootView, @NonNull TextView date) {
    this.rootView = rootView;
    this.date = date;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GradesProgressDateItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GradesProgressDateItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.grades_progress_date_item, parent, false);
    // Requires a non-null parent when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GradesProgressDateItemBinding bind(@NonNull View rootView) {
    // With a single lookup no labelled block is needed; the ID is used directly in the error path.
    TextView date = ViewBindings.findChildViewById(rootView, R.id.date);
    if (date == null) {
      String missingId = rootView.getResources().getResourceName(R.id.date);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast assumes the root passed in is a FrameLayout; any other root type throws
    // ClassCastException.
    return new GradesProgressDateItemBinding((FrameLayout) rootView, date);
  }
}
