/*
 * Builds navigation actions that leave the mark-details screen. One static factory creates an
 * action to an average-marks bottom sheet carrying three arguments. Each other static method
 * forwards to MarkDetailsNavigationGraphDirections and returns its result unchanged. The nested
 * action class keeps its arguments in a map that setters can replace, and getArguments packs them
 * into a Bundle, picking putParcelable or putSerializable by type. Its equals and hashCode take
 * the action id into account along with the arguments.
 */
package ru.jaltatec.app.ui.main.sections.feed.markDetails.view;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavDirections;

import java.io.Serializable;
import java.util.HashMap;

import ru.jaltatec.app.MainNavigationGraphDirections;
import ru.jaltatec.app.MarkDetailsNavigationGraphDirections;
import ru.jaltatec.app.R;
import ru.jaltatec.app.core.networking.markDetailsScreen.MarkDetailsResponse;
import ru.jaltatec.app.core.networking.models.FullScreenBannerInfo;
import ru.jaltatec.app.core.networking.responses.Period;

public class MarkDetailsFragmentDirections {
    /**
     * Private so the class serves only as a holder of static factory methods.
     */
    private MarkDetailsFragmentDirections() {
    }

    @NonNull
    public static ActionMarkDetailsFragmentToMarkDetailsAverageMarksBottomSheet actionMarkDetailsFragmentToMarkDetailsAverageMarksBottomSheet(
            MarkDetailsResponse markDetailsResponse, boolean ratingEnabled, @Nullable Period period) {
        // No argument is checked here; a null markDetailsResponse or period is stored as given and
        // handled later in getArguments.
        return new ActionMarkDetailsFragmentToMarkDetailsAverageMarksBottomSheet(markDetailsResponse, ratingEnabled, period);
    }

    @NonNull
    public static NavDirections actionGlobalFeedGraph() {
        // The global actions below are forwarded, so their destination ids and argument handling
        // live in MarkDetailsNavigationGraphDirections.
        return MarkDetailsNavigationGraphDirections.actionGlobalFeedGraph();
    }

    @NonNull
    public static NavDirections actionGlobalCommunicationGraph() {
        return MarkDetailsNavigationGraphDirections.actionGlobalCommunicationGraph();
    }

    @NonNull
    public static MainNavigationGraphDirections.ActionGlobalDaybookGraph actionGlobalDaybookGraph() {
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
            FullScreenBannerInfo fullScreenBannerInfo) {
        return MarkDetailsNavigationGraphDirections.actionGlobalFullScreenBanner(fullScreenBannerInfo);
    }

    @NonNull
    public static NavDirections actionGlobalKidTrackerGraph() {
        return MarkDetailsNavigationGraphDirections.actionGlobalKidTrackerGraph();
    }

    @NonNull
    public static MainNavigationGraphDirections.ActionGlobalSubjectDetails actionGlobalSubjectDetails(
            long personId, long groupId, long subjectId, long periodId) {
        return MarkDetailsNavigationGraphDirections.actionGlobalSubjectDetails(personId, groupId, subjectId, periodId);
    }

    @NonNull
    public static MainNavigationGraphDirections.ActionGlobalLessonDetails actionGlobalLessonDetails(
            long personId, long groupId, long lessonId, @NonNull String subjectName) {
        return MarkDetailsNavigationGraphDirections.actionGlobalLessonDetails(personId, groupId, lessonId, subjectName);
    }

    @NonNull
    public static NavDirections actionGlobalRatingDetails() {
        return MarkDetailsNavigationGraphDirections.actionGlobalRatingDetails();
    }

    @NonNull
    public static MainNavigationGraphDirections.ActionGlobalMarkDetails actionGlobalMarkDetails(
            long personId, long groupId, long markId, @Nullable String transitionName) {
        return MarkDetailsNavigationGraphDirections.actionGlobalMarkDetails(personId, groupId, markId, transitionName);
    }

    @NonNull
    public static MainNavigationGraphDirections.ActionGlobalChatDetails actionGlobalChatDetails(
            String chatJId) {
        return MarkDetailsNavigationGraphDirections.actionGlobalChatDetails(chatJId);
    }

    @NonNull
    public static MainNavigationGraphDirections.ActionGlobalPaymentScreen actionGlobalPaymentScreen(
            @Nullable String callingScreenName) {
        return MarkDetailsNavigationGraphDirections.actionGlobalPaymentScreen(callingScreenName);
    }

    @NonNull
    public static NavDirections actionGlobalSettingsScreen() {
        return MarkDetailsNavigationGraphDirections.actionGlobalSettingsScreen();
    }

    public static class ActionMarkDetailsFragmentToMarkDetailsAverageMarksBottomSheet implements NavDirections {
        /**
         * Raw map from argument name to value; getArguments and the getters cast the values back
         * to MarkDetailsResponse, Boolean and Period.
         */
        private final HashMap arguments = new HashMap();

        /**
         * Private, so instances come only from the outer static factory, which always supplies all
         * three keys.
         */
        private ActionMarkDetailsFragmentToMarkDetailsAverageMarksBottomSheet(
                MarkDetailsResponse markDetailsResponse, boolean ratingEnabled,
                @Nullable Period period) {
            this.arguments.put("markDetailsResponse", markDetailsResponse);
            this.arguments.put("ratingEnabled", ratingEnabled);
            this.arguments.put("period", period);
        }

