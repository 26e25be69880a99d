/*
 * Gives typed access to a feed screen whose root is a MotionLayout, holding a map, a feed list,
 * avatar images, card panels, barriers, dividers and two nested bindings for included state items.
 * inflate builds the tree and passes it to bind, which looks up each child ID in a fixed order,
 * builds each nested binding as soon as its view is found, and throws a message naming the first
 * ID it cannot find. The root is cast partway through that sequence and stored as both rootView
 * and root. All fields are final and set once by the private constructor.
 */
package ru.jaltatec.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.Barrier;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.maps.MapView;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;

import ru.jaltatec.app.R;
import ru.jaltatec.app.core.views.MainSwipeRefreshLayout;

public final class FragmentFeedBinding implements ViewBinding {
  @NonNull
  private final MotionLayout rootView;

  @NonNull
  public final FrameLayout avatarContainer;

  /**
   * A Barrier is a helper view, yet bind still requires it by ID, so removing it from the layout
   * makes bind throw.
   */
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final ShapeableImageView currentAvatarImageView;

  @NonNull
  public final RecyclerView feedRecyclerView;

  @NonNull
  public final ProgressBar fragmentProgress;

  /**
   * Typed as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View insetDependentView;

  /**
   * A nested binding built from the view with ID item_feed_homework_state; that view's children
   * are reached through it, not through fields here.
   */
  @NonNull
  public final ItemFeedHomeworkStateBinding itemFeedHomeworkState;

  @NonNull
  public final ItemFeedScheduleStateBinding itemFeedScheduleState;

  /**
   * A MapView expects its host to pass on lifecycle calls such as onCreate and onResume; this
   * binding only keeps the reference and makes none of those calls.
   */
  @NonNull
  public final MapView mapView;

  @NonNull
  public final View mask;

  @NonNull
  public final LinearLayout panelContainer;

  @NonNull
  public final Barrier personBarrier;

  @NonNull
  public final View personDivider;

  @NonNull
  public final TextView personNameTextView;

  @NonNull
  public final MaterialCardView personPanel;

  /**
   * Same object as rootView, filled by casting the root rather than by an ID lookup.
   */
  @NonNull
  public final MotionLayout root;

  @NonNull
  public final FrameLayout rwContainer;

  @NonNull
  public final View scheduleStateDivider;

  @NonNull
  public final ShapeableImageView secondAvatarImageView;

  @NonNull
  public final MaterialCardView statePanel;

  @NonNull
  public final MainSwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final ImageView whereChildImageView;

  @NonNull
  public final LinearLayout whereChildrenContainer;

  @NonNull
  public final TextView whereChildrenTextView;

  /**
   * Only bind calls this, passing the two nested bindings in place of their views and the cast
   * root twice, once as rootView and once as root.
   */
  private FragmentFeedBinding(@NonNull MotionLayout rootView,
      @NonNull FrameLayout avatarContainer, @NonNull Barrier barrier,
      @NonNull ShapeableImageView currentAvatarImageView, @NonNull RecyclerView feedRecyclerView,
      @NonNull ProgressBar fragmentProgress, @NonNull View insetDependentView,
      @NonNull ItemFeedHomeworkStateBinding itemFeedHomeworkState,
      @NonNull ItemFeedScheduleStateBinding itemFeedScheduleState, @NonNull MapView mapView,
      @NonNull View mask, @NonNull LinearLayout panelContainer, @NonNull Barrier personBarrier,
      @NonNull View personDivider, @NonNull TextView personNameTextView,
      @NonNull MaterialCardView personPanel, @NonNull MotionLayout root,
      @NonNull FrameLayout rwContainer, @NonNull View scheduleStateDivider,
      @NonNull ShapeableImageView secondAvatarImageView, @NonNull MaterialCardView statePanel,
      @NonNull MainSwipeRefreshLayout swipeRefreshLayout, @NonNull ImageView whereChildImageView,
      @NonNull LinearLayout whereChildrenContainer, @NonNull TextView whereChildrenTextView) {
    this.rootView = rootView;
    this.avatarContainer = avatarContainer;
    this.barrier = barrier;
    this.currentAvatarImageView = currentAvatarImageView;
    this.feedRecyclerView = feedRecyclerView;
    this.fragmentProgress = fragmentProgress;
    this.insetDependentView = insetDependentView;
    this.itemFeedHomeworkState = itemFeedHomeworkState;
    this.itemFeedScheduleState = itemFeedScheduleState;
    this.mapView = mapView;
    this.mask = mask;
    this.panelContainer = panelContainer;
    this.personBarrier = personBarrier;
    this.personDivider = personDivider;
    this.personNameTextView = personNameTextView;
    this.personPanel = personPanel;
    this.root = root;
    this.rwContainer = rwContainer;
    this.scheduleStateDivider = scheduleStateDivider;
    this.secondAvatarImageView = secondAvatarImageView;
    this.statePanel = statePanel;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.whereChildImageView = whereChildImageView;
    this.whereChildrenContainer = whereChildrenContainer;
    this.whereChildrenTextView = whereChildrenTextView;
  }

