/*
 * Builds the navigation actions that leave the profile screen for AndroidX Navigation. Two actions
 * carry only a destination id, while the language-selection action also carries a required
 * LanguagesWrapper argument. Both constructors are private, so instances come only from the static
 * factories. The language action keeps its argument in a map and turns it into a Bundle when
 * getArguments is called. Its equals and hashCode combine that argument with the action id.
 */
package ru.jaltatec.app.ui.main.sections.profile.views;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import java.io.Serializable;
import java.util.HashMap;

import ru.jaltatec.app.R;
import ru.jaltatec.app.ui.main.sections.profile.dialogs.SelectLanguageDialogFragment;

public class ProfileFragmentDirections {
  /**
   * Private, so the class only groups the static factory methods.
   */
  private ProfileFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionProfileFragmentToFaqFragment() {
    // Carries no arguments, so the navigation controller receives an empty bundle for this action.
    return new ActionOnlyNavDirections(R.id.action_profileFragment_to_faqFragment);
  }

  @NonNull
  public static NavDirections actionProfileFragmentToCheckPushFragment2() {
    return new ActionOnlyNavDirections(R.id.action_profileFragment_to_checkPushFragment2);
  }

  @NonNull
  public static ActionProfileFragmentToSelectLanguageDialogFragment actionProfileFragmentToSelectLanguageDialogFragment(
      @NonNull SelectLanguageDialogFragment.LanguagesWrapper languagesWrapper) {
    return new ActionProfileFragmentToSelectLanguageDialogFragment(languagesWrapper);
  }

  /**
   * Holds the one language argument for the dialog action, with a chainable setter for replacing
   * it.
   */
  public static class ActionProfileFragmentToSelectLanguageDialogFragment implements NavDirections {
    /**
     * Keyed by argument name. Both the constructor and the setter store under "languagesWrapper",
     * so the key is present on every instance.
     */
    private final HashMap arguments = new HashMap();

    private ActionProfileFragmentToSelectLanguageDialogFragment(
        @NonNull SelectLanguageDialogFragment.LanguagesWrapper languagesWrapper) {
      // The annotation does not stop a null passed from Java. This check fails at once with
      // IllegalArgumentException instead of later, when the bundle is built.
      if (languagesWrapper == null) {
        throw new IllegalArgumentException("Argument \"languagesWrapper\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("languagesWrapper", languagesWrapper);
    }

    @NonNull
    public ActionProfileFragmentToSelectLanguageDialogFragment setLanguagesWrapper(
        @NonNull SelectLanguageDialogFragment.LanguagesWrapper languagesWrapper) {
      if (languagesWrapper == null) {
        throw new IllegalArgumentException("Argument \"languagesWrapper\" is marked as non-null but was passed a null value.");
      }
      // Overwrites the earlier value. Returning this lets the call chain onto the factory method.
      this.arguments.put("languagesWrapper", languagesWrapper);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("languagesWrapper")) {
        SelectLanguageDialogFragment.LanguagesWrapper languagesWrapper = (SelectLanguageDialogFragment.LanguagesWrapper) arguments.get("languagesWrapper");
        // The declared type decides how the wrapper enters the Bundle: a Parcelable type goes
        // through putParcelable, otherwise a Serializable type goes through putSerializable, and
        // any other type throws. A null value also takes the first branch, because
        // Parcelable.class.cast(null) returns null.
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
    @Nullable
    public SelectLanguageDialogFragment.LanguagesWrapper getLanguagesWrapper() {
      // Both entry points reject null, so for instances of this class the result is non-null.
      return (SelectLanguageDialogFragment.LanguagesWrapper) arguments.get("languagesWrapper");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionProfileFragmentToSelectLanguageDialogFragment that = (ActionProfileFragmentToSelectLanguageDialogFragment) object;
      if (arguments.containsKey("languagesWrapper") != that.arguments.containsKey("languagesWrapper")) {
        return false;
      }
      // Compares the wrappers null-safely through LanguagesWrapper.equals, then the action ids.
      // For this class the action id is always the same constant.
      if (getLanguagesWrapper() != null ? !getLanguagesWrapper().equals(that.getLanguagesWrapper()) : that.getLanguagesWrapper() != null) {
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
      // Hashes the same two values that equals compares, using the usual multiply-by-31 scheme, so
      // equal actions get equal hashes.
      result = 31 * result + (getLanguagesWrapper() != null ? getLanguagesWrapper().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionProfileFragmentToSelectLanguageDialogFragment(actionId=" + getActionId() + "){"
          + "languagesWrapper=" + getLanguagesWrapper()
          + "}";
    }

    @Override
    public int getActionId() {
      return R.id.action_profileFragment_to_selectLanguageDialogFragment;
    }
  }
}
