/*
 * Gives code in the rating details nested navigation graph static factories for the app's global
 * navigation actions. Every method forwards its arguments unchanged to the same-named method on
 * MainNavigationGraphDirections and returns that result directly. The destinations and argument
 * rules therefore come from that class alone. The class keeps no state and needs no call order.
 */
package ru.jaltatec.app;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavDirections;

import ru.jaltatec.app.core.networking.models.FullScreenBannerInfo;

public class RatingDetailsNestedGraphDirections {
  /**
   * Private, so no instance is created and callers use only the static methods.
   */
  private RatingDetailsNestedGraphDirections() {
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
   * Returns the specific banner action class, with the banner info object handed over untouched.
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
   * The four long ids are passed in their declared order. Because they share a type, a swap would
   * still compile, so keep them aligned with the target method.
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

  /**
   * Takes no arguments and returns plain NavDirections, like the feed, communication and profile
   * actions.
   */
  @NonNull
  public static NavDirections actionGlobalRatingDetails() {
    return MainNavigationGraphDirections.actionGlobalRatingDetails();
  }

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
   * callingScreenName is nullable and is forwarded even when null. No other parameter in this
   * class allows null.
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
