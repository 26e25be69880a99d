/*
 * Inflates fragment_registration_second_step and binds five required views. These are two
 * text-field pairs plus nextButton. bind checks the IDs in order, emailEditText, emailInput,
 * nextButton, phoneEditText, phoneInput, and the first absent one ends the labelled block and
 * triggers a NullPointerException with its resource name. The ConstraintLayout root is cast only
 * after all five lookups succeed.
 */
package ru.jaltatec.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ru.jaltatec.app.R;

/**
 * Holds typed views of fragment_registration_second_step, the e-mail and phone step.
 */
public final class FragmentRegistrationSecondStepBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the typed text of the e-mail field. emailInput is the TextInputLayout around it and is
   * found by a separate ID.
   */
  @NonNull
  public final TextInputEditText emailEditText;

  /**
   * A TextInputLayout carries the hint and any error text shown for its field. Messages go on this
   * object, while the entered text is read from emailEditText.
   */
  @NonNull
  public final TextInputLayout emailInput;

  @NonNull
  public final MaterialButton nextButton;

  /**
   * Holds the typed text of the phone field. phoneInput is the layout around it, and the two are
   * looked up independently.
   */
  @NonNull
  public final TextInputEditText phoneEditText;

  @NonNull
  public final TextInputLayout phoneInput;

  /**
   * The constructor is private, so instances exist only after bind has found every view.
   */
  private FragmentRegistrationSecondStepBinding(@NonNull ConstraintLayout rootView, @NonNull TextInputEditText emailEditText, @NonNull TextInputLayout emailInput, @NonNull MaterialButton nextButton, @NonNull TextInputEditText phoneEditText, @NonNull TextInputLayout phoneInput) {
    this.rootView = rootView;
    this.emailEditText = emailEditText;
    this.emailInput = emailInput;
    this.nextButton = nextButton;
    this.phoneEditText = phoneEditText;
    this.phoneInput = phoneInput;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRegistrationSecondStepBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, parent must be non-null, since addView is called on it.
   */
  @NonNull
  public static FragmentRegistrationSecondStepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching still yields LayoutParams suited to that parent's
    // type.
    View root = inflater.inflate(R.layout.fragment_registration_second_step, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRegistrationSecondStepBinding bind(@NonNull View rootView) {
    // id names the lookup in progress, so a break leaves it pointing at the first absent view.
    int id;
    missingId: {
      id = R.id.emailEditText;
      // The generic findChildViewById casts on assignment. A view with this ID that is not a
      // TextInputEditText throws ClassCastException instead of breaking out.
      TextInputEditText emailEditText = ViewBindings.findChildViewById(rootView, id);
      if (emailEditText == null) {
        break missingId;
      }

      id = R.id.emailInput;
      TextInputLayout emailInput = ViewBindings.findChildViewById(rootView, id);
      if (emailInput == null) {
        break missingId;
      }

      id = R.id.nextButton;
      MaterialButton nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.phoneEditText;
      TextInputEditText phoneEditText = ViewBindings.findChildViewById(rootView, id);
      if (phoneEditText == null) {
        break missingId;
      }

      id = R.id.phoneInput;
      TextInputLayout phoneInput = ViewBindings.findChildViewById(rootView, id);
      if (phoneInput == null) {
        break missingId;
      }

      // Reached only when all five views were found. An absent one jumps past this line.
      return new FragmentRegistrationSecondStepBinding((ConstraintLayout) rootView, emailEditText, emailInput, nextButton, phoneEditText, phoneInput);
    }
    // getResourceName converts the failing integer into a name such as package:id/phoneInput.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
