/*
 * Builds navigation requests leaving the feed screen for three destinations: post details with a
 * Post, an image viewer with a LinksWithDescriptionWrapper, and onboarding with a stage number,
 * OnBoarding data and an optional back-press flag. Each action keeps its arguments in its own map
 * keyed by argument name and checks required object arguments for null in the constructor and
 * setters. The navigation library reads getActionId to choose the route and getArguments to turn
 * the map into the destination's Bundle, with the map keys reused unchanged as Bundle keys.
 */
package ru.jaltatec.app.ui.main.sections.feed.views;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import java.io.Serializable;
import java.util.HashMap;

import ru.jaltatec.app.R;
import ru.jaltatec.app.core.networking.models.OnBoarding;
import ru.jaltatec.app.core.networking.responses.Post;
import ru.jaltatec.app.ui.main.sections.feed.data.LinksWithDescriptionWrapper;

public class FeedFragmentDirections {
  /**
   * Private constructor; only the static factories are meant to be used.
   */
  private FeedFragmentDirections() {
  }

  /**
   * Each factory only forwards to the private constructor of its action, so the null checks there
   * apply to every action created through this class.
   */
  public static ActionFeedFragmentToPostDetailsFragment actionFeedFragmentToPostDetailsFragment(
      @NonNull Post NewPost) {
    return new ActionFeedFragmentToPostDetailsFragment(NewPost);
  }

  public static ActionFeedFragmentToOnBoardingFragment actionFeedFragmentToOnBoardingFragment(
      int stage, @NonNull OnBoarding onboardingData) {
    return new ActionFeedFragmentToOnBoardingFragment(stage, onboardingData);
  }

  public static ActionFeedFragmentToViewImagesFragment actionFeedFragmentToViewImagesFragment(
      @NonNull LinksWithDescriptionWrapper links) {
    return new ActionFeedFragmentToViewImagesFragment(links);
  }

  @SuppressWarnings("unchecked")
  public static class ActionFeedFragmentToViewImagesFragment implements NavDirections {
    /**
     * Map from argument name to value; "links" here is also the Bundle key.
     */
    private final HashMap arguments = new HashMap();

