/*
 * Holds the two required navigation values for the password reset screen of registration: an
 * ActivationData object and the validation rules from LoginResponse, under the keys
 * "activationData" and "validationRules". Values arrive through fromBundle or
 * fromSavedStateHandle, which demand both keys with non-null values, or through the nested
 * Builder, which demands the same. toBundle and toSavedStateHandle write them back under the same
 * keys, so the read and write sides must agree on those strings. Equality, hashing and toString
 * depend only on the two values.
 */
package ru.jaltatec.app.ui.login.user_registration;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.io.Serializable;
import java.util.HashMap;

import ru.jaltatec.app.core.networking.models.ActivationData;
import ru.jaltatec.app.core.networking.responses.LoginResponse;

public class RegistrationResetPasswordFragmentArgs implements NavArgs {
  /**
   * Raw map from argument name to value; the typed getters cast on the way out.
   */
  private final HashMap arguments = new HashMap();

  /**
   * Only the from methods call this; each fills both keys or throws, so no half-filled instance
   * escapes.
   */
  private RegistrationResetPasswordFragmentArgs() {
  }

  /**
   * putAll copies the builder's entries into a separate map, so the built object no longer changes
   * with the builder; the values themselves are the same references.
   */
  private RegistrationResetPasswordFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @SuppressWarnings("unchecked")
  public static RegistrationResetPasswordFragmentArgs fromBundle(Bundle bundle) {
    RegistrationResetPasswordFragmentArgs __result = new RegistrationResetPasswordFragmentArgs();
    // Without this class's loader on the bundle, unmarshalling app types such as ActivationData
    // may fail to find their classes.
    bundle.setClassLoader(RegistrationResetPasswordFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("activationData")) {
      // If the declared class is neither Parcelable nor Serializable, reading is refused with
      // UnsupportedOperationException.
      if (Parcelable.class.isAssignableFrom(ActivationData.class) || Serializable.class.isAssignableFrom(ActivationData.class)) {
        // Bundle.get yields Object; a value of the wrong type under this key breaks at this cast
        // with ClassCastException.
        ActivationData activationData = (ActivationData) bundle.get("activationData");
        // A present key holding null counts as breaking the non-null rule, which is reported
        // separately from a missing key.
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
    // Checked after activationData, so a bundle lacking both keys only mentions activationData in
    // the exception.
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

  @SuppressWarnings("unchecked")
  public static RegistrationResetPasswordFragmentArgs fromSavedStateHandle(
      SavedStateHandle savedStateHandle) {
    // Same rules as fromBundle, but no class loader is set; the generic get casts on assignment,
    // so a mismatched type raises ClassCastException.
    RegistrationResetPasswordFragmentArgs __result = new RegistrationResetPasswordFragmentArgs();
    if (savedStateHandle.contains("activationData")) {
      ActivationData activationData = savedStateHandle.get("activationData");
      if (activationData == null) {
        throw new IllegalArgumentException("Argument \"activationData\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("activationData", activationData);
    } else {
      throw new IllegalArgumentException("Required argument \"activationData\" is missing and does not have an android:defaultValue");
    }
    if (savedStateHandle.contains("validationRules")) {
      LoginResponse.ValidationRules validationRules = savedStateHandle.get("validationRules");
      if (validationRules == null) {
        throw new IllegalArgumentException("Argument \"validationRules\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("validationRules", validationRules);
    } else {
      throw new IllegalArgumentException("Required argument \"validationRules\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public ActivationData getActivationData() {
    // Every shown way of building an instance puts both keys with non-null values, so this returns
    // a value for those instances.
    return (ActivationData) arguments.get("activationData");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public LoginResponse.ValidationRules getValidationRules() {
    return (LoginResponse.ValidationRules) arguments.get("validationRules");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    // Fresh Bundle per call; a key missing from the map is skipped, not written as null.
    Bundle __result = new Bundle();
    if (arguments.containsKey("activationData")) {
      ActivationData activationData = (ActivationData) arguments.get("activationData");
      // Parcelable classes, and null values, go through putParcelable; otherwise the Serializable
      // path is taken, and a class with neither interface throws.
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

  @SuppressWarnings("unchecked")
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    // Same decisions as toBundle, but each value is set on a new SavedStateHandle.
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
  @SuppressWarnings("unchecked")
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    // Requires the exact same class, so subclass instances never compare equal.
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    RegistrationResetPasswordFragmentArgs that = (RegistrationResetPasswordFragmentArgs) object;
    // Presence is compared first so a missing key is not mistaken for a stored null; null equals
    // only null, otherwise the value's equals decides.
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
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Combines the two values as 31*(31+h1)+h2, null counting as 0; for h1 = 2 and h2 = 5 that
    // gives 1028.
    result = 31 * result + (getActivationData() != null ? getActivationData().hashCode() : 0);
    result = 31 * result + (getValidationRules() != null ? getValidationRules().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "RegistrationResetPasswordFragmentArgs{"
        + "activationData=" + getActivationData()
        + ", validationRules=" + getValidationRules()
        + "}";
  }

  /**
   * Builder holding its own map; both constructors leave both keys set, so every built instance
   * has both values.
   */
  public static final class Builder {
    private final HashMap arguments = new HashMap();

    /**
     * Null checks run before each put, activationData first, so a null in either argument throws
     * before the builder exists.
     */
    public Builder(@NonNull ActivationData activationData,
        @NonNull LoginResponse.ValidationRules validationRules) {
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
     * Starts from an existing instance's entries, so a caller can change one value and keep the
     * other.
     */
    public Builder(@NonNull RegistrationResetPasswordFragmentArgs original) {
      this.arguments.putAll(original.arguments);
    }

    @NonNull
    public RegistrationResetPasswordFragmentArgs build() {
      // Because the constructor copies the map, later setter calls on this builder do not alter
      // the returned object.
      RegistrationResetPasswordFragmentArgs result = new RegistrationResetPasswordFragmentArgs(arguments);
      return result;
    }

    /**
     * Updates the map in place and returns this for chaining; null is refused as in the
     * constructor.
     */
    @NonNull
    public Builder setActivationData(@NonNull ActivationData activationData) {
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
      return (ActivationData) arguments.get("activationData");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public LoginResponse.ValidationRules getValidationRules() {
      return (LoginResponse.ValidationRules) arguments.get("validationRules");
    }
  }
}
