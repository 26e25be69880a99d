/*
 * Builds the navigation request that moves from the places screen to the add-place screen,
 * carrying one ChildLocationInfo. A caller gets an action from the static factory and may replace
 * the value with the setter. The navigation library then reads getActionId to pick the route and
 * getArguments to fill the destination's Bundle. The value lives in a per-instance map keyed by
 * the same string that becomes the Bundle key, so equality and hashing follow that stored value
 * plus the fixed action id.
 */
package ru.jaltatec.app.ui.main.sections.feed.tracker.zones.view;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import java.io.Serializable;
import java.util.HashMap;

import ru.jaltatec.app.R;
import ru.jaltatec.app.core.networking.models.ChildLocationInfo;

public class PlacesFragmentDirections {
  /**
   * Private, so the class serves only as a holder of static factories.
   */
  private PlacesFragmentDirections() {
  }

  public static ActionPlacesFragment2ToAddPlaceFragment actionPlacesFragment2ToAddPlaceFragment(
      @NonNull ChildLocationInfo ChildLocationInfo) {
    return new ActionPlacesFragment2ToAddPlaceFragment(ChildLocationInfo);
  }

  @SuppressWarnings("unchecked")
  public static class ActionPlacesFragment2ToAddPlaceFragment implements NavDirections {
    /**
     * Raw map from argument name to value; the key "ChildLocationInfo" is also the Bundle key
     * written by getArguments, so both uses must stay identical.
     */
    private final HashMap arguments = new HashMap();

    private ActionPlacesFragment2ToAddPlaceFragment(@NonNull ChildLocationInfo ChildLocationInfo) {
      // Null is rejected here and in the setter, so getChildLocationInfo never returns null for an
      // action built through this class.
      if (ChildLocationInfo == null) {
        throw new IllegalArgumentException("Argument \"ChildLocationInfo\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("ChildLocationInfo", ChildLocationInfo);
    }

    @NonNull
    public ActionPlacesFragment2ToAddPlaceFragment setChildLocationInfo(
        @NonNull ChildLocationInfo ChildLocationInfo) {
      if (ChildLocationInfo == null) {
        throw new IllegalArgumentException("Argument \"ChildLocationInfo\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("ChildLocationInfo", ChildLocationInfo);
      return this;
    }

    @SuppressWarnings("unchecked")
    @Override
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("ChildLocationInfo")) {
        ChildLocationInfo ChildLocationInfo = (ChildLocationInfo) arguments.get("ChildLocationInfo");
        // The test is on the declared class, not the runtime object, so the branch is fixed per
        // type: a Parcelable type is always written with putParcelable and a Serializable-only
        // type with putSerializable. A type implementing neither fails here, when navigation asks
        // for arguments, not when the action is built.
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

    @NonNull
    public ChildLocationInfo getChildLocationInfo() {
      return (ChildLocationInfo) arguments.get("ChildLocationInfo");
    }

    @Override
    @SuppressWarnings("RestrictedApi")
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionPlacesFragment2ToAddPlaceFragment that = (ActionPlacesFragment2ToAddPlaceFragment) object;
      if (arguments.containsKey("ChildLocationInfo") != that.arguments.containsKey("ChildLocationInfo")) {
        return false;
      }
      if (getChildLocationInfo() != null ? !getChildLocationInfo().equals(that.getChildLocationInfo()) : that.getChildLocationInfo() != null) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
          return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      // Combines the value hash and the action id with multiplier 31; a value hash of 5 and action
      // id 7 give 31 * (31 + 5) + 7 = 1123, and int arithmetic wraps silently for larger inputs.
      result = 31 * result + (getChildLocationInfo() != null ? getChildLocationInfo().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionPlacesFragment2ToAddPlaceFragment(actionId=" + getActionId() + "){"
          + "ChildLocationInfo=" + getChildLocationInfo()
          + "}";
    }

    @Override
    @IdRes
    public int getActionId() {
      return R.id.action_placesFragment2_to_addPlaceFragment;
    }
  }
}
