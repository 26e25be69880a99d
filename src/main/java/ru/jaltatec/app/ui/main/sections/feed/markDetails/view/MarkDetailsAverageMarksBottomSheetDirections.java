/*
 * Static-only set of navigation actions reachable from the average-marks bottom sheet; the private
 * constructor blocks instances. Every method passes its arguments unchanged to the method of the
 * same name on MarkDetailsNavigationGraphDirections, so destinations and argument handling are
 * defined there. Several methods return specific MainNavigationGraphDirections action types
 * instead of plain NavDirections, so callers get those types' own methods.
 */
package ru.jaltatec.app.ui.main.sections.feed.markDetails.view;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavDirections;

import ru.jaltatec.app.MainNavigationGraphDirections;
import ru.jaltatec.app.MarkDetailsNavigationGraphDirections;
import ru.jaltatec.app.core.networking.models.FullScreenBannerInfo;

public class MarkDetailsAverageMarksBottomSheetDirections {
  private MarkDetailsAverageMarksBottomSheetDirections() {
  }

  @NonNull
  public static NavDirections actionGlobalFeedGraph() {
    return MarkDetailsNavigationGraphDirections.actionGlobalFeedGraph();
  }

  @NonNull
  public static NavDirections actionGlobalCommunicationGraph() {
    return MarkDetailsNavigationGraphDirections.actionGlobalCommunicationGraph();
  }

  @NonNull
  public static MainNavigationGraphDirections.ActionGlobalDaybookGraph actionGlobalDaybookGraph(
      ) {
    // Returns a specific action type even though it takes no arguments.
    return MarkDetailsNavigationGraphDirections.actionGlobalDaybookGraph();
  }

  @NonNull
  public static MainNavigationGraphDirections.ActionGlobalGradesGraph actionGlobalGradesGraph() {
    return MarkDetailsNavigationGraphDirections.actionGlobalGradesGraph();
  }

  @NonNull
  public static NavDirections actionGlobalProfileGraph() {
    return MarkDetailsNavigationGraphDirections.actionGlobalProfileGraph();
  }

  @NonNull
  public static MainNavigationGraphDirections.ActionGlobalFullScreenBanner actionGlobalFullScreenBanner(
      @Nullable FullScreenBannerInfo info) {
    // info is nullable and is passed on as it is, null included.
    return MarkDetailsNavigationGraphDirections.actionGlobalFullScreenBanner(info);
  }

  @NonNull
  public static NavDirections actionGlobalKidTrackerGraph() {
    return MarkDetailsNavigationGraphDirections.actionGlobalKidTrackerGraph();
  }

  @NonNull
  public static MainNavigationGraphDirections.ActionGlobalSubjectDetails actionGlobalSubjectDetails(
      long personId, long groupId, long subjectId, long periodId) {
    // All four ids are longs, so passing them in the wrong order compiles without error and
    // targets the wrong data; the order must match personId, groupId, subjectId, periodId.
    return MarkDetailsNavigationGraphDirections.actionGlobalSubjectDetails(personId, groupId, subjectId, periodId);
  }

  @NonNull
  public static MainNavigationGraphDirections.ActionGlobalLessonDetails actionGlobalLessonDetails(
      long personId, long groupId, long lessonId, @NonNull String subjectName) {
    // subjectName is marked non-null, while the three ids share the order risk of the
    // subject-details action.
    return MarkDetailsNavigationGraphDirections.actionGlobalLessonDetails(personId, groupId, lessonId, subjectName);
  }

  @NonNull
  public static NavDirections actionGlobalRatingDetails() {
    return MarkDetailsNavigationGraphDirections.actionGlobalRatingDetails();
  }

  @NonNull
  public static MainNavigationGraphDirections.ActionGlobalMarkDetails actionGlobalMarkDetails(
      long personId, long groupId, long markId, @Nullable String transitionName) {
    // transitionName may be null; the ids follow personId, groupId, markId.
    return MarkDetailsNavigationGraphDirections.actionGlobalMarkDetails(personId, groupId, markId, transitionName);
  }

  @NonNull
  public static MainNavigationGraphDirections.ActionGlobalChatDetails actionGlobalChatDetails(
      @NonNull String chatJId) {
    // chatJId is passed unchanged; no format is checked here.
    return MarkDetailsNavigationGraphDirections.actionGlobalChatDetails(chatJId);
  }

  @NonNull
  public static MainNavigationGraphDirections.ActionGlobalPaymentScreen actionGlobalPaymentScreen(
      @NonNull String callingScreenName) {
    // callingScreenName is forwarded as given; it must not be null.
    return MarkDetailsNavigationGraphDirections.actionGlobalPaymentScreen(callingScreenName);
  }

  @NonNull
  public static NavDirections actionGlobalSettingsScreen() {
    return MarkDetailsNavigationGraphDirections.actionGlobalSettingsScreen();
  }
}
