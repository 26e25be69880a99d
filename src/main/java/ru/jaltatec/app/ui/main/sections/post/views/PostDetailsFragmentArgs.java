/*
 * Carries the single required Post argument under the key "NewPost" in a private map and converts
 * it to and from a Bundle or a SavedStateHandle. The two static factories read that key, reject a
 * missing or null value with IllegalArgumentException, and fill a fresh instance. toBundle and
 * toSavedStateHandle write the value back under the same key, preferring Parcelable storage over
 * Serializable. Outside the factories, an instance is assembled through the nested Builder, whose
 * build copies the builder's map into the private constructor. equals and hashCode depend only on
 * the stored Post.
 */
package ru.jaltatec.app.ui.main.sections.post.views;

import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.io.Serializable;
import java.util.HashMap;

import ru.jaltatec.app.core.networking.responses.Post;

public class PostDetailsFragmentArgs implements NavArgs {
  /**
   * Every public way of creating an instance puts a non-null Post here, so after construction the
   * "NewPost" key is always present.
   */
  private final HashMap arguments = new HashMap();

  @SuppressWarnings("unchecked")
  private PostDetailsFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  private PostDetailsFragmentArgs(HashMap argumentsMap) {
    // Copies the entries instead of keeping the builder's map, so later setNewPost calls on that
    // builder do not change this instance.
    this.arguments.putAll(argumentsMap);
  }

  @SuppressWarnings("unchecked")
  public static PostDetailsFragmentArgs fromBundle(Bundle bundle) {
    PostDetailsFragmentArgs __result = new PostDetailsFragmentArgs();
    // Setting the app's class loader before get lets the Bundle load the Post class when it
    // unmarshals a parcelled value.
    bundle.setClassLoader(PostDetailsFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("NewPost")) {
      // The class check comes before the value is read, so a Post type that is neither Parcelable
      // nor Serializable fails with UnsupportedOperationException rather than a later cast error.
      if (!Parcelable.class.isAssignableFrom(Post.class) && !Serializable.class.isAssignableFrom(Post.class)) {
        throw new UnsupportedOperationException(Post.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      // bundle.get returns Object, so a value of another type under this key throws
      // ClassCastException here.
      Post NewPost = (Post) bundle.get("NewPost");
      if (NewPost == null) {
        throw new IllegalArgumentException("Argument \"NewPost\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("NewPost", NewPost);
    }
    else {
      throw new IllegalArgumentException("Required argument \"NewPost\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @RequiresApi(
      api = Build.VERSION_CODES.JELLY_BEAN_MR2
  )
  public static PostDetailsFragmentArgs fromSavedStateHandle(SavedStateHandle savedStateHandle) {
    PostDetailsFragmentArgs __result = new PostDetailsFragmentArgs();
    // Unlike fromBundle, this sets no class loader and makes no Parcelable or Serializable check;
    // the value is only cast.
    if (savedStateHandle.contains("NewPost")) {
      Post NewPost = (Post) savedStateHandle.get("NewPost");
      if (NewPost == null) {
        throw new IllegalArgumentException("Argument \"NewPost\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("NewPost", NewPost);
    }
    else {
      throw new IllegalArgumentException("Required argument \"NewPost\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public Post getNewPost() {
    return (Post) arguments.get("NewPost");
  }

  @SuppressWarnings("unchecked")
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("NewPost")) {
      Post NewPost = (Post) arguments.get("NewPost");
      // The Parcelable branch is taken whenever Post is Parcelable, and also for a null value,
      // which is stored as a null Parcelable whatever Post's type. Serializable is used only for a
      // non-null Post that is not Parcelable.
      if (Parcelable.class.isAssignableFrom(Post.class) || NewPost == null) {
        __result.putParcelable("NewPost", Parcelable.class.cast(NewPost));
      } else if (Serializable.class.isAssignableFrom(Post.class)) {
        __result.putSerializable("NewPost", Serializable.class.cast(NewPost));
      } else {
        throw new UnsupportedOperationException(Post.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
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
    if (arguments.containsKey("NewPost")) {
      Post NewPost = (Post) arguments.get("NewPost");
      if (Parcelable.class.isAssignableFrom(Post.class) || NewPost == null) {
        __result.set("NewPost", Parcelable.class.cast(NewPost));
      } else if (Serializable.class.isAssignableFrom(Post.class)) {
        __result.set("NewPost", Serializable.class.cast(NewPost));
      } else {
        throw new UnsupportedOperationException(Post.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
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
    PostDetailsFragmentArgs that = (PostDetailsFragmentArgs) object;
    // Key presence is compared first, so an instance that maps "NewPost" to null differs from one
    // without the key, even though both getters return null.
    if (arguments.containsKey("NewPost") != that.arguments.containsKey("NewPost")) {
      return false;
    }
    if (getNewPost() != null ? !getNewPost().equals(that.getNewPost()) : that.getNewPost() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Only the Post contributes to the hash. Starting from 1, a Post with hash h gives 31 + h, and
    // a null Post gives 31, which matches what equals compares.
    result = 31 * result + (getNewPost() != null ? getNewPost().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "PostDetailsFragmentArgs{"
        + "NewPost=" + getNewPost()
        + "}";
  }

  public static final class Builder {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public Builder(PostDetailsFragmentArgs original) {
      // Copies the original's entries, so setNewPost on this builder leaves the original
      // unchanged. The Post object itself is shared between them.
      this.arguments.putAll(original.arguments);
    }

    @SuppressWarnings("unchecked")
    public Builder(Post NewPost) {
      if (NewPost == null) {
        throw new IllegalArgumentException("Argument \"NewPost\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("NewPost", NewPost);
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public PostDetailsFragmentArgs build() {
      PostDetailsFragmentArgs result = new PostDetailsFragmentArgs(arguments);
      return result;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public PostDetailsFragmentArgs.Builder setNewPost(@NonNull Post NewPost) {
      // @NonNull is not enforced at run time, so null is rejected explicitly here, as in the
      // constructor.
      if (NewPost == null) {
        throw new IllegalArgumentException("Argument \"NewPost\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("NewPost", NewPost);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public Post getNewPost() {
      return (Post) arguments.get("NewPost");
    }
  }
}
