/*
 * Binds the item_chat_group layout, exposing six child views of a ConstraintLayout root: two
 * ImageViews and four TextViews. inflate turns the layout into views and passes the root to bind.
 * bind searches for each child by id in the same order as the constructor parameters. It builds
 * the binding only when all six are found and otherwise throws, naming the first absent id.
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

public final class ItemChatGroupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView avatarImageView;

  @NonNull
  public final TextView lastMessageTextView;

  @NonNull
  public final TextView nameTextView;

  @NonNull
  public final ImageView onlineMarkerImageView;

  @NonNull
  public final TextView timeTextView;

  @NonNull
  public final TextView unreadCountTextView;

  /**
   * Only bind calls this, after every lookup succeeded, so none of the six public fields can be
   * null.
   */
  private ItemChatGroupBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView avatarImageView, @NonNull TextView lastMessageTextView, @NonNull TextView nameTextView, @NonNull ImageView onlineMarkerImageView, @NonNull TextView timeTextView, @NonNull TextView unreadCountTextView) {
    this.rootView = rootView;
    this.avatarImageView = avatarImageView;
    this.lastMessageTextView = lastMessageTextView;
    this.nameTextView = nameTextView;
    this.onlineMarkerImageView = onlineMarkerImageView;
    this.timeTextView = timeTextView;
    this.unreadCountTextView = unreadCountTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatGroupBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, which leaves the new row unattached for the caller to
    // place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets it supply layout parameters while inflate still
    // returns the layout's root.
    View root = inflater.inflate(R.layout.item_chat_group, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true; a null parent throws
      // NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatGroupBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup first stores its id so that, after a break, id names the missing view.
    missingId: {
      id = R.id.avatarImageView;
      // Searches only under this rootView, so ids shared with other layouts resolve to this
      // layout's own views.
      ImageView avatarImageView = ViewBindings.findChildViewById(rootView, id);
      if (avatarImageView == null) {
        break missingId;
      }

      id = R.id.lastMessageTextView;
      TextView lastMessageTextView = ViewBindings.findChildViewById(rootView, id);
      if (lastMessageTextView == null) {
        break missingId;
      }

      id = R.id.nameTextView;
      TextView nameTextView = ViewBindings.findChildViewById(rootView, id);
      if (nameTextView == null) {
        break missingId;
      }

      id = R.id.onlineMarkerImageView;
      ImageView onlineMarkerImageView = ViewBindings.findChildViewById(rootView, id);
      if (onlineMarkerImageView == null) {
        break missingId;
      }

      id = R.id.timeTextView;
      TextView timeTextView = ViewBindings.findChildViewById(rootView, id);
      if (timeTextView == null) {
        break missingId;
      }

      id = R.id.unreadCountTextView;
      // A view with this id that is not a TextView raises ClassCastException at this assignment.
      TextView unreadCountTextView = ViewBindings.findChildViewById(rootView, id);
      if (unreadCountTextView == null) {
        break missingId;
      }

      // Runs only when all six lookups found their views; the root must be a ConstraintLayout or
      // the cast throws.
      return new ItemChatGroupBinding((ConstraintLayout) rootView, avatarImageView, lastMessageTextView, nameTextView, onlineMarkerImageView, timeTextView, unreadCountTextView);
    }
    // The id left by the break is turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
