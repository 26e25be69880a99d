/*
 * Gives typed access to a layout with a FrameLayout root that holds a RecyclerView and a
 * MainSwipeRefreshLayout. inflate builds the tree and passes it to bind, which finds both children
 * by ID in that order and only casts the root, so getRoot returns the FrameLayout and not the
 * swipe layout.
 */
package ru.jaltatec.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.jaltatec.app.R;
import ru.jaltatec.app.core.views.MainSwipeRefreshLayout;

public final class FragmentEsiaRegionsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView regionsRecyclerView;

  /**
   * Here the swipe layout is a child found by ID rather than the root, unlike in the authorization
   * binding.
   */
  @NonNull
  public final MainSwipeRefreshLayout swipeToRefresh;

  private FragmentEsiaRegionsBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView regionsRecyclerView,
      @NonNull MainSwipeRefreshLayout swipeToRefresh) {
    this.rootView = rootView;
    this.regionsRecyclerView = regionsRecyclerView;
    this.swipeToRefresh = swipeToRefresh;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEsiaRegionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEsiaRegionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that bind gets the layout root; attachToParent true with a
    // null parent throws at addView.
    View root = inflater.inflate(R.layout.fragment_esia_regions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEsiaRegionsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.regionsRecyclerView;
      RecyclerView regionsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (regionsRecyclerView == null) {
        break missingId;
      }

      id = R.id.swipeToRefresh;
      // If both IDs are absent, the message names regionsRecyclerView, because its lookup runs
      // first and breaks out before this one.
      MainSwipeRefreshLayout swipeToRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeToRefresh == null) {
        break missingId;
      }

      // The root cast runs only after both lookups succeed, so a root that is not a FrameLayout
      // throws ClassCastException here and never reaches the missing-ID message.
      return new FragmentEsiaRegionsBinding((FrameLayout) rootView, regionsRecyclerView,
          swipeToRefresh);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
