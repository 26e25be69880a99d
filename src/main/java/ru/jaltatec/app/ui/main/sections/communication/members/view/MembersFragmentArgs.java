/*
 * Carries the members screen's two required string arguments, chatJid and myJid, between
 * navigation and the fragment. Both factories check chatJid first and then myJid, and throw
 * IllegalArgumentException for the first one that is missing or null; the write methods put back
 * whichever keys the map holds. Values sit in a raw HashMap keyed by argument name, which the
 * Builder copies to create or change an instance. Equality, hashing and toString all go through
 * the two getters.
 */
package ru.jaltatec.app.ui.main.sections.communication.members.view;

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

public class MembersFragmentArgs implements NavArgs {
  /**
   * Keys are case-sensitive: chatJid here, with a lower-case j, differs from the chatJId key of
   * the chat details arguments.
   */
  private final HashMap arguments = new HashMap();

  private MembersFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  private MembersFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static MembersFragmentArgs fromBundle(@NonNull Bundle bundle) {
    MembersFragmentArgs __result = new MembersFragmentArgs();
    // Lets the bundle unparcel its values with this app's class loader before any key is read.
    bundle.setClassLoader(MembersFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("chatJid")) {
      String chatJid;
      chatJid = bundle.getString("chatJid");
      if (chatJid == null) {
        throw new IllegalArgumentException("Argument \"chatJid\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("chatJid", chatJid);
    } else {
      // No default exists, so a missing key throws just as a null value does.
      throw new IllegalArgumentException("Required argument \"chatJid\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("myJid")) {
      String myJid;
      myJid = bundle.getString("myJid");
      if (myJid == null) {
        throw new IllegalArgumentException("Argument \"myJid\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("myJid", myJid);
    } else {
      // If both keys are missing, only the chatJid error is reported, because chatJid is checked
      // first.
      throw new IllegalArgumentException("Required argument \"myJid\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static MembersFragmentArgs fromSavedStateHandle(@NonNull SavedStateHandle savedStateHandle) {
    MembersFragmentArgs __result = new MembersFragmentArgs();
    // Same checks and order as fromBundle, without the class loader step.
    if (savedStateHandle.contains("chatJid")) {
      String chatJid;
      chatJid = savedStateHandle.get("chatJid");
      if (chatJid == null) {
        throw new IllegalArgumentException("Argument \"chatJid\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("chatJid", chatJid);
    } else {
      throw new IllegalArgumentException("Required argument \"chatJid\" is missing and does not have an android:defaultValue");
    }
    if (savedStateHandle.contains("myJid")) {
      String myJid;
      myJid = savedStateHandle.get("myJid");
      if (myJid == null) {
        throw new IllegalArgumentException("Argument \"myJid\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("myJid", myJid);
    } else {
      throw new IllegalArgumentException("Required argument \"myJid\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public String getChatJid() {
    // Unchecked cast. Instances made through the factories or Builders always hold a non-null
    // String.
    return (String) arguments.get("chatJid");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public String getMyJid() {
    return (String) arguments.get("myJid");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    // Each key is written only when present. For an instance from the factories both are present,
    // so the Bundle reads back through fromBundle unchanged.
    if (arguments.containsKey("chatJid")) {
      String chatJid = (String) arguments.get("chatJid");
      __result.putString("chatJid", chatJid);
    }
    if (arguments.containsKey("myJid")) {
      String myJid = (String) arguments.get("myJid");
      __result.putString("myJid", myJid);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("chatJid")) {
      String chatJid = (String) arguments.get("chatJid");
      __result.set("chatJid", chatJid);
    }
    if (arguments.containsKey("myJid")) {
      String myJid = (String) arguments.get("myJid");
      __result.set("myJid", myJid);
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
    MembersFragmentArgs that = (MembersFragmentArgs) object;
    // For each argument, both sides must agree on having the key and on its value; chatJid is
    // compared before myJid.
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
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    result = 31 * result + (getChatJid() != null ? getChatJid().hashCode() : 0);
    // Folds both hashes as 31 * (31 + hash(chatJid)) + hash(myJid), wrapping on int overflow; a
    // null value counts as 0.
    result = 31 * result + (getMyJid() != null ? getMyJid().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    // Shows both values, for example MembersFragmentArgs{chatJid=a, myJid=b}.
    return "MembersFragmentArgs{"
        + "chatJid=" + getChatJid()
        + ", myJid=" + getMyJid()
        + "}";
  }

  public static final class Builder {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public Builder(@NonNull MembersFragmentArgs original) {
      this.arguments.putAll(original.arguments);
    }

    @SuppressWarnings("unchecked")
    public Builder(@NonNull String chatJid, @NonNull String myJid) {
      // chatJid is stored before myJid is checked, but a throw discards the half-filled Builder
      // anyway.
      if (chatJid == null) {
        throw new IllegalArgumentException("Argument \"chatJid\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("chatJid", chatJid);
      if (myJid == null) {
        throw new IllegalArgumentException("Argument \"myJid\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("myJid", myJid);
    }

    @NonNull
    public MembersFragmentArgs build() {
      // The private constructor copies this map, so the Builder stays usable and later setters do
      // not change built instances.
      MembersFragmentArgs result = new MembersFragmentArgs(arguments);
      return result;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public Builder setChatJid(@NonNull String chatJid) {
      if (chatJid == null) {
        throw new IllegalArgumentException("Argument \"chatJid\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("chatJid", chatJid);
      return this;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public Builder setMyJid(@NonNull String myJid) {
      // Like every setter here, rejects null and returns this for chaining.
      if (myJid == null) {
        throw new IllegalArgumentException("Argument \"myJid\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("myJid", myJid);
      return this;
    }

    @SuppressWarnings({"unchecked","GetterOnBuilder"})
    @NonNull
    public String getChatJid() {
      return (String) arguments.get("chatJid");
    }

    @SuppressWarnings({"unchecked","GetterOnBuilder"})
    @NonNull
    public String getMyJid() {
      return (String) arguments.get("myJid");
    }
  }
}
