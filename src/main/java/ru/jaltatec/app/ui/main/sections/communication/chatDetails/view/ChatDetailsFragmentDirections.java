/*
 * Builds the navigation actions that lead away from the chat details screen. Two actions belong to
 * this screen alone. One opens the members list and carries the chat jid and the user's own jid.
 * The other opens chat details again with a different chat jid. Each keeps its string arguments in
 * a map, rejects nulls in its constructor and setters, and copies the map into a Bundle when
 * navigation asks for arguments. Every other static method forwards unchanged to
 * ChatDetailsNestedGraphDirections, so this screen reaches the same global destinations as the
 * rest of that nested graph.
 */
package ru.jaltatec.app.ui.main.sections.communication.chatDetails.view;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavDirections;

import java.util.HashMap;

import ru.jaltatec.app.ChatDetailsNestedGraphDirections;
import ru.jaltatec.app.MainNavigationGraphDirections;
import ru.jaltatec.app.R;
import ru.jaltatec.app.core.networking.models.FullScreenBannerInfo;

public class ChatDetailsFragmentDirections {
  /**
   * The private constructor means no instances are made; callers use only the static factory
   * methods.
   */
  private ChatDetailsFragmentDirections() {
  }

  /**
   * Builds the members-list action with both jids set. A null for either one throws
   * IllegalArgumentException from the constructor, so no half-filled action can be returned.
   */
  @NonNull
  public static ActionChatToMembers actionChatToMembers(@NonNull String chatJid,
      @NonNull String myJid) {
    return new ActionChatToMembers(chatJid, myJid);
  }

  /**
   * Builds an action that goes back to chat details for another chat. Its argument key is spelled
   * "chatJId" with a capital I, not "chatJid" as in the members action, so a Bundle read under the
   * other spelling returns null.
   */
  @NonNull
  public static ActionChatDetailsFragmentSelf actionChatDetailsFragmentSelf(
      @NonNull String chatJId) {
    return new ActionChatDetailsFragmentSelf(chatJId);
  }

  /**
   * From here down, each global action only delegates, so its result is exactly what
   * ChatDetailsNestedGraphDirections returns. Actions that take arguments come back as their
   * MainNavigationGraphDirections subtype, and the others come back as plain NavDirections.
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

  @NonNull
  public static MainNavigationGraphDirections.ActionGlobalSubjectDetails actionGlobalSubjectDetails(
      long personId, long groupId, long subjectId, long periodId) {
    return ChatDetailsNestedGraphDirections.actionGlobalSubjectDetails(personId, groupId, subjectId, periodId);
  }

  @NonNull
  public static MainNavigationGraphDirections.ActionGlobalLessonDetails actionGlobalLessonDetails(
      long personId, long groupId, long lessonId, @NonNull String subjectName) {
    return ChatDetailsNestedGraphDirections.actionGlobalLessonDetails(personId, groupId, lessonId, subjectName);
  }

  @NonNull
  public static NavDirections actionGlobalRatingDetails() {
    return ChatDetailsNestedGraphDirections.actionGlobalRatingDetails();
  }

  @NonNull
  public static MainNavigationGraphDirections.ActionGlobalMarkDetails actionGlobalMarkDetails(
      long personId, long groupId, long markId, @Nullable String transitionName) {
    return ChatDetailsNestedGraphDirections.actionGlobalMarkDetails(personId, groupId, markId, transitionName);
  }

  @NonNull
  public static MainNavigationGraphDirections.ActionGlobalChatDetails actionGlobalChatDetails(
      @NonNull String chatJId) {
    return ChatDetailsNestedGraphDirections.actionGlobalChatDetails(chatJId);
  }

  @NonNull
  public static MainNavigationGraphDirections.ActionGlobalPaymentScreen actionGlobalPaymentScreen(
      @NonNull String callingScreenName) {
    return ChatDetailsNestedGraphDirections.actionGlobalPaymentScreen(callingScreenName);
  }

  @NonNull
  public static NavDirections actionGlobalSettingsScreen() {
    return ChatDetailsNestedGraphDirections.actionGlobalSettingsScreen();
  }

  public static class ActionChatToMembers implements NavDirections {
    /**
     * Holds the action arguments by name. The constructor puts both keys, and the setters refuse
     * null, so after construction the map always holds non-null strings for "chatJid" and "myJid".
     */
    private final HashMap arguments = new HashMap();

