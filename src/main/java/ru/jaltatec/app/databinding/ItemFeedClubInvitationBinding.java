/*
 * Binds the item_feed_club_invitation layout: a LinearLayout root with a TextView
 * invitationTextView and two MaterialButtons, joinInvitationButton and refuseInvitationButton. The
 * root is also exposed as postInvitationRoot. inflate builds the tree, attaches it only when asked
 * and passes it to bind. bind looks up the three children in the order invitation text, join
 * button, refuse button, and throws a NullPointerException naming the first missing id, so no
 * partial binding is returned.
 */
package ru.jaltatec.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import ru.jaltatec.app.R;

public final class ItemFeedClubInvitationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView invitationTextView;

  @NonNull
  public final MaterialButton joinInvitationButton;

  /**
   * The same LinearLayout instance as the private rootView, made public under this name.
   */
  @NonNull
  public final LinearLayout postInvitationRoot;

  @NonNull
  public final MaterialButton refuseInvitationButton;

  private ItemFeedClubInvitationBinding(@NonNull LinearLayout rootView, @NonNull TextView invitationTextView, @NonNull MaterialButton joinInvitationButton, @NonNull LinearLayout postInvitationRoot, @NonNull MaterialButton refuseInvitationButton) {
    this.rootView = rootView;
    this.invitationTextView = invitationTextView;
    this.joinInvitationButton = joinInvitationButton;
    this.postInvitationRoot = postInvitationRoot;
    this.refuseInvitationButton = refuseInvitationButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFeedClubInvitationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFeedClubInvitationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; attaching is the separate addView call below.
    View root = inflater.inflate(R.layout.item_feed_club_invitation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFeedClubInvitationBinding bind(@NonNull View rootView) {
    // Reassigned before each child lookup so the failure path can name the id that was not found.
    int id;
    missingId: {
      id = R.id.invitationTextView;
      // First lookup; if every child were missing the error would name invitationTextView.
      TextView invitationTextView = ViewBindings.findChildViewById(rootView, id);
      if (invitationTextView == null) {
        break missingId;
      }

      id = R.id.joinInvitationButton;
      MaterialButton joinInvitationButton = ViewBindings.findChildViewById(rootView, id);
      if (joinInvitationButton == null) {
        break missingId;
      }

      // Comes from the root, not from a lookup, so it leaves id unchanged and cannot cause a
      // missing-id error; a root that is not a LinearLayout throws ClassCastException.
      LinearLayout postInvitationRoot = (LinearLayout) rootView;

      id = R.id.refuseInvitationButton;
      // Resolved last; failing here means the text view and the join button were both found.
      MaterialButton refuseInvitationButton = ViewBindings.findChildViewById(rootView, id);
      if (refuseInvitationButton == null) {
        break missingId;
      }

      // Reached only when all three lookups succeeded.
      return new ItemFeedClubInvitationBinding((LinearLayout) rootView, invitationTextView, joinInvitationButton, postInvitationRoot, refuseInvitationButton);
    }
    // Example: with the refuse button missing, id is R.id.refuseInvitationButton and the message
    // ends in id/refuseInvitationButton.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
