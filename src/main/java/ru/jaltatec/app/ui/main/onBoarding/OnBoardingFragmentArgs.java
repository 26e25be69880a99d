/*
 * Carries the three navigation arguments of the onboarding screen in one untyped map keyed by
 * argument name: an int stage, a required OnBoarding payload and a backPressEnabled flag that
 * defaults to false. fromBundle and fromSavedStateHandle read and check the arguments, throwing
 * IllegalArgumentException when stage or onboardingData is missing or the payload is null.
 * toBundle and toSavedStateHandle write them back under the same keys. The Builder seeds or copies
 * the same kind of map, and build hands it to the private constructor, which copies it again.
 * equals, hashCode and toString all read through the getters.
 */
package ru.jaltatec.app.ui.main.onBoarding;

import android.os.Bundle;
import android.os.Parcelable;
import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.io.Serializable;
import java.lang.IllegalArgumentException;
import java.lang.Object;
import java.lang.Override;
import java.lang.String;
import java.lang.SuppressWarnings;
import java.lang.UnsupportedOperationException;
import java.util.HashMap;

import ru.jaltatec.app.core.networking.models.OnBoarding;

public class OnBoardingFragmentArgs implements NavArgs {
  /**
   * Keys are the argument names used in the Bundle and SavedStateHandle, and values are boxed
   * Integer, OnBoarding and Boolean; the map is raw, so each getter casts.
   */
  private final HashMap arguments = new HashMap();

