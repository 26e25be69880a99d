/*
 * Carries two required, non-null objects, an ActivationData and a LoginResponse.ValidationRules,
 * for a navigation destination, and converts them to and from a Bundle and a SavedStateHandle.
 * Every way of creating an instance rejects a missing key or a null value with
 * IllegalArgumentException, so the getters return non-null values. The Bundle paths check whether
 * each class is Parcelable or Serializable and pick the matching put path, throwing
 * UnsupportedOperationException if neither holds. Equality and hashing defer to the two objects'
 * own equals and hashCode.
 */
package ru.jaltatec.app;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.io.Serializable;
import java.util.HashMap;

import ru.jaltatec.app.core.networking.models.ActivationData;
import ru.jaltatec.app.core.networking.responses.LoginResponse;

public class UserActivationGraphArgs implements NavArgs {
  /**
   * Raw map from argument name to value; it is set only while an instance is being created, so an
   * instance does not change afterwards.
   */
  private final HashMap arguments = new HashMap();

  private UserActivationGraphArgs() {
  }

  private UserActivationGraphArgs(HashMap argumentsMap) {
    // Copies the Builder's entries, so later setter calls on the Builder do not alter this
    // instance. The argument objects themselves are shared, not copied.
    this.arguments.putAll(argumentsMap);
  }

