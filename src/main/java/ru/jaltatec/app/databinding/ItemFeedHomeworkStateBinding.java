/*
 * Binds the item_feed_homework_state layout: a ConstraintLayout root with two TextViews,
 * homeworkStateCount and homeworkStateRootTitle. The root is also exposed as homeworkStateRoot, so
 * two references point at one ConstraintLayout. inflate creates the tree, attaches it only when
 * asked and ends in bind. bind looks up the count first and the title second, and throws a
 * NullPointerException naming the first id it cannot find instead of returning a partial binding.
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

public final class ItemFeedHomeworkStateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView homeworkStateCount;

  /**
   * The same ConstraintLayout instance as the private rootView, exposed as a public field.
   */
  @NonNull
  public final ConstraintLayout homeworkStateRoot;

  @NonNull
  public final TextView homeworkStateRootTitle;

  private ItemFeedHomeworkStateBinding(@NonNull ConstraintLayout rootView, @NonNull TextView homeworkStateCount, @NonNull ConstraintLayout homeworkStateRoot, @NonNull TextView homeworkStateRootTitle) {
    this.rootView = rootView;
    this.homeworkStateCount = homeworkStateCount;
    this.homeworkStateRoot = homeworkStateRoot;
    this.homeworkStateRootTitle = homeworkStateRootTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFeedHomeworkStateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFeedHomeworkStateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only; attaching is done by addView below when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_feed_homework_state, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFeedHomeworkStateBinding bind(@NonNull View rootView) {
    // Holds the id being resolved; a break out of the labeled block leaves it naming the missing
    // child.
    int id;
    missingId: {
      id = R.id.homeworkStateCount;
      // Looked up first, so a layout missing both text views reports homeworkStateCount.
      TextView homeworkStateCount = ViewBindings.findChildViewById(rootView, id);
      if (homeworkStateCount == null) {
        break missingId;
      }

      // Taken from the root rather than looked up, so it cannot trigger the missing-id path and
      // leaves id unchanged; a root that is not a ConstraintLayout throws ClassCastException.
      ConstraintLayout homeworkStateRoot = (ConstraintLayout) rootView;

      id = R.id.homeworkStateRootTitle;
      TextView homeworkStateRootTitle = ViewBindings.findChildViewById(rootView, id);
      if (homeworkStateRootTitle == null) {
        break missingId;
      }

      // Reached only when both text views were found.
      return new ItemFeedHomeworkStateBinding((ConstraintLayout) rootView, homeworkStateCount, homeworkStateRoot, homeworkStateRootTitle);
    }
    // Example: with the count present and the title absent, id is R.id.homeworkStateRootTitle and
    // the message ends in id/homeworkStateRootTitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
