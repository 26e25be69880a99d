/*
 * Builds the navigation requests the app issues for its global actions: each static factory
 * returns a NavDirections that pairs a fixed action resource id with a Bundle of arguments for the
 * destination. Destinations without arguments get a plain ActionOnlyNavDirections, while the rest
 * get a nested class whose private constructor fills a string-keyed map with the required
 * arguments and whose chainable setters add or overwrite optional ones. When navigation asks for
 * getArguments, that map is copied key by key into a fresh Bundle, with fixed defaults written for
 * some optional keys that were never set. The nested classes also define value equality, hashing
 * and a readable toString over the same map.
 */
package ru.jaltatec.app;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import java.io.Serializable;
import java.util.HashMap;

import ru.jaltatec.app.core.networking.models.FullScreenBannerInfo;
import ru.jaltatec.app.ui.main.sections.daybook.data.DateWrapper;
import ru.jaltatec.app.ui.main.sections.grades.data.ActivePageWrapper;

/**
 * Holds only static factories and nested direction classes; the private constructor keeps it from
 * being instantiated.
 */
public class MainNavigationGraphDirections {
  private MainNavigationGraphDirections() {
  }

  @NonNull
  public static NavDirections actionGlobalFeedGraph() {
    // The feed destination takes no arguments, so ActionOnlyNavDirections carries just the action
    // id and supplies an empty argument bundle.
    return new ActionOnlyNavDirections(R.id.action_global_feed_graph);
  }

  @NonNull
  public static NavDirections actionGlobalCommunicationGraph() {
    return new ActionOnlyNavDirections(R.id.action_global_communication_graph);
  }

  @NonNull
  public static ActionGlobalDaybookGraph actionGlobalDaybookGraph() {
    // Returns a builder with no arguments stored; the optional date can be added with setDate, and
    // getArguments writes a null date otherwise.
    return new ActionGlobalDaybookGraph();
  }

  @NonNull
  public static ActionGlobalGradesGraph actionGlobalGradesGraph() {
    // Starts with an empty map; activePage and periodId are optional and fall back to null and 0
    // in getArguments when not set.
    return new ActionGlobalGradesGraph();
  }

  @NonNull
  public static NavDirections actionGlobalProfileGraph() {
    return new ActionOnlyNavDirections(R.id.action_global_profile_graph);
  }

  @NonNull
  public static ActionGlobalFullScreenBanner actionGlobalFullScreenBanner(
      @NonNull FullScreenBannerInfo fullScreenBannerInfo) {
    // The banner info is required and is null-checked in the constructor, so passing null throws
    // IllegalArgumentException here rather than at navigation time.
    return new ActionGlobalFullScreenBanner(fullScreenBannerInfo);
  }

  @NonNull
  public static NavDirections actionGlobalKidTrackerGraph() {
    return new ActionOnlyNavDirections(R.id.action_global_kid_tracker_graph);
  }

  @NonNull
  public static ActionGlobalSubjectDetails actionGlobalSubjectDetails(long personId, long groupId,
      long subjectId, long periodId) {
    // All four ids are required and stored at once, so the resulting bundle always holds every one
    // of them.
    return new ActionGlobalSubjectDetails(personId, groupId, subjectId, periodId);
  }

  @NonNull
  public static ActionGlobalLessonDetails actionGlobalLessonDetails(long personId, long groupId,
      long lessonId, String subjectName) {
    // subjectName is not null-checked anywhere, so a null name is stored and later written to the
    // bundle as a null string.
    return new ActionGlobalLessonDetails(personId, groupId, lessonId, subjectName);
  }

  @NonNull
  public static NavDirections actionGlobalRatingDetails() {
    return new ActionOnlyNavDirections(R.id.action_global_rating_details);
  }

  @NonNull
  public static ActionGlobalMarkDetails actionGlobalMarkDetails(long personId, long groupId,
      long markId, String transitionName) {
    // transitionName is not null-checked, so null is stored as a present key with a null value.
    return new ActionGlobalMarkDetails(personId, groupId, markId, transitionName);
  }

  @NonNull
  public static ActionGlobalChatDetails actionGlobalChatDetails(@NonNull String chatJId) {
    // A null chatJId throws IllegalArgumentException from the constructor before any object is
    // returned.
    return new ActionGlobalChatDetails(chatJId);
  }

