/*
 * Carries the chat details screen's one required argument, chatJId, between navigation and the
 * fragment. Reading from a Bundle or a SavedStateHandle checks that the key exists and is
 * non-null, and throws IllegalArgumentException otherwise; writing puts the value back under the
 * same key. Values sit in a raw HashMap keyed by argument name, which the Builder copies to create
 * or change an instance.
 */
package ru.jaltatec.app.ui.main.sections.communication.chatDetails.view;

import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.lang.IllegalArgumentException;
import java.lang.Object;
import java.lang.Override;
import java.lang.String;
import java.lang.SuppressWarnings;
import java.util.HashMap;

public class ChatDetailsFragmentArgs implements NavArgs {
  /**
   * Keyed by argument name. The key is spelled chatJId and keys are case-sensitive, so a Bundle
   * written with chatJid would not be found.
   */
  private final HashMap arguments = new HashMap();

  private ChatDetailsFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  private ChatDetailsFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static ChatDetailsFragmentArgs fromBundle(@NonNull Bundle bundle) {
    ChatDetailsFragmentArgs __result = new ChatDetailsFragmentArgs();
    // Set before reading so the bundle can unparcel its contents with this app's class loader.
    bundle.setClassLoader(ChatDetailsFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("chatJId")) {
      String chatJId;
      chatJId = bundle.getString("chatJId");
      if (chatJId == null) {
        throw new IllegalArgumentException("Argument \"chatJId\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("chatJId", chatJId);
    } else {
      // There is no default value, so a missing key fails as loudly as a null one.
      throw new IllegalArgumentException("Required argument \"chatJId\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static ChatDetailsFragmentArgs fromSavedStateHandle(@NonNull SavedStateHandle savedStateHandle) {
    ChatDetailsFragmentArgs __result = new ChatDetailsFragmentArgs();
    // A SavedStateHandle needs no class loader step; otherwise the checks match fromBundle.
    if (savedStateHandle.contains("chatJId")) {
      String chatJId;
      chatJId = savedStateHandle.get("chatJId");
      if (chatJId == null) {
        throw new IllegalArgumentException("Argument \"chatJId\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("chatJId", chatJId);
    } else {
      throw new IllegalArgumentException("Required argument \"chatJId\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public String getChatJId() {
    // Unchecked cast. Instances made through the factories or the Builder always hold a non-null
    // String here.
    return (String) arguments.get("chatJId");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    // The key is written only when present, so a Bundle from a valid instance reads back through
    // fromBundle unchanged.
    if (arguments.containsKey("chatJId")) {
      String chatJId = (String) arguments.get("chatJId");
      __result.putString("chatJId", chatJId);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("chatJId")) {
      String chatJId = (String) arguments.get("chatJId");
      __result.set("chatJId", chatJId);
    }
    return __result;
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    ChatDetailsFragmentArgs that = (ChatDetailsFragmentArgs) object;
    // Two instances are equal when both have or both lack the key and the values match.
    if (arguments.containsKey("chatJId") != that.arguments.containsKey("chatJId")) {
      return false;
    }
    if (getChatJId() != null ? !getChatJId().equals(that.getChatJId()) : that.getChatJId() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // With one argument this is 31 plus the hash of chatJId, or 31 when it is null.
    result = 31 * result + (getChatJId() != null ? getChatJId().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "ChatDetailsFragmentArgs{"
        + "chatJId=" + getChatJId()
        + "}";
  }

  public static final class Builder {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public Builder(@NonNull ChatDetailsFragmentArgs original) {
      // Copies the map, so later setters leave the original instance unchanged.
      this.arguments.putAll(original.arguments);
    }

    @SuppressWarnings("unchecked")
    public Builder(@NonNull String chatJId) {
      if (chatJId == null) {
        throw new IllegalArgumentException("Argument \"chatJId\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("chatJId", chatJId);
    }

    @NonNull
    public ChatDetailsFragmentArgs build() {
      // The private constructor copies this map, so the Builder stays usable after build and later
      // setters do not reach built instances.
      ChatDetailsFragmentArgs result = new ChatDetailsFragmentArgs(arguments);
      return result;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public Builder setChatJId(@NonNull String chatJId) {
      if (chatJId == null) {
        throw new IllegalArgumentException("Argument \"chatJId\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("chatJId", chatJId);
      return this;
    }

    @SuppressWarnings({"unchecked","GetterOnBuilder"})
    @NonNull
    public String getChatJId() {
      return (String) arguments.get("chatJId");
    }
  }
}
