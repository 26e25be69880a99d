/*
 * Gives typed access to the views of the item_rating_subject layout, one instance per inflated
 * root. inflate creates the layout and calls bind. bind finds eight children by ID, checking each
 * for null, and reuses the root cast to ConstraintLayout for the root field. The first missing
 * child ends bind with a NullPointerException, so no partly filled binding is returned.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.jaltatec.app.R;

@SuppressLint("UseSwitchCompatOrMaterialCode")
@SuppressWarnings("UseSwitchCompatOrMaterialCode")
public final class ItemRatingSubjectBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView avgLock;

  @NonNull
  public final TextView avgMark;

  @NonNull
  public final ImageView crown;

  @NonNull
  public final ImageView openSubjectImageView;

  @NonNull
  public final TextView place;

  @NonNull
  public final ImageView placeLock;

  @NonNull
  public final FrameLayout position;

  /**
   * Refers to the same ConstraintLayout as rootView and getRoot(); it is not a separate child.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TextView subjectName;

  private ItemRatingSubjectBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView avgLock,
      @NonNull TextView avgMark, @NonNull ImageView crown, @NonNull ImageView openSubjectImageView,
      @NonNull TextView place, @NonNull ImageView placeLock, @NonNull FrameLayout position,
      @NonNull ConstraintLayout root, @NonNull TextView subjectName) {
    this.rootView = rootView;
    this.avgLock = avgLock;
    this.avgMark = avgMark;
    this.crown = crown;
    this.openSubjectImageView = openSubjectImageView;
    this.place = place;
    this.placeLock = placeLock;
    this.position = position;
    this.root = root;
    this.subjectName = subjectName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRatingSubjectBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating unattached with no parent, leaving the caller to add getRoot() to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRatingSubjectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater only uses the parent for layout params here, since attaching is done below by
    // addView. A true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_rating_subject, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRatingSubjectBinding bind(@NonNull View rootView) {
    // Keeps the ID of the lookup being tried. For example, if avgLock and avgMark exist but crown
    // does not, the break leaves id at R.id.crown.
    int id;
    missingId: {
      id = R.id.avgLock;
      ImageView avgLock = ViewBindings.findChildViewById(rootView, id);
      if (avgLock == null) {
        break missingId;
      }

      id = R.id.avgMark;
      TextView avgMark = ViewBindings.findChildViewById(rootView, id);
      if (avgMark == null) {
        break missingId;
      }

      id = R.id.crown;
      ImageView crown = ViewBindings.findChildViewById(rootView, id);
      if (crown == null) {
        break missingId;
      }

      id = R.id.openSubjectImageView;
      ImageView openSubjectImageView = ViewBindings.findChildViewById(rootView, id);
      if (openSubjectImageView == null) {
        break missingId;
      }

      id = R.id.place;
      TextView place = ViewBindings.findChildViewById(rootView, id);
      if (place == null) {
        break missingId;
      }

      id = R.id.placeLock;
      ImageView placeLock = ViewBindings.findChildViewById(rootView, id);
      if (placeLock == null) {
        break missingId;
      }

      id = R.id.position;
      FrameLayout position = ViewBindings.findChildViewById(rootView, id);
      if (position == null) {
        break missingId;
      }

      // The cast comes after seven lookups and before subjectName, so a missing earlier child
      // reports its ID before a wrong root type can raise ClassCastException.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.subjectName;
      TextView subjectName = ViewBindings.findChildViewById(rootView, id);
      if (subjectName == null) {
        break missingId;
      }

      // Only reached when all eight children were found; rootView fills both the private root and
      // the public root field.
      return new ItemRatingSubjectBinding((ConstraintLayout) rootView, avgLock, avgMark, crown,
          openSubjectImageView, place, placeLock, position, root, subjectName);
    }
    // For example "ru.jaltatec.app:id/avgLock" when the first lookup misses.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
