/*
 * Binds the item_chat_author layout: a FrameLayout root holding one TextView, authorName. inflate
 * creates the views from the layout, and bind finds authorName under the root before constructing
 * the binding. If authorName is missing, bind throws instead of returning a binding with an empty
 * field.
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

public final class ItemChatAuthorBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView authorName;

  /**
   * Private, so only bind can build it, and only after authorName was found.
   */
  private ItemChatAuthorBinding(@NonNull FrameLayout rootView, @NonNull TextView authorName) {
    this.rootView = rootView;
    this.authorName = authorName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatAuthorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatAuthorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the view can be bound first; the optional attach to a non-null
    // parent follows.
    View root = inflater.inflate(R.layout.item_chat_author, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatAuthorBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block gives one exit for a failed lookup. break jumps past the return to the
    // throw below.
    missingId: {
      id = R.id.authorName;
      TextView authorName = ViewBindings.findChildViewById(rootView, id);
      if (authorName == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the root is not a FrameLayout.
      return new ItemChatAuthorBinding((FrameLayout) rootView, authorName);
    }
    // Looks up the resource name of the id that failed, for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
