/*
 * Exposes the main graph's global navigation actions under the settings screen's own class, so
 * code here can request them without naming MainNavigationGraphDirections. Each method forwards
 * its arguments unchanged, in the same order, to the matching MainNavigationGraphDirections
 * factory and returns that result as is. Any argument checks therefore happen in the delegate, not
 * here.
 */
package ru.jaltatec.app.ui.main.sections.profile.settings;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavDirections;

import ru.jaltatec.app.MainNavigationGraphDirections;
import ru.jaltatec.app.MainNavigationGraphDirections.ActionGlobalChatDetails;
import ru.jaltatec.app.MainNavigationGraphDirections.ActionGlobalDaybookGraph;
import ru.jaltatec.app.MainNavigationGraphDirections.ActionGlobalFullScreenBanner;
import ru.jaltatec.app.MainNavigationGraphDirections.ActionGlobalGradesGraph;
import ru.jaltatec.app.MainNavigationGraphDirections.ActionGlobalLessonDetails;
import ru.jaltatec.app.MainNavigationGraphDirections.ActionGlobalMarkDetails;
import ru.jaltatec.app.MainNavigationGraphDirections.ActionGlobalPaymentScreen;
import ru.jaltatec.app.MainNavigationGraphDirections.ActionGlobalSubjectDetails;
import ru.jaltatec.app.core.networking.models.FullScreenBannerInfo;

public class SettingsFragmentDirections {
  /**
   * Private because the class holds only static forwarding methods.
   */
  private SettingsFragmentDirections() {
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
  public static ActionGlobalDaybookGraph actionGlobalDaybookGraph() {
    return MainNavigationGraphDirections.actionGlobalDaybookGraph();
  }

  @NonNull
  public static ActionGlobalGradesGraph actionGlobalGradesGraph() {
    return MainNavigationGraphDirections.actionGlobalGradesGraph();
  }

  @NonNull
  public static NavDirections actionGlobalProfileGraph() {
    return MainNavigationGraphDirections.actionGlobalProfileGraph();
  }

  /**
   * The annotation allows a null bannerInfo, and it is passed through without a check.
   */
  @NonNull
  public static ActionGlobalFullScreenBanner actionGlobalFullScreenBanner(
      @Nullable FullScreenBannerInfo bannerInfo) {
    return MainNavigationGraphDirections.actionGlobalFullScreenBanner(bannerInfo);
  }

  @NonNull
  public static NavDirections actionGlobalKidTrackerGraph() {
    return MainNavigationGraphDirections.actionGlobalKidTrackerGraph();
  }

  /**
   * The four ids are forwarded in the order received. All four are long, so swapping personId and
   * groupId at a call site would not be caught by the types.
   */
  @NonNull
  public static ActionGlobalSubjectDetails actionGlobalSubjectDetails(long personId,
      long groupId, long subjectId, long periodId) {
    return MainNavigationGraphDirections.actionGlobalSubjectDetails(personId, groupId, subjectId, periodId);
  }

  @NonNull
  public static ActionGlobalLessonDetails actionGlobalLessonDetails(long personId, long groupId,
      long lessonId, @Nullable String subjectName) {
    return MainNavigationGraphDirections.actionGlobalLessonDetails(personId, groupId, lessonId, subjectName);
  }

  @NonNull
  public static NavDirections actionGlobalRatingDetails() {
    return MainNavigationGraphDirections.actionGlobalRatingDetails();
  }

  /**
   * transitionName is forwarded as given, including null.
   */
  @NonNull
  public static ActionGlobalMarkDetails actionGlobalMarkDetails(long personId, long groupId,
      long markId, @Nullable String transitionName) {
    return MainNavigationGraphDirections.actionGlobalMarkDetails(personId, groupId, markId, transitionName);
  }

  /**
   * No check is made on chatJId here; it goes straight to the delegate.
   */
  @NonNull
  public static ActionGlobalChatDetails actionGlobalChatDetails(@Nullable String chatJId) {
    return MainNavigationGraphDirections.actionGlobalChatDetails(chatJId);
  }

  @NonNull
  public static ActionGlobalPaymentScreen actionGlobalPaymentScreen(
      @Nullable String callingScreenName) {
    return MainNavigationGraphDirections.actionGlobalPaymentScreen(callingScreenName);
  }

  @NonNull
  public static NavDirections actionGlobalSettingsScreen() {
    return MainNavigationGraphDirections.actionGlobalSettingsScreen();
  }
}
