/*
 * Binds the lesson-details item with the add-attachment control: a root FrameLayout with a single
 * attach-file MaterialButton. bind requires that button and throws, naming its id, if it is
 * absent.
 */
package ru.jaltatec.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import ru.jaltatec.app.R;

public final class ItemLessonDetailsAttachmentAddBinding implements ViewBinding {
  /**
   * The root is a FrameLayout, so getRoot returns that type rather than a LinearLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialButton attachFileButton;

  private ItemLessonDetailsAttachmentAddBinding(@NonNull FrameLayout rootView, @NonNull MaterialButton attachFileButton) {
    this.rootView = rootView;
    this.attachFileButton = attachFileButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLessonDetailsAttachmentAddBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLessonDetailsAttachmentAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the return value as this layout's root; a true attachToParent then needs a
    // non-null parent for addView.
    View root = inflater.inflate(R.layout.item_lesson_details_attachment_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLessonDetailsAttachmentAddBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The only lookup; if it fails, id is left set to R.id.attachFileButton for the message.
      id = R.id.attachFileButton;
      MaterialButton attachFileButton = ViewBindings.findChildViewById(rootView, id);
      if (attachFileButton == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a FrameLayout.
      return new ItemLessonDetailsAttachmentAddBinding((FrameLayout) rootView, attachFileButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
