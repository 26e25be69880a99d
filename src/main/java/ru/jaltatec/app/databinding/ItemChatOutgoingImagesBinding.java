/*
 * Binds the item_chat_outgoing_images layout, exposing five child views of a ConstraintLayout
 * root: a LinearLayout, two ImageViews and two TextViews. inflate turns the layout into views and
 * passes the root to bind. bind looks them up in order, attachmentsContainer, changedTextView,
 * displayedImageView, sentImageView and timeTextView. It returns a binding only when all five
 * exist and otherwise throws, naming the first absent id.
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

public final class ItemChatOutgoingImagesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as LinearLayout so callers can manage its children without casting.
   */
  @NonNull
  public final LinearLayout attachmentsContainer;

  @NonNull
  public final TextView changedTextView;

  @NonNull
  public final ImageView displayedImageView;

  @NonNull
  public final ImageView sentImageView;

  @NonNull
  public final TextView timeTextView;

  /**
   * Private; bind invokes it only after every lookup succeeded, so the five view fields are never
   * null.
   */
  private ItemChatOutgoingImagesBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout attachmentsContainer, @NonNull TextView changedTextView, @NonNull ImageView displayedImageView, @NonNull ImageView sentImageView, @NonNull TextView timeTextView) {
    this.rootView = rootView;
    this.attachmentsContainer = attachmentsContainer;
    this.changedTextView = changedTextView;
    this.displayedImageView = displayedImageView;
    this.sentImageView = sentImageView;
    this.timeTextView = timeTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatOutgoingImagesBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated without parent layout parameters and left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatOutgoingImagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the returned view is the layout's root, ready for bind.
    View root = inflater.inflate(R.layout.item_chat_outgoing_images, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatOutgoingImagesBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets each failed lookup break straight to the throw, with id already
    // holding the failing id.
    missingId: {
      id = R.id.attachmentsContainer;
      LinearLayout attachmentsContainer = ViewBindings.findChildViewById(rootView, id);
      if (attachmentsContainer == null) {
        break missingId;
      }

      id = R.id.changedTextView;
      TextView changedTextView = ViewBindings.findChildViewById(rootView, id);
      if (changedTextView == null) {
        break missingId;
      }

      id = R.id.displayedImageView;
      // Assigned to ImageView, so a view of another class with this id throws ClassCastException
      // here.
      ImageView displayedImageView = ViewBindings.findChildViewById(rootView, id);
      if (displayedImageView == null) {
        break missingId;
      }

      id = R.id.sentImageView;
      ImageView sentImageView = ViewBindings.findChildViewById(rootView, id);
      if (sentImageView == null) {
        break missingId;
      }

      id = R.id.timeTextView;
      TextView timeTextView = ViewBindings.findChildViewById(rootView, id);
      if (timeTextView == null) {
        break missingId;
      }

      // Reached only when all five lookups returned views; the root must be a ConstraintLayout or
      // the cast fails.
      return new ItemChatOutgoingImagesBinding((ConstraintLayout) rootView, attachmentsContainer, changedTextView, displayedImageView, sentImageView, timeTextView);
    }
    // Names the first missing view by its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
