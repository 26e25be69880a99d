/*
 * Builds navigation requests for leaving the login screen. Each static factory returns a
 * NavDirections holding a destination action id, and three of the four also carry typed arguments.
 * The argument-carrying nested classes keep their values in a private map keyed by argument name.
 * Chained setters can replace those values, and getArguments turns them into a Bundle when
 * NavController.navigate reads the request. Equality and hashing cover the stored arguments plus
 * the action id, so two requests built with equal values compare equal.
 */
package ru.jaltatec.app.ui.login.view;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import java.io.Serializable;
import java.util.HashMap;

import ru.jaltatec.app.R;
import ru.jaltatec.app.core.networking.models.ActivationData;
import ru.jaltatec.app.core.networking.responses.LoginResponse.ValidationRules;

public class LoginFragmentDirections {
  /**
   * The private constructor means the class cannot be instantiated, so it is used only through its
   * static factories.
   */
  private LoginFragmentDirections() {
  }

  /**
   * This action takes no arguments, so ActionOnlyNavDirections is enough and supplies an empty
   * bundle.
   */
  @NonNull
  public static NavDirections actionLoginFragmentToForgetPasswordDialogFragment() {
    return new ActionOnlyNavDirections(R.id.action_loginFragment_to_forgetPasswordDialogFragment);
  }

  /**
   * Both arguments are required. A null for either makes the constructor throw
   * IllegalArgumentException, so a returned object always holds both.
   */
  @NonNull
  public static ActionLoginFragmentToRegistrationResetPasswordFragment actionLoginFragmentToRegistrationResetPasswordFragment(
      @NonNull ActivationData activationData, @NonNull ValidationRules validationRules) {
    return new ActionLoginFragmentToRegistrationResetPasswordFragment(activationData, validationRules);
  }

  @NonNull
  public static ActionLoginFragmentToUserActivationGraph actionLoginFragmentToUserActivationGraph(
      @NonNull ActivationData activationData, @NonNull ValidationRules validationRules) {
    return new ActionLoginFragmentToUserActivationGraph(activationData, validationRules);
  }

  /**
   * The text may be null, and showStoreLink is a primitive, so the constructor stores both keys.
   */
  @NonNull
  public static ActionLoginFragmentToLoginAccessDeniedDialogFragment actionLoginFragmentToLoginAccessDeniedDialogFragment(
      @Nullable String text, boolean showStoreLink) {
    return new ActionLoginFragmentToLoginAccessDeniedDialogFragment(text, showStoreLink);
  }

  /**
   * Carries the activation data and validation rules to the password-reset destination and gives
   * typed access to them before they are packed into a Bundle.
   */
  public static class ActionLoginFragmentToRegistrationResetPasswordFragment implements NavDirections {
    /**
     * The map keys are the argument names and are reused unchanged as Bundle keys in getArguments.
     * The map is changed only by the constructor and the setters.
     */
    private final HashMap arguments = new HashMap();

