/*
 * Carries the one navigation argument, a non-null ContextPerson under the key "person", between a
 * Bundle or SavedStateHandle and a typed object. fromBundle and fromSavedStateHandle read it in
 * and reject a missing or null person. toBundle and toSavedStateHandle write it back out, storing
 * it as Parcelable or Serializable depending on ContextPerson's type. Builder starts from an
 * existing instance or from a person, setPerson replaces the person, and build copies the
 * Builder's map into a new instance. equals, hashCode and toString all work through the person.
 */
package ru.jaltatec.app.ui.main.sections.feed.tracker.view;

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

import ru.jaltatec.app.core.networking.responses.ContextPerson;

public class LinkChildFragmentArgs implements NavArgs {
  /**
   * Raw map keyed by argument name; the only key ever stored is "person".
   */
  private final HashMap arguments = new HashMap();

  private LinkChildFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  private LinkChildFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static LinkChildFragmentArgs fromBundle(@NonNull Bundle bundle) {
    LinkChildFragmentArgs __result = new LinkChildFragmentArgs();
    // Lets the bundle find ContextPerson's class when it restores the stored value.
    bundle.setClassLoader(LinkChildFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("person")) {
      ContextPerson person;
      // The check is on the class, not the value, so it fails the same way for every bundle if
      // ContextPerson can be neither parcelled nor serialized.
      if (Parcelable.class.isAssignableFrom(ContextPerson.class) || Serializable.class.isAssignableFrom(ContextPerson.class)) {
        person = (ContextPerson) bundle.get("person");
      } else {
        throw new UnsupportedOperationException(ContextPerson.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      // A present key holding null is refused like a missing one, which keeps getPerson non-null.
      if (person == null) {
        throw new IllegalArgumentException("Argument \"person\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("person", person);
    } else {
      throw new IllegalArgumentException("Required argument \"person\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static LinkChildFragmentArgs fromSavedStateHandle(@NonNull SavedStateHandle savedStateHandle) {
    LinkChildFragmentArgs __result = new LinkChildFragmentArgs();
    if (savedStateHandle.contains("person")) {
      ContextPerson person;
      // Unlike fromBundle, there is no type check and no class loader; the generic get casts the
      // stored value straight to ContextPerson.
      person = savedStateHandle.get("person");
      if (person == null) {
        throw new IllegalArgumentException("Argument \"person\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("person", person);
    } else {
      throw new IllegalArgumentException("Required argument \"person\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public ContextPerson getPerson() {
    // Non-null for every instance from the readers or a Builder, since each of them refuses a null
    // person.
    return (ContextPerson) arguments.get("person");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    // An instance without the key gives an empty bundle.
    if (arguments.containsKey("person")) {
      ContextPerson person = (ContextPerson) arguments.get("person");
      // Parcelable is tried before Serializable, so a ContextPerson that is both is parcelled.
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

  @SuppressWarnings("unchecked")
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("person")) {
      ContextPerson person = (ContextPerson) arguments.get("person");
      // Uses the same storage choice as toBundle.
      if (Parcelable.class.isAssignableFrom(ContextPerson.class) || person == null) {
        __result.set("person", Parcelable.class.cast(person));
      } else if (Serializable.class.isAssignableFrom(ContextPerson.class)) {
        __result.set("person", Serializable.class.cast(person));
      } else {
        throw new UnsupportedOperationException(ContextPerson.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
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
    LinkChildFragmentArgs that = (LinkChildFragmentArgs) object;
    // Key presence is compared first, then the persons with their own equals.
    if (arguments.containsKey("person") != that.arguments.containsKey("person")) {
      return false;
    }
    if (getPerson() != null ? !getPerson().equals(that.getPerson()) : that.getPerson() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // The hash uses only the person, matching equals: a person hashing to 5 gives 31 * 1 + 5 = 36.
    result = 31 * result + (getPerson() != null ? getPerson().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "LinkChildFragmentArgs{"
        + "person=" + getPerson()
        + "}";
  }

  /**
   * Mutable holder for building a new argument set or changing a copy of an existing one.
   */
  public static final class Builder {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public Builder(@NonNull LinkChildFragmentArgs original) {
      // Copies the original's map, so edits here leave the original instance untouched.
      this.arguments.putAll(original.arguments);
    }

    @SuppressWarnings("unchecked")
    public Builder(@NonNull ContextPerson person) {
      // Checked at runtime because @NonNull does not stop Java callers from passing null.
      if (person == null) {
        throw new IllegalArgumentException("Argument \"person\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("person", person);
    }

    @NonNull
    public LinkChildFragmentArgs build() {
      // Each call makes a separate instance with its own copy of the current map.
      LinkChildFragmentArgs result = new LinkChildFragmentArgs(arguments);
      return result;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public Builder setPerson(@NonNull ContextPerson person) {
      if (person == null) {
        throw new IllegalArgumentException("Argument \"person\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("person", person);
      return this;
    }

    @SuppressWarnings({"unchecked","GetterOnBuilder"})
    @NonNull
    public ContextPerson getPerson() {
      // Returns the person as last set, including any setPerson call since construction.
      return (ContextPerson) arguments.get("person");
    }
  }
}
