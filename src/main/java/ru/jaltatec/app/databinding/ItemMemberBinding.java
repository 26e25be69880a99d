/*
 * Binds the item_member layout: a ConstraintLayout root with two TextViews and two ImageViews.
 * bind looks the four children up in a fixed order and stops at the first one missing. It reports
 * that child's resource name in a NullPointerException. Only when all four are found does it cast
 * the root and return a binding with every field non-null.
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

public final class ItemMemberBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView classTeacher;

  @NonNull
  public final ImageView contactAvatar;

  @NonNull
  public final TextView contactName;

  @NonNull
  public final ImageView onlineMarkerImageView;

  /**
   * Private, so callers must go through bind, which guarantees every argument here is non-null.
   */
  private ItemMemberBinding(@NonNull ConstraintLayout rootView, @NonNull TextView classTeacher, @NonNull ImageView contactAvatar, @NonNull TextView contactName, @NonNull ImageView onlineMarkerImageView) {
    this.rootView = rootView;
    this.classTeacher = classTeacher;
    this.contactAvatar = contactAvatar;
    this.contactName = contactName;
    this.onlineMarkerImageView = onlineMarkerImageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMemberBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates a detached view: no parent for layout params and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches the view; addView below does that, and it requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.item_member, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMemberBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order classTeacher, contactAvatar, contactName, onlineMarkerImageView. id
    // is overwritten before each one, so the error names the first missing child. For example, if
    // classTeacher and contactAvatar exist but contactName does not, the method throws with
    // R.id.contactName, and onlineMarkerImageView is never searched.
    missingId: {
      id = R.id.classTeacher;
      TextView classTeacher = ViewBindings.findChildViewById(rootView, id);
      if (classTeacher == null) {
        break missingId;
      }

      id = R.id.contactAvatar;
      ImageView contactAvatar = ViewBindings.findChildViewById(rootView, id);
      if (contactAvatar == null) {
        break missingId;
      }

      id = R.id.contactName;
      TextView contactName = ViewBindings.findChildViewById(rootView, id);
      if (contactName == null) {
        break missingId;
      }

      id = R.id.onlineMarkerImageView;
      ImageView onlineMarkerImageView = ViewBindings.findChildViewById(rootView, id);
      if (onlineMarkerImageView == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed; the root must be a ConstraintLayout for the
      // cast to succeed.
      return new ItemMemberBinding((ConstraintLayout) rootView, classTeacher, contactAvatar, contactName, onlineMarkerImageView);
    }
    // Builds the message from the resource name of whichever id was last assigned before the
    // break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