  @NonNull
  public static ActionGlobalPaymentScreen actionGlobalPaymentScreen(
      @NonNull String callingScreenName) {
    // callingScreenName is required; bannerId is optional and can be added afterwards with
    // setBannerId.
    return new ActionGlobalPaymentScreen(callingScreenName);
  }

  @NonNull
  public static NavDirections actionGlobalSettingsScreen() {
    return new ActionOnlyNavDirections(R.id.action_global_settings_screen);
  }

  /**
   * Arguments for the subject details destination: four long ids, boxed into the map by the
   * constructor and setters and unboxed again by the getters and by getArguments.
   */
  public static class ActionGlobalSubjectDetails implements NavDirections {
    /**
     * Raw map from argument name to boxed value; whether a key is present decides whether
     * getArguments writes it, and equals compares presence as well as value. The same string must
     * be used in put, get and the bundle, since the destination reads its bundle by that name.
     */
    private final HashMap arguments = new HashMap();

    /**
     * Private, so instances come only from actionGlobalSubjectDetails; every key is put here,
     * which is why getArguments needs no defaults for this class.
     */
    private ActionGlobalSubjectDetails(long personId, long groupId, long subjectId, long periodId) {
      this.arguments.put("personId", personId);
      this.arguments.put("groupId", groupId);
      this.arguments.put("subjectId", subjectId);
      this.arguments.put("periodId", periodId);
    }

    /**
     * Each setter replaces the stored value and returns this, so calls chain onto the factory
     * result, for example actionGlobalSubjectDetails(1, 2, 3, 4).setPeriodId(5) leaves periodId at
     * 5.
     */
    @NonNull
    public ActionGlobalSubjectDetails setPersonId(long personId) {
      this.arguments.put("personId", personId);
      return this;
    }

    @NonNull
    public ActionGlobalSubjectDetails setGroupId(long groupId) {
      this.arguments.put("groupId", groupId);
      return this;
    }

    @NonNull
    public ActionGlobalSubjectDetails setSubjectId(long subjectId) {
      this.arguments.put("subjectId", subjectId);
      return this;
    }

    @NonNull
    public ActionGlobalSubjectDetails setPeriodId(long periodId) {
      this.arguments.put("periodId", periodId);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      // A new Bundle is built on every call, so changes made to a returned bundle do not flow back
      // into this object.
      Bundle __result = new Bundle();
      // A key is copied only if present in the map; the cast unboxes the stored Long before
      // putLong.
      if (arguments.containsKey("personId")) {
        long personId = (long) arguments.get("personId");
        __result.putLong("personId", personId);
      }
      if (arguments.containsKey("groupId")) {
        long groupId = (long) arguments.get("groupId");
        __result.putLong("groupId", groupId);
      }
      if (arguments.containsKey("subjectId")) {
        long subjectId = (long) arguments.get("subjectId");
        __result.putLong("subjectId", subjectId);
      }
      if (arguments.containsKey("periodId")) {
        long periodId = (long) arguments.get("periodId");
        __result.putLong("periodId", periodId);
      }
      return __result;
    }

    @Override
    @IdRes
    public int getActionId() {
      return R.id.action_global_subject_details;
    }

    @SuppressWarnings("unchecked")
    public long getPersonId() {
      // Reads the boxed Long straight from the map and unboxes it on return.
      return (long) arguments.get("personId");
    }

    @SuppressWarnings("unchecked")
    public long getGroupId() {
      return (long) arguments.get("groupId");
    }

    @SuppressWarnings("unchecked")
    public long getSubjectId() {
      return (long) arguments.get("subjectId");
    }

