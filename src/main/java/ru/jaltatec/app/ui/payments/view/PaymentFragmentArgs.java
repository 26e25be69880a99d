/*
 * Holds the payment screen's two arguments, a required callingScreenName and an optional bannerId,
 * and converts them between a Bundle, a SavedStateHandle and a typed object. fromBundle and
 * fromSavedStateHandle read and validate the incoming values. toBundle and toSavedStateHandle
 * write them back out, and the nested Builder assembles an instance in code. Every path works on
 * one raw map keyed by argument name.
 */
package ru.jaltatec.app.ui.payments.view;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class PaymentFragmentArgs implements NavArgs {
  /**
   * A missing bannerId key and a stored null both read back as null through getBannerId. Key
   * presence still matters to equals.
   */
  private final HashMap arguments = new HashMap();

  /**
   * Used by the two readers, which fill the map themselves.
   */
  private PaymentFragmentArgs() {
  }

  private PaymentFragmentArgs(HashMap argumentsMap) {
    // Copies the builder's entries into this instance's own map, so later builder calls do not
    // change the built object.
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static PaymentFragmentArgs fromBundle(@NonNull Bundle bundle) {
    PaymentFragmentArgs result = new PaymentFragmentArgs();
    // Sets the class loader before any value is read, so bundle contents that need app classes can
    // be unpacked.
    bundle.setClassLoader(PaymentFragmentArgs.class.getClassLoader());
    // callingScreenName is mandatory. A missing key and a stored null each throw
    // IllegalArgumentException, so no instance is returned without a name.
    if (bundle.containsKey("callingScreenName")) {
      String callingScreenName;
      callingScreenName = bundle.getString("callingScreenName");
      if (callingScreenName == null) {
        throw new IllegalArgumentException("Argument \"callingScreenName\" is marked as non-null but was passed a null value.");
      }
      result.arguments.put("callingScreenName", callingScreenName);
    } else {
      throw new IllegalArgumentException("Required argument \"callingScreenName\" is missing and does not have an android:defaultValue");
    }
    // bannerId is optional. An absent key is stored as null, so after reading, the map always
    // holds the key; a present key holding null is kept as null.
    if (bundle.containsKey("bannerId")) {
      String bannerId;
      bannerId = bundle.getString("bannerId");
      result.arguments.put("bannerId", bannerId);
    } else {
      result.arguments.put("bannerId", null);
    }
    return result;
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static PaymentFragmentArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    PaymentFragmentArgs result = new PaymentFragmentArgs();
    // Applies the same checks as fromBundle, reading from the saved-state handle instead.
    if (savedStateHandle.contains("callingScreenName")) {
      String callingScreenName;
      callingScreenName = savedStateHandle.get("callingScreenName");
      if (callingScreenName == null) {
        throw new IllegalArgumentException("Argument \"callingScreenName\" is marked as non-null but was passed a null value.");
      }
      result.arguments.put("callingScreenName", callingScreenName);
    } else {
      throw new IllegalArgumentException("Required argument \"callingScreenName\" is missing and does not have an android:defaultValue");
    }
    if (savedStateHandle.contains("bannerId")) {
      String bannerId;
      bannerId = savedStateHandle.get("bannerId");
      result.arguments.put("bannerId", bannerId);
    } else {
      result.arguments.put("bannerId", null);
    }
    return result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public String getCallingScreenName() {
    // Non-null on every path. Each reader and the String-taking Builder constructor check the
    // name, and the copying Builder starts from an instance that already passed those checks.
    return (String) arguments.get("callingScreenName");
  }

  @SuppressWarnings("unchecked")
  @Nullable
  public String getBannerId() {
    return (String) arguments.get("bannerId");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    // Every construction path puts the name in the map, so this branch always writes it.
    if (arguments.containsKey("callingScreenName")) {
      String callingScreenName = (String) arguments.get("callingScreenName");
      __result.putString("callingScreenName", callingScreenName);
    }
    // Writes an explicit null when bannerId was never set, so the output always carries the key
    // and fromBundle reads null either way.
    if (arguments.containsKey("bannerId")) {
      String bannerId = (String) arguments.get("bannerId");
      __result.putString("bannerId", bannerId);
    } else {
      __result.putString("bannerId", null);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("callingScreenName")) {
      String callingScreenName = (String) arguments.get("callingScreenName");
      __result.set("callingScreenName", callingScreenName);
    }
    // Mirrors toBundle, so bannerId is always set, as null when absent.
    if (arguments.containsKey("bannerId")) {
      String bannerId = (String) arguments.get("bannerId");
      __result.set("bannerId", bannerId);
    } else {
      __result.set("bannerId", null);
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
    PaymentFragmentArgs that = (PaymentFragmentArgs) object;
    if (arguments.containsKey("callingScreenName") != that.arguments.containsKey("callingScreenName")) {
      return false;
    }
    if (getCallingScreenName() != null ? !getCallingScreenName().equals(that.getCallingScreenName()) : that.getCallingScreenName() != null) {
      return false;
    }
    // Key presence is compared before the values. An instance whose builder never called
    // setBannerId differs from one built with setBannerId(null), even though getBannerId returns
    // null for both.
    if (arguments.containsKey("bannerId") != that.arguments.containsKey("bannerId")) {
      return false;
    }
    if (getBannerId() != null ? !getBannerId().equals(that.getBannerId()) : that.getBannerId() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Uses only the values and not key presence, so the two instances from the equals example
    // share a hash, which the equals contract allows.
    result = 31 * result + (getCallingScreenName() != null ? getCallingScreenName().hashCode() : 0);
    result = 31 * result + (getBannerId() != null ? getBannerId().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "PaymentFragmentArgs{"
        + "callingScreenName=" + getCallingScreenName()
        + ", bannerId=" + getBannerId()
        + "}";
  }

  /**
   * Builds instances in code. The String constructor enforces the required name, and skipping
   * setBannerId leaves the bannerId key absent.
   */
  public static final class Builder {
    private final HashMap arguments = new HashMap();

    public Builder(@NonNull String callingScreenName) {
      if (callingScreenName == null) {
        throw new IllegalArgumentException("Argument \"callingScreenName\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("callingScreenName", callingScreenName);
    }

    public Builder(@NonNull PaymentFragmentArgs original) {
      // Copies another instance's map, so edits made through this builder leave the original
      // untouched.
      this.arguments.putAll(original.arguments);
    }

    @NonNull
    public PaymentFragmentArgs build() {
      // The new instance copies this map, so the builder can be changed and reused without
      // affecting instances already built.
      PaymentFragmentArgs result = new PaymentFragmentArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setCallingScreenName(@NonNull String callingScreenName) {
      if (callingScreenName == null) {
        throw new IllegalArgumentException("Argument \"callingScreenName\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("callingScreenName", callingScreenName);
      return this;
    }

    @NonNull
    public Builder setBannerId(@Nullable String bannerId) {
      // Null is accepted and stored, which puts the key in the map. See equals for how that
      // differs from never calling this setter.
      this.arguments.put("bannerId", bannerId);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getCallingScreenName() {
      return (String) arguments.get("callingScreenName");
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public String getBannerId() {
      return (String) arguments.get("bannerId");
    }
  }
}
