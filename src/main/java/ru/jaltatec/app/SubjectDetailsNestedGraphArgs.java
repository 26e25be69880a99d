/*
 * Holds four required long ids (personId, groupId, subjectId, periodId) for a navigation
 * destination and converts them to and from a Bundle and a SavedStateHandle. Every way of creating
 * an instance either puts all four keys into one private map of boxed Long values or throws first.
 * The ways are fromBundle, fromSavedStateHandle and the Builder. So the getters can unbox without
 * a presence check. toBundle and toSavedStateHandle write the same keys that fromBundle and
 * fromSavedStateHandle read, so a round trip gives an equal instance.
 */
package ru.jaltatec.app;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class SubjectDetailsNestedGraphArgs implements NavArgs {
  /**
   * Raw map keyed by argument name, each value a boxed Long; it is filled only while an instance
   * is being created and not changed afterwards.
   */
  private final HashMap arguments = new HashMap();

  /**
   * Used only by the two factory methods, which fill the map themselves before returning the
   * instance.
   */
  private SubjectDetailsNestedGraphArgs() {
  }

  private SubjectDetailsNestedGraphArgs(HashMap argumentsMap) {
    // Copies the entries, so later setter calls on the Builder that supplied the map do not reach
    // this instance.
    this.arguments.putAll(argumentsMap);
  }

  @SuppressWarnings("unchecked")
  public static SubjectDetailsNestedGraphArgs fromBundle(Bundle bundle) {
    SubjectDetailsNestedGraphArgs __result = new SubjectDetailsNestedGraphArgs();
    // The Bundle gets this class's class loader before any value is read from it.
    bundle.setClassLoader(SubjectDetailsNestedGraphArgs.class.getClassLoader());
    // Keys are checked in the order personId, groupId, subjectId, periodId, so the first missing
    // key is the one reported. None has a default, so any absent key aborts with
    // IllegalArgumentException.
    if (bundle.containsKey("personId")) {
      long personId;
      // If the key holds a value of another type, Bundle.getLong returns 0L instead of failing;
      // the primitive is boxed to Long when it is stored in the map.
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
    if (bundle.containsKey("subjectId")) {
      long subjectId;
      subjectId = bundle.getLong("subjectId");
      __result.arguments.put("subjectId", subjectId);
    } else {
      throw new IllegalArgumentException("Required argument \"subjectId\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("periodId")) {
      long periodId;
      periodId = bundle.getLong("periodId");
      __result.arguments.put("periodId", periodId);
    } else {
      throw new IllegalArgumentException("Required argument \"periodId\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public static SubjectDetailsNestedGraphArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    SubjectDetailsNestedGraphArgs __result = new SubjectDetailsNestedGraphArgs();
    if (savedStateHandle.contains("personId")) {
      long personId;
      // Unlike fromBundle there is no class-loader step. The stored value is cast to Long when it
      // is unboxed into the long local, so it must have been stored as a Long, as
      // toSavedStateHandle does; an Integer here would throw ClassCastException.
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
    if (savedStateHandle.contains("subjectId")) {
      long subjectId;
      subjectId = savedStateHandle.get("subjectId");
      __result.arguments.put("subjectId", subjectId);
    } else {
      throw new IllegalArgumentException("Required argument \"subjectId\" is missing and does not have an android:defaultValue");
    }
    if (savedStateHandle.contains("periodId")) {
      long periodId;
      periodId = savedStateHandle.get("periodId");
      __result.arguments.put("periodId", periodId);
    } else {
      throw new IllegalArgumentException("Required argument \"periodId\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public long getPersonId() {
    // Unboxing cast; the key is always present because every construction path stores all four
    // ids.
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

  @SuppressWarnings("unchecked")
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    // For instances of this class the presence checks always pass, so all four ids are written
    // with putLong, matching the getLong reads in fromBundle.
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

  @SuppressWarnings("unchecked")
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    // Values are stored boxed as Long, the type fromSavedStateHandle expects when it unboxes them.
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("personId")) {
      long personId = (long) arguments.get("personId");
      __result.set("personId", personId);
    }
    if (arguments.containsKey("groupId")) {
      long groupId = (long) arguments.get("groupId");
      __result.set("groupId", groupId);
    }
    if (arguments.containsKey("subjectId")) {
      long subjectId = (long) arguments.get("subjectId");
      __result.set("subjectId", subjectId);
    }
    if (arguments.containsKey("periodId")) {
      long periodId = (long) arguments.get("periodId");
      __result.set("periodId", periodId);
    }
    return __result;
  }

  @Override
  @SuppressWarnings("unchecked")
  public boolean equals(Object object) {
    if (this == object) {
      return true;
    }
    if (object == null || getClass() != object.getClass()) {
      return false;
    }
    SubjectDetailsNestedGraphArgs that = (SubjectDetailsNestedGraphArgs) object;
    // For each id, key presence must match and then the primitive values must be equal. Checking
    // stops at the first difference, in the same key order used elsewhere.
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
    return true;
  }

  @Override
  @SuppressWarnings("unchecked")
  public int hashCode() {
    int result = 1;
    // Same folding as Long.hashCode: the high 32 bits are XORed into the low 32 and the result is
    // truncated. So personId = 4294967296 (1L << 32) contributes 1, and after this step result =
    // 31 * 1 + 1 = 32.
    result = 31 * result + (int)(getPersonId() ^ (getPersonId() >>> 32));
    result = 31 * result + (int)(getGroupId() ^ (getGroupId() >>> 32));
    result = 31 * result + (int)(getSubjectId() ^ (getSubjectId() >>> 32));
    result = 31 * result + (int)(getPeriodId() ^ (getPeriodId() >>> 32));
    return result;
  }

  @Override
  @SuppressWarnings("unchecked")
  public String toString() {
    // Lists the four ids in the same fixed order as the other methods.
    return "SubjectDetailsNestedGraphArgs{"
        + "personId=" + getPersonId()
        + ", groupId=" + getGroupId()
        + ", subjectId=" + getSubjectId()
        + ", periodId=" + getPeriodId()
        + "}";
  }

  /**
   * Creates an instance from all four ids or copies an existing one; any id can be replaced
   * through the chained setters before build takes a snapshot.
   */
  public static final class Builder {
    /**
     * Always holds all four keys, since both constructors fill them and the setters only replace
     * values.
     */
    private final HashMap arguments = new HashMap();

    public Builder(long personId, long groupId, long subjectId, long periodId) {
      this.arguments.put("personId", personId);
      this.arguments.put("groupId", groupId);
      this.arguments.put("subjectId", subjectId);
      this.arguments.put("periodId", periodId);
    }

    public Builder(@NonNull SubjectDetailsNestedGraphArgs original) {
      // Copies the entries into this builder's own map, so setters here never change the original
      // instance.
      this.arguments.putAll(original.arguments);
    }

    @NonNull
    public SubjectDetailsNestedGraphArgs build() {
      // The constructor copies the map, so each build result is independent and the builder can
      // keep being changed and reused.
      SubjectDetailsNestedGraphArgs result = new SubjectDetailsNestedGraphArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setPersonId(long personId) {
      // Overwrites the existing entry and returns this builder for chaining.
      this.arguments.put("personId", personId);
      return this;
    }

    @NonNull
    public Builder setGroupId(long groupId) {
      this.arguments.put("groupId", groupId);
      return this;
    }

    @NonNull
    public Builder setSubjectId(long subjectId) {
      this.arguments.put("subjectId", subjectId);
      return this;
    }

    @NonNull
    public Builder setPeriodId(long periodId) {
      this.arguments.put("periodId", periodId);
      return this;
    }

    @SuppressWarnings("unchecked")
    public long getPersonId() {
      // Returns the builder's current value, reflecting any setter calls made since construction.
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
  }
}
