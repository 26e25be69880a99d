/*
 * Binds the item_feed_banner layout: a FrameLayout root with an ImageView bannerImageView. The
 * root is also exposed as feedBannerRoot, so the binding has two references to one FrameLayout.
 * inflate creates the tree and optionally attaches it, then bind looks up the image view and
 * throws a NullPointerException naming its id if it is missing.
 */
package ru.jaltatec.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.jaltatec.app.R;

public final class ItemFeedBannerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView bannerImageView;

  /**
   * The same FrameLayout instance as rootView, reachable as a public field while rootView is
   * private.
   */
  @NonNull
  public final FrameLayout feedBannerRoot;

  private ItemFeedBannerBinding(@NonNull FrameLayout rootView, @NonNull ImageView bannerImageView, @NonNull FrameLayout feedBannerRoot) {
    this.rootView = rootView;
    this.bannerImageView = bannerImageView;
    this.feedBannerRoot = feedBannerRoot;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFeedBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFeedBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached by the inflater; the parent only provides layout params and addView attaches
    // when asked.
    View root = inflater.inflate(R.layout.item_feed_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFeedBannerBinding bind(@NonNull View rootView) {
    // Only one id is ever looked up, so a failure always reports R.id.bannerImageView.
    int id;
    missingId: {
      id = R.id.bannerImageView;
      ImageView bannerImageView = ViewBindings.findChildViewById(rootView, id);
      if (bannerImageView == null) {
        break missingId;
      }

      // Taken from the root rather than looked up, so this step cannot trigger the missing-id
      // path; it throws ClassCastException if the root is not a FrameLayout.
      FrameLayout feedBannerRoot = (FrameLayout) rootView;

      return new ItemFeedBannerBinding((FrameLayout) rootView, bannerImageView, feedBannerRoot);
    }
    // Turns the id into its resource name so the message ends in id/bannerImageView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
