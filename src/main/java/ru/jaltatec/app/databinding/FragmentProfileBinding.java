/*
 * Binds the profile layout R.layout.fragment_profile. It inflates the layout, or takes an inflated
 * tree, and resolves every required child by id into public final fields. The root is a
 * MainSwipeRefreshLayout, reachable through getRoot and also as swipeRefreshLayout. bind reports
 * the first absent id in its fixed lookup order by throwing, so a constructed binding never holds
 * null views.
 */
package ru.jaltatec.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import ru.jaltatec.app.R;
import ru.jaltatec.app.core.views.MainSwipeRefreshLayout;

/**
 * An instance is built only through bind, directly or via inflate. All views are fixed at
 * construction.
 */
public final class FragmentProfileBinding implements ViewBinding {
  /**
   * Same object as swipeRefreshLayout; getRoot returns it typed as MainSwipeRefreshLayout.
   */
  @NonNull
  private final MainSwipeRefreshLayout rootView;

  @NonNull
  public final MaterialButton changeLanguage;

  @NonNull
  public final LinearLayout contentContainer;

  @NonNull
  public final MaterialButton googleUnsubscribe;

  @NonNull
  public final MaterialButton infoCancel;

  @NonNull
  public final FrameLayout innerContentContainer;

  @NonNull
  public final ImageView itemBackground;

  @NonNull
  public final MaterialButton logout;

  @NonNull
  public final MaterialButton notifications;

  @NonNull
  public final MaterialButton politic;

  @NonNull
  public final MaterialButton repairSubscription;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final MaterialButton sendSupport;

  @NonNull
  public final MaterialButton settings;

  @NonNull
  public final MaterialButton subscriptionTrouble;

  /**
   * Filled by casting the root, not by an id lookup, so it always equals rootView.
   */
  @NonNull
  public final MainSwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final TextView trialDate;

  @NonNull
  public final MaterialButton tryPro;

  @NonNull
  public final ImageView userAvatar;

  @NonNull
  public final TextView userFirstName;

  @NonNull
  public final LinearLayout userWrapper;

  @NonNull
  public final TextView version;

  /**
   * Private so that only bind, which has already checked every view for null, can create a
   * binding.
   */
  private FragmentProfileBinding(@NonNull MainSwipeRefreshLayout rootView,
      @NonNull MaterialButton changeLanguage, @NonNull LinearLayout contentContainer,
      @NonNull MaterialButton googleUnsubscribe, @NonNull MaterialButton infoCancel,
      @NonNull FrameLayout innerContentContainer, @NonNull ImageView itemBackground,
      @NonNull MaterialButton logout, @NonNull MaterialButton notifications,
      @NonNull MaterialButton politic, @NonNull MaterialButton repairSubscription,
      @NonNull ScrollView scrollView, @NonNull MaterialButton sendSupport,
      @NonNull MaterialButton settings, @NonNull MaterialButton subscriptionTrouble,
      @NonNull MainSwipeRefreshLayout swipeRefreshLayout, @NonNull TextView trialDate,
      @NonNull MaterialButton tryPro, @NonNull ImageView userAvatar,
      @NonNull TextView userFirstName, @NonNull LinearLayout userWrapper,
      @NonNull TextView version) {
    this.rootView = rootView;
    this.changeLanguage = changeLanguage;
    this.contentContainer = contentContainer;
    this.googleUnsubscribe = googleUnsubscribe;
    this.infoCancel = infoCancel;
    this.innerContentContainer = innerContentContainer;
    this.itemBackground = itemBackground;
    this.logout = logout;
    this.notifications = notifications;
    this.politic = politic;
    this.repairSubscription = repairSubscription;
    this.scrollView = scrollView;
    this.sendSupport = sendSupport;
    this.settings = settings;
    this.subscriptionTrouble = subscriptionTrouble;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.trialDate = trialDate;
    this.tryPro = tryPro;
    this.userAvatar = userAvatar;
    this.userFirstName = userFirstName;
    this.userWrapper = userWrapper;
    this.version = version;
  }

