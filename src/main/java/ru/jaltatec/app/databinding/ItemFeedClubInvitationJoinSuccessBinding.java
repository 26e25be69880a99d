/*
 * Binds the item_feed_club_invitation_join_success layout, a LinearLayout root holding a TextView
 * invitationTextView. The inflate methods build the tree, add it to a parent only on request and
 * delegate to bind. bind resolves the text view by id and throws a NullPointerException naming the
 * id when it is missing, so a binding is never returned with a null field.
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

import ru.jaltatec.app.R;

public final class ItemFeedClubInvitationJoinSuccessBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView invitationTextView;

  private ItemFeedClubInvitationJoinSuccessBinding(@NonNull LinearLayout rootView, @NonNull TextView invitationTextView) {
    this.rootView = rootView;
    this.invitationTextView = invitationTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFeedClubInvitationJoinSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFeedClubInvitationJoinSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is kept out of the inflater; the parent only gives the root layout params, and
    // addView attaches when asked.
    View root = inflater.inflate(R.layout.item_feed_club_invitation_join_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFeedClubInvitationJoinSuccessBinding bind(@NonNull View rootView) {
    // Only one id is looked up, so a failure always reports R.id.invitationTextView.
    int id;
    missingId: {
      id = R.id.invitationTextView;
      // A null result means the layout has no view with this id below the root.
      TextView invitationTextView = ViewBindings.findChildViewById(rootView, id);
      if (invitationTextView == null) {
        break missingId;
      }

      // A root of any type other than LinearLayout makes this cast throw ClassCastException.
      return new ItemFeedClubInvitationJoinSuccessBinding((LinearLayout) rootView, invitationTextView);
    }
    // The thrown message includes the resource name, ending in id/invitationTextView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
