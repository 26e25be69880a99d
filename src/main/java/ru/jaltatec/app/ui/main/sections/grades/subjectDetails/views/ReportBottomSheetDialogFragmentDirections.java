/*
 * Exposes the navigation actions reachable from the report bottom sheet as static factory methods,
 * each of which forwards its arguments unchanged to the same-named method of
 * SubjectDetailsNestedGraphDirections and returns that result. Callers get a NavDirections object,
 * or a typed action class from MainNavigationGraphDirections when the action carries arguments,
 * and can pass it to a NavController. The class keeps no state, so the methods can be called in
 * any order.
 */
package ru.jaltatec.app.ui.main.sections.grades.subjectDetails.views;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavDirections;

import ru.jaltatec.app.MainNavigationGraphDirections;
import ru.jaltatec.app.SubjectDetailsNestedGraphDirections;
import ru.jaltatec.app.core.networking.models.FullScreenBannerInfo;

public class ReportBottomSheetDialogFragmentDirections {
  /**
   * The private constructor blocks instantiation, since every member is static.
   */
  private ReportBottomSheetDialogFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionGlobalFeedGraph() {
    return SubjectDetailsNestedGraphDirections.actionGlobalFeedGraph();
  }

  @NonNull
  public static NavDirections actionGlobalCommunicationGraph() {
    return SubjectDetailsNestedGraphDirections.actionGlobalCommunicationGraph();
  }

  @NonNull
  public static MainNavigationGraphDirections.ActionGlobalDaybookGraph actionGlobalDaybookGraph() {
    return SubjectDetailsNestedGraphDirections.actionGlobalDaybookGraph();
  }

  @NonNull
  public static MainNavigationGraphDirections.ActionGlobalGradesGraph actionGlobalGradesGraph() {
    return SubjectDetailsNestedGraphDirections.actionGlobalGradesGraph();
  }

  @NonNull
  public static NavDirections actionGlobalProfileGraph() {
    return SubjectDetailsNestedGraphDirections.actionGlobalProfileGraph();
  }

  /**
   * bannerInfo is marked non-null and is handed through as is.
   */
  @NonNull
  public static MainNavigationGraphDirections.ActionGlobalFullScreenBanner actionGlobalFullScreenBanner(
      @NonNull FullScreenBannerInfo bannerInfo) {
    return SubjectDetailsNestedGraphDirections.actionGlobalFullScreenBanner(bannerInfo);
  }

  @NonNull
  public static NavDirections actionGlobalKidTrackerGraph() {
    return SubjectDetailsNestedGraphDirections.actionGlobalKidTrackerGraph();
  }

  /**
   * All four ids are longs in the order personId, groupId, subjectId, periodId, so swapping two
   * compiles fine but navigates with the wrong values.
   */
  @NonNull
  public static MainNavigationGraphDirections.ActionGlobalSubjectDetails actionGlobalSubjectDetails(
      long personId, long groupId, long subjectId, long periodId) {
    return SubjectDetailsNestedGraphDirections.actionGlobalSubjectDetails(personId, groupId, subjectId, periodId);
  }

  /**
   * subjectName is the only nullable argument here and is forwarded even when null.
   */
  @NonNull
  public static MainNavigationGraphDirections.ActionGlobalLessonDetails actionGlobalLessonDetails(
      long personId, long groupId, long lessonId, @Nullable String subjectName) {
    return SubjectDetailsNestedGraphDirections.actionGlobalLessonDetails(personId, groupId, lessonId, subjectName);
  }

  @NonNull
  public static NavDirections actionGlobalRatingDetails() {
    return SubjectDetailsNestedGraphDirections.actionGlobalRatingDetails();
  }

  /**
   * transitionName is non-null and passed on with the three ids in this order.
   */
  @NonNull
  public static MainNavigationGraphDirections.ActionGlobalMarkDetails actionGlobalMarkDetails(
      long personId, long groupId, long markId, @NonNull String transitionName) {
    return SubjectDetailsNestedGraphDirections.actionGlobalMarkDetails(personId, groupId, markId, transitionName);
  }

  @NonNull
  public static MainNavigationGraphDirections.ActionGlobalChatDetails actionGlobalChatDetails(
      @NonNull String chatJId) {
    return SubjectDetailsNestedGraphDirections.actionGlobalChatDetails(chatJId);
  }

  @NonNull
  public static MainNavigationGraphDirections.ActionGlobalPaymentScreen actionGlobalPaymentScreen(
      @NonNull String callingScreenName) {
    return SubjectDetailsNestedGraphDirections.actionGlobalPaymentScreen(callingScreenName);
  }

  @NonNull
  public static NavDirections actionGlobalSettingsScreen() {
    return SubjectDetailsNestedGraphDirections.actionGlobalSettingsScreen();
  }
}
