/*
 * Exposes the fragment_lesson_details views (a toolbar, a RecyclerView and a SwipeRefreshLayout)
 * as final fields of one holder whose root is a CoordinatorLayout. Both inflate overloads inflate
 * the layout without attaching it, add it to a parent if asked, and pass the result to bind. bind
 * casts the root, then looks up the three children in order. A holder is built only if all of them
 * exist; otherwise a NullPointerException carries the name of the first missing id.
 */
package ru.jaltatec.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.jaltatec.app.R;

public final class FragmentLessonDetailsBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Holds the root itself, the same instance that getRoot returns.
   */
  @NonNull
  public final CoordinatorLayout lessonDetailsLayoutRoot;

  @NonNull
  public final RecyclerView lessonDetailsRecyclerView;

  @NonNull
  public final SwipeRefreshLayout lessonDetailsSwipeRefreshLayout;

  @NonNull
  public final Toolbar lessonDetailsToolbar;

  private FragmentLessonDetailsBinding(@NonNull CoordinatorLayout rootView, @NonNull CoordinatorLayout lessonDetailsLayoutRoot, @NonNull RecyclerView lessonDetailsRecyclerView, @NonNull SwipeRefreshLayout lessonDetailsSwipeRefreshLayout, @NonNull Toolbar lessonDetailsToolbar) {
    this.rootView = rootView;
    this.lessonDetailsLayoutRoot = lessonDetailsLayoutRoot;
    this.lessonDetailsRecyclerView = lessonDetailsRecyclerView;
    this.lessonDetailsSwipeRefreshLayout = lessonDetailsSwipeRefreshLayout;
    this.lessonDetailsToolbar = lessonDetailsToolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no parent-derived layout parameters and is left
   * unattached.
   */
  @NonNull
  public static FragmentLessonDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLessonDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_lesson_details, parent, false);
    // If attachToParent is true and parent is null, this fails with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLessonDetailsBinding bind(@NonNull View rootView) {
    int id;
    // Each break leaves this block with id set to the view that could not be found. That skips the
    // return and falls through to the throw below.
    missingId: {
      CoordinatorLayout lessonDetailsLayoutRoot = (CoordinatorLayout) rootView;

      id = R.id.lessonDetailsRecyclerView;
      RecyclerView lessonDetailsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (lessonDetailsRecyclerView == null) {
        break missingId;
      }

      id = R.id.lessonDetailsSwipeRefreshLayout;
      SwipeRefreshLayout lessonDetailsSwipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (lessonDetailsSwipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.lessonDetailsToolbar;
      Toolbar lessonDetailsToolbar = ViewBindings.findChildViewById(rootView, id);
      if (lessonDetailsToolbar == null) {
        break missingId;
      }

      // The root is cast a second time here, and both cast results are the same object.
      return new FragmentLessonDetailsBinding((CoordinatorLayout) rootView, lessonDetailsLayoutRoot, lessonDetailsRecyclerView, lessonDetailsSwipeRefreshLayout, lessonDetailsToolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
