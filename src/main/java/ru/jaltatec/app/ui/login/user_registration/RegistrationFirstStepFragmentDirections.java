/*
 * Describes the single navigation action out of the first registration step. ActionSecondStep
 * pairs a fixed action id with the two values, ActivationData and the validation rules, that the
 * next screen reads back under the keys "activationData" and "validationRules". Callers get an
 * action only through the static actionSecondStep factory and may replace either value with the
 * chaining setters. They then hand it to the navigation library, which reads getActionId and
 * getArguments.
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

public class RegistrationFirstStepFragmentDirections {
  /**
   * Private, so the class serves only as a holder for the static factory and is never
   * instantiated.
   */
  private RegistrationFirstStepFragmentDirections() {
  }

  /**
   * All validation happens in the action's constructor, so a null in either parameter throws
   * IllegalArgumentException from this call.
   */
  @NonNull
  public static ActionSecondStep actionSecondStep(@NonNull ActivationData activationData,
      @NonNull LoginResponse.ValidationRules validationRules) {
    return new ActionSecondStep(activationData, validationRules);
  }

  public static class ActionSecondStep implements NavDirections {
    /**
     * Argument map keyed by name; the setters change this same object rather than returning a
     * copy.
     */
    private final HashMap arguments = new HashMap();

    private ActionSecondStep(@NonNull ActivationData activationData,
        @NonNull LoginResponse.ValidationRules validationRules) {
      // Checks run in parameter order, so when both values are null the message names
      // activationData.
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
     * Returns this so calls can be chained before navigating; null is rejected as in the
     * constructor.
     */
    @NonNull
    public ActionSecondStep setActivationData(@NonNull ActivationData activationData) {
      if (activationData == null) {
        throw new IllegalArgumentException("Argument \"activationData\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("activationData", activationData);
      return this;
    }

    @NonNull
    public ActionSecondStep setValidationRules(@NonNull LoginResponse.ValidationRules validationRules) {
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
      // New Bundle per call. Each value goes in with putParcelable when its class is Parcelable or
      // the value is null, otherwise with putSerializable. A type supporting neither throws
      // UnsupportedOperationException.
      Bundle __result = new Bundle();
      if (arguments.containsKey("activationData")) {
        ActivationData activationData = (ActivationData) arguments.get("activationData");
        if (Parcelable.class.isAssignableFrom(ActivationData.class) || activationData == null) {
          __result.putParcelable("activationData", (Parcelable) Parcelable.class.cast(activationData));
        } else if (Serializable.class.isAssignableFrom(ActivationData.class)) {
          __result.putSerializable("activationData", (Serializable) Serializable.class.cast(activationData));
        } else {
          throw new UnsupportedOperationException(ActivationData.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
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

    @Override
    public int getActionId() {
      // Resource id of this action in the navigation graph; it is a constant, so every instance
      // reports the same id.
      return R.id.action_second_step;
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
    @SuppressWarnings("unchecked")
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionSecondStep that = (ActionSecondStep) object;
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
      // The action id also takes part in equality, after both values.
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
      // Folds the id in after both values: with value hashes 2 and 5 and an id n, the result is
      // 31*1028 + n = 31868 + n.
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionSecondStep(actionId=" + getActionId() + "){"
          + "activationData=" + getActivationData()
          + ", validationRules=" + getValidationRules()
          + "}";
    }
  }
}
