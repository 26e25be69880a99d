/*
 * Binds the feed item shown on a loading error: a root LinearLayout holding a description text
 * view and an image view. Either inflate overload ends in bind, which requires both children and
 * reports the first missing one by resource name.
 */
package ru.jaltatec.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.jaltatec.app.R;

public final class ItemFeedLoadingErrorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView descriptionTextView;

  @NonNull
  public final ImageView noContentImageView;

  private ItemFeedLoadingErrorBinding(@NonNull LinearLayout rootView, @NonNull TextView descriptionTextView, @NonNull ImageView noContentImageView) {
    this.rootView = rootView;
    this.descriptionTextView = descriptionTextView;
    this.noContentImageView = noContentImageView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFeedLoadingErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFeedLoadingErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps inflate returning the item's own root, which bind casts; parent, when given,
    // supplies layout params until the optional addView.
    View root = inflater.inflate(R.layout.item_feed_loading_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFeedLoadingErrorBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run description first, then image, so if both are absent the exception names
    // descriptionTextView.
    missingId: {
      id = R.id.descriptionTextView;
      TextView descriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextView == null) {
        break missingId;
      }

      id = R.id.noContentImageView;
      ImageView noContentImageView = ViewBindings.findChildViewById(rootView, id);
      if (noContentImageView == null) {
        break missingId;
      }

      return new ItemFeedLoadingErrorBinding((LinearLayout) rootView, descriptionTextView, noContentImageView);
    }
    // id holds whichever lookup failed; for example, a missing image yields a message ending with
    // noContentImageView's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