    @SuppressWarnings("unchecked")
    public long getPeriodId() {
      return (long) arguments.get("periodId");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
        return true;
      }
      // Uses getClass rather than instanceof, so an object of any other class never compares
      // equal, even with identical arguments.
      if (object == null || getClass() != object.getClass()) {
        return false;
      }
      ActionGlobalSubjectDetails that = (ActionGlobalSubjectDetails) object;
      // Presence is compared before value so that a set key and an unset key are never treated as
      // equal.
      if (arguments.containsKey("personId") != that.arguments.containsKey("personId")) {
        return false;
      }
      if (getPersonId() != that.getPersonId()) {
        return false;
      }
      if (arguments.containsKey("groupId") != that.arguments.containsKey("groupId")) {
        return false;
      }
      if (getGroupId() != that.getGroupId()) {
        return false;
      }
      if (arguments.containsKey("subjectId") != that.arguments.containsKey("subjectId")) {
        return false;
      }
      if (getSubjectId() != that.getSubjectId()) {
        return false;
      }
      if (arguments.containsKey("periodId") != that.arguments.containsKey("periodId")) {
        return false;
      }
      if (getPeriodId() != that.getPeriodId()) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      // Starts at 1 and folds each field in with multiplier 31 in a fixed order, so reordering
      // these lines changes the result; ids 1, 2, 3 and 4 give 32, 994, 30817 and then 955331
      // before the action id is folded in.
      int result = 1;
      // Folds the 64-bit id into 32 bits by XOR-ing its high half onto its low half; 4294967297,
      // whose high and low halves are both 1, folds to 0.
      result = 31 * result + (int)(getPersonId() ^ (getPersonId() >>> 32));
      result = 31 * result + (int)(getGroupId() ^ (getGroupId() >>> 32));
      result = 31 * result + (int)(getSubjectId() ^ (getSubjectId() >>> 32));
      result = 31 * result + (int)(getPeriodId() ^ (getPeriodId() >>> 32));
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // Prints the numeric action id in parentheses, then every argument by name inside braces.
      return "ActionGlobalSubjectDetails("
          + "actionId=" + getActionId()
          + "){"
          + "personId=" + getPersonId()
          + ", groupId=" + getGroupId()
          + ", subjectId=" + getSubjectId()
          + ", periodId=" + getPeriodId()
          + "}";
    }
  }

  /**
   * Same structure as ActionGlobalSubjectDetails, with a lesson id in place of the subject and
   * period ids plus a subjectName string that may be null.
   */
  public static class ActionGlobalLessonDetails implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ActionGlobalLessonDetails(long personId, long groupId, long lessonId,
        String subjectName) {
      this.arguments.put("personId", personId);
      this.arguments.put("groupId", groupId);
      this.arguments.put("lessonId", lessonId);
      // Stored even when null, so the key counts as present and getArguments writes it.
      this.arguments.put("subjectName", subjectName);
    }

    @NonNull
    public ActionGlobalLessonDetails setPersonId(long personId) {
      this.arguments.put("personId", personId);
      return this;
    }

    @NonNull
    public ActionGlobalLessonDetails setGroupId(long groupId) {
      this.arguments.put("groupId", groupId);
      return this;
    }

    @NonNull
    public ActionGlobalLessonDetails setLessonId(long lessonId) {
      this.arguments.put("lessonId", lessonId);
      return this;
    }

    /**
     * No null check here either, so a later call can replace a name with null.
     */
    @NonNull
    public ActionGlobalLessonDetails setSubjectName(String subjectName) {
      this.arguments.put("subjectName", subjectName);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("personId")) {
        long personId = (long) arguments.get("personId");
        __result.putLong("personId", personId);
      }
      if (arguments.containsKey("groupId")) {
        long groupId = (long) arguments.get("groupId");
        __result.putLong("groupId", groupId);
      }
      if (arguments.containsKey("lessonId")) {
        long lessonId = (long) arguments.get("lessonId");
        __result.putLong("lessonId", lessonId);
      }
      if (arguments.containsKey("subjectName")) {
        // putString accepts null, so the destination sees the subjectName key present with a null
        // value.
        String subjectName = (String) arguments.get("subjectName");
        __result.putString("subjectName", subjectName);
      }
      return __result;
    }

    @Override
    @IdRes
    public int getActionId() {
      return R.id.action_global_lesson_details;
    }

    @SuppressWarnings("unchecked")
    public long getPersonId() {
      return (long) arguments.get("personId");
    }

    @SuppressWarnings("unchecked")
    public long getGroupId() {
      return (long) arguments.get("groupId");
    }

    @SuppressWarnings("unchecked")
    public long getLessonId() {
      return (long) arguments.get("lessonId");
    }

    @SuppressWarnings("unchecked")
    public String getSubjectName() {
      // The cast to String leaves null as null, so this returns null when a null name was stored.
      return (String) arguments.get("subjectName");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
        return true;
      }
      if (object == null || getClass() != object.getClass()) {
        return false;
      }
      ActionGlobalLessonDetails that = (ActionGlobalLessonDetails) object;
      if (arguments.containsKey("personId") != that.arguments.containsKey("personId")) {
        return false;
      }
      if (getPersonId() != that.getPersonId()) {
        return false;
      }
      if (arguments.containsKey("groupId") != that.arguments.containsKey("groupId")) {
        return false;
      }
      if (getGroupId() != that.getGroupId()) {
        return false;
      }
      if (arguments.containsKey("lessonId") != that.arguments.containsKey("lessonId")) {
        return false;
      }
      if (getLessonId() != that.getLessonId()) {
        return false;
      }
      if (arguments.containsKey("subjectName") != that.arguments.containsKey("subjectName")) {
        return false;
      }
      // Null-safe comparison: two null names are equal, while a null and a non-null name are not.
      if (getSubjectName() != null ? !getSubjectName().equals(that.getSubjectName()) : that.getSubjectName() != null) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + (int)(getPersonId() ^ (getPersonId() >>> 32));
      result = 31 * result + (int)(getGroupId() ^ (getGroupId() >>> 32));
      result = 31 * result + (int)(getLessonId() ^ (getLessonId() >>> 32));
      // A null name contributes 0; otherwise the String hash code is folded in.
      result = 31 * result + (getSubjectName() != null ? getSubjectName().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // subjectName prints as null when it is null, because string concatenation renders null that
      // way.
      return "ActionGlobalLessonDetails("
          + "actionId=" + getActionId()
          + "){"
          + "personId=" + getPersonId()
          + ", groupId=" + getGroupId()
          + ", lessonId=" + getLessonId()
          + ", subjectName=" + getSubjectName()
          + "}";
    }
  }

  /**
   * Arguments for the mark details destination: three long ids and a transitionName string that
   * may be null.
   */
  public static class ActionGlobalMarkDetails implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ActionGlobalMarkDetails(long personId, long groupId, long markId,
        String transitionName) {
      this.arguments.put("personId", personId);
      this.arguments.put("groupId", groupId);
      this.arguments.put("markId", markId);
      // Stored as given, even null, so the transitionName key is always present in the map and in
      // the bundle.
      this.arguments.put("transitionName", transitionName);
    }

    @NonNull
    public ActionGlobalMarkDetails setPersonId(long personId) {
      this.arguments.put("personId", personId);
      return this;
    }

    @NonNull
    public ActionGlobalMarkDetails setGroupId(long groupId) {
      this.arguments.put("groupId", groupId);
      return this;
    }

    @NonNull
    public ActionGlobalMarkDetails setMarkId(long markId) {
      this.arguments.put("markId", markId);
      return this;
    }

    @NonNull
    public ActionGlobalMarkDetails setTransitionName(String transitionName) {
      this.arguments.put("transitionName", transitionName);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("personId")) {
        long personId = (long) arguments.get("personId");
        __result.putLong("personId", personId);
      }
      if (arguments.containsKey("groupId")) {
        long groupId = (long) arguments.get("groupId");
        __result.putLong("groupId", groupId);
      }
      // Present for every instance, because the constructor stores markId and no method removes
      // it.
      if (arguments.containsKey("markId")) {
        long markId = (long) arguments.get("markId");
        __result.putLong("markId", markId);
      }
      if (arguments.containsKey("transitionName")) {
        String transitionName = (String) arguments.get("transitionName");
        // A null transitionName is written as a null string rather than being left out.
        __result.putString("transitionName", transitionName);
      }
      return __result;
    }

    @Override
    @IdRes
    public int getActionId() {
      return R.id.action_global_mark_details;
    }

    @SuppressWarnings("unchecked")
    public long getPersonId() {
      return (long) arguments.get("personId");
    }

    @SuppressWarnings("unchecked")
    public long getGroupId() {
      return (long) arguments.get("groupId");
    }

    @SuppressWarnings("unchecked")
    public long getMarkId() {
      return (long) arguments.get("markId");
    }

    @SuppressWarnings("unchecked")
    public String getTransitionName() {
      return (String) arguments.get("transitionName");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
        return true;
      }
      if (object == null || getClass() != object.getClass()) {
        return false;
      }
      ActionGlobalMarkDetails that = (ActionGlobalMarkDetails) object;
      if (arguments.containsKey("personId") != that.arguments.containsKey("personId")) {
        return false;
      }
      if (getPersonId() != that.getPersonId()) {
        return false;
      }
      if (arguments.containsKey("groupId") != that.arguments.containsKey("groupId")) {
        return false;
      }
      if (getGroupId() != that.getGroupId()) {
        return false;
      }
      if (arguments.containsKey("markId") != that.arguments.containsKey("markId")) {
        return false;
      }
      if (getMarkId() != that.getMarkId()) {
        return false;
      }
      if (arguments.containsKey("transitionName") != that.arguments.containsKey("transitionName")) {
        return false;
      }
      // Null-safe string comparison, matching the null handling in hashCode below.
      if (getTransitionName() != null ? !getTransitionName().equals(that.getTransitionName()) : that.getTransitionName() != null) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + (int)(getPersonId() ^ (getPersonId() >>> 32));
      result = 31 * result + (int)(getGroupId() ^ (getGroupId() >>> 32));
      result = 31 * result + (int)(getMarkId() ^ (getMarkId() >>> 32));
      // A null transitionName contributes 0 to the hash.
      result = 31 * result + (getTransitionName() != null ? getTransitionName().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionGlobalMarkDetails("
          + "actionId=" + getActionId()
          + "){"
          + "personId=" + getPersonId()
          + ", groupId=" + getGroupId()
          + ", markId=" + getMarkId()
          + ", transitionName=" + getTransitionName()
          + "}";
    }
  }

  /**
   * Carries a single required string argument; the null checks in the constructor and setter keep
   * the stored value non-null, which is what lets getChatJId promise a non-null result.
   */
  public static class ActionGlobalChatDetails implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ActionGlobalChatDetails(@NonNull String chatJId) {
      // @NonNull is only an annotation and is not enforced at run time, so this explicit check is
      // what rejects null, with an IllegalArgumentException.
      if (chatJId == null) {
        throw new IllegalArgumentException("Argument \"chatJId\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("chatJId", chatJId);
    }

    @NonNull
    public ActionGlobalChatDetails setChatJId(@NonNull String chatJId) {
      // The same check on update, so a later setter call cannot store null either.
      if (chatJId == null) {
        throw new IllegalArgumentException("Argument \"chatJId\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("chatJId", chatJId);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // Always true here, since the constructor puts the key and no method removes it.
      if (arguments.containsKey("chatJId")) {
        String chatJId = (String) arguments.get("chatJId");
        __result.putString("chatJId", chatJId);
      }
      return __result;
    }

    @Override
    @IdRes
    public int getActionId() {
      return R.id.action_global_chat_details;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getChatJId() {
      return (String) arguments.get("chatJId");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
        return true;
      }
      if (object == null || getClass() != object.getClass()) {
        return false;
      }
      ActionGlobalChatDetails that = (ActionGlobalChatDetails) object;
      if (arguments.containsKey("chatJId") != that.arguments.containsKey("chatJId")) {
        return false;
      }
      // With both sides non-null by construction, this reduces to String.equals on the two chat
      // ids.
      if (getChatJId() != null ? !getChatJId().equals(that.getChatJId()) : that.getChatJId() != null) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      // The chat id hash is folded in first, then the action id.
      result = 31 * result + (getChatJId() != null ? getChatJId().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionGlobalChatDetails("
          + "actionId=" + getActionId()
          + "){"
          + "chatJId=" + getChatJId()
          + "}";
    }
  }

  /**
   * Both arguments are optional: the object starts with an empty map and getArguments writes a
   * default for each key never set, so the bundle always holds both keys.
   */
  public static class ActionGlobalGradesGraph implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ActionGlobalGradesGraph() {
    }

    @NonNull
    public ActionGlobalGradesGraph setActivePage(ActivePageWrapper activePage) {
      // Stored as given, including null; a stored null goes through the putParcelable branch in
      // getArguments.
      this.arguments.put("activePage", activePage);
      return this;
    }

    @NonNull
    public ActionGlobalGradesGraph setPeriodId(long periodId) {
      // Once set, periodId counts as present for equals even if the value given is 0, the same
      // value the bundle default uses.
      this.arguments.put("periodId", periodId);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("activePage")) {
        ActivePageWrapper activePage = (ActivePageWrapper) arguments.get("activePage");
        // The branch depends on the declared type ActivePageWrapper, not on the runtime value,
        // except that a null value always takes putParcelable because null casts to any type. A
        // Parcelable type is written with putParcelable, otherwise a Serializable type with
        // putSerializable, and a type that is neither makes this call throw
        // UnsupportedOperationException.
        if (Parcelable.class.isAssignableFrom(ActivePageWrapper.class) || activePage == null) {
          __result.putParcelable("activePage", Parcelable.class.cast(activePage));
        } else if (Serializable.class.isAssignableFrom(ActivePageWrapper.class)) {
          __result.putSerializable("activePage", Serializable.class.cast(activePage));
        } else {
          throw new UnsupportedOperationException(ActivePageWrapper.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      } else {
        // An unset page is still written, as an explicit null, so the destination always finds the
        // activePage key.
        __result.putSerializable("activePage", null);
      }
      if (arguments.containsKey("periodId")) {
        long periodId = (long) arguments.get("periodId");
        __result.putLong("periodId", periodId);
      } else {
        // An unset periodId becomes 0 in the bundle; getPeriodId reads only the map, so this
        // default exists only in the bundle.
        __result.putLong("periodId", 0);
      }
      return __result;
    }

    @Override
    @IdRes
    public int getActionId() {
      return R.id.action_global_grades_graph;
    }

    @SuppressWarnings("unchecked")
    public ActivePageWrapper getActivePage() {
      // Returns null both when no page was set and when null was set explicitly; equals tells the
      // two apart by key presence.
      return (ActivePageWrapper) arguments.get("activePage");
    }

    @SuppressWarnings("unchecked")
    public long getPeriodId() {
      return (long) arguments.get("periodId");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
        return true;
      }
      if (object == null || getClass() != object.getClass()) {
        return false;
      }
      ActionGlobalGradesGraph that = (ActionGlobalGradesGraph) object;
      if (arguments.containsKey("activePage") != that.arguments.containsKey("activePage")) {
        return false;
      }
      // Delegates to ActivePageWrapper.equals for non-null values and treats two nulls as equal.
      if (getActivePage() != null ? !getActivePage().equals(that.getActivePage()) : that.getActivePage() != null) {
        return false;
      }
      if (arguments.containsKey("periodId") != that.arguments.containsKey("periodId")) {
        return false;
      }
      if (getPeriodId() != that.getPeriodId()) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      // A null page contributes 0, otherwise its own hashCode is folded in.
      result = 31 * result + (getActivePage() != null ? getActivePage().hashCode() : 0);
      // periodId is folded the same way as the long ids elsewhere, high half XOR low half.
      result = 31 * result + (int)(getPeriodId() ^ (getPeriodId() >>> 32));
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionGlobalGradesGraph("
          + "actionId=" + getActionId()
          + "){"
          + "activePage=" + getActivePage()
          + ", periodId=" + getPeriodId()
          + "}";
    }
  }

  /**
   * The banner info is required and null-checked; backPressEnabled is optional and defaults to
   * false in the bundle.
   */
  public static class ActionGlobalFullScreenBanner implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ActionGlobalFullScreenBanner(@NonNull FullScreenBannerInfo fullScreenBannerInfo) {
      if (fullScreenBannerInfo == null) {
        // The map and bundle key is FullScreenBannerInfo with a capital F, unlike the other keys,
        // so the destination must read that exact name.
        throw new IllegalArgumentException("Argument \"FullScreenBannerInfo\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("FullScreenBannerInfo", fullScreenBannerInfo);
    }

    @NonNull
    public ActionGlobalFullScreenBanner setBackPressEnabled(boolean backPressEnabled) {
      // The boolean is boxed into the map and unboxed by getBackPressEnabled and getArguments.
      this.arguments.put("backPressEnabled", backPressEnabled);
      return this;
    }

    @NonNull
    public ActionGlobalFullScreenBanner setFullScreenBannerInfo(
        @NonNull FullScreenBannerInfo fullScreenBannerInfo) {
      if (fullScreenBannerInfo == null) {
        throw new IllegalArgumentException("Argument \"FullScreenBannerInfo\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("FullScreenBannerInfo", fullScreenBannerInfo);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // The flag is written either way: the stored value if set, otherwise false.
      if (arguments.containsKey("backPressEnabled")) {
        boolean backPressEnabled = (boolean) arguments.get("backPressEnabled");
        __result.putBoolean("backPressEnabled", backPressEnabled);
      } else {
        __result.putBoolean("backPressEnabled", false);
      }
      // Always present, since the constructor stores the info and the setter only replaces it; for
      // that reason no else branch with a default is needed.
      if (arguments.containsKey("FullScreenBannerInfo")) {
        FullScreenBannerInfo fullScreenBannerInfo = (FullScreenBannerInfo) arguments.get("FullScreenBannerInfo");
        // The branch is chosen by the declared type FullScreenBannerInfo: Parcelable types use
        // putParcelable, Serializable ones putSerializable, and any other type throws
        // UnsupportedOperationException.
        if (Parcelable.class.isAssignableFrom(FullScreenBannerInfo.class) || fullScreenBannerInfo == null) {
          __result.putParcelable("FullScreenBannerInfo", Parcelable.class.cast(fullScreenBannerInfo));
        } else if (Serializable.class.isAssignableFrom(FullScreenBannerInfo.class)) {
          __result.putSerializable("FullScreenBannerInfo", Serializable.class.cast(fullScreenBannerInfo));
        } else {
          throw new UnsupportedOperationException(FullScreenBannerInfo.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __result;
    }

    @Override
    @IdRes
    public int getActionId() {
      return R.id.action_global_full_screen_banner;
    }

    @SuppressWarnings("unchecked")
    public boolean getBackPressEnabled() {
      return (boolean) arguments.get("backPressEnabled");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public FullScreenBannerInfo getFullScreenBannerInfo() {
      return (FullScreenBannerInfo) arguments.get("FullScreenBannerInfo");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
        return true;
      }
      if (object == null || getClass() != object.getClass()) {
        return false;
      }
      ActionGlobalFullScreenBanner that = (ActionGlobalFullScreenBanner) object;
      if (arguments.containsKey("backPressEnabled") != that.arguments.containsKey("backPressEnabled")) {
        return false;
      }
      if (getBackPressEnabled() != that.getBackPressEnabled()) {
        return false;
      }
      if (arguments.containsKey("FullScreenBannerInfo") != that.arguments.containsKey("FullScreenBannerInfo")) {
        return false;
      }
      // Compares banner info through its own equals, with the null arm covering both sides being
      // null.
      if (getFullScreenBannerInfo() != null ? !getFullScreenBannerInfo().equals(that.getFullScreenBannerInfo()) : that.getFullScreenBannerInfo() != null) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      // true is folded in as 1 and false as 0.
      result = 31 * result + (getBackPressEnabled() ? 1 : 0);
      result = 31 * result + (getFullScreenBannerInfo() != null ? getFullScreenBannerInfo().hashCode() : 0);
      // The action id is folded in last, as in every other class here.
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionGlobalFullScreenBanner("
          + "actionId=" + getActionId()
          + "){"
          + "backPressEnabled=" + getBackPressEnabled()
          + ", FullScreenBannerInfo=" + getFullScreenBannerInfo()
          + "}";
    }
  }

  /**
   * callingScreenName is required and null-checked; bannerId is optional and may be null.
   */
  public static class ActionGlobalPaymentScreen implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ActionGlobalPaymentScreen(@NonNull String callingScreenName) {
      if (callingScreenName == null) {
        throw new IllegalArgumentException("Argument \"callingScreenName\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("callingScreenName", callingScreenName);
    }

    @NonNull
    public ActionGlobalPaymentScreen setCallingScreenName(@NonNull String callingScreenName) {
      if (callingScreenName == null) {
        throw new IllegalArgumentException("Argument \"callingScreenName\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("callingScreenName", callingScreenName);
      return this;
    }

    /**
     * No null check, so null is a valid bannerId; setting it to null produces the same bundle as
     * never calling this setter, but equals still tells the two apart because it compares key
     * presence.
     */
    @NonNull
    public ActionGlobalPaymentScreen setBannerId(String bannerId) {
      this.arguments.put("bannerId", bannerId);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // Always present, because the constructor stores callingScreenName and the setter only
      // replaces it with another non-null value.
      if (arguments.containsKey("callingScreenName")) {
        String callingScreenName = (String) arguments.get("callingScreenName");
        __result.putString("callingScreenName", callingScreenName);
      }
      if (arguments.containsKey("bannerId")) {
        String bannerId = (String) arguments.get("bannerId");
        __result.putString("bannerId", bannerId);
      } else {
        // An unset bannerId is still written, as a null string, so the destination always finds
        // the key.
        __result.putString("bannerId", null);
      }
      return __result;
    }

    @Override
    @IdRes
    public int getActionId() {
      return R.id.action_global_payment_screen;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getCallingScreenName() {
      return (String) arguments.get("callingScreenName");
    }

    @SuppressWarnings("unchecked")
    public String getBannerId() {
      // Returns null both when bannerId was never set and when it was set to null.
      return (String) arguments.get("bannerId");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
        return true;
      }
      if (object == null || getClass() != object.getClass()) {
        return false;
      }
      ActionGlobalPaymentScreen that = (ActionGlobalPaymentScreen) object;
      if (arguments.containsKey("callingScreenName") != that.arguments.containsKey("callingScreenName")) {
        return false;
      }
      // Both strings are compared null-safely, callingScreenName first and then bannerId.
      if (getCallingScreenName() != null ? !getCallingScreenName().equals(that.getCallingScreenName()) : that.getCallingScreenName() != null) {
        return false;
      }
      if (arguments.containsKey("bannerId") != that.arguments.containsKey("bannerId")) {
        return false;
      }
      if (getBannerId() != null ? !getBannerId().equals(that.getBannerId()) : that.getBannerId() != null) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + (getCallingScreenName() != null ? getCallingScreenName().hashCode() : 0);
      // A null bannerId contributes 0, so an unset id and an id set to null hash alike even though
      // equals separates them.
      result = 31 * result + (getBannerId() != null ? getBannerId().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionGlobalPaymentScreen("
          + "actionId=" + getActionId()
          + "){"
          + "callingScreenName=" + getCallingScreenName()
          + ", bannerId=" + getBannerId()
          + "}";
    }
  }

  /**
   * Holds a single optional date argument; an unset date is still written to the bundle as a null
   * entry.
   */
  public static class ActionGlobalDaybookGraph implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ActionGlobalDaybookGraph() {
    }

    @NonNull
    public ActionGlobalDaybookGraph setDate(DateWrapper date) {
      // Stored as given, so passing null marks the key as present with a null value.
      this.arguments.put("date", date);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("date")) {
        DateWrapper date = (DateWrapper) arguments.get("date");
        // Chosen by the declared type DateWrapper: Parcelable types and any null value use
        // putParcelable, Serializable types use putSerializable, and any other type throws
        // UnsupportedOperationException.
        if (Parcelable.class.isAssignableFrom(DateWrapper.class) || date == null) {
          __result.putParcelable("date", Parcelable.class.cast(date));
        } else if (Serializable.class.isAssignableFrom(DateWrapper.class)) {
          __result.putSerializable("date", Serializable.class.cast(date));
        } else {
          throw new UnsupportedOperationException(DateWrapper.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      } else {
        // An unset date is written as an explicit null, so the destination always finds the date
        // key.
        __result.putSerializable("date", null);
      }
      return __result;
    }

    @Override
    @IdRes
    public int getActionId() {
      return R.id.action_global_daybook_graph;
    }

    @SuppressWarnings("unchecked")
    public DateWrapper getDate() {
      // Returns null both when no date was set and when null was set explicitly.
      return (DateWrapper) arguments.get("date");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
        return true;
      }
      if (object == null || getClass() != object.getClass()) {
        return false;
      }
      ActionGlobalDaybookGraph that = (ActionGlobalDaybookGraph) object;
      if (arguments.containsKey("date") != that.arguments.containsKey("date")) {
        return false;
      }
      // Compares dates through DateWrapper.equals, with two nulls counting as equal.
      if (getDate() != null ? !getDate().equals(that.getDate()) : that.getDate() != null) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      // A null date contributes 0 to the hash, otherwise the date's own hashCode is folded in.
      result = 31 * result + (getDate() != null ? getDate().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // The date prints through its own toString, or as null when unset.
      return "ActionGlobalDaybookGraph("
          + "actionId=" + getActionId()
          + "){"
          + "date=" + getDate()
          + "}";
    }
  }
}
