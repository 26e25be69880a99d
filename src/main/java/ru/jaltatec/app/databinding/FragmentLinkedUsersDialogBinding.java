/*
 * Binds the linked-users dialog layout to typed fields for a divider, a title, a subtitle, a user
 * name and a RecyclerView, under a ConstraintLayout root. inflate creates the tree and delegates
 * to bind, which looks up five children in order and fails with the first missing id. The private
 * rootView and the public linkedUserRoot point to the same view.
 */
package ru.jaltatec.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.jaltatec.app.R;

public final class FragmentLinkedUsersDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared as a plain View, so any view class under this id is accepted without a cast failure.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final TextView linkedAccountsTitle;

  @NonNull
  public final ConstraintLayout linkedUserRoot;

  @NonNull
  public final RecyclerView linkedUsersRecyclerView;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView userName;

  private FragmentLinkedUsersDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull View divider, @NonNull TextView linkedAccountsTitle,
      @NonNull ConstraintLayout linkedUserRoot, @NonNull RecyclerView linkedUsersRecyclerView,
      @NonNull TextView subtitle, @NonNull TextView userName) {
    this.rootView = rootView;
    this.divider = divider;
    this.linkedAccountsTitle = linkedAccountsTitle;
    this.linkedUserRoot = linkedUserRoot;
    this.linkedUsersRecyclerView = linkedUsersRecyclerView;
    this.subtitle = subtitle;
    this.userName = userName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLinkedUsersDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLinkedUsersDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false; when attachToParent is true the view is added by hand, which
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_linked_users_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLinkedUsersDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.linkedAccountsTitle;
      TextView linkedAccountsTitle = ViewBindings.findChildViewById(rootView, id);
      if (linkedAccountsTitle == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so a non-ConstraintLayout root throws
      // ClassCastException here.
      ConstraintLayout linkedUserRoot = (ConstraintLayout) rootView;

      id = R.id.linkedUsersRecyclerView;
      RecyclerView linkedUsersRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (linkedUsersRecyclerView == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.userName;
      TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      // All five lookups must succeed; the binding is never built with a partial set of views.
      return new FragmentLinkedUsersDialogBinding((ConstraintLayout) rootView, divider,
          linkedAccountsTitle, linkedUserRoot, linkedUsersRecyclerView, subtitle, userName);
    }
    // If subtitle is absent, id is R.id.subtitle and userName is never checked, so only the first
    // gap is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
