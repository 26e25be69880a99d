/*
 * Holds the image viewer's one argument, the links wrapper under the key "links", in a private
 * map, and moves it to and from a Bundle or a SavedStateHandle. fromBundle and
 * fromSavedStateHandle read and check the key, getLinks casts the value back, and toBundle and
 * toSavedStateHandle write it out again. Builder fills its own map, and build copies that map into
 * a new instance. Every way in refuses a missing key or a null value, so an instance that is read
 * or built holds a non-null wrapper.
 */
package ru.jaltatec.app.ui.main.sections.feed.views;

import android.os.Bundle;
import android.os.Parcelable;
import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.io.Serializable;
import java.lang.IllegalArgumentException;
import java.lang.Object;
import java.lang.Override;
import java.lang.String;
import java.lang.SuppressWarnings;
import java.lang.UnsupportedOperationException;
import java.util.HashMap;

import ru.jaltatec.app.ui.main.sections.feed.data.LinksWithDescriptionWrapper;

public class ViewImagesFragmentArgs implements NavArgs {
  /**
   * A raw map keyed by argument name; equals, hashCode, toBundle and the builder all work from it.
   */
  private final HashMap arguments = new HashMap();

  private ViewImagesFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  private ViewImagesFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static ViewImagesFragmentArgs fromBundle(@NonNull Bundle bundle) {
    ViewImagesFragmentArgs __result = new ViewImagesFragmentArgs();
    // Sets this class's loader on the bundle before reading, so the stored wrapper can be
    // unmarshalled into the app's own class.
    bundle.setClassLoader(ViewImagesFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("links")) {
      LinksWithDescriptionWrapper links;
      // The test depends only on the wrapper's declared type and never on the stored value, so for
      // a given build it takes the same branch each time.
      if (Parcelable.class.isAssignableFrom(LinksWithDescriptionWrapper.class) || Serializable.class.isAssignableFrom(LinksWithDescriptionWrapper.class)) {
        links = (LinksWithDescriptionWrapper) bundle.get("links");
      } else {
        throw new UnsupportedOperationException(LinksWithDescriptionWrapper.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      // A key that is present with a null value is refused just as a missing key is, with its own
      // message.
      if (links == null) {
        throw new IllegalArgumentException("Argument \"links\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("links", links);
    } else {
      throw new IllegalArgumentException("Required argument \"links\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static ViewImagesFragmentArgs fromSavedStateHandle(@NonNull SavedStateHandle savedStateHandle) {
    ViewImagesFragmentArgs __result = new ViewImagesFragmentArgs();
    if (savedStateHandle.contains("links")) {
      LinksWithDescriptionWrapper links;
      // There is no type test here: the handle returns the stored object as it is, and the null
      // check below still applies.
      links = savedStateHandle.get("links");
      if (links == null) {
        throw new IllegalArgumentException("Argument \"links\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("links", links);
    } else {
      throw new IllegalArgumentException("Required argument \"links\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public LinksWithDescriptionWrapper getLinks() {
    return (LinksWithDescriptionWrapper) arguments.get("links");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("links")) {
      LinksWithDescriptionWrapper links = (LinksWithDescriptionWrapper) arguments.get("links");
      // A Parcelable type, or a null value of any type, goes in through putParcelable; casting
      // null succeeds, so the key is still written.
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
  @NonNull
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
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    ViewImagesFragmentArgs that = (ViewImagesFragmentArgs) object;
    // Presence is compared before the values because get returns null both for a missing key and
    // for a null value.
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
    // For a wrapper with hash h the result is 31 * 1 + h, that is 31 + h; a null wrapper gives 31.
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
    public Builder(@NonNull ViewImagesFragmentArgs original) {
      // Copies the entries of an existing instance, so setLinks on this builder leaves that
      // instance unchanged.
      this.arguments.putAll(original.arguments);
    }

    @SuppressWarnings("unchecked")
    public Builder(@NonNull LinksWithDescriptionWrapper links) {
      if (links == null) {
        throw new IllegalArgumentException("Argument \"links\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("links", links);
    }

    @NonNull
    public ViewImagesFragmentArgs build() {
      // The private constructor copies the map, so later setLinks calls on this builder do not
      // reach an instance that is already built.
      ViewImagesFragmentArgs result = new ViewImagesFragmentArgs(arguments);
      return result;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public Builder setLinks(@NonNull LinksWithDescriptionWrapper links) {
      if (links == null) {
        throw new IllegalArgumentException("Argument \"links\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("links", links);
      return this;
    }

    @SuppressWarnings({"unchecked","GetterOnBuilder"})
    @NonNull
    public LinksWithDescriptionWrapper getLinks() {
      return (LinksWithDescriptionWrapper) arguments.get("links");
    }
  }
}
