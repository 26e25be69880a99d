/*
 * Builds the navigation action R.id.action_open_self together with its onboarding arguments.
 * actionOpenSelf takes the two required values and returns an ActionOpenSelf, whose chained
 * setters can replace them or add the optional backPressEnabled flag. getArguments turns the map
 * into a Bundle under the same keys OnBoardingFragmentArgs.fromBundle reads, and getActionId names
 * the action. equals and hashCode include the action id alongside the arguments.
 */
package ru.jaltatec.app.ui.main.onBoarding;

import android.os.Bundle;
import android.os.Parcelable;
import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import java.io.Serializable;
import java.lang.IllegalArgumentException;
import java.lang.Object;
import java.lang.Override;
import java.lang.String;
import java.lang.SuppressWarnings;
import java.lang.UnsupportedOperationException;
import java.util.HashMap;

import ru.jaltatec.app.R;
import ru.jaltatec.app.core.networking.models.OnBoarding;

public class OnBoardingFragmentDirections {
  /**
   * Never instantiated; only the static factory is called.
   */
  private OnBoardingFragmentDirections() {
  }

  @NonNull
  public static ActionOpenSelf actionOpenSelf(int stage, @NonNull OnBoarding onboardingData) {
    return new ActionOpenSelf(stage, onboardingData);
  }

  public static class ActionOpenSelf implements NavDirections {
    /**
     * Same keys and boxed values as OnBoardingFragmentArgs; backPressEnabled is absent until
     * setBackPressEnabled is called.
     */
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ActionOpenSelf(int stage, @NonNull OnBoarding onboardingData) {
      this.arguments.put("stage", stage);
      if (onboardingData == null) {
        throw new IllegalArgumentException("Argument \"onboardingData\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("onboardingData", onboardingData);
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public ActionOpenSelf setStage(int stage) {
      // Setters change this action and return it, so calls chain, as in actionOpenSelf(1,
      // data).setBackPressEnabled(true).
      this.arguments.put("stage", stage);
      return this;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public ActionOpenSelf setOnboardingData(@NonNull OnBoarding onboardingData) {
      if (onboardingData == null) {
        throw new IllegalArgumentException("Argument \"onboardingData\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("onboardingData", onboardingData);
      return this;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public ActionOpenSelf setBackPressEnabled(boolean backPressEnabled) {
      this.arguments.put("backPressEnabled", backPressEnabled);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      // A new Bundle is built on every call; stage and onboardingData are always set after
      // construction, and an unset backPressEnabled is written as false, matching the default
      // fromBundle applies.
      Bundle __result = new Bundle();
      if (arguments.containsKey("stage")) {
        int stage = (int) arguments.get("stage");
        __result.putInt("stage", stage);
      }
      if (arguments.containsKey("onboardingData")) {
        OnBoarding onboardingData = (OnBoarding) arguments.get("onboardingData");
        // Parcelable is chosen when OnBoarding implements both interfaces; the exception below is
        // thrown only when it implements neither.
        if (Parcelable.class.isAssignableFrom(OnBoarding.class) || onboardingData == null) {
          __result.putParcelable("onboardingData", Parcelable.class.cast(onboardingData));
        } else if (Serializable.class.isAssignableFrom(OnBoarding.class)) {
          __result.putSerializable("onboardingData", Serializable.class.cast(onboardingData));
        } else {
          throw new UnsupportedOperationException(OnBoarding.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      if (arguments.containsKey("backPressEnabled")) {
        boolean backPressEnabled = (boolean) arguments.get("backPressEnabled");
        __result.putBoolean("backPressEnabled", backPressEnabled);
      } else {
        __result.putBoolean("backPressEnabled", false);
      }
      return __result;
    }

    @Override
    @IdRes
    public int getActionId() {
      // The navigation controller looks up the destination by this action id.
      return R.id.action_open_self;
    }

    @SuppressWarnings("unchecked")
    public int getStage() {
      return (int) arguments.get("stage");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public OnBoarding getOnboardingData() {
      return (OnBoarding) arguments.get("onboardingData");
    }

    @SuppressWarnings("unchecked")
    public boolean getBackPressEnabled() {
      // Returns false while the flag was never set, the same value getArguments writes in that
      // case.
      if (!arguments.containsKey("backPressEnabled")) {
        return false;
      }
      return (boolean) arguments.get("backPressEnabled");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionOpenSelf that = (ActionOpenSelf) object;
      if (arguments.containsKey("stage") != that.arguments.containsKey("stage")) {
        return false;
      }
      if (getStage() != that.getStage()) {
        return false;
      }
      if (arguments.containsKey("onboardingData") != that.arguments.containsKey("onboardingData")) {
        return false;
      }
      if (getOnboardingData() != null ? !getOnboardingData().equals(that.getOnboardingData()) : that.getOnboardingData() != null) {
        return false;
      }
      // An action with the flag set explicitly to false differs from one where it was never set,
      // even though both produce the same Bundle.
      if (arguments.containsKey("backPressEnabled") != that.arguments.containsKey("backPressEnabled")) {
        return false;
      }
      if (getBackPressEnabled() != that.getBackPressEnabled()) {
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
      result = 31 * result + getStage();
      result = 31 * result + (getOnboardingData() != null ? getOnboardingData().hashCode() : 0);
      result = 31 * result + (getBackPressEnabled() ? 1 : 0);
      // The action id is hashed as well, matching equals.
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionOpenSelf(actionId=" + getActionId() + "){"
          + "stage=" + getStage()
          + ", onboardingData=" + getOnboardingData()
          + ", backPressEnabled=" + getBackPressEnabled()
          + "}";
    }
  }
}
