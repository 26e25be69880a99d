/*
 * Carries the four long arguments of the subject details screen (personId, groupId, subjectId,
 * periodId) as boxed Longs in one HashMap keyed by argument name. An instance is read from a
 * Bundle or a SavedStateHandle, where every key is required and a missing one throws
 * IllegalArgumentException, or assembled through the nested Builder. It is written back with
 * toBundle or toSavedStateHandle under the same key strings, so a write followed by a read gives
 * back equal values. Getters unbox from the map, and equals, hashCode and toString all go through
 * those getters.
 */
package ru.jaltatec.app.ui.main.sections.grades.subjectDetails.views;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class SubjectDetailsFragmentArgs implements NavArgs {
  /**
   * Raw map from argument name to autoboxed Long; its key strings must match the ones used by the
   * read and write methods.
   */
  private final HashMap arguments = new HashMap();

  private SubjectDetailsFragmentArgs() {
  }

  private SubjectDetailsFragmentArgs(@NonNull HashMap argumentsMap) {
    // Copies the builder's entries, so setter calls on that Builder after build do not change this
    // instance.
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static SubjectDetailsFragmentArgs fromBundle(@NonNull Bundle bundle) {
    SubjectDetailsFragmentArgs __result = new SubjectDetailsFragmentArgs();
    // The class loader is set before any read, so unparceling uses this class's loader.
    bundle.setClassLoader(SubjectDetailsFragmentArgs.class.getClassLoader());
    // containsKey is checked first because getLong returns 0 for an absent key, which could not be
    // told apart from a real id of 0.
    if (bundle.containsKey("personId")) {
      long personId;
      personId = bundle.getLong("personId");
      __result.arguments.put("personId", personId);
    } else {
      // Keys are checked in field order, so a bundle missing both personId and groupId reports
      // personId.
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

  @NonNull
  @SuppressWarnings("unchecked")
  public static SubjectDetailsFragmentArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    SubjectDetailsFragmentArgs __result = new SubjectDetailsFragmentArgs();
    if (savedStateHandle.contains("personId")) {
      long personId;
      // get is generic, so assigning it to a long unboxes the stored value; the key must hold a
      // Long.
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

  public long getPersonId() {
    // Every instance holds all four keys: both read methods throw before returning an incomplete
    // one, and both Builder constructors fill all four, so this cast always finds a Long.
    return (long) arguments.get("personId");
  }

  public long getGroupId() {
    return (long) arguments.get("groupId");
  }

  public long getSubjectId() {
    return (long) arguments.get("subjectId");
  }

  public long getPeriodId() {
    return (long) arguments.get("periodId");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    // For instances made by this class the guard is always true; each value is written with
    // putLong under the key fromBundle reads.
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
    // Fills a fresh handle with the same keys that fromSavedStateHandle expects.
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
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    SubjectDetailsFragmentArgs that = (SubjectDetailsFragmentArgs) object;
    // Each key is compared first by presence and then by value, in field order, stopping at the
    // first difference.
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
  public int hashCode() {
    int result = 1;
    // Each long is folded to an int by xoring its high and low 32 bits, as Long.hashCode does,
    // then mixed with the factor 31; for example 4294967297 has both halves equal to 1 and adds 0,
    // and all-zero ids give 31^4 = 923521.
    result = 31 * result + (int)(getPersonId() ^ (getPersonId() >>> 32));
    result = 31 * result + (int)(getGroupId() ^ (getGroupId() >>> 32));
    result = 31 * result + (int)(getSubjectId() ^ (getSubjectId() >>> 32));
    result = 31 * result + (int)(getPeriodId() ^ (getPeriodId() >>> 32));
    return result;
  }

  @Override
  public String toString() {
    // For ids 1, 2, 3, 4 this yields SubjectDetailsFragmentArgs{personId=1, groupId=2,
    // subjectId=3, periodId=4}.
    return "SubjectDetailsFragmentArgs{"
        + "personId=" + getPersonId()
        + ", groupId=" + getGroupId()
        + ", subjectId=" + getSubjectId()
        + ", periodId=" + getPeriodId()
        + "}";
  }

  /**
   * Mutable holder for building or modifying arguments; its map is copied on build, never shared.
   */
  public static final class Builder {
    private final HashMap arguments = new HashMap();

    /**
     * All four values are required up front, so build always produces a complete set.
     */
    public Builder(long personId, long groupId, long subjectId, long periodId) {
      this.arguments.put("personId", personId);
      this.arguments.put("groupId", groupId);
      this.arguments.put("subjectId", subjectId);
      this.arguments.put("periodId", periodId);
    }

    @SuppressWarnings({"unchecked","CheckResult"})
    public Builder(@NonNull SubjectDetailsFragmentArgs original) {
      // Copies the original's entries, so setters on this Builder leave the original unchanged.
      this.arguments.putAll(original.arguments);
    }

    @NonNull
    public SubjectDetailsFragmentArgs build() {
      // Each call makes a new instance with its own copy, so the Builder can be changed and built
      // again.
      SubjectDetailsFragmentArgs result = new SubjectDetailsFragmentArgs(arguments);
      return result;
    }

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
    public Builder setSubjectId(long subjectId) {
      this.arguments.put("subjectId", subjectId);
      return this;
    }

    @NonNull
    public Builder setPeriodId(long periodId) {
      this.arguments.put("periodId", periodId);
      return this;
    }

    /**
     * Returns the Builder's current value, including any change made by a setter.
     */
    public long getPersonId() {
      return (long) arguments.get("personId");
    }

    public long getGroupId() {
      return (long) arguments.get("groupId");
    }

    public long getSubjectId() {
      return (long) arguments.get("subjectId");
    }

    public long getPeriodId() {
      return (long) arguments.get("periodId");
    }
  }
}
