package ru.jaltatec.app.ui.main.sections.feed.views;

import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.io.Serializable;
import java.util.HashMap;

import ru.jaltatec.app.ui.main.sections.feed.data.LinksWithDescriptionWrapper;

public class ViewImagesFragmentArgs implements NavArgs {
  private final HashMap arguments = new HashMap();

  @SuppressWarnings("unchecked")
  private ViewImagesFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  private ViewImagesFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @SuppressWarnings("unchecked")
  public static ViewImagesFragmentArgs fromBundle(Bundle bundle) {
    ViewImagesFragmentArgs __result = new ViewImagesFragmentArgs();
    bundle.setClassLoader(ViewImagesFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("links")) {
      if (!Parcelable.class.isAssignableFrom(LinksWithDescriptionWrapper.class) && !Serializable.class.isAssignableFrom(LinksWithDescriptionWrapper.class)) {
        throw new UnsupportedOperationException(LinksWithDescriptionWrapper.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      LinksWithDescriptionWrapper links = (LinksWithDescriptionWrapper) bundle.get("links");
      if (links == null) {
        throw new IllegalArgumentException("Argument \"links\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("links", links);
    }
    else {
      throw new IllegalArgumentException("Required argument \"links\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @RequiresApi(
      api = Build.VERSION_CODES.JELLY_BEAN_MR2
  )
  public static ViewImagesFragmentArgs fromSavedStateHandle(SavedStateHandle savedStateHandle) {
    ViewImagesFragmentArgs __result = new ViewImagesFragmentArgs();
    if (savedStateHandle.contains("links")) {
      LinksWithDescriptionWrapper links = (LinksWithDescriptionWrapper) savedStateHandle.get("links");
      if (links == null) {
        throw new IllegalArgumentException("Argument \"links\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("links", links);
    }
    else {
      throw new IllegalArgumentException("Required argument \"links\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public LinksWithDescriptionWrapper getLinks() {
    return (LinksWithDescriptionWrapper) arguments.get("links");
  }

  @SuppressWarnings("unchecked")
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("links")) {
      LinksWithDescriptionWrapper links = (LinksWithDescriptionWrapper) arguments.get("links");
      if (Parcelable.class.isAssignableFrom(LinksWithDescriptionWrapper.class) || links == null) {
        __result.putParcelable("links", Parcelable.class.cast(links));
      } else if (Serializable.class.isAssignableFrom(LinksWithDescriptionWrapper.class)) {
        __result.putSerializable("links", Serializable.class.cast(links));
      } else {
        throw new UnsupportedOperationException(LinksWithDescriptionWrapper.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @RequiresApi(
      api = Build.VERSION_CODES.JELLY_BEAN_MR2
  )
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("links")) {
      LinksWithDescriptionWrapper links = (LinksWithDescriptionWrapper) arguments.get("links");
      if (Parcelable.class.isAssignableFrom(LinksWithDescriptionWrapper.class) || links == null) {
        __result.set("links", Parcelable.class.cast(links));
      } else if (Serializable.class.isAssignableFrom(LinksWithDescriptionWrapper.class)) {
        __result.set("links", Serializable.class.cast(links));
      } else {
        throw new UnsupportedOperationException(LinksWithDescriptionWrapper.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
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
    ViewImagesFragmentArgs that = (ViewImagesFragmentArgs) object;
    if (arguments.containsKey("links") != that.arguments.containsKey("links")) {
      return false;
    }
    if (getLinks() != null ? !getLinks().equals(that.getLinks()) : that.getLinks() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    result = 31 * result + (getLinks() != null ? getLinks().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "ViewImagesFragmentArgs{"
        + "links=" + getLinks()
        + "}";
  }

  public static final class Builder {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public Builder(ViewImagesFragmentArgs original) {
      this.arguments.putAll(original.arguments);
    }

    @SuppressWarnings("unchecked")
    public Builder(LinksWithDescriptionWrapper links) {
      if (links == null) {
        throw new IllegalArgumentException("Argument \"links\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("links", links);
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public ViewImagesFragmentArgs build() {
      ViewImagesFragmentArgs result = new ViewImagesFragmentArgs(arguments);
      return result;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public ViewImagesFragmentArgs.Builder setLinks(@NonNull LinksWithDescriptionWrapper links) {
      if (links == null) {
        throw new IllegalArgumentException("Argument \"links\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("links", links);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public LinksWithDescriptionWrapper getLinks() {
      return (LinksWithDescriptionWrapper) arguments.get("links");
    }
  }
}
