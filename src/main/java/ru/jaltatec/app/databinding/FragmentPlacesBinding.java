/*
 * Binds the fragment_places layout. inflate builds the tree and bind resolves six required IDs in
 * order, throwing a NullPointerException that names the first absent one. The bottomSheet ID marks
 * an included layout, so the view found there is passed to PlacesBottomSheetBinding.bind and the
 * field stores that nested binding instead of a plain view. placesFragmentRoot is never looked up:
 * it is the root cast to CoordinatorLayout, the same object getRoot returns.
 */
package ru.jaltatec.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.maps.MapView;

import ru.jaltatec.app.R;

public final class FragmentPlacesBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ImageView addImageView;

  /**
   * This field holds a nested binding, not a view. Its views are reached as bottomSheet followed
   * by the member name, and the included layout's own root is whatever PlacesBottomSheetBinding
   * exposes.
   */
  @NonNull
  public final PlacesBottomSheetBinding bottomSheet;

  @NonNull
  public final FrameLayout container;

  /**
   * A Google Maps MapView needs its host to forward lifecycle callbacks such as onCreate and
   * onResume to it. The binding only stores the reference and makes none of those calls.
   */
  @NonNull
  public final MapView map;

  @NonNull
  public final CoordinatorLayout placesFragmentRoot;

  @NonNull
  public final Toolbar placesToolbar;

  @NonNull
  public final ProgressBar progress;

  private FragmentPlacesBinding(@NonNull CoordinatorLayout rootView, @NonNull ImageView addImageView, @NonNull PlacesBottomSheetBinding bottomSheet, @NonNull FrameLayout container, @NonNull MapView map, @NonNull CoordinatorLayout placesFragmentRoot, @NonNull Toolbar placesToolbar, @NonNull ProgressBar progress) {
    this.rootView = rootView;
    this.addImageView = addImageView;
    this.bottomSheet = bottomSheet;
    this.container = container;
    this.map = map;
    this.placesFragmentRoot = placesFragmentRoot;
    this.placesToolbar = placesToolbar;
    this.progress = progress;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPlacesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, parent must be non-null, because addView is called on it directly.
   */
  @NonNull
  public static FragmentPlacesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the LayoutParams still come from parent. The add happens
    // below only when the caller asks for it.
    View root = inflater.inflate(R.layout.fragment_places, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPlacesBinding bind(@NonNull View rootView) {
    // id always holds the ID currently being searched, so the throw after the block can report
    // which one failed.
    int id;
    missingId: {
      id = R.id.addImageView;
      ImageView addImageView = ViewBindings.findChildViewById(rootView, id);
      if (addImageView == null) {
        break missingId;
      }

      id = R.id.bottomSheet;
      // Looked up as a plain View because this ID marks an include. The nested binding, not this
      // class, decides the concrete type of the included root.
      View bottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheet == null) {
        break missingId;
      }
      // The nested binding is built straight away, before container is checked. Resolving the
      // views inside the included layout is left to PlacesBottomSheetBinding.bind.
      PlacesBottomSheetBinding binding_bottomSheet = PlacesBottomSheetBinding.bind(bottomSheet);

      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.map;
      MapView map = ViewBindings.findChildViewById(rootView, id);
      if (map == null) {
        break missingId;
      }

      // The root doubles as placesFragmentRoot. A root that is not a CoordinatorLayout throws
      // ClassCastException here, after addImageView, bottomSheet, container and map have already
      // been found.
      CoordinatorLayout placesFragmentRoot = (CoordinatorLayout) rootView;

      id = R.id.placesToolbar;
      Toolbar placesToolbar = ViewBindings.findChildViewById(rootView, id);
      if (placesToolbar == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded. rootView and placesFragmentRoot end up as the
      // same CoordinatorLayout.
      return new FragmentPlacesBinding((CoordinatorLayout) rootView, addImageView, binding_bottomSheet, container, map, placesFragmentRoot, placesToolbar, progress);
    }
    // Converts the numeric ID of the first absent view into its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
