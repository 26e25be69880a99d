/*
 * Moves the two plots of the report sheet between a private map and a Bundle or SavedStateHandle.
 * fromBundle and fromSavedStateHandle copy each key into a new instance and fail on the first key
 * that is missing; the getters cast the stored values back; toBundle and toSavedStateHandle write
 * out each key the map holds. Builder collects the same two keys, and build copies them into a new
 * instance. No path here checks a plot for null.
 */
package ru.jaltatec.app.ui.main.sections.grades.subjectDetails.views;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.io.Serializable;
import java.util.HashMap;

import ru.jaltatec.app.core.networking.responses.ReportDetailsResponse;

/**
 * Arguments of the report bottom sheet: the user's and the group's plots. Both keys are required,
 * though either value may be null.
 */
public class ReportBottomSheetDialogFragmentArgs implements NavArgs {
  /**
   * A raw map from argument name to plot; a key mapped to null still counts as present for
   * containsKey.
   */
  private final HashMap arguments = new HashMap();

  private ReportBottomSheetDialogFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  private ReportBottomSheetDialogFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static ReportBottomSheetDialogFragmentArgs fromBundle(@NonNull Bundle bundle) {
    ReportBottomSheetDialogFragmentArgs __result = new ReportBottomSheetDialogFragmentArgs();
    // Sets this class's loader on the bundle before any get, so the stored responses can be
    // unmarshalled into the app's own class.
    bundle.setClassLoader(ReportBottomSheetDialogFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("reportsPlot")) {
      ReportDetailsResponse reportsPlot;
      // The branch is chosen by the declared response type alone, so for a given build it is the
      // same for both keys and on every call.
      if (Parcelable.class.isAssignableFrom(ReportDetailsResponse.class) || Serializable.class.isAssignableFrom(ReportDetailsResponse.class)) {
        reportsPlot = (ReportDetailsResponse) bundle.get("reportsPlot");
      } else {
        throw new UnsupportedOperationException(ReportDetailsResponse.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      // A null plot is stored as it is; nothing here refuses it.
      __result.arguments.put("reportsPlot", reportsPlot);
    } else {
      throw new IllegalArgumentException("Required argument \"reportsPlot\" is missing and does not have an android:defaultValue");
    }
    // The second key is read only after the first has passed, so a bundle missing both keys fails
    // on reportsPlot.
    if (bundle.containsKey("groupReportsPlot")) {
      ReportDetailsResponse groupReportsPlot;
      if (Parcelable.class.isAssignableFrom(ReportDetailsResponse.class) || Serializable.class.isAssignableFrom(ReportDetailsResponse.class)) {
        groupReportsPlot = (ReportDetailsResponse) bundle.get("groupReportsPlot");
      } else {
        throw new UnsupportedOperationException(ReportDetailsResponse.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      __result.arguments.put("groupReportsPlot", groupReportsPlot);
    } else {
      throw new IllegalArgumentException("Required argument \"groupReportsPlot\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static ReportBottomSheetDialogFragmentArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    ReportBottomSheetDialogFragmentArgs __result = new ReportBottomSheetDialogFragmentArgs();
    if (savedStateHandle.contains("reportsPlot")) {
      ReportDetailsResponse reportsPlot;
      // The handle hands back the stored object with no type test, and a null value is kept.
      reportsPlot = savedStateHandle.get("reportsPlot");
      __result.arguments.put("reportsPlot", reportsPlot);
    } else {
      throw new IllegalArgumentException("Required argument \"reportsPlot\" is missing and does not have an android:defaultValue");
    }
    if (savedStateHandle.contains("groupReportsPlot")) {
      ReportDetailsResponse groupReportsPlot;
      groupReportsPlot = savedStateHandle.get("groupReportsPlot");
      __result.arguments.put("groupReportsPlot", groupReportsPlot);
    } else {
      throw new IllegalArgumentException("Required argument \"groupReportsPlot\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @Nullable
  public ReportDetailsResponse getReportsPlot() {
    return (ReportDetailsResponse) arguments.get("reportsPlot");
  }

  @SuppressWarnings("unchecked")
  @Nullable
  public ReportDetailsResponse getGroupReportsPlot() {
    return (ReportDetailsResponse) arguments.get("groupReportsPlot");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("reportsPlot")) {
      ReportDetailsResponse reportsPlot = (ReportDetailsResponse) arguments.get("reportsPlot");
      // A null plot takes the putParcelable branch whatever the type, since casting null succeeds;
      // the key is still written, so fromBundle on the result finds both keys again.
      if (Parcelable.class.isAssignableFrom(ReportDetailsResponse.class) || reportsPlot == null) {
        __result.putParcelable("reportsPlot", Parcelable.class.cast(reportsPlot));
      } else if (Serializable.class.isAssignableFrom(ReportDetailsResponse.class)) {
        // Reached only for a non-null plot whose type is Serializable and not Parcelable.
        __result.putSerializable("reportsPlot", Serializable.class.cast(reportsPlot));
      } else {
        throw new UnsupportedOperationException(ReportDetailsResponse.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    // Each key is written only if the map has it; instances made by this class's own factories and
    // builder always carry both keys.
    if (arguments.containsKey("groupReportsPlot")) {
      ReportDetailsResponse groupReportsPlot = (ReportDetailsResponse) arguments.get("groupReportsPlot");
      if (Parcelable.class.isAssignableFrom(ReportDetailsResponse.class) || groupReportsPlot == null) {
        __result.putParcelable("groupReportsPlot", Parcelable.class.cast(groupReportsPlot));
      } else if (Serializable.class.isAssignableFrom(ReportDetailsResponse.class)) {
        __result.putSerializable("groupReportsPlot", Serializable.class.cast(groupReportsPlot));
      } else {
        throw new UnsupportedOperationException(ReportDetailsResponse.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("reportsPlot")) {
      ReportDetailsResponse reportsPlot = (ReportDetailsResponse) arguments.get("reportsPlot");
      if (Parcelable.class.isAssignableFrom(ReportDetailsResponse.class) || reportsPlot == null) {
        // The same choice as in toBundle, but the handle takes the value through set rather than
        // through typed put calls.
        __result.set("reportsPlot", Parcelable.class.cast(reportsPlot));
      } else if (Serializable.class.isAssignableFrom(ReportDetailsResponse.class)) {
        __result.set("reportsPlot", Serializable.class.cast(reportsPlot));
      } else {
        throw new UnsupportedOperationException(ReportDetailsResponse.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    if (arguments.containsKey("groupReportsPlot")) {
      ReportDetailsResponse groupReportsPlot = (ReportDetailsResponse) arguments.get("groupReportsPlot");
      if (Parcelable.class.isAssignableFrom(ReportDetailsResponse.class) || groupReportsPlot == null) {
        __result.set("groupReportsPlot", Parcelable.class.cast(groupReportsPlot));
      } else if (Serializable.class.isAssignableFrom(ReportDetailsResponse.class)) {
        __result.set("groupReportsPlot", Serializable.class.cast(groupReportsPlot));
      } else {
        throw new UnsupportedOperationException(ReportDetailsResponse.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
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
    ReportBottomSheetDialogFragmentArgs that = (ReportBottomSheetDialogFragmentArgs) object;
    // Presence is tested before the value because get returns null for a missing key and for a
    // null one alike.
    if (arguments.containsKey("reportsPlot") != that.arguments.containsKey("reportsPlot")) {
      return false;
    }
    if (getReportsPlot() != null ? !getReportsPlot().equals(that.getReportsPlot()) : that.getReportsPlot() != null) {
      return false;
    }
    if (arguments.containsKey("groupReportsPlot") != that.arguments.containsKey("groupReportsPlot")) {
      return false;
    }
    // The second plot is compared the same way, and only once the first has matched.
    if (getGroupReportsPlot() != null ? !getGroupReportsPlot().equals(that.getGroupReportsPlot()) : that.getGroupReportsPlot() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // With both plots null the result is 31 * 1 + 0 = 31, then 31 * 31 + 0 = 961. With hashes a
    // and b it is 961 + 31a + b, so swapping two plots with different hashes changes the result.
    result = 31 * result + (getReportsPlot() != null ? getReportsPlot().hashCode() : 0);
    result = 31 * result + (getGroupReportsPlot() != null ? getGroupReportsPlot().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "ReportBottomSheetDialogFragmentArgs{"
        + "reportsPlot=" + getReportsPlot()
        + ", groupReportsPlot=" + getGroupReportsPlot()
        + "}";
  }

  public static final class Builder {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public Builder(@NonNull ReportBottomSheetDialogFragmentArgs original) {
      // Copies the original's entries, so setter calls on this builder leave the original
      // unchanged.
      this.arguments.putAll(original.arguments);
    }

    @SuppressWarnings("unchecked")
    public Builder(@Nullable ReportDetailsResponse reportsPlot,
        @Nullable ReportDetailsResponse groupReportsPlot) {
      // Both keys are put even when null, so toBundle on a built instance writes both keys and
      // fromBundle's required-key checks pass.
      this.arguments.put("reportsPlot", reportsPlot);
      this.arguments.put("groupReportsPlot", groupReportsPlot);
    }

    @NonNull
    public ReportBottomSheetDialogFragmentArgs build() {
      // The private constructor copies the map, so further setter calls on this builder do not
      // change an instance that is already built.
      ReportBottomSheetDialogFragmentArgs result = new ReportBottomSheetDialogFragmentArgs(arguments);
      return result;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public Builder setReportsPlot(@Nullable ReportDetailsResponse reportsPlot) {
      // Replaces the key's value; null is accepted and stored.
      this.arguments.put("reportsPlot", reportsPlot);
      return this;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public Builder setGroupReportsPlot(@Nullable ReportDetailsResponse groupReportsPlot) {
      this.arguments.put("groupReportsPlot", groupReportsPlot);
      return this;
    }

    @SuppressWarnings({"unchecked","GetterOnBuilder"})
    @Nullable
    public ReportDetailsResponse getReportsPlot() {
      // Returns the value as set so far; null here may be an explicit null plot.
      return (ReportDetailsResponse) arguments.get("reportsPlot");
    }

    @SuppressWarnings({"unchecked","GetterOnBuilder"})
    @Nullable
    public ReportDetailsResponse getGroupReportsPlot() {
      return (ReportDetailsResponse) arguments.get("groupReportsPlot");
    }
  }
}
