/*
 * Binds the views of the fragment_registration_reset_password layout, whose root is a
 * ConstraintLayout, to typed final fields. Both inflate methods inflate the layout and hand its
 * root to bind; bind can also be called on a root inflated elsewhere. bind checks each required
 * child by id in a fixed order, throws naming the first one missing, and only then builds the
 * instance.
 */
package ru.jaltatec.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;

import ru.jaltatec.app.R;

public final class FragmentRegistrationResetPasswordBinding implements ViewBinding {
  /**
   * Returned by getRoot(). It is the same object as the public root field, because bind fills both
   * from the one rootView argument.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView descriptionTextView;

  @NonNull
  public final MaterialButton doneButton;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView labelTextView;

  @NonNull
  public final TextView loginTextView;

  @NonNull
  public final AppCompatEditText password;

  @NonNull
  public final TextInputLayout passwordInput;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final AppCompatEditText repeatPassword;

  @NonNull
  public final TextInputLayout repeatPasswordInput;

  /**
   * Not looked up by id: bind casts the root itself into this field.
   */
  @NonNull
  public final ConstraintLayout root;

  /**
   * Private, so instances come only from bind after all lookups have succeeded.
   */
  private FragmentRegistrationResetPasswordBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView descriptionTextView, @NonNull MaterialButton doneButton,
      @NonNull ImageView image, @NonNull TextView labelTextView, @NonNull TextView loginTextView,
      @NonNull AppCompatEditText password, @NonNull TextInputLayout passwordInput,
      @NonNull ProgressBar progress, @NonNull AppCompatEditText repeatPassword,
      @NonNull TextInputLayout repeatPasswordInput, @NonNull ConstraintLayout root) {
    this.rootView = rootView;
    this.descriptionTextView = descriptionTextView;
    this.doneButton = doneButton;
    this.image = image;
    this.labelTextView = labelTextView;
    this.loginTextView = loginTextView;
    this.password = password;
    this.passwordInput = passwordInput;
    this.progress = progress;
    this.repeatPassword = repeatPassword;
    this.repeatPasswordInput = repeatPasswordInput;
    this.root = root;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRegistrationResetPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is inflated against parent without attaching, so it gets parent-matched layout
   * params and the returned view is the layout root. Attaching is then done by addView, which
   * needs a non-null parent whenever attachToParent is true.
   */
  @NonNull
  public static FragmentRegistrationResetPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_registration_reset_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRegistrationResetPasswordBinding bind(@NonNull View rootView) {
    // Records the id being checked. When a lookup fails, the code after the labelled block uses it
    // to name the missing view.
    int id;
    // Any null lookup breaks out of this block and skips the return, so control reaches the throw
    // with id set to that view. Example: if password is absent, the earlier five lookups succeed
    // and the message names password.
    missingId: {
      id = R.id.descriptionTextView;
      TextView descriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextView == null) {
        break missingId;
      }

      id = R.id.doneButton;
      MaterialButton doneButton = ViewBindings.findChildViewById(rootView, id);
      if (doneButton == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.labelTextView;
      TextView labelTextView = ViewBindings.findChildViewById(rootView, id);
      if (labelTextView == null) {
        break missingId;
      }

      id = R.id.loginTextView;
      TextView loginTextView = ViewBindings.findChildViewById(rootView, id);
      if (loginTextView == null) {
        break missingId;
      }

      id = R.id.password;
      AppCompatEditText password = ViewBindings.findChildViewById(rootView, id);
      if (password == null) {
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

      id = R.id.repeatPassword;
      AppCompatEditText repeatPassword = ViewBindings.findChildViewById(rootView, id);
      if (repeatPassword == null) {
        break missingId;
      }

      id = R.id.repeatPasswordInput;
      TextInputLayout repeatPasswordInput = ViewBindings.findChildViewById(rootView, id);
      if (repeatPasswordInput == null) {
        break missingId;
      }

      // The cast comes after every lookup has passed, so a missing view is reported before a root
      // of the wrong type fails here with ClassCastException.
      ConstraintLayout root = (ConstraintLayout) rootView;

      return new FragmentRegistrationResetPasswordBinding((ConstraintLayout) rootView,
          descriptionTextView, doneButton, image, labelTextView, loginTextView, password,
          passwordInput, progress, repeatPassword, repeatPasswordInput, root);
    }
    // The numeric id becomes a readable resource name, and the missing view is reported by
    // throwing rather than by returning null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
