/*
 * Binds the item_chat_image_attachment layout, a FrameLayout root holding an ImageView and a
 * TextView. inflate creates the tree from the layout and calls bind. bind finds image first and
 * then loadingStatus, and it returns a binding only if both exist. Otherwise it throws, naming
 * whichever was missing first.
 */
package ru.jaltatec.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.jaltatec.app.R;

public final class ItemChatImageAttachmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView loadingStatus;

  /**
   * Private; bind calls it only once both lookups succeeded, so image and loadingStatus are
   * non-null.
   */
  private ItemChatImageAttachmentBinding(@NonNull FrameLayout rootView, @NonNull ImageView image, @NonNull TextView loadingStatus) {
    this.rootView = rootView;
    this.image = image;
    this.loadingStatus = loadingStatus;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatImageAttachmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatImageAttachmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so bind runs on the layout's own root, which is then added to
    // parent when asked.
    View root = inflater.inflate(R.layout.item_chat_image_attachment, parent, false);
    if (attachToParent) {
      // parent must be non-null here; a null parent with attachToParent true throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatImageAttachmentBinding bind(@NonNull View rootView) {
    int id;
    // If image is missing, the break leaves id at the image id and the loadingStatus lookup never
    // runs.
    missingId: {
      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.loadingStatus;
      TextView loadingStatus = ViewBindings.findChildViewById(rootView, id);
      if (loadingStatus == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a FrameLayout.
      return new ItemChatImageAttachmentBinding((FrameLayout) rootView, image, loadingStatus);
    }
    // Reports the resource name of the id that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
