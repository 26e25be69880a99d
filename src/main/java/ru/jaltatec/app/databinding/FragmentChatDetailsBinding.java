/*
 * Binds fragment_chat_details, a ConstraintLayout screen holding a toolbar, title and subtitle
 * text, avatar images, a message RecyclerView, a SendView, a floating scroll-down button, a
 * progress bar, a plain View and a welcome banner. inflate builds the tree, and bind fills
 * fourteen fields: thirteen by lookup in alphabetical order of their names, stopping at the first
 * one it cannot find, and one by casting the root. Because that field, chatDetailsContainer, is
 * the root itself, the root is stored twice. Every field is final and non-null once the
 * constructor runs.
 */
package ru.jaltatec.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import ru.jaltatec.app.R;
import ru.jaltatec.app.core.views.SendView;

public final class FragmentChatDetailsBinding implements ViewBinding {
  /**
   * The same object as chatDetailsContainer; getRoot hands this one out, so both names reach one
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView avatarBackgroundImageView;

  @NonNull
  public final ImageView avatarImageView;

  @NonNull
  public final TextView bannerTitleTextView;

  /**
   * Declared as a plain View, so bind accepts any view type under this ID.
   */
  @NonNull
  public final View blackoutView;

  @NonNull
  public final ConstraintLayout chatDetailsContainer;

  @NonNull
  public final ImageView closeImageView;

  @NonNull
  public final RecyclerView messageListRecyclerView;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final FloatingActionButton scrollDownFab;

  @NonNull
  public final SendView sendView;

  @NonNull
  public final TextView subtitleTextView;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ConstraintLayout welcomeBanner;

  /**
   * Private, so bind is the only way an instance is created; arguments go straight into final
   * fields in declaration order.
   */
  private FragmentChatDetailsBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView avatarBackgroundImageView, @NonNull ImageView avatarImageView, @NonNull TextView bannerTitleTextView, @NonNull View blackoutView, @NonNull ConstraintLayout chatDetailsContainer, @NonNull ImageView closeImageView, @NonNull RecyclerView messageListRecyclerView, @NonNull ProgressBar progress, @NonNull FloatingActionButton scrollDownFab, @NonNull SendView sendView, @NonNull TextView subtitleTextView, @NonNull TextView titleTextView, @NonNull Toolbar toolbar, @NonNull ConstraintLayout welcomeBanner) {
    this.rootView = rootView;
    this.avatarBackgroundImageView = avatarBackgroundImageView;
    this.avatarImageView = avatarImageView;
    this.bannerTitleTextView = bannerTitleTextView;
    this.blackoutView = blackoutView;
    this.chatDetailsContainer = chatDetailsContainer;
    this.closeImageView = closeImageView;
    this.messageListRecyclerView = messageListRecyclerView;
    this.progress = progress;
    this.scrollDownFab = scrollDownFab;
    this.sendView = sendView;
    this.subtitleTextView = subtitleTextView;
    this.titleTextView = titleTextView;
    this.toolbar = toolbar;
    this.welcomeBanner = welcomeBanner;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChatDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChatDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the ConstraintLayout root itself; with true it
    // would return parent, which bind could not rely on casting.
    View root = inflater.inflate(R.layout.fragment_chat_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChatDetailsBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup so that after a break it still holds the failed view's ID;
    // views after the first missing one are never looked up.
    missingId: {
      id = R.id.avatarBackgroundImageView;
      ImageView avatarBackgroundImageView = ViewBindings.findChildViewById(rootView, id);
      if (avatarBackgroundImageView == null) {
        break missingId;
      }

      id = R.id.avatarImageView;
      ImageView avatarImageView = ViewBindings.findChildViewById(rootView, id);
      if (avatarImageView == null) {
        break missingId;
      }

      id = R.id.bannerTitleTextView;
      TextView bannerTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (bannerTitleTextView == null) {
        break missingId;
      }

      id = R.id.blackoutView;
      View blackoutView = ViewBindings.findChildViewById(rootView, id);
      if (blackoutView == null) {
        break missingId;
      }

      // No lookup here: this field is the root cast to ConstraintLayout, since findChildViewById
      // searches only below rootView. A root of another type throws ClassCastException here, after
      // the first four lookups have already succeeded.
      ConstraintLayout chatDetailsContainer = (ConstraintLayout) rootView;

      id = R.id.closeImageView;
      ImageView closeImageView = ViewBindings.findChildViewById(rootView, id);
      if (closeImageView == null) {
        break missingId;
      }

      id = R.id.messageListRecyclerView;
      RecyclerView messageListRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (messageListRecyclerView == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.scrollDownFab;
      FloatingActionButton scrollDownFab = ViewBindings.findChildViewById(rootView, id);
      if (scrollDownFab == null) {
        break missingId;
      }

      id = R.id.sendView;
      // SendView is this app's own view class; findChildViewById returns it through a generic
      // cast, so a different view class under the sendView ID would fail with ClassCastException
      // at this assignment.
      SendView sendView = ViewBindings.findChildViewById(rootView, id);
      if (sendView == null) {
        break missingId;
      }

      id = R.id.subtitleTextView;
      TextView subtitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleTextView == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // welcomeBanner is the last lookup, so a missing banner is reported only when all twelve
      // earlier lookups passed.
      id = R.id.welcomeBanner;
      ConstraintLayout welcomeBanner = ViewBindings.findChildViewById(rootView, id);
      if (welcomeBanner == null) {
        break missingId;
      }

      return new FragmentChatDetailsBinding((ConstraintLayout) rootView, avatarBackgroundImageView, avatarImageView, bannerTitleTextView, blackoutView, chatDetailsContainer, closeImageView, messageListRecyclerView, progress, scrollDownFab, sendView, subtitleTextView, titleTextView, toolbar, welcomeBanner);
    }
    // For example, a missing toolbar gives a message ending in :id/toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
