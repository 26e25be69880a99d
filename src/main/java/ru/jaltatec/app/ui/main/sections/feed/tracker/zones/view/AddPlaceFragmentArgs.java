/*
 * Holds the one required ChildLocationInfo argument of the add-place screen and converts it
 * between typed code, a Bundle and a SavedStateHandle. fromBundle and fromSavedStateHandle read
 * the value under the key ChildLocationInfo and throw IllegalArgumentException when it is missing
 * or null. toBundle and toSavedStateHandle write it back under that same key, so their output can
 * be read by the from methods. To change the argument, outside code copies an instance into a
 * Builder, sets a new value and builds a new object.
 */
package ru.jaltatec.app.ui.main.sections.feed.tracker.zones.view;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.io.Serializable;
import java.util.HashMap;

import ru.jaltatec.app.core.networking.models.ChildLocationInfo;

public class AddPlaceFragmentArgs implements NavArgs {
  /**
   * Keyed by argument name. The raw types are why every read needs a cast and an unchecked-warning
   * suppression.
   */
  private final HashMap arguments = new HashMap();

  private AddPlaceFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  private AddPlaceFragmentArgs(HashMap argumentsMap) {
    // putAll copies the entries, so setting a value on the Builder afterwards leaves this object
    // unchanged. The ChildLocationInfo object itself is shared, not cloned.
    this.arguments.putAll(argumentsMap);
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public static AddPlaceFragmentArgs fromBundle(@NonNull Bundle bundle) {
    AddPlaceFragmentArgs __result = new AddPlaceFragmentArgs();
    // The class loader must be set before any read so the Bundle can rebuild app classes such as
    // ChildLocationInfo when it unparcels its contents.
    bundle.setClassLoader(AddPlaceFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("ChildLocationInfo")) {
      // Tests the declared class, so the outcome is the same on every call. When the test fails,
      // the else branch throws even though the key exists.
      if (Parcelable.class.isAssignableFrom(ChildLocationInfo.class) || Serializable.class.isAssignableFrom(ChildLocationInfo.class)) {
        ChildLocationInfo ChildLocationInfo;
        // A value of another type stored under this key fails the cast with ClassCastException.
        ChildLocationInfo = (ChildLocationInfo) bundle.get("ChildLocationInfo");
        if (ChildLocationInfo == null) {
          throw new IllegalArgumentException("Argument \"ChildLocationInfo\" is marked as non-null but was passed a null value.");
        }
        __result.arguments.put("ChildLocationInfo", ChildLocationInfo);
      } else {
        throw new UnsupportedOperationException(ChildLocationInfo.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      // There is no default value, so a Bundle without the key is rejected rather than producing
      // an object with an empty map.
      throw new IllegalArgumentException("Required argument \"ChildLocationInfo\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public static AddPlaceFragmentArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    AddPlaceFragmentArgs __result = new AddPlaceFragmentArgs();
    if (savedStateHandle.contains("ChildLocationInfo")) {
      ChildLocationInfo ChildLocationInfo;
      // The generic get casts on assignment, so no explicit cast or class-loader step is needed
      // here.
      ChildLocationInfo = savedStateHandle.get("ChildLocationInfo");
      if (ChildLocationInfo == null) {
        throw new IllegalArgumentException("Argument \"ChildLocationInfo\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("ChildLocationInfo", ChildLocationInfo);
    } else {
      throw new IllegalArgumentException("Required argument \"ChildLocationInfo\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public ChildLocationInfo getChildLocationInfo() {
    return (ChildLocationInfo) arguments.get("ChildLocationInfo");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("ChildLocationInfo")) {
      ChildLocationInfo ChildLocationInfo = (ChildLocationInfo) arguments.get("ChildLocationInfo");
      // The declared class picks the write: putParcelable if ChildLocationInfo implements
      // Parcelable, otherwise putSerializable. A null value would take the putParcelable path.
      if (Parcelable.class.isAssignableFrom(ChildLocationInfo.class) || ChildLocationInfo == null) {
        __result.putParcelable("ChildLocationInfo", Parcelable.class.cast(ChildLocationInfo));
      } else if (Serializable.class.isAssignableFrom(ChildLocationInfo.class)) {
        __result.putSerializable("ChildLocationInfo", Serializable.class.cast(ChildLocationInfo));
      } else {
        throw new UnsupportedOperationException(ChildLocationInfo.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    // Produces a new handle that holds only this argument. The casts to Parcelable or Serializable
    // only pick the static type passed to set.
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("ChildLocationInfo")) {
      ChildLocationInfo ChildLocationInfo = (ChildLocationInfo) arguments.get("ChildLocationInfo");
      if (Parcelable.class.isAssignableFrom(ChildLocationInfo.class) || ChildLocationInfo == null) {
        __result.set("ChildLocationInfo", Parcelable.class.cast(ChildLocationInfo));
      } else if (Serializable.class.isAssignableFrom(ChildLocationInfo.class)) {
        __result.set("ChildLocationInfo", Serializable.class.cast(ChildLocationInfo));
      } else {
        throw new UnsupportedOperationException(ChildLocationInfo.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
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
    AddPlaceFragmentArgs that = (AddPlaceFragmentArgs) object;
    // Unlike the navigation action, equality here depends on the argument alone, with no action
    // id.
    if (arguments.containsKey("ChildLocationInfo") != that.arguments.containsKey("ChildLocationInfo")) {
      return false;
    }
    if (getChildLocationInfo() != null ? !getChildLocationInfo().equals(that.getChildLocationInfo()) : that.getChildLocationInfo() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // For example, a null value gives 31*1+0 = 31, and a value whose hash is 5 gives 36.
    result = 31 * result + (getChildLocationInfo() != null ? getChildLocationInfo().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "AddPlaceFragmentArgs{"
        + "ChildLocationInfo=" + getChildLocationInfo()
        + "}";
  }

  public static final class Builder {
    private final HashMap arguments = new HashMap();

    public Builder(@SuppressWarnings("unused") @NonNull AddPlaceFragmentArgs original) {
      this.arguments.putAll(original.arguments);
    }

    public Builder(@NonNull ChildLocationInfo ChildLocationInfo) {
      if (ChildLocationInfo == null) {
        throw new IllegalArgumentException("Argument \"ChildLocationInfo\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("ChildLocationInfo", ChildLocationInfo);
    }

    @NonNull
    public AddPlaceFragmentArgs build() {
      // The constructor copies the map, so one Builder can build several objects, and later sets
      // do not alter those already built.
      AddPlaceFragmentArgs result = new AddPlaceFragmentArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setChildLocationInfo(@NonNull ChildLocationInfo ChildLocationInfo) {
      if (ChildLocationInfo == null) {
        throw new IllegalArgumentException("Argument \"ChildLocationInfo\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("ChildLocationInfo", ChildLocationInfo);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ChildLocationInfo getChildLocationInfo() {
      return (ChildLocationInfo) arguments.get("ChildLocationInfo");
    }
  }
}
