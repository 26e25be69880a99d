/*
 * Inflates fragment_registration_third_step and binds its nine required views. These are two pairs
 * of password fields with their layouts, a checkbox, two text views, a button and a progress bar.
 * bind resolves the IDs in a fixed order inside a labelled block. The first one absent stops the
 * search and leads to a NullPointerException naming that resource. The ConstraintLayout root is
 * cast last, in the constructor call, so a root of the wrong type surfaces only after all nine
 * lookups have passed.
 */
package ru.jaltatec.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ru.jaltatec.app.R;

/**
 * Holds typed views of fragment_registration_third_step, the password and licence step.
 */
public final class FragmentRegistrationThirdStepBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView acceptLicenseTextView;

  @NonNull
  public final MaterialButton doneButton;

  /**
   * A MaterialCheckBox, so its checked state is read through the usual CompoundButton methods.
   */
  @NonNull
  public final MaterialCheckBox license;

  @NonNull
  public final TextView loginTextView;

  /**
   * This holds the first password entry. repeatPasswordEditText is a separate field bound under
   * its own ID, so the two values are read independently.
   */
  @NonNull
  public final TextInputEditText passwordEditText;

  /**
   * Any hint or error text for the first password field is set on this TextInputLayout, not on the
   * edit text inside it.
   */
  @NonNull
  public final TextInputLayout passwordInput;

  /**
   * This progress ID is shared by name with other layouts in the app. The lookup stays within this
   * root, so only this layout's bar is found.
   */
  @NonNull
  public final ProgressBar progress;

  /**
   * The second password entry, looked up separately from passwordEditText.
   */
  @NonNull
  public final TextInputEditText repeatPasswordEditText;

  /**
   * This is the layout around repeatPasswordEditText, and its error text is independent of
   * passwordInput.
   */
  @NonNull
  public final TextInputLayout repeatPasswordInput;

  /**
   * The constructor is private, so instances come only from bind with all nine views present.
   */
  private FragmentRegistrationThirdStepBinding(@NonNull ConstraintLayout rootView, @NonNull TextView acceptLicenseTextView, @NonNull MaterialButton doneButton, @NonNull MaterialCheckBox license, @NonNull TextView loginTextView, @NonNull TextInputEditText passwordEditText, @NonNull TextInputLayout passwordInput, @NonNull ProgressBar progress, @NonNull TextInputEditText repeatPasswordEditText, @NonNull TextInputLayout repeatPasswordInput) {
    this.rootView = rootView;
    this.acceptLicenseTextView = acceptLicenseTextView;
    this.doneButton = doneButton;
    this.license = license;
    this.loginTextView = loginTextView;
    this.passwordEditText = passwordEditText;
    this.passwordInput = passwordInput;
    this.progress = progress;
    this.repeatPasswordEditText = repeatPasswordEditText;
    this.repeatPasswordInput = repeatPasswordInput;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRegistrationThirdStepBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, parent must be non-null, because the attach is an explicit addView.
   */
  @NonNull
  public static FragmentRegistrationThirdStepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies LayoutParams during inflation even though the root is not attached yet.
    View root = inflater.inflate(R.layout.fragment_registration_third_step, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRegistrationThirdStepBinding bind(@NonNull View rootView) {
    // Assigned before each lookup, id holds the failing ID when the block is left early.
    int id;
    missingId: {
      id = R.id.acceptLicenseTextView;
      TextView acceptLicenseTextView = ViewBindings.findChildViewById(rootView, id);
      if (acceptLicenseTextView == null) {
        break missingId;
      }

      id = R.id.doneButton;
      MaterialButton doneButton = ViewBindings.findChildViewById(rootView, id);
      if (doneButton == null) {
        break missingId;
      }

      id = R.id.license;
      // The generic lookup casts on assignment. A view with this ID that is not a MaterialCheckBox
      // throws ClassCastException instead of breaking out.
      MaterialCheckBox license = ViewBindings.findChildViewById(rootView, id);
      if (license == null) {
        break missingId;
      }

      id = R.id.loginTextView;
      TextView loginTextView = ViewBindings.findChildViewById(rootView, id);
      if (loginTextView == null) {
        break missingId;
      }

      id = R.id.passwordEditText;
      TextInputEditText passwordEditText = ViewBindings.findChildViewById(rootView, id);
      if (passwordEditText == null) {
        break missingId;
      }

      id = R.id.passwordInput;
      TextInputLayout passwordInput = ViewBindings.findChildViewById(rootView, id);
      if (passwordInput == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.repeatPasswordEditText;
      TextInputEditText repeatPasswordEditText = ViewBindings.findChildViewById(rootView, id);
      if (repeatPasswordEditText == null) {
        break missingId;
      }

      id = R.id.repeatPasswordInput;
      TextInputLayout repeatPasswordInput = ViewBindings.findChildViewById(rootView, id);
      if (repeatPasswordInput == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded. The root cast to ConstraintLayout happens
      // here.
      return new FragmentRegistrationThirdStepBinding((ConstraintLayout) rootView, acceptLicenseTextView, doneButton, license, loginTextView, passwordEditText, passwordInput, progress, repeatPasswordEditText, repeatPasswordInput);
    }
    // Produces the full resource name of the first absent view, of the form package:id/name, for
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
