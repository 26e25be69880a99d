/*
 * Describes the navigation action from the second registration step to the third, carrying an
 * ActivationData and a LoginResponse.ValidationRules. The static actionThirdStep factory creates
 * an ActionThirdStep, whose setters change its values in place. A NavController reads getActionId
 * and getArguments when navigating. The bundle keys written by getArguments match those read by
 * RegistrationThirdStepFragmentArgs.fromBundle, so the third step receives both values.
 */
package ru.jaltatec.app.ui.login.user_registration;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import java.io.Serializable;
import java.util.HashMap;

import ru.jaltatec.app.R;
import ru.jaltatec.app.core.networking.models.ActivationData;
import ru.jaltatec.app.core.networking.responses.LoginResponse;

public class RegistrationSecondStepFragmentDirections {
  /**
   * Private, so the class serves only as a holder for the static factory.
   */
  private RegistrationSecondStepFragmentDirections() {
  }

  @NonNull
  public static ActionThirdStep actionThirdStep(@NonNull ActivationData activationData,
      @NonNull LoginResponse.ValidationRules validationRules) {
    // Both arguments are required; a null in either one makes the constructor throw
    // IllegalArgumentException.
    return new ActionThirdStep(activationData, validationRules);
  }

  public static class ActionThirdStep implements NavDirections {
    /**
     * Map keyed by argument name. Unlike the Args classes, it changes through the setters below
     * after construction.
     */
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ActionThirdStep(@NonNull ActivationData activationData,
        @NonNull LoginResponse.ValidationRules validationRules) {
      // activationData is checked and stored before validationRules, so when both are null the
      // activationData message is the one reported.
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
    public ActionThirdStep setActivationData(@NonNull ActivationData activationData) {
      // Mutates this action instead of returning a copy, so anything holding the same
      // ActionThirdStep sees the change. Null is rejected with IllegalArgumentException.
      if (activationData == null) {
        throw new IllegalArgumentException("Argument \"activationData\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("activationData", activationData);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionThirdStep setValidationRules(
        @NonNull LoginResponse.ValidationRules validationRules) {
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
      // Built anew from the current map on each call, so it reflects any setter calls made before
      // navigation.
      Bundle __result = new Bundle();
      if (arguments.containsKey("activationData")) {
        ActivationData activationData = (ActivationData) arguments.get("activationData");
        // A Parcelable type is written with putParcelable, otherwise a Serializable one with
        // putSerializable; any other type throws UnsupportedOperationException. The value is not
        // null here, since the constructor and setters refuse null.
        if (Parcelable.class.isAssignableFrom(ActivationData.class) || activationData == null) {
          __result.putParcelable("activationData", (Parcelable) Parcelable.class.cast(activationData));
        } else if (Serializable.class.isAssignableFrom(ActivationData.class)) {
          __result.putSerializable("activationData", (Serializable) Serializable.class.cast(activationData));
        } else {
          throw new UnsupportedOperationException(ActivationData.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      // Both keys are always present, so the bundle always holds both values under the names the
      // third step's fromBundle requires.
      if (arguments.containsKey("validationRules")) {
        LoginResponse.ValidationRules validationRules = (LoginResponse.ValidationRules) arguments.get("validationRules");
        if (Parcelable.class.isAssignableFrom(LoginResponse.ValidationRules.class) || validationRules == null) {
          __result.putParcelable("validationRules", (Parcelable) Parcelable.class.cast(validationRules));
        } else if (Serializable.class.isAssignableFrom(LoginResponse.ValidationRules.class)) {
          __result.putSerializable("validationRules", (Serializable) Serializable.class.cast(validationRules));
        } else {
          throw new UnsupportedOperationException(LoginResponse.ValidationRules.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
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
    public LoginResponse.ValidationRules getValidationRules() {
      return (LoginResponse.ValidationRules) arguments.get("validationRules");
    }

    @Override
    public int getActionId() {
      // Resource id of this action in the navigation graph. It is the same for every instance.
      return R.id.action_third_step;
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionThirdStep that = (ActionThirdStep) object;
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
      // The action id is compared as well, but it is constant, so two actions are equal exactly
      // when their two values are equal.
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      // Uses the same 31-multiplier scheme as the Args classes, with the action id folded in last.
      // For value hashes 2 and 3 and action id n, the result is 31*1026 + n = 31806 + n.
      result = 31 * result + (getActivationData() != null ? getActivationData().hashCode() : 0);
      result = 31 * result + (getValidationRules() != null ? getValidationRules().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // Includes the numeric action id along with both values, which helps tell actions apart in
      // logs.
      return "ActionThirdStep(actionId=" + getActionId() + "){"
          + "activationData=" + getActivationData()
          + ", validationRules=" + getValidationRules()
          + "}";
    }
  }
}
