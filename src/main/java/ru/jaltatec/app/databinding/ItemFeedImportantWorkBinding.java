/*
 * Wraps one inflated important-work feed item and holds typed references to its root FrameLayout
 * and ten named child views. Both inflate overloads end in bind. bind looks up each child by id in
 * a fixed order and builds the instance only when all ten are found; otherwise it throws, naming
 * the first missing id. The fields are final, so callers read the public views to fill in text,
 * images and the button's listener.
 */
package ru.jaltatec.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import ru.jaltatec.app.R;

public final class ItemFeedImportantWorkBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot; it is private, so callers reach it through
   * the ViewBinding contract.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout importantWork;

  @NonNull
  public final ImageView knowledgeAreaImage;

  @NonNull
  public final TextView leftLabelTextView;

  @NonNull
  public final TextView leftMarkTextView;

  @NonNull
  public final TextView rightLabelTextView;

  @NonNull
  public final TextView rightMarkTextView;

  @NonNull
  public final TextView subjectNameTextView;

  @NonNull
  public final TextView workDateTextView;

  @NonNull
  public final TextView workNameTextView;

  @NonNull
  public final MaterialButton writeTeacherButton;

  /**
   * Private, so instances come only from bind, which has already checked that every argument is
   * non-null.
   */
  private ItemFeedImportantWorkBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout importantWork, @NonNull ImageView knowledgeAreaImage, @NonNull TextView leftLabelTextView, @NonNull TextView leftMarkTextView, @NonNull TextView rightLabelTextView, @NonNull TextView rightMarkTextView, @NonNull TextView subjectNameTextView, @NonNull TextView workDateTextView, @NonNull TextView workNameTextView, @NonNull MaterialButton writeTeacherButton) {
    this.rootView = rootView;
    this.importantWork = importantWork;
    this.knowledgeAreaImage = knowledgeAreaImage;
    this.leftLabelTextView = leftLabelTextView;
    this.leftMarkTextView = leftMarkTextView;
    this.rightLabelTextView = rightLabelTextView;
    this.rightMarkTextView = rightMarkTextView;
    this.subjectNameTextView = subjectNameTextView;
    this.workDateTextView = workDateTextView;
    this.workNameTextView = workNameTextView;
    this.writeTeacherButton = writeTeacherButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's XML layout params are not applied and the view is left
   * detached.
   */
  @NonNull
  public static ItemFeedImportantWorkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFeedImportantWorkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's own root rather than parent, and bind needs
    // that root; parent still supplies layout params for it.
    View root = inflater.inflate(R.layout.item_feed_important_work, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up the ten children in field order and sets id before each lookup, so on the first null
   * it still holds the id that failed. Example: if workDateTextView is absent, the first seven
   * lookups succeed, the eighth sets id to R.id.workDateTextView and breaks, and the exception
   * names that resource.
   */
  @NonNull
  public static ItemFeedImportantWorkBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error lines below; the block
    // can only be left normally through its return.
    missingId: {
      id = R.id.importantWork;
      LinearLayout importantWork = ViewBindings.findChildViewById(rootView, id);
      if (importantWork == null) {
        break missingId;
      }

      id = R.id.knowledgeAreaImage;
      ImageView knowledgeAreaImage = ViewBindings.findChildViewById(rootView, id);
      if (knowledgeAreaImage == null) {
        break missingId;
      }

      id = R.id.leftLabelTextView;
      TextView leftLabelTextView = ViewBindings.findChildViewById(rootView, id);
      if (leftLabelTextView == null) {
        break missingId;
      }

      id = R.id.leftMarkTextView;
      TextView leftMarkTextView = ViewBindings.findChildViewById(rootView, id);
      if (leftMarkTextView == null) {
        break missingId;
      }

      id = R.id.rightLabelTextView;
      TextView rightLabelTextView = ViewBindings.findChildViewById(rootView, id);
      if (rightLabelTextView == null) {
        break missingId;
      }

      id = R.id.rightMarkTextView;
      TextView rightMarkTextView = ViewBindings.findChildViewById(rootView, id);
      if (rightMarkTextView == null) {
        break missingId;
      }

      id = R.id.subjectNameTextView;
      TextView subjectNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (subjectNameTextView == null) {
        break missingId;
      }

      id = R.id.workDateTextView;
      TextView workDateTextView = ViewBindings.findChildViewById(rootView, id);
      if (workDateTextView == null) {
        break missingId;
      }

      id = R.id.workNameTextView;
      TextView workNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (workNameTextView == null) {
        break missingId;
      }

      id = R.id.writeTeacherButton;
      MaterialButton writeTeacherButton = ViewBindings.findChildViewById(rootView, id);
      if (writeTeacherButton == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a FrameLayout; any other root type throws
      // ClassCastException here.
      return new ItemFeedImportantWorkBinding((FrameLayout) rootView, importantWork, knowledgeAreaImage, leftLabelTextView, leftMarkTextView, rightLabelTextView, rightMarkTextView, subjectNameTextView, workDateTextView, workNameTextView, writeTeacherButton);
    }
    // Turns the numeric id into its resource name, so the message says which view the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
