/*
 * Carries the two arguments of a dialog, a required string under "text" and a required boolean
 * under "showStoreLink", in one untyped map, and converts them to and from a Bundle and a
 * SavedStateHandle. Instances come from fromBundle, fromSavedStateHandle or the nested Builder,
 * and each of these routes either stores both keys or throws, so the getters can unbox without a
 * presence check. toBundle and toSavedStateHandle write back under the same key names the readers
 * expect, so a round trip yields an equal object. equals, hashCode and toString all work through
 * the typed getters.
 */
package ru.jaltatec.app.ui.login.view.dialog;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class LoginAccessDeniedDialogFragmentArgs implements NavArgs {
    /**
     * Raw map keyed by argument name; its values are a String and a boxed Boolean, which the
     * getters cast back.
     */
    private final HashMap arguments = new HashMap();

    /**
     * Used only by the two static readers, which fill the map key by key before returning it.
     */
    private LoginAccessDeniedDialogFragmentArgs() {
    }

    /**
     * Copies the entries, so a Builder changed after build() does not alter the object it already
     * built.
     */
    private LoginAccessDeniedDialogFragmentArgs(HashMap argumentsMap) {
        arguments.putAll(argumentsMap);
    }

    @NonNull
    public static LoginAccessDeniedDialogFragmentArgs fromBundle(@NonNull Bundle bundle) {
        LoginAccessDeniedDialogFragmentArgs __result = new LoginAccessDeniedDialogFragmentArgs();
        // Sets the class loader before any read so values are unpacked with this class's loader
        // rather than the default one.
        bundle.setClassLoader(LoginAccessDeniedDialogFragmentArgs.class.getClassLoader());
        // Both keys are required: a missing one throws IllegalArgumentException instead of falling
        // back to a default, and "text" is checked first, so when both are absent the message
        // names "text".
        if (bundle.containsKey("text")) {
            String text;
            // A key that is present with a null value still passes containsKey, so null is stored
            // as it is.
            text = bundle.getString("text");
            __result.arguments.put("text", text);
        } else {
            throw new IllegalArgumentException("Required argument \"text\" is missing and does not have an android:defaultValue");
        }
        if (bundle.containsKey("showStoreLink")) {
            boolean showStoreLink;
            showStoreLink = bundle.getBoolean("showStoreLink");
            __result.arguments.put("showStoreLink", showStoreLink);
        } else {
            throw new IllegalArgumentException("Required argument \"showStoreLink\" is missing and does not have an android:defaultValue");
        }
        return __result;
    }

    @NonNull
    public static LoginAccessDeniedDialogFragmentArgs fromSavedStateHandle(
            @NonNull SavedStateHandle savedStateHandle) {
        LoginAccessDeniedDialogFragmentArgs __result = new LoginAccessDeniedDialogFragmentArgs();
        // Same contract as fromBundle but reading from the state handle; the boolean is unboxed
        // from the stored object.
        if (savedStateHandle.contains("text")) {
            String text;
            text = savedStateHandle.get("text");
            __result.arguments.put("text", text);
        } else {
            throw new IllegalArgumentException("Required argument \"text\" is missing and does not have an android:defaultValue");
        }
        if (savedStateHandle.contains("showStoreLink")) {
            boolean showStoreLink;
            showStoreLink = savedStateHandle.get("showStoreLink");
            __result.arguments.put("showStoreLink", showStoreLink);
        } else {
            throw new IllegalArgumentException("Required argument \"showStoreLink\" is missing and does not have an android:defaultValue");
        }
        return __result;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getText() {
        return (String) arguments.get("text");
    }

    @SuppressWarnings("unchecked")
    public boolean getShowStoreLink() {
        // Unboxes the stored Boolean; every construction path puts this key, so the lookup finds a
        // value.
        return (boolean) arguments.get("showStoreLink");
    }

    @SuppressWarnings("unchecked")

    @NonNull
    public Bundle toBundle() {
        // The containsKey guards keep absent keys out of the output; since both keys are always
        // set, both entries get written, under the names fromBundle reads.
        Bundle __result = new Bundle();
        if (arguments.containsKey("text")) {
            String text = (String) arguments.get("text");
            __result.putString("text", text);
        }
        if (arguments.containsKey("showStoreLink")) {
            boolean showStoreLink = (boolean) arguments.get("showStoreLink");
            __result.putBoolean("showStoreLink", showStoreLink);
        }
        return __result;
    }

    @SuppressWarnings("unchecked")

    @NonNull
    public SavedStateHandle toSavedStateHandle() {
        SavedStateHandle __result = new SavedStateHandle();
        if (arguments.containsKey("text")) {
            String text = (String) arguments.get("text");
            __result.set("text", text);
        }
        if (arguments.containsKey("showStoreLink")) {
            boolean showStoreLink = (boolean) arguments.get("showStoreLink");
            __result.set("showStoreLink", showStoreLink);
        }
        return __result;
    }

    @SuppressWarnings("unchecked")
    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        LoginAccessDeniedDialogFragmentArgs that = (LoginAccessDeniedDialogFragmentArgs) object;
        // Compares key presence first and then the values, treating a null text as equal only to
        // another null text.
        if (arguments.containsKey("text") != that.arguments.containsKey("text")) {
            return false;
        }
        if (getText() != null ? !getText().equals(that.getText()) : that.getText() != null) {
            return false;
        }
        if (arguments.containsKey("showStoreLink") != that.arguments.containsKey("showStoreLink")) {
            return false;
        }
        if (getShowStoreLink() != that.getShowStoreLink()) {
            return false;
        }
        return true;
    }

    @SuppressWarnings("unchecked")
    @Override
    public int hashCode() {
        int result = 1;
        // Folds with the multiplier 31. For text hash h and showStoreLink true the result is
        // 31*(31*1+h)+1 = 962+31h, wrapping on int overflow. A null text contributes 0.
        result = 31 * result + (getText() != null ? getText().hashCode() : 0);
        result = 31 * result + (getShowStoreLink() ? 1 : 0);
        return result;
    }

    @SuppressWarnings("unchecked")
    @Override
    public String toString() {
        return "LoginAccessDeniedDialogFragmentArgs{"
                + "text=" + getText()
                + ", showStoreLink=" + getShowStoreLink()
                + "}";
    }

    /**
     * Mutable builder whose setters overwrite the same keys and return this, so calls can be
     * chained.
     */
    public static final class Builder {
        private final HashMap arguments = new HashMap();

        @SuppressWarnings("unchecked")
        public Builder(@NonNull LoginAccessDeniedDialogFragmentArgs original) {
            this.arguments.putAll(original.arguments);
        }

        @SuppressWarnings("unchecked")
        public Builder(@NonNull String text, boolean showStoreLink) {
            this.arguments.put("text", text);
            this.arguments.put("showStoreLink", showStoreLink);
        }

        @NonNull
        @SuppressWarnings("unchecked")
        public LoginAccessDeniedDialogFragmentArgs build() {
            LoginAccessDeniedDialogFragmentArgs result = new LoginAccessDeniedDialogFragmentArgs(arguments);
            return result;
        }

        @NonNull
        @SuppressWarnings("unchecked")
        public Builder setText(@NonNull String text) {
            this.arguments.put("text", text);
            return this;
        }

        @NonNull
        @SuppressWarnings("unchecked")
        public Builder setShowStoreLink(boolean showStoreLink) {
            this.arguments.put("showStoreLink", showStoreLink);
            return this;
        }

        @SuppressWarnings({"unchecked", "GetterOnBuilder"})
        @NonNull
        public String getText() {
            return (String) arguments.get("text");
        }

        @SuppressWarnings({"unchecked", "GetterOnBuilder"})
        public boolean getShowStoreLink() {
            return (boolean) arguments.get("showStoreLink");
        }
    }
}
