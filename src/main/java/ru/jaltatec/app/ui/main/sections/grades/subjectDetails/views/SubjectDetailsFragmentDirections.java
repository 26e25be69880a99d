/*
 * Builds the navigation actions that leave the subject details screen, as NavDirections objects
 * that each carry an action id and an argument Bundle. The global actions delegate unchanged to
 * SubjectDetailsNestedGraphDirections. Two nested classes build the screen's own bottom-sheet
 * actions. Each of those keeps its arguments in a HashMap keyed by argument name and offers
 * chaining setters. Its getArguments turns the map into a fresh Bundle, choosing putParcelable or
 * putSerializable from the argument's declared type. Its equals and hashCode cover the stored
 * arguments plus the action id, so two actions built with equal values compare equal.
 */
package ru.jaltatec.app.ui.main.sections.grades.subjectDetails.views;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavDirections;

import java.io.Serializable;
import java.util.HashMap;

import ru.jaltatec.app.MainNavigationGraphDirections;
import ru.jaltatec.app.R;
import ru.jaltatec.app.SubjectDetailsNestedGraphDirections;
import ru.jaltatec.app.core.networking.models.FullScreenBannerInfo;
import ru.jaltatec.app.core.networking.responses.ReportDetailsResponse;
import ru.jaltatec.app.ui.main.rating.dialogs.RatingBottomSheetDialogFragment;

public class SubjectDetailsFragmentDirections {
  /**
   * Private constructor: the class is used only through its static factory methods.
   */
  private SubjectDetailsFragmentDirections() {
  }

  /**
   * Every global factory here passes its arguments straight through to
   * SubjectDetailsNestedGraphDirections; the typed return values are the action classes declared
   * in MainNavigationGraphDirections.
   */
  public static MainNavigationGraphDirections.ActionGlobalDaybookGraph actionGlobalDaybookGraph(
      ) {
    return SubjectDetailsNestedGraphDirections.actionGlobalDaybookGraph();
  }

  /**
   * The returned action rejects a null placesWrapper with IllegalArgumentException, thrown from
   * its constructor.
   */
  public static ActionSubjectDetailsFragmentToRatingBottomSheetDialog actionSubjectDetailsFragmentToRatingBottomSheetDialog(
      RatingBottomSheetDialogFragment.PlacesWrapper placesWrapper) {
    return new ActionSubjectDetailsFragmentToRatingBottomSheetDialog(placesWrapper);
  }

  /**
   * Unlike the rating action, neither report argument is null-checked, so either or both may be
   * null.
   */
  public static ActionSubjectDetailsFragmentToReportBottomSheetDialog actionSubjectDetailsFragmentToReportBottomSheetDialog(
      ReportDetailsResponse reportsPlot, ReportDetailsResponse groupReportsPlot) {
    return new ActionSubjectDetailsFragmentToReportBottomSheetDialog(reportsPlot, groupReportsPlot);
  }

  public static NavDirections actionGlobalFeedGraph() {
    return SubjectDetailsNestedGraphDirections.actionGlobalFeedGraph();
  }

  public static NavDirections actionGlobalCommunicationGraph() {
    return SubjectDetailsNestedGraphDirections.actionGlobalCommunicationGraph();
  }

  public static MainNavigationGraphDirections.ActionGlobalGradesGraph actionGlobalGradesGraph(
      ) {
    return SubjectDetailsNestedGraphDirections.actionGlobalGradesGraph();
  }

  public static NavDirections actionGlobalProfileGraph() {
    return SubjectDetailsNestedGraphDirections.actionGlobalProfileGraph();
  }

  public static MainNavigationGraphDirections.ActionGlobalFullScreenBanner actionGlobalFullScreenBanner(
      FullScreenBannerInfo FullScreenBannerInfo) {
    return SubjectDetailsNestedGraphDirections.actionGlobalFullScreenBanner(FullScreenBannerInfo);
  }

