/*
 * Moves the required TopicsWrapper argument of the FAQ topics dialog between a Bundle, a
 * SavedStateHandle and a typed getter. The private constructors leave the from... factories and
 * the Builder as the only ways in. All of them throw IllegalArgumentException for a missing or
 * null wrapper, so each instance holds a non-null entry under "topicsWrapper". The to... methods
 * write that entry back under the same key for the next fromBundle or fromSavedStateHandle.
 */
package ru.jaltatec.app.ui.main.sections.profile.faq;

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

import ru.jaltatec.app.ui.main.sections.profile.faq.FaqTopicsDialog;

public class FaqTopicsDialogArgs implements NavArgs {
  /**
   * Holds only the "topicsWrapper" entry; reads cast it back from Object.
   */
  private final HashMap arguments = new HashMap();

  private FaqTopicsDialogArgs() {
  }

  @SuppressWarnings("unchecked")
  private FaqTopicsDialogArgs(HashMap argumentsMap) {
    // Takes a copy, so a Builder reused after build() does not alter this instance.
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static FaqTopicsDialogArgs fromBundle(@NonNull Bundle bundle) {
    FaqTopicsDialogArgs __result = new FaqTopicsDialogArgs();
    // Needed before bundle.get so that a parcelled TopicsWrapper can be recreated from the app's
    // own classes.
    bundle.setClassLoader(FaqTopicsDialogArgs.class.getClassLoader());
    if (bundle.containsKey("topicsWrapper")) {
      FaqTopicsDialog.TopicsWrapper topicsWrapper;
      // Decided by the TopicsWrapper class alone, so it either holds for every bundle or fails on
      // every bundle that carries the key.
      if (Parcelable.class.isAssignableFrom(FaqTopicsDialog.TopicsWrapper.class) || Serializable.class.isAssignableFrom(FaqTopicsDialog.TopicsWrapper.class)) {
        topicsWrapper = (FaqTopicsDialog.TopicsWrapper) bundle.get("topicsWrapper");
      } else {
        throw new UnsupportedOperationException(FaqTopicsDialog.TopicsWrapper.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      // A stored null counts as invalid even though the key is present.
      if (topicsWrapper == null) {
        throw new IllegalArgumentException("Argument \"topicsWrapper\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("topicsWrapper", topicsWrapper);
    } else {
      // Unlike an optional argument, this one has no fallback value, so construction stops here.
      throw new IllegalArgumentException("Required argument \"topicsWrapper\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static FaqTopicsDialogArgs fromSavedStateHandle(@NonNull SavedStateHandle savedStateHandle) {
    FaqTopicsDialogArgs __result = new FaqTopicsDialogArgs();
    if (savedStateHandle.contains("topicsWrapper")) {
      FaqTopicsDialog.TopicsWrapper topicsWrapper;
      // This path makes no interface check; the handle hands back the stored object and only its
      // nullness is tested.
      topicsWrapper = savedStateHandle.get("topicsWrapper");
      if (topicsWrapper == null) {
        throw new IllegalArgumentException("Argument \"topicsWrapper\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("topicsWrapper", topicsWrapper);
    } else {
      throw new IllegalArgumentException("Required argument \"topicsWrapper\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public FaqTopicsDialog.TopicsWrapper getTopicsWrapper() {
    // Never null, because every path that fills the map rejected null first.
    return (FaqTopicsDialog.TopicsWrapper) arguments.get("topicsWrapper");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("topicsWrapper")) {
      FaqTopicsDialog.TopicsWrapper topicsWrapper = (FaqTopicsDialog.TopicsWrapper) arguments.get("topicsWrapper");
      // For any instance the value is non-null, so Parcelable is used if TopicsWrapper implements
      // it and Serializable otherwise.
      if (Parcelable.class.isAssignableFrom(FaqTopicsDialog.TopicsWrapper.class) || topicsWrapper == null) {
        __result.putParcelable("topicsWrapper", Parcelable.class.cast(topicsWrapper));
      } else if (Serializable.class.isAssignableFrom(FaqTopicsDialog.TopicsWrapper.class)) {
        __result.putSerializable("topicsWrapper", Serializable.class.cast(topicsWrapper));
      } else {
        throw new UnsupportedOperationException(FaqTopicsDialog.TopicsWrapper.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("topicsWrapper")) {
      FaqTopicsDialog.TopicsWrapper topicsWrapper = (FaqTopicsDialog.TopicsWrapper) arguments.get("topicsWrapper");
      if (Parcelable.class.isAssignableFrom(FaqTopicsDialog.TopicsWrapper.class) || topicsWrapper == null) {
        // Same choice as toBundle; both casts pass the same object to set, each with a different
        // static type.
        __result.set("topicsWrapper", Parcelable.class.cast(topicsWrapper));
      } else if (Serializable.class.isAssignableFrom(FaqTopicsDialog.TopicsWrapper.class)) {
        __result.set("topicsWrapper", Serializable.class.cast(topicsWrapper));
      } else {
        throw new UnsupportedOperationException(FaqTopicsDialog.TopicsWrapper.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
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
    FaqTopicsDialogArgs that = (FaqTopicsDialogArgs) object;
    // Both sides always hold the key, so equality rests on TopicsWrapper.equals below.
    if (arguments.containsKey("topicsWrapper") != that.arguments.containsKey("topicsWrapper")) {
      return false;
    }
    if (getTopicsWrapper() != null ? !getTopicsWrapper().equals(that.getTopicsWrapper()) : that.getTopicsWrapper() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Example: a wrapper hashing to 10 gives 31 * 1 + 10 = 41.
    result = 31 * result + (getTopicsWrapper() != null ? getTopicsWrapper().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "FaqTopicsDialogArgs{"
        + "topicsWrapper=" + getTopicsWrapper()
        + "}";
  }

  public static final class Builder {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public Builder(@NonNull FaqTopicsDialogArgs original) {
      // Copies a valid instance's entries, so the Builder starts with a non-null wrapper.
      this.arguments.putAll(original.arguments);
    }

    @SuppressWarnings("unchecked")
    public Builder(@NonNull FaqTopicsDialog.TopicsWrapper topicsWrapper) {
      // Runtime guard for Java callers, since the @NonNull annotation alone does not stop them
      // from passing null.
      if (topicsWrapper == null) {
        throw new IllegalArgumentException("Argument \"topicsWrapper\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("topicsWrapper", topicsWrapper);
    }

    @NonNull
    public FaqTopicsDialogArgs build() {
      FaqTopicsDialogArgs result = new FaqTopicsDialogArgs(arguments);
      return result;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public Builder setTopicsWrapper(@NonNull FaqTopicsDialog.TopicsWrapper topicsWrapper) {
      // Keeps the non-null rule when the wrapper is replaced on an existing Builder.
      if (topicsWrapper == null) {
        throw new IllegalArgumentException("Argument \"topicsWrapper\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("topicsWrapper", topicsWrapper);
      return this;
    }

    @SuppressWarnings({"unchecked","GetterOnBuilder"})
    @NonNull
    public FaqTopicsDialog.TopicsWrapper getTopicsWrapper() {
      // Returns the value that the constructors or the setter already checked, so the @NonNull
      // promise holds.
      return (FaqTopicsDialog.TopicsWrapper) arguments.get("topicsWrapper");
    }
  }
}
