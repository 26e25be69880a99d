/*
 * Binds the item_chat_incoming_message layout, whose ConstraintLayout root holds six child views:
 * a LinearLayout, two ImageViews and three TextViews. inflate creates the views and calls bind
 * with the root. bind looks up the children in alphabetical order from attachmentContainer to
 * timeTextView and stops at the first that is absent. Because the constructor is private and
 * called only after every lookup succeeds, each public field of a returned binding is non-null.
 */
package ru.jaltatec.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.jaltatec.app.R;

public final class ItemChatIncomingMessageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A LinearLayout field, so callers can fill it with further views at run time.
   */
  @NonNull
  public final LinearLayout attachmentContainer;

  @NonNull
  public final ImageView avatarImageView;

  @NonNull
  public final TextView changedTextView;

  @NonNull
  public final ImageView leftTailImageView;

  @NonNull
  public final TextView messageTextView;

  @NonNull
  public final TextView timeTextView;

  /**
   * Only bind reaches this, with all six views already confirmed non-null.
   */
  private ItemChatIncomingMessageBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout attachmentContainer, @NonNull ImageView avatarImageView, @NonNull TextView changedTextView, @NonNull ImageView leftTailImageView, @NonNull TextView messageTextView, @NonNull TextView timeTextView) {
    this.rootView = rootView;
    this.attachmentContainer = attachmentContainer;
    this.avatarImageView = avatarImageView;
    this.changedTextView = changedTextView;
    this.leftTailImageView = leftTailImageView;
    this.messageTextView = messageTextView;
    this.timeTextView = timeTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatIncomingMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate with a null parent and no attach, so the caller must add the root to a view
    // tree itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatIncomingMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout's root; any attach is done
    // below.
    View root = inflater.inflate(R.layout.item_chat_incoming_message, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatIncomingMessageBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id before searching. If, for example, avatarImageView and
    // messageTextView are both missing, the break happens at avatarImageView, the second check,
    // and only that id is reported.
    missingId: {
      id = R.id.attachmentContainer;
      LinearLayout attachmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (attachmentContainer == null) {
        break missingId;
      }

      id = R.id.avatarImageView;
      ImageView avatarImageView = ViewBindings.findChildViewById(rootView, id);
      if (avatarImageView == null) {
        break missingId;
      }

      id = R.id.changedTextView;
      TextView changedTextView = ViewBindings.findChildViewById(rootView, id);
      if (changedTextView == null) {
        break missingId;
      }

      id = R.id.leftTailImageView;
      // The assignment to ImageView throws ClassCastException if the view with this id is of
      // another class.
      ImageView leftTailImageView = ViewBindings.findChildViewById(rootView, id);
      if (leftTailImageView == null) {
        break missingId;
      }

      id = R.id.messageTextView;
      TextView messageTextView = ViewBindings.findChildViewById(rootView, id);
      if (messageTextView == null) {
        break missingId;
      }

      id = R.id.timeTextView;
      TextView timeTextView = ViewBindings.findChildViewById(rootView, id);
      if (timeTextView == null) {
        break missingId;
      }

      // Reached only when all six lookups found their views; the root must be a ConstraintLayout
      // or the cast throws.
      return new ItemChatIncomingMessageBinding((ConstraintLayout) rootView, attachmentContainer, avatarImageView, changedTextView, leftTailImageView, messageTextView, timeTextView);
    }
    // Converts the id left by the break into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