  public static NavDirections actionGlobalKidTrackerGraph() {
    return SubjectDetailsNestedGraphDirections.actionGlobalKidTrackerGraph();
  }

  /**
   * All four ids are longs, so passing them in the wrong order still compiles; the order must be
   * personId, groupId, subjectId, periodId.
   */
  public static MainNavigationGraphDirections.ActionGlobalSubjectDetails actionGlobalSubjectDetails(
      long personId, long groupId, long subjectId, long periodId) {
    return SubjectDetailsNestedGraphDirections.actionGlobalSubjectDetails(personId, groupId, subjectId, periodId);
  }

  public static MainNavigationGraphDirections.ActionGlobalLessonDetails actionGlobalLessonDetails(
      long personId, long groupId, long lessonId, String subjectName) {
    return SubjectDetailsNestedGraphDirections.actionGlobalLessonDetails(personId, groupId, lessonId, subjectName);
  }

  public static NavDirections actionGlobalRatingDetails() {
    return SubjectDetailsNestedGraphDirections.actionGlobalRatingDetails();
  }

  /**
   * Same caution as above: the three ids share the type long and must keep this order.
   */
  public static MainNavigationGraphDirections.ActionGlobalMarkDetails actionGlobalMarkDetails(
      long personId, long groupId, long markId, String transitionName) {
    return SubjectDetailsNestedGraphDirections.actionGlobalMarkDetails(personId, groupId, markId, transitionName);
  }

  public static MainNavigationGraphDirections.ActionGlobalChatDetails actionGlobalChatDetails(
      String chatJId) {
    return SubjectDetailsNestedGraphDirections.actionGlobalChatDetails(chatJId);
  }

  public static MainNavigationGraphDirections.ActionGlobalPaymentScreen actionGlobalPaymentScreen(
      String callingScreenName) {
    return SubjectDetailsNestedGraphDirections.actionGlobalPaymentScreen(callingScreenName);
  }

  public static NavDirections actionGlobalSettingsScreen() {
    return SubjectDetailsNestedGraphDirections.actionGlobalSettingsScreen();
  }

  /**
   * Action to the rating bottom sheet, with a single required placesWrapper argument.
   */
  public static class ActionSubjectDetailsFragmentToRatingBottomSheetDialog implements NavDirections {
    /**
     * Raw map from argument name to value; whether a key is present, not just its value, takes
     * part in getArguments and equals.
     */
    private final HashMap arguments = new HashMap();