  /**
   * Used by the two factory methods, which fill the map themselves.
   */
  private OnBoardingFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  private OnBoardingFragmentArgs(HashMap argumentsMap) {
    // Copies the builder's entries, so changing the builder afterwards leaves this instance
    // unchanged.
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static OnBoardingFragmentArgs fromBundle(@NonNull Bundle bundle) {
    OnBoardingFragmentArgs __result = new OnBoardingFragmentArgs();
    // Lets the bundle find the app's OnBoarding class when it unparcels or deserializes the
    // payload; without it, reading a custom class from the bundle can fail.
    bundle.setClassLoader(OnBoardingFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("stage")) {
      int stage;
      // getInt gives 0 for a key with no int, so it is the containsKey check above that makes a
      // missing stage an error rather than stage 0.
      stage = bundle.getInt("stage");
      __result.arguments.put("stage", stage);
    } else {
      throw new IllegalArgumentException("Required argument \"stage\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("onboardingData")) {
      OnBoarding onboardingData;
      // The test looks at the class, not the value: if OnBoarding were neither Parcelable nor
      // Serializable, every bundle carrying the key would be rejected.
      if (Parcelable.class.isAssignableFrom(OnBoarding.class) || Serializable.class.isAssignableFrom(OnBoarding.class)) {
        // The untyped get returns the value however it was stored, so one cast covers both the
        // Parcelable and the Serializable path.
        onboardingData = (OnBoarding) bundle.get("onboardingData");
      } else {
        throw new UnsupportedOperationException(OnBoarding.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      // A key that is present but holds null is rejected just like a missing key.
      if (onboardingData == null) {
        throw new IllegalArgumentException("Argument \"onboardingData\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("onboardingData", onboardingData);
    } else {
      throw new IllegalArgumentException("Required argument \"onboardingData\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("backPressEnabled")) {
      boolean backPressEnabled;
      backPressEnabled = bundle.getBoolean("backPressEnabled");
      __result.arguments.put("backPressEnabled", backPressEnabled);
    } else {
      // Optional argument: an absent key is stored as false, so every instance from this factory
      // holds all three keys.
      __result.arguments.put("backPressEnabled", false);
    }
    return __result;
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static OnBoardingFragmentArgs fromSavedStateHandle(@NonNull SavedStateHandle savedStateHandle) {
    OnBoardingFragmentArgs __result = new OnBoardingFragmentArgs();
    if (savedStateHandle.contains("stage")) {
      int stage;
      // The Integer is unboxed on assignment, so a null stored under the key throws
      // NullPointerException here instead of IllegalArgumentException.
      stage = savedStateHandle.get("stage");
      __result.arguments.put("stage", stage);
    } else {
      throw new IllegalArgumentException("Required argument \"stage\" is missing and does not have an android:defaultValue");
    }
    if (savedStateHandle.contains("onboardingData")) {
      OnBoarding onboardingData;
      onboardingData = savedStateHandle.get("onboardingData");
      if (onboardingData == null) {
        throw new IllegalArgumentException("Argument \"onboardingData\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("onboardingData", onboardingData);
    } else {
      throw new IllegalArgumentException("Required argument \"onboardingData\" is missing and does not have an android:defaultValue");
    }
    if (savedStateHandle.contains("backPressEnabled")) {
      boolean backPressEnabled;
      // As with stage, a null stored under this key throws NullPointerException when it is
      // unboxed.
      backPressEnabled = savedStateHandle.get("backPressEnabled");
      __result.arguments.put("backPressEnabled", backPressEnabled);
    } else {
      __result.arguments.put("backPressEnabled", false);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public int getStage() {
    // Unboxes the stored Integer, which both factories and both Builder constructors put in the
    // map.
    return (int) arguments.get("stage");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public OnBoarding getOnboardingData() {
    return (OnBoarding) arguments.get("onboardingData");
  }

  @SuppressWarnings("unchecked")
  public boolean getBackPressEnabled() {
    // Unboxes the stored Boolean; both factories store one, falling back to false.
    return (boolean) arguments.get("backPressEnabled");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("stage")) {
      // stage is written only when present; fromBundle later treats its absence as an error.
      int stage = (int) arguments.get("stage");
      __result.putInt("stage", stage);
    }
    if (arguments.containsKey("onboardingData")) {
      OnBoarding onboardingData = (OnBoarding) arguments.get("onboardingData");
      // Parcelable is chosen when OnBoarding implements both interfaces; a null value also takes
      // this branch, and Parcelable.class.cast(null) returns null.
      if (Parcelable.class.isAssignableFrom(OnBoarding.class) || onboardingData == null) {
        __result.putParcelable("onboardingData", Parcelable.class.cast(onboardingData));
      } else if (Serializable.class.isAssignableFrom(OnBoarding.class)) {
        __result.putSerializable("onboardingData", Serializable.class.cast(onboardingData));
      } else {
        // Reached only when the OnBoarding class implements neither interface, whatever the value.
        throw new UnsupportedOperationException(OnBoarding.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    if (arguments.containsKey("backPressEnabled")) {
      boolean backPressEnabled = (boolean) arguments.get("backPressEnabled");
      __result.putBoolean("backPressEnabled", backPressEnabled);
    } else {
      // Writes false when the flag was never stored, the same default fromBundle applies on the
      // way back.
      __result.putBoolean("backPressEnabled", false);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("stage")) {
      int stage = (int) arguments.get("stage");
      __result.set("stage", stage);
    }
    if (arguments.containsKey("onboardingData")) {
      OnBoarding onboardingData = (OnBoarding) arguments.get("onboardingData");
      if (Parcelable.class.isAssignableFrom(OnBoarding.class) || onboardingData == null) {
        __result.set("onboardingData", Parcelable.class.cast(onboardingData));
      } else if (Serializable.class.isAssignableFrom(OnBoarding.class)) {
        __result.set("onboardingData", Serializable.class.cast(onboardingData));
      } else {
        throw new UnsupportedOperationException(OnBoarding.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    if (arguments.containsKey("backPressEnabled")) {
      boolean backPressEnabled = (boolean) arguments.get("backPressEnabled");
      __result.set("backPressEnabled", backPressEnabled);
    } else {
      __result.set("backPressEnabled", false);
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
    OnBoardingFragmentArgs that = (OnBoardingFragmentArgs) object;
    // Each key's presence is compared before its value, so an instance lacking a key differs from
    // one that holds it.
    if (arguments.containsKey("stage") != that.arguments.containsKey("stage")) {
      return false;
    }
    if (getStage() != that.getStage()) {
      return false;
    }
    if (arguments.containsKey("onboardingData") != that.arguments.containsKey("onboardingData")) {
      return false;
    }
    // Payloads compare with OnBoarding.equals, and null on both sides counts as equal.
    if (getOnboardingData() != null ? !getOnboardingData().equals(that.getOnboardingData()) : that.getOnboardingData() != null) {
      return false;
    }
    if (arguments.containsKey("backPressEnabled") != that.arguments.containsKey("backPressEnabled")) {
      return false;
    }
    if (getBackPressEnabled() != that.getBackPressEnabled()) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Combines the same three values that equals compares, so equal instances hash alike; for
    // example, stage 2, payload hash 0 and flag true give 31*(31*(31+2)+0)+1 = 31714.
    result = 31 * result + getStage();
    result = 31 * result + (getOnboardingData() != null ? getOnboardingData().hashCode() : 0);
    result = 31 * result + (getBackPressEnabled() ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    return "OnBoardingFragmentArgs{"
        + "stage=" + getStage()
        + ", onboardingData=" + getOnboardingData()
        + ", backPressEnabled=" + getBackPressEnabled()
        + "}";
  }

  /**
   * Starts either from a copy of existing arguments or from the two required values.
   */
  public static final class Builder {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public Builder(@NonNull OnBoardingFragmentArgs original) {
      // Copies the entries, so this builder's setters leave the original instance unchanged.
      this.arguments.putAll(original.arguments);
    }

    @SuppressWarnings("unchecked")
    public Builder(int stage, @NonNull OnBoarding onboardingData) {
      // stage goes in before the null check, but the exception aborts the constructor, so no
      // half-filled builder is ever returned.
      this.arguments.put("stage", stage);
      if (onboardingData == null) {
        throw new IllegalArgumentException("Argument \"onboardingData\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("onboardingData", onboardingData);
    }

    @NonNull
    public OnBoardingFragmentArgs build() {
      // The constructor copies the map, so building, changing the builder and building again
      // yields two independent instances.
      OnBoardingFragmentArgs result = new OnBoardingFragmentArgs(arguments);
      return result;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public Builder setStage(int stage) {
      this.arguments.put("stage", stage);
      return this;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public Builder setOnboardingData(@NonNull OnBoarding onboardingData) {
      if (onboardingData == null) {
        throw new IllegalArgumentException("Argument \"onboardingData\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("onboardingData", onboardingData);
      return this;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public Builder setBackPressEnabled(boolean backPressEnabled) {
      this.arguments.put("backPressEnabled", backPressEnabled);
      return this;
    }

    @SuppressWarnings({"unchecked","GetterOnBuilder"})
    public int getStage() {
      // Reads the value being built; after Builder(original) this is the original's stage until
      // setStage replaces it.
      return (int) arguments.get("stage");
    }

    @SuppressWarnings({"unchecked","GetterOnBuilder"})
    @NonNull
    public OnBoarding getOnboardingData() {
      return (OnBoarding) arguments.get("onboardingData");
    }

    @SuppressWarnings({"unchecked","GetterOnBuilder"})
    public boolean getBackPressEnabled() {
      // Returns whatever was copied in or set, with no default applied here.
      return (boolean) arguments.get("backPressEnabled");
    }
  }
}