  @SuppressWarnings("unchecked")
  public static UserActivationGraphArgs fromBundle(Bundle bundle) {
    UserActivationGraphArgs __result = new UserActivationGraphArgs();
    // Gives the Bundle this class's class loader before reading, so it can rebuild the app's own
    // Parcelable or Serializable classes when it unparcels.
    bundle.setClassLoader(UserActivationGraphArgs.class.getClassLoader());
    if (bundle.containsKey("activationData")) {
      ActivationData activationData;
      // The check is made on the declared class, not on the stored value, so it has the same
      // outcome on every call. If neither interface applies, reading fails with
      // UnsupportedOperationException before the value is used.
      if (Parcelable.class.isAssignableFrom(ActivationData.class) || Serializable.class.isAssignableFrom(ActivationData.class)) {
        // The untyped get is cast to ActivationData, so a value of another type under this key
        // throws ClassCastException here.
        activationData = (ActivationData) bundle.get("activationData");
      } else {
        throw new UnsupportedOperationException(ActivationData.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      // A key that is present but holds null is rejected with its own message, separate from the
      // missing-key case.
      if (activationData == null) {
        throw new IllegalArgumentException("Argument \"activationData\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("activationData", activationData);
    } else {
      throw new IllegalArgumentException("Required argument \"activationData\" is missing and does not have an android:defaultValue");
    }
    // Read only after activationData has succeeded, so when both are bad the activationData error
    // is the one thrown.
    if (bundle.containsKey("validationRules")) {
      LoginResponse.ValidationRules validationRules;
      if (Parcelable.class.isAssignableFrom(LoginResponse.ValidationRules.class) || Serializable.class.isAssignableFrom(LoginResponse.ValidationRules.class)) {
        validationRules = (LoginResponse.ValidationRules) bundle.get("validationRules");
      } else {
        throw new UnsupportedOperationException(LoginResponse.ValidationRules.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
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
  public static UserActivationGraphArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    UserActivationGraphArgs __result = new UserActivationGraphArgs();
    if (savedStateHandle.contains("activationData")) {
      ActivationData activationData;
      // This path has no Parcelable/Serializable check: the stored object is cast directly, so it
      // must be an ActivationData or a ClassCastException follows.
      activationData = (ActivationData) savedStateHandle.get("activationData");
      if (activationData == null) {
        throw new IllegalArgumentException("Argument \"activationData\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("activationData", activationData);
    } else {
      throw new IllegalArgumentException("Required argument \"activationData\" is missing and does not have an android:defaultValue");
    }
    if (savedStateHandle.contains("validationRules")) {
      LoginResponse.ValidationRules validationRules;
      validationRules = (LoginResponse.ValidationRules) savedStateHandle.get("validationRules");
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
    return (ActivationData) arguments.get("activationData");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public LoginResponse.ValidationRules getValidationRules() {
    return (LoginResponse.ValidationRules) arguments.get("validationRules");
  }

  @SuppressWarnings("unchecked")
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("activationData")) {
      ActivationData activationData = (ActivationData) arguments.get("activationData");
      // Parcelable takes priority: a class implementing both interfaces is written with
      // putParcelable, and putSerializable is used only otherwise. A null value also goes to
      // putParcelable, because Parcelable.class.cast accepts null.
      if (Parcelable.class.isAssignableFrom(ActivationData.class) || activationData == null) {
        __result.putParcelable("activationData", (Parcelable) Parcelable.class.cast(activationData));
      } else if (Serializable.class.isAssignableFrom(ActivationData.class)) {
        __result.putSerializable("activationData", (Serializable) activationData);
      } else {
        throw new UnsupportedOperationException(ActivationData.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    if (arguments.containsKey("validationRules")) {
      LoginResponse.ValidationRules validationRules = (LoginResponse.ValidationRules) arguments.get("validationRules");
      // Same Parcelable-first rule as for activationData; fromBundle's untyped get can read back
      // either form.
      if (Parcelable.class.isAssignableFrom(LoginResponse.ValidationRules.class) || validationRules == null) {
        __result.putParcelable("validationRules", (Parcelable) Parcelable.class.cast(validationRules));
      } else if (Serializable.class.isAssignableFrom(LoginResponse.ValidationRules.class)) {
        __result.putSerializable("validationRules", (Serializable) validationRules);
      } else {
        throw new UnsupportedOperationException(LoginResponse.ValidationRules.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("activationData")) {
      ActivationData activationData = (ActivationData) arguments.get("activationData");
      if (Parcelable.class.isAssignableFrom(ActivationData.class) || activationData == null) {
        // The casts only change the static type handed to set; the value itself is not converted
        // here.
        __result.set("activationData", (Parcelable) Parcelable.class.cast(activationData));
      } else if (Serializable.class.isAssignableFrom(ActivationData.class)) {
        __result.set("activationData", (Serializable) activationData);
      } else {
        throw new UnsupportedOperationException(ActivationData.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    if (arguments.containsKey("validationRules")) {
      LoginResponse.ValidationRules validationRules = (LoginResponse.ValidationRules) arguments.get("validationRules");
      if (Parcelable.class.isAssignableFrom(LoginResponse.ValidationRules.class) || validationRules == null) {
        __result.set("validationRules", (Parcelable) Parcelable.class.cast(validationRules));
      } else if (Serializable.class.isAssignableFrom(LoginResponse.ValidationRules.class)) {
        __result.set("validationRules", (Serializable) validationRules);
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
    if (object == null || getClass() != object.getClass()) {
      return false;
    }
    UserActivationGraphArgs that = (UserActivationGraphArgs) object;
    if (arguments.containsKey("activationData") != that.arguments.containsKey("activationData")) {
      return false;
    }
    // Null-safe comparison in which two nulls count as equal and otherwise ActivationData.equals
    // decides; key presence was compared just before.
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
  @SuppressWarnings("unchecked")
  public int hashCode() {
    int result = 1;
    // 31-based combination in key order, with a null value contributing 0. It stays consistent
    // with equals as long as ActivationData and ValidationRules keep their own equals and hashCode
    // consistent.
    result = 31 * result + (getActivationData() != null ? getActivationData().hashCode() : 0);
    result = 31 * result + (getValidationRules() != null ? getValidationRules().hashCode() : 0);
    return result;
  }

  @Override
  @SuppressWarnings("unchecked")
  public String toString() {
    // The output depends on the two objects' own toString.
    return "UserActivationGraphArgs{"
        + "activationData=" + getActivationData()
        + ", validationRules=" + getValidationRules()
        + "}";
  }

  /**
   * Creates new instances or changed copies. The constructor from values and each setter reject
   * null, so a built instance holds two non-null values.
   */
  public static final class Builder {
    private final HashMap arguments = new HashMap();

    public Builder(@NonNull UserActivationGraphArgs original) {
      // Shallow copy: the builder gets its own map but shares the argument objects with the
      // original.
      this.arguments.putAll(original.arguments);
    }

    public Builder(@NonNull ActivationData activationData,
        @NonNull LoginResponse.ValidationRules validationRules) {
      // Each argument is checked before it is stored; a null throws from the constructor, so no
      // half-filled builder is ever returned.
      if (activationData == null) {
        throw new IllegalArgumentException("Argument \"activationData\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("activationData", activationData);
      if (validationRules == null) {
        throw new IllegalArgumentException("Argument \"validationRules\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("validationRules", validationRules);
    }

    @NonNull
    public UserActivationGraphArgs build() {
      // The constructor copies the map, so the builder can keep being changed after build without
      // affecting the result.
      UserActivationGraphArgs result = new UserActivationGraphArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setActivationData(@NonNull ActivationData activationData) {
      // Null is rejected explicitly because the @NonNull annotation is not enforced at run time.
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
      // Returns the builder's current value, including any change made through setActivationData.
      return (ActivationData) arguments.get("activationData");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public LoginResponse.ValidationRules getValidationRules() {
      return (LoginResponse.ValidationRules) arguments.get("validationRules");
    }
  }
}
