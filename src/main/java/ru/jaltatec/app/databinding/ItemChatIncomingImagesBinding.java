/*
 * Binds the item_chat_incoming_images layout, with four child views under a ConstraintLayout root:
 * a LinearLayout, an ImageView and two TextViews. inflate builds the views from the layout and
 * hands the root to bind. bind looks up attachmentsContainer, avatarImageView, changedTextView and
 * timeTextView in that order. It constructs the binding only if all four exist and otherwise
 * throws at the first missing one.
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

public final class ItemChatIncomingImagesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as LinearLayout, so callers can add or remove child views in it directly.
   */
  @NonNull
  public final LinearLayout attachmentsContainer;

  @NonNull
  public final ImageView avatarImageView;

  @NonNull
  public final TextView changedTextView;

  @NonNull
  public final TextView timeTextView;

  /**
   * Called only from bind after the four lookups, so all fields are non-null.
   */
  private ItemChatIncomingImagesBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout attachmentsContainer, @NonNull ImageView avatarImageView, @NonNull TextView changedTextView, @NonNull TextView timeTextView) {
    this.rootView = rootView;
    this.attachmentsContainer = attachmentsContainer;
    this.avatarImageView = avatarImageView;
    this.changedTextView = changedTextView;
    this.timeTextView = timeTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatIncomingImagesBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent, so the root gets no parent layout parameters and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatIncomingImagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the returned view is this layout's root, which bind casts.
    View root = inflater.inflate(R.layout.item_chat_incoming_images, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatIncomingImagesBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each search; a break carries the failing id out to the throw.
    missingId: {
      id = R.id.attachmentsContainer;
      // A view with this id that is not a LinearLayout causes ClassCastException at this
      // assignment.
      LinearLayout attachmentsContainer = ViewBindings.findChildViewById(rootView, id);
      if (attachmentsContainer == null) {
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

      id = R.id.timeTextView;
      TextView timeTextView = ViewBindings.findChildViewById(rootView, id);
      if (timeTextView == null) {
        break missingId;
      }

      // All four lookups have succeeded at this point; the cast requires the root to be a
      // ConstraintLayout.
      return new ItemChatIncomingImagesBinding((ConstraintLayout) rootView, attachmentsContainer, avatarImageView, changedTextView, timeTextView);
    }
    // The exception names the resource of the first id that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
