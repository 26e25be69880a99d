/*
 * Holds the one required "placesWrapper" navigation argument for the rating bottom sheet in a
 * HashMap, and converts it to and from a Bundle or a SavedStateHandle. fromBundle and
 * fromSavedStateHandle read the key and throw IllegalArgumentException when it is missing or null.
 * toBundle and toSavedStateHandle write the value back, choosing Parcelable or Serializable
 * storage by the declared class of PlacesWrapper. Builder creates instances from a wrapper or by
 * copying existing args. Equality and hash depend only on the stored wrapper.
 */
package ru.jaltatec.app.ui.main.rating.dialogs;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.io.Serializable;
import java.util.HashMap;

public class RatingBottomSheetDialogFragmentArgs implements NavArgs {
  /**
   * Keyed by the single name "placesWrapper". Every path that creates an instance stores a
   * non-null value under that key, so getPlacesWrapper returns non-null for any instance built
   * here.
   */
  private final HashMap arguments = new HashMap();

  /**
   * Leaves the map empty. Only the static factories call it, and they fill or reject before
   * returning.
   */
  private RatingBottomSheetDialogFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  private RatingBottomSheetDialogFragmentArgs(HashMap argumentsMap) {
    // Copies the entries into this instance's own map, so later setPlacesWrapper calls on the
    // Builder do not change args that were already built. The wrapper object itself is shared, not
    // copied.
    this.arguments.putAll(argumentsMap);
  }