  @Override
  @NonNull
  public MainSwipeRefreshLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent and without attaching, for callers that add the root themselves.
   */
  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets suitable layout params. Attaching is done by hand
    // afterwards, because inflating with attachToRoot true would return the parent instead of this
    // layout's root.
    View root = inflater.inflate(R.layout.fragment_profile, parent, false);
    // With attachToParent true, a null parent makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a MainSwipeRefreshLayout holding all the listed ids. Views are checked in the
   * order written, and the first one absent stops the process.
   */
  @NonNull
  public static FragmentProfileBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // id always holds the id of the lookup in progress, so the throw after this block can name it.
    // If changeLanguage and contentContainer are found but googleUnsubscribe is not, id is
    // R.id.googleUnsubscribe when the block is left.
    missingId: {
      id = R.id.changeLanguage;
      MaterialButton changeLanguage = ViewBindings.findChildViewById(rootView, id);
      if (changeLanguage == null) {
        break missingId;
      }

      id = R.id.contentContainer;
      LinearLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.googleUnsubscribe;
      MaterialButton googleUnsubscribe = ViewBindings.findChildViewById(rootView, id);
      if (googleUnsubscribe == null) {
        break missingId;
      }

      id = R.id.infoCancel;
      MaterialButton infoCancel = ViewBindings.findChildViewById(rootView, id);
      if (infoCancel == null) {
        break missingId;
      }

      id = R.id.innerContentContainer;
      FrameLayout innerContentContainer = ViewBindings.findChildViewById(rootView, id);
      if (innerContentContainer == null) {
        break missingId;
      }

      id = R.id.itemBackground;
      ImageView itemBackground = ViewBindings.findChildViewById(rootView, id);
      if (itemBackground == null) {
        break missingId;
      }

      id = R.id.logout;
      MaterialButton logout = ViewBindings.findChildViewById(rootView, id);
      if (logout == null) {
        break missingId;
      }

      id = R.id.notifications;
      MaterialButton notifications = ViewBindings.findChildViewById(rootView, id);
      if (notifications == null) {
        break missingId;
      }

      id = R.id.politic;
      MaterialButton politic = ViewBindings.findChildViewById(rootView, id);
      if (politic == null) {
        break missingId;
      }

      id = R.id.repairSubscription;
      MaterialButton repairSubscription = ViewBindings.findChildViewById(rootView, id);
      if (repairSubscription == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.sendSupport;
      MaterialButton sendSupport = ViewBindings.findChildViewById(rootView, id);
      if (sendSupport == null) {
        break missingId;
      }

      id = R.id.settings;
      MaterialButton settings = ViewBindings.findChildViewById(rootView, id);
      if (settings == null) {
        break missingId;
      }

      id = R.id.subscriptionTrouble;
      MaterialButton subscriptionTrouble = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionTrouble == null) {
        break missingId;
      }

      // A root of any other type fails here with a ClassCastException. That happens only after the
      // 14 preceding lookups succeed.
      MainSwipeRefreshLayout swipeRefreshLayout = (MainSwipeRefreshLayout) rootView;

      id = R.id.trialDate;
      TextView trialDate = ViewBindings.findChildViewById(rootView, id);
      if (trialDate == null) {
        break missingId;
      }

      id = R.id.tryPro;
      MaterialButton tryPro = ViewBindings.findChildViewById(rootView, id);
      if (tryPro == null) {
        break missingId;
      }

      id = R.id.userAvatar;
      ImageView userAvatar = ViewBindings.findChildViewById(rootView, id);
      if (userAvatar == null) {
        break missingId;
      }

      id = R.id.userFirstName;
      TextView userFirstName = ViewBindings.findChildViewById(rootView, id);
      if (userFirstName == null) {
        break missingId;
      }

      id = R.id.userWrapper;
      LinearLayout userWrapper = ViewBindings.findChildViewById(rootView, id);
      if (userWrapper == null) {
        break missingId;
      }

      id = R.id.version;
      TextView version = ViewBindings.findChildViewById(rootView, id);
      if (version == null) {
        break missingId;
      }

      // Runs only when all 20 id lookups succeeded; the root is cast again for the rootView
      // argument.
      return new FragmentProfileBinding((MainSwipeRefreshLayout) rootView, changeLanguage,
          contentContainer, googleUnsubscribe, infoCancel, innerContentContainer, itemBackground,
          logout, notifications, politic, repairSubscription, scrollView, sendSupport, settings,
          subscriptionTrouble, swipeRefreshLayout, trialDate, tryPro, userAvatar, userFirstName,
          userWrapper, version);
    }
    // Converts the failing id into its readable resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    // Reports a layout that lacks a required view as a NullPointerException at bind time, before
    // any caller can touch a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
