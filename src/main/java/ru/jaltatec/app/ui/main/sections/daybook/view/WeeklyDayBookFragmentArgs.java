/*
 * Holds the optional "date" navigation argument for the weekly day-book screen and moves it
 * between a private argument map and a Bundle or SavedStateHandle. fromBundle and
 * fromSavedStateHandle copy the key into the map, storing null when it is absent, so getDate
 * yields null instead of failing. toBundle and toSavedStateHandle write the map back under the
 * same key. Builder fills its own map and passes it to the private constructor, which copies it.
 * equals and hashCode look at the date alone.
 */
package ru.jaltatec.app.ui.main.sections.daybook.view;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.io.Serializable;
import java.util.HashMap;

import ru.jaltatec.app.ui.main.sections.daybook.data.DateWrapper;

public class WeeklyDayBookFragmentArgs implements NavArgs {
  /**
   * Maps argument names to values. The two readers always put "date" into this map, but new
   * Builder().build() without setDate leaves the key out.
   */
  private final HashMap arguments = new HashMap();

  private WeeklyDayBookFragmentArgs() {
  }

  private WeeklyDayBookFragmentArgs(HashMap argumentsMap) {
    // putAll copies the entries, so later Builder calls do not change an instance that is already
    // built.
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  public static WeeklyDayBookFragmentArgs fromBundle(@NonNull Bundle bundle) {
    WeeklyDayBookFragmentArgs __result = new WeeklyDayBookFragmentArgs();
    // Setting the app's class loader lets the Bundle rebuild DateWrapper objects; without it,
    // reading a custom Parcelable can fail with a class-not-found error.
    bundle.setClassLoader(WeeklyDayBookFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("date")) {
      // This tests the class, not the value: if DateWrapper were neither Parcelable nor
      // Serializable, even a stored null would throw.
      if (Parcelable.class.isAssignableFrom(DateWrapper.class) || Serializable.class.isAssignableFrom(DateWrapper.class)) {
        DateWrapper date = (DateWrapper) bundle.get("date");
        __result.arguments.put("date", date);
      } else {
        throw new UnsupportedOperationException(DateWrapper.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      // An absent key is treated as an optional argument with a null default, so the map still
      // gets the key.
      __result.arguments.put("date", null);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public static WeeklyDayBookFragmentArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    WeeklyDayBookFragmentArgs __result = new WeeklyDayBookFragmentArgs();
    if (savedStateHandle.contains("date")) {
      // SavedStateHandle.get is generic, so the assignment casts the value; a value of another
      // type fails here with ClassCastException.
      DateWrapper date = savedStateHandle.get("date");
      __result.arguments.put("date", date);
    } else {
      __result.arguments.put("date", null);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @Nullable
  public DateWrapper getDate() {
    // Returns null both when the key holds null and when the key is absent.
    return (DateWrapper) arguments.get("date");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("date")) {
      DateWrapper date = (DateWrapper) arguments.get("date");
      // A null date passes here whatever DateWrapper implements, because casting null succeeds for
      // any class.
      if (Parcelable.class.isAssignableFrom(DateWrapper.class) || date == null) {
        __result.putParcelable("date", Parcelable.class.cast(date));
      } else if (Serializable.class.isAssignableFrom(DateWrapper.class)) {
        __result.putSerializable("date", Serializable.class.cast(date));
      } else {
        throw new UnsupportedOperationException(DateWrapper.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      // Even with no key in the map, "date" is written as null, so the receiver finds the key
      // present.
      __result.putSerializable("date", null);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("date")) {
      DateWrapper date = (DateWrapper) arguments.get("date");
      if (Parcelable.class.isAssignableFrom(DateWrapper.class) || date == null) {
        __result.set("date", Parcelable.class.cast(date));
      } else if (Serializable.class.isAssignableFrom(DateWrapper.class)) {
        __result.set("date", Serializable.class.cast(date));
      } else {
        throw new UnsupportedOperationException(DateWrapper.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      __result.set("date", null);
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
    WeeklyDayBookFragmentArgs that = (WeeklyDayBookFragmentArgs) object;
    // Key presence is compared first, so an instance with no "date" key is not equal to one
    // holding an explicit null, although both return null from getDate.
    if (arguments.containsKey("date") != that.arguments.containsKey("date")) {
      return false;
    }
    if (getDate() != null ? !getDate().equals(that.getDate()) : that.getDate() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Example: a null date gives 31 * 1 + 0 = 31, with or without the key.
    result = 31 * result + (getDate() != null ? getDate().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "WeeklyDayBookFragmentArgs{"
        + "date=" + getDate()
        + "}";
  }

  public static final class Builder {
    private final HashMap arguments = new HashMap();

    public Builder() {
    }

    public Builder(@NonNull WeeklyDayBookFragmentArgs original) {
      // Copies the original's entries, so setters on this builder leave the original unchanged.
      this.arguments.putAll(original.arguments);
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public WeeklyDayBookFragmentArgs build() {
      // The constructor copies this map, so build can be called again after further setDate calls
      // without touching earlier results.
      WeeklyDayBookFragmentArgs result = new WeeklyDayBookFragmentArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setDate(@Nullable DateWrapper date) {
      this.arguments.put("date", date);
      return this;
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public DateWrapper getDate() {
      return (DateWrapper) arguments.get("date");
    }
  }
}
