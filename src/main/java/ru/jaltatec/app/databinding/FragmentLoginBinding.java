/*
 * Binds the login screen, rooted in a ConstraintLayout, to typed fields for its two images, logo
 * and loader image, two TextInputLayouts, a login auto-complete field, a password edit text, two
 * MaterialButtons and a LinearLayout container. inflate builds the tree and passes it to bind,
 * which checks ten child ids in a fixed order and builds the binding only when all are present.
 * The first missing id ends the search and is reported by its resource name. getRoot and
 * loginFragmentRoot return the same view.
 */
package ru.jaltatec.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;

import ru.jaltatec.app.R;

public final class FragmentLoginBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView bottomImageView;

  /**
   * Bound from the resource id email_layout; the field name is the camel-case form of that id.
   */
  @NonNull
  public final TextInputLayout emailLayout;

  @NonNull
  public final LinearLayout esiaAuthorizationContainer;

  @NonNull
  public final MaterialButton forgetPasswordButon;

  @NonNull
  public final ImageView loader;

  /**
   * An auto-complete text view, not a plain edit text, so suggestion behaviour is available on
   * this field.
   */
  @NonNull
  public final AppCompatAutoCompleteTextView login;

  @NonNull
  public final MaterialButton loginButton;

  @NonNull
  public final ConstraintLayout loginFragmentRoot;

  /**
   * Bound from the resource id login_logo.
   */
  @NonNull
  public final ImageView loginLogo;

  @NonNull
  public final AppCompatEditText password;

  @NonNull
  public final TextInputLayout passwordTextInputLayout;

  private FragmentLoginBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView bottomImageView, @NonNull TextInputLayout emailLayout,
      @NonNull LinearLayout esiaAuthorizationContainer, @NonNull MaterialButton forgetPasswordButon,
      @NonNull ImageView loader, @NonNull AppCompatAutoCompleteTextView login,
      @NonNull MaterialButton loginButton, @NonNull ConstraintLayout loginFragmentRoot,
      @NonNull ImageView loginLogo, @NonNull AppCompatEditText password,
      @NonNull TextInputLayout passwordTextInputLayout) {
    this.rootView = rootView;
    this.bottomImageView = bottomImageView;
    this.emailLayout = emailLayout;
    this.esiaAuthorizationContainer = esiaAuthorizationContainer;
    this.forgetPasswordButon = forgetPasswordButon;
    this.loader = loader;
    this.login = login;
    this.loginButton = loginButton;
    this.loginFragmentRoot = loginFragmentRoot;
    this.loginLogo = loginLogo;
    this.password = password;
    this.passwordTextInputLayout = passwordTextInputLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no parent-specific layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; attachToParent is handled by the manual addView below, so a
    // true flag requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.bottomImageView;
      // Each found view is converted to its declared type on assignment, so a view of another
      // class under this id raises ClassCastException instead of the missing-view message.
      ImageView bottomImageView = ViewBindings.findChildViewById(rootView, id);
      if (bottomImageView == null) {
        break missingId;
      }

      // The lookup uses the snake-case id, so renaming email_layout in the layout changes which id
      // this line needs.
      id = R.id.email_layout;
      TextInputLayout emailLayout = ViewBindings.findChildViewById(rootView, id);
      if (emailLayout == null) {
        break missingId;
      }

      id = R.id.esiaAuthorizationContainer;
      LinearLayout esiaAuthorizationContainer = ViewBindings.findChildViewById(rootView, id);
      if (esiaAuthorizationContainer == null) {
        break missingId;
      }

      id = R.id.forgetPasswordButon;
      MaterialButton forgetPasswordButon = ViewBindings.findChildViewById(rootView, id);
      if (forgetPasswordButon == null) {
        break missingId;
      }

      id = R.id.loader;
      ImageView loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }

      id = R.id.login;
      AppCompatAutoCompleteTextView login = ViewBindings.findChildViewById(rootView, id);
      if (login == null) {
        break missingId;
      }

      id = R.id.loginButton;
      MaterialButton loginButton = ViewBindings.findChildViewById(rootView, id);
      if (loginButton == null) {
        break missingId;
      }

      // The root is cast, not looked up; it throws ClassCastException if bind gets a view that is
      // not a ConstraintLayout.
      ConstraintLayout loginFragmentRoot = (ConstraintLayout) rootView;

      // Like email_layout, this id is snake-case while the field is camel-case.
      id = R.id.login_logo;
      ImageView loginLogo = ViewBindings.findChildViewById(rootView, id);
      if (loginLogo == null) {
        break missingId;
      }

      id = R.id.password;
      AppCompatEditText password = ViewBindings.findChildViewById(rootView, id);
      if (password == null) {
        break missingId;
      }

      id = R.id.passwordTextInputLayout;
      TextInputLayout passwordTextInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (passwordTextInputLayout == null) {
        break missingId;
      }

      // rootView is cast again for the constructor, so the first argument and loginFragmentRoot
      // are the same object.
      return new FragmentLoginBinding((ConstraintLayout) rootView, bottomImageView, emailLayout,
          esiaAuthorizationContainer, forgetPasswordButon, loader, login, loginButton,
          loginFragmentRoot, loginLogo, password, passwordTextInputLayout);
    }
    // id is the lookup that returned null: if loader is absent, the message names R.id.loader and
    // the five later lookups, from login through passwordTextInputLayout, never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