    /**
     * Each null check runs before its put. A null chatJid therefore throws before myJid is looked
     * at.
     */
    private ActionChatToMembers(@NonNull String chatJid, @NonNull String myJid) {
      if (chatJid == null) {
        throw new IllegalArgumentException("Argument \"chatJid\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("chatJid", chatJid);
      if (myJid == null) {
        throw new IllegalArgumentException("Argument \"myJid\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("myJid", myJid);
    }

    /**
     * Replaces the stored chat jid and returns this, so setter calls can be chained before the
     * action is handed to navigation.
     */
    @NonNull
    public ActionChatToMembers setChatJid(@NonNull String chatJid) {
      if (chatJid == null) {
        throw new IllegalArgumentException("Argument \"chatJid\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("chatJid", chatJid);
      return this;
    }

    @NonNull
    public ActionChatToMembers setMyJid(@NonNull String myJid) {
      if (myJid == null) {
        throw new IllegalArgumentException("Argument \"myJid\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("myJid", myJid);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      // A new Bundle is built on every call, so a setter called later does not change a Bundle
      // that was already returned.
      Bundle __outBundle = new Bundle();
      // The containsKey guards let a key that was never set be left out of the Bundle. In this
      // class both keys are always present, so both are always copied.
      if (arguments.containsKey("chatJid")) {
        String chatJid = (String) arguments.get("chatJid");
        __outBundle.putString("chatJid", chatJid);
      }
      if (arguments.containsKey("myJid")) {
        String myJid = (String) arguments.get("myJid");
        __outBundle.putString("myJid", myJid);
      }
      return __outBundle;
    }

    @Override
    public int getActionId() {
      // Navigation uses this resource id to find the destination, and equals and hashCode also
      // include it.
      return R.id.action_chat_to_members;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getChatJid() {
      // The unchecked cast always succeeds because only the constructor and the setters write this
      // key, and both store a String.
      return (String) arguments.get("chatJid");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getMyJid() {
      return (String) arguments.get("myJid");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionChatToMembers that = (ActionChatToMembers) object;
      // Two actions are equal only if they have the same keys present, the same values compared
      // with a null-safe equals, and the same action id.
      if (arguments.containsKey("chatJid") != that.arguments.containsKey("chatJid")) {
        return false;
      }
      if (getChatJid() != null ? !getChatJid().equals(that.getChatJid()) : that.getChatJid() != null) {
        return false;
      }
      if (arguments.containsKey("myJid") != that.arguments.containsKey("myJid")) {
        return false;
      }
      if (getMyJid() != null ? !getMyJid().equals(that.getMyJid()) : that.getMyJid() != null) {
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
      // Folds chatJid, myJid and the action id together with the multiplier 31, starting from 1.
      // With string hashes h1 and h2 the result is 29791 + 961*h1 + 31*h2 + actionId, wrapping on
      // int overflow. Equal actions share all three inputs, so their hashes match.
      result = 31 * result + (getChatJid() != null ? getChatJid().hashCode() : 0);
      result = 31 * result + (getMyJid() != null ? getMyJid().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // With chat "a" and jid "b" this prints ActionChatToMembers(actionId=<id>){chatJid=a,
      // myJid=b}.
      return "ActionChatToMembers(actionId=" + getActionId() + "){"
          + "chatJid=" + getChatJid()
          + ", myJid=" + getMyJid()
          + "}";
    }
  }

  public static class ActionChatDetailsFragmentSelf implements NavDirections {
    /**
     * Holds one entry, "chatJId", which is set in the constructor and is never null.
     */
    private final HashMap arguments = new HashMap();

    private ActionChatDetailsFragmentSelf(@NonNull String chatJId) {
      if (chatJId == null) {
        throw new IllegalArgumentException("Argument \"chatJId\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("chatJId", chatJId);
    }

    @NonNull
    public ActionChatDetailsFragmentSelf setChatJId(@NonNull String chatJId) {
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
      // Copies the single chat jid into a new Bundle under the key "chatJId".
      Bundle __outBundle = new Bundle();
      if (arguments.containsKey("chatJId")) {
        String chatJId = (String) arguments.get("chatJId");
        __outBundle.putString("chatJId", chatJId);
      }
      return __outBundle;
    }

    @Override
    public int getActionId() {
      // Points at chat details itself, so following this action opens a new instance of the same
      // screen.
      return R.id.action_chatDetailsFragment_self;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getChatJId() {
      // The cast is safe in practice because only the constructor and setChatJId write this key.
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
      ActionChatDetailsFragmentSelf that = (ActionChatDetailsFragmentSelf) object;
      // Equality needs the same key presence, an equal chat jid and the same action id.
      if (arguments.containsKey("chatJId") != that.arguments.containsKey("chatJId")) {
        return false;
      }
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
      // Starting from 1, the result is 31*(31 + h) + actionId, which is 961 + 31*h + actionId,
      // where h is the chat jid's hash.
      result = 31 * result + (getChatJId() != null ? getChatJId().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // With chat "a" this prints ActionChatDetailsFragmentSelf(actionId=<id>){chatJId=a}.
      return "ActionChatDetailsFragmentSelf(actionId=" + getActionId() + "){"
          + "chatJId=" + getChatJId()
          + "}";
    }
  }
}
