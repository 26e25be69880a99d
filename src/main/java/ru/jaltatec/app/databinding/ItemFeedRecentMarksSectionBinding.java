/*
 * Binds the recent-marks section of the feed, a FrameLayout holding an empty-state TextView and a
 * RecyclerView. Both inflate overloads pass the new root to bind. bind resolves the two child
 * views by id and then reuses the root itself as recentMarksWrapperRoot. If either child is
 * absent, it throws with that child's resource name.
 */
package ru.jaltatec.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.jaltatec.app.R;

/**
 * A view binding for {@link R.layout#item_feed_recent_marks_section}.
 *
 * <p>This class contains references to views from the layout file, allowing you to access them without using
 * {@code findViewById}.
 */
public final class ItemFeedRecentMarksSectionBinding implements ViewBinding {
  /**
   * The FrameLayout at the top of the section; recentMarksWrapperRoot holds the same object.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * The {@code emptyGradesView} view.
   */
  @NonNull
  public final TextView emptyGradesView;

  /**
   * The {@code recentMarksRecyclerView} view.
   */
  @NonNull
  public final RecyclerView recentMarksRecyclerView;

  /**
   * The {@code recentMarksWrapperRoot} view.
   */
  @NonNull
  public final FrameLayout recentMarksWrapperRoot;

  /**
   * Receives the root twice, as rootView and as recentMarksWrapperRoot, after bind has checked
   * both children.
   */
  private ItemFeedRecentMarksSectionBinding(@NonNull FrameLayout rootView,
      @NonNull TextView emptyGradesView, @NonNull RecyclerView recentMarksRecyclerView,
      @NonNull FrameLayout recentMarksWrapperRoot) {
    this.rootView = rootView;
    this.emptyGradesView = emptyGradesView;
    this.recentMarksRecyclerView = recentMarksRecyclerView;
    this.recentMarksWrapperRoot = recentMarksWrapperRoot;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFeedRecentMarksSectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFeedRecentMarksSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeping attach false means inflate returns the FrameLayout itself, which bind expects; a
    // null parent with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.item_feed_recent_marks_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a FrameLayout, or the casts throw ClassCastException.
   */
  @NonNull
  public static ItemFeedRecentMarksSectionBinding bind(@NonNull View rootView) {
    int id;
    // A break jumps past the return to the exception; if emptyGradesView is absent, the
    // RecyclerView is never looked up.
    missingId: {
      id = R.id.emptyGradesView;
      TextView emptyGradesView = ViewBindings.findChildViewById(rootView, id);
      if (emptyGradesView == null) {
        break missingId;
      }

      id = R.id.recentMarksRecyclerView;
      RecyclerView recentMarksRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recentMarksRecyclerView == null) {
        break missingId;
      }

      // Taken from the root by cast rather than by lookup, so id is not reassigned here.
      FrameLayout recentMarksWrapperRoot = (FrameLayout) rootView;

      return new ItemFeedRecentMarksSectionBinding((FrameLayout) rootView, emptyGradesView,
          recentMarksRecyclerView, recentMarksWrapperRoot);
    }
    // Names the first missing child by its full resource name in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
