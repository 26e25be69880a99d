/*
 * Binds the item_daybook_load_more_week layout: a FrameLayout root wrapping a MaterialButton with
 * id loadMoreWeekButton. inflate creates the views and delegates to bind. bind finds the button
 * and returns the binding, or throws naming the button's resource when it is absent.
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

public final class ItemDaybookLoadMoreWeekBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialButton loadMoreWeekButton;

  private ItemDaybookLoadMoreWeekBinding(@NonNull FrameLayout rootView, @NonNull MaterialButton loadMoreWeekButton) {
    this.rootView = rootView;
    this.loadMoreWeekButton = loadMoreWeekButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDaybookLoadMoreWeekBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDaybookLoadMoreWeekBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Using parent here sets the root's layout params without attaching it. Attachment depends
    // only on attachToParent.
    View root = inflater.inflate(R.layout.item_daybook_load_more_week, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDaybookLoadMoreWeekBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.loadMoreWeekButton;
      MaterialButton loadMoreWeekButton = ViewBindings.findChildViewById(rootView, id);
      if (loadMoreWeekButton == null) {
        break missingId;
      }

      // Reached only when the button was found. The root must be a FrameLayout or this cast fails.
      return new ItemDaybookLoadMoreWeekBinding((FrameLayout) rootView, loadMoreWeekButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
