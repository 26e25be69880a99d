/*
 * Binds the item_editable_mesage_attachment layout: a LinearLayout root with an ImageView
 * deleteIcon and a TextView link. The inflate methods create the tree, optionally attach it to a
 * parent, and pass the root to bind, which finds both children by id and refuses to build a
 * binding if either is missing. The exception message names the first id that could not be found.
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

public final class ItemEditableMesageAttachmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView deleteIcon;

  @NonNull
  public final TextView link;

  private ItemEditableMesageAttachmentBinding(@NonNull LinearLayout rootView, @NonNull ImageView deleteIcon, @NonNull TextView link) {
    this.rootView = rootView;
    this.deleteIcon = deleteIcon;
    this.link = link;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEditableMesageAttachmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEditableMesageAttachmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater; the parent only supplies layout params
    // here, and the addView below performs any attaching.
    View root = inflater.inflate(R.layout.item_editable_mesage_attachment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEditableMesageAttachmentBinding bind(@NonNull View rootView) {
    // Tracks the current lookup so the failure path after the labeled block can report which id
    // was absent.
    int id;
    missingId: {
      id = R.id.deleteIcon;
      // Looked up first, so if both children are missing the error names deleteIcon.
      ImageView deleteIcon = ViewBindings.findChildViewById(rootView, id);
      if (deleteIcon == null) {
        break missingId;
      }

      id = R.id.link;
      TextView link = ViewBindings.findChildViewById(rootView, id);
      if (link == null) {
        break missingId;
      }

      // Built only when every lookup succeeded; a root that is not a LinearLayout makes the cast
      // throw ClassCastException.
      return new ItemEditableMesageAttachmentBinding((LinearLayout) rootView, deleteIcon, link);
    }
    // getResourceName turns the numeric id into its package:type/entry name, for example ending in
    // id/link when only the link view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
