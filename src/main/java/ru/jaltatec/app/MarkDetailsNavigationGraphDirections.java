/*
 * Gives code in the mark details navigation graph static factories for the app's global navigation
 * actions. Each method delegates to the method of the same name on MainNavigationGraphDirections
 * with identical arguments and returns its result unchanged. Destinations and argument handling
 * therefore live entirely in that class. Nothing is stored here, and the methods can be called in
 * any order.
 */
package ru.jaltatec.app;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavDirections;

import ru.jaltatec.app.core.networking.models.FullScreenBannerInfo;

public class MarkDetailsNavigationGraphDirections {
  /**
   * The private constructor leaves the static methods as the only way to use this class.
   */
  private MarkDetailsNavigationGraphDirections() {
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

  /**
   * The banner info is passed through untouched, and the caller gets the specific action class
   * rather than plain NavDirections.
   */
  @NonNull
  public static MainNavigationGraphDirections.ActionGlobalFullScreenBanner actionGlobalFullScreenBanner(
      @NonNull FullScreenBannerInfo fullScreenBannerInfo) {
    return MainNavigationGraphDirections.actionGlobalFullScreenBanner(fullScreenBannerInfo);
  }

  @NonNull
  public static NavDirections actionGlobalKidTrackerGraph() {
    return MainNavigationGraphDirections.actionGlobalKidTrackerGraph();
  }

  /**
   * The ids go through in the declared order personId, groupId, subjectId, periodId. All four are
   * long, so a swap would compile silently.
   */
  @NonNull
  public static MainNavigationGraphDirections.ActionGlobalSubjectDetails actionGlobalSubjectDetails(
      long personId, long groupId, long subjectId, long periodId) {
    return MainNavigationGraphDirections.actionGlobalSubjectDetails(personId, groupId, subjectId, periodId);
  }

  @NonNull
  public static MainNavigationGraphDirections.ActionGlobalLessonDetails actionGlobalLessonDetails(
      long personId, long groupId, long lessonId, @NonNull String subjectName) {
    return MainNavigationGraphDirections.actionGlobalLessonDetails(personId, groupId, lessonId, subjectName);
  }

  @NonNull
  public static NavDirections actionGlobalRatingDetails() {
    return MainNavigationGraphDirections.actionGlobalRatingDetails();
  }

  /**
   * Takes the same four values that MarkDetailsNavigationGraphArgs carries, in the same order, and
   * forwards them unchanged.
   */
  @NonNull
  public static MainNavigationGraphDirections.ActionGlobalMarkDetails actionGlobalMarkDetails(
      long personId, long groupId, long markId, @NonNull String transitionName) {
    return MainNavigationGraphDirections.actionGlobalMarkDetails(personId, groupId, markId, transitionName);
  }

  @NonNull
  public static MainNavigationGraphDirections.ActionGlobalChatDetails actionGlobalChatDetails(
      @NonNull String chatJId) {
    return MainNavigationGraphDirections.actionGlobalChatDetails(chatJId);
  }

  /**
   * callingScreenName may be null and is forwarded as is. It is the only nullable parameter in
   * this class.
   */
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
