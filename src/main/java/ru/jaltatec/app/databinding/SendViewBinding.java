/*
 * Binds the send_view layout, whose root is a ConstraintLayout, to fifteen typed fields for
 * composing a message: the emoji text field and its popup layout, attach and send buttons with
 * progress bars, a barrier, the keyboard-state icon and the attachment containers. The inflate
 * overloads inflate the tree and pass it to bind. bind resolves fourteen of the fields by ID in
 * declaration order and throws on the first one missing. The fifteenth, messageContainer, is
 * simply the root view itself. The editableMessageView lookup is wrapped in its own
 * ItemEditableMessageBinding, so this binding also gives typed access to that block's inner views.
 */
package ru.jaltatec.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aghajari.emojiview.view.AXEmojiEditText;
import com.aghajari.emojiview.view.AXEmojiPopupLayout;

import ru.jaltatec.app.R;

public final class SendViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout actionContainer;

  @NonNull
  public final FrameLayout attachActionContainer;

  @NonNull
  public final ImageView attachImageView;

  @NonNull
  public final ProgressBar attachProgress;

  /**
   * A ConstraintLayout helper that positions other views relative to the views it references; it
   * is looked up and checked like any other view.
   */
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final LinearLayout editableMessageAttachmentsContainer;

  /**
   * Distinct from editableMessageAttachmentsContainer by both ID and type, a NestedScrollView
   * rather than a LinearLayout; the two fields must not be swapped when wiring attachments.
   */
  @NonNull
  public final NestedScrollView editableMessageAttachmentsContainer1;

  /**
   * Held as a nested binding, so callers reach the inner views of this block through that object's
   * fields.
   */
  @NonNull
  public final ItemEditableMessageBinding editableMessageView;

  @NonNull
  public final ImageView keyboardStateImageView;

  /**
   * Emoji popup layout from the AXEmoji library; it is required, so a send_view lacking this ID
   * cannot be bound at all.
   */
  @NonNull
  public final AXEmojiPopupLayout layout;

  @NonNull
  public final AXEmojiEditText message;

  /**
   * Refers to the same object as rootView, because bind fills it from the root rather than from a
   * child lookup.
   */
  @NonNull
  public final ConstraintLayout messageContainer;

  @NonNull
  public final FrameLayout sendActionContainer;

  @NonNull
  public final ImageView sendImageView;

  @NonNull
  public final ProgressBar sendProgress;

  private SendViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout actionContainer, @NonNull FrameLayout attachActionContainer,
      @NonNull ImageView attachImageView, @NonNull ProgressBar attachProgress,
      @NonNull Barrier barrier, @NonNull LinearLayout editableMessageAttachmentsContainer,
      @NonNull NestedScrollView editableMessageAttachmentsContainer1,
      @NonNull ItemEditableMessageBinding editableMessageView,
      @NonNull ImageView keyboardStateImageView, @NonNull AXEmojiPopupLayout layout,
      @NonNull AXEmojiEditText message, @NonNull ConstraintLayout messageContainer,
      @NonNull FrameLayout sendActionContainer, @NonNull ImageView sendImageView,
      @NonNull ProgressBar sendProgress) {
    this.rootView = rootView;
    this.actionContainer = actionContainer;
    this.attachActionContainer = attachActionContainer;
    this.attachImageView = attachImageView;
    this.attachProgress = attachProgress;
    this.barrier = barrier;
    this.editableMessageAttachmentsContainer = editableMessageAttachmentsContainer;
    this.editableMessageAttachmentsContainer1 = editableMessageAttachmentsContainer1;
    this.editableMessageView = editableMessageView;
    this.keyboardStateImageView = keyboardStateImageView;
    this.layout = layout;
    this.message = message;
    this.messageContainer = messageContainer;
    this.sendActionContainer = sendActionContainer;
    this.sendImageView = sendImageView;
    this.sendProgress = sendProgress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root's layout params from the layout file have no container
   * to be built against and nothing is attached.
   */
  @NonNull
  public static SendViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SendViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater build matching layout params while never attaching;
    // attachment happens only through addView below, which needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.send_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SendViewBinding bind(@NonNull View rootView) {
    int id;
    // Before every lookup the ID goes into id, so a break from this labeled block leaves id naming
    // the first missing view and skips the rest. For example, if the keyboard-state icon is
    // absent, the lookups for layout, message and everything after it never run, and the error
    // names keyboardStateImageView.
    missingId: {
      id = R.id.actionContainer;
      FrameLayout actionContainer = ViewBindings.findChildViewById(rootView, id);
      if (actionContainer == null) {
        break missingId;
      }

      id = R.id.attachActionContainer;
      FrameLayout attachActionContainer = ViewBindings.findChildViewById(rootView, id);
      if (attachActionContainer == null) {
        break missingId;
      }

      id = R.id.attachImageView;
      ImageView attachImageView = ViewBindings.findChildViewById(rootView, id);
      if (attachImageView == null) {
        break missingId;
      }

      id = R.id.attachProgress;
      ProgressBar attachProgress = ViewBindings.findChildViewById(rootView, id);
      if (attachProgress == null) {
        break missingId;
      }

      id = R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.editableMessageAttachmentsContainer;
      LinearLayout editableMessageAttachmentsContainer = ViewBindings.findChildViewById(rootView, id);
      if (editableMessageAttachmentsContainer == null) {
        break missingId;
      }

      id = R.id.editableMessageAttachmentsContainer1;
      NestedScrollView editableMessageAttachmentsContainer1 = ViewBindings.findChildViewById(rootView, id);
      if (editableMessageAttachmentsContainer1 == null) {
        break missingId;
      }

      id = R.id.editableMessageView;
      // Looked up as a plain View because bind only needs something to pass to
      // ItemEditableMessageBinding.bind on the next step.
      View editableMessageView = ViewBindings.findChildViewById(rootView, id);
      if (editableMessageView == null) {
        break missingId;
      }
      ItemEditableMessageBinding binding_editableMessageView = ItemEditableMessageBinding.bind(editableMessageView);

      id = R.id.keyboardStateImageView;
      ImageView keyboardStateImageView = ViewBindings.findChildViewById(rootView, id);
      if (keyboardStateImageView == null) {
        break missingId;
      }

      id = R.id.layout;
      AXEmojiPopupLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.message;
      AXEmojiEditText message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      // Taken from the root itself, without an ID lookup or null check, because a child search of
      // rootView does not include rootView; the cast throws ClassCastException if the root is not
      // a ConstraintLayout.
      ConstraintLayout messageContainer = (ConstraintLayout) rootView;

      id = R.id.sendActionContainer;
      FrameLayout sendActionContainer = ViewBindings.findChildViewById(rootView, id);
      if (sendActionContainer == null) {
        break missingId;
      }

      id = R.id.sendImageView;
      ImageView sendImageView = ViewBindings.findChildViewById(rootView, id);
      if (sendImageView == null) {
        break missingId;
      }

      id = R.id.sendProgress;
      ProgressBar sendProgress = ViewBindings.findChildViewById(rootView, id);
      if (sendProgress == null) {
        break missingId;
      }

      // Reached only after all fourteen lookups returned non-null, so every field of the new
      // instance refers to a view that exists in this tree.
      return new SendViewBinding((ConstraintLayout) rootView, actionContainer, attachActionContainer,
          attachImageView, attachProgress, barrier, editableMessageAttachmentsContainer,
          editableMessageAttachmentsContainer1, binding_editableMessageView,
          keyboardStateImageView, layout, message, messageContainer, sendActionContainer,
          sendImageView, sendProgress);
    }
    // Resolves the numeric ID left in id to its full resource name, so the exception reads, for
    // example, Missing required view with ID: followed by a name ending in id/sendProgress.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
