/*
 * Carries three required navigation arguments for the average-marks bottom sheet: a
 * MarkDetailsResponse, a ratingEnabled flag and a Period. fromBundle and fromSavedStateHandle
 * check the keys in that order and throw IllegalArgumentException at the first one missing.
 * toBundle and toSavedStateHandle write back whichever keys the map holds. Builder's public
 * constructors start from all three values or from a copy of an existing instance, and the private
 * constructor copies the builder's map. equals, hashCode and toString read the values through the
 * getters.
 */
package ru.jaltatec.app.ui.main.sections.feed.markDetails.view;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.io.Serializable;
import java.util.HashMap;

import ru.jaltatec.app.core.networking.markDetailsScreen.MarkDetailsResponse;
import ru.jaltatec.app.core.networking.responses.Period;

public class MarkDetailsAverageMarksBottomSheetArgs implements NavArgs {
  /**
   * Holds a MarkDetailsResponse, a boxed Boolean and a Period under their argument names.
   */
  private final HashMap arguments = new HashMap();

  private MarkDetailsAverageMarksBottomSheetArgs() {
  }

  private MarkDetailsAverageMarksBottomSheetArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  public static MarkDetailsAverageMarksBottomSheetArgs fromBundle(@NonNull Bundle bundle) {
    MarkDetailsAverageMarksBottomSheetArgs __result = new MarkDetailsAverageMarksBottomSheetArgs();
    // Sets the app's class loader so the Bundle can rebuild the app's own Parcelable or
    // Serializable types when they are read below.
    bundle.setClassLoader(MarkDetailsAverageMarksBottomSheetArgs.class.getClassLoader());
    if (bundle.containsKey("markDetailsResponse")) {
      // A class-level test that does not depend on the stored value.
      if (Parcelable.class.isAssignableFrom(MarkDetailsResponse.class) || Serializable.class.isAssignableFrom(MarkDetailsResponse.class)) {
        MarkDetailsResponse markDetailsResponse = (MarkDetailsResponse) bundle.get("markDetailsResponse");
        __result.arguments.put("markDetailsResponse", markDetailsResponse);
      } else {
        throw new UnsupportedOperationException(MarkDetailsResponse.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      // No default exists, so a missing key aborts the read and the later keys are never examined.
      throw new IllegalArgumentException("Required argument \"markDetailsResponse\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("ratingEnabled")) {
      // The key is checked first, so getBoolean's false fallback for a missing key never applies;
      // the value is boxed into the map.
      boolean ratingEnabled = bundle.getBoolean("ratingEnabled");
      __result.arguments.put("ratingEnabled", ratingEnabled);
    } else {
      throw new IllegalArgumentException("Required argument \"ratingEnabled\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("period")) {
      if (Parcelable.class.isAssignableFrom(Period.class) || Serializable.class.isAssignableFrom(Period.class)) {
        Period period = (Period) bundle.get("period");
        __result.arguments.put("period", period);
      } else {
        throw new UnsupportedOperationException(Period.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      throw new IllegalArgumentException("Required argument \"period\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public static MarkDetailsAverageMarksBottomSheetArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    MarkDetailsAverageMarksBottomSheetArgs __result = new MarkDetailsAverageMarksBottomSheetArgs();
    if (savedStateHandle.contains("markDetailsResponse")) {
      // The generic get casts by assignment; a value of another type fails here with
      // ClassCastException.
      MarkDetailsResponse markDetailsResponse = savedStateHandle.get("markDetailsResponse");
      __result.arguments.put("markDetailsResponse", markDetailsResponse);
    } else {
      throw new IllegalArgumentException("Required argument \"markDetailsResponse\" is missing and does not have an android:defaultValue");
    }
    if (savedStateHandle.contains("ratingEnabled")) {
      // Assigning to a primitive unboxes the stored value, so a key that holds null throws
      // NullPointerException here.
      boolean ratingEnabled = savedStateHandle.get("ratingEnabled");
      __result.arguments.put("ratingEnabled", ratingEnabled);
    } else {
      throw new IllegalArgumentException("Required argument \"ratingEnabled\" is missing and does not have an android:defaultValue");
    }
    if (savedStateHandle.contains("period")) {
      Period period = savedStateHandle.get("period");
      __result.arguments.put("period", period);
    } else {
      throw new IllegalArgumentException("Required argument \"period\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public MarkDetailsResponse getMarkDetailsResponse() {
    return (MarkDetailsResponse) arguments.get("markDetailsResponse");
  }

  @SuppressWarnings("unchecked")
  public boolean getRatingEnabled() {
    // Unboxes the stored Boolean. The readers and Builder always store a non-null boolean here, so
    // this does not meet null.
    return (boolean) arguments.get("ratingEnabled");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Period getPeriod() {
    return (Period) arguments.get("period");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("markDetailsResponse")) {
      MarkDetailsResponse markDetailsResponse = (MarkDetailsResponse) arguments.get("markDetailsResponse");
      // A null value reaches putParcelable here even if the class is only Serializable, because
      // casting null succeeds for any class.
      if (Parcelable.class.isAssignableFrom(MarkDetailsResponse.class) || markDetailsResponse == null) {
        __result.putParcelable("markDetailsResponse", Parcelable.class.cast(markDetailsResponse));
      } else if (Serializable.class.isAssignableFrom(MarkDetailsResponse.class)) {
        __result.putSerializable("markDetailsResponse", Serializable.class.cast(markDetailsResponse));
      } else {
        throw new UnsupportedOperationException(MarkDetailsResponse.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    if (arguments.containsKey("ratingEnabled")) {
      boolean ratingEnabled = (boolean) arguments.get("ratingEnabled");
      // Written as a primitive boolean, which matches the getBoolean read in fromBundle.
      __result.putBoolean("ratingEnabled", ratingEnabled);
    }
    if (arguments.containsKey("period")) {
      Period period = (Period) arguments.get("period");
      if (Parcelable.class.isAssignableFrom(Period.class) || period == null) {
        __result.putParcelable("period", Parcelable.class.cast(period));
      } else if (Serializable.class.isAssignableFrom(Period.class)) {
        __result.putSerializable("period", Serializable.class.cast(period));
      } else {
        throw new UnsupportedOperationException(Period.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __result = new SavedStateHandle();
    // Mirrors toBundle key by key, so a handle made here can be read back with
    // fromSavedStateHandle.
    if (arguments.containsKey("markDetailsResponse")) {
      MarkDetailsResponse markDetailsResponse = (MarkDetailsResponse) arguments.get("markDetailsResponse");
      if (Parcelable.class.isAssignableFrom(MarkDetailsResponse.class) || markDetailsResponse == null) {
        __result.set("markDetailsResponse", Parcelable.class.cast(markDetailsResponse));
      } else if (Serializable.class.isAssignableFrom(MarkDetailsResponse.class)) {
        __result.set("markDetailsResponse", Serializable.class.cast(markDetailsResponse));
      } else {
        throw new UnsupportedOperationException(MarkDetailsResponse.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    if (arguments.containsKey("ratingEnabled")) {
      boolean ratingEnabled = (boolean) arguments.get("ratingEnabled");
      // Stored boxed in the handle; fromSavedStateHandle unboxes it again on read.
      __result.set("ratingEnabled", ratingEnabled);
    }
    if (arguments.containsKey("period")) {
      Period period = (Period) arguments.get("period");
      if (Parcelable.class.isAssignableFrom(Period.class) || period == null) {
        __result.set("period", Parcelable.class.cast(period));
      } else if (Serializable.class.isAssignableFrom(Period.class)) {
        __result.set("period", Serializable.class.cast(period));
      } else {
        throw new UnsupportedOperationException(Period.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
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
    MarkDetailsAverageMarksBottomSheetArgs that = (MarkDetailsAverageMarksBottomSheetArgs) object;
    // Each pair of checks compares key presence before the values, so a missing key and a null
    // value count as different.
    if (arguments.containsKey("markDetailsResponse") != that.arguments.containsKey("markDetailsResponse")) {
      return false;
    }
    if (getMarkDetailsResponse() != null ? !getMarkDetailsResponse().equals(that.getMarkDetailsResponse()) : that.getMarkDetailsResponse() != null) {
      return false;
    }
    if (arguments.containsKey("ratingEnabled") != that.arguments.containsKey("ratingEnabled")) {
      return false;
    }
    // Primitive comparison; no null case arises for the flag.
    if (getRatingEnabled() != that.getRatingEnabled()) {
      return false;
    }
    if (arguments.containsKey("period") != that.arguments.containsKey("period")) {
      return false;
    }
    if (getPeriod() != null ? !getPeriod().equals(that.getPeriod()) : that.getPeriod() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    result = 31 * result + (getMarkDetailsResponse() != null ? getMarkDetailsResponse().hashCode() : 0);
    // true adds 1 and false adds 0. Example with a null response, ratingEnabled true and a null
    // period: 31 * 1 + 0 = 31, then 31 * 31 + 1 = 962, then 962 * 31 + 0 = 29822.
    result = 31 * result + (getRatingEnabled() ? 1 : 0);
    result = 31 * result + (getPeriod() != null ? getPeriod().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "MarkDetailsAverageMarksBottomSheetArgs{"
        + "markDetailsResponse=" + getMarkDetailsResponse()
        + ", ratingEnabled=" + getRatingEnabled()
        + ", period=" + getPeriod()
        + "}";
  }

  public static final class Builder {
    private final HashMap arguments = new HashMap();

    /**
     * Takes all three values at once, so every instance built from here holds each key; the
     * setters below only replace values.
     */
    public Builder(@NonNull MarkDetailsResponse markDetailsResponse, boolean ratingEnabled,
        @NonNull Period period) {
      this.arguments.put("markDetailsResponse", markDetailsResponse);
      this.arguments.put("ratingEnabled", ratingEnabled);
      this.arguments.put("period", period);
    }

    public Builder(@NonNull MarkDetailsAverageMarksBottomSheetArgs original) {
      this.arguments.putAll(original.arguments);
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public MarkDetailsAverageMarksBottomSheetArgs build() {
      // The constructor copies the map, so changing this builder afterwards does not affect the
      // returned instance.
      MarkDetailsAverageMarksBottomSheetArgs result = new MarkDetailsAverageMarksBottomSheetArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setMarkDetailsResponse(@NonNull MarkDetailsResponse markDetailsResponse) {
      this.arguments.put("markDetailsResponse", markDetailsResponse);
      return this;
    }

    @NonNull
    public Builder setRatingEnabled(boolean ratingEnabled) {
      this.arguments.put("ratingEnabled", ratingEnabled);
      return this;
    }

    @NonNull
    public Builder setPeriod(@NonNull Period period) {
      this.arguments.put("period", period);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public MarkDetailsResponse getMarkDetailsResponse() {
      return (MarkDetailsResponse) arguments.get("markDetailsResponse");
    }

    @SuppressWarnings("unchecked")
    public boolean getRatingEnabled() {
      return (boolean) arguments.get("ratingEnabled");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public Period getPeriod() {
      return (Period) arguments.get("period");
    }
  }
}
