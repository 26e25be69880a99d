/*
 * Inflates fragment_registration_one and resolves its three required views in order: dateTextView,
 * nameTextView, then nextButton. The first absent ID ends the labelled block and is reported by
 * name in a NullPointerException. Both inflate overloads pass the root to bind, so they share the
 * same checks.
 */
package ru.jaltatec.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import ru.jaltatec.app.R;

/**
 * Holds typed views of fragment_registration_one, the first activation step.
 */
public final class FragmentRegistrationOneBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView dateTextView;

  @NonNull
  public final TextView nameTextView;

  @NonNull
  public final MaterialButton nextButton;

  /**
   * The constructor is private, so every instance comes from bind with all three views already
   * found.
   */
  private FragmentRegistrationOneBinding(@NonNull ConstraintLayout rootView, @NonNull TextView dateTextView, @NonNull TextView nameTextView, @NonNull MaterialButton nextButton) {
    this.rootView = rootView;
    this.dateTextView = dateTextView;
    this.nameTextView = nameTextView;
    this.nextButton = nextButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRegistrationOneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, parent must be non-null, or addView throws.
   */
  @NonNull
  public static FragmentRegistrationOneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build LayoutParams. The attach itself is done manually below.
    View root = inflater.inflate(R.layout.fragment_registration_one, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRegistrationOneBinding bind(@NonNull View rootView) {
    // id is set before each lookup so the throw after the block names the view that was not found.
    int id;
    missingId: {
      id = R.id.dateTextView;
      TextView dateTextView = ViewBindings.findChildViewById(rootView, id);
      if (dateTextView == null) {
        break missingId;
      }

      id = R.id.nameTextView;
      TextView nameTextView = ViewBindings.findChildViewById(rootView, id);
      if (nameTextView == null) {
        break missingId;
      }

      // R.id.nextButton is one app-wide integer that other layouts can also use. bind searches
      // only below this rootView, so it can only find the button in this tree.
      id = R.id.nextButton;
      MaterialButton nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all three lookups pass, so a wrong root
      // type throws ClassCastException at this point.
      return new FragmentRegistrationOneBinding((ConstraintLayout) rootView, dateTextView, nameTextView, nextButton);
    }
    // getResourceName turns the failing id into a readable name such as package:id/nameTextView
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
