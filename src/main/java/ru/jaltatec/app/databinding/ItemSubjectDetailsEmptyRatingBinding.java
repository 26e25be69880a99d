/*
 * Gives typed access to the item_subject_details_empty_rating layout: a ConstraintLayout root
 * holding a background image and a description text. inflate creates the layout and passes it to
 * bind. bind requires both children, then builds the instance with the cast root used twice.
 */
package ru.jaltatec.app.databinding;

import android.annotation.SuppressLint;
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

@SuppressLint("UseSwitchCompatOrMaterialCode")
@SuppressWarnings("UseSwitchCompatOrMaterialCode")
public final class ItemSubjectDetailsEmptyRatingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backgroundImage;

  @NonNull
  public final TextView descriptionTextView;

  /**
   * Alias of rootView, set from the same cast in bind.
   */
  @NonNull
  public final ConstraintLayout root;

  private ItemSubjectDetailsEmptyRatingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backgroundImage, @NonNull TextView descriptionTextView,
      @NonNull ConstraintLayout root) {
    this.rootView = rootView;
    this.backgroundImage = backgroundImage;
    this.descriptionTextView = descriptionTextView;
    this.root = root;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSubjectDetailsEmptyRatingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSubjectDetailsEmptyRatingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against the parent without attaching, so the root gets the parent's layout params;
    // addView attaches it only when asked. A null parent with attachToParent true throws at
    // addView.
    View root = inflater.inflate(R.layout.item_subject_details_empty_rating, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSubjectDetailsEmptyRatingBinding bind(@NonNull View rootView) {
    // Holds the ID being looked up, so the message after a break names backgroundImage or
    // descriptionTextView, whichever is checked first and missing.
    int id;
    missingId: {
      id = R.id.backgroundImage;
      ImageView backgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImage == null) {
        break missingId;
      }

      id = R.id.descriptionTextView;
      TextView descriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextView == null) {
        break missingId;
      }

      // ClassCastException here if the layout root is not a ConstraintLayout; this happens only
      // after both children were found.
      ConstraintLayout root = (ConstraintLayout) rootView;

      return new ItemSubjectDetailsEmptyRatingBinding((ConstraintLayout) rootView, backgroundImage,
          descriptionTextView, root);
    }
    // E.g. "ru.jaltatec.app:id/descriptionTextView" if only that child is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
