/*
 * Binds dialog_join_group_chat, a ConstraintLayout holding an ImageView and a Button. inflate
 * produces the tree, and bind fills both fields after checking each one. If a view is missing,
 * bind throws NullPointerException with the resource name of the first view it cannot find, so no
 * partly built instance is ever returned.
 */
package ru.jaltatec.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.jaltatec.app.R;

public final class DialogJoinGroupChatBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeImageView;

  @NonNull
  public final Button joinButton;

  private DialogJoinGroupChatBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView closeImageView, @NonNull Button joinButton) {
    this.rootView = rootView;
    this.closeImageView = closeImageView;
    this.joinButton = joinButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogJoinGroupChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogJoinGroupChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeping attachToRoot false makes inflate return the layout's own root instead of parent,
    // which bind then casts to ConstraintLayout.
    View root = inflater.inflate(R.layout.dialog_join_group_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogJoinGroupChatBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // closeImageView is looked up before joinButton, so if both are missing the message names
      // closeImageView.
      id = R.id.closeImageView;
      ImageView closeImageView = ViewBindings.findChildViewById(rootView, id);
      if (closeImageView == null) {
        break missingId;
      }

      id = R.id.joinButton;
      Button joinButton = ViewBindings.findChildViewById(rootView, id);
      if (joinButton == null) {
        break missingId;
      }

      return new DialogJoinGroupChatBinding((ConstraintLayout) rootView, closeImageView, joinButton);
    }
    // This line runs only after a break, when id still holds the ID of the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
