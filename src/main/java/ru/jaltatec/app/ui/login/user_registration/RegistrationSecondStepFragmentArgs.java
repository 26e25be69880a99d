/*
 * Holds the two required navigation arguments of the second registration step, an ActivationData
 * and a LoginResponse.ValidationRules, in a private map keyed by argument name. Instances come
 * only from fromBundle, fromSavedStateHandle or Builder.build, and each path either stores both
 * keys with non-null values or throws, so every instance carries both. toBundle and
 * toSavedStateHandle write the same two keys back out, picking putParcelable or putSerializable by
 * declared type, so the values can be read back by fromBundle. equals, hashCode and toString
 * depend only on the two values.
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

public class RegistrationSecondStepFragmentArgs implements NavArgs {
  /**
   * Keys are "activationData" and "validationRules". The raw map stores values as Object, so every
   * getter casts. It is filled once during construction and has no setter on this class, so it
   * does not change afterwards.
   */
  private final HashMap arguments = new HashMap();

  /**
   * Used only by the two static factories, which fill the map themselves before returning it.
   */
  private RegistrationSecondStepFragmentArgs() {
  }

  /**
   * Copies the builder's map rather than sharing it, so later setter calls on that Builder leave
   * this instance unchanged.
   */
  private RegistrationSecondStepFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public static RegistrationSecondStepFragmentArgs fromBundle(@NonNull Bundle bundle) {
    RegistrationSecondStepFragmentArgs __result = new RegistrationSecondStepFragmentArgs();
    // Sets the app class loader before any value is read, so that Parcelable or Serializable
    // classes of the app can be unmarshalled; without it, reading ActivationData may fail with a
    // class-not-found error.
    bundle.setClassLoader(RegistrationSecondStepFragmentArgs.class.getClassLoader());
    // A missing key and a present-but-null value both throw IllegalArgumentException, each with
    // its own message. The type check below throws UnsupportedOperationException instead when
    // ActivationData is neither Parcelable nor Serializable.
    if (bundle.containsKey("activationData")) {
      if (Parcelable.class.isAssignableFrom(ActivationData.class) || Serializable.class.isAssignableFrom(ActivationData.class)) {
        // Throws ClassCastException if the key holds a value of some other type.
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
    // Checked only after activationData has succeeded, so a bundle lacking both keys reports
    // activationData first.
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
  public static RegistrationSecondStepFragmentArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    RegistrationSecondStepFragmentArgs __result = new RegistrationSecondStepFragmentArgs();
    // Unlike fromBundle, no Parcelable or Serializable check is made; the stored object is just
    // cast, and the same missing and null rules apply in the same order.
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
   * Never null for an instance of this class, because every factory and the Builder reject a
   * missing or null value.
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
    // A new Bundle on each call, so callers may change it without touching this instance.
    Bundle __result = new Bundle();
    if (arguments.containsKey("activationData")) {
      ActivationData activationData = (ActivationData) arguments.get("activationData");
      // The declared type decides how the value is written: a Parcelable type goes through
      // putParcelable, otherwise a Serializable one through putSerializable. The value itself is
      // never null here, because construction refuses null.
      if (Parcelable.class.isAssignableFrom(ActivationData.class) || activationData == null) {
        __result.putParcelable("activationData", (Parcelable) Parcelable.class.cast(activationData));
      } else if (Serializable.class.isAssignableFrom(ActivationData.class)) {
        __result.putSerializable("activationData", (Serializable) Serializable.class.cast(activationData));
      } else {
        throw new UnsupportedOperationException(ActivationData.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    // Both containsKey checks pass for every instance, so the bundle always gets both keys, named
    // as fromBundle reads them.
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
    // Mirrors toBundle but writes into a fresh SavedStateHandle, which fromSavedStateHandle can
    // read back.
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
    RegistrationSecondStepFragmentArgs that = (RegistrationSecondStepFragmentArgs) object;
    // Key presence is compared before the values so that an absent key and a null value are not
    // treated as equal. With both keys always present, this step never decides the result.
    if (arguments.containsKey("activationData") != that.arguments.containsKey("activationData")) {
      return false;
    }
    // Null-tolerant comparison: the values match when both are null or when ActivationData.equals
    // says so.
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
    // Uses a 31-multiplier hash over both values, with null counting as 0. With value hashes 2 and
    // 3 the result is 31*(31*1+2)+3 = 1026. This stays consistent with equals because both use the
    // same two values.
    result = 31 * result + (getActivationData() != null ? getActivationData().hashCode() : 0);
    result = 31 * result + (getValidationRules() != null ? getValidationRules().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "RegistrationSecondStepFragmentArgs{"
        + "activationData=" + getActivationData()
        + ", validationRules=" + getValidationRules()
        + "}";
  }

  /**
   * Mutable holder used to build new arguments or to edit a copy of existing ones. It owns its own
   * map, and either constructor leaves both values filled.
   */
  public static final class Builder {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public Builder(@NonNull ActivationData activationData,
        @NonNull LoginResponse.ValidationRules validationRules) {
      // activationData is stored before validationRules is checked, but a null validationRules
      // still throws out of the constructor. So no Builder with a half-filled map is ever
      // returned.
      if (activationData == null) {
        throw new IllegalArgumentException("Argument \"activationData\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("activationData", activationData);
      if (validationRules == null) {
        throw new IllegalArgumentException("Argument \"validationRules\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("validationRules", validationRules);
    }

    public Builder(@NonNull RegistrationSecondStepFragmentArgs original) {
      // Copies the original's map, so setter calls here never alter the original instance.
      this.arguments.putAll(original.arguments);
    }

    @NonNull
    public RegistrationSecondStepFragmentArgs build() {
      RegistrationSecondStepFragmentArgs result = new RegistrationSecondStepFragmentArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setActivationData(@NonNull ActivationData activationData) {
      // Replaces the stored value in place and returns this builder for chaining. Null is
      // rejected, which keeps both values non-null for build.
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
      // Returns the builder's current value, reflecting any earlier setter call.
      return (ActivationData) arguments.get("activationData");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public LoginResponse.ValidationRules getValidationRules() {
      return (LoginResponse.ValidationRules) arguments.get("validationRules");
    }
  }
}
