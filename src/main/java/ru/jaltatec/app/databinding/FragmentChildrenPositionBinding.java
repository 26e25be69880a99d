/*
 * Keeps typed references to every view the children position screen needs, so callers do not look
 * views up by ID again and again. Instances come only from bind, either called on an existing view
 * or reached through inflate, which builds the view tree first; the private constructor just
 * stores what bind found. bind checks each required ID in a fixed order and fails on the first one
 * that is absent, so a returned binding never holds a null view field. Every field is final and
 * set once, which keeps a binding tied to the single view tree it was built from.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.maps.MapView;
import com.google.android.material.appbar.AppBarLayout;

import ru.jaltatec.app.R;

public final class FragmentChildrenPositionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView addImageView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final BottomSheetBinding bottomSh;

  @NonNull
  public final ConstraintLayout childrenPositionFragmentRoot;

  @NonNull
  public final Toolbar childrenPositionToolbar;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ImageView decImageView;

  @NonNull
  public final ImageView incImageView;

  @NonNull
  public final MapView map;

  @NonNull
  public final ImageView myPositionImageView;

  @NonNull
  public final ImageView openPersonImageView;

  @NonNull
  public final RecyclerView personRecyclerView;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final CoordinatorLayout root;

  /**
   * Only bind calls this, after it has found every argument, so nothing here needs a null check.
   */
  private FragmentChildrenPositionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView addImageView, @NonNull AppBarLayout appBar,
      @NonNull BottomSheetBinding bottomSh, @NonNull ConstraintLayout childrenPositionFragmentRoot,
      @NonNull Toolbar childrenPositionToolbar, @NonNull FrameLayout container,
      @NonNull ImageView decImageView, @NonNull ImageView incImageView, @NonNull MapView map,
      @NonNull ImageView myPositionImageView, @NonNull ImageView openPersonImageView,
      @NonNull RecyclerView personRecyclerView, @NonNull ProgressBar progress,
      @NonNull CoordinatorLayout root) {
    this.rootView = rootView;
    this.addImageView = addImageView;
    this.appBar = appBar;
    this.bottomSh = bottomSh;
    this.childrenPositionFragmentRoot = childrenPositionFragmentRoot;
    this.childrenPositionToolbar = childrenPositionToolbar;
    this.container = container;
    this.decImageView = decImageView;
    this.incImageView = incImageView;
    this.map = map;
    this.myPositionImageView = myPositionImageView;
    this.openPersonImageView = openPersonImageView;
    this.personRecyclerView = personRecyclerView;
    this.progress = progress;
    this.root = root;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the cast root, the same instance that childrenPositionFragmentRoot holds.
    return rootView;
  }

  @NonNull
  public static FragmentChildrenPositionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container until something
    // adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChildrenPositionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, so it returns the layout root rather than parent, and bind
    // works on that root; passing parent still lets it build layout params that suit that
    // container. If attachToParent is true while parent is null, the addView call throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.fragment_children_position, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChildrenPositionBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID in id before searching, and a miss breaks out of this labeled block,
    // so id names the first missing view in lookup order. Example: if addImageView is found but
    // appBar is not, id is R.id.appBar when control reaches the throw below.
    missingId: {
      id = R.id.addImageView;
      // The result type is taken from the variable, so a view of another class under this ID would
      // throw ClassCastException rather than return null.
      ImageView addImageView = ViewBindings.findChildViewById(rootView, id);
      if (addImageView == null) {
        break missingId;
      }

      id = R.id.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.bottomSh;
      View bottomSh = ViewBindings.findChildViewById(rootView, id);
      if (bottomSh == null) {
        break missingId;
      }
      // The nested binding is built only once bottomSh has been found; any exception it throws
      // leaves this method unhandled.
      BottomSheetBinding bindingBottomSh = BottomSheetBinding.bind(bottomSh);

      // Not a lookup: the root itself fills this field, so this step cannot take the missing-ID
      // path and fails only with ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout childrenPositionFragmentRoot = (ConstraintLayout) rootView;

      id = R.id.childrenPositionToolbar;
      Toolbar childrenPositionToolbar = ViewBindings.findChildViewById(rootView, id);
      if (childrenPositionToolbar == null) {
        break missingId;
      }

      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.decImageView;
      ImageView decImageView = ViewBindings.findChildViewById(rootView, id);
      if (decImageView == null) {
        break missingId;
      }

      id = R.id.incImageView;
      ImageView incImageView = ViewBindings.findChildViewById(rootView, id);
      if (incImageView == null) {
        break missingId;
      }

      id = R.id.map;
      MapView map = ViewBindings.findChildViewById(rootView, id);
      if (map == null) {
        break missingId;
      }

      id = R.id.myPositionImageView;
      ImageView myPositionImageView = ViewBindings.findChildViewById(rootView, id);
      if (myPositionImageView == null) {
        break missingId;
      }

      id = R.id.openPersonImageView;
      ImageView openPersonImageView = ViewBindings.findChildViewById(rootView, id);
      if (openPersonImageView == null) {
        break missingId;
      }

      id = R.id.personRecyclerView;
      RecyclerView personRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (personRecyclerView == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.root;
      CoordinatorLayout root = ViewBindings.findChildViewById(rootView, id);
      if (root == null) {
        break missingId;
      }

      // Reached only when every lookup has succeeded.
      return new FragmentChildrenPositionBinding((ConstraintLayout) rootView, addImageView, appBar,
          bindingBottomSh, childrenPositionFragmentRoot, childrenPositionToolbar, container,
          decImageView, incImageView, map, myPositionImageView, openPersonImageView,
          personRecyclerView, progress, root);
    }
    // getResourceName turns the numeric ID into its package:type/entry name so the message can be
    // read; an ID with no resource name makes it throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
