/*
 * Carries the two navigation arguments of the grades tabs screen, an optional active page wrapper
 * and a period id, between a Bundle or SavedStateHandle and typed getters. Both values live in one
 * raw HashMap keyed by the argument names. The two from... factories fill it with defaults for
 * absent keys (null page, period 0), and the Builder fills it from setters or from an existing
 * instance. The to... methods write the map back out under the same keys.
 */
package ru.jaltatec.app.ui.main.sections.grades.views;

import android.os.Bundle;
import android.os.Parcelable;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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

import ru.jaltatec.app.ui.main.sections.grades.data.ActivePageWrapper;

public class GradesTabsFragmentArgs implements NavArgs {
  /**
   * Keyed by "activePage" and "periodId". equals treats an absent key differently from a key
   * present with null, so which keys are in here matters as well as their values.
   */
  private final HashMap arguments = new HashMap();

  private GradesTabsFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  private GradesTabsFragmentArgs(HashMap argumentsMap) {
    // Copies the builder's map, so setters called on the Builder after build() leave this instance
    // unchanged.
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static GradesTabsFragmentArgs fromBundle(@NonNull Bundle bundle) {
    GradesTabsFragmentArgs __result = new GradesTabsFragmentArgs();
    // Lets the Bundle rebuild an unparcelled ActivePageWrapper with the app's class loader, which
    // the Bundle's default loader may not know.
    bundle.setClassLoader(GradesTabsFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("activePage")) {
      ActivePageWrapper activePage;
      // The check is on the class, not the value. For a given ActivePageWrapper it either always
      // passes or always throws as soon as the key is present.
      if (Parcelable.class.isAssignableFrom(ActivePageWrapper.class) || Serializable.class.isAssignableFrom(ActivePageWrapper.class)) {
        activePage = (ActivePageWrapper) bundle.get("activePage");
      } else {
        throw new UnsupportedOperationException(ActivePageWrapper.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      __result.arguments.put("activePage", activePage);
    } else {
      // An absent key is stored as an explicit null, so the getter and toBundle still find the
      // key. Example: a bundle holding only periodId 5 yields activePage null and periodId 5.
      __result.arguments.put("activePage", null);
    }
    if (bundle.containsKey("periodId")) {
      long periodId;
      periodId = bundle.getLong("periodId");
      __result.arguments.put("periodId", periodId);
    } else {
      __result.arguments.put("periodId", 0L);
    }
    return __result;
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static GradesTabsFragmentArgs fromSavedStateHandle(@NonNull SavedStateHandle savedStateHandle) {
    GradesTabsFragmentArgs __result = new GradesTabsFragmentArgs();
    if (savedStateHandle.contains("activePage")) {
      ActivePageWrapper activePage;
      // Unlike fromBundle, this path makes no Parcelable or Serializable check; the handle returns
      // the stored object and the assignment types it.
      activePage = savedStateHandle.get("activePage");
      __result.arguments.put("activePage", activePage);
    } else {
      __result.arguments.put("activePage", null);
    }
    if (savedStateHandle.contains("periodId")) {
      long periodId;
      periodId = savedStateHandle.get("periodId");
      __result.arguments.put("periodId", periodId);
    } else {
      __result.arguments.put("periodId", 0L);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @Nullable
  public ActivePageWrapper getActivePage() {
    return (ActivePageWrapper) arguments.get("activePage");
  }

  @SuppressWarnings("unchecked")
  public long getPeriodId() {
    // Unboxes the stored Long, so the map must hold a non-null value under this key. Both
    // factories always put one, while a Builder holds one only after setPeriodId.
    return (long) arguments.get("periodId");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("activePage")) {
      ActivePageWrapper activePage = (ActivePageWrapper) arguments.get("activePage");
      // A null page goes through putParcelable as a null value, so the key stays present in the
      // bundle and fromBundle reads it back as null.
      if (Parcelable.class.isAssignableFrom(ActivePageWrapper.class) || activePage == null) {
        __result.putParcelable("activePage", Parcelable.class.cast(activePage));
      } else if (Serializable.class.isAssignableFrom(ActivePageWrapper.class)) {
        __result.putSerializable("activePage", Serializable.class.cast(activePage));
      } else {
        throw new UnsupportedOperationException(ActivePageWrapper.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      // Reached only for a map that never got the key, such as one from a Builder whose
      // setActivePage was never called. The bundle still gets the key, with a null value.
      __result.putSerializable("activePage", null);
    }
    if (arguments.containsKey("periodId")) {
      long periodId = (long) arguments.get("periodId");
      __result.putLong("periodId", periodId);
    } else {
      __result.putLong("periodId", 0L);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("activePage")) {
      ActivePageWrapper activePage = (ActivePageWrapper) arguments.get("activePage");
      if (Parcelable.class.isAssignableFrom(ActivePageWrapper.class) || activePage == null) {
        __result.set("activePage", Parcelable.class.cast(activePage));
      } else if (Serializable.class.isAssignableFrom(ActivePageWrapper.class)) {
        __result.set("activePage", Serializable.class.cast(activePage));
      } else {
        throw new UnsupportedOperationException(ActivePageWrapper.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      __result.set("activePage", null);
    }
    if (arguments.containsKey("periodId")) {
      long periodId = (long) arguments.get("periodId");
      __result.set("periodId", periodId);
    } else {
      __result.set("periodId", 0L);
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
    GradesTabsFragmentArgs that = (GradesTabsFragmentArgs) object;
    // Key presence is compared before values. An instance from a Builder that never called
    // setActivePage is therefore not equal to one whose page was set to null, even though both
    // getters return null.
    if (arguments.containsKey("activePage") != that.arguments.containsKey("activePage")) {
      return false;
    }
    if (getActivePage() != null ? !getActivePage().equals(that.getActivePage()) : that.getActivePage() != null) {
      return false;
    }
    if (arguments.containsKey("periodId") != that.arguments.containsKey("periodId")) {
      return false;
    }
    if (getPeriodId() != that.getPeriodId()) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    result = 31 * result + (getActivePage() != null ? getActivePage().hashCode() : 0);
    // Folds the 64-bit period into 32 bits by xoring its high and low halves, as Long.hashCode
    // does. Example: page null and period 5 give 31 * (31 * 1 + 0) + 5 = 966.
    result = 31 * result + (int)(getPeriodId() ^ (getPeriodId() >>> 32));
    return result;
  }

  @Override
  public String toString() {
    return "GradesTabsFragmentArgs{"
        + "activePage=" + getActivePage()
        + ", periodId=" + getPeriodId()
        + "}";
  }

  public static final class Builder {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public Builder(@NonNull GradesTabsFragmentArgs original) {
      // Copies the entries, so later setters change only this Builder; the stored values
      // themselves are shared, not copied.
      this.arguments.putAll(original.arguments);
    }

    /**
     * Starts with neither key. toBundle on a built instance then writes null and 0 through its
     * fallback branches.
     */
    @SuppressWarnings("unchecked")
    public Builder() {
    }

    @NonNull
    public GradesTabsFragmentArgs build() {
      GradesTabsFragmentArgs result = new GradesTabsFragmentArgs(arguments);
      return result;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public Builder setActivePage(@Nullable ActivePageWrapper activePage) {
      this.arguments.put("activePage", activePage);
      return this;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public Builder setPeriodId(long periodId) {
      this.arguments.put("periodId", periodId);
      return this;
    }

    @SuppressWarnings({"unchecked","GetterOnBuilder"})
    @Nullable
    public ActivePageWrapper getActivePage() {
      return (ActivePageWrapper) arguments.get("activePage");
    }

    @SuppressWarnings({"unchecked","GetterOnBuilder"})
    public long getPeriodId() {
      return (long) arguments.get("periodId");
    }
  }
}
