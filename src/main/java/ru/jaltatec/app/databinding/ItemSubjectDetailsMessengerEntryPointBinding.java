/*
 * Gives typed access to the item_subject_details_messenger_entry_point layout: a ConstraintLayout
 * root with one MaterialButton. inflate creates the layout and passes it to bind. bind requires
 * that button and reuses the cast root for subjectDetailsMessengerEntryPoint.
 */
package ru.jaltatec.app.databinding;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import ru.jaltatec.app.R;

@SuppressLint("UseSwitchCompatOrMaterialCode")
@SuppressWarnings("UseSwitchCompatOrMaterialCode")
public final class ItemSubjectDetailsMessengerEntryPointBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton askTeacherButton;

  /**
   * Same object as rootView, filled from the cast root in bind.
   */
  @NonNull
  public final ConstraintLayout subjectDetailsMessengerEntryPoint;

  private ItemSubjectDetailsMessengerEntryPointBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton askTeacherButton,
      @NonNull ConstraintLayout subjectDetailsMessengerEntryPoint) {
    this.rootView = rootView;
    this.askTeacherButton = askTeacherButton;
    this.subjectDetailsMessengerEntryPoint = subjectDetailsMessengerEntryPoint;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSubjectDetailsMessengerEntryPointBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching; the caller adds getRoot() to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSubjectDetailsMessengerEntryPointBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Gives the parent to the inflater only for layout params, with attaching left to addView.
    // attachToParent true with a null parent throws there.
    View root = inflater.inflate(R.layout.item_subject_details_messenger_entry_point, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSubjectDetailsMessengerEntryPointBinding bind(@NonNull View rootView) {
    int id;
    // Only one child is checked, so the only missing ID this can report is askTeacherButton.
    missingId: {
      id = R.id.askTeacherButton;
      MaterialButton askTeacherButton = ViewBindings.findChildViewById(rootView, id);
      if (askTeacherButton == null) {
        break missingId;
      }

      // Cast after the button lookup: if the root is not a ConstraintLayout, this throws
      // ClassCastException.
      ConstraintLayout subjectDetailsMessengerEntryPoint = (ConstraintLayout) rootView;

      return new ItemSubjectDetailsMessengerEntryPointBinding((ConstraintLayout) rootView,
          askTeacherButton, subjectDetailsMessengerEntryPoint);
    }
    // The message then reads "Missing required view with ID: ru.jaltatec.app:id/askTeacherButton".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
