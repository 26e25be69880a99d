/*
 * Binds dialog_faq_topics to its LinearLayout root and the topicsRecyclerView inside it. Callers
 * either inflate a fresh tree, which is then passed to bind, or call bind on a tree they already
 * have. Both routes end in the same single lookup, so the list field is non-null on every
 * instance.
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

public final class DialogFaqTopicsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView topicsRecyclerView;

  private DialogFaqTopicsBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView topicsRecyclerView) {
    this.rootView = rootView;
    this.topicsRecyclerView = topicsRecyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFaqTopicsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFaqTopicsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A null parent with attachToParent false is the one-argument overload's case: the root is
    // built without parent-supplied layout params and stays detached.
    View root = inflater.inflate(R.layout.dialog_faq_topics, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFaqTopicsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.topicsRecyclerView;
      // findChildViewById searches only below rootView, so a root that itself carried this ID
      // would not count as a match.
      RecyclerView topicsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (topicsRecyclerView == null) {
        break missingId;
      }

      return new DialogFaqTopicsBinding((LinearLayout) rootView, topicsRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
