/*
 * Reads and writes the two required arguments of the third registration step, an ActivationData
 * and a LoginResponse.ValidationRules, under the keys written by ActionThirdStep.getArguments.
 * fromBundle and fromSavedStateHandle check both keys in order and throw on a missing or null
 * value, so every built instance holds both non-null values. Builder gives the same guarantee and
 * copies its map into each result. toBundle and toSavedStateHandle write the values back under the
 * same keys, and equals, hashCode and toString depend only on those two values.
 */
package ru.jaltatec.app.ui.login.user_registration;

import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.io.Serializable;
import java.util.HashMap;

import ru.jaltatec.app.core.networking.models.ActivationData;
import ru.jaltatec.app.core.networking.responses.LoginResponse;

public class RegistrationThirdStepFragmentArgs implements NavArgs {
  /**
   * Keys are the argument names and values are stored as Object, so the getters cast. Set only
   * during construction; this class offers no way to change it afterwards.
   */
  private final HashMap arguments = new HashMap();

  /**
   * Called only from the two static factories, which then fill both keys or throw.
   */
  private RegistrationThirdStepFragmentArgs() {
  }

  /**
   * Copies the given map, so the Builder that supplied it can keep changing its own values without
   * affecting this instance.
   */
  private RegistrationThirdStepFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public static RegistrationThirdStepFragmentArgs fromBundle(@NonNull Bundle bundle) {
    RegistrationThirdStepFragmentArgs __result = new RegistrationThirdStepFragmentArgs();
    // Sets the class loader before reading, so that the app's own Parcelable or Serializable
    // classes can be restored from the bundle; without it, reading these values may fail.
    bundle.setClassLoader(RegistrationThirdStepFragmentArgs.class.getClassLoader());
    // Order of checks: a missing key throws IllegalArgumentException, an unsupported declared type
    // throws UnsupportedOperationException, and a stored null throws IllegalArgumentException.
    if (bundle.containsKey("activationData")) {
      if (Parcelable.class.isAssignableFrom(ActivationData.class) || Serializable.class.isAssignableFrom(ActivationData.class)) {
        // A value of another type under this key ends in ClassCastException rather than one of the
        // messages above.
        ActivationData activationData = (ActivationData) bundle.get("activationData");
        if (activationData == null) {
          throw new IllegalArgumentException("Argument \"activationData\" is marked as non-null but was passed a null value.");
        }
        __result.arguments.put("activationData", activationData);
      } else {
        throw new UnsupportedOperationException(ActivationData.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      throw new IllegalArgumentException("Required argument \"activationData\" is missing and does not have an android:defaultValue");
    }
    // Reached only once activationData has been stored, so when both keys are absent the error
    // names activationData.
    if (bundle.containsKey("validationRules")) {
      if (Parcelable.class.isAssignableFrom(LoginResponse.ValidationRules.class) || Serializable.class.isAssignableFrom(LoginResponse.ValidationRules.class)) {
        LoginResponse.ValidationRules validationRules = (LoginResponse.ValidationRules) bundle.get("validationRules");
        if (validationRules == null) {
          throw new IllegalArgumentException("Argument \"validationRules\" is marked as non-null but was passed a null value.");
        }
        __result.arguments.put("validationRules", validationRules);
      } else {
        throw new UnsupportedOperationException(LoginResponse.ValidationRules.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      throw new IllegalArgumentException("Required argument \"validationRules\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @NonNull
  @RequiresApi(
      api = Build.VERSION_CODES.M
  )
  public static RegistrationThirdStepFragmentArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    RegistrationThirdStepFragmentArgs __result = new RegistrationThirdStepFragmentArgs();
    // Performs no Parcelable or Serializable check before casting. A missing key and a null value
    // are rejected as in fromBundle.
    if (savedStateHandle.contains("activationData")) {
      ActivationData activationData = (ActivationData) savedStateHandle.get("activationData");
      if (activationData == null) {
        throw new IllegalArgumentException("Argument \"activationData\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("activationData", activationData);
    } else {
      throw new IllegalArgumentException("Required argument \"activationData\" is missing and does not have an android:defaultValue");
    }
    if (savedStateHandle.contains("validationRules")) {
      LoginResponse.ValidationRules validationRules = (LoginResponse.ValidationRules) savedStateHandle.get("validationRules");
      if (validationRules == null) {
        throw new IllegalArgumentException("Argument \"validationRules\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("validationRules", validationRules);
    } else {
      throw new IllegalArgumentException("Required argument \"validationRules\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  /**
   * Not null for any instance, because every way of building one rejects a missing or null
   * activationData.
   */
  @NonNull
  public ActivationData getActivationData() {
    return (ActivationData) arguments.get("activationData");
  }

  @NonNull
  public LoginResponse.ValidationRules getValidationRules() {
    return (LoginResponse.ValidationRules) arguments.get("validationRules");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    // A fresh Bundle per call; changing it does not affect this instance.
    Bundle __result = new Bundle();
    if (arguments.containsKey("activationData")) {
      ActivationData activationData = (ActivationData) arguments.get("activationData");
      // The declared type chooses putParcelable or putSerializable. A null value would take the
      // Parcelable branch, but construction never lets null in.
      if (Parcelable.class.isAssignableFrom(ActivationData.class) || activationData == null) {
        __result.putParcelable("activationData", (Parcelable) Parcelable.class.cast(activationData));
      } else if (Serializable.class.isAssignableFrom(ActivationData.class)) {
        __result.putSerializable("activationData", (Serializable) Serializable.class.cast(activationData));
      } else {
        throw new UnsupportedOperationException(ActivationData.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    // Always true for instances of this class, so both keys are always written.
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

  @RequiresApi(
      api = Build.VERSION_CODES.M
  )
  @NonNull
  @SuppressWarnings("unchecked")
  public SavedStateHandle toSavedStateHandle() {
    // Writes into a new SavedStateHandle the same two keys that fromSavedStateHandle requires, so
    // the result can be read back directly.
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("activationData")) {
      ActivationData activationData = (ActivationData) arguments.get("activationData");
      if (Parcelable.class.isAssignableFrom(ActivationData.class) || activationData == null) {
        __result.set("activationData", (Parcelable) Parcelable.class.cast(activationData));
      } else if (Serializable.class.isAssignableFrom(ActivationData.class)) {
        __result.set("activationData", (Serializable) Serializable.class.cast(activationData));
      } else {
        throw new UnsupportedOperationException(ActivationData.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    if (arguments.containsKey("validationRules")) {
      LoginResponse.ValidationRules validationRules = (LoginResponse.ValidationRules) arguments.get("validationRules");
      if (Parcelable.class.isAssignableFrom(LoginResponse.ValidationRules.class) || validationRules == null) {
        __result.set("validationRules", (Parcelable) Parcelable.class.cast(validationRules));
      } else if (Serializable.class.isAssignableFrom(LoginResponse.ValidationRules.class)) {
        __result.set("validationRules", (Serializable) Serializable.class.cast(validationRules));
      } else {
        throw new UnsupportedOperationException(LoginResponse.ValidationRules.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    return __result;
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    RegistrationThirdStepFragmentArgs that = (RegistrationThirdStepFragmentArgs) object;
    // Presence is checked before the value. Since both keys are always present, the value
    // comparison on the next check is the one that matters.
    if (arguments.containsKey("activationData") != that.arguments.containsKey("activationData")) {
      return false;
    }
    // Values match when both are null or when ActivationData.equals returns true.
    if (getActivationData() != null ? !getActivationData().equals(that.getActivationData()) : that.getActivationData() != null) {
      return false;
    }
    if (arguments.containsKey("validationRules") != that.arguments.containsKey("validationRules")) {
      return false;
    }
    if (getValidationRules() != null ? !getValidationRules().equals(that.getValidationRules()) : that.getValidationRules() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // A 31-multiplier hash with null counted as 0; for value hashes 2 and 3 it gives 31*(31*1+2)+3
    // = 1026, and it agrees with equals because both read the same two values.
    int result = 1;
    result = 31 * result + (getActivationData() != null ? getActivationData().hashCode() : 0);
    result = 31 * result + (getValidationRules() != null ? getValidationRules().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "RegistrationThirdStepFragmentArgs{"
        + "activationData=" + getActivationData()
        + ", validationRules=" + getValidationRules()
        + "}";
  }

  /**
   * Mutable builder that owns its own map. Either constructor leaves both keys set with non-null
   * values.
   */
  public static final class Builder {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public Builder(@NonNull ActivationData activationData,
        @NonNull LoginResponse.ValidationRules validationRules) {
      // A null activationData throws before anything is stored. A null validationRules throws
      // after activationData is stored, so no Builder with one value missing is ever returned.
      if (activationData == null) {
        throw new IllegalArgumentException("Argument \"activationData\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("activationData", activationData);
      if (validationRules == null) {
        throw new IllegalArgumentException("Argument \"validationRules\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("validationRules", validationRules);
    }

    public Builder(@NonNull RegistrationThirdStepFragmentArgs original) {
      // Copies the original's values, so setters here never change the original instance.
      this.arguments.putAll(original.arguments);
    }

    @NonNull
    public RegistrationThirdStepFragmentArgs build() {
      // Each call copies the map into a new instance, so repeated build calls give independent
      // results.
      RegistrationThirdStepFragmentArgs result = new RegistrationThirdStepFragmentArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setActivationData(@NonNull ActivationData activationData) {
      // The value is replaced in place and the builder returned for chaining. Null is refused,
      // which keeps both values non-null for build.
      if (activationData == null) {
        throw new IllegalArgumentException("Argument \"activationData\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("activationData", activationData);
      return this;
    }

    @NonNull
    public Builder setValidationRules(@NonNull LoginResponse.ValidationRules validationRules) {
      if (validationRules == null) {
        throw new IllegalArgumentException("Argument \"validationRules\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("validationRules", validationRules);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActivationData getActivationData() {
      // Returns the value as currently set, including any change made through the setters.
      return (ActivationData) arguments.get("activationData");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public LoginResponse.ValidationRules getValidationRules() {
      return (LoginResponse.ValidationRules) arguments.get("validationRules");
    }
  }
}