  @Override
  @NonNull
  public MotionLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFeedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFeedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation, so bind gets the layout root; passing parent only shapes
    // layout params, and attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.fragment_feed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFeedBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its search and breaks out of this labeled block on a miss, so at
    // the throw id names the first absent view. Example: avatarContainer and barrier found,
    // currentAvatarImageView missing gives id equal to R.id.currentAvatarImageView, and later IDs
    // are never checked.
    missingId: {
      id = R.id.avatarContainer;
      // The result type comes from the variable, so a view of another class under this ID throws
      // ClassCastException instead of returning null.
      FrameLayout avatarContainer = ViewBindings.findChildViewById(rootView, id);
      if (avatarContainer == null) {
        break missingId;
      }

      id = R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.currentAvatarImageView;
      ShapeableImageView currentAvatarImageView = ViewBindings.findChildViewById(rootView, id);
      if (currentAvatarImageView == null) {
        break missingId;
      }

      id = R.id.feedRecyclerView;
      RecyclerView feedRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (feedRecyclerView == null) {
        break missingId;
      }

      id = R.id.fragmentProgress;
      ProgressBar fragmentProgress = ViewBindings.findChildViewById(rootView, id);
      if (fragmentProgress == null) {
        break missingId;
      }

      id = R.id.insetDependentView;
      View insetDependentView = ViewBindings.findChildViewById(rootView, id);
      if (insetDependentView == null) {
        break missingId;
      }

      id = R.id.item_feed_homework_state;
      View itemFeedHomeworkState = ViewBindings.findChildViewById(rootView, id);
      if (itemFeedHomeworkState == null) {
        break missingId;
      }
      // Built right after its view is found and before the later lookups, so if this nested bind
      // throws, the lookups below never run.
      ItemFeedHomeworkStateBinding bindingItemFeedHomeworkState = ItemFeedHomeworkStateBinding.bind(itemFeedHomeworkState);

      id = R.id.item_feed_schedule_state;
      View itemFeedScheduleState = ViewBindings.findChildViewById(rootView, id);
      if (itemFeedScheduleState == null) {
        break missingId;
      }
      // Built from the schedule state view as soon as it is found; the homework binding above
      // already exists by then.
      ItemFeedScheduleStateBinding bindingItemFeedScheduleState = ItemFeedScheduleStateBinding.bind(itemFeedScheduleState);

      id = R.id.mapView;
      MapView mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      id = R.id.mask;
      View mask = ViewBindings.findChildViewById(rootView, id);
      if (mask == null) {
        break missingId;
      }

      id = R.id.panelContainer;
      LinearLayout panelContainer = ViewBindings.findChildViewById(rootView, id);
      if (panelContainer == null) {
        break missingId;
      }

      id = R.id.personBarrier;
      Barrier personBarrier = ViewBindings.findChildViewById(rootView, id);
      if (personBarrier == null) {
        break missingId;
      }

      id = R.id.personDivider;
      View personDivider = ViewBindings.findChildViewById(rootView, id);
      if (personDivider == null) {
        break missingId;
      }

      id = R.id.personNameTextView;
      TextView personNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (personNameTextView == null) {
        break missingId;
      }

      id = R.id.personPanel;
      MaterialCardView personPanel = ViewBindings.findChildViewById(rootView, id);
      if (personPanel == null) {
        break missingId;
      }

      // The cast falls in the middle of the sequence, so a root that is not a MotionLayout throws
      // ClassCastException here before rwContainer and the later IDs are checked, and a later
      // missing view goes unreported.
      MotionLayout root = (MotionLayout) rootView;

      id = R.id.rwContainer;
      FrameLayout rwContainer = ViewBindings.findChildViewById(rootView, id);
      if (rwContainer == null) {
        break missingId;
      }

      id = R.id.scheduleStateDivider;
      View scheduleStateDivider = ViewBindings.findChildViewById(rootView, id);
      if (scheduleStateDivider == null) {
        break missingId;
      }

      id = R.id.secondAvatarImageView;
      ShapeableImageView secondAvatarImageView = ViewBindings.findChildViewById(rootView, id);
      if (secondAvatarImageView == null) {
        break missingId;
      }

      id = R.id.statePanel;
      MaterialCardView statePanel = ViewBindings.findChildViewById(rootView, id);
      if (statePanel == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayout;
      MainSwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.whereChildImageView;
      ImageView whereChildImageView = ViewBindings.findChildViewById(rootView, id);
      if (whereChildImageView == null) {
        break missingId;
      }

      id = R.id.whereChildrenContainer;
      LinearLayout whereChildrenContainer = ViewBindings.findChildViewById(rootView, id);
      if (whereChildrenContainer == null) {
        break missingId;
      }

      id = R.id.whereChildrenTextView;
      TextView whereChildrenTextView = ViewBindings.findChildViewById(rootView, id);
      if (whereChildrenTextView == null) {
        break missingId;
      }

      // Reached only when every lookup and both nested binds have succeeded; rootView and root
      // receive the same cast object.
      return new FragmentFeedBinding((MotionLayout) rootView, avatarContainer, barrier,
          currentAvatarImageView, feedRecyclerView, fragmentProgress, insetDependentView,
          bindingItemFeedHomeworkState, bindingItemFeedScheduleState, mapView, mask, panelContainer,
          personBarrier, personDivider, personNameTextView, personPanel, root, rwContainer,
          scheduleStateDivider, secondAvatarImageView, statePanel, swipeRefreshLayout,
          whereChildImageView, whereChildrenContainer, whereChildrenTextView);
    }
    // getResourceName turns the failed numeric ID into its package:type/entry name for the
    // message; an ID with no resource name makes it throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
