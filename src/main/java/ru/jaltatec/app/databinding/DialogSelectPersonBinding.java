/*
 * Binds dialog_select_person to its LinearLayout root and its personsRecyclerView. inflate creates
 * the tree, attaches it only on request, and passes it to bind. bind checks the one required view
 * and stores both in a holder whose fields cannot be reassigned.
 */
package ru.jaltatec.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.jaltatec.app.R;

public final class DialogSelectPersonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView personsRecyclerView;

  private DialogSelectPersonBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView personsRecyclerView) {
    this.rootView = rootView;
    this.personsRecyclerView = personsRecyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSelectPersonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSelectPersonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; when attachToParent is true it must also be
    // non-null, since addView is then called on it.
    View root = inflater.inflate(R.layout.dialog_select_person, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSelectPersonBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.personsRecyclerView;
      // Returns null rather than throwing when no descendant has this ID, which is why the null
      // check and the labeled break follow.
      RecyclerView personsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (personsRecyclerView == null) {
        break missingId;
      }

      return new DialogSelectPersonBinding((LinearLayout) rootView, personsRecyclerView);
    }
    // Reached only through the break, with id still set to personsRecyclerView's ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
