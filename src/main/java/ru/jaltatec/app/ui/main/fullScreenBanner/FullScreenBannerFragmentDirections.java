/*
 * Provides navigation actions for a full-screen banner screen by delegating each call to the
 * matching static method of MainNavigationGraphDirections, passing the same arguments unchanged.
 * The class holds no state and cannot be instantiated, so it serves only as a namespace of static
 * factory methods. Some methods return a specific action class from MainNavigationGraphDirections,
 * including two that take no arguments, while the others return the plain NavDirections interface.
 */
package ru.jaltatec.app.ui.main.fullScreenBanner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavDirections;

import ru.jaltatec.app.MainNavigationGraphDirections;
import ru.jaltatec.app.core.networking.models.FullScreenBannerInfo;

public class FullScreenBannerFragmentDirections {
    /**
     * Private so the class is reached only through its static methods.
     */
    private FullScreenBannerFragmentDirections() {
    }

    @NonNull
    public static NavDirections actionGlobalFeedGraph() {
        return MainNavigationGraphDirections.actionGlobalFeedGraph();
    }

    @NonNull
    public static NavDirections actionGlobalCommunicationGraph() {
        return MainNavigationGraphDirections.actionGlobalCommunicationGraph();
    }

    /**
     * Returns the specific action class even though no argument is taken here, so callers keep
     * access to whatever that class offers beyond NavDirections.
     */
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
     * The banner info may be null and is handed on as it is; whether null is accepted is decided
     * by MainNavigationGraphDirections.
     */
    @NonNull
    public static MainNavigationGraphDirections.ActionGlobalFullScreenBanner actionGlobalFullScreenBanner(
            @Nullable FullScreenBannerInfo fullScreenBannerInfo) {
        return MainNavigationGraphDirections.actionGlobalFullScreenBanner(fullScreenBannerInfo);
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
    public static MainNavigationGraphDirections.ActionGlobalLessonDetails actionGlobalLessonDetails(long personId,
            long groupId, long lessonId, @NonNull String subjectName) {
        return MainNavigationGraphDirections.actionGlobalLessonDetails(personId, groupId, lessonId, subjectName);
    }

    @NonNull
    public static NavDirections actionGlobalRatingDetails() {
        return MainNavigationGraphDirections.actionGlobalRatingDetails();
    }

    @NonNull
    public static MainNavigationGraphDirections.ActionGlobalMarkDetails actionGlobalMarkDetails(long personId,
            long groupId, long markId, @NonNull String transitionName) {
        return MainNavigationGraphDirections.actionGlobalMarkDetails(personId, groupId, markId, transitionName);
    }

    /**
     * chatJId is nullable and is passed through untouched.
     */
    @NonNull
    public static MainNavigationGraphDirections.ActionGlobalChatDetails actionGlobalChatDetails(
            @Nullable String chatJId) {
        return MainNavigationGraphDirections.actionGlobalChatDetails(chatJId);
    }

    /**
     * callingScreenName may be null and is forwarded without checks.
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
