/*
 * Lists the navigation actions that can be started from the chat members screen. Each method
 * forwards straight to ChatDetailsNestedGraphDirections and adds no action of its own. So this
 * screen offers only the global destinations of the chat details nested graph, and the chat
 * details directions class offers those same ones.
 */
package ru.jaltatec.app.ui.main.sections.communication.members.view;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavDirections;

import ru.jaltatec.app.ChatDetailsNestedGraphDirections;
import ru.jaltatec.app.MainNavigationGraphDirections;
import ru.jaltatec.app.core.networking.models.FullScreenBannerInfo;

public class MembersFragmentDirections {
  /**
   * The private constructor stops instances from being made; only the static methods are used.
   */
  private MembersFragmentDirections() {
  }

  /**
   * These methods take no arguments. Each returns whatever action object the nested graph's
   * directions class builds, with no change.
   */
  @NonNull
  public static NavDirections actionGlobalFeedGraph() {
    return ChatDetailsNestedGraphDirections.actionGlobalFeedGraph();
  }

  @NonNull
  public static NavDirections actionGlobalCommunicationGraph() {
    return ChatDetailsNestedGraphDirections.actionGlobalCommunicationGraph();
  }

  @NonNull
  public static MainNavigationGraphDirections.ActionGlobalDaybookGraph actionGlobalDaybookGraph(
      ) {
    return ChatDetailsNestedGraphDirections.actionGlobalDaybookGraph();
  }

  @NonNull
  public static MainNavigationGraphDirections.ActionGlobalGradesGraph actionGlobalGradesGraph() {
    return ChatDetailsNestedGraphDirections.actionGlobalGradesGraph();
  }

  @NonNull
  public static NavDirections actionGlobalProfileGraph() {
    return ChatDetailsNestedGraphDirections.actionGlobalProfileGraph();
  }

  @NonNull
  public static MainNavigationGraphDirections.ActionGlobalFullScreenBanner actionGlobalFullScreenBanner(
      @NonNull FullScreenBannerInfo fullScreenBannerInfo) {
    return ChatDetailsNestedGraphDirections.actionGlobalFullScreenBanner(fullScreenBannerInfo);
  }

  @NonNull
  public static NavDirections actionGlobalKidTrackerGraph() {
    return ChatDetailsNestedGraphDirections.actionGlobalKidTrackerGraph();
  }

  /**
   * The four ids are passed in the same order to the nested graph's factory. Swapping any of them
   * here would send wrong ids to the subject details destination.
   */
  @NonNull
  public static MainNavigationGraphDirections.ActionGlobalSubjectDetails actionGlobalSubjectDetails(
      long personId, long groupId, long subjectId, long periodId) {
    return ChatDetailsNestedGraphDirections.actionGlobalSubjectDetails(personId, groupId, subjectId, periodId);
  }

  /**
   * The subject name is marked non-null and is handed on without a check, so any null check
   * happens in the nested graph's factory.
   */
  @NonNull
  public static MainNavigationGraphDirections.ActionGlobalLessonDetails actionGlobalLessonDetails(
      long personId, long groupId, long lessonId, @NonNull String subjectName) {
    return ChatDetailsNestedGraphDirections.actionGlobalLessonDetails(personId, groupId, lessonId, subjectName);
  }

  @NonNull
  public static NavDirections actionGlobalRatingDetails() {
    return ChatDetailsNestedGraphDirections.actionGlobalRatingDetails();
  }

  /**
   * Here the transition name may be null, unlike the string arguments of the other global actions.
   */
  @NonNull
  public static MainNavigationGraphDirections.ActionGlobalMarkDetails actionGlobalMarkDetails(
      long personId, long groupId, long markId, @Nullable String transitionName) {
    return ChatDetailsNestedGraphDirections.actionGlobalMarkDetails(personId, groupId, markId, transitionName);
  }

  /**
   * Opens chat details for the given chat jid through the global action, not through a local one.
   */
  @NonNull
  public static MainNavigationGraphDirections.ActionGlobalChatDetails actionGlobalChatDetails(
      @NonNull String chatJId) {
    return ChatDetailsNestedGraphDirections.actionGlobalChatDetails(chatJId);
  }

  /**
   * The calling screen name is passed to the payment screen action without any change.
   */
  @NonNull
  public static MainNavigationGraphDirections.ActionGlobalPaymentScreen actionGlobalPaymentScreen(
      @NonNull String callingScreenName) {
    return ChatDetailsNestedGraphDirections.actionGlobalPaymentScreen(callingScreenName);
  }

  @NonNull
  public static NavDirections actionGlobalSettingsScreen() {
    return ChatDetailsNestedGraphDirections.actionGlobalSettingsScreen();
  }
}
