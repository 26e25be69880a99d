/*
 * Holds the four navigation arguments of the lesson details screen (personId, groupId, lessonId
 * and subjectName) in one untyped map keyed by argument name. Instances come from fromBundle or
 * fromSavedStateHandle, which check and read each key, or from Builder.build. toBundle and
 * toSavedStateHandle write the map back out. Typed getters unbox or cast the map values, and
 * equals, hashCode and toString are built on those getters. Every construction path shown fills
 * all four keys, so the getters never meet a missing entry.
 */
package ru.jaltatec.app.ui.main.sections.lessonDetails.view;

import android.os.Bundle;

import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.util.HashMap;

/**
 * Arguments container class for the lesson details screen.
 */
public class LessonDetailsFragmentArgs implements NavArgs {
  /**
   * A raw map holding boxed Long and String values, so the getters' casts carry the types and a
   * value of the wrong type fails only when it is read.
   */
  private final HashMap arguments = new HashMap();

  @SuppressWarnings("unchecked")
  private LessonDetailsFragmentArgs(HashMap argumentsMap) {
    // Entries are copied in, so later setter calls on the Builder that supplied this map do not
    // change the built instance.
    this.arguments.putAll(argumentsMap);
  }

  private LessonDetailsFragmentArgs() {
  }

  public static LessonDetailsFragmentArgs fromBundle(Bundle bundle) {
    LessonDetailsFragmentArgs result = new LessonDetailsFragmentArgs();
    // The bundle's class loader is set to this class's loader before reading, so any unparcelling
    // done during the reads resolves against the app's classes.
    bundle.setClassLoader(LessonDetailsFragmentArgs.class.getClassLoader());
    // Keys are checked in a fixed order and the first missing one throws, so a bundle lacking both
    // groupId and lessonId reports only groupId.
    if (bundle.containsKey("personId")) {
      long personId = bundle.getLong("personId");
      result.arguments.put("personId", personId);
    } else {
      throw new IllegalArgumentException("Required argument \"personId\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("groupId")) {
      long groupId = bundle.getLong("groupId");
      result.arguments.put("groupId", groupId);
    } else {
      throw new IllegalArgumentException("Required argument \"groupId\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("lessonId")) {
      long lessonId = bundle.getLong("lessonId");
      result.arguments.put("lessonId", lessonId);
    } else {
      throw new IllegalArgumentException("Required argument \"lessonId\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("subjectName")) {
      // getString yields null when the key is present but holds null, so subjectName can be null
      // even after its presence check.
      String subjectName = bundle.getString("subjectName");
      result.arguments.put("subjectName", subjectName);
    } else {
      throw new IllegalArgumentException("Required argument \"subjectName\" is missing and does not have an android:defaultValue");
    }
    return result;
  }

  @SuppressWarnings("unchecked")
  public static LessonDetailsFragmentArgs fromSavedStateHandle(SavedStateHandle savedStateHandle) {
    LessonDetailsFragmentArgs result = new LessonDetailsFragmentArgs();
    if (savedStateHandle.contains("personId")) {
      // The stored value is unboxed to long, so it must be a non-null Long; an Integer stored
      // under this key would fail with ClassCastException.
      long personId = savedStateHandle.get("personId");
      result.arguments.put("personId", personId);
    } else {
      throw new IllegalArgumentException("Required argument \"personId\" is missing and does not have an android:defaultValue");
    }
    if (savedStateHandle.contains("groupId")) {
      long groupId = savedStateHandle.get("groupId");
      result.arguments.put("groupId", groupId);
    } else {
      throw new IllegalArgumentException("Required argument \"groupId\" is missing and does not have an android:defaultValue");
    }
    if (savedStateHandle.contains("lessonId")) {
      long lessonId = savedStateHandle.get("lessonId");
      result.arguments.put("lessonId", lessonId);
    } else {
      throw new IllegalArgumentException("Required argument \"lessonId\" is missing and does not have an android:defaultValue");
    }
    if (savedStateHandle.contains("subjectName")) {
      String subjectName = savedStateHandle.get("subjectName");
      result.arguments.put("subjectName", subjectName);
    } else {
      throw new IllegalArgumentException("Required argument \"subjectName\" is missing and does not have an android:defaultValue");
    }
    return result;
  }

  public long getPersonId() {
    // Unboxes the stored Long; the key is always present because every construction path inserts
    // it.
    return (long) arguments.get("personId");
  }

  public long getGroupId() {
    return (long) arguments.get("groupId");
  }

  public long getLessonId() {
    return (long) arguments.get("lessonId");
  }

  public String getSubjectName() {
    // May return null, since the readers and the Builder both accept a null subjectName.
    return (String) arguments.get("subjectName");
  }

  @SuppressWarnings("unchecked")
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    // Each presence check passes for any instance built by the code shown, so all four values are
    // written and fromBundle can read the bundle back.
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
      String subjectName = (String) arguments.get("subjectName");
      __result.putString("subjectName", subjectName);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public SavedStateHandle toSavedStateHandle() {
    // Writes the same four keys as toBundle, so fromSavedStateHandle can read the result back.
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("personId")) {
      long personId = (long) arguments.get("personId");
      __result.set("personId", personId);
    }
    if (arguments.containsKey("groupId")) {
      long groupId = (long) arguments.get("groupId");
      __result.set("groupId", groupId);
    }
    if (arguments.containsKey("lessonId")) {
      long lessonId = (long) arguments.get("lessonId");
      __result.set("lessonId", lessonId);
    }
    if (arguments.containsKey("subjectName")) {
      String subjectName = (String) arguments.get("subjectName");
      __result.set("subjectName", subjectName);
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
    LessonDetailsFragmentArgs that = (LessonDetailsFragmentArgs) object;
    // Presence is compared before each value, so two instances are equal only when they hold the
    // same keys with the same values.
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
    // Null-safe string comparison: two null subject names count as equal, but one null and one
    // non-null do not.
    if (getSubjectName() != null ? !getSubjectName().equals(that.getSubjectName()) : that.getSubjectName() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Folds each 64-bit id into 32 bits by XORing its high and low halves: personId 5 gives 5,
    // while 4294967297 (high half 1, low half 1) gives 0.
    result = 31 * result + (int)(getPersonId() ^ (getPersonId() >>> 32));
    result = 31 * result + (int)(getGroupId() ^ (getGroupId() >>> 32));
    result = 31 * result + (int)(getLessonId() ^ (getLessonId() >>> 32));
    // A null subject name contributes 0, consistent with equals treating two nulls as equal.
    result = 31 * result + (getSubjectName() != null ? getSubjectName().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "LessonDetailsFragmentArgs{"
        + "personId=" + getPersonId()
        + ", groupId=" + getGroupId()
        + ", lessonId=" + getLessonId()
        + ", subjectName=" + getSubjectName()
        + "}";
  }

  /**
   * A mutable builder over its own map; each setter overwrites a single key and returns this so
   * calls can be chained.
   */
  public static final class Builder {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public Builder(LessonDetailsFragmentArgs original) {
      // Copies the original's entries, so edits made through this builder leave that instance
      // untouched.
      this.arguments.putAll(original.arguments);
    }

    /**
     * All four required keys are set up front, so every instance built from here is complete.
     */
    public Builder(long personId, long groupId, long lessonId, String subjectName) {
      this.arguments.put("personId", personId);
      this.arguments.put("groupId", groupId);
      this.arguments.put("lessonId", lessonId);
      this.arguments.put("subjectName", subjectName);
    }

    public LessonDetailsFragmentArgs build() {
      // The private constructor copies this map, so the builder can keep being changed after build
      // without altering earlier results.
      LessonDetailsFragmentArgs result = new LessonDetailsFragmentArgs(arguments);
      return result;
    }

    public Builder setPersonId(long personId) {
      this.arguments.put("personId", personId);
      return this;
    }

    public Builder setGroupId(long groupId) {
      this.arguments.put("groupId", groupId);
      return this;
    }

    public Builder setLessonId(long lessonId) {
      this.arguments.put("lessonId", lessonId);
      return this;
    }

    public Builder setSubjectName(String subjectName) {
      this.arguments.put("subjectName", subjectName);
      return this;
    }

    public long getPersonId() {
      return (long) arguments.get("personId");
    }

    public long getGroupId() {
      return (long) arguments.get("groupId");
    }

    public long getLessonId() {
      return (long) arguments.get("lessonId");
    }

    public String getSubjectName() {
      return (String) arguments.get("subjectName");
    }
  }
}
