/*
 * Holds the four arguments of the mark-details screen (three long ids and a transition name) in
 * one string-keyed map, and converts them to and from an Android Bundle or a SavedStateHandle. The
 * two factory methods check each key in a fixed order and throw IllegalArgumentException at the
 * first absent one. Builder fills the same kind of map, either from four explicit values or by
 * copying an existing instance, and build hands it to the private map constructor. Every path that
 * creates an instance stores all four keys, and the getters, toBundle, toSavedStateHandle, equals
 * and hashCode rely on that.
 */
package ru.jaltatec.app.ui.main.sections.feed.markDetails.view;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class MarkDetailsFragmentArgs implements NavArgs {
    /**
     * Raw map keyed by argument name; ids are stored as boxed Long and the transition name as
     * String, and every getter cast depends on exactly these value types.
     */
    private final HashMap arguments = new HashMap();

    /**
     * Starts with an empty map, so it is only safe because both factory methods fill or reject
     * every key before returning the instance.
     */
    private MarkDetailsFragmentArgs() {
    }

    @SuppressWarnings("unchecked")
    private MarkDetailsFragmentArgs(HashMap argumentsMap) {
        // Entries are copied into this instance's own map, so later Builder setter calls do not
        // change an instance that was already built.
        this.arguments.putAll(argumentsMap);
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public static MarkDetailsFragmentArgs fromBundle(@NonNull Bundle bundle) {
        MarkDetailsFragmentArgs __result = new MarkDetailsFragmentArgs();
        // Sets the loader the Bundle uses to unparcel its contents; it is set before the first key
        // lookup, since that lookup may trigger unparcelling.
        bundle.setClassLoader(MarkDetailsFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("personId")) {
            long personId;
            // Bundle.getLong returns 0 instead of throwing when the key holds a value of another
            // type, so a wrongly typed id becomes 0 here.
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
            // getString can return null for a present key, so a required transitionName may still
            // be null, and getTransitionName then returns null.
            transitionName = bundle.getString("transitionName");
            __result.arguments.put("transitionName", transitionName);
        } else {
            throw new IllegalArgumentException("Required argument \"transitionName\" is missing and does not have an android:defaultValue");
        }
        return __result;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public static MarkDetailsFragmentArgs fromSavedStateHandle(
            @NonNull SavedStateHandle savedStateHandle) {
        MarkDetailsFragmentArgs __result = new MarkDetailsFragmentArgs();
        if (savedStateHandle.contains("personId")) {
            long personId;
            //noinspection ConstantConditions
            personId = (Long) savedStateHandle.get("personId");
            __result.arguments.put("personId", personId);
        } else {
            throw new IllegalArgumentException("Required argument \"personId\" is missing and does not have an android:defaultValue");
        }
        if (savedStateHandle.contains("groupId")) {
            long groupId;
            //noinspection ConstantConditions
            groupId = (Long) savedStateHandle.get("groupId");
            __result.arguments.put("groupId", groupId);
        } else {
            throw new IllegalArgumentException("Required argument \"groupId\" is missing and does not have an android:defaultValue");
        }
        if (savedStateHandle.contains("markId")) {
            long markId;
            //noinspection ConstantConditions
            markId = (Long) savedStateHandle.get("markId");
            __result.arguments.put("markId", markId);
        } else {
            throw new IllegalArgumentException("Required argument \"markId\" is missing and does not have an android:defaultValue");
        }
        if (savedStateHandle.contains("transitionName")) {
            String transitionName;
            //noinspection ConstantConditions
            transitionName = (String) savedStateHandle.get("transitionName");
            __result.arguments.put("transitionName", transitionName);
        } else {
            throw new IllegalArgumentException("Required argument \"transitionName\" is missing and does not have an android:defaultValue");
        }
        return __result;
    }

    @SuppressWarnings("unchecked")
    public long getPersonId() {
        // Unboxes the stored Long, which would throw NullPointerException if the key were absent;
        // every construction path stores it.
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

    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle toBundle() {
        // Each key is written only when present. Because every instance holds all four, the result
        // always has all four keys and passes fromBundle's checks again.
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
        // Mirrors toBundle, so its output has all four keys and is accepted by
        // fromSavedStateHandle.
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
        MarkDetailsFragmentArgs that = (MarkDetailsFragmentArgs) object;
        // Checks key presence before comparing values, so an instance missing a key never equals
        // one that has it.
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
        // Null-safe comparison: two null transition names are equal, while null and non-null are
        // not.
        if (getTransitionName() != null ? !getTransitionName().equals(that.getTransitionName()) : that.getTransitionName() != null) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Combines the same four values that equals compares, so equal instances get equal hashes.
        int result = 1;
        // Folds the high 32 bits into the low ones, as Long.hashCode does; for example
        // 0x1_00000005 XOR 1 gives 0x1_00000004, which truncates to 4.
        result = 31 * result + (int) (getPersonId() ^ (getPersonId() >>> 32));
        result = 31 * result + (int) (getGroupId() ^ (getGroupId() >>> 32));
        result = 31 * result + (int) (getMarkId() ^ (getMarkId() >>> 32));
        result = 31 * result + (getTransitionName() != null ? getTransitionName().hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "MarkDetailsFragmentArgs{"
                + "personId=" + getPersonId()
                + ", groupId=" + getGroupId()
                + ", markId=" + getMarkId()
                + ", transitionName=" + getTransitionName()
                + "}";
    }

    /**
     * Its four-value constructor stores every key, so any built instance passes the getters'
     * unboxing. Setters overwrite one entry and return this for chaining.
     */
    public static final class Builder {
        private final HashMap arguments = new HashMap();

        public Builder(long personId, long groupId, long markId,
                @NonNull String transitionName) {
            arguments.put("personId", personId);
            arguments.put("groupId", groupId);
            arguments.put("markId", markId);
            arguments.put("transitionName", transitionName);
        }

        public Builder(@NonNull MarkDetailsFragmentArgs original) {
            // Reads the original's private map directly, which is allowed because Builder is
            // nested in the same class; only the entries are copied.
            this.arguments.putAll(original.arguments);
        }

        @NonNull
        public MarkDetailsFragmentArgs build() {
            // The private constructor copies this map, so calling build again after further setter
            // calls yields a separate instance.
            MarkDetailsFragmentArgs result = new MarkDetailsFragmentArgs(arguments);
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
        public Builder setMarkId(long markId) {
            this.arguments.put("markId", markId);
            return this;
        }

        @NonNull
        public Builder setTransitionName(@NonNull String transitionName) {
            this.arguments.put("transitionName", transitionName);
            return this;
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
        @NonNull
        public String getTransitionName() {
            return (String) arguments.get("transitionName");
        }
    }
}
