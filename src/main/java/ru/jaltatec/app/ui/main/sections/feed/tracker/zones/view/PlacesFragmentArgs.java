/*
 * Reads and writes the one required argument of the places screen, a ChildLocationInfo stored
 * under the key ChildLocationInfo. That is the same key the children-position screen's places
 * action writes. fromBundle and fromSavedStateHandle build an instance and throw when the key is
 * missing or its value is null. toBundle and toSavedStateHandle turn an instance back into a new
 * container that holds just that entry. The private map is copied at each hand-off between an
 * instance and its Builder, so neither side can change the other afterwards.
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

public class PlacesFragmentArgs implements NavArgs {
  /**
   * Every path that creates an instance puts this key, so for objects made through this class the
   * containsKey checks below always succeed.
   */
  private final HashMap arguments = new HashMap();

  private PlacesFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  private PlacesFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public static PlacesFragmentArgs fromBundle(@NonNull Bundle bundle) {
    PlacesFragmentArgs __result = new PlacesFragmentArgs();
    // Must come before the read: without the app's class loader the Bundle may fail to rebuild
    // ChildLocationInfo from its parcelled form.
    bundle.setClassLoader(PlacesFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("ChildLocationInfo")) {
      // Checks the declared type, which is fixed for all calls. A type implementing neither
      // interface would make every read with the key present throw UnsupportedOperationException.
      if (Parcelable.class.isAssignableFrom(ChildLocationInfo.class) || Serializable.class.isAssignableFrom(ChildLocationInfo.class)) {
        ChildLocationInfo ChildLocationInfo;
        ChildLocationInfo = (ChildLocationInfo) bundle.get("ChildLocationInfo");
        // A key stored with a null value is rejected just as a missing key is, which keeps the
        // getter's non-null promise.
        if (ChildLocationInfo == null) {
          throw new IllegalArgumentException("Argument \"ChildLocationInfo\" is marked as non-null but was passed a null value.");
        }
        __result.arguments.put("ChildLocationInfo", ChildLocationInfo);
      } else {
        throw new UnsupportedOperationException(ChildLocationInfo.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      // This argument has no default, so a Bundle without it cannot build an instance.
      throw new IllegalArgumentException("Required argument \"ChildLocationInfo\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public static PlacesFragmentArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    PlacesFragmentArgs __result = new PlacesFragmentArgs();
    if (savedStateHandle.contains("ChildLocationInfo")) {
      ChildLocationInfo ChildLocationInfo;
      // The generic get performs the cast on assignment, so a wrong type fails here with
      // ClassCastException.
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
    // Returns the stored object itself, not a copy.
    return (ChildLocationInfo) arguments.get("ChildLocationInfo");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("ChildLocationInfo")) {
      ChildLocationInfo ChildLocationInfo = (ChildLocationInfo) arguments.get("ChildLocationInfo");
      // Writes with putParcelable when the declared class implements Parcelable, otherwise with
      // putSerializable. The null test sends a null value to putParcelable.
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
    // Creates a new handle on each call, carrying only this argument and none of the state the
    // caller's own handle may hold.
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
    PlacesFragmentArgs that = (PlacesFragmentArgs) object;
    // Presence is compared before values because get returns null both for a missing key and for a
    // stored null.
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
    // The result is 31 times the start value 1 plus the value's hash, or 31 when the value is
    // null.
    result = 31 * result + (getChildLocationInfo() != null ? getChildLocationInfo().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "PlacesFragmentArgs{"
        + "ChildLocationInfo=" + getChildLocationInfo()
        + "}";
  }

  public static final class Builder {
    private final HashMap arguments = new HashMap();

    public Builder(@SuppressWarnings("unused") @NonNull PlacesFragmentArgs original) {
      // Starts from a copy of an existing instance's entries, so setChildLocationInfo then
      // replaces only the copy.
      this.arguments.putAll(original.arguments);
    }

    public Builder(@NonNull ChildLocationInfo ChildLocationInfo) {
      if (ChildLocationInfo == null) {
        throw new IllegalArgumentException("Argument \"ChildLocationInfo\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("ChildLocationInfo", ChildLocationInfo);
    }

    @NonNull
    public PlacesFragmentArgs build() {
      // Hands the map to the private constructor, which copies it, so the Builder stays usable
      // after build.
      PlacesFragmentArgs result = new PlacesFragmentArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setChildLocationInfo(@NonNull ChildLocationInfo ChildLocationInfo) {
      // Rejecting null here means every built instance satisfies the non-null getter.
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
