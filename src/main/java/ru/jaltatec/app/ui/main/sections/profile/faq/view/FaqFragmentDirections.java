/*
 * Builds the navigation action that opens the topics dialog from the FAQ screen, carrying one
 * required TopicsWrapper under the key "topicsWrapper". The static factory is the only public
 * entry point; it hands the wrapper to a private constructor that rejects null. setTopicsWrapper
 * can replace the wrapper afterwards under the same rule. getArguments turns the stored wrapper
 * into a Bundle on every call, and getActionId supplies the action id from R.
 */
package ru.jaltatec.app.ui.main.sections.profile.faq.view;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import java.io.Serializable;
import java.util.HashMap;

import ru.jaltatec.app.R;
import ru.jaltatec.app.ui.main.sections.profile.faq.FaqTopicsDialog;

public class FaqFragmentDirections {
  /**
   * Private because the class serves only as a holder for the static factory.
   */
  private FaqFragmentDirections() {
  }

  @NonNull
  public static ActionFaqFragmentToTopicsDialog actionFaqFragmentToTopicsDialog(
      @NonNull FaqTopicsDialog.TopicsWrapper topicsWrapper) {
    return new ActionFaqFragmentToTopicsDialog(topicsWrapper);
  }

  public static class ActionFaqFragmentToTopicsDialog implements NavDirections {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ActionFaqFragmentToTopicsDialog(@NonNull FaqTopicsDialog.TopicsWrapper topicsWrapper) {
      // @NonNull is not checked at run time, so null is rejected here and again in
      // setTopicsWrapper; as a result the map never holds a null wrapper.
      if (topicsWrapper == null) {
        throw new IllegalArgumentException("Argument \"topicsWrapper\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("topicsWrapper", topicsWrapper);
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionFaqFragmentToTopicsDialog setTopicsWrapper(
        @NonNull FaqTopicsDialog.TopicsWrapper topicsWrapper) {
      if (topicsWrapper == null) {
        throw new IllegalArgumentException("Argument \"topicsWrapper\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("topicsWrapper", topicsWrapper);
      return this;
    }

    @SuppressWarnings("unchecked")
    @Override
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // A new Bundle is built on every call, so a wrapper set through setTopicsWrapper after an
      // earlier call appears in the next one.
      if (arguments.containsKey("topicsWrapper")) {
        FaqTopicsDialog.TopicsWrapper topicsWrapper = (FaqTopicsDialog.TopicsWrapper) arguments.get("topicsWrapper");
        // Parcelable is preferred when TopicsWrapper implements it, and a null value also lands
        // here. Serializable is used only for a non-null wrapper that is not Parcelable.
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
    public FaqTopicsDialog.TopicsWrapper getTopicsWrapper() {
      return (FaqTopicsDialog.TopicsWrapper) arguments.get("topicsWrapper");
    }

    @Override
    @SuppressWarnings("unchecked")
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionFaqFragmentToTopicsDialog that = (ActionFaqFragmentToTopicsDialog) object;
      if (arguments.containsKey("topicsWrapper") != that.arguments.containsKey("topicsWrapper")) {
        return false;
      }
      if (getTopicsWrapper() != null ? !getTopicsWrapper().equals(that.getTopicsWrapper()) : that.getTopicsWrapper() != null) {
        return false;
      }
      // getActionId returns the same constant for every instance, so this check never fails
      // between two objects of this class; only the wrapper decides equality.
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + (getTopicsWrapper() != null ? getTopicsWrapper().hashCode() : 0);
      // For a wrapper hash h and action id a, the result is 31 * (31 + h) + a, with h = 0 when the
      // wrapper is null.
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionFaqFragmentToTopicsDialog(actionId=" + getActionId() + "){"
          + "topicsWrapper=" + getTopicsWrapper()
          + "}";
    }

    @Override
    public int getActionId() {
      return R.id.action_faqFragment_to_topicsDialog;
    }
  }
}
