/*
 * Offers the lesson details screen the navigation actions defined globally on the main graph. Each
 * static method forwards its arguments unchanged to the same-named factory on
 * MainNavigationGraphDirections and returns that factory's result. Actions that carry arguments
 * return their specific action types, as do the daybook and grades actions even though they take
 * no arguments here. The rest return plain NavDirections.
 */
package ru.jaltatec.app.ui.main.sections.lessonDetails.view;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavDirections;

import ru.jaltatec.app.MainNavigationGraphDirections;
import ru.jaltatec.app.core.networking.models.FullScreenBannerInfo;

/**
 * Navigation directions available from the lesson details screen.
 */
public class LessonDetailsFragmentDirections {
    /**
     * The private constructor keeps the class from being instantiated; it is used only through its
     * static methods.
     */
    private LessonDetailsFragmentDirections() {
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
            @NonNull FullScreenBannerInfo bannerInfo) {
    return MainNavigationGraphDirections.actionGlobalFullScreenBanner(bannerInfo);
    }

    @NonNull
    public static NavDirections actionGlobalKidTrackerGraph() {
    return MainNavigationGraphDirections.actionGlobalKidTrackerGraph();
    }

    @NonNull
    public static MainNavigationGraphDirections.ActionGlobalSubjectDetails actionGlobalSubjectDetails(
            long personId, long groupId, long subjectId, long periodId) {
    return MainNavigationGraphDirections.actionGlobalSubjectDetails(personId, groupId, subjectId, periodId);
    }

    @NonNull
    public static MainNavigationGraphDirections.ActionGlobalLessonDetails actionGlobalLessonDetails(
            long personId, long groupId, long lessonId, @NonNull String subjectName) {
    // Takes the same four values, in the same order, that LessonDetailsFragmentArgs requires when
    // reading its bundle.
    return MainNavigationGraphDirections.actionGlobalLessonDetails(personId, groupId, lessonId, subjectName);
    }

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

    @NonNull
    public static MainNavigationGraphDirections.ActionGlobalPaymentScreen actionGlobalPaymentScreen(
            @Nullable String callingScreenName) {
    // callingScreenName is the only nullable parameter among these actions, so callers may pass
    // null for it.
    return MainNavigationGraphDirections.actionGlobalPaymentScreen(callingScreenName);
    }

    @NonNull
    public static NavDirections actionGlobalSettingsScreen() {
    return MainNavigationGraphDirections.actionGlobalSettingsScreen();
    }
}
