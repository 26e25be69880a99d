/*
 * Holds the one required argument of the language selection dialog, a LanguagesWrapper, and moves
 * it between a Bundle, a SavedStateHandle and a typed getter. Instances come only from the two
 * from... factories or the Builder. Each of these paths rejects a missing or null wrapper with
 * IllegalArgumentException, so every instance holds a non-null value under "languagesWrapper".
 * toBundle and toSavedStateHandle write it back under the same key for the next read.
 */
package ru.jaltatec.app.ui.main.sections.profile.dialogs;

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

import ru.jaltatec.app.ui.main.sections.profile.dialogs.SelectLanguageDialogFragment;

public class SelectLanguageDialogFragmentArgs implements NavArgs {
  /**
   * Raw map, so each getter casts its single entry back to LanguagesWrapper.
   */
  private final HashMap arguments = new HashMap();

  private SelectLanguageDialogFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  private SelectLanguageDialogFragmentArgs(HashMap argumentsMap) {
    // Copies the Builder's entries, so later Builder calls leave the built instance unchanged.
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static SelectLanguageDialogFragmentArgs fromBundle(@NonNull Bundle bundle) {
    SelectLanguageDialogFragmentArgs __result = new SelectLanguageDialogFragmentArgs();
    // Sets the app's class loader so the Bundle can rebuild a LanguagesWrapper it unparcels; the
    // default loader may not know app classes.
    bundle.setClassLoader(SelectLanguageDialogFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("languagesWrapper")) {
      SelectLanguageDialogFragment.LanguagesWrapper languagesWrapper;
      // A class-level check: for LanguagesWrapper it either always passes or throws whenever the
      // key is present, whatever value is stored.
      if (Parcelable.class.isAssignableFrom(SelectLanguageDialogFragment.LanguagesWrapper.class) || Serializable.class.isAssignableFrom(SelectLanguageDialogFragment.LanguagesWrapper.class)) {
        languagesWrapper = (SelectLanguageDialogFragment.LanguagesWrapper) bundle.get("languagesWrapper");
      } else {
        throw new UnsupportedOperationException(SelectLanguageDialogFragment.LanguagesWrapper.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      // Present-but-null is rejected just like absent, because the getter promises a non-null
      // result.
      if (languagesWrapper == null) {
        throw new IllegalArgumentException("Argument \"languagesWrapper\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("languagesWrapper", languagesWrapper);
    } else {
      // With no default value to fall back on, an absent key ends construction here;
      // fromSavedStateHandle applies the same rule.
      throw new IllegalArgumentException("Required argument \"languagesWrapper\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static SelectLanguageDialogFragmentArgs fromSavedStateHandle(@NonNull SavedStateHandle savedStateHandle) {
    SelectLanguageDialogFragmentArgs __result = new SelectLanguageDialogFragmentArgs();
    if (savedStateHandle.contains("languagesWrapper")) {
      SelectLanguageDialogFragment.LanguagesWrapper languagesWrapper;
      // The handle's get returns the stored object already typed. This path makes no Parcelable or
      // Serializable check, only the null check below.
      languagesWrapper = savedStateHandle.get("languagesWrapper");
      if (languagesWrapper == null) {
        throw new IllegalArgumentException("Argument \"languagesWrapper\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("languagesWrapper", languagesWrapper);
    } else {
      throw new IllegalArgumentException("Required argument \"languagesWrapper\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public SelectLanguageDialogFragment.LanguagesWrapper getLanguagesWrapper() {
    // Non-null by construction, because every path into the map checked the value first.
    return (SelectLanguageDialogFragment.LanguagesWrapper) arguments.get("languagesWrapper");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    // Always true for instances of this class, since every way of building one puts the key.
    if (arguments.containsKey("languagesWrapper")) {
      SelectLanguageDialogFragment.LanguagesWrapper languagesWrapper = (SelectLanguageDialogFragment.LanguagesWrapper) arguments.get("languagesWrapper");
      // With a non-null wrapper the null clause never applies. The choice between putParcelable
      // and putSerializable rests only on which interface LanguagesWrapper implements, with
      // Parcelable taking precedence.
      if (Parcelable.class.isAssignableFrom(SelectLanguageDialogFragment.LanguagesWrapper.class) || languagesWrapper == null) {
        __result.putParcelable("languagesWrapper", Parcelable.class.cast(languagesWrapper));
      } else if (Serializable.class.isAssignableFrom(SelectLanguageDialogFragment.LanguagesWrapper.class)) {
        __result.putSerializable("languagesWrapper", Serializable.class.cast(languagesWrapper));
      } else {
        throw new UnsupportedOperationException(SelectLanguageDialogFragment.LanguagesWrapper.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("languagesWrapper")) {
      SelectLanguageDialogFragment.LanguagesWrapper languagesWrapper = (SelectLanguageDialogFragment.LanguagesWrapper) arguments.get("languagesWrapper");
      if (Parcelable.class.isAssignableFrom(SelectLanguageDialogFragment.LanguagesWrapper.class) || languagesWrapper == null) {
        // Mirrors toBundle; the casts only fix the static type handed to set.
        __result.set("languagesWrapper", Parcelable.class.cast(languagesWrapper));
      } else if (Serializable.class.isAssignableFrom(SelectLanguageDialogFragment.LanguagesWrapper.class)) {
        __result.set("languagesWrapper", Serializable.class.cast(languagesWrapper));
      } else {
        throw new UnsupportedOperationException(SelectLanguageDialogFragment.LanguagesWrapper.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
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
    SelectLanguageDialogFragmentArgs that = (SelectLanguageDialogFragmentArgs) object;
    // Every instance holds the key, so this check never returns false and the result comes from
    // the wrapper's own equals below.
    if (arguments.containsKey("languagesWrapper") != that.arguments.containsKey("languagesWrapper")) {
      return false;
    }
    if (getLanguagesWrapper() != null ? !getLanguagesWrapper().equals(that.getLanguagesWrapper()) : that.getLanguagesWrapper() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Example: a wrapper whose hashCode is h gives 31 * 1 + h, that is 31 + h.
    result = 31 * result + (getLanguagesWrapper() != null ? getLanguagesWrapper().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "SelectLanguageDialogFragmentArgs{"
        + "languagesWrapper=" + getLanguagesWrapper()
        + "}";
  }

  public static final class Builder {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public Builder(@NonNull SelectLanguageDialogFragmentArgs original) {
      // Copies the entries of an instance that already passed the null checks, so this Builder
      // starts valid.
      this.arguments.putAll(original.arguments);
    }

    @SuppressWarnings("unchecked")
    public Builder(@NonNull SelectLanguageDialogFragment.LanguagesWrapper languagesWrapper) {
      // The @NonNull annotation is not enforced at run time for Java callers, so this explicit
      // check is what keeps null out of the map.
      if (languagesWrapper == null) {
        throw new IllegalArgumentException("Argument \"languagesWrapper\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("languagesWrapper", languagesWrapper);
    }

    @NonNull
    public SelectLanguageDialogFragmentArgs build() {
      SelectLanguageDialogFragmentArgs result = new SelectLanguageDialogFragmentArgs(arguments);
      return result;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public Builder setLanguagesWrapper(@NonNull SelectLanguageDialogFragment.LanguagesWrapper languagesWrapper) {
      // Same check as the constructor, so replacing the wrapper cannot break the non-null rule
      // either.
      if (languagesWrapper == null) {
        throw new IllegalArgumentException("Argument \"languagesWrapper\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("languagesWrapper", languagesWrapper);
      return this;
    }

    @SuppressWarnings({"unchecked","GetterOnBuilder"})
    @NonNull
    public SelectLanguageDialogFragment.LanguagesWrapper getLanguagesWrapper() {
      // Needs no check: both Builder constructors and the setter leave a non-null value under the
      // key.
      return (SelectLanguageDialogFragment.LanguagesWrapper) arguments.get("languagesWrapper");
    }
  }
}