        @NonNull
        public ActionMarkDetailsFragmentToMarkDetailsAverageMarksBottomSheet setMarkDetailsResponse(
                MarkDetailsResponse markDetailsResponse) {
            // Setters overwrite one entry and return this, so calls can be chained before
            // navigating.
            this.arguments.put("markDetailsResponse", markDetailsResponse);
            return this;
        }

        @NonNull
        public ActionMarkDetailsFragmentToMarkDetailsAverageMarksBottomSheet setRatingEnabled(
                boolean ratingEnabled) {
            this.arguments.put("ratingEnabled", ratingEnabled);
            return this;
        }

        @NonNull
        public ActionMarkDetailsFragmentToMarkDetailsAverageMarksBottomSheet setPeriod(
                @Nullable Period period) {
            this.arguments.put("period", period);
            return this;
        }

        @SuppressWarnings("unchecked")
        @Override
        @NonNull
        public Bundle getArguments() {
            Bundle __result = new Bundle();
            if (arguments.containsKey("markDetailsResponse")) {
                MarkDetailsResponse markDetailsResponse = (MarkDetailsResponse) arguments.get("markDetailsResponse");
                // The check tests the declared class, not the instance. A null value takes the
                // putParcelable branch whatever the type, because casting null succeeds. A type
                // that is neither Parcelable nor Serializable throws only when getArguments runs,
                // not when the action is created.
                if (Parcelable.class.isAssignableFrom(MarkDetailsResponse.class) || markDetailsResponse == null) {
                    __result.putParcelable("markDetailsResponse", Parcelable.class.cast(markDetailsResponse));
                } else if (Serializable.class.isAssignableFrom(MarkDetailsResponse.class)) {
                    __result.putSerializable("markDetailsResponse", Serializable.class.cast(markDetailsResponse));
                } else {
                    throw new UnsupportedOperationException(MarkDetailsResponse.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
            }
            if (arguments.containsKey("ratingEnabled")) {
                // The constructor and setter both store a boxed primitive, so this unboxing never
                // sees null.
                boolean ratingEnabled = (boolean) arguments.get("ratingEnabled");
                __result.putBoolean("ratingEnabled", ratingEnabled);
            }
            if (arguments.containsKey("period")) {
                Period period = (Period) arguments.get("period");
                // Same Parcelable-then-Serializable choice as above; a null period is allowed and
                // stored through putParcelable.
                if (Parcelable.class.isAssignableFrom(Period.class) || period == null) {
                    __result.putParcelable("period", Parcelable.class.cast(period));
                } else if (Serializable.class.isAssignableFrom(Period.class)) {
                    __result.putSerializable("period", Serializable.class.cast(period));
                } else {
                    throw new UnsupportedOperationException(Period.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
            }
            return __result;
        }

        @SuppressWarnings("unchecked")
        public MarkDetailsResponse getMarkDetailsResponse() {
            return (MarkDetailsResponse) arguments.get("markDetailsResponse");
        }

        @SuppressWarnings("unchecked")
        public boolean getRatingEnabled() {
            return (boolean) arguments.get("ratingEnabled");
        }

        @SuppressWarnings("unchecked")
        @Nullable
        public Period getPeriod() {
            return (Period) arguments.get("period");
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            ActionMarkDetailsFragmentToMarkDetailsAverageMarksBottomSheet that = (ActionMarkDetailsFragmentToMarkDetailsAverageMarksBottomSheet) object;
            if (arguments.containsKey("markDetailsResponse") != that.arguments.containsKey("markDetailsResponse")) {
                return false;
            }
            // Delegates to MarkDetailsResponse.equals, so whether two actions are equal depends on
            // how that type defines equality.
            if (getMarkDetailsResponse() != null ? !getMarkDetailsResponse().equals(that.getMarkDetailsResponse()) : that.getMarkDetailsResponse() != null) {
                return false;
            }
            if (arguments.containsKey("ratingEnabled") != that.arguments.containsKey("ratingEnabled")) {
                return false;
            }
            if (getRatingEnabled() != that.getRatingEnabled()) {
                return false;
            }
            if (arguments.containsKey("period") != that.arguments.containsKey("period")) {
                return false;
            }
            if (getPeriod() != null ? !getPeriod().equals(that.getPeriod()) : that.getPeriod() != null) {
                return false;
            }
            // getActionId returns one fixed constant for every instance, so after the class check
            // this comparison never fails.
            if (getActionId() != that.getActionId()) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            int result = 1;
            result = 31 * result + (getMarkDetailsResponse() != null ? getMarkDetailsResponse().hashCode() : 0);
            // A boolean contributes 1 or 0. For example, with a null response, false and a null
            // period, the sum reaches 29791 before the id, and the result is 923521 plus the
            // action id.
            result = 31 * result + (getRatingEnabled() ? 1 : 0);
            result = 31 * result + (getPeriod() != null ? getPeriod().hashCode() : 0);
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            // Null arguments print as "null"; non-null ones use their own toString.
            return "ActionMarkDetailsFragmentToMarkDetailsAverageMarksBottomSheet(actionId=" + getActionId() + "){"
                    + "markDetailsResponse=" + getMarkDetailsResponse()
                    + ", ratingEnabled=" + getRatingEnabled()
                    + ", period=" + getPeriod()
                    + "}";
        }

        @Override
        public int getActionId() {
            // NavController uses this id, together with the Bundle from getArguments, to find the
            // graph action to run.
            return R.id.action_markDetailsFragment_to_markDetailsAverageMarksBottomSheet;
        }
    }
}
