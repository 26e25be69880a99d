/*
 * Lists the navigation actions available from the rating details screen. One local action opens
 * the rating bottom sheet and carries a PlacesWrapper. The other static methods forward unchanged
 * to RatingDetailsNestedGraphDirections. The local action class keeps its argument in a HashMap
 * and writes it into a Bundle under "placesWrapper", the same key
 * RatingBottomSheetDialogFragmentArgs.fromBundle requires. That fromBundle throws if the key is
 * absent or null, so this action is the way to reach the sheet with valid args.
 */
package ru.jaltatec.app.ui.main.rating.view;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import java.io.Serializable;
import java.util.HashMap;

import ru.jaltatec.app.MainNavigationGraphDirections;
import ru.jaltatec.app.R;
import ru.jaltatec.app.RatingDetailsNestedGraphDirections;
import ru.jaltatec.app.core.networking.models.FullScreenBannerInfo;
import ru.jaltatec.app.ui.main.rating.dialogs.RatingBottomSheetDialogFragment.PlacesWrapper;

public class RatingDetailsFragmentDirections {
  /**
   * Private because the class is only a namespace for static factories.
   */
  private RatingDetailsFragmentDirections() {
  }

  @NonNull
  public static ActionRatingDetailsFragmentToRatingBottomSheetDialog actionRatingDetailsFragmentToRatingBottomSheetDialog(
      @NonNull PlacesWrapper placesWrapper) {
    // Goes through the private constructor, which rejects a null wrapper at runtime despite the
    // @NonNull annotation.
    return new ActionRatingDetailsFragmentToRatingBottomSheetDialog(placesWrapper);
  }

  @NonNull
  public static NavDirections actionGlobalFeedGraph() {
    // Pure forwarding. The action ID and any arguments are defined by
    // RatingDetailsNestedGraphDirections.
    return RatingDetailsNestedGraphDirections.actionGlobalFeedGraph();
  }

  @NonNull
  public static NavDirections actionGlobalCommunicationGraph() {
    return RatingDetailsNestedGraphDirections.actionGlobalCommunicationGraph();
  }

  @NonNull
  public static MainNavigationGraphDirections.ActionGlobalDaybookGraph actionGlobalDaybookGraph() {
    return RatingDetailsNestedGraphDirections.actionGlobalDaybookGraph();
  }

  @NonNull
  public static MainNavigationGraphDirections.ActionGlobalGradesGraph actionGlobalGradesGraph() {
    return RatingDetailsNestedGraphDirections.actionGlobalGradesGraph();
  }

  @NonNull
  public static NavDirections actionGlobalProfileGraph() {
    return RatingDetailsNestedGraphDirections.actionGlobalProfileGraph();
  }

  @NonNull
  public static MainNavigationGraphDirections.ActionGlobalFullScreenBanner actionGlobalFullScreenBanner(
      @NonNull FullScreenBannerInfo info) {
    return RatingDetailsNestedGraphDirections.actionGlobalFullScreenBanner(info);
  }

  @NonNull
  public static NavDirections actionGlobalKidTrackerGraph() {
    return RatingDetailsNestedGraphDirections.actionGlobalKidTrackerGraph();
  }

  @NonNull
  public static MainNavigationGraphDirections.ActionGlobalSubjectDetails actionGlobalSubjectDetails(
      long personId, long groupId, long subjectId, long periodId) {
    // The four long ids are forwarded positionally, so a swapped order still compiles and
    // navigates with the wrong ids.
    return RatingDetailsNestedGraphDirections.actionGlobalSubjectDetails(personId, groupId, subjectId, periodId);
  }

  @NonNull
  public static MainNavigationGraphDirections.ActionGlobalLessonDetails actionGlobalLessonDetails(
      long personId, long groupId, long lessonId, @NonNull String subjectName) {
    // Forwards personId, groupId, lessonId and subjectName in declared order.
    return RatingDetailsNestedGraphDirections.actionGlobalLessonDetails(personId, groupId, lessonId, subjectName);
  }

  @NonNull
  public static NavDirections actionGlobalRatingDetails() {
    return RatingDetailsNestedGraphDirections.actionGlobalRatingDetails();
  }

  @NonNull
  public static MainNavigationGraphDirections.ActionGlobalMarkDetails actionGlobalMarkDetails(
      long personId, long groupId, long markId, @NonNull String transitionName) {
    // Forwards personId, groupId, markId and transitionName in declared order.
    return RatingDetailsNestedGraphDirections.actionGlobalMarkDetails(personId, groupId, markId, transitionName);
  }