  @SuppressWarnings("unchecked")
  public static RatingBottomSheetDialogFragmentArgs fromBundle(Bundle bundle) {
    RatingBottomSheetDialogFragmentArgs __result = new RatingBottomSheetDialogFragmentArgs();
    // Bundle.get must unparcel the custom PlacesWrapper class. Without the app's class loader,
    // unmarshalling can fail with ClassNotFoundException.
    bundle.setClassLoader(RatingBottomSheetDialogFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("placesWrapper")) {
      // Tests the declared type, not the stored value, so a class that is neither Parcelable nor
      // Serializable fails here before anything is read.
      if (!Parcelable.class.isAssignableFrom(RatingBottomSheetDialogFragment.PlacesWrapper.class) && !Serializable.class.isAssignableFrom(RatingBottomSheetDialogFragment.PlacesWrapper.class)) {
        throw new UnsupportedOperationException(RatingBottomSheetDialogFragment.PlacesWrapper.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      // A value of another type under this key fails with ClassCastException rather than
      // IllegalArgumentException.
      RatingBottomSheetDialogFragment.PlacesWrapper placesWrapper = (RatingBottomSheetDialogFragment.PlacesWrapper) bundle.get("placesWrapper");
      // A key that is present but holds null is rejected just like a missing key.
      if (placesWrapper == null) {
        throw new IllegalArgumentException("Argument \"placesWrapper\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("placesWrapper", placesWrapper);
    } else {
      throw new IllegalArgumentException("Required argument \"placesWrapper\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public static RatingBottomSheetDialogFragmentArgs fromSavedStateHandle(
      SavedStateHandle savedStateHandle) {
    RatingBottomSheetDialogFragmentArgs __result = new RatingBottomSheetDialogFragmentArgs();
    // Unlike fromBundle, this sets no class loader and skips the Parcelable/Serializable type
    // check. The rules for a missing or null value are the same.
    if (savedStateHandle.contains("placesWrapper")) {
      RatingBottomSheetDialogFragment.PlacesWrapper placesWrapper = (RatingBottomSheetDialogFragment.PlacesWrapper) savedStateHandle.get("placesWrapper");
      if (placesWrapper == null) {
        throw new IllegalArgumentException("Argument \"placesWrapper\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("placesWrapper", placesWrapper);
    } else {
      throw new IllegalArgumentException("Required argument \"placesWrapper\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public RatingBottomSheetDialogFragment.PlacesWrapper getPlacesWrapper() {
    return (RatingBottomSheetDialogFragment.PlacesWrapper) arguments.get("placesWrapper");
  }

  @SuppressWarnings("unchecked")
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    // A built instance always has the key, so this guard only skips writing when the map is empty.
    if (arguments.containsKey("placesWrapper")) {
      RatingBottomSheetDialogFragment.PlacesWrapper placesWrapper = (RatingBottomSheetDialogFragment.PlacesWrapper) arguments.get("placesWrapper");
      // The null case also goes through putParcelable, because Parcelable.class.cast(null) returns
      // null and the key is stored with a null value.
      if (Parcelable.class.isAssignableFrom(RatingBottomSheetDialogFragment.PlacesWrapper.class) || placesWrapper == null) {
        __result.putParcelable("placesWrapper", (Parcelable) Parcelable.class.cast(placesWrapper));
      } else if (Serializable.class.isAssignableFrom(RatingBottomSheetDialogFragment.PlacesWrapper.class)) {
        // Used only when PlacesWrapper is not Parcelable but is Serializable.
        __result.putSerializable("placesWrapper", (Serializable) Serializable.class.cast(placesWrapper));
      } else {
        throw new UnsupportedOperationException(RatingBottomSheetDialogFragment.PlacesWrapper.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public SavedStateHandle toSavedStateHandle() {
    // Mirrors toBundle, using the same key. The branch only fixes which overload of set receives
    // the value.
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("placesWrapper")) {
      RatingBottomSheetDialogFragment.PlacesWrapper placesWrapper = (RatingBottomSheetDialogFragment.PlacesWrapper) arguments.get("placesWrapper");
      if (Parcelable.class.isAssignableFrom(RatingBottomSheetDialogFragment.PlacesWrapper.class) || placesWrapper == null) {
        __result.set("placesWrapper", (Parcelable) Parcelable.class.cast(placesWrapper));
      } else if (Serializable.class.isAssignableFrom(RatingBottomSheetDialogFragment.PlacesWrapper.class)) {
        __result.set("placesWrapper", (Serializable) Serializable.class.cast(placesWrapper));
      } else {
        throw new UnsupportedOperationException(RatingBottomSheetDialogFragment.PlacesWrapper.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    RatingBottomSheetDialogFragmentArgs that = (RatingBottomSheetDialogFragmentArgs) object;
    // Compares key presence first, so an args object holding the key cannot equal one without it,
    // even when both getters return null.
    if (arguments.containsKey("placesWrapper") != that.arguments.containsKey("placesWrapper")) {
      return false;
    }
    // Null-safe comparison that delegates to PlacesWrapper.equals.
    if (getPlacesWrapper() != null ? !getPlacesWrapper().equals(that.getPlacesWrapper()) : that.getPlacesWrapper() != null) {
      return false;
    }
    return true;
  }

  @SuppressWarnings("unchecked")
  @Override
  public int hashCode() {
    int result = 1;
    // With a wrapper hash of 7, the result is 31 * 1 + 7 = 38. A null wrapper gives 31.
    result = 31 * result + (getPlacesWrapper() != null ? getPlacesWrapper().hashCode() : 0);
    return result;
  }

  @SuppressWarnings("unchecked")
  @Override
  public String toString() {
    return "RatingBottomSheetDialogFragmentArgs{"
        + "placesWrapper=" + getPlacesWrapper()
        + "}";
  }

  /**
   * A mutable holder whose map is copied on each build, so one Builder can produce several
   * independent args objects.
   */
  public static final class Builder {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public Builder(RatingBottomSheetDialogFragment.PlacesWrapper placesWrapper) {
      if (placesWrapper == null) {
        throw new IllegalArgumentException("Argument \"placesWrapper\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("placesWrapper", placesWrapper);
    }

    @SuppressWarnings("unchecked")
    public Builder(RatingBottomSheetDialogFragmentArgs original) {
      // Copies the map entries of an existing args object, so the required key is already present
      // and build succeeds without a setter call.
      this.arguments.putAll(original.arguments);
    }

    @SuppressWarnings("unchecked")
    public RatingBottomSheetDialogFragmentArgs build() {
      RatingBottomSheetDialogFragmentArgs result = new RatingBottomSheetDialogFragmentArgs(arguments);
      return result;
    }

    @SuppressWarnings("unchecked")
    public Builder setPlacesWrapper(RatingBottomSheetDialogFragment.PlacesWrapper placesWrapper) {
      // Rejects null just as the first constructor does, keeping the rule that built args always
      // hold a value.
      if (placesWrapper == null) {
        throw new IllegalArgumentException("Argument \"placesWrapper\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("placesWrapper", placesWrapper);
      return this;
    }

    @SuppressWarnings("unchecked")
    public RatingBottomSheetDialogFragment.PlacesWrapper getPlacesWrapper() {
      return (RatingBottomSheetDialogFragment.PlacesWrapper) arguments.get("placesWrapper");
    }
  }
}
