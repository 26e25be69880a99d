/*
 * Binds the fragment_weekly_day_book layout, with a CoordinatorLayout root, ten looked-up children
 * and the root itself stored a second time. bind resolves the IDs in a fixed order, and the first
 * absent one breaks out of the labelled block and yields a NullPointerException naming it.
 * paidContainer is an included layout, so its view is wrapped in FreeButtonContainerBinding before
 * the search goes on. The root alias weeklyDayBookFragmentRoot is produced last by a cast, so a
 * root of the wrong type surfaces only once every lookup has succeeded.
 */
package ru.jaltatec.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.jaltatec.app.R;

public final class FragmentWeeklyDayBookBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ImageView avatarImageView;

  @NonNull
  public final Toolbar daybookToolbar;

  /**
   * filterAllLessons, filterHomework and filterMarks are each bound by their own ID. Their checked
   * state is read per button, independently of filterRadioGroup.
   */
  @NonNull
  public final RadioButton filterAllLessons;

  @NonNull
  public final RadioButton filterHomework;

  @NonNull
  public final RadioButton filterMarks;

  /**
   * A RadioGroup keeps at most one of its direct RadioButton children checked and reports the
   * checked ID through its own listener.
   */
  @NonNull
  public final RadioGroup filterRadioGroup;

  /**
   * This field holds a nested binding, not a view. Its type is FreeButtonContainerBinding even
   * though the included view's ID is paidContainer.
   */
  @NonNull
  public final FreeButtonContainerBinding paidContainer;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * SwipeRefreshLayout shows its spinner until setRefreshing(false) is called. The binding only
   * holds the reference.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final TextView titleTextView;

  /**
   * The same object as rootView, exposed under a layout-specific name.
   */
  @NonNull
  public final CoordinatorLayout weeklyDayBookFragmentRoot;

  /**
   * The constructor is private, so only bind creates instances, after all ten lookups and the root
   * cast.
   */
  private FragmentWeeklyDayBookBinding(@NonNull CoordinatorLayout rootView, @NonNull ImageView avatarImageView, @NonNull Toolbar daybookToolbar, @NonNull RadioButton filterAllLessons, @NonNull RadioButton filterHomework, @NonNull RadioButton filterMarks, @NonNull RadioGroup filterRadioGroup, @NonNull FreeButtonContainerBinding paidContainer, @NonNull RecyclerView recyclerView, @NonNull SwipeRefreshLayout swipeRefresh, @NonNull TextView titleTextView, @NonNull CoordinatorLayout weeklyDayBookFragmentRoot) {
    this.rootView = rootView;
    this.avatarImageView = avatarImageView;
    this.daybookToolbar = daybookToolbar;
    this.filterAllLessons = filterAllLessons;
    this.filterHomework = filterHomework;
    this.filterMarks = filterMarks;
    this.filterRadioGroup = filterRadioGroup;
    this.paidContainer = paidContainer;
    this.recyclerView = recyclerView;
    this.swipeRefresh = swipeRefresh;
    this.titleTextView = titleTextView;
    this.weeklyDayBookFragmentRoot = weeklyDayBookFragmentRoot;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWeeklyDayBookBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, parent must be non-null, since addView is called on it directly.
   */
  @NonNull
  public static FragmentWeeklyDayBookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent for matching LayoutParams but not attached, so the attach happens
    // only when requested.
    View root = inflater.inflate(R.layout.fragment_weekly_day_book, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWeeklyDayBookBinding bind(@NonNull View rootView) {
    // id is set before each lookup so the throw after the block names the view that was absent.
    int id;
    missingId: {
      id = R.id.avatarImageView;
      ImageView avatarImageView = ViewBindings.findChildViewById(rootView, id);
      if (avatarImageView == null) {
        break missingId;
      }

      id = R.id.daybookToolbar;
      Toolbar daybookToolbar = ViewBindings.findChildViewById(rootView, id);
      if (daybookToolbar == null) {
        break missingId;
      }

      id = R.id.filterAllLessons;
      RadioButton filterAllLessons = ViewBindings.findChildViewById(rootView, id);
      if (filterAllLessons == null) {
        break missingId;
      }

      id = R.id.filterHomework;
      RadioButton filterHomework = ViewBindings.findChildViewById(rootView, id);
      if (filterHomework == null) {
        break missingId;
      }

      id = R.id.filterMarks;
      RadioButton filterMarks = ViewBindings.findChildViewById(rootView, id);
      if (filterMarks == null) {
        break missingId;
      }

      id = R.id.filterRadioGroup;
      RadioGroup filterRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (filterRadioGroup == null) {
        break missingId;
      }

      id = R.id.paidContainer;
      // Looked up as a plain View because the ID marks an include. Its concrete type is left to
      // the nested binding.
      View paidContainer = ViewBindings.findChildViewById(rootView, id);
      if (paidContainer == null) {
        break missingId;
      }
      // The nested binding is built before recyclerView is checked. Resolving the views inside the
      // include is left to FreeButtonContainerBinding.bind.
      FreeButtonContainerBinding binding_paidContainer = FreeButtonContainerBinding.bind(paidContainer);

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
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

      // This is the last step before construction, after all ten lookups. A root that is not a
      // CoordinatorLayout throws ClassCastException here.
      CoordinatorLayout weeklyDayBookFragmentRoot = (CoordinatorLayout) rootView;

      // Passes the cast root twice, as rootView and as weeklyDayBookFragmentRoot, so both fields
      // hold the same object.
      return new FragmentWeeklyDayBookBinding((CoordinatorLayout) rootView, avatarImageView, daybookToolbar, filterAllLessons, filterHomework, filterMarks, filterRadioGroup, binding_paidContainer, recyclerView, swipeRefresh, titleTextView, weeklyDayBookFragmentRoot);
    }
    // getResourceName gives the failing ID's full name, such as package:id/swipeRefresh, for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