    private ActionSubjectDetailsFragmentToRatingBottomSheetDialog(
        RatingBottomSheetDialogFragment.PlacesWrapper placesWrapper) {
      // Checked before storing, so the map never holds a null placesWrapper through this
      // constructor.
      if (placesWrapper == null) {
        throw new IllegalArgumentException("Argument \"placesWrapper\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("placesWrapper", placesWrapper);
    }

    /**
     * Returns this so calls can be chained; the same null rule as the constructor keeps the stored
     * value non-null.
     */
    public ActionSubjectDetailsFragmentToRatingBottomSheetDialog setPlacesWrapper(
        RatingBottomSheetDialogFragment.PlacesWrapper placesWrapper) {
      if (placesWrapper == null) {
        throw new IllegalArgumentException("Argument \"placesWrapper\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("placesWrapper", placesWrapper);
      return this;
    }

    @SuppressWarnings("unchecked")
    @Override
    public Bundle getArguments() {
      // A new Bundle is built on every call, so changing the returned Bundle does not change this
      // action.
      Bundle __outBundle = new Bundle();
      if (arguments.containsKey("placesWrapper")) {
        RatingBottomSheetDialogFragment.PlacesWrapper placesWrapper = (RatingBottomSheetDialogFragment.PlacesWrapper) arguments.get("placesWrapper");
        // The branch is picked from the declared class, not the runtime object; a null value also
        // takes the Parcelable branch, because Class.cast(null) returns null, and it is stored
        // under the key as null.
        if (Parcelable.class.isAssignableFrom(RatingBottomSheetDialogFragment.PlacesWrapper.class) || placesWrapper == null) {
          __outBundle.putParcelable("placesWrapper", (Parcelable) Parcelable.class.cast(placesWrapper));
        } else if (Serializable.class.isAssignableFrom(RatingBottomSheetDialogFragment.PlacesWrapper.class)) {
          __outBundle.putSerializable("placesWrapper", (Serializable) Serializable.class.cast(placesWrapper));
        } else {
          // Reached only when the declared type is neither Parcelable nor Serializable, and then
          // on every call that has the key set.
          throw new UnsupportedOperationException(RatingBottomSheetDialogFragment.PlacesWrapper.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __outBundle;
    }

    @SuppressWarnings("unchecked")
    public RatingBottomSheetDialogFragment.PlacesWrapper getPlacesWrapper() {
      // Unchecked cast from the raw map; returns null if the key were absent.
      return (RatingBottomSheetDialogFragment.PlacesWrapper) arguments.get("placesWrapper");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object != null && getClass() == object.getClass()) {
        ActionSubjectDetailsFragmentToRatingBottomSheetDialog that = (ActionSubjectDetailsFragmentToRatingBottomSheetDialog) object;
        // Comparing presence first keeps an unset key distinct from a key stored with null.
        if (arguments.containsKey("placesWrapper") != that.arguments.containsKey("placesWrapper")) {
          return false;
        }
        // Null-safe comparison: two nulls match, while null against a value does not.
        if (getPlacesWrapper() != null ? !getPlacesWrapper().equals(that.getPlacesWrapper()) : that.getPlacesWrapper() != null) {
          return false;
        }
        // Both sides return the same constant, so this check passes whenever the classes match.
        if (getActionId() != that.getActionId()) {
          return false;
        }
        return true;
      }
      return false;
    }

    @Override
    public int hashCode() {
      int result = 1;
      // Standard 31-multiplier hash; with a null wrapper the result is 31*(31*1+0)+actionId, that
      // is 961 plus the action id.
      result = 31 * result + (getPlacesWrapper() != null ? getPlacesWrapper().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // Output has the form ClassName(actionId=N){placesWrapper=...}, using the wrapper's own
      // toString.
      return "ActionSubjectDetailsFragmentToRatingBottomSheetDialog(actionId=" + getActionId() + "){"
          + "placesWrapper=" + getPlacesWrapper()
          + "}";
    }

    @Override
    public int getActionId() {
      // Constant resource id of this action in the navigation graph.
      return R.id.action_subjectDetailsFragment_to_ratingBottomSheetDialog;
    }
  }

  /**
   * Action to the report bottom sheet, carrying the subject's report plot and the group's report
   * plot.
   */
  public static class ActionSubjectDetailsFragmentToReportBottomSheetDialog implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ActionSubjectDetailsFragmentToReportBottomSheetDialog(
        ReportDetailsResponse reportsPlot, ReportDetailsResponse groupReportsPlot) {
      // Both keys are stored even when their values are null, so getArguments always writes both
      // keys.
      this.arguments.put("reportsPlot", reportsPlot);
      this.arguments.put("groupReportsPlot", groupReportsPlot);
    }

    public ActionSubjectDetailsFragmentToReportBottomSheetDialog setReportsPlot(
        ReportDetailsResponse reportsPlot) {
      // No null check here, matching the constructor; a null stays stored under the key.
      this.arguments.put("reportsPlot", reportsPlot);
      return this;
    }

    public ActionSubjectDetailsFragmentToReportBottomSheetDialog setGroupReportsPlot(
        ReportDetailsResponse groupReportsPlot) {
      this.arguments.put("groupReportsPlot", groupReportsPlot);
      return this;
    }

    @SuppressWarnings("unchecked")
    @Override
    public Bundle getArguments() {
      Bundle __outBundle = new Bundle();
      if (arguments.containsKey("reportsPlot")) {
        ReportDetailsResponse reportsPlot = (ReportDetailsResponse) arguments.get("reportsPlot");
        // Same declared-type rule as the rating action; a null report is written through
        // putParcelable as a null entry.
        if (Parcelable.class.isAssignableFrom(ReportDetailsResponse.class) || reportsPlot == null) {
          __outBundle.putParcelable("reportsPlot", (Parcelable) Parcelable.class.cast(reportsPlot));
        } else if (Serializable.class.isAssignableFrom(ReportDetailsResponse.class)) {
          __outBundle.putSerializable("reportsPlot", (Serializable) Serializable.class.cast(reportsPlot));
        } else {
          throw new UnsupportedOperationException(ReportDetailsResponse.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      // Handled independently of reportsPlot, with the same branch choice, since both share the
      // type ReportDetailsResponse.
      if (arguments.containsKey("groupReportsPlot")) {
        ReportDetailsResponse groupReportsPlot = (ReportDetailsResponse) arguments.get("groupReportsPlot");
        if (Parcelable.class.isAssignableFrom(ReportDetailsResponse.class) || groupReportsPlot == null) {
          __outBundle.putParcelable("groupReportsPlot", (Parcelable) Parcelable.class.cast(groupReportsPlot));
        } else if (Serializable.class.isAssignableFrom(ReportDetailsResponse.class)) {
          __outBundle.putSerializable("groupReportsPlot", (Serializable) Serializable.class.cast(groupReportsPlot));
        } else {
          throw new UnsupportedOperationException(ReportDetailsResponse.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __outBundle;
    }

    @SuppressWarnings("unchecked")
    public ReportDetailsResponse getReportsPlot() {
      return (ReportDetailsResponse) arguments.get("reportsPlot");
    }

    @SuppressWarnings("unchecked")
    public ReportDetailsResponse getGroupReportsPlot() {
      return (ReportDetailsResponse) arguments.get("groupReportsPlot");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object != null && getClass() == object.getClass()) {
        ActionSubjectDetailsFragmentToReportBottomSheetDialog that = (ActionSubjectDetailsFragmentToReportBottomSheetDialog) object;
        // Each argument is checked in turn, first for key presence and then for a null-safe value
        // match; the first mismatch returns false.
        if (arguments.containsKey("reportsPlot") != that.arguments.containsKey("reportsPlot")) {
          return false;
        }
        if (getReportsPlot() != null ? !getReportsPlot().equals(that.getReportsPlot()) : that.getReportsPlot() != null) {
          return false;
        }
        if (arguments.containsKey("groupReportsPlot") != that.arguments.containsKey("groupReportsPlot")) {
          return false;
        }
        if (getGroupReportsPlot() != null ? !getGroupReportsPlot().equals(that.getGroupReportsPlot()) : that.getGroupReportsPlot() != null) {
          return false;
        }
        if (getActionId() != that.getActionId()) {
          return false;
        }
        return true;
      }
      return false;
    }

    @Override
    public int hashCode() {
      int result = 1;
      // Folds in the fields in declaration order; with both plots null the result is
      // 31*(31*(31*1+0)+0)+actionId, that is 29791 plus the action id.
      result = 31 * result + (getReportsPlot() != null ? getReportsPlot().hashCode() : 0);
      result = 31 * result + (getGroupReportsPlot() != null ? getGroupReportsPlot().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // Lists both plots in the same order as equals and hashCode, each through its own toString.
      return "ActionSubjectDetailsFragmentToReportBottomSheetDialog(actionId=" + getActionId() + "){"
          + "reportsPlot=" + getReportsPlot()
          + ", groupReportsPlot=" + getGroupReportsPlot()
          + "}";
    }

    @Override
    public int getActionId() {
      return R.id.action_subjectDetailsFragment_to_reportBottomSheetDialog;
    }
  }
}
