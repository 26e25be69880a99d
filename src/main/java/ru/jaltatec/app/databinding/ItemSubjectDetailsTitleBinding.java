/*
 * Gives typed access to the item_subject_details_title layout, whose root is a FrameLayout holding
 * a background image and a title text. inflate builds the layout and calls bind. bind requires
 * both children and has no separate root field, so the root is reached only through getRoot.
 */
package ru.jaltatec.app.databinding;

import android.annotation.SuppressLint;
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

@SuppressLint("UseSwitchCompatOrMaterialCode")
@SuppressWarnings("UseSwitchCompatOrMaterialCode")
public final class ItemSubjectDetailsTitleBinding implements ViewBinding {
  /**
   * Unlike the sibling bindings, the root is a FrameLayout and is not exposed through a public
   * field.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView backgroundImage;

  @NonNull
  public final TextView tittleTextView;

  private ItemSubjectDetailsTitleBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView backgroundImage, @NonNull TextView tittleTextView) {
    this.rootView = rootView;
    this.backgroundImage = backgroundImage;
    this.tittleTextView = tittleTextView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSubjectDetailsTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSubjectDetailsTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses the parent only for layout params; the root is attached by addView when attachToParent
    // is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.item_subject_details_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSubjectDetailsTitleBinding bind(@NonNull View rootView) {
    // Holds the ID of the current lookup, so after a break the message names backgroundImage or
    // tittleTextView, whichever is missing first.
    int id;
    missingId: {
      id = R.id.backgroundImage;
      ImageView backgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImage == null) {
        break missingId;
      }

      id = R.id.tittleTextView;
      TextView tittleTextView = ViewBindings.findChildViewById(rootView, id);
      if (tittleTextView == null) {
        break missingId;
      }

      // The FrameLayout cast happens only here, after both lookups, so a root of another type
      // throws ClassCastException.
      return new ItemSubjectDetailsTitleBinding((FrameLayout) rootView, backgroundImage,
          tittleTextView);
    }
    // E.g. "ru.jaltatec.app:id/tittleTextView".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
