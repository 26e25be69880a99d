/*
 * Inflates or wraps the item_load_all_contacts layout and exposes its FrameLayout root and the
 * loadAllButton Button. bind finds the button by id and either builds the binding or throws a
 * NullPointerException carrying the id's resource name.
 */
package ru.jaltatec.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.jaltatec.app.R;

public final class ItemLoadAllContactsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button loadAllButton;

  private ItemLoadAllContactsBinding(@NonNull FrameLayout rootView, @NonNull Button loadAllButton) {
    this.rootView = rootView;
    this.loadAllButton = loadAllButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLoadAllContactsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLoadAllContactsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here; addView below does it on request, so a null parent with
    // attachToParent true throws there.
    View root = inflater.inflate(R.layout.item_load_all_contacts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLoadAllContactsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.loadAllButton;
      // A view carrying this id that is not a Button throws ClassCastException at this assignment,
      // not the missing-view error.
      Button loadAllButton = ViewBindings.findChildViewById(rootView, id);
      if (loadAllButton == null) {
        break missingId;
      }

      return new ItemLoadAllContactsBinding((FrameLayout) rootView, loadAllButton);
    }
    // getResourceName makes the message show the id's name rather than its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
