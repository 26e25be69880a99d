/*
 * Binds fragment_chats to a ConstraintLayout root with a chat RecyclerView, a Toolbar, a title
 * TextView, a SwipeRefreshLayout and a LinearLayout named messengerDisabledContainer. inflate
 * builds the tree and optionally attaches it. bind resolves the five views in order and returns a
 * holder only when every one is present.
 */
package ru.jaltatec.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.jaltatec.app.R;

public final class FragmentChatsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView chatsRecyclerView;

  @NonNull
  public final Toolbar chatsToolbar;

  @NonNull
  public final LinearLayout messengerDisabledContainer;

  /**
   * Typed as the library SwipeRefreshLayout, so a subclass such as MainSwipeRefreshLayout placed
   * under this ID would also bind, and only base-class methods are reachable through this field
   * without a cast.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final TextView titleTextView;

  private FragmentChatsBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView chatsRecyclerView, @NonNull Toolbar chatsToolbar, @NonNull LinearLayout messengerDisabledContainer, @NonNull SwipeRefreshLayout swipeRefresh, @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.chatsRecyclerView = chatsRecyclerView;
    this.chatsToolbar = chatsToolbar;
    this.messengerDisabledContainer = messengerDisabledContainer;
    this.swipeRefresh = swipeRefresh;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChatsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChatsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is created with parent's layout params but left detached; attachment, if asked for,
    // is a separate addView call, and the returned binding's root is the inflated ConstraintLayout
    // in both cases.
    View root = inflater.inflate(R.layout.fragment_chats, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChatsBinding bind(@NonNull View rootView) {
    int id;
    // The checks run chatsRecyclerView, chatsToolbar, messengerDisabledContainer, swipeRefresh,
    // titleTextView; the first null ends the block with id pointing at that view.
    missingId: {
      id = R.id.chatsRecyclerView;
      RecyclerView chatsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (chatsRecyclerView == null) {
        break missingId;
      }

      id = R.id.chatsToolbar;
      Toolbar chatsToolbar = ViewBindings.findChildViewById(rootView, id);
      if (chatsToolbar == null) {
        break missingId;
      }

      id = R.id.messengerDisabledContainer;
      LinearLayout messengerDisabledContainer = ViewBindings.findChildViewById(rootView, id);
      if (messengerDisabledContainer == null) {
        break missingId;
      }

      id = R.id.swipeRefresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // The root cast comes last, so a root of the wrong type is detected only after all five
      // lookups succeed.
      return new FragmentChatsBinding((ConstraintLayout) rootView, chatsRecyclerView, chatsToolbar, messengerDisabledContainer, swipeRefresh, titleTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
