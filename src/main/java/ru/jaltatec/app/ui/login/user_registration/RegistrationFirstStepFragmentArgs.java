/*
 * Carries two required navigation values into the first registration step screen: an
 * ActivationData object and the validation rules from LoginResponse, stored under the keys
 * "activationData" and "validationRules". An instance is filled by reading a Bundle or a
 * SavedStateHandle through the static from methods, or by the nested Builder. It can be written
 * back out with toBundle or toSavedStateHandle. Both read paths reject a missing key or a null
 * value with IllegalArgumentException, so a caller receives either an object holding both values
 * or an exception. Equality, hashing and the text form all derive from the two stored values.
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

public class RegistrationFirstStepFragmentArgs implements NavArgs {
  /**
   * Raw map keyed by argument name, so every getter casts the stored Object back to its declared
   * type.
   */
  private final HashMap arguments = new HashMap();

  /**
   * Starts with an empty map; its only callers are the two from methods, which either put both
   * keys or throw before returning.
   */
  private RegistrationFirstStepFragmentArgs() {
  }

  /**
   * Used by Builder.build; putAll copies the entries into this object's own map, so later builder
   * changes do not reach a built instance, though the value objects are shared by reference.
   */
  private RegistrationFirstStepFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @SuppressWarnings("unchecked")
  public static RegistrationFirstStepFragmentArgs fromBundle(Bundle bundle) {
    RegistrationFirstStepFragmentArgs __result = new RegistrationFirstStepFragmentArgs();
    // Gives the bundle this class's loader so app types such as ActivationData can be found when
    // the bundle unmarshals its contents.
    bundle.setClassLoader(RegistrationFirstStepFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("activationData")) {
      // Runtime check that the declared type can travel in a Bundle; if it implements neither
      // interface, the method throws UnsupportedOperationException instead of reading.
      if (Parcelable.class.isAssignableFrom(ActivationData.class) || Serializable.class.isAssignableFrom(ActivationData.class)) {
        // Bundle.get returns Object, so a value of another type under this key fails here with
        // ClassCastException, not with one of the IllegalArgumentExceptions.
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
    // Same outcomes as above for the rules; since activationData is checked first, a bundle
    // missing both keys reports only activationData.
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
  public static RegistrationFirstStepFragmentArgs fromSavedStateHandle(
      SavedStateHandle savedStateHandle) {
    // Mirrors fromBundle without the class loader or type guard; the generic get casts on
    // assignment, so a wrong type surfaces as ClassCastException.
    RegistrationFirstStepFragmentArgs __result = new RegistrationFirstStepFragmentArgs();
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
    // On every construction path shown the key is present and non-null, so this lookup does not
    // return null for those instances.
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
    // New Bundle per call; a key absent from the map is left out rather than written as null.
    Bundle __result = new Bundle();
    if (arguments.containsKey("activationData")) {
      ActivationData activationData = (ActivationData) arguments.get("activationData");
      // putParcelable is chosen when the class is Parcelable, and also for a null value, which
      // needs no type; otherwise putSerializable is used, and a type supporting neither throws.
      // The keys match what fromBundle reads.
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
    // Same branching as toBundle, but writes into a fresh SavedStateHandle with the keys
    // fromSavedStateHandle expects.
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
    // Exact class comparison, so a subclass instance never equals an instance of this class.
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    RegistrationFirstStepFragmentArgs that = (RegistrationFirstStepFragmentArgs) object;
    // Key presence is compared before values so an absent key and a stored null stay distinct; the
    // ternary treats two nulls as equal and otherwise uses the value's own equals.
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
    // 31-based fold with null as 0; for hash codes 2 and 5, the result is 31*(31*1+2)+5 = 1028. It
    // reads the same getters as equals, so equal objects hash alike.
    result = 31 * result + (getActivationData() != null ? getActivationData().hashCode() : 0);
    result = 31 * result + (getValidationRules() != null ? getValidationRules().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "RegistrationFirstStepFragmentArgs{"
        + "activationData=" + getActivationData()
        + ", validationRules=" + getValidationRules()
        + "}";
  }

  /**
   * Mutable builder with its own map; both constructors leave both keys set, so build always has
   * both values to copy.
   */
  public static final class Builder {
    private final HashMap arguments = new HashMap();

    /**
     * Each value is null-checked before it is stored, activationData first, so a null in either
     * position throws before a builder exists.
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
     * Copies an existing instance's entries, so one value can be replaced by a setter while the
     * other is kept.
     */
    public Builder(@NonNull RegistrationFirstStepFragmentArgs original) {
      this.arguments.putAll(original.arguments);
    }

    @NonNull
    public RegistrationFirstStepFragmentArgs build() {
      // The copying constructor detaches the result, so this builder can keep changing and build
      // further independent instances.
      RegistrationFirstStepFragmentArgs result = new RegistrationFirstStepFragmentArgs(arguments);
      return result;
    }

    /**
     * Replaces the stored value in place and returns the same builder for chaining; it refuses
     * null as the constructor does.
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
