/*
 * Holds the four arguments of the mark details graph (personId, groupId, markId and
 * transitionName) in one untyped map keyed by argument name. It converts them between that map, an
 * Android Bundle and a SavedStateHandle. fromBundle and fromSavedStateHandle read each key in a
 * fixed order and throw IllegalArgumentException on the first one missing, so an instance made
 * there holds all four keys. The Builder fills its own map, either from four values or from an
 * existing instance, and build() copies that map into a new instance. The typed getters, equals,
 * hashCode and toString all read back through the map with casts.
 */
package ru.jaltatec.app;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class MarkDetailsNavigationGraphArgs implements NavArgs {
  /**
   * Raw map from argument name to boxed value: Long for the three ids and String for
   * transitionName. The getters rely on that type per key when they cast.
   */
  private final HashMap arguments = new HashMap();

  private MarkDetailsNavigationGraphArgs() {
  }

  /**
   * putAll copies the entries into this instance's own map, so later setter calls on the Builder
   * that made it do not change an args object already built.
   */
  private MarkDetailsNavigationGraphArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public static MarkDetailsNavigationGraphArgs fromBundle(@NonNull Bundle bundle) {
    MarkDetailsNavigationGraphArgs __result = new MarkDetailsNavigationGraphArgs();
    // Set before any value is read, so the Bundle unparcels its contents with this class's loader.
    bundle.setClassLoader(MarkDetailsNavigationGraphArgs.class.getClassLoader());
    // Keys are checked in the order personId, groupId, markId, transitionName. For a bundle
    // holding only personId and markId, the groupId check throws and markId is never read.
    if (bundle.containsKey("personId")) {
      long personId;
      personId = bundle.getLong("personId");
      __result.arguments.put("personId", personId);
    } else {
      throw new IllegalArgumentException("Required argument \"personId\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("groupId")) {
      long groupId;
      groupId = bundle.getLong("groupId");
      __result.arguments.put("groupId", groupId);
    } else {
      throw new IllegalArgumentException("Required argument \"groupId\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("markId")) {
      long markId;
      markId = bundle.getLong("markId");
      __result.arguments.put("markId", markId);
    } else {
      throw new IllegalArgumentException("Required argument \"markId\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("transitionName")) {
      String transitionName;
      transitionName = bundle.getString("transitionName");
      __result.arguments.put("transitionName", transitionName);
    } else {
      throw new IllegalArgumentException("Required argument \"transitionName\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public static MarkDetailsNavigationGraphArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    // Same checks and order as fromBundle, but no class loader is set. Each get is typed by its
    // local variable, so a stored long comes back as a boxed Long and is unboxed on assignment.
    MarkDetailsNavigationGraphArgs __result = new MarkDetailsNavigationGraphArgs();
    if (savedStateHandle.contains("personId")) {
      long personId;
      personId = savedStateHandle.get("personId");
      __result.arguments.put("personId", personId);
    } else {
      throw new IllegalArgumentException("Required argument \"personId\" is missing and does not have an android:defaultValue");
    }
    if (savedStateHandle.contains("groupId")) {
      long groupId;
      groupId = savedStateHandle.get("groupId");
      __result.arguments.put("groupId", groupId);
    } else {
      throw new IllegalArgumentException("Required argument \"groupId\" is missing and does not have an android:defaultValue");
    }
    if (savedStateHandle.contains("markId")) {
      long markId;
      markId = savedStateHandle.get("markId");
      __result.arguments.put("markId", markId);
    } else {
      throw new IllegalArgumentException("Required argument \"markId\" is missing and does not have an android:defaultValue");
    }
    if (savedStateHandle.contains("transitionName")) {
      String transitionName;
      transitionName = savedStateHandle.get("transitionName");
      __result.arguments.put("transitionName", transitionName);
    } else {
      throw new IllegalArgumentException("Required argument \"transitionName\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  public long getPersonId() {
    // The (long) cast on an Object unboxes a Long. It works because every put in this class stores
    // the three ids as Long.
    return (long) arguments.get("personId");
  }

  public long getGroupId() {
    return (long) arguments.get("groupId");
  }

  public long getMarkId() {
    return (long) arguments.get("markId");
  }

  @NonNull
  public String getTransitionName() {
    return (String) arguments.get("transitionName");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    // Only keys present in the map are written. An instance holding all four keys therefore
    // survives toBundle followed by fromBundle with every value kept.
    Bundle __result = new Bundle();
    if (arguments.containsKey("personId")) {
      long personId = (long) arguments.get("personId");
      __result.putLong("personId", personId);
    }
    if (arguments.containsKey("groupId")) {
      long groupId = (long) arguments.get("groupId");
      __result.putLong("groupId", groupId);
    }
    if (arguments.containsKey("markId")) {
      long markId = (long) arguments.get("markId");
      __result.putLong("markId", markId);
    }
    if (arguments.containsKey("transitionName")) {
      String transitionName = (String) arguments.get("transitionName");
      __result.putString("transitionName", transitionName);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    // A fresh handle is filled with the same keys and value types as toBundle, so
    // fromSavedStateHandle can read it back.
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("personId")) {
      long personId = (long) arguments.get("personId");
      __result.set("personId", personId);
    }
    if (arguments.containsKey("groupId")) {
      long groupId = (long) arguments.get("groupId");
      __result.set("groupId", groupId);
    }
    if (arguments.containsKey("markId")) {
      long markId = (long) arguments.get("markId");
      __result.set("markId", markId);
    }
    if (arguments.containsKey("transitionName")) {
      String transitionName = (String) arguments.get("transitionName");
      __result.set("transitionName", transitionName);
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
    MarkDetailsNavigationGraphArgs that = (MarkDetailsNavigationGraphArgs) object;
    // The presence of each key must match on both sides before its value is compared. Keys are
    // checked in the same order as in fromBundle.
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
    // transitionName is compared with equals, not by reference, and two nulls count as equal.
    if (getTransitionName() != null ? !getTransitionName().equals(that.getTransitionName()) : that.getTransitionName() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Each long is folded to an int by xoring its high and low halves. For personId 5 this gives
    // 5, so result becomes 31*1+5 = 36; for -1 the two halves cancel and add 0.
    result = 31 * result + (int) (getPersonId() ^ (getPersonId() >>> 32));
    result = 31 * result + (int) (getGroupId() ^ (getGroupId() >>> 32));
    result = 31 * result + (int) (getMarkId() ^ (getMarkId() >>> 32));
    // A null transitionName adds 0, which matches the null case in equals.
    result = 31 * result + (getTransitionName() != null ? getTransitionName().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "MarkDetailsNavigationGraphArgs{"
        + "personId=" + getPersonId()
        + ", groupId=" + getGroupId()
        + ", markId=" + getMarkId()
        + ", transitionName=" + getTransitionName()
        + "}";
  }

  /**
   * Mutable counterpart for making or changing args before build(). It keeps its own map, separate
   * from any instance it was copied from.
   */
  public static final class Builder {
    private final HashMap arguments = new HashMap();

    /**
     * Sets all four keys, so an instance built from it passes the required-key checks of
     * fromBundle after toBundle.
     */
    public Builder(long personId, long groupId, long markId, @NonNull String transitionName) {
      this.arguments.put("personId", personId);
      this.arguments.put("groupId", groupId);
      this.arguments.put("markId", markId);
      this.arguments.put("transitionName", transitionName);
    }

    /**
     * Copies every entry of the given args, so later setter calls leave the original unchanged.
     */
    public Builder(@NonNull MarkDetailsNavigationGraphArgs original) {
      this.arguments.putAll(original.arguments);
    }

    @NonNull
    public MarkDetailsNavigationGraphArgs build() {
      return new MarkDetailsNavigationGraphArgs(arguments);
    }

    /**
     * Each setter overwrites one entry and returns this, so calls can be chained.
     */
    @NonNull
    public Builder setPersonId(long personId) {
      this.arguments.put("personId", personId);
      return this;
    }

    @NonNull
    public Builder setGroupId(long groupId) {
      this.arguments.put("groupId", groupId);
      return this;
    }

    @NonNull
    public Builder setMarkId(long markId) {
      this.arguments.put("markId", markId);
      return this;
    }

    @NonNull
    public Builder setTransitionName(@NonNull String transitionName) {
      this.arguments.put("transitionName", transitionName);
      return this;
    }

    public long getPersonId() {
      return (long) arguments.get("personId");
    }

    public long getGroupId() {
      return (long) arguments.get("groupId");
    }

    public long getMarkId() {
      return (long) arguments.get("markId");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getTransitionName() {
      return (String) arguments.get("transitionName");
    }
  }
}
