/*
 * Binds the grades-tabs screen, rooted in a ConstraintLayout, to typed fields for an avatar image,
 * a FrameLayout container, a TabLayout, a Toolbar, two LinearLayouts, a title text and a
 * ViewPager2. inflate builds the tree and passes it to bind, which checks eight child ids in a
 * fixed order, casts the root without a lookup, and builds the binding only when every child is
 * present. getRoot and gradesTabsRoot return the same view.
 */
package ru.jaltatec.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import ru.jaltatec.app.R;

public final class FragmentGradesTabsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView avatarImageView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final TabLayout gradesTabs;

  @NonNull
  public final ConstraintLayout gradesTabsRoot;

  @NonNull
  public final Toolbar gradesTabsToolbar;

  @NonNull
  public final LinearLayout myTitle;

  @NonNull
  public final LinearLayout personSwitcher;

  @NonNull
  public final TextView titleTextView;

  /**
   * Only the ViewPager2 view is bound here; any adapter or link to gradesTabs has to be set by the
   * caller.
   */
  @NonNull
  public final ViewPager2 viewPager;

  private FragmentGradesTabsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView avatarImageView, @NonNull FrameLayout container,
      @NonNull TabLayout gradesTabs, @NonNull ConstraintLayout gradesTabsRoot,
      @NonNull Toolbar gradesTabsToolbar, @NonNull LinearLayout myTitle,
      @NonNull LinearLayout personSwitcher, @NonNull TextView titleTextView,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.avatarImageView = avatarImageView;
    this.container = container;
    this.gradesTabs = gradesTabs;
    this.gradesTabsRoot = gradesTabsRoot;
    this.gradesTabsToolbar = gradesTabsToolbar;
    this.myTitle = myTitle;
    this.personSwitcher = personSwitcher;
    this.titleTextView = titleTextView;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGradesTabsBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root is built without parent-specific layout params and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGradesTabsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; attachToParent is honoured by the manual addView below, so a
    // true flag with a null parent fails on that call.
    View root = inflater.inflate(R.layout.fragment_grades_tabs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGradesTabsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.avatarImageView;
      // Each found view is converted to the declared type on assignment, so a wrong class under a
      // matching id gives ClassCastException rather than the missing-view message.
      ImageView avatarImageView = ViewBindings.findChildViewById(rootView, id);
      if (avatarImageView == null) {
        break missingId;
      }

      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.gradesTabs;
      TabLayout gradesTabs = ViewBindings.findChildViewById(rootView, id);
      if (gradesTabs == null) {
        break missingId;
      }

      // Throws ClassCastException if bind receives a view that is not a ConstraintLayout; no id is
      // needed for the root.
      ConstraintLayout gradesTabsRoot = (ConstraintLayout) rootView;

      id = R.id.gradesTabsToolbar;
      Toolbar gradesTabsToolbar = ViewBindings.findChildViewById(rootView, id);
      if (gradesTabsToolbar == null) {
        break missingId;
      }

      id = R.id.myTitle;
      LinearLayout myTitle = ViewBindings.findChildViewById(rootView, id);
      if (myTitle == null) {
        break missingId;
      }

      id = R.id.personSwitcher;
      LinearLayout personSwitcher = ViewBindings.findChildViewById(rootView, id);
      if (personSwitcher == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // rootView is cast a second time for the constructor, so the first two arguments are the
      // same object.
      return new FragmentGradesTabsBinding((ConstraintLayout) rootView, avatarImageView, container,
          gradesTabs, gradesTabsRoot, gradesTabsToolbar, myTitle, personSwitcher, titleTextView,
          viewPager);
    }
    // id is the last lookup attempted, which is the one that returned null: if container is
    // missing, the message names R.id.container and the later six lookups are skipped.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
