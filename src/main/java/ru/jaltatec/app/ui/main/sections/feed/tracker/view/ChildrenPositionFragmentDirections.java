/*
 * Builds the two navigation actions that leave the children-position screen, one to the places
 * screen and one to the link-child screen. Each static factory returns a NavDirections object that
 * pairs a fixed action id with one argument kept in a private map. The navigation controller calls
 * getActionId to pick the route and getArguments to get the Bundle it passes on. The map key is
 * the name the destination reads back, so PlacesFragmentArgs looks for the same ChildLocationInfo
 * key written here.
 */
package ru.jaltatec.app.ui.main.sections.feed.tracker.view;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import java.io.Serializable;
import java.util.HashMap;

import ru.jaltatec.app.R;
import ru.jaltatec.app.core.networking.models.ChildLocationInfo;
import ru.jaltatec.app.core.networking.responses.ContextPerson;

public class ChildrenPositionFragmentDirections {
  private ChildrenPositionFragmentDirections() {
  }

  /**
   * Returns a new action to the places screen. The constructor rejects null, so a null argument
   * fails here with IllegalArgumentException rather than when the Bundle is built.
   */
  @NonNull
  public static ActionChildrenPositionFragmentToPlacesFragment actionChildrenPositionFragmentToPlacesFragment(
      @NonNull ChildLocationInfo ChildLocationInfo) {
    return new ActionChildrenPositionFragmentToPlacesFragment(ChildLocationInfo);
  }

  /**
   * Returns a new action to the link-child screen that carries the given person. The value goes
   * into the map as given.
   */
  @NonNull
  public static ActionChildrenPositionFragmentToLinkChildFragment actionChildrenPositionFragmentToLinkChildFragment(
      @NonNull ContextPerson person) {
    return new ActionChildrenPositionFragmentToLinkChildFragment(person);
  }

  public static class ActionChildrenPositionFragmentToPlacesFragment implements NavDirections {
    /**
     * Maps each argument name to its value. The raw types are why the getters need casts, and the
     * key string must match what the destination reads.
     */
    private final HashMap arguments = new HashMap();

    private ActionChildrenPositionFragmentToPlacesFragment(
        @NonNull ChildLocationInfo ChildLocationInfo) {
      if (ChildLocationInfo == null) {
        throw new IllegalArgumentException("Argument \"ChildLocationInfo\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("ChildLocationInfo", ChildLocationInfo);
    }

    @NonNull
    public ActionChildrenPositionFragmentToPlacesFragment setChildLocationInfo(
        @NonNull ChildLocationInfo ChildLocationInfo) {
      if (ChildLocationInfo == null) {
        throw new IllegalArgumentException("Argument \"ChildLocationInfo\" is marked as non-null but was passed a null value.");
      }
      // Replaces the stored value and returns this, so calls can be chained before the object is
      // handed to the navigation controller.
      this.arguments.put("ChildLocationInfo", ChildLocationInfo);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("ChildLocationInfo")) {
        ChildLocationInfo ChildLocationInfo = (ChildLocationInfo) arguments.get("ChildLocationInfo");
        // The branch is chosen from the declared class, not from the object, so it is the same on
        // every call. Parcelable types go through putParcelable, and otherwise Serializable types
        // go through putSerializable. A null value also takes the putParcelable path, because
        // Class.cast passes null through.
        if (Parcelable.class.isAssignableFrom(ChildLocationInfo.class) || ChildLocationInfo == null) {
          __result.putParcelable("ChildLocationInfo", Parcelable.class.cast(ChildLocationInfo));
        } else if (Serializable.class.isAssignableFrom(ChildLocationInfo.class)) {
          __result.putSerializable("ChildLocationInfo", Serializable.class.cast(ChildLocationInfo));
        } else {
          // Reached only when the class implements neither interface, in which case the failure
          // appears each time the Bundle is built.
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
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionChildrenPositionFragmentToPlacesFragment that = (ActionChildrenPositionFragmentToPlacesFragment) object;
      // Comparing key presence first separates an absent key from a stored null, since get returns
      // null for both.
      if (arguments.containsKey("ChildLocationInfo") != that.arguments.containsKey("ChildLocationInfo")) {
        return false;
      }
      if (getChildLocationInfo() != null ? !getChildLocationInfo().equals(that.getChildLocationInfo()) : that.getChildLocationInfo() != null) {
        return false;
      }
      // The action id is part of equality, which keeps equals in step with hashCode below.
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      // Mixes the value and the action id with multiplier 31. With a null value the first step
      // gives 31*1+0 = 31, and the next gives 31*31 + id = 961 + id.
      result = 31 * result + (getChildLocationInfo() != null ? getChildLocationInfo().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionChildrenPositionFragmentToPlacesFragment(actionId=" + getActionId() + "){"
          + "ChildLocationInfo=" + getChildLocationInfo()
          + "}";
    }

    @Override
    public int getActionId() {
      // Resource id of the navigation action, which the controller looks up in its navigation
      // graph to reach the places destination.
      return R.id.action_childrenPositionFragment_to_placesFragment;
    }
  }

  public static class ActionChildrenPositionFragmentToLinkChildFragment implements NavDirections {
    private final HashMap arguments = new HashMap();

    /**
     * Stores person without a check. A null here travels on, and getArguments then writes it as a
     * null Parcelable under the person key.
     */
    private ActionChildrenPositionFragmentToLinkChildFragment(@NonNull ContextPerson person) {
      this.arguments.put("person", person);
    }

    @NonNull
    public ActionChildrenPositionFragmentToLinkChildFragment setPerson(@NonNull ContextPerson person) {
      this.arguments.put("person", person);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("person")) {
        ContextPerson person = (ContextPerson) arguments.get("person");
        // Follows the same rule as the places action: ContextPerson's declared type picks
        // putParcelable or putSerializable, and a null person takes the putParcelable path.
        if (Parcelable.class.isAssignableFrom(ContextPerson.class) || person == null) {
          __result.putParcelable("person", Parcelable.class.cast(person));
        } else if (Serializable.class.isAssignableFrom(ContextPerson.class)) {
          __result.putSerializable("person", Serializable.class.cast(person));
        } else {
          throw new UnsupportedOperationException(ContextPerson.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __result;
    }

    @NonNull
    public ContextPerson getPerson() {
      return (ContextPerson) arguments.get("person");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionChildrenPositionFragmentToLinkChildFragment that = (ActionChildrenPositionFragmentToLinkChildFragment) object;
      if (arguments.containsKey("person") != that.arguments.containsKey("person")) {
        return false;
      }
      if (getPerson() != null ? !getPerson().equals(that.getPerson()) : that.getPerson() != null) {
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
      // Uses the same scheme as the places action: 31 plus the person's hash, then times 31 plus
      // this action's id.
      result = 31 * result + (getPerson() != null ? getPerson().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionChildrenPositionFragmentToLinkChildFragment(actionId=" + getActionId() + "){"
          + "person=" + getPerson()
          + "}";
    }

    @Override
    public int getActionId() {
      return R.id.action_childrenPositionFragment_to_linkChildFragment;
    }
  }
}
