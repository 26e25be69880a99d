/*
 * Binds the item_mark_details_banner_feed layout, exposing its FrameLayout root and the
 * bannersRecyclerView inside it. inflate creates the tree, and bind verifies the RecyclerView
 * child is present before building the binding. If the child is missing, bind throws a
 * NullPointerException naming the id; if the root is not a FrameLayout, the cast throws.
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

public final class ItemMarkDetailsBannerFeedBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView bannersRecyclerView;

  /**
   * Only bind calls this, after the RecyclerView lookup has returned non-null.
   */
  private ItemMarkDetailsBannerFeedBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView bannersRecyclerView) {
    this.rootView = rootView;
    this.bannersRecyclerView = bannersRecyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMarkDetailsBannerFeedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMarkDetailsBannerFeedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching the root; passing parent still lets the root's
    // layout_ attributes apply. Manual attachment follows if requested.
    View root = inflater.inflate(R.layout.item_mark_details_banner_feed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMarkDetailsBannerFeedBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The single lookup means any exit from this block reports bannersRecyclerView as missing.
      id = R.id.bannersRecyclerView;
      RecyclerView bannersRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (bannersRecyclerView == null) {
        break missingId;
      }

      return new ItemMarkDetailsBannerFeedBinding((FrameLayout) rootView, bannersRecyclerView);
    }
    // Turns the numeric id into its package:id/entry resource name so the exception message
    // identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
