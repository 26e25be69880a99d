/*
 * Binds the section layout for the list of important works, exposing its root LinearLayout and the
 * RecyclerView inside it. bind checks the single required child and throws with its resource name
 * if it is absent.
 */
package ru.jaltatec.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.jaltatec.app.R;

public final class ItemFeedImportantWorksSectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView importantWorksRecyclerView;

  private ItemFeedImportantWorksSectionBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView importantWorksRecyclerView) {
    this.rootView = rootView;
    this.importantWorksRecyclerView = importantWorksRecyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFeedImportantWorksSectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFeedImportantWorksSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached, so the returned view is the section's own root; attaching, when asked,
    // happens next and requires a non-null parent.
    View root = inflater.inflate(R.layout.item_feed_important_works_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFeedImportantWorksSectionBinding bind(@NonNull View rootView) {
    int id;
    // The only lookup; if it fails, id is still R.id.importantWorksRecyclerView when the message
    // is built.
    missingId: {
      id = R.id.importantWorksRecyclerView;
      RecyclerView importantWorksRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (importantWorksRecyclerView == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a LinearLayout.
      return new ItemFeedImportantWorksSectionBinding((LinearLayout) rootView, importantWorksRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
