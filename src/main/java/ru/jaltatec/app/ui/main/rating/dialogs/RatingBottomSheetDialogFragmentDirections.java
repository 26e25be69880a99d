/*
 * Lists the navigation actions available from the rating bottom sheet. Each static method forwards
 * to the method of the same name in SubjectDetailsNestedGraphDirections and returns its result
 * unchanged, so the action IDs, argument keys and validation all come from that class. There is no
 * state, and the private constructor keeps the class from being instantiated.
 */
package ru.jaltatec.app.ui.main.rating.dialogs;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import ru.jaltatec.app.MainNavigationGraphDirections;
import ru.jaltatec.app.SubjectDetailsNestedGraphDirections;
import ru.jaltatec.app.core.networking.models.FullScreenBannerInfo;

public class RatingBottomSheetDialogFragmentDirections {
  /**
   * Private because the class serves only as a namespace for static factory methods.
   */
  private RatingBottomSheetDialogFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionGlobalFeedGraph() {
    // Adds no arguments or checks of its own. Any change in the target graph's action must be made
    // in SubjectDetailsNestedGraphDirections.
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

  @NonNull
  public static MainNavigationGraphDirections.ActionGlobalFullScreenBanner actionGlobalFullScreenBanner(
      @NonNull FullScreenBannerInfo info) {
    // @NonNull is only an annotation here. No null check happens in this method, so any validation
    // of info is left to the delegate.
    return SubjectDetailsNestedGraphDirections.actionGlobalFullScreenBanner(info);
  }

  @NonNull
  public static NavDirections actionGlobalKidTrackerGraph() {
    return SubjectDetailsNestedGraphDirections.actionGlobalKidTrackerGraph();
  }

  @NonNull
  public static MainNavigationGraphDirections.ActionGlobalSubjectDetails actionGlobalSubjectDetails(
      long personId, long groupId, long subjectId, long periodId) {
    // All four ids are long, so passing them in the wrong order still compiles. They are forwarded
    // positionally as personId, groupId, subjectId, periodId.
    return SubjectDetailsNestedGraphDirections.actionGlobalSubjectDetails(personId, groupId, subjectId, periodId);
  }

  @NonNull
  public static MainNavigationGraphDirections.ActionGlobalLessonDetails actionGlobalLessonDetails(
      long personId, long groupId, long lessonId, @NonNull String subjectName) {
    // The three long ids and subjectName are forwarded in this same order.
    return SubjectDetailsNestedGraphDirections.actionGlobalLessonDetails(personId, groupId, lessonId, subjectName);
  }

  @NonNull
  public static NavDirections actionGlobalRatingDetails() {
    return SubjectDetailsNestedGraphDirections.actionGlobalRatingDetails();
  }

  @NonNull
  public static MainNavigationGraphDirections.ActionGlobalMarkDetails actionGlobalMarkDetails(
      long personId, long groupId, long markId, @NonNull String transitionName) {
    // Same positional forwarding as lesson details, with markId and transitionName in the last two
    // places.
    return SubjectDetailsNestedGraphDirections.actionGlobalMarkDetails(personId, groupId, markId, transitionName);
  }

  @NonNull
  public static MainNavigationGraphDirections.ActionGlobalChatDetails actionGlobalChatDetails(
      @NonNull String chatJId) {
    // chatJId is passed through as given, with no formatting or check.
    return SubjectDetailsNestedGraphDirections.actionGlobalChatDetails(chatJId);
  }

  @NonNull
  public static MainNavigationGraphDirections.ActionGlobalPaymentScreen actionGlobalPaymentScreen(
      @NonNull String callingScreenName) {
    // callingScreenName is forwarded unchanged to the payment screen action.
    return SubjectDetailsNestedGraphDirections.actionGlobalPaymentScreen(callingScreenName);
  }

  @NonNull
  public static NavDirections actionGlobalSettingsScreen() {
    return SubjectDetailsNestedGraphDirections.actionGlobalSettingsScreen();
  }
}