    private ActionFeedFragmentToViewImagesFragment(@NonNull LinksWithDescriptionWrapper links) {
      // Rejecting null here, as setLinks also does, keeps getLinks non-null for every instance.
      if (links == null) {
        throw new IllegalArgumentException("Argument \"links\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("links", links);
    }

    @NonNull
    public ActionFeedFragmentToViewImagesFragment setLinks(
        @NonNull LinksWithDescriptionWrapper links) {
      if (links == null) {
        throw new IllegalArgumentException("Argument \"links\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("links", links);
      return this;
    }

    @SuppressWarnings("unchecked")
    @Override
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("links")) {
        LinksWithDescriptionWrapper links = (LinksWithDescriptionWrapper) arguments.get("links");
        // The check uses the declared class, so the write path is fixed per type. Parcelable types
        // go through putParcelable and Serializable-only types through putSerializable, and any
        // other type throws UnsupportedOperationException only when arguments are requested.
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

    @NonNull
    public LinksWithDescriptionWrapper getLinks() {
      return (LinksWithDescriptionWrapper) arguments.get("links");
    }

    @Override
    @SuppressWarnings("RestrictedApi")
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionFeedFragmentToViewImagesFragment that = (ActionFeedFragmentToViewImagesFragment) object;
      // Key presence is compared before the value, so an absent argument is not treated as equal
      // to a null one.
      if (arguments.containsKey("links") != that.arguments.containsKey("links")) {
        return false;
      }
      if (getLinks() != null ? !getLinks().equals(that.getLinks()) : that.getLinks() != null) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
          return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      // Hash of links first, then action id, each step multiplied by 31; a links hash of 4 and
      // action id 9 give 31 * (31 + 4) + 9 = 1094.
      result = 31 * result + (getLinks() != null ? getLinks().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionFeedFragmentToViewImagesFragment(actionId=" + getActionId() + "){"
          + "links=" + getLinks()
          + "}";
    }

    @Override
    @IdRes
    public int getActionId() {
      // Constant per class, so two instances of this action always agree on it, even though equals
      // still compares it.
      return R.id.action_feedFragment_to_viewImagesFragment;
    }
  }

  @SuppressWarnings("unchecked")
  public static class ActionFeedFragmentToPostDetailsFragment implements NavDirections {
    /**
     * Holds the single "NewPost" entry, which getArguments copies into the Bundle under the same
     * key.
     */
    private final HashMap arguments = new HashMap();

    private ActionFeedFragmentToPostDetailsFragment(@NonNull Post NewPost) {
      if (NewPost == null) {
        throw new IllegalArgumentException("Argument \"NewPost\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("NewPost", NewPost);
    }

    @NonNull
    public ActionFeedFragmentToPostDetailsFragment setNewPost(@NonNull Post NewPost) {
      if (NewPost == null) {
        throw new IllegalArgumentException("Argument \"NewPost\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("NewPost", NewPost);
      return this;
    }

    @SuppressWarnings("unchecked")
    @Override
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("NewPost")) {
        Post NewPost = (Post) arguments.get("NewPost");
        // As with links, the Parcelable or Serializable path is decided from the Post class
        // itself; the null checks keep a null post out of the map for instances built here.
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

    @NonNull
    public Post getNewPost() {
      return (Post) arguments.get("NewPost");
    }

    @Override
    @SuppressWarnings("RestrictedApi")
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionFeedFragmentToPostDetailsFragment that = (ActionFeedFragmentToPostDetailsFragment) object;
      if (arguments.containsKey("NewPost") != that.arguments.containsKey("NewPost")) {
        return false;
      }
      // Posts are compared with Post.equals, so two actions carrying equal posts are equal.
      if (getNewPost() != null ? !getNewPost().equals(that.getNewPost()) : that.getNewPost() != null) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
          return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + (getNewPost() != null ? getNewPost().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // The argument text comes from Post's own toString.
      return "ActionFeedFragmentToPostDetailsFragment(actionId=" + getActionId() + "){"
          + "NewPost=" + getNewPost()
          + "}";
    }

    @Override
    @IdRes
    public int getActionId() {
      return R.id.action_feedFragment_to_postDetailsFragment;
    }
  }

  @SuppressWarnings("unchecked")
  public static class ActionFeedFragmentToOnBoardingFragment implements NavDirections {
    /**
     * Holds "stage" and "onboardingData" from construction, and "backPressEnabled" only after
     * setBackPressEnabled is called.
     */
    private final HashMap arguments = new HashMap();

    private ActionFeedFragmentToOnBoardingFragment(int stage,
        @NonNull OnBoarding onboardingData) {
      // stage is a primitive, boxed into the map with no null check; only onboardingData is
      // validated.
      this.arguments.put("stage", stage);
      if (onboardingData == null) {
        throw new IllegalArgumentException("Argument \"onboardingData\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("onboardingData", onboardingData);
    }

    @NonNull
    public ActionFeedFragmentToOnBoardingFragment setStage(int stage) {
      // Overwrites the existing entry, since the map holds one value per key.
      this.arguments.put("stage", stage);
      return this;
    }

    @NonNull
    public ActionFeedFragmentToOnBoardingFragment setOnboardingData(
        @NonNull OnBoarding onboardingData) {
      if (onboardingData == null) {
        throw new IllegalArgumentException("Argument \"onboardingData\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("onboardingData", onboardingData);
      return this;
    }

    @NonNull
    public ActionFeedFragmentToOnBoardingFragment setBackPressEnabled(boolean backPressEnabled) {
      this.arguments.put("backPressEnabled", backPressEnabled);
      return this;
    }

    @SuppressWarnings("unchecked")
    @Override
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("stage")) {
        // The cast unboxes the stored Integer; the constructor always stores stage, so this branch
        // runs for every instance built here.
        int stage = (int) arguments.get("stage");
        __result.putInt("stage", stage);
      }
      if (arguments.containsKey("onboardingData")) {
        OnBoarding onboardingData = (OnBoarding) arguments.get("onboardingData");
        if (Parcelable.class.isAssignableFrom(OnBoarding.class) || onboardingData == null) {
          __result.putParcelable("onboardingData", Parcelable.class.cast(onboardingData));
        } else if (Serializable.class.isAssignableFrom(OnBoarding.class)) {
          __result.putSerializable("onboardingData", Serializable.class.cast(onboardingData));
        } else {
          throw new UnsupportedOperationException(OnBoarding.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      if (arguments.containsKey("backPressEnabled")) {
        // Unboxes the stored Boolean, which exists only if setBackPressEnabled ran.
        boolean backPressEnabled = (boolean) arguments.get("backPressEnabled");
        __result.putBoolean("backPressEnabled", backPressEnabled);
      } else {
        // Writes an explicit false when the flag was never set, so the destination always finds
        // the key.
        __result.putBoolean("backPressEnabled", false);
      }
      return __result;
    }

    public int getStage() {
      // The constructor always stores stage, so the unboxing cast always has a value to read.
      return (int) arguments.get("stage");
    }

    @NonNull
    public OnBoarding getOnboardingData() {
      return (OnBoarding) arguments.get("onboardingData");
    }

    @SuppressWarnings("unchecked")
    public boolean getBackPressEnabled() {
      // Same default as getArguments() when the flag was never set
      if (!arguments.containsKey("backPressEnabled")) {
        return false;
      }
      return (boolean) arguments.get("backPressEnabled");
    }

    @Override
    @SuppressWarnings("RestrictedApi")
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionFeedFragmentToOnBoardingFragment that = (ActionFeedFragmentToOnBoardingFragment) object;
      if (arguments.containsKey("stage") != that.arguments.containsKey("stage")) {
        return false;
      }
      if (getStage() != that.getStage()) {
        return false;
      }
      if (arguments.containsKey("onboardingData") != that.arguments.containsKey("onboardingData")) {
        return false;
      }
      if (getOnboardingData() != null ? !getOnboardingData().equals(that.getOnboardingData()) : that.getOnboardingData() != null) {
        return false;
      }
      // Because presence is compared before value, an action with backPressEnabled explicitly set
      // to false is not equal to one where it was never set, although both report false from the
      // getter and in the Bundle.
      if (arguments.containsKey("backPressEnabled") != that.arguments.containsKey("backPressEnabled")) {
        return false;
      }
      if (getBackPressEnabled() != that.getBackPressEnabled()) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
          return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      // Folds in stage, the data hash, the flag as 1 or 0, then the action id; stage 2, data hash
      // 10, flag true and action id 3 give 33, then 1033, then 32024, then 992747. Key presence is
      // ignored here, so the two unequal actions described in equals hash alike.
      result = 31 * result + getStage();
      result = 31 * result + (getOnboardingData() != null ? getOnboardingData().hashCode() : 0);
      result = 31 * result + (getBackPressEnabled() ? 1 : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionFeedFragmentToOnBoardingFragment(actionId=" + getActionId() + "){"
          + "stage=" + getStage()
          + ", onboardingData=" + getOnboardingData()
          + ", backPressEnabled=" + getBackPressEnabled()
          + "}";
    }

    @Override
    @IdRes
    public int getActionId() {
      return R.id.action_feedFragment_to_onBoardingFragment;
    }
  }
}
