/*
 * Binds the feed item that shows a schedule state: a ConstraintLayout root with a label and a text
 * view. The root appears twice, as the private rootView and the public feedScheduleRoot, and both
 * point at the same object. bind requires both text views and throws, naming the first one it
 * cannot find.
 */
package ru.jaltatec.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.jaltatec.app.R;

public final class ItemFeedScheduleStateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView feedScheduleLabel;

  /**
   * The same object as rootView, exposed publicly alongside getRoot.
   */
  @NonNull
  public final ConstraintLayout feedScheduleRoot;

  @NonNull
  public final TextView feedScheduleText;

  private ItemFeedScheduleStateBinding(@NonNull ConstraintLayout rootView, @NonNull TextView feedScheduleLabel, @NonNull ConstraintLayout feedScheduleRoot, @NonNull TextView feedScheduleText) {
    this.rootView = rootView;
    this.feedScheduleLabel = feedScheduleLabel;
    this.feedScheduleRoot = feedScheduleRoot;
    this.feedScheduleText = feedScheduleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFeedScheduleStateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFeedScheduleStateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_feed_schedule_state, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFeedScheduleStateBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.feedScheduleLabel;
      TextView feedScheduleLabel = ViewBindings.findChildViewById(rootView, id);
      if (feedScheduleLabel == null) {
        break missingId;
      }

      // The root is taken by casting rather than by lookup, because findChildViewById searches
      // only the children of rootView and cannot return rootView itself. It needs no null check,
      // since it is the argument itself.
      ConstraintLayout feedScheduleRoot = (ConstraintLayout) rootView;

      id = R.id.feedScheduleText;
      TextView feedScheduleText = ViewBindings.findChildViewById(rootView, id);
      if (feedScheduleText == null) {
        break missingId;
      }

      // If the root were not a ConstraintLayout, the earlier cast for feedScheduleRoot would
      // already have thrown ClassCastException.
      return new ItemFeedScheduleStateBinding((ConstraintLayout) rootView, feedScheduleLabel, feedScheduleRoot, feedScheduleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
