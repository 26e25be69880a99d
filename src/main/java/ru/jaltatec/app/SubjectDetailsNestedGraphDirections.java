/*
 * Offers static factories for the global navigation actions. Each one forwards its arguments
 * unchanged to the matching MainNavigationGraphDirections factory and returns that result. The
 * class holds no state and cannot be instantiated.
 */
package ru.jaltatec.app;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavDirections;

import ru.jaltatec.app.core.networking.models.FullScreenBannerInfo;

public class SubjectDetailsNestedGraphDirections {
  /**
   * Private, so the class serves only as a holder of static methods.
   */
  private SubjectDetailsNestedGraphDirections() {
  }

  @NonNull
  public static NavDirections actionGlobalFeedGraph() {
    return MainNavigationGraphDirections.actionGlobalFeedGraph();
  }

  @NonNull
  public static NavDirections actionGlobalCommunicationGraph() {
    return MainNavigationGraphDirections.actionGlobalCommunicationGraph();
  }

  @NonNull
  public static MainNavigationGraphDirections.ActionGlobalDaybookGraph actionGlobalDaybookGraph() {
    return MainNavigationGraphDirections.actionGlobalDaybookGraph();
  }

  @NonNull
  public static MainNavigationGraphDirections.ActionGlobalGradesGraph actionGlobalGradesGraph() {
    return MainNavigationGraphDirections.actionGlobalGradesGraph();
  }

  @NonNull
  public static NavDirections actionGlobalProfileGraph() {
    return MainNavigationGraphDirections.actionGlobalProfileGraph();
  }

  @NonNull
  public static MainNavigationGraphDirections.ActionGlobalFullScreenBanner actionGlobalFullScreenBanner(
      @NonNull FullScreenBannerInfo fullScreenBannerInfo) {
    // fullScreenBannerInfo is annotated non-null, but nothing is checked here; the value is
    // forwarded as is.
    return MainNavigationGraphDirections.actionGlobalFullScreenBanner(fullScreenBannerInfo);
  }

  @NonNull
  public static NavDirections actionGlobalKidTrackerGraph() {
    return MainNavigationGraphDirections.actionGlobalKidTrackerGraph();
  }

  @NonNull
  public static MainNavigationGraphDirections.ActionGlobalSubjectDetails actionGlobalSubjectDetails(
      long personId, long groupId, long subjectId, long periodId) {
    // Arguments are forwarded in the order personId, groupId, subjectId, periodId. All four are
    // long, so a swapped order would still compile; the order has to be kept by hand.
    return MainNavigationGraphDirections.actionGlobalSubjectDetails(personId, groupId, subjectId, periodId);
  }

  @NonNull
  public static MainNavigationGraphDirections.ActionGlobalLessonDetails actionGlobalLessonDetails(
      long personId, long groupId, long lessonId, String subjectName) {
    // Three long ids travel with subjectName, again in a fixed order that the compiler cannot
    // check for the longs.
    return MainNavigationGraphDirections.actionGlobalLessonDetails(personId, groupId, lessonId, subjectName);
  }

  @NonNull
  public static NavDirections actionGlobalRatingDetails() {
    return MainNavigationGraphDirections.actionGlobalRatingDetails();
  }

  @NonNull
  public static MainNavigationGraphDirections.ActionGlobalMarkDetails actionGlobalMarkDetails(
      long personId, long groupId, long markId, @Nullable String transitionName) {
    // transitionName may be null and is passed through without any check.
    return MainNavigationGraphDirections.actionGlobalMarkDetails(personId, groupId, markId, transitionName);
  }

  @NonNull
  public static MainNavigationGraphDirections.ActionGlobalChatDetails actionGlobalChatDetails(
      @Nullable String chatJId) {
    // A null chatJId is allowed and forwarded unchanged, as is callingScreenName in
    // actionGlobalPaymentScreen.
    return MainNavigationGraphDirections.actionGlobalChatDetails(chatJId);
  }

  @NonNull
  public static MainNavigationGraphDirections.ActionGlobalPaymentScreen actionGlobalPaymentScreen(
      @Nullable String callingScreenName) {
    return MainNavigationGraphDirections.actionGlobalPaymentScreen(callingScreenName);
  }

  @NonNull
  public static NavDirections actionGlobalSettingsScreen() {
    return MainNavigationGraphDirections.actionGlobalSettingsScreen();
  }
}