    private ActionLoginFragmentToRegistrationResetPasswordFragment(@NonNull ActivationData activationData,
        @NonNull ValidationRules validationRules) {
      // @NonNull is not enforced at runtime, so this explicit check is what actually rejects null.
      // On a throw nothing is stored and the object is never returned.
      if (activationData == null) {
        throw new IllegalArgumentException("Argument \"activationData\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("activationData", activationData);
      if (validationRules == null) {
        throw new IllegalArgumentException("Argument \"validationRules\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("validationRules", validationRules);
    }

    /**
     * Replaces the stored value and returns this so setters can be chained. Null is rejected
     * exactly as in the constructor, which keeps the getter's non-null contract.
     */
    @SuppressWarnings("unchecked")
    @NonNull
    public ActionLoginFragmentToRegistrationResetPasswordFragment setActivationData(
        @NonNull ActivationData activationData) {
      if (activationData == null) {
        throw new IllegalArgumentException("Argument \"activationData\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("activationData", activationData);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionLoginFragmentToRegistrationResetPasswordFragment setValidationRules(
        @NonNull ValidationRules validationRules) {
      if (validationRules == null) {
        throw new IllegalArgumentException("Argument \"validationRules\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("validationRules", validationRules);
      return this;
    }

    /**
     * Builds a fresh Bundle on every call, so later setter changes show up in the next call. Each
     * value is written with putParcelable or putSerializable, chosen at runtime by whether the
     * declared class implements Parcelable or Serializable. If it implements neither, the call
     * throws UnsupportedOperationException.
     */
    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("activationData")) {
        ActivationData activationData = (ActivationData) arguments.get("activationData");
        // A null value goes down the putParcelable branch, because casting null succeeds for any
        // type.
        if (Parcelable.class.isAssignableFrom(ActivationData.class) || activationData == null) {
          __result.putParcelable("activationData", Parcelable.class.cast(activationData));
        } else if (Serializable.class.isAssignableFrom(ActivationData.class)) {
          __result.putSerializable("activationData", Serializable.class.cast(activationData));
        } else {
          throw new UnsupportedOperationException(ActivationData.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      if (arguments.containsKey("validationRules")) {
        ValidationRules validationRules = (ValidationRules) arguments.get("validationRules");
        if (Parcelable.class.isAssignableFrom(ValidationRules.class) || validationRules == null) {
          __result.putParcelable("validationRules", Parcelable.class.cast(validationRules));
        } else if (Serializable.class.isAssignableFrom(ValidationRules.class)) {
          __result.putSerializable("validationRules", Serializable.class.cast(validationRules));
        } else {
          throw new UnsupportedOperationException(ValidationRules.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __result;
    }

    /**
     * Returns the stored object as is. It is never null, because both the constructor and the
     * setter refuse null.
     */
    @SuppressWarnings("unchecked")
    @NonNull
    public ActivationData getActivationData() {
      return (ActivationData) arguments.get("activationData");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ValidationRules getValidationRules() {
      return (ValidationRules) arguments.get("validationRules");
    }

    @Override
    public int getActionId() {
      return R.id.action_loginFragment_to_registrationResetPasswordFragment;
    }

    /**
     * Checks the exact class first, so an instance of the other action class with the same
     * arguments is not equal. It then compares the presence of each key, then each value with
     * null-safe equals, and finally the action id.
     */
    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionLoginFragmentToRegistrationResetPasswordFragment that = (ActionLoginFragmentToRegistrationResetPasswordFragment) object;
      if (arguments.containsKey("activationData") != that.arguments.containsKey("activationData")) {
        return false;
      }
      if (getActivationData() != null ? !getActivationData().equals(that.getActivationData()) : that.getActivationData() != null) {
        return false;
      }
      if (arguments.containsKey("validationRules") != that.arguments.containsKey("validationRules")) {
        return false;
      }
      if (getValidationRules() != null ? !getValidationRules().equals(that.getValidationRules()) : that.getValidationRules() != null) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    /**
     * Combines the fields in the same order as equals, starting from 1 and multiplying by 31 at
     * each step. With hashes a and b and action id i, the result is ((31 + a) * 31 + b) * 31 + i =
     * 29791 + 961a + 31b + i, in int arithmetic that may wrap.
     */
    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + (getActivationData() != null ? getActivationData().hashCode() : 0);
      result = 31 * result + (getValidationRules() != null ? getValidationRules().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    /**
     * Prints the action id and both arguments through their own toString, for logging.
     */
    @Override
    public String toString() {
      return "ActionLoginFragmentToRegistrationResetPasswordFragment(actionId=" + getActionId() + "){"
          + "activationData=" + getActivationData()
          + ", validationRules=" + getValidationRules()
          + "}";
    }
  }

  /**
   * Has the same argument handling, null checks, equality and Bundle packing as the reset-password
   * action. Only the action id differs, so a change to one class usually needs the same change
   * here.
   */
  public static class ActionLoginFragmentToUserActivationGraph implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ActionLoginFragmentToUserActivationGraph(@NonNull ActivationData activationData,
        @NonNull ValidationRules validationRules) {
      if (activationData == null) {
        throw new IllegalArgumentException("Argument \"activationData\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("activationData", activationData);
      if (validationRules == null) {
        throw new IllegalArgumentException("Argument \"validationRules\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("validationRules", validationRules);
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionLoginFragmentToUserActivationGraph setActivationData(
        @NonNull ActivationData activationData) {
      // Rejects null so getActivationData keeps returning a non-null value after a replacement.
      if (activationData == null) {
        throw new IllegalArgumentException("Argument \"activationData\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("activationData", activationData);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionLoginFragmentToUserActivationGraph setValidationRules(
        @NonNull ValidationRules validationRules) {
      if (validationRules == null) {
        throw new IllegalArgumentException("Argument \"validationRules\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("validationRules", validationRules);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      // Uses the same Parcelable-or-Serializable dispatch as the reset-password action and also
      // builds a new Bundle on each call.
      Bundle __result = new Bundle();
      if (arguments.containsKey("activationData")) {
        ActivationData activationData = (ActivationData) arguments.get("activationData");
        if (Parcelable.class.isAssignableFrom(ActivationData.class) || activationData == null) {
          __result.putParcelable("activationData", Parcelable.class.cast(activationData));
        } else if (Serializable.class.isAssignableFrom(ActivationData.class)) {
          __result.putSerializable("activationData", Serializable.class.cast(activationData));
        } else {
          throw new UnsupportedOperationException(ActivationData.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      if (arguments.containsKey("validationRules")) {
        ValidationRules validationRules = (ValidationRules) arguments.get("validationRules");
        if (Parcelable.class.isAssignableFrom(ValidationRules.class) || validationRules == null) {
          __result.putParcelable("validationRules", Parcelable.class.cast(validationRules));
        } else if (Serializable.class.isAssignableFrom(ValidationRules.class)) {
          __result.putSerializable("validationRules", Serializable.class.cast(validationRules));
        } else {
          throw new UnsupportedOperationException(ValidationRules.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __result;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActivationData getActivationData() {
      return (ActivationData) arguments.get("activationData");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ValidationRules getValidationRules() {
      return (ValidationRules) arguments.get("validationRules");
    }

    @Override
    public int getActionId() {
      // This action id is the only thing that separates these directions from the reset-password
      // ones in equals and hashCode.
      return R.id.action_loginFragment_to_user_activation_graph;
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      // The class check above guarantees this cast succeeds.
      ActionLoginFragmentToUserActivationGraph that = (ActionLoginFragmentToUserActivationGraph) object;
      if (arguments.containsKey("activationData") != that.arguments.containsKey("activationData")) {
        return false;
      }
      if (getActivationData() != null ? !getActivationData().equals(that.getActivationData()) : that.getActivationData() != null) {
        return false;
      }
      if (arguments.containsKey("validationRules") != that.arguments.containsKey("validationRules")) {
        return false;
      }
      if (getValidationRules() != null ? !getValidationRules().equals(that.getValidationRules()) : that.getValidationRules() != null) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + (getActivationData() != null ? getActivationData().hashCode() : 0);
      result = 31 * result + (getValidationRules() != null ? getValidationRules().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionLoginFragmentToUserActivationGraph(actionId=" + getActionId() + "){"
          + "activationData=" + getActivationData()
          + ", validationRules=" + getValidationRules()
          + "}";
    }
  }

  /**
   * Carries an optional message text and a flag for the access-denied dialog. Unlike the other two
   * classes, it performs no null checks.
   */
  public static class ActionLoginFragmentToLoginAccessDeniedDialogFragment implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ActionLoginFragmentToLoginAccessDeniedDialogFragment(@Nullable String text,
        boolean showStoreLink) {
      this.arguments.put("text", text);
      // The boolean is autoboxed into the map. Because the constructor always stores it, later
      // unboxing never meets null.
      this.arguments.put("showStoreLink", showStoreLink);
    }

    /**
     * Stores the value without a check, so a null reaches the Bundle as a null string, just as it
     * can through the factory.
     */
    @SuppressWarnings("unchecked")
    @NonNull
    public ActionLoginFragmentToLoginAccessDeniedDialogFragment setText(@NonNull String text) {
      this.arguments.put("text", text);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionLoginFragmentToLoginAccessDeniedDialogFragment setShowStoreLink(boolean showStoreLink) {
      this.arguments.put("showStoreLink", showStoreLink);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      // String and boolean map directly to putString and putBoolean, so no Parcelable or
      // Serializable dispatch is needed.
      Bundle __result = new Bundle();
      if (arguments.containsKey("text")) {
        String text = (String) arguments.get("text");
        __result.putString("text", text);
      }
      if (arguments.containsKey("showStoreLink")) {
        // Unboxes the stored Boolean. The key check is always true here because the constructor
        // sets this key.
        boolean showStoreLink = (boolean) arguments.get("showStoreLink");
        __result.putBoolean("showStoreLink", showStoreLink);
      }
      return __result;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getText() {
      // May return null when the factory or setText was given null.
      return (String) arguments.get("text");
    }

    @SuppressWarnings("unchecked")
    public boolean getShowStoreLink() {
      // Unboxing relies on the constructor having stored a value for this key.
      return (boolean) arguments.get("showStoreLink");
    }

    @Override
    public int getActionId() {
      return R.id.action_loginFragment_to_loginAccessDeniedDialogFragment;
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionLoginFragmentToLoginAccessDeniedDialogFragment that = (ActionLoginFragmentToLoginAccessDeniedDialogFragment) object;
      if (arguments.containsKey("text") != that.arguments.containsKey("text")) {
        return false;
      }
      if (getText() != null ? !getText().equals(that.getText()) : that.getText() != null) {
        return false;
      }
      if (arguments.containsKey("showStoreLink") != that.arguments.containsKey("showStoreLink")) {
        return false;
      }
      // Compares primitives directly, since a boolean cannot be null.
      if (getShowStoreLink() != that.getShowStoreLink()) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + (getText() != null ? getText().hashCode() : 0);
      // true contributes 1 and false contributes 0. With text null, showStoreLink true and action
      // id i, the result is (31 * 31 + 1) * 31 + i = 29822 + i.
      result = 31 * result + (getShowStoreLink() ? 1 : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // Prints the action id, the text (null when unset) and the flag.
      return "ActionLoginFragmentToLoginAccessDeniedDialogFragment(actionId=" + getActionId() + "){"
          + "text=" + getText()
          + ", showStoreLink=" + getShowStoreLink()
          + "}";
    }
  }
}