  @NonNull
  public static MainNavigationGraphDirections.ActionGlobalChatDetails actionGlobalChatDetails(
      @NonNull String chatJId) {
    return RatingDetailsNestedGraphDirections.actionGlobalChatDetails(chatJId);
  }

  @NonNull
  public static MainNavigationGraphDirections.ActionGlobalPaymentScreen actionGlobalPaymentScreen(
      @NonNull String callingScreenName) {
    return RatingDetailsNestedGraphDirections.actionGlobalPaymentScreen(callingScreenName);
  }

  @NonNull
  public static NavDirections actionGlobalSettingsScreen() {
    return RatingDetailsNestedGraphDirections.actionGlobalSettingsScreen();
  }

  /**
   * The NavDirections for the local action. Its action ID is fixed by getActionId, and its only
   * argument is the wrapper, validated on construction and on each set.
   */
  public static class ActionRatingDetailsFragmentToRatingBottomSheetDialog implements NavDirections {
    /**
     * Holds the single "placesWrapper" entry that getArguments serialises.
     */
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ActionRatingDetailsFragmentToRatingBottomSheetDialog(
        @NonNull PlacesWrapper placesWrapper) {
      // A runtime check is needed because @NonNull alone does not stop a null from Java callers.
      if (placesWrapper == null) {
        throw new IllegalArgumentException("Argument \"placesWrapper\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("placesWrapper", placesWrapper);
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionRatingDetailsFragmentToRatingBottomSheetDialog setPlacesWrapper(
        @NonNull PlacesWrapper placesWrapper) {
      if (placesWrapper == null) {
        throw new IllegalArgumentException("Argument \"placesWrapper\" is marked as non-null but was passed a null value.");
      }
      // Mutates this action and returns the same object for chaining, so an action built and
      // changed later carries the latest wrapper.
      this.arguments.put("placesWrapper", placesWrapper);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      // Builds a new Bundle on each call. The wrapper object placed in it is the stored one.
      Bundle __result = new Bundle();
      if (arguments.containsKey("placesWrapper")) {
        PlacesWrapper placesWrapper = (PlacesWrapper) arguments.get("placesWrapper");
        // Uses the same Parcelable-first, then Serializable, order as
        // RatingBottomSheetDialogFragmentArgs.toBundle, so the value lands in the form fromBundle
        // reads back.
        if (Parcelable.class.isAssignableFrom(PlacesWrapper.class) || placesWrapper == null) {
          __result.putParcelable("placesWrapper", (Parcelable) Parcelable.class.cast(placesWrapper));
        } else if (Serializable.class.isAssignableFrom(PlacesWrapper.class)) {
          __result.putSerializable("placesWrapper", (Serializable) Serializable.class.cast(placesWrapper));
        } else {
          throw new UnsupportedOperationException(PlacesWrapper.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __result;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public PlacesWrapper getPlacesWrapper() {
      return (PlacesWrapper) arguments.get("placesWrapper");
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
      ActionRatingDetailsFragmentToRatingBottomSheetDialog that = (ActionRatingDetailsFragmentToRatingBottomSheetDialog) object;
      if (arguments.containsKey("placesWrapper") != that.arguments.containsKey("placesWrapper")) {
        return false;
      }
      // Null-safe comparison delegating to PlacesWrapper.equals.
      if (getPlacesWrapper() != null ? !getPlacesWrapper().equals(that.getPlacesWrapper()) : that.getPlacesWrapper() != null) {
        return false;
      }
      // Equality needs both the same wrapper and the same action ID.
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    @SuppressWarnings("unchecked")
    public int hashCode() {
      int result = 1;
      result = 31 * result + (getPlacesWrapper() != null ? getPlacesWrapper().hashCode() : 0);
      // With wrapper hash h and action ID a, the result is 31 * (31 + h) + a = 961 + 31h + a.
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public String toString() {
      // Puts the action ID in the text ahead of the argument map, so logged actions can be told
      // apart.
      return "ActionRatingDetailsFragmentToRatingBottomSheetDialog(actionId=" + getActionId() + "){"
          + "placesWrapper=" + getPlacesWrapper()
          + "}";
    }

    @Override
    public int getActionId() {
      // The resource ID of the action in the navigation graph. NavController uses it to find the
      // destination.
      return R.id.action_ratingDetailsFragment_to_ratingBottomSheetDialog;
    }
  }
}
