/*
 * Binds the item_editable_message layout, a ConstraintLayout root holding an ImageView closeButton
 * and a TextView editableMessage. inflate builds the view tree, attaches it to the parent only on
 * request and always finishes through bind. bind resolves each child by id in order and throws a
 * NullPointerException naming the first absent id, so callers either get both fields non-null or
 * no binding at all.
 */
package ru.jaltatec.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.jaltatec.app.R;

public final class ItemEditableMessageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final TextView editableMessage;

  private ItemEditableMessageBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView closeButton, @NonNull TextView editableMessage) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.editableMessage = editableMessage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEditableMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEditableMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false here keeps the inflater from attaching; the parent is used for layout params, and
    // attaching happens through addView only when attachToParent is true.
    View root = inflater.inflate(R.layout.item_editable_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEditableMessageBinding bind(@NonNull View rootView) {
    // Holds the id being resolved; a break out of missingId leaves it pointing at the child that
    // was not found.
    int id;
    missingId: {
      id = R.id.closeButton;
      // A null from findChildViewById means no view below the root carries this id.
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.editableMessage;
      TextView editableMessage = ViewBindings.findChildViewById(rootView, id);
      if (editableMessage == null) {
        break missingId;
      }

      // Reached only after both children resolved; the root must be a ConstraintLayout or the cast
      // throws ClassCastException.
      return new ItemEditableMessageBinding((ConstraintLayout) rootView, closeButton, editableMessage);
    }
    // Example: with closeButton present and editableMessage absent, id is R.id.editableMessage, so
    // the message ends in id/editableMessage.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
