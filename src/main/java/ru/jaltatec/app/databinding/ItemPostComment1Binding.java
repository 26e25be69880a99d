/*
 * Binds the item_post_comment_1 layout: a LinearLayout root with two TextViews and one ImageView.
 * Both inflate overloads finish in bind. bind searches for commentAuthorAndTheme,
 * commentAuthorAvatarContainer and commentDate in that order, and throws a NullPointerException
 * naming the first one not found. A returned binding therefore always holds all three views and
 * the root.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.jaltatec.app.R;

public final class ItemPostComment1Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView commentAuthorAndTheme;

  @NonNull
  public final ImageView commentAuthorAvatarContainer;

  @NonNull
  public final TextView commentDate;

  /**
   * Only reachable from bind, after all three children have been found.
   */
  private ItemPostComment1Binding(@NonNull LinearLayout rootView, @NonNull TextView commentAuthorAndTheme, @NonNull ImageView commentAuthorAvatarContainer, @NonNull TextView commentDate) {
    this.rootView = rootView;
    this.commentAuthorAndTheme = commentAuthorAndTheme;
    this.commentAuthorAvatarContainer = commentAuthorAvatarContainer;
    this.commentDate = commentDate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPostComment1Binding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with a null parent and no attachment, giving a standalone view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPostComment1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent supplies its layout params; attaching happens only through the
    // explicit addView below.
    View root = inflater.inflate(R.layout.item_post_comment_1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPostComment1Binding bind(@NonNull View rootView) {
    int id;
    // Each step records its id before the lookup, so the catch-all after the block reports the
    // right view. For example, a missing commentDate leaves id as R.id.commentDate after the first
    // two lookups pass.
    missingId: {
      id = R.id.commentAuthorAndTheme;
      TextView commentAuthorAndTheme = ViewBindings.findChildViewById(rootView, id);
      if (commentAuthorAndTheme == null) {
        break missingId;
      }

      id = R.id.commentAuthorAvatarContainer;
      ImageView commentAuthorAvatarContainer = ViewBindings.findChildViewById(rootView, id);
      if (commentAuthorAvatarContainer == null) {
        break missingId;
      }

      id = R.id.commentDate;
      TextView commentDate = ViewBindings.findChildViewById(rootView, id);
      if (commentDate == null) {
        break missingId;
      }

      // Requires the layout root to be a LinearLayout; another type throws ClassCastException.
      return new ItemPostComment1Binding((LinearLayout) rootView, commentAuthorAndTheme, commentAuthorAvatarContainer, commentDate);
    }
    // Looks up the readable resource name for the numeric id that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
